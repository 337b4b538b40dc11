/*
 * Handles the 7-10 party-size option in the booking dialog. It stores the label in partySizeLabel
 * and in partySizeText, whose text ConfirmBookingClickListener submits as the party size. This
 * option turns red and the remaining three turn black.
 */
package com.example.huihui.ui;

import android.view.View;

final class PartySizeSevenToTenListener implements View.OnClickListener {
    
	final CartHelper dialog;
	private final ActivityCloudMenuList context; //无此参数context将无法使用getResoures()方法
    
    PartySizeSevenToTenListener(CartHelper cartHelper,
			ActivityCloudMenuList cloudMenuList) {
    	this.dialog = cartHelper;
    	this.context = cloudMenuList;
	}

	@Override
	public final void onClick(View v) {
		dialog.partySizeLabel.setText("7-10人");
		dialog.partySizeText.setText("7-10人");
		// Each click resets all four colours, so exactly one option stays highlighted.
		dialog.sevenToTenText.setTextColor(context.getResources().getColor(R.color.background_red));
		dialog.fourToSixText.setTextColor(context.getResources().getColor(R.color.black));
		dialog.oneToThreeText.setTextColor(context.getResources().getColor(R.color.black));
		dialog.tenPlusText.setTextColor(context.getResources().getColor(R.color.black));
    }
}
