/*
 * Opens SelectCityActivity in merchant mode for the chosen area, but only once the area field has
 * text. The area text is kept in unusedTextTwo, and sexType is set to 103 as the code passed to
 * startForResult.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class JuhuiMerchantClickListener implements View.OnClickListener {
	
	private final JuhuiTimeSet timeSet;

	/**
	 * @param timeSet 时间选择公共实例
	 */
	JuhuiMerchantClickListener(JuhuiTimeSet timeSet) {
		this.timeSet = timeSet;
	}

	@Override
	public final void onClick(View v) {
		
		//获取区域
		timeSet.unusedTextTwo = timeSet.areaInput.getText().toString();
		
		timeSet.sexType = 103;
		
		// getText().toString() does not return null, so the empty-string test is what blocks the
		// launch. Whitespace-only text still passes it.
		if (timeSet.unusedTextTwo == null || timeSet.unusedTextTwo.equals("")) {
			timeSet.showMessage("请先选择区域");
			
		} else {
			//选择举办商家
			BasicNameValuePair param1 = new BasicNameValuePair("areaId", timeSet.areaId);
			BasicNameValuePair param2 = new BasicNameValuePair("type", "merchant");
			ActivityLauncher.startForResult(timeSet.activity, SelectCityActivity.class, timeSet.sexType, new NameValuePair[]{param1, param2});
		}
	}
	
}
