/*
 * Loads one page of the member's voucher list into MyTicketListActivity's pull-to-load list.
 * execute takes two strings, the list type and the page number, which are sent with memberid and
 * the signing parameter. activity.page must already hold the page being loaded. Page 1 replaces
 * the adapter's items, or hides the list and shows the no-ticket layout when empty. Later pages
 * are appended, and an empty page, a failed request or a false status step page back by one so the
 * next pull asks for it again.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TicketListFavTask extends AsyncTask {
	TicketListFavTask(MyTicketListActivity myTicketListActivity) {
		activity = myTicketListActivity;
	}

	final MyTicketListActivity activity;

	@Override
	protected final Object doInBackground(Object[] args) {
		// The arguments array itself must be a String[]; too few elements throws inside the try
		// and becomes a null result.
		return fetchVoucherList((String[]) args);
	}

	/**
	 * 请求收藏的代金券列表
	 * 
	 * @param args
	 *            参数，第一项是查询类型：“1”-收藏列表，“2”-已使用列表；第二项是页码
	 * @return 服务器响应
	 */
	private JSONObject fetchVoucherList(String... args) {
		JSONObject result = null;
		try {
			String account = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.memberIdKey);
			NameValuePair format = new BasicNameValuePair("memberid", account);
			NameValuePair option = new BasicNameValuePair("option", args[0]);
			NameValuePair sign = SignKeyBuilder.buildKeyParam(activity.activity);
			NameValuePair pageIndex = new BasicNameValuePair("pageIndex", args[1]);
			String url = "http://203.0.113.10:8010/HuiHuiApple/VocherFavList.ashx";
			String response = HttpUtils.request(activity.activity, url, format, option, sign, pageIndex);
			result = new JSONObject(response);

		} catch (Exception e) {
			Log.e(MyTicketListActivity.TAG, "网络请求失败", e);
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		JSONObject object = (JSONObject) obj;
		DialogHelper.dismiss();

		// 网络错误
		if (object == null) {
			// Steps page back, for example from 3 to 2, so a retried pull requests page 3 again;
			// page 1 is never lowered.
			if (activity.page > 1) {
				activity.page--;
			}
			ToastUtil.show(activity.activity, activity.activity.getString(R.string.message_response_error));
		} else {
			try {

				// 根据响应状态处理数据
				if (object.getBoolean("status")) {
					JSONArray array = object.getJSONArray("VoucherFavList");

					// 第一页
					if (activity.page == 1) {
						// An empty first page disables the list and pull loading and returns
						// before they are re-enabled below.
						if (array == null || array.length() == 0) {

							// 清除适配器数据
							activity.adapter.clearItems();
							activity.listView.setEnabled(false);
							activity.listView.setPullLoadEnabled(false);
							activity.listView.setVisibility(View.GONE);

							// 显示暂无代金券提示
							activity.noTicketLayout.setVisibility(View.VISIBLE);
							return;
						} else {
							activity.listView.setVisibility(View.VISIBLE);
							activity.noTicketLayout.setVisibility(View.GONE);

							// 更新适配器数据
							activity.adapter.setItems(array);
						}
					}

					// 加载后续页
					else {
						if (array == null || array.length() == 0) {
							// An empty later page means nothing more came back, so the counter
							// returns to the last page that loaded.
							activity.page--;
						} else {
							// 追加适配器数据
							activity.adapter.appendItems(array);
						}
					}

					// 设置上拉加载更多状态
					activity.listView.setPullLoadEnabled(true);
					activity.listView.setEnabled(true);
				}

				// 状态标记为false
				else {
					if (activity.page > 1) {
						activity.page--;
					}
					ToastUtil.show(activity.activity, object.getString("msg"));
				}
			} catch (JSONException e) {
				// A missing key ends here without restoring page or showing a toast.
				e.printStackTrace();
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(activity.activity, activity.activity.getString(R.string.message_title_tip), activity.activity.getString(R.string.message_wait_load_data));
	}
}
