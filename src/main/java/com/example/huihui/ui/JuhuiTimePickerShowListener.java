/*
 * Click handler that shows the dialog returned by timeSet.getSexDialog on each click; it does not
 * open the time picker.
 */
package com.example.huihui.ui;

import android.view.View;

final class JuhuiTimePickerShowListener implements View.OnClickListener {
	
	private final JuhuiTimeSet timeSet;

	/**
	 * @param timeSet 时间选择公共实例
	 */
	JuhuiTimePickerShowListener(JuhuiTimeSet timeSet) {
		this.timeSet = timeSet;
	}

	@Override
	public final void onClick(View v) {
		
		timeSet.getSexDialog().show();
	}
	
}
