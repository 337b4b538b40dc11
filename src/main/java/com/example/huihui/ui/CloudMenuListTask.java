/*
 * Loads the cloud-ordering menu classes for one merchant off the main thread and rebuilds the menu
 * screen's state from them. doInBackground posts the member id, a signing key parameter and the
 * activity's merchantId, then parses the reply as JSON, returning null on any exception.
 * onPostExecute runs on the main thread. It dismisses the loading dialog, then either shows an
 * error toast or, on status true, resets the shared cart array and total price, fills the root
 * adapter and starts CloudMenuListTask2. All results are written into the activity's fields and
 * the static cartItems rather than returned.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.adapter.MenuListAdapter;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求，获取云点餐大分类信息
 *
 */
final class CloudMenuListTask extends AsyncTask {
    final ActivityCloudMenuList activity;

    private CloudMenuListTask(ActivityCloudMenuList activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; it only gives callers a package-visible constructor, since the
     * one-argument constructor is private.
     */
    CloudMenuListTask(ActivityCloudMenuList activity, byte b) {
        this(activity);
    }

    /**
     * 都在子线程执行，不支持更新UI
     */
    private JSONObject fetchMenuList() {
        // Any exception here, from reading prefs, the network call or parsing a non-JSON reply, is
        // caught below and turns into a null result.
        try {
            String memberId = UserInfoPrefs.getUserInfo(activity.activity,
                    AppKeys.memberIdKey);

            BasicNameValuePair memberIdParam = new BasicNameValuePair("memberid", memberId);
            NameValuePair keyParam = SignKeyBuilder.buildKeyParam(activity.activity);
            BasicNameValuePair merchantIdPare = new BasicNameValuePair("merchantId", activity.merchantId);
            String url = "http://203.0.113.10:8010/HuiHuiApple/GetCloudMenuClassList_1.ashx";
            String result = HttpUtils.request(activity.activity, url,
                    memberIdParam, keyParam, merchantIdPare);

            return new JSONObject(result);
        } catch (Exception e) {
            Log.e(ActivityCloudMenuList.TAG, "网络请求失败", e);
        }
        // Null tells onPostExecute to show the generic response-error toast.
        return null;
    }

    @Override
    protected final Object doInBackground(Object... arg0) {
        return fetchMenuList();
    }

    /**
     * 在主线程执行，可以更新UI
     */
    @Override
    protected final void onPostExecute(Object content) {
        final JSONObject result = (JSONObject) content;
        Activity mActivity = activity.activity;
        // The dialog is dismissed before any branch, so it closes on success, server error and
        // parse failure alike.
        DialogHelper.dismiss();

        if (result == null) {
            ToastUtil.show(activity.activity,
                    activity.activity.getString(R.string.message_response_error));
        } else {
            try {
                boolean requestResult = result.getBoolean("status");
                if (requestResult) {
                    // A successful reply discards any previous cart: cartItems is replaced and
                    // totalPrice is reset to 0.0, even if the class list turns out to be empty.
                    ActivityCloudMenuList.cartItems = new JSONArray();
                    MenuListAdapter.totalPrice = 0.0;
                    // getJSONArray throws JSONException when MenuClassList is missing, which lands
                    // in the catch below and is shown as a toast.
                    activity.rootItems = result.getJSONArray("MenuClassList");
                    if (activity.rootItems != null && activity.rootItems.length() != 0) {
                        activity.listLayout.setVisibility(View.VISIBLE);
                        activity.noAllMenuView.setVisibility(View.GONE);
                        // One empty cart slot {"MenuList": []} is added per menu class, so
                        // cartItems index i lines up with rootItems index i; for 3 classes
                        // cartItems gets 3 such objects.
                        for (int i = 0; i < activity.rootItems.length(); i++) {
                            JSONArray jsonarray = new JSONArray();
                            JSONObject neo = new JSONObject();
                            neo.put("MenuList", jsonarray);
                            ActivityCloudMenuList.cartItems.put(neo);
                        }
                        ActivityCloudMenuList.rootAdapter.setMenuClasses(activity.rootItems);

                        // The first class's CloudMenuClassID is stored in shopName; the non-empty
                        // check above guarantees that index 0 exists.
                        activity.shopName = activity.rootItems.getJSONObject(0).getString("CloudMenuClassID");
                        // The second task starts only on this path, after rootItems, cartItems and
                        // shopName have been set.
                        new CloudMenuListTask2(activity, (byte) 0).execute(new String[0]);
                    } else {
                        // An empty class list hides the list and shows the empty-menu view;
                        // cartItems stays as the empty array set above.
                        activity.listLayout.setVisibility(View.GONE);
                        activity.noAllMenuView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With status false the server's msg text is shown; a missing msg throws and
                    // is shown through the catch instead.
                    ToastUtil.show(activity.activity, result.getString("msg"));
                }
            } catch (JSONException e) {
                // Parse errors show the exception message itself, not the generic error string
                // used for a null result.
                ToastUtil.show(activity.activity, e.getMessage());
            }
        }

    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

}
