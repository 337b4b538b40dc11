/*
 * Puts a row for the drafted post at the top of FriendDynamic's list with no network call.
 * doInBackground does nothing, and onPostExecute builds the row on the UI thread from the stored
 * nick, photo and member ID plus DynamicDraft's text and image paths. The row is added only when
 * DynamicDraft.busy equals 1; any other value shows an error toast. The new array replaces
 * dynamicArray and goes to the adapter. The list's refresh is then finished and loading
 * re-enabled.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;

import com.example.huihui.config.AppKeys;
import com.example.huihui.pic.DynamicDraft;
import com.example.huihui.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布动态
 * 
 */
final class PublishDynamicTask extends AsyncTask {

	final FriendDynamic dynamic;

	@Override
	protected final Object doInBackground(Object... params) {
		return null;

	}

	@Override
	protected final void onPostExecute(Object result) {
		try {
			if (DynamicDraft.busy == 1) {
				String nickName = dynamic.readString(AppKeys.nickKey);
				String photoMidUrl = dynamic
						.readString(AppKeys.photoMidUrlKey);
				String memberId = dynamic.readString(AppKeys.memberIdKey);
				JSONObject jsonObject = new JSONObject();

				// Every key gets a value, most of them empty strings, so a getString on this row
				// finds each key instead of throwing.
				jsonObject.put("IsPraise", "0");
				jsonObject.put("PhotoMidUrl", photoMidUrl);
				jsonObject.put("NickName", nickName);

				jsonObject.put("FormSvcId", "");
				jsonObject.put("FormActId", "");
				jsonObject.put("FormMerchantShopId", "");
				jsonObject.put("FormdealId", "");
				jsonObject.put("FormTitle", "");
				jsonObject.put("FormSubTitle", "");
				jsonObject.put("FormWebUrl", "");
				jsonObject.put("FormDynamicType", "");
				jsonObject.put("MerchantShopID", "");
				jsonObject.put("DealId", "");
				jsonObject.put("WebUrl", "");
				jsonObject.put("SubTitle", "");
				jsonObject.put("Title", "");
				jsonObject.put("ForwardingContents", "");
				jsonObject.put("FormNickName", "");
				jsonObject.put("FormMemberID", "");
				jsonObject.put("FormDynamicID", "");
				jsonObject.put("DynamicID", "");

				jsonObject.put("ServiceID", "");
				jsonObject.put("ActivityID", "");
				// 会员ID
				jsonObject.put("MemberID", memberId);
				// 动态类型
				jsonObject.put("DynamicType", "OriginalDyn");

				jsonObject.put("Source", "诲诲");
				// 内容
				jsonObject.put("Contents", DynamicDraft.contents);
				jsonObject.put("IsPublic", "");
				// 创建时间
				jsonObject.put("CreateDate", "刚刚");
				JSONArray dynamicPicList = new JSONArray();
				// One picture object is created per draft path, in draft order. Two paths give a
				// list of two objects, each carrying only MidImgUrl.
				for (int i = 0; i < DynamicDraft.paths.size(); i++) {
					JSONObject picObject = new JSONObject();
					picObject.put("MidImgUrl", DynamicDraft.paths
							.get(i));
					dynamicPicList.put(picObject);
				}
				JSONArray dynamicComment = new JSONArray();
				jsonObject.put("DynamicPicList", dynamicPicList);
				jsonObject.put("DynamicComment", dynamicComment);
				// A new post starts with empty comment and forwarded-picture lists.
				jsonObject.put("ForwardingDynPicList", new JSONArray());
				// The pending post goes on top of the rows shown (put(0, ...) would replace the first).
				JSONArray rows = new JSONArray().put(jsonObject);
				// The null check allows the first post before any list has loaded. Old rows are
				// copied after the new one, so 5 old rows become 6 with the new row at index 0.
				for (int i = 0; dynamic.dynamicArray != null && i < dynamic.dynamicArray.length(); i++) {
					rows.put(dynamic.dynamicArray.get(i));
				}
				dynamic.dynamicArray = rows;
				dynamic.adapter.setDynamics(dynamic.dynamicArray);
				dynamic.listView.finishRefresh();
				dynamic.listView.setPullLoadEnabled(true);
				dynamic.listView.setEnabled(true);
			} else {
				ToastUtil.show(dynamic.activity, "发生未知错误！");
			}
		} catch (JSONException e) {
			ToastUtil.show(dynamic.activity, e.getMessage());
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	private PublishDynamicTask(FriendDynamic dynamic) {
		this.dynamic = dynamic;
	}

	PublishDynamicTask(FriendDynamic dynamic, byte marker) {
		this(dynamic);
	}

}
