package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.model2.ConfigBean;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class SearchPhoneUserTask extends AsyncTask
{
    final SearchPhone phone;

    private SearchPhoneUserTask(SearchPhone searchPhone)
    {
        this.phone = searchPhone;
    }

    // Package-visible entry point for the owning screen
    SearchPhoneUserTask(SearchPhone searchPhone, byte unused)
    {
        this(searchPhone);
    }

    private JSONObject doLoadUserDetailRequst(String[] arrayOfString)
    {
        try
        {
            String str = UserInfoPrefs.getUserInfo(this.phone.activity, AppKeys.memberIdKey);
            BasicNameValuePair localBasicNameValuePair1 = new BasicNameValuePair("memberid", str);
            NameValuePair infoparams=SignKeyBuilder.buildKeyParam(phone.activity);
            BasicNameValuePair localBasicNameValuePair2 = new BasicNameValuePair("getMemberId", arrayOfString[0]);
            String  result=HttpUtils.request(this.phone.activity, "http://203.0.113.10:8010/api/ChatUserDetail.ashx", localBasicNameValuePair1,infoparams, localBasicNameValuePair2);
            JSONObject localJSONObject = new JSONObject(result);
            return localJSONObject;
        }
        catch (Exception e)
        {
            Log.e(SearchPhone.TAG, "网络请求失败", e);
        }

        return null;
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
        return doLoadUserDetailRequst((String[])paramArrayOfObject);
    }

    @Override
    protected final void onPostExecute(Object paramObject)
    {
        JSONObject localJSONObject = (JSONObject)paramObject;
        Activity localActivity = this.phone.activity;
        DialogHelper.dismiss();

        if (localJSONObject == null){
            ToastUtil.show(this.phone.activity, this.phone.activity.getString(R.string.message_response_error));
        }
        else
            try
            {
                if (localJSONObject.getBoolean("status"))
                {
                	ConfigBean userBean = this.phone.chatStore.getByJid(this.phone.pendingName);
                    if ((userBean.getName() == null) || (userBean.getName().equals("")))
                    {
                    	userBean = new ConfigBean();
                        userBean.setName(this.phone.pendingName);
                        userBean.setFolderId(localJSONObject.getString("RealName"));
                        userBean.setFolderName(localJSONObject.getString("NickName"));
                        userBean.setPath(localJSONObject.getString("PhotoMid"));
                        userBean.setBucketName("0");
                        userBean.setBucketId("0");
                        userBean.setThumbnail("0");
                        this.phone.chatStore.saveImUser(userBean);
                    }
                    this.phone.addContact(this.phone.pendingName, this.phone.pendingRemark);
                }
                else
                {
                    ToastUtil.show(this.phone.activity, localJSONObject.getString("msg"));
                }
            }
            catch (JSONException localJSONException)
            {
                ToastUtil.show(this.phone.activity, localJSONException.getMessage());
            }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
