/*
 * Sends an add-or-remove favorite request for one voucher off the main thread and applies a
 * successful result to the adapter. A wait dialog is shown before the call and dismissed when the
 * result arrives. The adapter's clickedPosition and pendingAction are read only at that point, so
 * they must still describe the tapped row, because they decide which state entry, record and icon
 * change.
 */
package com.example.huihui.adapter;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.ui.R;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从卡券列表添加收藏或取消收藏异步类
 */
final class FavoriteTask extends AsyncTask<String, Void, JSONObject> {

	final TicketAdapter2 adapter;

	FavoriteTask(TicketAdapter2 adapter) {
		super();
		this.adapter = adapter;

	}

	@Override
	protected final JSONObject doInBackground(String... params) {

		JSONObject json = null;
		try {
			// 请求参数
			NameValuePair memberParam = new BasicNameValuePair("memberid",
					UserInfoPrefs.getUserInfo(adapter.activity, AppKeys.memberIdKey));
			// params[0]:voucherId
			NameValuePair voucherParam = new BasicNameValuePair("voucherId",
					params[0]);
			// params[1]:option 1添加收藏 2取消收藏
			NameValuePair optionParam= new BasicNameValuePair("option",
					params[1]);
			// A signing key parameter built from the activity, sent with the member, voucher and
			// option parameters.
			NameValuePair keyParam = SignKeyBuilder.buildKeyParam(adapter.activity);
				
			String responseData = HttpUtils.request(adapter.activity, "http://203.0.113.10:8010/app/VoucherFav.ashx",
					memberParam, keyParam, voucherParam, optionParam);
			// json转换
			json = new JSONObject(responseData);
		} catch (Exception e) {
			// Any failure, whether network or JSON, is logged and leaves json null, which
			// onPostExecute reports as a response error.
			Log.e(TicketAdapter2.TAG, "网络请求失败", e);
		}

		// 返回 json
		return json;
	}

	@Override
	protected void onPostExecute(JSONObject json) {

		DialogHelper.dismiss();

		if (json == null) {
			// 网络开小差
			ToastUtil.show(adapter.activity,
					adapter.activity
							.getString(R.string.message_response_error));
		} else {
			try {
				// 成功
				if (json.getBoolean("status")) {
					int visiblePos = adapter.listView.getFirstVisiblePosition();
					// The child index is the adapter position plus one, minus the first visible
					// position. A row scrolled out of view yields null, and its icon is not
					// touched.
					View view = adapter.listView.getChildAt((adapter.clickedPosition + 1)
							- visiblePos);
					
					TicketViewHolder2 itemView = new TicketViewHolder2();
					itemView = view == null ? null : (TicketViewHolder2) view.getTag();
					// 点击收藏:
					
					if (adapter.pendingAction == 1) {
						// 添加收藏并将联动的icon设置
						adapter.favStates.set(adapter.clickedPosition, "1");
						if (itemView != null)
							itemView.favIcon.setBackgroundResource(R.drawable.star1);
					} else if (adapter.pendingAction == 2) {
						// 取消收藏并将联动的icon设置
						adapter.favStates.set(adapter.clickedPosition, "0");
						if (itemView != null)
							itemView.favIcon.setBackgroundResource(R.drawable.favorite_no);
					}
					((JSONObject) adapter.getItem(adapter.clickedPosition)).put("IsFav", adapter.favStates.get(adapter.clickedPosition));

					ToastUtil.show(adapter.activity, json.getString("msg"));
				} else {
					// 失败 返回不正确的 错误消息
					ToastUtil.show(adapter.activity, json.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(adapter.activity, e.getMessage());
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		// 显示对话框
		DialogHelper.show2(adapter.activity, adapter.activity.getString(R.string.message_title_tip), adapter.activity.getString(R.string.message_wait_load_data));
	}
}
