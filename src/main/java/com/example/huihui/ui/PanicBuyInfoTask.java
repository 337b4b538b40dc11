package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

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
	
		private PanicBuyInfoTask(PanicBuyGoodsDetail paramPanicBuyGoodsDetail){
			detail=paramPanicBuyGoodsDetail;
		}

		PanicBuyInfoTask(PanicBuyGoodsDetail paramPanicBuyGoodsDetail, byte paramByte){
			this(paramPanicBuyGoodsDetail);
		}

		private JSONObject requestPanicBuyInfo(String[] paramArrayOfString)
        {
            try
            {
                String str1 = UserInfoPrefs.getUserInfo(detail.activity, AppKeys.memberIdKey);
                BasicNameValuePair localBasicNameValuePair1 = new BasicNameValuePair("memberId", str1);
                NameValuePair localNameValuePair = SignKeyBuilder.buildKeyParam(detail.activity);
                String str2 = paramArrayOfString[0];
                BasicNameValuePair localBasicNameValuePair2 = new BasicNameValuePair("panicBuyGoodID", str2);
                String str3 = HttpUtils.request(detail.activity, "http://203.0.113.10:8010/ShopApi/WisdomInfo.ashx", new NameValuePair[] { localBasicNameValuePair1, localNameValuePair, localBasicNameValuePair2 });
                JSONObject localJSONObject = new JSONObject(str3);
                return localJSONObject;
            }
            catch (Exception localException)
            {
                Log.e("PanicBuyGoodsDetail", "网络请求失败", localException);
            }
            return null;
        }

	@Override
	protected final void onPostExecute(JSONObject paramJSONObject)
	{
		DialogHelper.dismiss();
		if (paramJSONObject == null)
		{
			ToastUtil.show(detail.activity, detail.activity.getString(R.string.message_response_error));
		}
		else
		{
			try
			{
				if (paramJSONObject.getBoolean("status"))
				{
					detail.goodsInfo = paramJSONObject.getJSONObject("PanBuyGood");
					detail.goodsNameView.setText(detail.goodsInfo.getString("GoodName"));
					String str1 = String.format("%.2f", Double.valueOf(detail.goodsInfo.getDouble("Price")));
					detail.priceNowView.setText(str1);
					String str2 = String.format("\uffe5%.2f\u5143", Double.valueOf(detail.goodsInfo.getDouble("OriginalPrice")));
					detail.priceOldView.setText(str2);
					// strike-through plus anti-alias
					detail.priceOldView.getPaint().setFlags(17);
					String str4 = String.valueOf(detail.goodsInfo.getString("BuyedQuantity")) + "人已购买";
					detail.soldNumView.setText(str4);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String str5 = detail.goodsInfo.getString("PanicBuyDateTimeE");
					long l1 = sdf.parse(str5).getTime();
					String str6 = detail.goodsInfo.getString("NowDateTime");
					long l2 = sdf.parse(str6).getTime();
					long l3 = l1 - l2;
					detail.shareHelper = new CountdownTimer(detail, l3);
					detail.shareHelper.start();
					detail.introductionView.setText(detail.goodsInfo.getString("GoodSimpleName"));
					detail.explainView.setText(detail.goodsInfo.getString("GoodDetail"));
					detail.buyRoleView.setText(detail.goodsInfo.getString("GoodRule"));
					detail.howUseView.setText(detail.goodsInfo.getString("HowUse"));
					JSONArray localJSONArray = detail.goodsInfo.getJSONArray("ServiceList");
					if ((localJSONArray != null) && (localJSONArray.length() != 0))
					{
						detail.noOtherGoodsView.setVisibility(8);
						detail.keyListLayout.setVisibility(0);
						PanicBuyGoodsDetail.showOtherGoods(detail, localJSONArray);
					}
					else
					{
						detail.noOtherGoodsView.setVisibility(0);
						detail.keyListLayout.setVisibility(8);
					}
					detail.phoneNumber = detail.goodsInfo.getString("FrontCover");
					PanicBuyGoodsDetail.showSingleImage(detail, detail.phoneNumber);
				}
				else
				{
					ToastUtil.show(detail.activity, paramJSONObject.getString("msg"));
				}
			}
			catch (JSONException localJSONException)
			{
				ToastUtil.show(detail.activity, localJSONException.getMessage());
			}
			catch (ParseException localParseException)
			{
				localParseException.printStackTrace();
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(detail.activity, detail.activity.getString(R.string.message_title_tip), detail.activity.getString(R.string.message_wait_load_data));
	}

	@Override
	protected final JSONObject doInBackground(String[] paramArrayOfString) {
		return requestPanicBuyInfo(paramArrayOfString);
	}
}
