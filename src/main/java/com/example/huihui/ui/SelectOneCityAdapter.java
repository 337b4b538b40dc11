/*
 * Adapter for SelectOneCity's lettered city list, reading rows directly from the activity's
 * cityItems. Each row shows the city name. getView shows the letter heading only on the first row
 * of its group, found by getPositionForLetter, and the side-bar letter listener uses the same
 * lookup to jump.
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
 * 为ListView填充数据的适配器类
 */
final class SelectOneCityAdapter extends BaseAdapter {
	final SelectOneCity city;
	private Context context;

	private SelectOneCityAdapter(SelectOneCity city, Context context) {
		this.city = city;
		this.context = context;
	}

	// 供SelectOneCity创建实例
	SelectOneCityAdapter(SelectOneCity city, Context context, byte flag) {
		this(city, context);
	}

	/**
	 * 根据字母的ASCII（大写）值来查询ListView中首次出现该字母的位置
	 */
	public final int getPositionForLetter(int letter) {
		// Linear scan over all rows; each stored letter is upper-cased before comparing, so
		// callers pass an upper-case code. Example: letters A, A, B and 'B' gives 2; a letter with
		// no row gives -1.
		for (int i = 0; i < getCount(); i++) {
			if (city.cityItems.get(i).getSortLetter().toUpperCase()
					.charAt(0) == letter) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public final int getCount() {
		return city.cityItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return city.cityItems.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		final SortModel sortModel = (SortModel) this.city.cityItems
				.get(position);
		SelectOneCityViewHolder holder;
		// A recycled row already carries its holder in the tag, so the child views are looked up
		// only once per inflated row.
		if (convertView == null) {
			// 为holder对象的相关属性赋值
			holder = new SelectOneCityViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.select_city_item, null);
			holder.catalog = (TextView) convertView
					.findViewById(R.id.catalog);
			holder.cityName = (TextView) convertView
					.findViewById(R.id.cityName);
			// 通过holder对象存储了每个子项视图对象
			convertView.setTag(holder);
		} else {
			// 每个子项的视图的holder对象从之前存储的holder对象中获取
			holder = (SelectOneCityViewHolder) convertView.getTag();
		}
		// 获取此项首字母在列表中首次出现的位置
		int section = this
				.getPositionForLetter(this.city.cityItems
						.get(position).getSortLetter().charAt(0));

		// Example: with letters A, A, B, row 1 finds section 0, so its heading is hidden; row 2
		// finds 2 and shows "B".
		if (position == section) {
			// 如果当前位置等于该首字母首次出现的位置，即此项位置为该字母分组显示的第一项
			holder.catalog.setVisibility(View.VISIBLE);
			// 设置分组显示的标题文本
			holder.catalog.setText(sortModel.getSortLetter());
		} else {
			// 如果当前此项不是该字母分组的第一项中，则标题文本不可见
			holder.catalog.setVisibility(View.GONE);
		}
		// 设置该分组项的内容文本
		holder.cityName.setText(sortModel.getPhone());

		return convertView;
	}
}
