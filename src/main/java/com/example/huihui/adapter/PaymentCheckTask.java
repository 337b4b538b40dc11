/*
 * Check run before a panic-buying purchase. onPreExecute shows a wait dialog. doInBackground posts
 * the member id, the key parameter from SignKeyBuilder and the goods id to the payment-check
 * endpoint. onPostExecute dismisses the dialog and then either opens PanicBuyingNow or shows
 * toasts explaining the failure. The goods details passed on are read from fields of the owning
 * PanicBuyingGoodsAdapter when the task completes, not when it starts.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.ui.PanicBuyingNow;
import com.example.huihui.ui.R;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class PaymentCheckTask extends AsyncTask {
	final PanicBuyingGoodsAdapter owner;

	PaymentCheckTask(PanicBuyingGoodsAdapter adapter) {
		this.owner = adapter;
	}

	/**
	 * Returns the parsed JSON reply, or null when anything fails, including a missing gid[0], a
	 * network error or a reply that is not a JSON object; the failure is only logged.
	 */
	private JSONObject requestPaymentCheck(String... gid) {
		JSONObject jsonobject;
		try {
			NameValuePair loginName = new BasicNameValuePair("memberid",
					UserInfoPrefs.getUserInfo(this.owner.activity, AppKeys.memberIdKey));
			NameValuePair keyParams = SignKeyBuilder.buildKeyParam(this.owner.activity);
			NameValuePair codeParams = new BasicNameValuePair("panicBuyGoodID",
					gid[0]);
			String response = HttpUtils.request(this.owner.activity,
					"http://203.0.113.10:8010/AppApi/WisdomPaymentCheck_1.ashx", new NameValuePair[] {
							loginName, keyParams, codeParams });
			jsonobject = new JSONObject(response);

		} catch (Exception e) {
			Log.e(PanicBuyingGoodsAdapter.TAG, "网络请求失败", e);
			jsonobject = null;
		}
		
		return jsonobject;
	}

	protected final Object doInBackground(Object[] params) {
		// The execute arguments must arrive as a String array whose first element is the goods id.
		return requestPaymentCheck((String[]) params);
	}

	protected final void onPostExecute(Object jsonObject) {
		JSONObject data = (JSONObject) jsonObject;
		Activity activity = this.owner.activity;
		DialogHelper.dismiss();
		// A null result means the request or parsing failed, so only the generic response-error
		// toast is shown.
		if (data == null) {
			ToastUtil.show(this.owner.activity,
					this.owner.activity.getString(R.string.message_response_error));
			return;
		}
		try {
			// On success the next screen receives the owner's goods id, cover, title, token-use
			// and name fields as name-value parameters.
			if (data.getBoolean("status")) {
				NameValuePair panicBuyGoodID = new BasicNameValuePair("panicBuyGoodID",
						this.owner.panicBuyGoodId);
				NameValuePair logo = new BasicNameValuePair("logo",
						this.owner.frontCover);
				NameValuePair name = new BasicNameValuePair("name",
						this.owner.goodName);
				NameValuePair price = new BasicNameValuePair("price",
						this.owner.goodsTitle);
				NameValuePair TokenUse = new BasicNameValuePair("TokenUse",
						this.owner.inviteTokenUse);
				ActivityLauncher.startWithParams(this.owner.activity,
                        PanicBuyingNow.class,
						new NameValuePair[] { panicBuyGoodID, logo, price,
								TokenUse, name });
				return;
			}
			// On refusal the server's msg is shown first, then a second toast for known codes. For
			// example, ErrorCode "4" adds the sale-has-ended notice, while "6" or any unlisted
			// value adds nothing.
			String labels = data.getString("ErrorCode");
			ToastUtil.show(this.owner.activity,
					data.getString("msg"));
			if (labels.equals("0")) {
				ToastUtil.show(this.owner.activity, "用户信息丢失，请重新登录！");
			} else if (labels.equals("1")) {
				ToastUtil.show(this.owner.activity, "账号已被锁定！");
			} else if (labels.equals("2")) {
				ToastUtil.show(this.owner.activity, "您抢购的商品不存在！");
			} else if (labels.equals("3")) {
				ToastUtil.show(this.owner.activity, "请在活动进行时间内抢购！");
			} else if (labels.equals("4")) {
				ToastUtil.show(this.owner.activity, "商品抢购时间已结束,请等待下次抢购！");
			} else if (labels.equals("5")) {
				ToastUtil.show(this.owner.activity, "商品已被抢光，请等待下次抢购活动！");
			} else if (labels.equals("7")) {
				ToastUtil.show(this.owner.activity, "您的邀请令牌不足，可邀请好友获得令牌！");
			}
		} catch (JSONException e) {
			// A missing status, ErrorCode or msg key ends here, and the exception text becomes the
			// toast.
			ToastUtil.show(this.owner.activity, e.getMessage());
		}

	}

	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(this.owner.activity,
				this.owner.activity.getString(R.string.message_title_tip),
				this.owner.activity.getString(R.string.message_wait_load_data));
	}
}
