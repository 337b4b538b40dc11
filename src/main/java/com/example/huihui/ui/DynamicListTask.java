/*
 * Loads one page of another member's dynamics and merges it into the page's list adapter. The task
 * relies on the pageNumber already set on OtherDynamic. Page 1 replaces the adapter contents or
 * shows the empty layout, and later pages are appended. When a later page fails, errors or comes
 * back empty, pageNumber is stepped back by one, so the next load asks for that page number again.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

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
 * 异步拉取动态信息
 * 
 */
final class DynamicListTask extends AsyncTask {
    DynamicListTask(OtherDynamic dynamic) {
        this.dynamic = dynamic;
    }

    @Override
	protected void onPreExecute() {
		super.onPreExecute();
        DialogHelper.show2(this.dynamic.activity, this.dynamic.activity.getString(R.string.message_title_tip),
                this.dynamic.activity.getString(R.string.message_wait_load_data));
	}

    @Override
	protected Object doInBackground(Object... params) {
		// The args must be a String array with the other member's id first and the page index
		// second.
		return loadDynamics((String[]) params);
	}

    @Override
	protected void onPostExecute(Object result) {
		JSONObject jo = (JSONObject) result;
		Activity activity = this.dynamic.activity;
        DialogHelper.dismiss();
		if (null == jo) {
            // A failed first page keeps pageNumber at 1. A failed page 3 goes back to 2, so the
            // next load asks for page 3 again.
            if (this.dynamic.pageNumber > 1) {
                this.dynamic.pageNumber--;
			}
            ToastUtil.show(this.dynamic.activity, this.dynamic.activity.getString(R.string.message_response_error));
		} else {
			try {
				boolean status = jo.getBoolean("status");
				if (status) {
					JSONArray list = jo.getJSONArray("DynamicList");
                    if (this.dynamic.pageNumber == 1) {
						// An empty first page clears the old rows and shows the empty layout. The
						// early return skips the two enable calls at the end.
						if (null == list || list.length() == 0) {
                            this.dynamic.dynamicAdapter.clear();
                            this.dynamic.noDynamicLayout.setVisibility(View.VISIBLE);
							return;
						} else {
                            this.dynamic.noDynamicLayout.setVisibility(View.GONE);
                            this.dynamic.dynamicAdapter.setDynamics(list);
						}
                    } else {
						// An empty later page adds nothing and steps pageNumber back, for example
						// from 4 to 3, so it matches the last page that had rows.
						if (null == list || list.length() == 0) {
                            this.dynamic.pageNumber--;
                        } else {
                            this.dynamic.dynamicAdapter.appendDynamics(list);
						}
					}
                    // Reached for a non-empty first page and for every successful later page,
                    // whether or not it had rows.
                    this.dynamic.listView.setPullLoadEnabled(true);
                    this.dynamic.listView.setEnabled(true);
				} else {
                    if (this.dynamic.pageNumber > 1) {
                        this.dynamic.pageNumber--;
					}
                    ToastUtil.show(this.dynamic.activity, jo.getString("msg"));
				}
			} catch (JSONException e) {
				// A parse error gets the same rollback as a failed page.
				if (this.dynamic.pageNumber > 1) {
                    this.dynamic.pageNumber--;
				}
                ToastUtil.show(this.dynamic.activity, e.getMessage());
			}
		}
	}
	
	/**
	 * 请求动态列表数据
	 * 
	 * @param params
	 */
	private JSONObject loadDynamics(String... params) {
		try {
            String memberID = UserInfoPrefs.getUserInfo(this.dynamic.activity, AppKeys.memberIdKey);
			NameValuePair memberid = new BasicNameValuePair("memberid", memberID);
            NameValuePair signKey = SignKeyBuilder.buildKeyParam(this.dynamic.activity);
            // Both params entries must be present. A missing one throws inside the try, so the
            // task returns null and onPostExecute rolls the page back.
            NameValuePair otherIds = new BasicNameValuePair("otherMemberId", params[0]);
            NameValuePair pageNo = new BasicNameValuePair("pageIndex", params[1]);
			String url = "http://203.0.113.10:8010/HuiHuiSpace/DynamicAboutOtherList.ashx";
            String jsonStr = HttpUtils.request(this.dynamic.activity, url, memberid, signKey, otherIds, pageNo);
			JSONObject jsonObject = new JSONObject(jsonStr);
			return jsonObject;
		} catch (Exception e) {
			Log.e("FriendDynamic", "网络请求失败", e);
		}
		return null;
	}

    private final OtherDynamic dynamic;
}
