/*
 * Adapts a JSONArray of shop records to list rows that show the shop name, phone, opening hours
 * and modify date. setItems, appendItems and clear change the data and refresh the list. getView
 * keeps the four text views in a MerchantHolder tag so recycled rows are only rebound. Long shop
 * names are shortened before display.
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

public final class MerchantListAdapter2 extends BaseAdapter {
	private static String logTag = "MerchantListAdapter";
	private JSONArray items;

	// 构造器
	public MerchantListAdapter2() {
		this.items = new JSONArray();
	}
	
	public void clear(){
		this.items = new JSONArray();
		notifyDataSetChanged();
	}

	/**
	 * The caller's array is kept by reference. A null argument is ignored, with no refresh.
	 */
	public void setItems(JSONArray objs) {
		if(objs != null) {
			this.items = objs;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Appends every element of objs to the current array, then calls notifyDataSetChanged once.
	 * Null does nothing.
	 */
	public void appendItems(JSONArray objs) throws JSONException {
		if(objs != null) {
			for(int i=0; i<objs.length(); ++i) {
				this.items.put(objs.get(i));
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return this.items.length();
	}

	@Override
	public Object getItem(int position) {
		Object item = null;
		try {
			item = this.items.get(position);
		} catch (JSONException e) {
			Log.e(logTag, "", e);
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		MerchantHolder holder;
		JSONObject jobj;

		try {
			// Reading the entry first means a bad entry skips the whole bind and returns
			// convertView untouched.
			jobj = this.items.getJSONObject(position);
			if (v == null) {
				holder = new MerchantHolder();

				LayoutInflater vi = LayoutInflater.from(parent.getContext());
				v = vi.inflate(R.layout.shop_records_item, null);
				holder.shopName = (TextView) v.findViewById(R.id.shopName);  //商家名称
				holder.shopPhone = (TextView) v.findViewById(R.id.shopPhone);  //商家电话
				holder.shopOpeningTime = (TextView) v.findViewById(R.id.shopOpeningtime);  //商家营业时间
				holder.shopDate = (TextView) v.findViewById(R.id.shopDate);  //商家日期
				v.setTag(holder);
			} else {
				holder = (MerchantHolder) v.getTag();
			}
			String shopName="";
			// Names longer than 18 characters are cut to their first 16 and given "...". A
			// 19-character name shows 16 characters plus "...", while an 18-character name is
			// shown whole.
			if(jobj.getString("ShopName").toString().length()>18){
				shopName=jobj.getString("ShopName").toString().substring(0,16);
				holder.shopName.setText(shopName+"...");
			}else{
				shopName=jobj.getString("ShopName").toString();
				holder.shopName.setText(shopName);
			}
			
			// Phone and opening hours get fixed Chinese labels in front, while the date is shown
			// as stored.
			holder.shopPhone.setText("联系电话："+jobj.getString("Phone").toString());  
			holder.shopOpeningTime.setText("营业时间："+jobj.getString("OpeningHours").toString());
			holder.shopDate.setText(jobj.getString("ModifyDate").toString());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return v;
	}
}
