/*
 * Loads the signed-in member's saved addresses for the MyAddressList page and fills its list.
 * onPreExecute shows a wait dialog on the UI thread. doInBackground posts the member id and a sign
 * key to the address list service. onPostExecute dismisses the dialog and then fills the adapter,
 * shows the empty layout or toasts an error.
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
final class AddressListLoadTask extends AsyncTask {

	/**
	 * 地址列表页面
	 */
	final MyAddressList addressList;
	
	/**
	 * 构造函数
	 * @param addressList
	 */
	private AddressListLoadTask(MyAddressList addressList) {
		this.addressList = addressList;
	}

	AddressListLoadTask(MyAddressList addressList, byte unused) {
		this(addressList);
	}

	/**
	 * 获取地址列表请求
	 * @return
	 */
	private JSONObject fetchAddressList(){
		JSONObject result = null;
		try {
			String memberId = UserInfoPrefs.getUserInfo(addressList.activity, AppKeys.memberIdKey);
			NameValuePair param1 = new BasicNameValuePair("memberid", memberId);
			NameValuePair param2 = SignKeyBuilder.buildKeyParam(addressList.activity);
			// Any failure here, from the request or from parsing the reply, is logged and leaves
			// result null, which onPostExecute turns into the generic response-error toast.
			String resultString = HttpUtils.request(addressList.activity, "http://203.0.113.10:8010/app/CloudMenuAddressList.ashx", param1, param2);
			result = new JSONObject(resultString);
		} catch (Exception e) {
			Log.e("MyAddressList", "网络请求失败", e);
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
			ToastUtil.show(addressList.activity,
					addressList.activity.getString(R.string.message_response_error));
		} else {
			try {
				// A reply without a boolean "status" raises JSONException, which is reported by
				// toasting its message.
				boolean status = jsonObject.getBoolean("status");
				if (status) {
					JSONArray jsonArray = jsonObject.getJSONArray("AddressList");
					// An empty array clears the adapter, disables and hides the list, and shows
					// emptyLayout in its place.
					if (jsonArray == null || jsonArray.length() == 0) {
						addressList.adapter.clear();
						addressList.listView.setEnabled(false);
						addressList.listView.setPullLoadEnabled(false);
						addressList.listView.setVisibility(View.GONE);
						addressList.emptyLayout.setVisibility(View.VISIBLE);
					} else {
						addressList.listView.setVisibility(View.VISIBLE);
						addressList.emptyLayout.setVisibility(View.GONE);
						addressList.adapter.setItems(jsonArray);
						addressList.listView.setEnabled(true);
						// Pull-to-load is switched off in both branches.
						addressList.listView.setPullLoadEnabled(false);
					}
				} else {
					// When status is false the server's "msg" text is shown and the list is left
					// as it was.
					ToastUtil.show(addressList.activity, jsonObject.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(addressList.activity, e.getMessage());
			}
		}
	}
	
	@Override
    protected final void onPreExecute(){
    	super.onPreExecute();
    	DialogHelper.show2(addressList.activity, 
    			addressList.activity.getString(R.string.message_title_tip), 
    			addressList.activity.getString(R.string.message_wait_load_data));
    }

}
