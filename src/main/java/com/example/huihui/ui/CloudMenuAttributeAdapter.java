/*
 * Lists the attribute groups of the currently selected cloud menu entry, one row per element of
 * its "AttributeList" array. Each call reads activity.menuArray at activity.menuPosition, so the
 * rows follow whatever position the activity holds when the list is refreshed. Each row shows the
 * group's "AttributeName" and a nested grid fed by a new CategoryMenuAdapter over the group's
 * "ValueList". That adapter is also stored in activity.sideAdapter, so after a layout pass the
 * field holds the adapter of the last row bound.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

final class CloudMenuAttributeAdapter extends BaseAdapter {
	final ActivityCloudMenuCustom activity;

	CloudMenuAttributeAdapter(ActivityCloudMenuCustom activity,
			Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	public final int getCount() {
		int count;
		try {
			// A missing menu entry or "AttributeList" key counts as zero rows, so the list shows
			// nothing instead of failing.
			count = activity.menuArray.getJSONObject(activity.menuPosition).getJSONArray("AttributeList").length();
		} catch (JSONException e) {
			e.printStackTrace();
			count = 0;
		}
		return count;
	}

	public final Object getItem(int position) {
		Object item;
		try {
			item = activity.menuArray.getJSONObject(activity.menuPosition).getJSONArray("AttributeList").get(position);
		} catch (JSONException e) {
			e.printStackTrace();
			item = null;
		}
		return item;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		JSONObject object;
		try {
			GridHolder holder;
			object = activity.menuArray.getJSONObject(activity.menuPosition).getJSONArray("AttributeList").getJSONObject(position);

			if (view == null) {
				holder = new GridHolder();
				// Only a freshly inflated row looks up its title and grid views; a recycled row
				// reuses the holder stored in its tag.
				view = LayoutInflater.from(context).inflate(R.layout.activity_order_menu_custom_item, null);
				holder.title = ((TextView) view.findViewById(R.id.txtCategory));
				holder.grid = ((GridView) view.findViewById(R.id.listview_item_gridview));
				view.setTag(holder);
			} else {
				holder = (GridHolder) view.getTag();
			}
			holder.title.setText(object.getString("AttributeName"));
			activity.sideAdapter = new CategoryMenuAdapter(activity,
					activity.activity, object.getJSONArray("ValueList"),
					position);
			if (activity.sideAdapter != null)
				holder.grid.setAdapter(activity.sideAdapter);
		} catch (JSONException e) {
			// A JSON error still returns the view, which is null if no recycled view was given, or
			// else keeps its old content.
			e.printStackTrace();
		}
		return view;
	}

	private Context context;
}
