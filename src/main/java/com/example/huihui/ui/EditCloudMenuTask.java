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
	final MyCloudMenuAdd menuAdd;

	private EditCloudMenuTask(MyCloudMenuAdd paramMyCloudMenuAdd) {
		this.menuAdd = paramMyCloudMenuAdd;
	}

	EditCloudMenuTask(MyCloudMenuAdd paramMyCloudMenuAdd, byte paramByte) {
		this(paramMyCloudMenuAdd);
	}

	private JSONObject submitMenu(String[] values) {
		JSONObject localJSONObject = null;
		try {
			String str1 = UserInfoPrefs.getUserInfo(this.menuAdd.activity,
					AppKeys.memberIdKey);
			BasicNameValuePair localBasicNameValuePair1 = new BasicNameValuePair(
					"memberId", str1);
			NameValuePair localNameValuePair = SignKeyBuilder
					.buildKeyParam(this.menuAdd.activity);
			BasicNameValuePair localBasicNameValuePair2 = new BasicNameValuePair(
					"cloudMenuID", values[0]);
			BasicNameValuePair localBasicNameValuePair3 = new BasicNameValuePair(
					"menuName", values[1]);
			BasicNameValuePair localBasicNameValuePair4 = new BasicNameValuePair(
					"menuPrice", values[2]);
			BasicNameValuePair localBasicNameValuePair5 = new BasicNameValuePair(
					"merchantShopId", values[3]);
			BasicNameValuePair localBasicNameValuePair6 = new BasicNameValuePair(
					"isInside", values[4]);
			BasicNameValuePair localBasicNameValuePair7 = new BasicNameValuePair(
					"vipCardGradeID", values[5]);
			BasicNameValuePair localBasicNameValuePair8 = new BasicNameValuePair(
					"isXG", values[6]);
			BasicNameValuePair localBasicNameValuePair9 = new BasicNameValuePair(
					"xgAmountTotal", values[7]);
			BasicNameValuePair localBasicNameValuePair10 = new BasicNameValuePair(
					"xgAmount", values[8]);
			BasicNameValuePair localBasicNameValuePair11 = new BasicNameValuePair(
					"isDDXF", values[9]);
			BasicNameValuePair localBasicNameValuePair12 = new BasicNameValuePair(
					"isHomeDelivery", values[10]);
			BasicNameValuePair localBasicNameValuePair13 = new BasicNameValuePair(
					"packingPrice", values[11]);
			BasicNameValuePair localBasicNameValuePair14 = new BasicNameValuePair(
					"isZCVIPCardGrade", values[12]);
			BasicNameValuePair localBasicNameValuePair15 = new BasicNameValuePair(
					"menuPrices", values[13]);
			BasicNameValuePair localBasicNameValuePair16 = new BasicNameValuePair(
					"description", values[14]);
			BasicNameValuePair localBasicNameValuePair17 = new BasicNameValuePair(
					"zdyParameter", values[15]);
			BasicNameValuePair localBasicNameValuePair18 = new BasicNameValuePair(
					"isChange", values[16]);
			BasicNameValuePair localBasicNameValuePair19 = new BasicNameValuePair(
					"menuPriceCC", values[17]);
			BasicNameValuePair localBasicNameValuePair20 = new BasicNameValuePair(
					"isZCTJ", values[18]);
			BasicNameValuePair localBasicNameValuePair21 = new BasicNameValuePair(
					"isXZPL", values[19]);
			BasicNameValuePair localBasicNameValuePair22 = new BasicNameValuePair(
					"xzDays", values[20]);
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", "menuImage");
			map.put("path", MyCloudMenuAdd.CONFIG_IMAGE_PATH);
			list.add(map);

			String str3 = HttpUtils.request(this.menuAdd.activity,
					"http://203.0.113.10:8010/app/EditCloudMenu_3.ashx", list,
					localBasicNameValuePair1, localNameValuePair,
					localBasicNameValuePair2, localBasicNameValuePair3,
					localBasicNameValuePair4, localBasicNameValuePair5,
					localBasicNameValuePair6, localBasicNameValuePair7,
					localBasicNameValuePair8, localBasicNameValuePair9,
					localBasicNameValuePair10, localBasicNameValuePair11,
					localBasicNameValuePair12, localBasicNameValuePair13,
					localBasicNameValuePair14, localBasicNameValuePair15,
					localBasicNameValuePair16, localBasicNameValuePair17,
					localBasicNameValuePair18, localBasicNameValuePair19,
					localBasicNameValuePair20, localBasicNameValuePair21,
					localBasicNameValuePair22);
			JSONObject loadResult = new JSONObject(str3);
			localJSONObject = loadResult;

		} catch (Exception localException) {
			Log.e(MyCloudMenuAdd.TAG, "网络请求失败", localException);
		}
		return localJSONObject;
	}

	protected final JSONObject doInBackground(String[] paramArrayOfString) {
		JSONObject localJSONObject = submitMenu(paramArrayOfString);
		return localJSONObject;
	}

	protected final void onPostExecute(JSONObject paramJSONObject) {
		DialogHelper.dismiss();
		if (paramJSONObject == null) {
			ToastUtil.show(this.menuAdd.activity, this.menuAdd.activity
					.getString(R.string.message_response_error));
			return;
		}
		try {
			if (paramJSONObject.getBoolean("status")) {
				ToastUtil.show(this.menuAdd.activity,
						paramJSONObject.getString("msg"));
				this.menuAdd.menuListPage
						.loadChildCategories(this.menuAdd.menuClassId);
				this.menuAdd.finish();
				return;
			}
			ToastUtil.show(this.menuAdd.activity, paramJSONObject
					.getString("msg"));
		} catch (JSONException localJSONException) {
			ToastUtil.show(this.menuAdd.activity, localJSONException
					.getMessage());
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(this.menuAdd.activity, this.menuAdd.activity
				.getString(R.string.message_title_tip), this.menuAdd.activity
				.getString(R.string.message_wait_load_data));
	}
}
