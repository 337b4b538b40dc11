/*
 * Handles the 1-3 party-size option in the booking dialog. The label is written into
 * partySizeLabel and partySizeText; the latter is the value ConfirmBookingClickListener submits.
 * This option is coloured red and the other three black.
 */
package com.example.huihui.ui;

import android.view.View;

/**就餐人数的选择*/
final class PartySizeOneToThreeListener implements View.OnClickListener {
    
	final CartHelper dialog;
	private final ActivityCloudMenuList context; //无此参数context将无法使用getResoures()方法
    
    PartySizeOneToThreeListener(CartHelper cartHelper, ActivityCloudMenuList cloudMenuList) {
    	this.dialog = cartHelper;
    	this.context = cloudMenuList;
	}

	@Override
	public final void onClick(View v) {
		dialog.partySizeLabel.setText("1-3人");
		dialog.partySizeText.setText("1-3人");
		// All four colours are set on each click, so only the tapped option stays red whatever was
		// selected before.
		dialog.oneToThreeText.setTextColor(context.getResources().getColor(R.color.background_red));
		dialog.fourToSixText.setTextColor(context.getResources().getColor(R.color.black));
		dialog.sevenToTenText.setTextColor(context.getResources().getColor(R.color.black));
		dialog.tenPlusText.setTextColor(context.getResources().getColor(R.color.black));
    }
}
