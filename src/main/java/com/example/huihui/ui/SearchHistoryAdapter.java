/*
 * List adapter that shows each string in the owner's searchHistory list in a search_history_item
 * row. Count, items and rows all read that list at call time, so the owner must call
 * notifyDataSetChanged after changing it.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 搜索历史列表
 */
final class SearchHistoryAdapter extends BaseAdapter {
	final SearchGoodsActivity owner;
	private final Activity activity;

	SearchHistoryAdapter(SearchGoodsActivity owner, Activity activity, byte b) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return owner.searchHistory.size();
	}

	@Override
	public final Object getItem(int position) {
		return owner.searchHistory.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row position doubles as the id.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row is reused when the list offers one, and a new row is inflated only when
		// convertView is null.
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.search_history_item, null);
		}
		TextView wordText = (TextView) view.findViewById(R.id.txtHistory);
		wordText.setText(owner.searchHistory.get(position));
		return view;
	}
}
