/*
 * Marks the start-date field as the picker target with etDateS, then opens the picker in Date mode
 * with the pattern yy-MM-dd. On confirm, JuhuiTimeConfirmListener writes the value into
 * startDateInput.
 */
package com.example.huihui.ui;

import android.view.View;

/**
 * 开始日期点击事件监听器
 */
final class JuhuiStartDatePickListener implements View.OnClickListener {
	
	private final JuhuiTimeSet timeSet;

	/**
	 * @param timeSet 时间选择公共实例
	 */
	JuhuiStartDatePickListener(JuhuiTimeSet timeSet) {
		this.timeSet = timeSet;
	}

	@Override
	public final void onClick(View v) {
		
		timeSet.pickerFieldName = "etDateS";
		
		//时间选择器初始化
		timeSet.dateType = "Date";
		timeSet.dateFormatPattern = "yy-MM-dd";
		
		timeSet.showTimePicker( timeSet.dateType, timeSet.dateFormatPattern);
	}
	
}
