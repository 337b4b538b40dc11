/*
 * Asks the server for the newest app version and compares it with the installed one to decide
 * whether SetActivity shows the update button. The server's version number, package URL and intro
 * are saved through saveString. The two versions are split into parts and compared as integers
 * from left to right. The first differing part decides; when all shared parts match, only a
 * shorter installed version is offered an update.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.ToastUtil;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class VersionCheckTask extends AsyncTask {

	final SetActivity activity;

	private VersionCheckTask(SetActivity activity) {
		super();
		this.activity = activity;
	}

	VersionCheckTask(SetActivity activity, byte b) {
		this(activity);
	}

	/**
	 * Sends only the versionType parameter. Any exception is logged and returns null.
	 */
	private JSONObject fetchVersionInfo() {
		JSONObject jo = null;
		try {
			BasicNameValuePair versionType = new BasicNameValuePair("versionType", "HuiHuiAndroid");
			String response = HttpUtils.request(activity.activity, "http://203.0.113.1:8010/HuiHuiApple/AppsVersion.ashx", versionType);
			jo = new JSONObject(response);
		} catch (Exception e) {
			Log.e(SetActivity.logTag, "网络请求失败", e);
		}
		return jo;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return fetchVersionInfo();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject responseData = (JSONObject) result;

		// Closes SetActivity's progress dialog before any result is handled.
		SetActivity.dismissProgressDialog();
		if (responseData == null) {
			ToastUtil.show(activity.activity, activity.activity.getString(R.string.message_response_error));
		} else {
			try {
				if (responseData.getBoolean("status")) {
					activity.saveString(AppKeys.versionNumberKey, responseData.getJSONObject("appsVersion").getString("versionNumber"));
					activity.saveString(AppKeys.appPkgUrlKey, responseData.getJSONObject("appsVersion").getString("appPkgUrl"));
					activity.saveString(AppKeys.coreIntroKey, responseData.getJSONObject("appsVersion").getString("coreIntro"));

					// latestVersion holds what SetActivity.getVersionName returns, downloadUrl
					// holds the server's versionNumber and updateMessage holds appPkgUrl; the
					// comparison below uses these names as they stand.
					activity.latestVersion = SetActivity.getVersionName(activity.activity);
					activity.downloadUrl = responseData.getJSONObject("appsVersion").getString("versionNumber");
					activity.updateMessage = responseData.getJSONObject("appsVersion").getString("appPkgUrl");

					String[] arraySource_a = SetActivity.splitVersion(activity.latestVersion);
					String[] arraySource_b = SetActivity.splitVersion(activity.downloadUrl);
					// Same length: "1.2" vs "1.3" reaches 2 < 3 at i = 1 and shows the button,
					// while "1.3" vs "1.3" is equal through the last part and shows the
					// latest-version text.
					if (arraySource_a.length == arraySource_b.length) {
						for (int i = 0; i < arraySource_a.length; i++) {
							int num = Integer.parseInt(arraySource_a[i]);
							int com = Integer.parseInt(arraySource_b[i]);
							if (num < com) {

								activity.updateButton.setVisibility(View.VISIBLE);
								activity.currentVersionText.setText("当前版本：" + activity.latestVersion);
								activity.isNewVersionText.setText("已有新版本，可立即升级");
								// Each branch returns as soon as it has set the views, so the loop
								// ends at the first part that decides.
								activity.updateButton.setOnClickListener(new UpgradeClickListener(this));
								return;

							} else if (num > com) {


								activity.currentVersionText.setText("当前版本：" + activity.latestVersion);
								activity.isNewVersionText.setText("此版本为最新版本");
								activity.updateButton.setVisibility(View.GONE);

								return;
							} else {
								if (i == arraySource_a.length - 1) {

									activity.currentVersionText.setText("当前版本：" + activity.latestVersion);
									activity.isNewVersionText.setText("此版本为最新版本");
									activity.updateButton.setVisibility(View.GONE);
									return;
								}
							}
						}
					} else if (arraySource_a.length > arraySource_b.length) {

						// Installed version longer: only the server's parts are compared, so
						// "1.2.1" vs "1.2" matches on both and counts as latest.
						for (int i = 0; i < arraySource_b.length; i++) {
							int num = Integer.parseInt(arraySource_a[i]);
							int com = Integer.parseInt(arraySource_b[i]);
							if (num < com) {


								activity.updateButton.setVisibility(View.VISIBLE);
								activity.currentVersionText.setText("当前版本：" + activity.latestVersion);
								activity.isNewVersionText.setText("已有新版本，可立即升级");
								activity.updateButton.setOnClickListener(new UpgradeClickListener2(this));
								return;

							} else if (num > com) {


								activity.currentVersionText.setText("当前版本：" + activity.latestVersion);
								activity.isNewVersionText.setText("此版本为最新版本");
								activity.updateButton.setVisibility(View.GONE);
								return;
							} else {
								if (i == arraySource_b.length - 1) {

									activity.currentVersionText.setText("当前版本：" + activity.latestVersion);
									activity.isNewVersionText.setText("此版本为最新版本");
									activity.updateButton.setVisibility(View.GONE);
									return;
								}
							}
						}
					} else {
						// Installed version shorter: only its own parts are compared; "1.2" vs
						// "1.2.1" matches through i = 1 and still shows the update button.
						for (int i = 0; i < arraySource_a.length; i++) {
							int num = Integer.parseInt(arraySource_a[i]);
							int com = Integer.parseInt(arraySource_b[i]);
							if (num < com) {

								activity.updateButton.setVisibility(View.VISIBLE);
								activity.currentVersionText.setText("当前版本：" + activity.latestVersion);
								activity.isNewVersionText.setText("已有新版本，可立即升级");
								activity.updateButton.setOnClickListener(new UpgradeClickListener3(this));
								return;

							} else if (num > com) {


								activity.currentVersionText.setText("当前版本：" + activity.latestVersion);
								activity.isNewVersionText.setText("此版本为最新版本");
								activity.updateButton.setVisibility(View.GONE);
								return;
							} else {
								if (i == arraySource_a.length - 1) {

									activity.updateButton.setVisibility(View.VISIBLE);
									activity.currentVersionText.setText("当前版本：" + activity.latestVersion);
									activity.isNewVersionText.setText("已有新版本，可立即升级");
									activity.updateButton.setOnClickListener(new UpgradeClickListener4(this));
									return;
								}
							}
						}
					}

				} else {
					// A false status shows the server's msg through the activity.
					activity.showMessage(responseData.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
