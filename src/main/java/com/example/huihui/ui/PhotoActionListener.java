/*
 * Handles the item menu for one poster: choice 0 calls toggleSelected and choice 1 calls delete
 * for that position, each then closing the dialog.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class PhotoActionListener implements DialogInterface.OnClickListener {
	
	private final int position;
	final PublishedActivity activity;
	
	PhotoActionListener(final PublishedActivity activity, final int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int itemIndex) {
		// Any other index does nothing and leaves the dialog open.
		switch (itemIndex) {
			case 0:
				activity.toggleSelected(position);
				dialog.dismiss();
				break;
			case 1:
				activity.delete(position);
				dialog.dismiss();
				break;
		}
	}

}
