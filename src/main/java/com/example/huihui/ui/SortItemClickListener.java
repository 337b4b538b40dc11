/*
 * Sort list handler that marks the chosen row, shows its label, closes the popup and restarts from
 * page 1 with the new sort type.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.CategoryAdapter;

/**
 * 搜索结果的排序：默认排序重新搜索，其他排序取团购商品
 */
final class SortItemClickListener implements AdapterView.OnItemClickListener {
	final SearchGoodsList list;

	SortItemClickListener(SearchGoodsList list) {
		this.list = list;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// selectedPosition is static on CategoryAdapter, so this highlight is shared by everything
		// that reads it.
		CategoryAdapter.selectedPosition = position;
		list.priceAdapter.notifyDataSetChanged();
		list.priceText.setText((String) list.priceAdapter.getItem(position));
		list.popupWindow.dismiss();
		list.sortType = String.valueOf(position);
		list.pageIndex = 1;
		// Row 0 reruns the normal search; any other row, e.g. 2 with sortType "2", starts
		// DealsFetchTask.
		if (position == 0) {
			list.loadResults();
		} else {
			new DealsFetchTask(list, (byte) 0).execute("");
		}
	}
}
