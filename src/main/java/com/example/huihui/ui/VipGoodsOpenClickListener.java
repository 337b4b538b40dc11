/*
 * Opens MyVipGoods for the card shown in MyCardDetail and passes the whole card JSON as the
 * "cardInfo" parameter. This happens only when isSelectSeat is not empty; otherwise it shows a
 * message that the merchant has not opened the cloud menu.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class VipGoodsOpenClickListener implements View.OnClickListener
{
	final MyCardDetail detail;
	
	VipGoodsOpenClickListener(MyCardDetail cardDetail)
	{
		this.detail = cardDetail;
	}
	
	@Override
	public final void onClick(View openView)
	{
		if(!this.detail.isSelectSeat.equals(""))
		{
			// The card object is sent as its string form, so MyVipGoods receives text rather than
			// a JSONObject.
			BasicNameValuePair recordIdParam	= new BasicNameValuePair("cardInfo" , this.detail.cardObject.toString());
			ActivityLauncher.startWithParams(this.detail.activity, MyVipGoods.class, new NameValuePair[]{recordIdParam});
		}
		else
		{
			detail.showMessage("本商户还未有开通云菜单功能");
		}
	}
}
