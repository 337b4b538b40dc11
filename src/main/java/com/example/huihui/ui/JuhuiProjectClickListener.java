/*
 * Opens SelectCityActivity in project mode for the chosen first-level category, after setting
 * info.counter to 102 for startForResult.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class JuhuiProjectClickListener implements View.OnClickListener {
	
	private final JuhuiBaseInfo info;

	/**
	 * @param info 发起聚惠公共实例
	 */
	JuhuiProjectClickListener(JuhuiBaseInfo info) {
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		
		info.counter = 102;
		
		// With no first-level category id, for example before JuhuiActivityDetailTask has filled
		// firstTypeId, only a prompt is shown and nothing is launched.
		if (info.firstTypeId == null || info.firstTypeId.equals("")) {
			info.showMessage("请先选择活动一级类别");
			
		} else {
			BasicNameValuePair param1 = new BasicNameValuePair("categoryId", info.firstTypeId);
			BasicNameValuePair param2 = new BasicNameValuePair("type", "project");
			ActivityLauncher.startForResult(info.activity, SelectCityActivity.class, info.counter, new NameValuePair[]{param1, param2});
		}
	}
	
}
