/*
 * Opens the target of a shared item carried by a dynamic, chosen by matching type1 or type2. A
 * service share or a deal share opens MerchantGoodsDetail, and a web share opens ShareWebActivity.
 * A type1 match reads the dynamic's own fields; otherwise the type2 match reads the Form or
 * ForwardingDyn fields of the forwarded source. Any other pair of types does nothing.
 */
package com.example.huihui.ui;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

final class ShareClickListener3 implements OnClickListener
{
	ShareClickListener3(ForwardDynamic dynamic, String type1, String type2)
	{
		this.dynamic = dynamic;
		this.type1 = type1;
		this.type2 = type2;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			// Checks run in order, so SvcShare wins over DianPingShare and WebViewShare, and
			// within a branch type1 wins over type2. Example: type1 WebViewShare with type2
			// SvcShare takes this branch and reads ForwardingDynPicList.
			if(type1.equals("SvcShare") || type2.equals("SvcShare"))
			{
				String picUrl = null;
				String data = null;
				String cityID = null;
				if(type1.equals("SvcShare"))
				{
					// Takes the first picture's BigImgUrl; an empty picture list throws
					// JSONException, which is logged below, and nothing opens.
					picUrl = dynamic.dynamic.getJSONArray("DynamicPicList").getJSONObject(0).getString("BigImgUrl");
					data = dynamic.dynamic.getString("ServiceID");
					cityID = dynamic.dynamic.getString("MerchantShopID");
				}
				else
				{
					picUrl = dynamic.dynamic.getJSONArray("ForwardingDynPicList").getJSONObject(0).getString("BigImgUrl");
					data = dynamic.dynamic.getString("FormSvcId");
					cityID = dynamic.dynamic.getString("FormMerchantShopId");
				}
				
				// infokey is 1 in this branch and 2 in the deal branch, and only this branch sends
				// a real shop id.
				BasicNameValuePair infokey = new BasicNameValuePair("infokey", "1");
				BasicNameValuePair merchantGoodsId = new BasicNameValuePair("merchantGoodsId", data);
				BasicNameValuePair merchantShopId = new BasicNameValuePair("merchantShopId", cityID);
				BasicNameValuePair logo = new BasicNameValuePair("logo", picUrl);
				ActivityLauncher.startWithParams(dynamic.activity, MerchantGoodsDetail.class,
						new NameValuePair[]{infokey, merchantGoodsId, merchantShopId, logo});
			}
			else if (type1.equals("DianPingShare")|| type2.equals("DianPingShare"))
			{
				String picUrl = null;
				String data = null;
				if(type1.equals("DianPingShare"))
				{
					picUrl = dynamic.dynamic.getJSONArray("DynamicPicList").getJSONObject(0).getString("BigImgUrl");
					data = dynamic.dynamic.getString("DealId");
				}
				else
				{
					picUrl = dynamic.dynamic.getJSONArray("ForwardingDynPicList").getJSONObject(0).getString("BigImgUrl");
					data = dynamic.dynamic.getString("FormdealId");
				}
				
				BasicNameValuePair infokey = new BasicNameValuePair("infokey", "2");
				BasicNameValuePair merchantGoodsId = new BasicNameValuePair("merchantGoodsId", data);
				// The deal branch has no shop id, so an empty value is sent.
				BasicNameValuePair merchantShopId = new BasicNameValuePair("merchantShopId", "");
				BasicNameValuePair logo = new BasicNameValuePair("logo", picUrl);
				ActivityLauncher.startWithParams(dynamic.activity, MerchantGoodsDetail.class,
						new NameValuePair[]{infokey, merchantGoodsId, merchantShopId, logo});
			}
			else if(type1.equals("WebViewShare")|| type2.equals("WebViewShare"))
			{
				String title = null;
				String url = null;
				if(type1.equals("WebViewShare"))
				{
					title = dynamic.dynamic.getString("SubTitle");
					url = dynamic.dynamic.getString("WebUrl");
				}
				else
				{
					title = dynamic.dynamic.getString("FormSubTitle");
					url = dynamic.dynamic.getString("FormWebUrl");
				}
				
				BasicNameValuePair shareTitle = new BasicNameValuePair("title", title);
				BasicNameValuePair shareUrl = new BasicNameValuePair("url", url);			
				// Web shares pass only a title and a url to ShareWebActivity.
				ActivityLauncher.startWithParams(dynamic.activity, ShareWebActivity.class,
						new NameValuePair[]{shareTitle, shareUrl});
			}
		}
		catch(JSONException e)
		{
			// Any missing field ends the click with a log entry and no navigation.
			Log.e(ForwardDynamic.TAG, "", e);
		}		
	}
	
	final ForwardDynamic dynamic;
	private final String type1;
	private final String type2;
}
