/*
 * Dialog button handler that closes the dialog, then places a phone call to the stored number with
 * an ACTION_CALL intent started from the MerchantShop's activity.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.example.huihui.R;

final class CallClickListener2 implements DialogInterface.OnClickListener {
	final MerchantShop shop;
	private final String phone;

	CallClickListener2(MerchantShop shop, String phone) {
		this.shop = shop;
		this.phone = phone;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
		Uri uri = Uri.parse("tel:" + phone);
		Intent it = new Intent(Intent.ACTION_CALL, uri);
		shop.activity.startActivity(it);
		// This runs after startActivity, so the slide transition applies to the dialer launch.
		shop.overridePendingTransition(
				R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}
}
