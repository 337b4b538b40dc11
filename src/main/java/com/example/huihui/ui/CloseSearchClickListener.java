/*
 * Finishes the result list, so the user lands back on the screen that started it.
 */
package com.example.huihui.ui;

import android.view.View;

/**
 * 点关键字框回到搜索界面
 */
final class CloseSearchClickListener implements View.OnClickListener {
	final SearchGoodsList list;

	CloseSearchClickListener(SearchGoodsList list) {
		this.list = list;
	}

	@Override
	public final void onClick(View view) {
		list.finish();
	}
}
