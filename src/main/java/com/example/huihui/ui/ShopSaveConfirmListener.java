/*
 * Dialog button handler that dismisses the dialog and starts a ShopAddTask. It sends the edited
 * text fields captured at construction, plus the ids, coordinates and level read from
 * ShopDetailActivity at click time.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class ShopSaveConfirmListener implements DialogInterface.OnClickListener {
	final ShopDetailActivity activity;
	private final String shopName;
	private final String address;
	private final String busInfo;
	private final String openingHours;
	private final String tel;
	
	ShopSaveConfirmListener(ShopDetailActivity activity, String shopName, String address,
			String busInfo, String openingHours, String tel) {
		this.activity = activity;
		this.shopName = shopName;
		this.address = address;
		this.busInfo = busInfo;
		this.openingHours = openingHours;
		this.tel = tel;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The array order must match the positions ShopAddTask reads. Level goes last and is sent
		// as hc.
		new ShopAddTask(activity, (byte) 0).execute(new String[] { activity.merchantId, activity.shopId, shopName,
				activity.cityId, activity.areaId, activity.districtId, address, busInfo, openingHours, tel, activity.mapX, activity.mapY, activity.level });
	}
}
