/*
 * Fetches payment records for the stored member id off the main thread. Back on the main thread it
 * either toasts an error or switches to the payment tab and hands it the record array. The owning
 * fragment's progress bar is shown in onPreExecute and hidden again in onPostExecute, and the task
 * reads that fragment's fields directly, so it must run only after its onActivityCreated.
 */
package com.example.huihui.widget;

import android.os.AsyncTask;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.ui.R;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class NoPaymentLoadTask extends AsyncTask {
	final NoPaymentFragment fragment;
	
	private NoPaymentLoadTask(NoPaymentFragment noPaymentFragment) {
		fragment = noPaymentFragment;
	}

	/**
	 * Package-visible constructor used by the fragment and its refresh listener; the byte argument
	 * is ignored.
	 */
	NoPaymentLoadTask(NoPaymentFragment noPaymentFragment, byte unused) {
		this(noPaymentFragment);
	}
	
	/**
	 * Returns the parsed JSON reply, or null when reading the member id, building the key, the
	 * request or parsing throws; the error is only logged.
	 */
	private JSONObject fetchRecords() {
		
		JSONObject out;
		
		String memberId;
		BasicNameValuePair memberParam;
		NameValuePair keyParam;
		String response;
		
		try {
			
			memberId = UserInfoPrefs.getUserInfo(fragment.activity, AppKeys.memberIdKey);
			memberParam = new BasicNameValuePair("memberid", memberId);	
			
			keyParam = SignKeyBuilder.buildKeyParam(fragment.activity);

			response = HttpUtils.request(fragment.activity, "http://203.0.113.10:8010/PayService/PaymentRecord.ashx", memberParam, keyParam);
			
			out = new JSONObject(response);
			
		} catch (Exception ex) {
			
			Log.e(NoPaymentFragment.logTag, "网络请求失败", ex);
			
			out = null;
			
		}
		
		return out;
		
	}

	@Override
	protected final Object doInBackground(Object ... params) {
		return fetchRecords();
	}

	@Override
	protected final void onPostExecute(Object data) {
		
		JSONArray paymentRecord;
		JSONObject result;
		
		result = (JSONObject)data;
		fragment.progressBar.setVisibility(View.INVISIBLE);
		
		if (result == null) {
			ToastUtil.show(fragment.activity, fragment.activity.getString(R.string.message_response_error));
		} else {
			
			try {
				// A reply with status false shows its msg text; a missing status or msg key throws
				// JSONException, which is only printed.
				if (!result.getBoolean("status")) {
					ToastUtil.show(fragment.activity, result.getString("msg"));
				} else {
					
					paymentRecord = result.getJSONArray("paymentRecord");
					// An empty array leaves the current tab as it is; only a non-empty one
					// switches tabs and resets the payment tab to its first record.
					if ((paymentRecord != null) && (paymentRecord.length() > 0)) {
						FragmentTransaction fragmentTransaction;
						
						fragmentTransaction = fragment.activity.getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.hide(fragment.noPaymentFragment).show(fragment.paymentFragment);
                        fragmentTransaction.commit();
                        fragment.paymentFragment.setRecords(paymentRecord);
						
					}
					
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
			
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		
		fragment.progressBar.setVisibility(View.VISIBLE);
		
	}
}
