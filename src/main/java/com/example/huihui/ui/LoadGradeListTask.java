/*
 * Fetches the member's VIP card grades off the UI thread and fills the MyCloudMenuAdd screen with
 * them. A wait dialog is shown first. The background step posts the member ID and the signed key
 * parameter and parses the reply. When the status is true, the "GradeList" array replaces
 * vipGradeArray and the grade grid is bound and refreshed. One price entry per grade is then added
 * to vipPriceArray before the grade prices are shown. A null result or a false status only shows a
 * toast.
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
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

final class LoadGradeListTask extends AsyncTask {
    
    final MyCloudMenuAdd menu;
    
    private LoadGradeListTask(MyCloudMenuAdd menu) {
        this.menu = menu;
    }

    LoadGradeListTask(MyCloudMenuAdd menu, byte unused) {
        this(menu);
    }
    
    @Override protected final Object doInBackground(Object... params) {
        return requestGradeList();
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
                	// The array is replaced before the adapter is set, so getCount and getView
                	// read the new grades.
                	menu.vipGradeArray = jsonObject.getJSONArray("GradeList");
                	menu.gridView.setAdapter(menu.gradeAdapter);
                	menu.gradeAdapter.notifyDataSetChanged();
                	// Each grade gets an entry with its ID and an empty vipPrice, in the same
                	// order as vipGradeArray. Entries are appended to whatever vipPriceArray
                	// already holds.
                	for (int i = 0; i < menu.vipGradeArray.length(); i++) {
                		JSONObject menuTime = new JSONObject();  
                		menuTime.put("VIPCardGradeID", menu.vipGradeArray.getJSONObject(i).getString("VIPCardGradeID"));
                		menuTime.put("vipPrice", "");
                		menu.vipPriceArray.put(menuTime);
					}
                	// Called after vipPriceArray is filled, so each grade already has its price
                	// entry.
                	MyCloudMenuAdd.showGradePrices(menu, menu.vipGradeArray);
                } else {
                    ToastUtil.show(menu.activity, jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                // A missing key or a non-array "GradeList" ends here with the exception message.
                ToastUtil.show(menu.activity, e.getMessage());
            }
        }
    }

    @Override protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(menu.activity, menu.activity.getString(R.string.message_title_tip), menu.activity.getString(R.string.message_wait_load_data));
    }

    /**
     * Returns the parsed reply, or null after logging if the request or the parse fails.
     */
    private JSONObject requestGradeList() {
        JSONObject result = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(menu.activity, AppKeys.memberIdKey);
            NameValuePair memberIdParam = new BasicNameValuePair("MemberId", memberId);
            NameValuePair keyParam = SignKeyBuilder.buildKeyParam(menu.activity);
            // The member ID is sent under "MemberId", capitalized, unlike the lowercase "memberid"
            // the other requests use.
            String json = HttpUtils.request(menu.activity, "http://203.0.113.10:8010/MenuService/VIPCardGradeList.ashx", memberIdParam, keyParam);
            result = new JSONObject(json);
        } catch (Exception e) {
            Log.e(MyCloudMenuAdd.TAG, "网络请求失败", e);
        }
        
        return result;
    }
}
