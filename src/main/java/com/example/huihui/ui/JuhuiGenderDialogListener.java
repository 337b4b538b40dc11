/*
 * Closes the gender dialog, then writes 男, 女 or 不限 into timeSet.sexInput for items 0, 1 and 2.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

/**
 * 选择性别事件监听器
 */
final class JuhuiGenderDialogListener implements DialogInterface.OnClickListener {
	
	private final JuhuiTimeSet timeSet;

	/**
	 * @param timeSet 时间选择公共实例
	 */
	JuhuiGenderDialogListener(JuhuiTimeSet timeSet) {
		this.timeSet = timeSet;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss(); //关闭对话框
		
		//填充控件
		switch (which) {
			case 0:
				timeSet.sexInput.setText("男");
				break;
				
			case 1:
				timeSet.sexInput.setText("女");
				break;
				
			case 2:
				timeSet.sexInput.setText("不限");
				break;
				
		}
	}
	
}
