/*
 * Posts a share of a service, a review or a web page to the user's space as an AsyncTask, with one
 * image file attached. onPreExecute shows a wait dialog. doInBackground sends the ten string
 * parameters from ShareHuihuiClickListener2 together with the member id and signed key.
 * onPostExecute closes the dialog and shows the server's msg. Only a true status deletes the logo
 * file and finishes the ShareHuihuiSpace screen.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

final class ShareHuihuiSpaceTask extends AsyncTask {
    final ShareHuihuiSpace space;

    private ShareHuihuiSpaceTask(ShareHuihuiSpace shareHuihuiSpace) {
        super();
        this.space = shareHuihuiSpace;
    }

    ShareHuihuiSpaceTask(ShareHuihuiSpace shareHuihuiSpace, byte b) {
        this(shareHuihuiSpace);
    }

    /**
     * params needs at least ten strings in the order ShareHuihuiClickListener2 builds them. With
     * fewer, indexing throws, and the catch returns null, as it also does for any network or JSON
     * failure.
     */
    private JSONObject postShare(String... params) {
        JSONObject response = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(this.space.activity, AppKeys.memberIdKey);
            NameValuePair memberIdPair = new BasicNameValuePair("memberId", memberId);
            NameValuePair keyPair = SignKeyBuilder.buildKeyParam(this.space.activity);
            NameValuePair serviceIdPair = new BasicNameValuePair("serviceID", params[0]);
            NameValuePair activityIdPair = new BasicNameValuePair("activityID", params[1]);
            NameValuePair sourcePair = new BasicNameValuePair("source", params[2]);
            NameValuePair contentsPair = new BasicNameValuePair("contents", params[3]);
            NameValuePair dynamicTypePair = new BasicNameValuePair("dynamicType", params[4]);
            NameValuePair titlePair = new BasicNameValuePair("title", params[5]);
            NameValuePair subTitlePair = new BasicNameValuePair("subTitle", params[6]);
            NameValuePair webUrlPair = new BasicNameValuePair("webUrl", params[7]);
            NameValuePair merchantShopIdPair = new BasicNameValuePair("merchantShopID", params[8]);
            NameValuePair dealIdPair = new BasicNameValuePair("dealId", params[9]);
            // picCount is fixed at "1" because exactly one file, picUrl0, is attached: the image
            // at ShareHuihuiSpace.shareLogoPath.
            NameValuePair picCountPair = new BasicNameValuePair("picCount", "1");
            List files = new ArrayList();
            Map file = new HashMap();
            file.put("name", "picUrl0");
            file.put("path", ShareHuihuiSpace.shareLogoPath);
            files.add(file);
            return new JSONObject(HttpUtils.request(this.space.activity, "http://203.0.113.10:8010/HuiHuiSpace/DynamicShareAdd.ashx", files, memberIdPair, keyPair, serviceIdPair, activityIdPair, sourcePair, contentsPair, dynamicTypePair, titlePair, subTitlePair, webUrlPair, merchantShopIdPair, dealIdPair, picCountPair));
        } catch (Exception e) {
            Log.e(ShareHuihuiSpace.logTag, "网络请求失败", e);
            return response;
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return postShare((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject response = (JSONObject) result;
        Activity activity = this.space.activity;
        DialogHelper.dismiss();
        // A null reply comes from a failed request; only a toast is shown and the screen stays
        // open.
        if (response == null) {
            ToastUtil.show(this.space.activity, this.space.activity.getString(R.string.message_response_error));
            return;
        }
        try {
            if (response.getBoolean("status")) {
                // The logo file is deleted only after a successful share; on failure it stays on
                // disk.
                new File(ShareHuihuiSpace.shareLogoPath).delete();
                ToastUtil.show(this.space.activity, response.getString("msg"));
                this.space.finish();
                return;
            }
            ToastUtil.show(this.space.activity, response.getString("msg"));
        } catch (JSONException e) {
            // A reply without status or msg ends up here, and the exception message becomes the
            // toast.
            ToastUtil.show(this.space.activity, e.getMessage());
            Log.e(ShareHuihuiSpace.logTag, "解析失败", e);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(this.space.activity, this.space.activity.getString(R.string.message_title_tip), this.space.activity.getString(R.string.message_wait_load_data));
    }
}
