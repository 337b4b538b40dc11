/*
 * Adapts the activity's shared sortList to a city ListView, reading the list at every call so
 * later changes show on the next refresh. Each row shows the city text, and the first row of each
 * letter group also shows a letter header, found by scanning for that group's first index.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.huihui.R;
import com.example.huihui.sortlistview.SortModel;

final class CityListAdapter3 extends BaseAdapter {
	final SelectXiechengCity city;

	private CityListAdapter3(SelectXiechengCity activity, Context context) {
		city = activity;
		this.context = context;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the private one.
	 */
	CityListAdapter3(SelectXiechengCity activity, Context context, byte b) {
		this(activity, context);
	}

	public final int getCount() {
		return city.sortList.size();
	}

	public final Object getItem(int position) {
		return city.sortList.get(position);
	}

	public final long getItemId(int i) {
		return i;
	}

	public final View getView(int position, View view, ViewGroup viewgroup) {
		SortModel sortModel = (SortModel) city.sortList.get(position);
		CityItemHolder2 itemHolder;
		// Rows are inflated once and their views cached in the tag; recycled views reuse that
		// holder.
		if (view == null) {
			itemHolder = new CityItemHolder2();
			view = LayoutInflater.from(context).inflate(R.layout.select_city_item, null);
			itemHolder.catalogView = (TextView) view.findViewById(R.id.catalog);
			itemHolder.cityNameView = (TextView) view.findViewById(R.id.cityName);
			view.setTag(itemHolder);
		} else {
			itemHolder = (CityItemHolder2) view.getTag();
		}
		int selectSection = getSectionPosition(((SortModel) city.sortList.get(position)).getSortLetter().charAt(0));
		// E.g. sort letters A, A, B: row 2 is the first B, so it shows header B, while row 1 hides
		// its header.
		if (position == selectSection) {
			itemHolder.catalogView.setVisibility(View.VISIBLE);
			itemHolder.catalogView.setText(sortModel.getSortLetter());
		} else {
			itemHolder.catalogView.setVisibility(View.GONE);
		}

		itemHolder.cityNameView.setText(sortModel.getPhone());

		return view;
	}

	/**
	 * Returns the first index whose upper-cased sort letter equals the given char code, or -1 when
	 * none does; the cost grows with list size.
	 */
	public final int getSectionPosition(int i) {
		int c = -1;
		for (int k = 0; k < getCount(); k++) {
			String sortStr = ((SortModel) city.sortList.get(k)).getSortLetter();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == i) {
				c = k;
				break;
			}
		}

		return c;
	}
	private Context context;
	 }
