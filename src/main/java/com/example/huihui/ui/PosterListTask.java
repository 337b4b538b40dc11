/*
 * Loads an activity's existing posters into the shared draft. doInBackground sends a signed
 * request for the activity id, and onPostExecute resets every draft list, adds each poster whose
 * bitmap the image cache returns at once, records the cover, and then either refreshes the grid or
 * starts another task. Request or parse failures end as a null result and a toast.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.pic.DynamicDraft;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ImageCache;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PosterListTask extends AsyncTask {

	final PublishedActivity activity;
	
	PosterListTask(final PublishedActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * param[0] must be the activity id; any exception, including a non-JSON reply, is logged and
	 * yields null.
	 */
	private JSONObject requestPosterList(final String... param) {
		JSONObject result = null;
		try {
			String memberId = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.memberIdKey);
			NameValuePair param1 = new BasicNameValuePair("memberId", memberId);
			NameValuePair param2 = SignKeyBuilder.buildKeyParam(activity.activity);
			NameValuePair param3 = new BasicNameValuePair("activityId", param[0]);
			String response = HttpUtils.request(activity.activity, "http://203.0.113.10:8010/HuiHuiApple/ActivityPosterList.ashx", param1, param2, param3);
			result = new JSONObject(response);
		} catch (Exception e) {
			Log.e(PublishedActivity.TAG, "网络请求失败", e);
		}
		return result;
	}
	
	@Override
	protected final Object doInBackground(final Object... params) {
		// Valid when executed with a String array, as in task.execute(new String[]{actId}), since
		// that array itself becomes params.
		return requestPosterList((String[]) params);
	}

	@Override
	protected final void onPostExecute(final Object res) {
		JSONObject result = (JSONObject) res;
		final Activity activity = this.activity.activity;
		DialogHelper.dismiss();
		if (result == null) {
			ToastUtil.show(this.activity.activity, this.activity.activity.getString(R.string.message_response_error));
		} else {
			try {
				if (result.getBoolean("status")) {
					JSONArray arr = result.getJSONArray("ActivityPosterList");
					// The lists are cleared together so paths, bitmaps and cover flags stay
					// index-aligned with the posters added below.
					DynamicDraft.paths.clear();
					DynamicDraft.bitmaps.clear();
					DynamicDraft.loadedCount = 0;
					DynamicDraft.coverFlags.clear();
					DynamicDraft.frontCoverFlags.clear();
					for (int i = 0; i < arr.length(); i++) {
						JSONObject item = arr.getJSONObject(i);						
						String bigurl = item.getString("BigPoster");
						String iscover = item.getString("IsFrontCover");
						Bitmap bitmap = new ImageCache().loadImage(new ImageView(this.activity.activity), bigurl, new PosterImageLoadCallback(this));
						// A poster with no bitmap returned here is skipped entirely, so no path or
						// flag is added for it.
						if (bitmap != null) {
							DynamicDraft.bitmaps.add(bitmap);
							// Stores a local path under the cache directory named after the URL's
							// last segment, e.g. a URL ending in /p1.jpg gives cacheDir/p1.jpg;
							// loadedCount rises with it so ImageLoadRunnable skips these.
							DynamicDraft.paths.add(PublishedActivity.cacheDir + "/" + bigurl.substring(bigurl.lastIndexOf("/") + 1));
							DynamicDraft.loadedCount++;
							if (iscover.equals("1")) {
								DynamicDraft.coverFlags.add(true);
								// Remembers the grid index of the cover; with several covers the
								// last one wins.
								this.activity.lastPosition = DynamicDraft.bitmaps.size() - 1;
							} else {
								DynamicDraft.coverFlags.add(false);
							}
						}
					}
					// 海报还在下载时重新加载；没有海报的活动不用再加载
					if (arr.length() > 0 && (DynamicDraft.bitmaps == null || DynamicDraft.bitmaps.size() == 0)) {
						Log.d(PublishedActivity.TAG, "111111");
						PosterListTask task = new PosterListTask(this.activity);
						// Repeats the whole request for the same activity while the list is
						// non-empty yet no bitmap came back.
						task.execute(new String[]{this.activity.actId});
					} else {
						// 加载数据完成，刷新适配器
						this.activity.adapter.notifyDataSetChanged();
					}
				} else {
					ToastUtil.show(this.activity.activity, result.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
	
}
