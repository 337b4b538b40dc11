/*
 * Downloads the user's address book from the server on a background thread and merges it into the
 * device contacts. onPreExecute shows a wait dialog, and doInBackground posts the member id, a
 * signing key parameter and a source tag, then parses the reply. onPostExecute closes the dialog,
 * walks every contact and phone, adds or updates entries through the activity, then reloads its
 * contacts. Network or parse failures in the background yield null, shown as a generic error
 * toast.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

/**
 *
 * 下载通讯录的异步任务线程
 */
final class DownloadContactsTask extends AsyncTask {

	final ActivityPhoneCopy activity;

    DownloadContactsTask(final ActivityPhoneCopy activity) {
    	this.activity = activity;
	}

    /**
     * 向服务器下载通讯录
     */
	private JSONObject fetchContacts() {
    	try {
    		final String memberId = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.memberIdKey);
			final BasicNameValuePair memberid_ = new BasicNameValuePair("memberid", memberId);
			final NameValuePair skey = SignKeyBuilder.buildKeyParam(activity.activity);
			
			final BasicNameValuePair resource = new BasicNameValuePair("resouce", "APP-安卓端");
			final String jsonText = HttpUtils.request(activity.activity, "http://203.0.113.10:8010/AppService/AddressBookDown.ashx", memberid_, skey, resource);
			return new JSONObject(jsonText);
    	} catch (final Exception e) {
    		Log.e(ActivityPhoneCopy.TAG, "网络请求失败", e);
    		return null;
    	}
    }

	@Override
	protected final Object doInBackground(final Object... params) {
		return fetchContacts();
	}
	
	@Override
	protected final void onPostExecute(final Object result) {
		final JSONObject jsonObject = (JSONObject) result;
		DialogHelper.dismiss();
		if (jsonObject == null) {
			ToastUtil.show(activity.activity, activity.activity.getString(R.string.message_response_error));
		} else {
			try {
				final boolean status = jsonObject.getBoolean("status");
				if (status) {
					final String contacts = jsonObject.getString("msg");
					Log.d(ActivityPhoneCopy.TAG, "json:" + contacts);
					// The msg field holds JSON as a string, not an object, so it is parsed a
					// second time to reach ABAddressARR.
					final JSONObject json = new JSONObject(contacts);
					Log.d(ActivityPhoneCopy.TAG, "contact:" + json);

					final JSONArray contactArray = json.getJSONArray("ABAddressARR");
					if (contactArray != null) {
						for (int i = 0; i < contactArray.length(); i++) {
							final JSONObject contact = contactArray.getJSONObject(i);
							final JSONArray phoneArray = contact.getJSONArray("ABGetPhones");
							final String personId = contact.getString("PersonId");
							// A PersonId that is not a number throws NumberFormatException, caught
							// below, which stops processing of the remaining contacts.
							final long personIdl = Long.parseLong(personId);
							final String name = contact.getString("PerLastName");
							for (int j = 0; j < phoneArray.length(); j++) {
								final JSONObject phoneObject = phoneArray.getJSONObject(j);
								final String phone = phoneObject.getString("Phone");
								// A number is skipped only when the name is among the loaded
								// display names and the number is among the loaded phone numbers,
								// each checked on its own list.
								if (activity.displayNames.contains(name) && activity.phoneNumbers.contains(phone)) {

								} else {
									// Otherwise a PersonId already among the raw contact ids
									// updates that contact's phone, and an unknown id creates a
									// new contact with this name and number.
									if (activity.rawContactIds.contains(personId)) {
										activity.updatePhone(personIdl, phone);
									} else {
										activity.addContact(name, phone);
									}
								}
							}
						}
					}
					// Reloads the activity's contacts once the merge is done.
					activity.loadContacts();
				} else {
					ToastUtil.show(activity.activity, jsonObject.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(activity.activity, e.getMessage());
			} catch (NumberFormatException e) {
				ToastUtil.show(activity.activity, e.getMessage());
			}
		}
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(activity.activity, activity.activity.getString(R.string.message_title_tip), activity.activity.getString(R.string.message_wait_load_data));
	}
}
