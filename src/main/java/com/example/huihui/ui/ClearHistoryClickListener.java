/*
 * Clears the saved search history in historyStore, then the in-memory list, and redraws. It then
 * hides the history title and removes the footer so an empty list shows neither.
 */
package com.example.huihui.ui;

import android.view.View;

/**
 * 清空搜索历史
 */
final class ClearHistoryClickListener implements View.OnClickListener {
	final SearchGoodsActivity activity;

	ClearHistoryClickListener(SearchGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.historyStore.clearSearch();
		activity.searchHistory.clear();
		activity.adapter.notifyDataSetChanged();
		activity.historyTitle.setVisibility(View.GONE);
		activity.resultList.removeFooterView(activity.footView);
	}
}
