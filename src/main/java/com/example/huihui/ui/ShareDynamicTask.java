/*
 * Posts a new feed entry, made of the text and the draft photos, to the server as an AsyncTask.
 * onPreExecute runs on the UI thread: it marks the shared DynamicDraft as busy, copies the trimmed
 * text into it, closes the compose screen and asks the feed to reload user info. doInBackground
 * uploads the post. onPostExecute resets the busy flag, reloads the feed and shows a toast. Unless
 * the request itself failed, it also empties the draft's paths, bitmaps and cached photo files.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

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
import com.example.huihui.pic.DynamicDraft;
import com.example.huihui.pic.PhotoFileUtil;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

final class ShareDynamicTask extends AsyncTask {
    final ShareDynamic dynamic;

    private ShareDynamicTask(ShareDynamic shareDynamic) {
        super();
        this.dynamic = shareDynamic;
    }

    ShareDynamicTask(ShareDynamic shareDynamic, byte b) {
        this(shareDynamic);
    }

    /**
     * Runs on the background thread, and params[0] is the post text. It returns the parsed JSON
     * reply, or null if any step throws, which onPostExecute treats as a request error.
     */
    private JSONObject postDynamic(String... params) {
        JSONObject response = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(this.dynamic.activity, AppKeys.memberIdKey);
            NameValuePair memberIdPair = new BasicNameValuePair("memberId", memberId);
            NameValuePair keyPair = SignKeyBuilder.buildKeyParam(this.dynamic.activity);
            NameValuePair sourcePair = new BasicNameValuePair("source", "诲诲");
            NameValuePair contentsPair = new BasicNameValuePair("contents", params[0]);
            // picCount is the number of draft paths, so three selected photos send "3".
            NameValuePair picCountPair = new BasicNameValuePair("picCount", new StringBuilder(String.valueOf(DynamicDraft.paths.size())).toString());
            List extraParams = new ArrayList();
            List files = new ArrayList();
            int i = 0;
            while (i < DynamicDraft.paths.size()) {
                // Takes the name between the last slash and the last dot, so /sdcard/DCIM/a.jpg
                // yields a, and uploads PhotoFileUtil.dirPath + a + ".JPEG" under the field names
                // picUrl0, picUrl1 and so on. A path with no dot makes substring throw, and the
                // catch turns that into a null result.
                String fileName = ((String) DynamicDraft.paths.get(i)).substring(((String) DynamicDraft.paths.get(i)).lastIndexOf("/") + 1, ((String) DynamicDraft.paths.get(i)).lastIndexOf("."));
                Map file = new HashMap();
                file.put("name", "picUrl" + i);
                file.put("path", new StringBuilder(String.valueOf(PhotoFileUtil.dirPath)).append(fileName).append(".JPEG").toString());
                Log.d(ShareDynamic.logTag, "drr:" + ((String) DynamicDraft.paths.get(i)));
                files.add(file);
                i++;
            }
            // memberId, the signed key pair, source, contents and picCount go out as form fields
            // together with the file list.
            return new JSONObject(HttpUtils.request(this.dynamic.activity, "http://203.0.113.10:8010/HuiHuiSpace/DynamicAdd.ashx", files, extraParams, memberIdPair, keyPair, sourcePair, contentsPair, picCountPair));
        } catch (Exception e) {
            Log.e(ShareDynamic.logTag, "网络请求失败", e);
            return response;
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The task must be executed with String arguments, or the cast to String[] throws.
        return postDynamic((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject response = (JSONObject) result;
        // If the reply has no boolean status, getBoolean throws before any branch runs, so busy
        // stays 1 and the draft is kept.
        try {
            // A null reply means the request failed. Only busy is reset here, and the draft paths
            // and bitmaps are kept.
            if (response == null) {
                DynamicDraft.busy = 0;
                ToastUtil.show(this.dynamic.activity, this.dynamic.activity.getString(R.string.message_response_error));
                if (this.dynamic.friendDynamic != null) {
                    this.dynamic.friendDynamic.loadDynamics();
                }
                return;
            }
            // Both a true and a false status clear the whole draft and its cached files; they
            // differ only in the toast text.
            if (response.getBoolean("status")) {
                DynamicDraft.busy = 0;
                PhotoFileUtil.clearCache();
                DynamicDraft.paths.clear();
                DynamicDraft.bitmaps.clear();
                DynamicDraft.loadedCount = 0;
                ToastUtil.show(this.dynamic.activity, "分享成功");
                if (this.dynamic.friendDynamic != null) {
                    this.dynamic.friendDynamic.loadDynamics();
                    return;
                }
                return;
            }
            DynamicDraft.busy = 0;
            PhotoFileUtil.clearCache();
            DynamicDraft.paths.clear();
            DynamicDraft.bitmaps.clear();
            DynamicDraft.loadedCount = 0;
            ToastUtil.show(this.dynamic.activity, "分享失败");
            if (this.dynamic.friendDynamic != null) {
                this.dynamic.friendDynamic.loadDynamics();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // The wait dialog is shown and then dismissed within this same method, before the upload
        // starts.
        DialogHelper.show2(this.dynamic.activity, this.dynamic.activity.getString(R.string.message_title_tip), this.dynamic.activity.getString(R.string.message_wait_load_data));
        // The screen closes and the feed shows the pending post here, on the UI thread before the
        // upload: a task started from the upload would wait behind it in the task queue.
        DynamicDraft.busy = 1;
        // The text is stored in the shared draft here, before finish(); doInBackground gets its
        // own copy through params.
        DynamicDraft.contents = this.dynamic.contentInput.getText().toString().trim();
        Activity activity = this.dynamic.activity;
        DialogHelper.dismiss();
        this.dynamic.finish();
        try {
            // friendDynamic may be null. loadUserInfo can throw JSONException, which is only
            // printed and does not stop the upload.
            if (this.dynamic.friendDynamic != null) {
                this.dynamic.friendDynamic.loadUserInfo();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
