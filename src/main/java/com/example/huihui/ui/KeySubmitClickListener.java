/*
 * Submit handler: with no keys selected it shows a prompt. Otherwise it opens the Code screen with
 * the whole selection passed as one "keys" parameter.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class KeySubmitClickListener implements View.OnClickListener {
	final MyKeyInfoActivity activity;
	KeySubmitClickListener(MyKeyInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
    	if(this.activity.selectedKeys.size() == 0){
			this.activity.showMessage("请至少选择一个KEY");
		}else{
			// The selection is sent as the toString text of selectedKeys in a single parameter,
			// not as one parameter per key.
			BasicNameValuePair p1 = new BasicNameValuePair("keys",this.activity.selectedKeys.toString());
			ActivityLauncher.startWithParams(this.activity, Code.class, new NameValuePair[]{p1});
		}
    }
}
