package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

final class MyCardPublishLoadTask extends AsyncTask<Object, Integer, JSONObject>
{
    final MyCardPublishList list;

    private MyCardPublishLoadTask(MyCardPublishList paramMyCardPublishList)
    {
        this.list = paramMyCardPublishList;
    }

    MyCardPublishLoadTask(MyCardPublishList paramMyCardPublishList, byte paramByte)
    {
        this(paramMyCardPublishList);
    }

    private JSONObject fetchPublishedCards()
    {
        JSONObject localJSONObject = null;
        try
        {
            String str1 = UserInfoPrefs.getUserInfo(this.list.activity, AppKeys.memberIdKey);
            String str2 = this.list.readString("MerchantId");
            BasicNameValuePair localBasicNameValuePair1 = new BasicNameValuePair("memberid", str1);
            BasicNameValuePair localBasicNameValuePair2 = new BasicNameValuePair("merchantId", str2);
            String str3 = HttpUtils.request(this.list.activity, "http://203.0.113.10:8010/app/MyPubVIPCard.ashx", localBasicNameValuePair1, localBasicNameValuePair2);
            JSONObject loadResult = new JSONObject(str3);
            localJSONObject = loadResult;
            return localJSONObject;
            
        }
        catch (Exception localException)
        {
        	Log.e("MyCardPublishList", "网络请求失败", localException);
        }
        return localJSONObject;
    }

    protected final JSONObject doInBackground(Object[] paramArrayOfObject)
    {
        JSONObject localJSONObject = fetchPublishedCards();
        return localJSONObject;
    }

    protected final void onPostExecute(JSONObject paramJSONObject)
    {
        DialogHelper.dismiss();
        if (paramJSONObject == null)
        {
            ToastUtil.show(this.list.activity, this.list.activity.getString(R.string.message_response_error));
        }
        else
        {
            try
            {
                if (paramJSONObject.getBoolean("status"))
                {
                    JSONArray localJSONArray = paramJSONObject.getJSONArray("cardList");
                    if ((localJSONArray != null) && (localJSONArray.length() != 0))
                    {
                        this.list.listView.setVisibility(0);
                        this.list.layoutNoCard.setVisibility(8);
                        this.list.adapter.setData(localJSONArray);
                        this.list.listView.setPullLoadEnabled(false);
                        this.list.listView.setEnabled(true);
                    }
                    else
                    {
                        this.list.adapter.clear();
                        this.list.listView.setEnabled(false);
                        this.list.listView.setPullLoadEnabled(false);
                        this.list.listView.setVisibility(8);
                        this.list.layoutNoCard.setVisibility(0);
                    }
                }
                else
                {
                    ToastUtil.show(this.list.activity, paramJSONObject.getString("msg"));
                }
            }
            catch (JSONException localJSONException)
            {
                ToastUtil.show(this.list.activity, localJSONException.getMessage());
            }
        }
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        DialogHelper.show2(this.list.activity, this.list.activity.getString(R.string.message_title_tip), this.list.activity.getString(R.string.message_wait_load_data));
    }
}
