/*
 * Fetches a service's poster list in the background, then rebuilds DynamicDraft's shared lists
 * from it on the UI thread. Each poster image is requested through ImageCache, and only posters
 * whose bitmap comes back at once are added, so paths, bitmaps and coverFlags stay index-aligned.
 * If posters were listed but none was ready, the task runs again; otherwise the grid adapter is
 * refreshed.
 */
package com.example.huihui.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.pic.DynamicDraft;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ImageCache;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class PosterListLoadTask extends AsyncTask {
    final ServicePosterActivity activity;

    PosterListLoadTask(ServicePosterActivity activity1) {
        activity = activity1;
    }

    /**
     * Sends the stored memberId, the signed key pair and the serviceId from params[0]; any
     * failure, including a non-JSON reply, is logged and gives null.
     */
    private JSONObject requestPosterList(String... params) {
        JSONObject responseJson = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.memberIdKey);
            final NameValuePair pairMemberId = new BasicNameValuePair("memberId", memberId);
            final NameValuePair pairKey = SignKeyBuilder.buildKeyParam(activity.activity);
            final NameValuePair pairServiceId = new BasicNameValuePair("serviceId", params[0]);

            String response = HttpUtils.request(activity.activity,
                    "http://203.0.113.10:8010/app/ServicePosterList.ashx", pairMemberId, pairKey, pairServiceId);
            responseJson = new JSONObject(response);
        } catch (Exception e) {
            Log.e(ServicePosterActivity.logTag, "网络请求失败", e);
        }
        return responseJson;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The Object varargs are cast to String[], so execute must be given a String array, as
        // callers do.
        return requestPosterList((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject jsonResult = (JSONObject) result;
        DialogHelper.dismiss();
        // null means the request failed; a reply with status false shows the server's msg instead.
        if (jsonResult == null) {
            ToastUtil.show(activity.activity, activity.activity.getString(R.string.message_response_error));
        } else {
            try {
                if (jsonResult.getBoolean("status")) {
                    activity.imageArray = jsonResult.getJSONArray("svcPoster");
                    // All shared draft state is reset before refilling, so the grid and a later
                    // publish see only this reply's posters.
                    DynamicDraft.paths.clear();
                    DynamicDraft.loadedCount = 0;
                    DynamicDraft.coverFlags.clear();
                    DynamicDraft.bitmaps.clear();
                    DynamicDraft.frontCoverFlags.clear();

                    for (int i = 0; i < activity.imageArray.length(); i++) {
                        JSONObject image = activity.imageArray.getJSONObject(i);
                        String urlStr = image.getString("BigPoster");
                        String isCover = image.getString("IsCover");
                        ImageView imageView = new ImageView(activity.activity);
                        ImageCache imageCache = new ImageCache();
                        // Only a non-null return is used here; the callback passed in only sets a
                        // bitmap on the ImageView created for this call.
                        final Bitmap bitmap = imageCache.loadImage(imageView, urlStr, new BitmapLoadCallback2(this));
                        if (bitmap != null) {
                            // The stored path is the cache directory plus the URL's last segment,
                            // e.g. a URL ending in /a/b.jpg maps to cacheDir/b.jpg.
                            DynamicDraft.paths.add(ServicePosterActivity.cacheDir + "/" + urlStr.substring(urlStr.lastIndexOf("/") + 1));
                            DynamicDraft.bitmaps.add(bitmap);
                            DynamicDraft.loadedCount++;
                            // An IsCover value of 1 marks a cover, so lastPosition ends as the
                            // bitmap index of the last cover.
                            if (isCover.equals("1")) {
                                DynamicDraft.coverFlags.add(true);
                                // 记住最后的封面
                                activity.lastPosition = DynamicDraft.bitmaps.size() - 1;
                            } else {
                                DynamicDraft.coverFlags.add(false);
                            }
                        }
                    }

                    // 海报还在下载时重新加载；没有海报的产品不用再加载
                    if (activity.imageArray.length() > 0 && ((DynamicDraft.bitmaps == null) || (DynamicDraft.bitmaps.size() == 0))) {
                        Log.d(ServicePosterActivity.logTag, "111111");
                        // Retry: a new task with the same serviceId repeats the whole fetch and
                        // rebuild.
                        new PosterListLoadTask(activity).execute(new String[]{activity.serviceId});
                    } else {
                        Log.d(ServicePosterActivity.logTag, "bmp:" + DynamicDraft.bitmaps);
                        activity.imageAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.show(activity.activity, jsonResult.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
