/*
 * Backs the alphabetical city list by reading rows straight from the SortModel list held by
 * SelectCity, so the count and content follow that list whenever the adapter is refreshed. Each
 * row shows a letter header only on the first city of its letter group. That first city is found
 * by the linear scan in getPositionForSection, which the letter side bar listener also calls to
 * jump to a group.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.huihui.sortlistview.SortModel;

/**
 * 城市列表适配器
 *
 */
final class CityIndexAdapter extends BaseAdapter {
	
	CityIndexAdapter(SelectCity selectCity, Context context) {
		this.selectCity = selectCity;
		this.context = context;
	}
	
	SelectCity selectCity;
	private Context context;

	/**
	 * 根据分类首字母的Char ascii值获取其第一次出现的位置，没有则返回-1
	 */
	public final int getPositionForSection(int section) {
		// Returns the first match, so the list must be sorted by letter for that index to start a
		// contiguous group. For example, letters [B, B, C] give 0 for 'B' and 2 for 'C'.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = ((SortModel) selectCity.sortedCities.get(i)).getSortLetter();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public final int getCount() {
		return selectCity.sortedCities.size();
	}

	@Override
	public final Object getItem(int position) {
		return selectCity.sortedCities.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CityItemViewHolder cityItemViewHolder = null;
		final SortModel mContent = (SortModel) selectCity.sortedCities.get(position);
		if (convertView == null) {
			cityItemViewHolder = new CityItemViewHolder();
			// A holder is created only for fresh views and kept in the tag, so recycled rows skip
			// the findViewById lookups.
			convertView = LayoutInflater.from(context).inflate(R.layout.select_city_item, null);
			
			cityItemViewHolder.catalog = (TextView) convertView
					.findViewById(R.id.catalog);
			cityItemViewHolder.cityName = (TextView) convertView
					.findViewById(R.id.cityName);
			convertView.setTag(cityItemViewHolder);
		} else {
			cityItemViewHolder = (CityItemViewHolder) convertView.getTag();
		}

		// 获取当前分类首字母第一次出现的位置
		int section = getPositionForSection(((SortModel) selectCity.sortedCities.get(position))
				.getSortLetter().charAt(0));

		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == section) {
			// For rows [B, B, C], row 1 finds B first at index 0, so 1 != 0 and its header is
			// hidden.
			cityItemViewHolder.catalog.setVisibility(View.VISIBLE);
			cityItemViewHolder.catalog.setText(mContent.getSortLetter());
		} else {
			cityItemViewHolder.catalog.setVisibility(View.GONE);
		}

		// The sort model's phone field holds the city name, as filled in by CityListLoadTask.
		cityItemViewHolder.cityName.setText(mContent.getPhone());

		return convertView;
	}
}
