/*
 * Lists the entries of MoreTypesActivity's regions, one row each. A row shows the entry's name and
 * a grid of the "category" entries that regionDao returns for that entry's code. Rows are recycled
 * through a MoreTypesHolder kept in the view's tag.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.example.huihui.R;
import com.example.huihui.adapter.CategoryGridAdapter;
import com.example.huihui.model.City;

final class MoreTypesAdapter extends BaseAdapter {

	final MoreTypesActivity activity;
	private Context context;

	private MoreTypesAdapter(MoreTypesActivity moretypesactivity,
			Context context) {
		activity = moretypesactivity;
		this.context = context;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the private one.
	 */
	MoreTypesAdapter(MoreTypesActivity moretypesactivity, Context context,
			byte byte0) {
		this(moretypesactivity, context);
	}

	@Override
	public final int getCount() {
		return activity.regions.size();
	}

	@Override
	public final Object getItem(int i) {
		return activity.regions.get(i);
	}

	@Override
	public final long getItemId(int i) {
		// The position serves as the id, so ids change if the regions list is reordered.
		return (long) i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		City city = (City)activity.regions.get(i);
		MoreTypesHolder moretypesholder;

		if (view == null) {
			moretypesholder = new MoreTypesHolder();
			// Inflating with a null parent means the row root's own layout params are not applied.
			view = LayoutInflater.from(context).inflate(R.layout.more_type_item, null);
			moretypesholder.categoryText = (TextView) view.findViewById(R.id.txtCategory);
			moretypesholder.gridView = (GridView) view.findViewById(R.id.listview_item_gridview);
			view.setTag(moretypesholder);
		} else {
			moretypesholder = (MoreTypesHolder) view.getTag();
		}
		moretypesholder.categoryText.setText(city.getName());
		// A new grid adapter is built and queried on every bind, including recycled rows, so
		// activity.typeAdapter holds the one for the row bound last.
		activity.typeAdapter = new CategoryGridAdapter(
				activity.activity,  activity.regionDao.getCities("category",
						city.getCode()), city.getCode());
		if (activity.typeAdapter!= null)
			moretypesholder.gridView.setAdapter(activity.typeAdapter);
		return view;
	}
}
