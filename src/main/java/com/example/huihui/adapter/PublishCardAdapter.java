/*
 * Lists cards from a JSON array, showing each card's title, the number of shops it supports and
 * its member count. Rows reuse convertView and keep a PublishCardViewHolder in the view tag.
 * setData and clear swap the whole array and redraw.
 */
package com.example.huihui.adapter;

import android.app.Activity;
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

public final class PublishCardAdapter extends BaseAdapter implements
		View.OnClickListener {

	private static String logTag = "PublishCardAdapter";

	private JSONArray items = new JSONArray();

	private Activity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	public PublishCardAdapter(Activity activity) {
		this.activity = activity;
	}

	public final void clear() {
		this.items = new JSONArray();
		this.notifyDataSetChanged();
	}

	/**
	 * A null array is ignored, so the list keeps its rows.
	 */
	public final void setData(JSONArray data) {
		if (data != null) {
			this.items = data;
			this.notifyDataSetChanged();
		}
	}

	/**
	 * 取记录数
	 */
	@Override
	public final int getCount() {
		return this.items.length();
	}

	/**
	 * 取当前项
	 */
	@Override
	public final Object getItem(int i) {
		Object o = null;
		try {
			// An index out of range is logged and gives null.
			o = this.items.get(i);
		} catch (JSONException e) {
			Log.e(logTag, "", e);
		}
		return o;
	}

	/**
	 * 取ID
	 */
	@Override
	public final long getItemId(int i) {
		return i;
	}

	/**
	 * 取视图
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		try {
			JSONObject json = this.items.getJSONObject(position);
			PublishCardViewHolder holder;
			// Only a new view is inflated; a recycled one supplies its holder through the tag.
			if (view != null) {
				holder = (PublishCardViewHolder) view.getTag();
			} else {
				holder = new PublishCardViewHolder();

				LayoutInflater inflater = LayoutInflater.from(parent
						.getContext());
				view = inflater.inflate(R.layout.add_vip_card_item, null);
				holder.titleView = (TextView) view.findViewById(R.id.mctName);
				holder.shopNumView = (TextView) view.findViewById(R.id.shopNum);
				holder.memberNumView = (TextView) view
						.findViewById(R.id.memberNum);
				view.setTag(holder);
			}
			holder.titleView.setText(json.getString("cardTitle"));
			// Counts are read as strings and framed with text; for example, merchentShopCount "3"
			// shows "支持3家门店".
			holder.shopNumView.setText("支持"
					+ json.getString("merchentShopCount") + "家门店");
			holder.memberNumView.setText("共" + json.getString("memberCount")
					+ "名会员");
		} catch (JSONException e) {
			// A missing key is logged, and fields not yet filled keep their text from the recycled
			// view.
			Log.e(logTag, "", e);
		}
		return view;
	}

	/**
	 * 单击
	 */
	@Override
	public final void onClick(View v) {

	}
}
