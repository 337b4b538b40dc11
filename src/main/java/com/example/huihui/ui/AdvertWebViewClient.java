/*
 * Routes links clicked inside the advert web view either to native screens or back into the same
 * web view. Links without cityandcitytype are loaded in this WebView. Links with it are matched by
 * a type code. Depending on the code, ActivityLauncher starts a goods list, a menu merchant list,
 * a goods detail or a merchant goods screen. Code 13 instead runs CityTypeTask to fetch merchant
 * data before the cloud menu opens.
 */
package com.example.huihui.ui;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class AdvertWebViewClient extends WebViewClient {

	final AdvertActivity activity;
	
	private AdvertWebViewClient(AdvertActivity activity) {
		super();
		this.activity = activity;
	}

	AdvertWebViewClient(AdvertActivity activity, byte b) {
		this(activity);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.d("AdvertActivity", "url=" + url);
		// 链接中带有cityandcitytype时跳转到应用内的界面，否则在WebView中加载
		if (url.indexOf("cityandcitytype") != -1) {
			// 16 is the length of "cityandcitytype=", so this keeps everything after the last such
			// key, later parameters included; only a bare 10 or 12 at the very end of the link
			// matches the next two checks.
			String cityandcitytype = url.substring(url
					.lastIndexOf("cityandcitytype=") + 16);

			// cityandcitytype=10：商品列表
			if (cityandcitytype.equals("10")) {
				NameValuePair cateidPair = new BasicNameValuePair("cateId", "");
				ActivityLauncher.startWithParams(activity.activity,
						GoodsListActivity.class, cateidPair);
			}

			// cityandcitytype=12：选菜单的商家列表
			else if (cityandcitytype.equals("12")) {
				ActivityLauncher.startWithParams(activity.activity,
						SelectMenuMctList.class);
			}

			// 链接中没有&时不再解析其他类型
			else if (url.indexOf("&") == -1) {
				// Every later check slices up to the first '&', so links without one are left to
				// the WebView.
				return false;
			}

			// type=1：抢购商品详情
			else if (url.substring(url.indexOf("type=") + 5, url.indexOf("&"))
					.equals("1")) {
				// The first "type=" in the link may be the tail of "cityandcitytype=" itself, in
				// which case the type checks compare the same code as the later checks; the goods
				// ID is whatever follows the last '='.
				NameValuePair orderPair = new BasicNameValuePair(
						"merchantGoodsId", url.substring(url
								.lastIndexOf("=") + 1));
				ActivityLauncher.startWithParams(activity.activity,
						PanicBuyGoodsDetail.class, orderPair);
			}

			// type=2：商品详情
			else if (url.substring(url.indexOf("type=") + 5, url.indexOf("&"))
					.equals("2")) {
				String gid = url
						.substring(url.lastIndexOf("=") + 1);
				// The shop ID runs from after "ShopId=" up to the last '&', so the goods ID is
				// expected to be the final parameter.
				String sid = url.substring(url.indexOf("ShopId=") + 7, url
						.lastIndexOf("&"));
				NameValuePair typePair = new BasicNameValuePair("infokey", "1");
				NameValuePair goodsidPair = new BasicNameValuePair(
						"merchantGoodsId", gid );
				NameValuePair shopidPair = new BasicNameValuePair(
						"merchantShopId", sid );
				NameValuePair logoPair = new BasicNameValuePair("logo", "");
				ActivityLauncher.startWithParams(activity.activity,
						MerchantGoodsDetail.class, typePair, goodsidPair,
						shopidPair, logoPair);
			}

			// cityandcitytype=11：商家商品
			else if (url.substring(
					url.indexOf("cityandcitytype=") + 16,
					url.indexOf("&")).equals("11")) {
				// Example for a link ending "?cityandcitytype=11&merchantId=42": the tail
				// "11&merchantId=42" is neither 10 nor 12. The first "type=" sits inside the key,
				// so the type value is "11". The segment before '&' is "11", and merchantId
				// becomes "42".
				NameValuePair shopidPair = new BasicNameValuePair("merchantId",
						url.substring(url.lastIndexOf("=") + 1));
				NameValuePair goodstypePair = new BasicNameValuePair("infokey",
						"2");
				ActivityLauncher.startWithParams(activity.activity,
						MerchantGoods.class, shopidPair, goodstypePair);
			}

			// cityandcitytype=13：先请求商家信息，再打开云菜单
			else if (url.substring(
					url.indexOf("cityandcitytype=") + 16,
					url.indexOf("&")).equals("13")) {
				String merchantId = url
						.substring(url.lastIndexOf("=") + 1);
				// The task runs asynchronously; this method still returns true at once, so the
				// WebView stays on the current page.
				CityTypeTask task = new CityTypeTask(activity, (byte) 0);
				task.execute(new String[] { merchantId });
			}
			// cityandcitytype=14：商品详情
			else if (url.substring(
					url.indexOf("cityandcitytype=") + 16,
					url.indexOf("&")).equals("14")) {
				String gid = url
						.substring(url.lastIndexOf("=") + 1);
				// Same slicing as type 2 but keyed on lower-case "shopid=", and indexOf matches
				// case-sensitively.
				String sid = url.substring(url.indexOf("shopid=") + 7, url
						.lastIndexOf("&"));
				NameValuePair typePair = new BasicNameValuePair("infokey", "1");
				NameValuePair goodsidPair = new BasicNameValuePair(
						"merchantGoodsId", gid );
				NameValuePair shopidPair = new BasicNameValuePair(
						"merchantShopId", sid );
				NameValuePair logoPair = new BasicNameValuePair("logo", "");
				ActivityLauncher.startWithParams(activity.activity,
						MerchantGoodsDetail.class, typePair, goodsidPair,
						shopidPair, logoPair);
			}
			else {
				return false;
			}
		} else {
			// Ordinary links are loaded explicitly in this same WebView and reported as handled.
			view.loadUrl(url);
			return true;
		}

		return true;

	
	}

}
