/*
 * Click handler for a share card. It opens a detail screen chosen by the row's own DynamicType or,
 * for a forward, by the forwarded FormDynamicType. Service and DianPing shares open
 * MerchantGoodsDetail with an infokey, an id, a shop id and a logo URL. Web shares open
 * ShareWebActivity with a title and URL. Any other pair of types does nothing.
 */
package com.example.huihui.adapter;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.example.huihui.ui.MerchantGoodsDetail;
import com.example.huihui.ui.ShareWebActivity;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class DynamicShareClickListener implements OnClickListener {
	final DynamicDetailActivity owner;
	private final String dynamictype;
	private final String formtype;
	private final JSONObject dynamic;

	DynamicShareClickListener(DynamicDetailActivity dynamicDetailActivity,
			String dynamictype, String formtype, JSONObject dynamic) {
		this.owner = dynamicDetailActivity;
		this.dynamictype = dynamictype;
		this.formtype = formtype;
		this.dynamic = dynamic;
	}

	public void onClick(View v) {

		try {
			// The checks run in this order: service, then DianPing, then web. The first type that
			// matches either value wins.
			if (dynamictype.equals("SvcShare") || formtype.equals("SvcShare")) {
				String imageurl = "";
				String servicedetailid = "";
				String servicestoreid = "";
				// The row's own type takes precedence. If it matches, the row's own fields are
				// used; otherwise the matching forwarded type supplies the Form-prefixed fields.
				if (dynamictype.equals("SvcShare")) {
					// 服务分享
					imageurl = dynamic.getJSONArray("DynamicPicList")
							.getJSONObject(0).getString("BigImgUrl");
					servicedetailid = dynamic.getString("ServiceID");
					servicestoreid = dynamic.getString("MerchantShopID");
				} else {
					// 服务转发
					imageurl = dynamic.getJSONArray("ForwardingDynPicList")
							.getJSONObject(0).getString("BigImgUrl");
					servicedetailid = dynamic.getString("FormSvcId");
					servicestoreid = dynamic.getString("FormMerchantShopId");
				}

				// infokey "1" marks a service; the DianPing branch below sends "2".
				NameValuePair itype = new BasicNameValuePair("infokey", "1");
				NameValuePair idetailid = new BasicNameValuePair(
						"merchantGoodsId", servicedetailid);
				NameValuePair istoreid = new BasicNameValuePair(
						"merchantShopId", servicestoreid);
				NameValuePair iimageurl = new BasicNameValuePair("logo",
						imageurl);
				ActivityLauncher.startWithParams(owner.activity,
						MerchantGoodsDetail.class, new NameValuePair[] { itype,
								idetailid, istoreid, iimageurl });
			} else if (dynamictype.equals("DianPingShare")
					|| formtype.equals("DianPingShare")) {
				// 商品分享
				String imageurl = "";
				String goodsId = "";
				// The same pattern applies here: the own DealId for the row's own share,
				// FormdealId for a forward.
				if (dynamictype.equals("DianPingShare")) {
					imageurl = dynamic.getJSONArray("DynamicPicList")
							.getJSONObject(0).getString("BigImgUrl");
					goodsId = dynamic.getString("DealId");
				} else {
					imageurl = dynamic.getJSONArray("ForwardingDynPicList")
							.getJSONObject(0).getString("BigImgUrl");
					goodsId = dynamic.getString("FormdealId");
				}

				NameValuePair itype = new BasicNameValuePair("infokey", "2");
				NameValuePair idetailid = new BasicNameValuePair(
						"merchantGoodsId", goodsId);
				// The DianPing branch sends an empty shop id.
				NameValuePair istoreid = new BasicNameValuePair(
						"merchantShopId", "");// 没有ID
				NameValuePair iimageurl = new BasicNameValuePair("logo",
						imageurl);
				ActivityLauncher.startWithParams(owner.activity,
						MerchantGoodsDetail.class, new NameValuePair[] { itype,
								idetailid, istoreid, iimageurl });
			} else if (dynamictype.equals("WebViewShare")
					|| formtype.equals("WebViewShare")) {
				// web分享
				String title = "";
				String url = "";
				// Web shares read SubTitle and WebUrl from the row itself, or FormSubTitle and
				// FormWebUrl for a forward.
				if (dynamictype.equals("WebViewShare")) {
					title = dynamic.getString("SubTitle");
					url = dynamic.getString("WebUrl");
				} else {
					title = dynamic.getString("FormSubTitle");
					url = dynamic.getString("FormWebUrl");
				}

				NameValuePair ititle = new BasicNameValuePair("title", title);
				NameValuePair iurl = new BasicNameValuePair("url", url);
				ActivityLauncher.startWithParams(owner.activity,
						ShareWebActivity.class, new NameValuePair[] { ititle,
								iurl });
			}
		} catch (JSONException e) {
			Log.e(DynamicDetailActivity.TAG, "", e);
		}
	}
}
