/*
 * Asks the server whether the member may buy the panic-buy item now and acts on the answer.
 * onPreExecute shows a wait dialog, doInBackground posts memberid, the signed key and the item id,
 * and onPostExecute either opens PanicBuyingNow with data from detail.goodsInfo or shows the
 * server message plus a text for the error code. It relies on PanicBuyInfoTask having filled
 * goodsInfo first.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class PaymentCheckTask extends AsyncTask<String, Void, JSONObject>{
	final PanicBuyGoodsDetail detail;
	private PaymentCheckTask(PanicBuyGoodsDetail goodsDetail)
	{
		detail=goodsDetail;
	};
	
	/**
	 * The byte argument is ignored; this overload only forwards to the private constructor.
	 */
	PaymentCheckTask(PanicBuyGoodsDetail goodsDetail, byte unused)
	{
		this(goodsDetail);
	}
	
	private JSONObject requestPaymentCheck(String[] params)
    {
		 JSONObject result;
        try
        {   
        	NameValuePair[] pairs=new NameValuePair[3];
        	
            // Unlike the other two requests, this one sends the member key as lowercase memberid.
            pairs[0] = new BasicNameValuePair("memberid", UserInfoPrefs.getUserInfo(detail.activity, AppKeys.memberIdKey));
            pairs[1] = SignKeyBuilder.buildKeyParam(detail.activity);
            pairs[2] = new BasicNameValuePair("panicBuyGoodID", params[0]);
            String response = HttpUtils.request(detail.activity, "http://203.0.113.10:8010/ShopApi/WisdomPaymentCheck_1.ashx", pairs);
            result = new JSONObject(response);
        }
        catch (Exception e)
        {
            // Any failure becomes null, which onPostExecute reports as a response error.
            Log.e("PanicBuyGoodsDetail", "网络请求失败", e);
            result = null;
        }
        return result;
    }
	@Override
	protected final void onPostExecute(JSONObject json){
		DialogHelper.dismiss();
		
		if(json==null){
			ToastUtil.show(detail.activity, detail.activity.getString(R.string.message_response_error));
		}
		else{
			try{
				if(json.getBoolean("status"))
				{
					// The pairs end up ordered panicBuyGoodID, logo, price, TokenUse, name, with
					// name written straight into slot 4.
					NameValuePair[] pairs=new NameValuePair[5];
					String[] values=new String[5];
					// These fields come from detail.goodsInfo, not from this reply, so a missing
					// key there throws JSONException and shows its message.
					values[0]=detail.goodsInfo.getString("PanicBuyGoodID");
					pairs[0] = new BasicNameValuePair("panicBuyGoodID",values[0]);
					values[1]=detail.goodsInfo.getString("FrontCover");
              		pairs[1] = new BasicNameValuePair("logo",values[1]);
					pairs[4] = new BasicNameValuePair("name",detail.goodsInfo.getString("GoodName"));
					values[2]=detail.goodsInfo.getString("Price");
              		pairs[2] = new BasicNameValuePair("price",values[2]);
					values[3]=detail.goodsInfo.getString("InviteTokenUse");
              		pairs[3] = new BasicNameValuePair("TokenUse",values[3]);
              		ActivityLauncher.startWithParams(detail.activity, PanicBuyingNow.class, pairs);
				}
				else
				{
					// The server msg is shown first; codes 0 to 5 and 7 add a second, more
					// specific toast, so code 5 shows msg and then the sold-out text, while any
					// other code shows only msg.
					String errorCode =json.getString("ErrorCode");
					ToastUtil.show(detail.activity, json.getString("msg"));
					if (errorCode.equals("0"))
                        ToastUtil.show(detail.activity, "用户信息丢失，请重新登录！");
                    else if (errorCode.equals("1"))
                        ToastUtil.show(detail.activity, "账号已被锁定！");
                    else if (errorCode.equals("2"))
                        ToastUtil.show(detail.activity, "您抢购的商品不存在！");
                    else if (errorCode.equals("3"))
                        ToastUtil.show(detail.activity, "请在活动进行时间内抢购！");
                    else if (errorCode.equals("4"))
                        ToastUtil.show(detail.activity, "商品抢购时间已结束,请等待下次抢购！");
                    else if (errorCode.equals("5"))
                        ToastUtil.show(detail.activity, "商品已被抢光，请等待下次抢购活动！");
                    else if (errorCode.equals("7"))
                        ToastUtil.show(detail.activity, "您的邀请令牌不足，可邀请好友获得令牌！");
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
		super.onPreExecute();
		// The wait dialog opened here is closed in onPostExecute whatever the outcome.
		DialogHelper.show2(detail.activity, detail.activity.getString(R.string.message_title_tip), detail.activity.getString(R.string.message_wait_load_data));
	}
	@Override
	protected final JSONObject doInBackground(String[] params)
	{
		return requestPaymentCheck(params);
	}

}
