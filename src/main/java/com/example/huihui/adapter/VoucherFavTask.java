/*
 * Sends one favourite or unfavourite request in the background while a wait dialog is shown. Its
 * parameters are the voucher ID and the option. On a successful status it removes the adapter's
 * row at clickedPosition, whichever option was sent, and shows the server's msg. A failed request
 * or an unparseable reply shows a generic error toast.
 */
package com.example.huihui.adapter;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.ui.R;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class VoucherFavTask extends AsyncTask {
    final TicketAdapter adapter;

    private VoucherFavTask(TicketAdapter adapter) {
		super();
		this.adapter = adapter;
	}

    /**
     * The byte argument is ignored; this only delegates to the private constructor.
     */
    VoucherFavTask(TicketAdapter adapter, byte b) {
        this(adapter);
    }

	/**
     * 发起网络收藏/取消收藏请求<br>
     *
     * @param params voucherId(优惠券ID), option（操作类型 1--收藏，   2--取消收藏）
     * @return JSONObject
     */
    private JSONObject requestFav(String... params) {
    	// params[0] is the voucher ID and params[1] the option. The member ID and a signing key
    	// parameter are added before posting.
    	JSONObject result = null;
    	try {
			//获取MemberID
        	String memberID = UserInfoPrefs.getUserInfo(adapter.activity, AppKeys.memberIdKey);
				NameValuePair memberIdParam = new BasicNameValuePair("memberid", memberID);
				NameValuePair keyParam = SignKeyBuilder.buildKeyParam(this.adapter.activity);
				NameValuePair voucherIdParam = new BasicNameValuePair("voucherId", params[0]);	//优惠券ID
				NameValuePair optionParam = new BasicNameValuePair("option", params[1]); 	//操作类型 1--收藏，   2--取消收藏
			String response = HttpUtils.request(this.adapter.activity,
					"http://203.0.113.77:8010/api/VoucherFav.ashx", memberIdParam, keyParam, voucherIdParam, optionParam);
			result = new JSONObject(response);
		} catch (Exception e) {
			// Any failure, from the network or from parsing the reply, becomes null, which
			// onPostExecute turns into the error toast.
			Log.e(TicketAdapter.TAG, "网络请求失败", e);
			result = null;
		}
		return result;
	}
    
    @Override
    protected final Object doInBackground(Object[] params) {
        // Raw AsyncTask passes the varargs array through. The cast works because every caller
        // hands a String[] as that whole array.
        return requestFav((String[])params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject jsonResult = (JSONObject)result;
        // The wait dialog opened in onPreExecute is closed first, on every outcome.
        DialogHelper.dismiss();
        if (jsonResult == null) {
            ToastUtil.show(adapter.activity, adapter.activity.getString(R.string.message_response_error));
            return;
        }
        try {
            // Example: with 4 items and clickedPosition 1, the new array keeps items 0, 2 and 3.
            if(jsonResult.getBoolean("status")) {
            	// 移走该item
            	JSONArray newItems = new JSONArray();
            	for (int i = 0; i < adapter.items.length(); i++) {
                    if (i != adapter.clickedPosition)
                        newItems.put(adapter.items.getJSONObject(i));
            	}
            	adapter.items = newItems;
                adapter.notifyDataSetChanged();
                ToastUtil.show(adapter.activity,jsonResult.getString("msg"));
            }else {
                ToastUtil.show(adapter.activity,jsonResult.getString("msg"));
            }
        }catch (JSONException e) {
            // A reply without status or msg shows the exception message instead.
            ToastUtil.show(adapter.activity,e.getMessage());
        }
    }

    @Override
    protected final void onPreExecute() {
        // Shows the wait dialog on the UI thread before the background request starts.
        super.onPreExecute();
        DialogHelper.show2(this.adapter.activity, this.adapter.activity.getString(R.string.message_title_tip), this.adapter.activity.getString(R.string.message_wait_load_data));
    }
}
