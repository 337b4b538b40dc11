/*
 * Fetches the signed-in member's addresses for the MyAddressSelectList page, using the same
 * address list service and reply handling as the list page's loader. A wait dialog is shown in
 * onPreExecute. doInBackground posts the member id and sign key off the UI thread. onPostExecute
 * dismisses the dialog before updating the page.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

/**
 * 地址列表加载异步任务
 *
 */
final class AddressSelectLoadTask extends AsyncTask {

	/**
	 * 地址列表页面
	 */
	final MyAddressSelectList selectList;
	
	/**
	 * 构造函数
	 * @param addressList
	 */
	private AddressSelectLoadTask(MyAddressSelectList addressList) {
		this.selectList = addressList;
	}

	AddressSelectLoadTask(MyAddressSelectList addressList, byte unused) {
		this(addressList);
	}

	/**
	 * 获取地址列表请求
	 * @return
	 */
	private JSONObject fetchAddressList(){
		JSONObject result = null;
		try {
			String memberId = UserInfoPrefs.getUserInfo(selectList.activity, AppKeys.memberIdKey);
			NameValuePair param1 = new BasicNameValuePair("memberid", memberId);
			NameValuePair param2 = SignKeyBuilder.buildKeyParam(selectList.activity);
			// Network or parse errors are caught and logged under "MyAddressSelectList"; the
			// resulting null value produces the response-error toast.
			String resultString = HttpUtils.request(selectList.activity, "http://203.0.113.10:8010/app/CloudMenuAddressList.ashx", param1, param2);
			result = new JSONObject(resultString);
		} catch (Exception e) {
			Log.e("MyAddressSelectList", "网络请求失败", e);
		}
		return result;
	}

	/**
	 * 在后台执行任务
	 */
	protected final Object doInBackground(Object... params) {
		return fetchAddressList();
	}

	/**
	 * 任务执行后的回调函数
	 */
	protected final void onPostExecute(Object result) {
		JSONObject jsonObject = (JSONObject) result;
		DialogHelper.dismiss();
		if (jsonObject == null) {
			ToastUtil.show(selectList.activity,
					selectList.activity.getString(R.string.message_response_error));
		} else {
			try {
				boolean status = jsonObject.getBoolean("status");
				if (status) {
					JSONArray jsonArray = jsonObject.getJSONArray("AddressList");
					// When "AddressList" has no entries, the adapter is cleared and the list is
					// disabled and hidden in favour of emptyLayout.
					if (jsonArray == null || jsonArray.length() == 0) {
						selectList.adapter.clear();
						selectList.listView.setEnabled(false);
						selectList.listView.setPullLoadEnabled(false);
						selectList.listView.setVisibility(View.GONE);
						selectList.emptyLayout.setVisibility(View.VISIBLE);
					} else {
						selectList.listView.setVisibility(View.VISIBLE);
						selectList.emptyLayout.setVisibility(View.GONE);
						// Non-empty data goes to the adapter through setData, and the list is
						// shown and enabled with pull-to-load kept off.
						selectList.adapter.setData(jsonArray);
						selectList.listView.setEnabled(true);
						selectList.listView.setPullLoadEnabled(false);
					}
				} else {
					// A false status shows the server's "msg"; the current list contents stay
					// untouched.
					ToastUtil.show(selectList.activity, jsonObject.getString("msg"));
				}
			} catch (JSONException e) {
				// Missing or mistyped fields in the reply end up here, and the exception message
				// is toasted.
				ToastUtil.show(selectList.activity, e.getMessage());
			}
		}
	}
	
	@Override
    protected final void onPreExecute(){
    	super.onPreExecute();
    	DialogHelper.show2(selectList.activity, 
    			selectList.activity.getString(R.string.message_title_tip), 
    			selectList.activity.getString(R.string.message_wait_load_data));
    }

}
