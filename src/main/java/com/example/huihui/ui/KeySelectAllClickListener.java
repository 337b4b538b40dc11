/*
 * Filters the key list in MyKeyInfoActivity according to useCheckBox. When the box is checked,
 * only keys whose keyStatus is "0" are rendered; when it is unchecked, all of activity.keys are
 * rendered again.
 */
package com.example.huihui.ui;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class KeySelectAllClickListener implements View.OnClickListener {
	final MyKeyInfoActivity activity;
	KeySelectAllClickListener(MyKeyInfoActivity activity){
		this.activity = activity;
	}
    @Override
    public final void onClick(View view) {
    	// Cleared on every click, before either branch, so no key stays selected across a change
    	// of the rendered list.
    	this.activity.selectedKeys.clear();
		if(this.activity.useCheckBox.isChecked()){
			this.activity.useCheckBox.setButtonDrawable(R.drawable.comm_check_box_selected);
			JSONArray keyList = new JSONArray();
			for(int i = 0; i<this.activity.keys.length();i++){
				try {
					// A key that lacks keyStatus, or is not an object, is skipped, and the loop
					// continues with the next one.
					JSONObject key = this.activity.keys.getJSONObject(i);
					String status = key.getString("keyStatus");
					if("0".equals(status)){
						keyList.put(key);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			this.activity.renderKeys(keyList);
		}else{
			this.activity.useCheckBox.setButtonDrawable(R.drawable.comm_check_box_def);
			this.activity.renderKeys(this.activity.keys);
		}
    }
}
