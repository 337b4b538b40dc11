/*
 * Writes the picker's current value into the field named by timeSet.pickerFieldName, which each
 * pick listener sets just before it opens the picker.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

/**
 * 确定时间选择控件按钮事件监听器
 */
final class JuhuiTimeConfirmListener implements DialogInterface.OnClickListener {
	
	private final JuhuiTimeSet timeSet;

	/**
	 * @param timeSet 时间选择公共实例
	 */
	JuhuiTimeConfirmListener(JuhuiTimeSet timeSet) {
		this.timeSet = timeSet;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		//显示格式化时间字符串到控件中
		if (timeSet.pickerFieldName.equals("etEndtime")) {
			timeSet.regStopTimeInput.setText(timeSet.timePicker.getValue());
			
		} else if (timeSet.pickerFieldName.equals("etDateS")) {
			timeSet.startDateInput.setText(timeSet.timePicker.getValue());
			
		} else if (timeSet.pickerFieldName.equals("etDateE")) {
			timeSet.endDateInput.setText(timeSet.timePicker.getValue());
			
		} else if (timeSet.pickerFieldName.equals("etTimeS")) {
			timeSet.startTimeInput.setText(timeSet.timePicker.getValue());
			
		} else {
			timeSet.endTimeInput.setText(timeSet.timePicker.getValue());
		}
	}
	
}
