/*
 * Routes grid taps: the cell just past the last bitmap is the add cell and opens the photo source
 * dialog, while any other cell opens that poster's item menu.
 */
package com.example.huihui.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.pic.DynamicDraft;

final class PhotoItemClickListener implements AdapterView.OnItemClickListener {

	final PublishedActivity activity;

	PhotoItemClickListener(final PublishedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// Matches the adapter's extra last cell: with 4 bitmaps, position 4 is the add cell.
		if (position == DynamicDraft.bitmaps.size()) {
			activity.mPhotoSourceDialog.show();
		} else {
			Log.d(PublishedActivity.TAG, "arg:" + position);
			activity.showItemMenu(position);
		}
	}

}
