/*
 * Uploads the cover image stored at FriendDynamic.CONFIG_IMAGE_PATH as the file field frontCover,
 * along with the member ID and signing key. A wait dialog is shown before the request and closed
 * when it returns. On a true status a DynamicConfigTask3 runs next with a single empty string
 * argument. Failures show the server msg, the parser's message or the generic response error.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 上传封面图片
 * 
 */
final class UploadCoverTask extends AsyncTask
{
	private JSONObject uploadCover()
	{
		String url = "http://203.0.113.10:8010/HuiHuiSpace/DynamicConfigAdd.ashx";
		try
		{
			String memberId = UserInfoPrefs.getUserInfo(friendDynamic.activity,
					AppKeys.memberIdKey);
			// 会员ID参数
			NameValuePair memberIdParam = new BasicNameValuePair("memberid",
					memberId);
			// 密钥参数
			NameValuePair keyPatam = SignKeyBuilder
					.buildKeyParam(friendDynamic.activity);
			// The file list holds one entry: a map giving the form field name and the local path
			// to read.
			List<Map<String, String>> fileParams = new ArrayList<Map<String, String>>();

			Map<String, String> files = new HashMap<String, String>();
			files.put("name", "frontCover");
			files.put("path", FriendDynamic.CONFIG_IMAGE_PATH);
			fileParams.add(files);

			String jsonString = HttpUtils.request(friendDynamic.activity, url,
					fileParams, memberIdParam, keyPatam);
			JSONObject jsonObject = new JSONObject(jsonString);
			return jsonObject;
		}
		catch (Exception e)
		{
			// Any failure, whether in the upload or in parsing the reply, returns null, which
			// onPostExecute turns into the generic error toast.
			Log.e("FriendDynamic", "网络请求失败", e);
			return null;
		}
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		return uploadCover();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		JSONObject jsonObject = (JSONObject) result;
		Activity activity = friendDynamic.activity;
		DialogHelper.dismiss();
		if (jsonObject != null)
		{
			try
			{
				boolean status = jsonObject.getBoolean("status");
				if (status)
				{
					// The follow-up task starts from onPostExecute on the UI thread, as
					// AsyncTask.execute requires. It therefore begins only after the upload
					// succeeded and the wait dialog closed.
					DynamicConfigTask3 task = new DynamicConfigTask3(friendDynamic);
					task.execute(new String[] { "" });
				}
				else
				{
					ToastUtil.show(friendDynamic.activity,
							jsonObject.getString("msg"));
				}
			}
			catch (JSONException e)
			{
				ToastUtil.show(friendDynamic.activity, e.getMessage());
			}
		}
		else
		{
			ToastUtil.show(friendDynamic.activity,
					friendDynamic.activity.getString(R.string.message_response_error));
		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		DialogHelper.show2(friendDynamic.activity, friendDynamic.activity.getString(R.string.message_title_tip),
				friendDynamic.activity.getString(R.string.message_wait_load_data));
	}

	private UploadCoverTask(FriendDynamic friendDynamic)
	{
		this.friendDynamic = friendDynamic;
	}

	UploadCoverTask(FriendDynamic friendDynamic, byte marker)
	{
		this(friendDynamic);
	}

	final FriendDynamic friendDynamic;
}
