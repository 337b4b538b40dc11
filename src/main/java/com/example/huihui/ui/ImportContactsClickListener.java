/*
 * Builds a JSON upload of the device address book and hands it to the upload task. After showing a
 * wait dialog and reloading the activity's lists of raw contact ids, display names and phone
 * numbers, it groups numbers by raw contact id into one entry per person under ABAddressARR. The
 * upload then starts with that JSON and an empty remark.
 */
package com.example.huihui.ui;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.util.DialogHelper;

/**
 * 导入通讯录按钮的监听器
 */
final class ImportContactsClickListener implements View.OnClickListener {
	
	final ActivityPhoneCopy activity;
	
    ImportContactsClickListener(final ActivityPhoneCopy activity) {
    	this.activity = activity;
    }

    /**
     * 将本机通讯录上传到服务器
     */
    @Override
    public final void onClick(final View v) {
		try {
			DialogHelper.show2(activity.activity, activity.activity.getString(R.string.message_title_tip), activity.activity.getString(R.string.message_wait_load_data));
			activity.loadContacts();
			final JSONObject postObject = new JSONObject();
			final JSONArray contactArray = new JSONArray();
			final List<String> tempRaws = new ArrayList<String>();
			// The lists are read as index-aligned: row j pairs rawContactIds[j] with
			// phoneNumbers[j], and the same raw id may appear in several rows.
			for (int i = 0; i < activity.rawContactIds.size(); i++) { //一人一条
				final JSONObject contactObject = new JSONObject();
				final JSONArray phoneArray = new JSONArray();
				for (int j = 0; j < activity.rawContactIds.size(); j++) {
					// tempRaws marks ids already emitted, so only the first row of each id
					// collects phones; for ids r1, r1, r2 the passes give r1 two phones, then
					// none, then r2 one.
					if (activity.rawContactIds.get(j).equals(activity.rawContactIds.get(i)) && !tempRaws.contains(activity.rawContactIds.get(i))) {
						final JSONObject phoneObject = new JSONObject();
						phoneObject.put("PhoneLabel", "移动");
						phoneObject.put("Phone", activity.phoneNumbers.get(j));
						phoneArray.put(phoneObject);
					}
				}
				tempRaws.add(activity.rawContactIds.get(i));
				// Rows whose id was already handled end with an empty phone array and are skipped.
				if (phoneArray.length() != 0) {
					Date   d1   =   new Date();  //获取当前系统时间
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   //设置格式
					String dateString = formatter.format(d1);
					
					contactObject.put("Perlastknow", dateString);
					contactObject.put("PersonId", activity.rawContactIds.get(i));
					contactObject.put("PerLastName", activity.displayNames.get(i));
					contactObject.put("ABGetPhones", phoneArray);
					contactObject.put("PerFirstName", "");
					contactObject.put("Perorganization", "");
					contactArray.put(contactObject);
				}
			}
			postObject.put("ABAddressARR", contactArray);
			new UploadContactsTask(activity).execute(new String[]{postObject.toString(), ""});
		} catch (final JSONException e) {
			e.printStackTrace();
		}
    }
}
