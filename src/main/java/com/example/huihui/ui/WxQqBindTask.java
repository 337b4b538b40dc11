/*
 * Binds a third-party login to a phone number and, on success, caches the returned member profile
 * before handing over to SiteInfoLoginTask. doInBackground posts the nine positional arguments
 * from PhoneNextClickListener under fixed field names, without a member id or signing parameter.
 * onPostExecute stores the server time offset, the member fields and chat settings through
 * BindPhone, and creates a local chat user record when none exists for the member id. It then
 * starts SiteInfoLoginTask, which reads the values just saved. On a false status it toasts the
 * server message, or a generic error when msg is absent.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.model2.ConfigBean;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DateUtil;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class WxQqBindTask extends AsyncTask<String, Integer, JSONObject> {
    final BindPhone phone;

    private WxQqBindTask(BindPhone phone) {
        this.phone = phone;
    }

    WxQqBindTask(BindPhone phone, byte b) {
        this(phone);
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(phone.activity, phone.activity.getString(R.string.message_title_tip),
                phone.activity.getString(R.string.message_wait_load_data));
    }

    @Override
    protected final JSONObject doInBackground(String... params) {
        try {
            // Argument order is fixed: 0 access token, 1 login type, 2 phone, 3 to 8 profile
            // values. Fewer than nine throw, and the catch turns that into a null result.
            NameValuePair loginKeyParam = new BasicNameValuePair("wxQq", params[0]);
            NameValuePair typeParam = new BasicNameValuePair("type", params[1]);
            NameValuePair phoneParam = new BasicNameValuePair("account", params[2]);
            NameValuePair provinceParam = new BasicNameValuePair("province", params[3]);
            NameValuePair genderParam = new BasicNameValuePair("gender", params[4]);
            NameValuePair figureUrl1Param = new BasicNameValuePair("figureurl_1", params[5]);
            NameValuePair figureUrl2Param = new BasicNameValuePair("figureurl_2", params[6]);
            NameValuePair figureUrlQQ1Param = new BasicNameValuePair("figureurl_qq_1", params[7]);
            NameValuePair figureUrlQQ2Param = new BasicNameValuePair("figureurl_qq_2", params[8]);

            String jsonStr = HttpUtils.request(phone.activity, "http://203.0.113.10:8010/HuiHuiApple/WxQqBind.ashx", loginKeyParam, typeParam, phoneParam, provinceParam, genderParam, figureUrl1Param, figureUrl2Param, figureUrlQQ1Param, figureUrlQQ2Param);
            JSONObject jsonObject = new JSONObject(jsonStr);
            return jsonObject;
        } catch (Exception ex) {
            Log.e(BindPhone.TAG, "网络请求失败", ex);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(JSONObject result) {
        DialogHelper.dismiss();
        if (result == null) {
            ToastUtil.show(phone.activity, phone.activity.getString(R.string.message_response_error));
        } else {
            try {
                boolean status = result.getBoolean("status");
                if (status) {

                    // The stored value is the difference DateUtil computes from the server's
                    // sDatetime, not the timestamp itself.
                    long now = DateUtil.getTimeDiff(result.getString("sDatetime"));
                    phone.saveLong(AppKeys.serverTimeDiffKey, now);

                    // Every member field is read with getString. A missing one throws and skips
                    // the remaining saves and the next task, and only the exception text is
                    // toasted. Values saved before the failure stay stored.
                    phone.saveString(AppKeys.memberIdKey, result.getJSONObject("member").getString("memberId"));
                    phone.saveString(AppKeys.memberCodeKey, result.getJSONObject("member").getString("memberCode"));
                    phone.saveString(AppKeys.accountKey, result.getJSONObject("member").getString("account"));
                    phone.saveString(AppKeys.nickKey, result.getJSONObject("member").getString("nick"));
                    phone.saveString(AppKeys.realNameKey, result.getJSONObject("member").getString("name"));
                    phone.saveString(AppKeys.liveAddressKey, result.getJSONObject("member").getString("liveAddress"));
                    phone.saveString(AppKeys.emailKey, result.getJSONObject("member").getString("email"));
                    phone.saveString(AppKeys.birthdayKey, result.getJSONObject("member").getString("birthday"));
                    phone.saveString(AppKeys.photoMidUrlKey, result.getJSONObject("member").getString("photoMidUrl"));
                    phone.saveString(AppKeys.sexKey, result.getJSONObject("member").getString("sex"));
                    // SiteInfoLoginTask reads this value back as the chat login password.
                    phone.saveString(AppKeys.confPwdKey, result.getString("ChatRoomPassword"));
                    phone.saveString(AppKeys.xiaofeiFanliKey, result.getString("XiaoFeiFanLiBiLi"));
                    phone.saveString(AppKeys.isDailiKey, result.getString("IsDaiLiAndMct"));

                    // A config with a null or empty name counts as absent and is replaced. The new
                    // record takes memberId as name, name as folderId, nick as folderName,
                    // photoMidUrl as path, and "0" for the other three fields.
                    ConfigBean config = phone.configDao.getByJid(result.getJSONObject("member").getString("memberId"));
                    if (config.getName() == null || config.getName().equals("")) {
                        config = new ConfigBean();
                        config.setName(result.getJSONObject("member").getString("memberId"));
                        config.setFolderId(result.getJSONObject("member").getString("name"));
                        config.setFolderName(result.getJSONObject("member").getString("nick"));
                        config.setPath(result.getJSONObject("member").getString("photoMidUrl"));
                        config.setBucketName("0");
                        config.setBucketId("0");
                        config.setThumbnail("0");
                        phone.configDao.saveImUser(config);
                    }

                    // This is started only after every save above, because SiteInfoLoginTask reads
                    // the member id and chat password from storage.
                    new SiteInfoLoginTask(phone, (byte) 0).execute(new String[]{""});
                } else {
                    // optString falls back to the generic response-error text when msg is missing.
                    ToastUtil.show(phone.activity, result.optString("msg", phone.activity.getString(R.string.message_response_error)));
                }

            } catch (JSONException ex) {
                // JSON errors, including a missing status or member object, show the exception
                // text directly.
                ToastUtil.show(phone.activity, ex.getMessage());
            }
        }
    }
}
