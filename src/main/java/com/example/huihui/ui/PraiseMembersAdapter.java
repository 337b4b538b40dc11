/*
 * List adapter over the members.members JSON array of a PraiseMembers screen, showing each entry's
 * NickName in a search_list_item row. The array is read on every call, so count and rows follow
 * changes to it once the list is refreshed.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

final class PraiseMembersAdapter extends BaseAdapter {
	private Context context;
	final PraiseMembers members;

	private PraiseMembersAdapter(PraiseMembers santiviewer, Context context) {
		super();
		members = santiviewer;
		this.context = context;
	}

	PraiseMembersAdapter(PraiseMembers santiviewer, Context context, byte b) {
		this(santiviewer, context);
	}

	@Override
	public final int getCount() {
		return members.members.length();
	}

	@Override
	public final Object getItem(int position) {
		Object object = null;
		try {
			// An out-of-range position makes JSONArray.get throw, and null is returned.
			object = members.members.get(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		JSONObject object;
		try {
			object = members.members.getJSONObject(position);
			// A row is inflated only when no recycled view is given; a recycled row just gets its
			// text replaced.
			if (convertView == null)
				convertView = LayoutInflater.from(context).inflate(
						R.layout.search_list_item, null);
			TextView textView = (TextView) convertView
					.findViewById(R.id.text1);
			textView.setText(object.getString("NickName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}

}
