/*
 * Sends a new or edited address from the MyAddressAdd page to the address service and reacts to
 * the reply. The caller passes thirteen strings to execute, and doInBackground forwards them to
 * postAddress in a fixed order. The reply's "status" decides the outcome: on success the page
 * toasts and closes after asking the address list to reload, otherwise it just toasts the server
 * message.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址提交异步任务
 *
 */
final class AddressSubmitTask  extends AsyncTask {

	/**
	 * 地址新增页面
	 */
    final MyAddressAdd addressAdd;
	
	/**
	 * 构造函数
	 * @param addressAdd
	 */
    private AddressSubmitTask(MyAddressAdd addressAdd) {
		this.addressAdd = addressAdd;
	}

    AddressSubmitTask(MyAddressAdd addressAdd, byte unused) {
    	this(addressAdd);
    }
    
    /**
     * 提交地址请求
     * @param params
     * @return
     */
    private JSONObject postAddress(String... params){
    	JSONObject result = null;
    	try {
    		String memberId = UserInfoPrefs.getUserInfo(addressAdd.activity, AppKeys.memberIdKey);
    		NameValuePair param1 = new BasicNameValuePair("MemberID", memberId);
    		NameValuePair param2 = SignKeyBuilder.buildKeyParam(addressAdd.activity);
    		NameValuePair param3 = new BasicNameValuePair("Address", params[0]);
    		NameValuePair param4 = new BasicNameValuePair("LinkName", params[1]);
    		NameValuePair param5 = new BasicNameValuePair("LinkPhone", params[2]);
    		NameValuePair param6 = new BasicNameValuePair("PostalCode", params[3]);
    		NameValuePair param7 = new BasicNameValuePair("ProvinceID", params[4]);
    		NameValuePair param8 = new BasicNameValuePair("ProvinceName", params[5]);
    		NameValuePair param9 = new BasicNameValuePair("CityID", params[6]);
    		NameValuePair param10 = new BasicNameValuePair("CityName", params[7]);
    		NameValuePair param11 = new BasicNameValuePair("AreaID", params[8]);
    		NameValuePair param12 = new BasicNameValuePair("AreaName", params[9]);
    		NameValuePair param13 = new BasicNameValuePair("IsDefault", params[10]);
    		NameValuePair param14 = new BasicNameValuePair("Type", params[11]);
    		NameValuePair param15 = new BasicNameValuePair("AddressID", params[12]);
    		// The member id and sign key are sent alongside the thirteen address fields in one
    		// request; any exception is logged under MyAddressAdd.TAG.
    		String resultString = HttpUtils.request(addressAdd.activity, "http://203.0.113.10:8010/app/CloudMenuAddress.ashx", param1, param2, param3, param4, param5, param6, param7, param8, param9, param10, param11, param12, param13, param14, param15);
    		result = new JSONObject(resultString);
    	} catch (Exception e) {
    		Log.e(MyAddressAdd.TAG, "网络请求失败", e);
    	}
    	return result;
    }
    
    /**
     * 在后台执行任务
     */
	protected final Object doInBackground(Object... params) {
		// execute must be given String arguments so that the varargs array is a String[] and this
		// cast succeeds.
		return postAddress((String[]) params);
	}
    
    /**
     * 任务执行后的回调函数
     */
	protected final void onPostExecute(Object result) {
		JSONObject jsonObject = (JSONObject) result;
		DialogHelper.dismiss();
		if (jsonObject == null) {
			ToastUtil.show(addressAdd.activity,
					addressAdd.activity.getString(R.string.message_response_error));
		} else {
			try {
				boolean status = jsonObject.getBoolean("status");
				if (status) {
					ToastUtil.show(addressAdd.activity, jsonObject.getString("msg"));
					//通知地址列表发起重新加载事件
					addressAdd.addressListActivity.loadAddresses();
					// The page closes only on success; when status is false it stays open and only
					// the server message is shown.
					addressAdd.finish();
				} else {
					ToastUtil.show(addressAdd.activity, jsonObject.getString("msg"));
				}
			} catch (JSONException e) {
				// A reply missing "status" or "msg" ends here, with the exception message toasted
				// and the page left open.
				ToastUtil.show(addressAdd.activity, e.getMessage());
			}
		}
	}
    
    @Override
    protected final void onPreExecute() {
    	super.onPreExecute();
    	DialogHelper.show2(addressAdd.activity, 
    			addressAdd.activity.getString(R.string.message_title_tip), 
    			addressAdd.activity.getString(R.string.message_wait_load_data));
    }

}
