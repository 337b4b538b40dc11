/*
 * Lists search results by reading SelectCityActivity's items list on every call, so the adapter
 * must be told to refresh after that list changes. Each row shows one City name. Recycled views
 * are reused, but the text view is looked up again each time.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.huihui.model.City;

/**
 * 搜索结果适配器
 *
 */
final class SearchListAdapter extends BaseAdapter {
	
	SearchListAdapter(SelectCityActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
	
	SelectCityActivity activity;
	
	private Context context;

	@Override
	public final int getCount() {
		return activity.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		City model = (City) activity.items.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.search_list_item, null);
		}
		// There is no view holder, so this lookup runs for every row bound.
		TextView name = (TextView) convertView.findViewById(R.id.text1);
		name.setText(model.getName());
		return convertView;
	}
}
