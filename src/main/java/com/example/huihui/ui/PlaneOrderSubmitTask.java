/*
 * Submits a plane ticket booking in the background and, on success, moves to the payment screen.
 * doInBackground builds the request from activity.flightJson plus the four strings passed by
 * PlaneOrderSubmitListener. A wait dialog is shown from onPreExecute until onPostExecute. Any
 * exception while building, sending or parsing ends as null and a generic error toast, and a reply
 * with a false status shows its msg.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;
import com.example.huihui.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class PlaneOrderSubmitTask extends AsyncTask {
	final ActivityPlaneOrder activity;

	PlaneOrderSubmitTask(ActivityPlaneOrder activityPlaneOrder) {
		activity = activityPlaneOrder;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(activity.activity, activity.activity
				.getString(R.string.message_title_tip), activity.activity
				.getString(R.string.message_wait_load_data));
	}

	/**
	 * 提交订单
	 */
	private JSONObject submitOrder(String... params) {
		JSONObject json = null;
		try {
			// params must hold name, card number, gender and phone at indexes 0 to 3, as
			// PlaneOrderSubmitListener builds them.
			String memberid = UserInfoPrefs.getUserInfo(activity.activity,
					AppKeys.memberIdKey);
			BasicNameValuePair parame1 = new BasicNameValuePair("memberid",
					memberid);
			// officeID, pnr, policySource and birthday are sent as empty strings.
			BasicNameValuePair parame2 = new BasicNameValuePair("officeID", "");
			// Each getString throws JSONException if flightJson lacks the key, and the catch below
			// turns that into a null result before any request is sent.
			BasicNameValuePair parame3 = new BasicNameValuePair("clientId",
					activity.flightJson.getString("clientId"));
			BasicNameValuePair parame4 = new BasicNameValuePair(
					"purchasePrice", activity.flightJson
							.getString("purchasePrice"));
			// The request key policyFid is filled from the flight's pid field, while policyId
			// comes from its own key.
			BasicNameValuePair parame5 = new BasicNameValuePair("policyFid",
					activity.flightJson.getString("pid"));
			BasicNameValuePair parame6 = new BasicNameValuePair("policyType",
					activity.flightJson.getString("policyType"));
			BasicNameValuePair parame7 = new BasicNameValuePair("pnr", "");
			BasicNameValuePair parame8 = new BasicNameValuePair("contactTel",
					params[3]);
			BasicNameValuePair parame9 = new BasicNameValuePair("quserName",
					"example_user");
			BasicNameValuePair parame10 = new BasicNameValuePair("flightNum",
					activity.flightJson.getString("flightNum"));
			BasicNameValuePair parame11 = new BasicNameValuePair(
					"airlineCompany", activity.flightJson
							.getString("airlineCompany"));
			BasicNameValuePair parame12 = new BasicNameValuePair("cabin",
					activity.flightJson.getString("cabin"));
			BasicNameValuePair parame13 = new BasicNameValuePair(
					"departureDate", activity.flightJson.getString("dptDate"));
			BasicNameValuePair parame14 = new BasicNameValuePair(
					"departureAirport", activity.flightJson
							.getString("dptCodeName"));
			BasicNameValuePair parame15 = new BasicNameValuePair(
					"arrivalAirport", activity.flightJson
							.getString("arrCodeName"));
			BasicNameValuePair parame16 = new BasicNameValuePair(
					"departureCity", activity.flightJson.getString("dptCity"));
			BasicNameValuePair parame17 = new BasicNameValuePair(
					"arrivalCity", activity.flightJson.getString("arrCity"));
			BasicNameValuePair parame18 = new BasicNameValuePair(
					"departureTime", activity.flightJson.getString("dptTime"));
			BasicNameValuePair parame19 = new BasicNameValuePair("arrivalTime",
					activity.flightJson.getString("arrTime"));
			// Several request keys differ from the flight keys: yPrice comes from yprice,
			// printPrice from oriPrice, and realPrice and price both from discountPrice.
			BasicNameValuePair parame20 = new BasicNameValuePair("yPrice",
					activity.flightJson.getString("yprice"));
			BasicNameValuePair parame21 = new BasicNameValuePair("discount",
					activity.flightJson.getString("discount"));
			BasicNameValuePair parame22 = new BasicNameValuePair(
					"constructionFee", activity.flightJson
							.getString("constructionFee"));
			BasicNameValuePair parame23 = new BasicNameValuePair("fuelTax",
					activity.flightJson.getString("fuelTax"));
			BasicNameValuePair parame24 = new BasicNameValuePair("printPrice",
					activity.flightJson.getString("oriPrice"));
			BasicNameValuePair parame25 = new BasicNameValuePair("realPrice",
					activity.flightJson.getString("discountPrice"));
			BasicNameValuePair parame26 = new BasicNameValuePair("policyId",
					activity.flightJson.getString("policyId"));
			BasicNameValuePair parame27 = new BasicNameValuePair(
					"policySource", "");
			BasicNameValuePair parame28 = new BasicNameValuePair("name",
					params[0]);
			// cardType and ageType are fixed values, so every booking goes out with the same card
			// type and age type.
			BasicNameValuePair parame29 = new BasicNameValuePair("cardType",
					"NI");
			BasicNameValuePair parame30 = new BasicNameValuePair("cardNum",
					params[1]);
			BasicNameValuePair parame31 = new BasicNameValuePair("ageType",
					"0");
			BasicNameValuePair parame32 = new BasicNameValuePair("birthday", "");
			// totalPrice repeats purchasePrice for the single passenger named in this request.
			BasicNameValuePair parame33 = new BasicNameValuePair("totalPrice",
					activity.flightJson.getString("purchasePrice"));
			BasicNameValuePair parame34 = new BasicNameValuePair("gender",
					params[2]);
			BasicNameValuePair parame35 = new BasicNameValuePair("price",
					activity.flightJson.getString("discountPrice"));
			BasicNameValuePair parame36 = new BasicNameValuePair(
					"hhPurchasePrice", activity.flightJson
							.getString("hhPurchasePrice"));
			// This call blocks the worker thread, and the 36 pairs are passed as varargs in the
			// order built above.
			String strJson = HttpUtils.request(activity.activity,
					"http://203.0.113.1:8012/QunarQbBook.ashx", parame1, parame2, parame3,
					parame4, parame5, parame6, parame7, parame8, parame9,
					parame10, parame11, parame12, parame13, parame14, parame15,
					parame16, parame17, parame18, parame19, parame20, parame21,
					parame22, parame23, parame24, parame25, parame26, parame27,
					parame28, parame29, parame30, parame31, parame32, parame33,
					parame34, parame35, parame36);
			json = new JSONObject(strJson);

		} catch (Exception e) {
			// The exception is logged under ActivityPlaneOrder.TAG, and the caller only sees the
			// null result.
			Log.e(ActivityPlaneOrder.TAG, "网络请求失败", e);
		}
		return json;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// This cast works because PlaneOrderSubmitListener passes a String array as the whole
		// varargs array.
		String[] s = (String[]) params;
		return submitOrder(s);
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject jo = (JSONObject) result;
		// The dialog is closed before any branch, so it is gone in every outcome of onPostExecute.
		DialogHelper.dismiss();
		if (jo == null) {
			ToastUtil.show(activity.activity, activity.activity
					.getString(R.string.message_response_error));
		} else {
			try {
				boolean status = jo.getBoolean("status");
				if (status) {
					ToastUtil.show(activity.activity, jo.getString("msg"));
					// The payment screen receives the flight as a JSON string plus the contact
					// name, phone and card number. Name and phone are read from the fields now,
					// not taken from the submitted values.
					BasicNameValuePair plane = new BasicNameValuePair("plane",
							activity.flightJson.toString());
					BasicNameValuePair name = new BasicNameValuePair("name",
							activity.nameEdit.getText().toString().trim());
					BasicNameValuePair phone = new BasicNameValuePair("phone",
							activity.phoneEdit.getText().toString().trim());
					BasicNameValuePair cardNumber = new BasicNameValuePair(
							"cardNumber", activity.passengerCardNumber);
					ActivityLauncher.startWithParams(activity.activity,
							ActivityPlaneOrderPay.class, new NameValuePair[]{
									plane, name, phone, cardNumber});
				} else {
					ToastUtil.show(activity.activity, jo.getString("msg"));
				}
			} catch (JSONException e) {
				// A reply without status or msg shows the exception message as a toast.
				ToastUtil.show(activity.activity, e.getMessage());
			}
		}
	}
}
