/*
 * Dialog button handler for the time-set screen that closes the dialog, whichever button index is
 * passed.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

/**
 * 关闭对话框事件监听器
 */
final class JuhuiDialogDismissListener implements DialogInterface.OnClickListener {
	
	private final JuhuiTimeSet timeSet;

	/**
	 * @param timeSet 时间选择公共实例
	 */
	JuhuiDialogDismissListener(JuhuiTimeSet timeSet) {
		this.timeSet = timeSet;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss(); //关闭对话框
	}
	
}
