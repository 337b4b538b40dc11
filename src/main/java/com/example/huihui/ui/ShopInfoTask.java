/*
 * Loads the shop behind a panic-buy item in the background and fills the shop section of the
 * detail activity. doInBackground posts memberId, the signed key and the item id and parses the
 * reply; onPostExecute keeps the first merchantShop entry in detail.shopInfo, shows its name,
 * address, hours and phone, and stores the phone in detail.shopPhone. The shop click listeners
 * read shopInfo later, so they see shop data only after this task has succeeded.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class ShopInfoTask extends AsyncTask<String, Void, JSONObject>
{
	final PanicBuyGoodsDetail detail;
	private ShopInfoTask(PanicBuyGoodsDetail goodsDetail)
	{
		detail=goodsDetail;
	}
	/**
	 * The byte argument is ignored; this overload only forwards to the private constructor.
	 */
	ShopInfoTask(PanicBuyGoodsDetail goodsDetail, byte unused)
	{
		this(goodsDetail);
	}
	private JSONObject requestShopInfo(String[] params){
		JSONObject result;
		try{
			NameValuePair[] pairs=new NameValuePair[3];
			
			pairs[0] = new BasicNameValuePair("memberId", UserInfoPrefs.getUserInfo(detail.activity,AppKeys.memberIdKey));
			pairs[1]=SignKeyBuilder.buildKeyParam(detail.activity);
			pairs[2] = new BasicNameValuePair("panicBuyGoodID",params[0]);
			String request=HttpUtils.request(detail.activity, "http://203.0.113.10:8010/ShopApi/WisdomBuyShopList.ashx",pairs);
			result = new JSONObject(request);
		}
		catch(Exception e){
			// Any failure becomes null, which onPostExecute reports as a response error.
			Log.e("PanicBuyGoodsDetail", "网络请求失败", e);
			result=null;
		}
		return result;
	}
	@Override
	protected final void onPostExecute(JSONObject json){
		DialogHelper.dismiss();
		if(json==null)
			ToastUtil.show(detail.activity, detail.activity.getString(R.string.message_response_error));
		else{
			try{
				if (json.getBoolean("status"))
				{
					// Only index 0 is used; an empty merchantShop array throws JSONException,
					// which is shown as a toast.
					detail.shopInfo=json.getJSONArray("merchantShop").getJSONObject(0);
					detail.shopNameView.setText(detail.shopInfo.getString("ShopName"));
					detail.shopAddressView.setText(detail.shopInfo.getString("Address"));
					detail.shopOpenTimeView.setText("营业时间:" + detail.shopInfo.getString("OpeningHours"));
					detail.askTelView.setText("咨询电话:" + detail.shopInfo.getString("Phone"));
					detail.shopPhone = detail.shopInfo.getString("Phone");
				}
				else
				{
					ToastUtil.show(detail.activity, json.getString("msg"));
				}
			}
			catch (JSONException e)
			{
				ToastUtil.show(detail.activity, e.getMessage());
			}
		}
	}
	@Override
	protected final void onPreExecute()
	{
		// No wait dialog is shown here, unlike the other two tasks.
		super.onPreExecute();
	}
	@Override
	protected final JSONObject doInBackground(String[] params){
		return requestShopInfo(params);
	}
}
