/*
 * Back handler for the key screen: it finishes MyKeyActivity, then checks the native radio button
 * and switches the main tab host to the "tab_native" tab through static MainActivity fields.
 */
package com.example.huihui.ui;

import android.view.View;

final class KeyBackClickListener implements View.OnClickListener {
	final MyKeyActivity activity;
	KeyBackClickListener(MyKeyActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
    	this.activity.finish();
    	MainActivity.nativeRadio.setChecked(true);
		MainActivity.tabHost.setCurrentTabByTag("tab_native");
    }
}
