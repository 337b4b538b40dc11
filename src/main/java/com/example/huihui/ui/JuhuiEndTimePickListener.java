/*
 * Marks the registration deadline as the picker target with etEndtime, then opens the picker in
 * Date mode with the pattern yy-MM-dd. On confirm, JuhuiTimeConfirmListener writes the value into
 * regStopTimeInput.
 */
package com.example.huihui.ui;

import android.view.View;

/**
 * 报名截至时间点击事件监听器
 */
final class JuhuiEndTimePickListener implements View.OnClickListener {
	
	private final JuhuiTimeSet timeSet;

	/**
	 * @param timeSet 时间选择公共实例
	 */
	JuhuiEndTimePickListener(JuhuiTimeSet timeSet) {
		this.timeSet = timeSet;
	}

	@Override
	public final void onClick(View v) {
		
		timeSet.pickerFieldName = "etEndtime";
		
		//时间选择器初始化
		timeSet.dateType = "Date";
		timeSet.dateFormatPattern = "yy-MM-dd";
		
		timeSet.showTimePicker( timeSet.dateType, timeSet.dateFormatPattern);
	}
	
}
