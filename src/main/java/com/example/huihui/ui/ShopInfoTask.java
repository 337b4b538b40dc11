package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ShopInfoTask extends AsyncTask<String, Void, JSONObject>
{
	final PanicBuyGoodsDetail detail;
	private ShopInfoTask(PanicBuyGoodsDetail paramPanicBuyGoodsDetail)
	{
		detail=paramPanicBuyGoodsDetail;
	}
	ShopInfoTask(PanicBuyGoodsDetail paramPanicBuyGoodsDetail, byte paramByte)
	{
		this(paramPanicBuyGoodsDetail);
	}
	private JSONObject requestShopInfo(String[] paramArrayOfString){
		JSONObject result;
		try{
			NameValuePair[] localNameValuePair=new NameValuePair[3];
			
			String str1=UserInfoPrefs.getUserInfo(detail.activity,AppKeys.memberIdKey);
			localNameValuePair[0] = new BasicNameValuePair("memberId", str1);
			localNameValuePair[1]=SignKeyBuilder.buildKeyParam(detail.activity);
			String str2=paramArrayOfString[0];
			localNameValuePair[2] = new BasicNameValuePair("panicBuyGoodID",str2);
			String request=HttpUtils.request(detail.activity, "http://203.0.113.10:8010/ShopApi/WisdomBuyShopList.ashx",localNameValuePair);
			result = new JSONObject(request);
		}
		catch(Exception localException){
			Log.e("PanicBuyGoodsDetail", "网络请求失败", localException);
			result=null;
		}
		return result;
	}
	@Override
	protected final void onPostExecute(JSONObject paramJSONObject){
		DialogHelper.dismiss();
		if(paramJSONObject==null)
			ToastUtil.show(detail.activity, detail.activity.getString(R.string.message_response_error));
		else{
			try{
				JSONArray localJSONArray1;
				if (paramJSONObject.getBoolean("status"))
				{
					localJSONArray1 = paramJSONObject.getJSONArray("merchantShop");
					JSONObject localJSONObject = localJSONArray1.getJSONObject(0);
					detail.shopInfo=localJSONObject;
					TextView localTextView = detail.shopNameView;
					String str1 = detail.shopInfo.getString("ShopName");
					localTextView.setText(str1);
					detail.shopAddressView.setText(detail.shopInfo.getString("Address"));
					TextView localTextView3 = detail.shopOpenTimeView;
					String str4 = detail.shopInfo.getString("OpeningHours");
					String str5 = "营业时间:" + str4;
					localTextView3.setText(str5);
					TextView localTextView4 = detail.askTelView;
					String str6 = detail.shopInfo.getString("Phone");
					String str7 = "咨询电话:" + str6;
					localTextView4.setText(str7);
					detail.shopPhone = detail.shopInfo.getString("Phone");
				}
				else
				{
					String str8 = paramJSONObject.getString("msg");
					ToastUtil.show(detail.activity, str8);
				}
			}
			catch (JSONException localJSONException)
			{
				ToastUtil.show(detail.activity, localJSONException.getMessage());
			}
		}
	}
	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
	}
	@Override
	protected final JSONObject doInBackground(String[] paramArrayOfString){
		return requestShopInfo(paramArrayOfString);
	}
}
