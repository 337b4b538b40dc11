/*
 * Loads a panic-buy item's details in the background and fills the detail activity with them.
 * onPreExecute shows a wait dialog; doInBackground posts memberId, the signed key and the item id
 * from the first argument and parses the reply; onPostExecute closes the dialog, writes name,
 * prices, sold count and texts, starts the countdown, toggles the other-goods list and shows the
 * cover image. The PanBuyGood object it stores in detail.goodsInfo is later read by
 * PaymentCheckTask to build the purchase screen's parameters.
 */
package com.example.huihui.ui;

import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PanicBuyInfoTask extends AsyncTask<String, Void, JSONObject>  {
	final PanicBuyGoodsDetail detail;
	
		private PanicBuyInfoTask(PanicBuyGoodsDetail goodsDetail){
			detail=goodsDetail;
		}

		/**
		 * The byte argument is ignored; this overload only forwards to the private constructor.
		 */
		PanicBuyInfoTask(PanicBuyGoodsDetail goodsDetail, byte unused){
			this(goodsDetail);
		}

		private JSONObject requestPanicBuyInfo(String[] args)
        {
            try
            {
                BasicNameValuePair memberIdParam = new BasicNameValuePair("memberId", UserInfoPrefs.getUserInfo(detail.activity, AppKeys.memberIdKey));
                NameValuePair keyParam = SignKeyBuilder.buildKeyParam(detail.activity);
                // The caller must pass the item id at index 0 of the execute arguments.
                BasicNameValuePair goodsIdParam = new BasicNameValuePair("panicBuyGoodID", args[0]);
                String response = HttpUtils.request(detail.activity, "http://203.0.113.10:8010/ShopApi/WisdomInfo.ashx", new NameValuePair[] { memberIdParam, keyParam, goodsIdParam });
                return new JSONObject(response);
            }
            catch (Exception e)
            {
                // Any failure, from a network error to an unparseable reply, is logged and turned
                // into null, which onPostExecute reports as a response error.
                Log.e("PanicBuyGoodsDetail", "网络请求失败", e);
            }
            return null;
        }

	@Override
	protected final void onPostExecute(JSONObject result)
	{
		DialogHelper.dismiss();
		if (result == null)
		{
			ToastUtil.show(detail.activity, detail.activity.getString(R.string.message_response_error));
		}
		else
		{
			try
			{
				// A false status means the server refused the request, and its msg text is shown
				// instead.
				if (result.getBoolean("status"))
				{
					detail.goodsInfo = result.getJSONObject("PanBuyGood");
					detail.goodsNameView.setText(detail.goodsInfo.getString("GoodName"));
					// Example: a Price of 12.5 shows as 12.50; the old price uses the same
					// two-decimal format wrapped by the two fixed characters.
					detail.priceNowView.setText(String.format("%.2f", Double.valueOf(detail.goodsInfo.getDouble("Price"))));
					detail.priceOldView.setText(String.format("\uffe5%.2f\u5143", Double.valueOf(detail.goodsInfo.getDouble("OriginalPrice"))));
					// strike-through plus anti-alias
					detail.priceOldView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
					detail.soldNumView.setText(String.valueOf(detail.goodsInfo.getString("BuyedQuantity")) + "人已购买");
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					// Both times come from the reply, so the countdown length does not depend on
					// the device clock; an end of 12:00:00 with a now of 11:00:00 gives 3,600,000
					// ms.
					long endTime = sdf.parse(detail.goodsInfo.getString("PanicBuyDateTimeE")).getTime();
					long nowTime = sdf.parse(detail.goodsInfo.getString("NowDateTime")).getTime();
					detail.shareHelper = new CountdownTimer(detail, endTime - nowTime);
					detail.shareHelper.start();
					detail.introductionView.setText(detail.goodsInfo.getString("GoodSimpleName"));
					detail.explainView.setText(detail.goodsInfo.getString("GoodDetail"));
					detail.buyRoleView.setText(detail.goodsInfo.getString("GoodRule"));
					detail.howUseView.setText(detail.goodsInfo.getString("HowUse"));
					JSONArray otherGoods = detail.goodsInfo.getJSONArray("ServiceList");
					// An empty ServiceList hides the list layout and shows the no-other-goods view
					// instead.
					if ((otherGoods != null) && (otherGoods.length() != 0))
					{
						detail.noOtherGoodsView.setVisibility(View.GONE);
						detail.keyListLayout.setVisibility(View.VISIBLE);
						PanicBuyGoodsDetail.showOtherGoods(detail, otherGoods);
					}
					else
					{
						detail.noOtherGoodsView.setVisibility(View.VISIBLE);
						detail.keyListLayout.setVisibility(View.GONE);
					}
					// FrontCover is kept in phoneNumber, which the share listeners send as the
					// image url.
					detail.phoneNumber = detail.goodsInfo.getString("FrontCover");
					PanicBuyGoodsDetail.showSingleImage(detail, detail.phoneNumber);
				}
				else
				{
					ToastUtil.show(detail.activity, result.getString("msg"));
				}
			}
			catch (JSONException e)
			{
				// A missing or mistyped field stops the filling at that point and shows the
				// exception message.
				ToastUtil.show(detail.activity, e.getMessage());
			}
			catch (ParseException e)
			{
				// A date that does not match the pattern only prints the trace, so the fields set
				// after the countdown, from the introduction on, stay as they were.
				e.printStackTrace();
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// The wait dialog opened here is closed in onPostExecute whatever the outcome.
		DialogHelper.show2(detail.activity, detail.activity.getString(R.string.message_title_tip), detail.activity.getString(R.string.message_wait_load_data));
	}

	@Override
	protected final JSONObject doInBackground(String[] params) {
		return requestPanicBuyInfo(params);
	}
}
