/*
 * Sends an edited cloud menu to the server on a background thread and handles the JSON reply on
 * the UI thread. onPreExecute shows a wait dialog, doInBackground posts the fields together with
 * the menu image, and onPostExecute dismisses the dialog before any toast or navigation. The
 * caller passes 21 strings in a fixed order, and the task reads them by index. Changing the order
 * on either side sends values under the wrong parameter names. On success the task reloads the
 * owning screen's category list and closes that screen.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

final class EditCloudMenuTask extends AsyncTask<String, Integer, JSONObject> {
	/**
	 * The add/edit screen that supplies the activity, ids and list page. Its activity is read on
	 * the background thread as well as on the UI thread.
	 */
	final MyCloudMenuAdd menuAdd;

	private EditCloudMenuTask(MyCloudMenuAdd cloudMenuAdd) {
		this.menuAdd = cloudMenuAdd;
	}

	/**
	 * Only delegates to the private constructor; the byte argument is ignored.
	 */
	EditCloudMenuTask(MyCloudMenuAdd cloudMenuAdd, byte unused) {
		this(cloudMenuAdd);
	}

	/**
	 * Builds one name/value pair for each entry of values, from index 0 to 20, plus memberId and
	 * the signing key, and returns the parsed reply. Any exception is logged and gives a null
	 * result. This includes an array shorter than 21 entries, a network failure, or a reply that
	 * is not a JSON object.
	 */
	private JSONObject submitMenu(String[] values) {
		JSONObject result = null;
		try {
			BasicNameValuePair memberIdParam = new BasicNameValuePair(
					"memberId", UserInfoPrefs.getUserInfo(this.menuAdd.activity,
					AppKeys.memberIdKey));
			NameValuePair keyParam = SignKeyBuilder
					.buildKeyParam(this.menuAdd.activity);
			BasicNameValuePair cloudMenuIdParam = new BasicNameValuePair(
					"cloudMenuID", values[0]);
			BasicNameValuePair menuNameParam = new BasicNameValuePair(
					"menuName", values[1]);
			BasicNameValuePair menuPriceParam = new BasicNameValuePair(
					"menuPrice", values[2]);
			BasicNameValuePair merchantShopIdParam = new BasicNameValuePair(
					"merchantShopId", values[3]);
			BasicNameValuePair isInsideParam = new BasicNameValuePair(
					"isInside", values[4]);
			BasicNameValuePair vipCardGradeIdParam = new BasicNameValuePair(
					"vipCardGradeID", values[5]);
			BasicNameValuePair isXgParam = new BasicNameValuePair(
					"isXG", values[6]);
			BasicNameValuePair xgAmountTotalParam = new BasicNameValuePair(
					"xgAmountTotal", values[7]);
			BasicNameValuePair xgAmountParam = new BasicNameValuePair(
					"xgAmount", values[8]);
			BasicNameValuePair isDdxfParam = new BasicNameValuePair(
					"isDDXF", values[9]);
			BasicNameValuePair isHomeDeliveryParam = new BasicNameValuePair(
					"isHomeDelivery", values[10]);
			BasicNameValuePair packingPriceParam = new BasicNameValuePair(
					"packingPrice", values[11]);
			BasicNameValuePair isZcVipCardGradeParam = new BasicNameValuePair(
					"isZCVIPCardGrade", values[12]);
			BasicNameValuePair menuPricesParam = new BasicNameValuePair(
					"menuPrices", values[13]);
			BasicNameValuePair descriptionParam = new BasicNameValuePair(
					"description", values[14]);
			BasicNameValuePair zdyParam = new BasicNameValuePair(
					"zdyParameter", values[15]);
			BasicNameValuePair isChangeParam = new BasicNameValuePair(
					"isChange", values[16]);
			BasicNameValuePair menuPriceCcParam = new BasicNameValuePair(
					"menuPriceCC", values[17]);
			BasicNameValuePair isZctjParam = new BasicNameValuePair(
					"isZCTJ", values[18]);
			BasicNameValuePair isXzplParam = new BasicNameValuePair(
					"isXZPL", values[19]);
			BasicNameValuePair xzDaysParam = new BasicNameValuePair(
					"xzDays", values[20]);
			// A one-entry list of name/path maps, naming menuImage and the configured image path,
			// is passed to HttpUtils.request next to the fields.
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", "menuImage");
			map.put("path", MyCloudMenuAdd.CONFIG_IMAGE_PATH);
			list.add(map);

			String response = HttpUtils.request(this.menuAdd.activity,
					"http://203.0.113.10:8010/app/EditCloudMenu_3.ashx", list,
					memberIdParam, keyParam,
					cloudMenuIdParam, menuNameParam,
					menuPriceParam, merchantShopIdParam,
					isInsideParam, vipCardGradeIdParam,
					isXgParam, xgAmountTotalParam,
					xgAmountParam, isDdxfParam,
					isHomeDeliveryParam, packingPriceParam,
					isZcVipCardGradeParam, menuPricesParam,
					descriptionParam, zdyParam,
					isChangeParam, menuPriceCcParam,
					isZctjParam, isXzplParam,
					xzDaysParam);
			result = new JSONObject(response);

		} catch (Exception e) {
			Log.e(MyCloudMenuAdd.TAG, "网络请求失败", e);
		}
		return result;
	}

	protected final JSONObject doInBackground(String[] params) {
		return submitMenu(params);
	}

	/**
	 * Runs on the UI thread. A null result shows the generic error toast. Otherwise "status"
	 * decides between the success path and showing the server's "msg". A missing status or msg key
	 * throws JSONException, and its message is shown instead.
	 */
	protected final void onPostExecute(JSONObject result) {
		DialogHelper.dismiss();
		if (result == null) {
			ToastUtil.show(this.menuAdd.activity, this.menuAdd.activity
					.getString(R.string.message_response_error));
			return;
		}
		try {
			if (result.getBoolean("status")) {
				ToastUtil.show(this.menuAdd.activity,
						result.getString("msg"));
				// Reloads the categories under menuClassId before finishing, so the list page is
				// refreshed after the edit.
				this.menuAdd.menuListPage
						.loadChildCategories(this.menuAdd.menuClassId);
				this.menuAdd.finish();
				return;
			}
			ToastUtil.show(this.menuAdd.activity, result
					.getString("msg"));
		} catch (JSONException e) {
			ToastUtil.show(this.menuAdd.activity, e
					.getMessage());
		}
	}

	/**
	 * Shows the wait dialog, which onPostExecute dismisses as its first step.
	 */
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(this.menuAdd.activity, this.menuAdd.activity
				.getString(R.string.message_title_tip), this.menuAdd.activity
				.getString(R.string.message_wait_load_data));
	}
}
