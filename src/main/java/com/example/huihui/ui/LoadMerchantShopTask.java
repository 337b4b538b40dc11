/*
 * Loads the merchant's shops off the UI thread and opens SelectShop with them. After a wait
 * dialog, the background step posts the member ID, the signed key parameter and the stored
 * "MerchantId" value, then parses the reply as JSON. When the status is true, the
 * "merchantShopDrpInfo" array is turned into a JSON string and passed under the name "itemArray".
 * SelectShop is then started for a result with menu.selectRequestCode. A null result or a false
 * status only shows a toast.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

final class LoadMerchantShopTask extends AsyncTask {
    
    final MyCloudMenuAdd menu;
    
    private LoadMerchantShopTask(MyCloudMenuAdd menu) {
        this.menu = menu;
    }

    LoadMerchantShopTask(MyCloudMenuAdd menu, byte unused) {
        this(menu);
    }
    
    @Override protected final Object doInBackground(Object... params) {
        return requestMerchantShops();
    }

    @Override protected final void onPostExecute(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        DialogHelper.dismiss();
        if (jsonObject == null) {
            ToastUtil.show(menu.activity, menu.activity.getString(R.string.message_response_error));
        } else {
            try {
                boolean status = jsonObject.getBoolean("status");
                if (status) {
                    // The array goes as JSON text because a NameValuePair carries only string
                    // values.
                    String data = jsonObject.getJSONArray("merchantShopDrpInfo").toString();
                    NameValuePair shops = new BasicNameValuePair("itemArray", data);
                    // The request code comes from the screen, so its result handling can tell this
                    // reply from other returning activities.
                    ActivityLauncher.startForResult(menu.activity, SelectShop.class, menu.selectRequestCode, new NameValuePair[]{shops});
                } else {
                    ToastUtil.show(menu.activity, jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                ToastUtil.show(menu.activity, e.getMessage());
            }
        }
    }

    @Override protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(menu.activity, menu.activity.getString(R.string.message_title_tip), menu.activity.getString(R.string.message_wait_load_data));
    }

    private JSONObject requestMerchantShops() {
        JSONObject result = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(menu.activity, AppKeys.memberIdKey);
            // The stored merchant ID is read under "MerchantId" and sent as merchantId.
            String shopId = UserInfoPrefs.getUserInfo(menu.activity, "MerchantId");
            NameValuePair memberIdParam = new BasicNameValuePair("memberid", memberId);
            NameValuePair keyParam = SignKeyBuilder.buildKeyParam(menu.activity);
            NameValuePair shopIdParam = new BasicNameValuePair("merchantId", shopId);
            String json = HttpUtils.request(menu.activity, "http://203.0.113.10:8010/MenuService/MerchantShopDrp.ashx",memberIdParam, keyParam, shopIdParam);
            result = new JSONObject(json);
        } catch (Exception e) {
            // Any failure is logged and returns null, which onPostExecute shows as the generic
            // response error.
            Log.e(MyCloudMenuAdd.TAG, "网络请求失败", e);
        }
        
        return result;
    }
}
