/*
 * Routes a tap on a shared dynamic to the matching detail screen. type is the dynamic's own share
 * kind and otherType the kind of the forwarded content. The first of SvcShare, DianPingShare and
 * WebViewShare that either value matches picks the screen. Inside that branch, a match on type
 * reads the dynamic's own fields, while a match only on otherType reads the Form and
 * ForwardingDynPicList fields. If none of the three matches, nothing opens.
 */
package com.example.huihui.adapter;

import android.util.Log;
import android.view.View;

import com.example.huihui.ui.MerchantGoodsDetail;
import com.example.huihui.ui.ShareWebActivity;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class ShareClickListener2 implements View.OnClickListener{

	final DynamicAdapter2 owner;
	
	private final String type,otherType;
	private final JSONObject dynamic;
	ShareClickListener2(DynamicAdapter2 owner, String type, String otherType, JSONObject dynamic){
		this.owner = owner;
		this.type = type;
		this.otherType = otherType;
		this.dynamic = dynamic;
	}
	@Override
	public final void onClick(View v) {
		try {
			// Branch order settles mixed cases. With type DianPingShare and otherType SvcShare,
			// this service branch runs, using the forwarded fields because type itself is not
			// SvcShare.
			if(type.equals("SvcShare") || otherType.equals("SvcShare")){
				String goodsId;
				String shopId;
				String logo;
				if(type.equals("SvcShare")){
					 // The logo is the first picture's BigImgUrl. An empty picture list throws
					 // here, and the catch below opens nothing.
					 logo = dynamic.getJSONArray("DynamicPicList").getJSONObject(0).getString("BigImgUrl");
					 goodsId = dynamic.getString("ServiceID");
					 shopId = dynamic.getString("MerchantShopID");
				}else{
					 logo = dynamic.getJSONArray("ForwardingDynPicList").getJSONObject(0).getString("BigImgUrl");
					 goodsId = dynamic.getString("FormSvcId");
					 shopId = dynamic.getString("FormMerchantShopId");
				}
				// Service goods are sent with infokey "1" and a real shop ID; the DianPing branch
				// below sends "2" and an empty shop ID.
				BasicNameValuePair param = new BasicNameValuePair("infokey","1");
				BasicNameValuePair param2 = new BasicNameValuePair("merchantGoodsId",goodsId);
				BasicNameValuePair param3 = new BasicNameValuePair("merchantShopId",shopId);
				BasicNameValuePair param4 = new BasicNameValuePair("logo", logo);
				ActivityLauncher.startWithParams(owner.activity,
				                     MerchantGoodsDetail.class,
				                     param,param2,param3,param4);
			}else if(type.equals("DianPingShare") || otherType.equals("DianPingShare")){
				String goodsId;
				String logo;
				if(type.equals("DianPingShare")){
					 logo = dynamic.getJSONArray("DynamicPicList").getJSONObject(0).getString("BigImgUrl");
					 goodsId = dynamic.getString("DealId");
				}else{
					 logo = dynamic.getJSONArray("ForwardingDynPicList").getJSONObject(0).getString("BigImgUrl");
					 goodsId = dynamic.getString("FormdealId");
				}
				BasicNameValuePair param = new BasicNameValuePair("infokey","2");
				BasicNameValuePair param2 = new BasicNameValuePair("merchantGoodsId",goodsId);
				BasicNameValuePair param3 = new BasicNameValuePair("merchantShopId","");
				BasicNameValuePair param4 = new BasicNameValuePair("logo", logo);
				ActivityLauncher.startWithParams(owner.activity,
				                     MerchantGoodsDetail.class,
				                     param,param2,param3,param4);
			}else if(type.equals("WebViewShare") || otherType.equals("WebViewShare")){
				// Web shares pass only a title and a URL to ShareWebActivity, so no picture list
				// is read on this path.
				String title;
				String weburl;
				if(type.equals("WebViewShare")){
					 title = dynamic.getString("SubTitle");
					 weburl = dynamic.getString("WebUrl");
				}else{
					 title = dynamic.getString("FormSubTitle");
					 weburl = dynamic.getString("FormWebUrl");
				}
				BasicNameValuePair param = new BasicNameValuePair("title",title);
				BasicNameValuePair param2 = new BasicNameValuePair("url",weburl);
				ActivityLauncher.startWithParams(owner.activity, ShareWebActivity.class, param,param2);
			}
		} catch (JSONException ex) {
			// Any missing key ends here: nothing is launched and only a log entry remains.
			Log.e(DynamicAdapter2.TAG, "", ex);
		}
	}

}
