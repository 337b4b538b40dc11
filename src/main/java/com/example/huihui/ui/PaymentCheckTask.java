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
	private PaymentCheckTask(PanicBuyGoodsDetail paramPanicBuyGoodsDetail)
	{
		detail=paramPanicBuyGoodsDetail;
	};
	
	PaymentCheckTask(PanicBuyGoodsDetail paramPanicBuyGoodsDetail, byte paramByte)
	{
		this(paramPanicBuyGoodsDetail);
	}
	
	private JSONObject requestPaymentCheck(String[] paramArrayOfString)
    {
		 JSONObject ref;
        try
        {   
        	NameValuePair[] locnvp=new NameValuePair[3];
        	
        	String str1 = UserInfoPrefs.getUserInfo(detail.activity, AppKeys.memberIdKey);
            locnvp[0] = new BasicNameValuePair("memberid", str1);
            locnvp[1] = SignKeyBuilder.buildKeyParam(detail.activity);
            String str2 = paramArrayOfString[0];
            locnvp[2] = new BasicNameValuePair("panicBuyGoodID", str2);
            String locStr = HttpUtils.request(detail.activity, "http://203.0.113.10:8010/ShopApi/WisdomPaymentCheck_1.ashx", locnvp);
            ref = new JSONObject(locStr);
        }
        catch (Exception loc)
        {
            Log.e("PanicBuyGoodsDetail", "网络请求失败", loc);
            ref = null;
        }
        return ref;
    }
	@Override
	protected final void onPostExecute(JSONObject paramJSONObject){
		DialogHelper.dismiss();
		
		if(paramJSONObject==null){
			ToastUtil.show(detail.activity, detail.activity.getString(R.string.message_response_error));
		}
		else{
			try{
				if(paramJSONObject.getBoolean("status"))
				{
					NameValuePair[] paramArray=new NameValuePair[5];
					String[] str=new String[5];
					str[0]=detail.goodsInfo.getString("PanicBuyGoodID");
					paramArray[0] = new BasicNameValuePair("panicBuyGoodID",str[0]);
					str[1]=detail.goodsInfo.getString("FrontCover");
              		paramArray[1] = new BasicNameValuePair("logo",str[1]);
					paramArray[4] = new BasicNameValuePair("name",detail.goodsInfo.getString("GoodName"));
					str[2]=detail.goodsInfo.getString("Price");
              		paramArray[2] = new BasicNameValuePair("price",str[2]);
					str[3]=detail.goodsInfo.getString("InviteTokenUse");
              		paramArray[3] = new BasicNameValuePair("TokenUse",str[3]);
              		ActivityLauncher.startWithParams(detail.activity, PanicBuyingNow.class, paramArray);
				}
				else
				{
					String str1 =paramJSONObject.getString("ErrorCode");
					String str2 =paramJSONObject.getString("msg");
					ToastUtil.show(detail.activity, str2);
					if (str1.equals("0"))
                        ToastUtil.show(detail.activity, "用户信息丢失，请重新登录！");
                    else if (str1.equals("1"))
                        ToastUtil.show(detail.activity, "账号已被锁定！");
                    else if (str1.equals("2"))
                        ToastUtil.show(detail.activity, "您抢购的商品不存在！");
                    else if (str1.equals("3"))
                        ToastUtil.show(detail.activity, "请在活动进行时间内抢购！");
                    else if (str1.equals("4"))
                        ToastUtil.show(detail.activity, "商品抢购时间已结束,请等待下次抢购！");
                    else if (str1.equals("5"))
                        ToastUtil.show(detail.activity, "商品已被抢光，请等待下次抢购活动！");
                    else if (str1.equals("7"))
                        ToastUtil.show(detail.activity, "您的邀请令牌不足，可邀请好友获得令牌！");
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
		DialogHelper.show2(detail.activity, detail.activity.getString(R.string.message_title_tip), detail.activity.getString(R.string.message_wait_load_data));
	}
	@Override
	protected final JSONObject doInBackground(String[] paramArrayOfString)
	{
		return requestPaymentCheck(paramArrayOfString);
	}

}
