/*
 * Toggles one key in or out of MyKeyInfoActivity.selectedKeys, using the button's background as
 * the selected flag. With no background, a click adds the item's keyVal and sets the selected
 * drawable. With any background, a click removes keyVal and clears the background.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.Button;

import org.json.JSONException;
import org.json.JSONObject;

final class KeyToggleClickListener implements View.OnClickListener {
	final MyKeyInfoActivity activity;
	KeyToggleClickListener(MyKeyInfoActivity activity, Button button, JSONObject item) {
        this.activity = activity;
        this.button = button;
        this.item = item;
    }
	private final Button button;
	private final JSONObject item;
    @Override
    public final void onClick(View view) {
    	try {
    		// Unselected buttons must start with a null background; a button given any other
    		// background would count as selected on its first click.
    		if(this.button.getBackground()==null){
    			this.activity.selectedKeys.add(this.item.getString("keyVal"));
    			this.button.setBackgroundResource(R.drawable.mykey_btn_selected);
    		}else{
    			this.activity.selectedKeys.remove(this.item.getString("keyVal"));
                this.button.setBackgroundDrawable(null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
}
