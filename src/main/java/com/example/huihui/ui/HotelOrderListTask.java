/*
 * Loads one page of the account's hotel orders in the background and shows it in the list owned by
 * a TongchengHotelOrders screen. onPreExecute opens a wait dialog. doInBackground posts the page
 * request and parses the reply. onPostExecute closes the dialog and then fills, extends or empties
 * the list. The screen's pageIndex field is shared state: this task reads it to choose between
 * replacing and appending, and lowers it again when a page brings nothing.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类说明：获取酒店订单列表
 */
final class HotelOrderListTask extends AsyncTask {
	/**
	 * Screen whose activity, stored values, adapter, list view, empty-state layout and page
	 * counter this task reads and changes.
	 */
	final TongchengHotelOrders orders;

	private HotelOrderListTask(TongchengHotelOrders hotelorderlist) {
		super();
		this.orders = hotelorderlist;
	}

	/**
	 * The byte argument is not used; this overload is the one other classes in the package can
	 * call.
	 */
	HotelOrderListTask(TongchengHotelOrders hotelorderlist, byte b) {
		this(hotelorderlist);
	}

	/**
	 * Expects params[0] to be the page number as text and asks for at most 20 orders, with the
	 * other filters empty or "0". Any failure, in the request or in parsing the reply as JSON, is
	 * logged and returned as null.
	 */
	private JSONObject fetchOrders(String... params) {
		try {
			String postUrl = "http://203.0.113.10:8014/Hotel/GetTCHotelOrderList.ashx";

			String ontid = orders.readString(AppKeys.accountKey);

			String response = HttpUtils
					.request(orders.activity, postUrl,
							new BasicNameValuePair("pageIndex", params[0]),
							new BasicNameValuePair("pageSize", "20"),
							new BasicNameValuePair("startDate", ""),
							new BasicNameValuePair("endDate", ""),
							new BasicNameValuePair("orderStatus", "0"),
							new BasicNameValuePair("orderId", ""),
							new BasicNameValuePair("bookMan", ""),
							new BasicNameValuePair("bookMobile", ontid),
							new BasicNameValuePair("guestName", ""),
							new BasicNameValuePair("orderType", "0"));
			return new JSONObject(response);
		} catch (Exception e) {
			Log.e(TongchengHotelOrders.TAG, "网络请求失败", e);
			return null;
		}
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		// The cast works only when execute was given a String[]; a plain Object[] would throw
		// ClassCastException.
		return fetchOrders((String[]) arg0);
	}

	@Override
	protected final void onPostExecute(Object ret) {
		JSONObject jsonRet = (JSONObject) ret;

		Activity activity = this.orders.activity;
		// The dialog from onPreExecute is closed before any branch runs, so it also closes when
		// the reply is unusable.
		DialogHelper.dismiss();

		if (jsonRet == null) {
			// Page 1 is left alone; a later page drops the counter by one, e.g. 3 becomes 2.
			if (orders.pageIndex > 1) {
				orders.pageIndex--;
			}
			ToastUtil.show(
					this.orders.activity,
					this.orders.activity.getString(
							R.string.message_response_error));
		} else {
			try {
				// 取得返回结果
				boolean status = jsonRet.getBoolean("status");
				if (status) {
					// getJSONArray throws JSONException when the key is missing or not an array,
					// which ends in the catch below.
					JSONArray orderList = jsonRet.getJSONArray("orderList");

					if (orders.pageIndex == 1) {
						// An empty first page means no orders at all: the adapter is cleared, the
						// list and its pull-to-load are disabled and hidden, and the empty layout
						// shows. The return skips the re-enabling below.
						if (orderList == null || orderList.length() == 0) {
							orders.orderAdapter.clear();
							orders.listView.setEnabled(false);
							orders.listView.setPullLoadEnabled(false);
							orders.listView.setVisibility(View.GONE);
							orders.noHotelLayout.setVisibility(View.VISIBLE);
							return;
						} else {
							orders.listView.setVisibility(View.VISIBLE);
							orders.noHotelLayout.setVisibility(View.GONE);
							// A first page replaces whatever the adapter held before.
							orders.orderAdapter.setItems(orderList);
						}

					} else {
						if (orderList == null || orderList.length() == 0) {
							// An empty later page adds no rows and steps the counter back by one.
							orders.pageIndex--;
						} else {
							// Later pages are appended after the rows already shown.
							orders.orderAdapter.addItems(orderList);
						}
					}

					// 支持加载更多
					orders.listView.setPullLoadEnabled(true);
					orders.listView.setEnabled(true);

				} else {
					// When status is false, the counter is handled as in the null case and the
					// server's msg is shown.
					if (orders.pageIndex > 1) {
						orders.pageIndex--;
					}
					// 弹出Toast消息
					String message = jsonRet.getString("msg");
					ToastUtil.show(this.orders.activity, message);
				}
			} catch (JSONException e) {
				// A malformed reply gets the same counter rollback and shows the parse error's
				// message.
				if (orders.pageIndex > 1) {
					orders.pageIndex--;
				}
				ToastUtil.show(this.orders.activity, e.getMessage());
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		// Runs on the UI thread before doInBackground; the dialog stays up until onPostExecute
		// dismisses it.
		DialogHelper.show2(this.orders.activity,
				this.orders.activity.getString(R.string.message_title_tip),
				this.orders.activity.getString(R.string.message_wait_load_data));
	}
}
