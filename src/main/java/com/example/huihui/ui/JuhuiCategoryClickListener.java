/*
 * Opens SelectCityActivity in category mode for a result. It first sets info.counter to 101, the
 * value passed to startForResult; JuhuiProjectClickListener sets the same field to 102.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class JuhuiCategoryClickListener implements View.OnClickListener {
	
	private final JuhuiBaseInfo info;

	/**
	 * @param info 发起聚惠公共实例
	 */
	JuhuiCategoryClickListener(JuhuiBaseInfo info) {
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		info.counter = 101;
		
		BasicNameValuePair param = new BasicNameValuePair("type", "category");
		ActivityLauncher.startForResult(info.activity, SelectCityActivity.class, info.counter, new NameValuePair[]{param});
	}
	
}
