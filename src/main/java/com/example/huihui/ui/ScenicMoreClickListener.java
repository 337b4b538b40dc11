/*
 * Click listener on the scenic order detail screen that builds a new ScenicCancelPopup on each
 * click. It stores the popup in the screen's orderLoader field, replacing any earlier one, and
 * shows it at the bottom centre of the main view.
 */
package com.example.huihui.ui;

import android.view.Gravity;
import android.view.View;

final class ScenicMoreClickListener implements View.OnClickListener {
	ScenicMoreClickListener(TongchengScenicOrderDetail tongchengscenicorderdetail) {
		this.detail = tongchengscenicorderdetail;
	}

	@Override
	public final void onClick(View v) {
		// 实例化取消弹出窗口
		detail.orderLoader = new ScenicCancelPopup(detail, detail.activity);
		// 显示窗口
		detail.orderLoader.showAtLocation((View) detail.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	final TongchengScenicOrderDetail detail;
}
