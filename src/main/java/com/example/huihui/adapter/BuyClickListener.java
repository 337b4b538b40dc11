/*
 * Handles a tap on one panic-buying row's buy button. It copies that row's good into the adapter's
 * shared fields, then starts a PaymentCheckTask with the good's ID.
 */
package com.example.huihui.adapter;

import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

final class BuyClickListener implements View.OnClickListener {

	final PanicBuyingGoodsAdapter owner;
	private final JSONObject good;

	BuyClickListener(PanicBuyingGoodsAdapter owner, JSONObject good) {
		this.owner = owner;
		this.good = good;
	}

	@Override
	public final void onClick(View v) {
		// 抢购的是点中的这一行，不是最后绑定的一行
		try {
			owner.frontCover = good.getString("FrontCover");
			owner.panicBuyGoodId = good.getString("PanicBuyGoodID");
			owner.goodName = good.getString("GoodName");
			owner.inviteTokenUse = good.getString("InviteTokenUse");
			// goodsTitle receives the raw price string. A missing key stops the copy partway:
			// fields assigned before it keep the new values, and no task is started.
			owner.goodsTitle = good.getString("Price");
		} catch (JSONException e) {
			Log.e(PanicBuyingGoodsAdapter.TAG, "", e);
			return;
		}
		new PaymentCheckTask(owner).execute(new String[]{owner.panicBuyGoodId});
	}
}
