/*
 * Shows system message records from a JSONArray, each row with the message text (MsgCot) and
 * creation date (CreateDate). setRecords swaps in the caller's array and ignores null,
 * appendRecords copies each element onto the current array, and clear starts a new empty array.
 * Each of these notifies the list to redraw.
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

/**
 * 系统消息适配器
 * 使用ViewHolder显示item
 */
public final class SysMsgAdapter extends BaseAdapter {

	private static String TAG = "SysMsgAdapter";
	/**
	 * 记录集合
	 * */
	private JSONArray records = new JSONArray();

	
	public final void clear() {
		records = new JSONArray();
		this.notifyDataSetChanged();
	}

	public final void setRecords(JSONArray records) {

		// 设置记录
		if (records != null) {
			// The passed array is kept, not copied, so a later appendRecords adds into that same
			// array.
			this.records = records;
			this.notifyDataSetChanged();
		}
	}

	public final void appendRecords(JSONArray records) throws JSONException {
		// 追加记录
		if (records != null) {
			for (int i = 0; i < records.length(); i++) {
				this.records.put(records.get(i));
			}
			this.notifyDataSetChanged();
		}
	}


	@Override
	public final int getCount() {
		// 返回记录集合的数量
		return this.records.length();
	}

	@Override
	public final Object getItem(int pos) {
		// 返回记录集合的数据
		Object obj = null;
		try {
			// An out-of-range index throws JSONException here, so getItem returns null instead.
			obj = this.records.get(pos);
		} catch (JSONException e) {
			Log.e(TAG, "", e);
		}
		return obj;
	}

	@Override
	public final long getItemId(int pos) {
		return pos;
	}

	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		// 获取记录
		JSONObject item;
		
		try 
		{
			item = (JSONObject) this.records.getJSONObject(pos);
			SysMsgViewHolder itemView = null;
			// Views are inflated once per recycled row, and their two text fields are cached in a
			// SysMsgViewHolder tag.
			if (convertView == null) 
			{	
				itemView = new SysMsgViewHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sys_record_item, null);
	
				itemView.content = (TextView) convertView.findViewById(R.id.sys_name);
				itemView.date = (TextView) convertView.findViewById(R.id.sys_date);
				convertView.setTag(itemView);
	
			} 
			else 
			{
				itemView = (SysMsgViewHolder) convertView.getTag();
			}
		
			itemView.content.setText(item.getString("MsgCot"));
			itemView.date.setText(item.getString("CreateDate"));
			
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
		return convertView;
	}
}
