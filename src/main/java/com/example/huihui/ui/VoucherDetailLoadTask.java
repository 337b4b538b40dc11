/*
 * Loads one voucher's details for TicketDetailActivity and fills its views: merchant name, title,
 * validity range, code, description, logo and a QR image of the code. It also stores the voucher's
 * shop list in activity.items, which the chat and shop click listeners read. The encoder is kept
 * in activity.helper. The voucher id comes from strings[0], and the member id is sent under the
 * lowercase name memberid.
 */
package com.example.huihui.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.google.zxing.WriterException;

import java.io.UnsupportedEncodingException;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ImageLoader2;
import com.example.huihui.util.QrCodeEncoder;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

final class VoucherDetailLoadTask extends AsyncTask {
	final TicketDetailActivity activity;
	
	private VoucherDetailLoadTask(TicketDetailActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("deprecation")
	private JSONObject requestVoucherDetail(String...strings) {
		JSONObject data = null;
		
		try {
			String mid = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.memberIdKey);
			NameValuePair m = new BasicNameValuePair("memberid", mid);
			NameValuePair k = SignKeyBuilder.buildKeyParam(activity.activity);
			NameValuePair voucherId = new BasicNameValuePair("voucherId", strings[0]);
			String url = "http://203.0.113.10:8010/HuiHuiApple/VoucherDetail.ashx";
			String s = HttpUtils.request(activity.activity, url, m, k, voucherId);
			
			data = new JSONObject(s);
		} catch (Exception e) {
			Log.e(TicketDetailActivity.TAG, "网络请求失败", e);
		}
		
		return data;
	}
	
	@Override
	protected final Object doInBackground(Object... arg0) {
		String[] strings = (String[]) arg0;
		
		return requestVoucherDetail(strings);
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		JSONObject data = (JSONObject) result;
		
		DialogHelper.dismiss();
		
		// A null result covers network, parse and index failures inside requestVoucherDetail.
		if (data == null) {
			ToastUtil.show(activity.activity, activity.activity.getString(R.string.message_response_error));
		} else {
			try {
				// Views are set one by one, so a JSONException partway leaves the earlier ones
				// filled and the rest, including items, untouched. The exception text is then
				// shown.
				if (data.getBoolean("status")) {
					JSONObject model = data.getJSONObject("VoucherModel");
					activity.mctNameView.setText(model.getString("AllName"));
					activity.ticketNameView.setText(model.getString("Title"));
					activity.validDateView.setText("有效期：" + model.getString("MinDateTime") + "-" + model.getString("MaxDateTime"));
					activity.ticketCodeView.setText(model.getString("KeyValue"));
					activity.detailView.setText(model.getString("Description"));
					// items is stored before the logo and QR steps, so an encoding failure below
					// does not stop the listeners from using the shop list.
					activity.items = model.getJSONArray("VouMctShopList");
					activity.logoView.setScaleType(ImageView.ScaleType.FIT_XY);
					String logoUrl = model.getString("LogoMidUrl");
					ImageLoader2.getInstance(activity.activity).displayImage(activity.logoView, logoUrl, R.drawable.invite_reg_no_photo, 40);
					activity.helper = new QrCodeEncoder();
					// The same KeyValue shown as text is encoded into the scan image.
					String str = model.getString("KeyValue");
					// Encoding errors are only logged. scanCodeView keeps whatever image it had,
					// and the text fields above stay set.
					try {
						Bitmap bitmap = activity.helper.encode(str, 220, 220);
						activity.scanCodeView.setImageBitmap(bitmap);
					} catch (UnsupportedEncodingException e) {
						Log.e(TicketDetailActivity.TAG, "二维码生成失败", e);
					} catch (WriterException e) {
						Log.e(TicketDetailActivity.TAG, "二维码生成失败", e);
					}
				} else {
					ToastUtil.show(activity.activity, data.getString("msg"));					
				}
			} catch (JSONException e) {
				ToastUtil.show(activity.activity, e.getMessage());
			}
		}
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(activity.activity, activity.activity.getString(R.string.message_title_tip),
				activity.activity.getString(R.string.message_wait_load_data));
	}
	
	/**
	 * This constructor is visible to other classes in the package. The byte argument is ignored.
	 */
	VoucherDetailLoadTask(TicketDetailActivity ticketdetailactivity, byte byte0) {
		this(ticketdetailactivity);
	}
}
