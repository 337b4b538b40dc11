/*
 * Lists JSON entries as rows with a title, a modification date and intro text. setItems replaces
 * the backing array, addItems appends to it and clear empties it, and each notifies the list.
 * getView binds rows by position and recycles them through the ZixunViewHolder in the view tag.
 * Its constructor takes no context; the inflater uses the parent view's context instead.
 */
package com.example.huihui.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.huihui.ui.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ZixunAdapter extends BaseAdapter{

	/**
	 * Starts empty so getCount is 0 and addItems has an array to append to before any setItems
	 * call.
	 */
	private JSONArray items = new JSONArray();
	private static String TAG = "ZixunAdapter";

	
	public final void clear(){
		items = new JSONArray();
		this.notifyDataSetChanged();
	}
	
	/**
	 * The array is kept by reference and a null argument is ignored.
	 */
	public final void setItems(JSONArray items){
		if (items != null){
			this.items = items;
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * Elements are put into the current array one by one, and the list is notified once after the
	 * loop.
	 */
	public final void addItems(JSONArray items) throws JSONException  {
		if (items != null){
			int len = items.length();
			for (int i = 0; i < len; i++) {
				this.items.put(items.get(i));
			}
			this.notifyDataSetChanged();
		}
	}
	
	@Override
	public final int getCount() {
		return this.items.length();
	}

	@Override
	public final Object getItem(int position) {
		Object item = null;
		try {
			// An out-of-range position is logged, and null is returned.
			item = this.items.get(position);
		} catch (JSONException e) {
			Log.e(TAG, "", e);
		}
		return item;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		JSONObject item;
		View contentView = convertView;
		ZixunViewHolder holder = null;
		try {
			item = this.items.getJSONObject(position);
			// A row is inflated only when there is none to recycle, and its holder is kept in the
			// tag for reuse.
			if (convertView == null){
				holder = new ZixunViewHolder();
				contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zixun_record_item, null);
				holder.nameView = (TextView)contentView.findViewById(R.id.zixun_name);
				holder.dateView = (TextView)contentView.findViewById(R.id.zixun_date);
				holder.contentView = (TextView)contentView.findViewById(R.id.zixun_content);
				contentView.setTag(holder);
				} 
			else {
				contentView = convertView;
				holder = (ZixunViewHolder)convertView.getTag();
				}
			// getString throws on a missing key, so binding stops at the first of Title,
			// ModifyDate or CoreIntro that is absent.
			holder.nameView.setText(item.getString("Title"));
			holder.dateView.setText(item.getString("ModifyDate"));
			holder.contentView.setText(item.getString("CoreIntro"));
			} 
		catch (JSONException e) {
			// The failure goes to printStackTrace rather than Log, and the row is returned with
			// its views as they stand.
			e.printStackTrace();
		}
		return contentView;
	}
}
