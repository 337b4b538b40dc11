/*
 * Opens PanicBuyingGoods when type is "ListInfo", and otherwise opens PanicBuyGoodsDetail with
 * goodsId sent as merchantGoodsId. Both are started from the hosting parent activity, and type and
 * id are fixed per listener.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class PanicBuyingClickListener implements View.OnClickListener {
	final NativeActivity nativeActivity;
	private final String type;
	private final String goodsId;

	PanicBuyingClickListener(NativeActivity nativeActivity, String type, String goodsId) {
		this.nativeActivity = nativeActivity;
		this.type = type;
		this.goodsId = goodsId;
	}

	@Override
	public final void onClick(View view) {
		// equals is called on type, so type must be non-null. goodsId is not used in this branch.
		if (this.type.equals("ListInfo")) {
			ActivityLauncher.start(this.nativeActivity.activity.getParent(),
					PanicBuyingGoods.class);
		} else {
			BasicNameValuePair goodsIdParam = new BasicNameValuePair(
					"merchantGoodsId", this.goodsId);
			ActivityLauncher.startWithParams(this.nativeActivity.activity.getParent(),
					PanicBuyGoodsDetail.class,
					new NameValuePair[] { goodsIdParam });
		}
	}
}
