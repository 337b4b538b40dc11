/*
 * On click, sets the info screen's pending request code to 101, then starts MerchantKeyValueTask
 * with byte 0 and an empty argument.
 */
package com.example.huihui.ui;

import android.view.View;

/**
 * 点击后发起请求的监听器
 *
 */
final class RequestClickListener implements View.OnClickListener {

	private final ActivityBaseInfo info;

	RequestClickListener(ActivityBaseInfo info) {
		this.info = info;
	}

	@Override 
	public void onClick(View v) {   
		info.pendingRequest = 101; 
		new MerchantKeyValueTask(info, (byte) 0).execute("");  
	}
}
