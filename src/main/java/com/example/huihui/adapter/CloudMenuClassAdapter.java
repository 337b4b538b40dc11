/*
 * Feeds a category list from a JSONArray of objects with MenuClassName, inflating a fresh row on
 * every call. Each row also gets a badge with the summed item counts that
 * ActivityCloudMenuList.cartItems holds at the same index. The row at the shared static
 * selectedPosition gets orange text.
 */
package com.example.huihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.huihui.ui.ActivityCloudMenuList;
import com.example.huihui.ui.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云菜单左侧菜单类别adapter
 */
public class CloudMenuClassAdapter extends BaseAdapter {
	private JSONArray menuClasses = new JSONArray();
	private Context context;
	/**
	 * Static, so every instance shares it; getView reads it on each call, so a change shows only
	 * after the list redraws.
	 */
	public static int selectedPosition = 0;

	public CloudMenuClassAdapter(Context context){
		this.context = context;
	}
	
	/**
	 * A null argument is ignored and the old categories stay; otherwise the array is kept by
	 * reference.
	 */
	public void setMenuClasses(JSONArray _menuClasses){
		if(_menuClasses != null){
			menuClasses = _menuClasses;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return menuClasses.length();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a position outside the array, since JSONArray.get throws and the
		// exception is swallowed.
		Object obj = null;
		try {
			obj = menuClasses.get(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("static-access")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CloudMenuClassHolder holder = new CloudMenuClassHolder();
		JSONObject menuClass;
		try {
			menuClass = menuClasses.getJSONObject(position);
			view = LayoutInflater.from(context).inflate(R.layout.my_cloud_menu_class_item, null);
			holder.nameView = (TextView)view.findViewById(R.id.name);//左侧菜单名称
			holder.countView = (TextView)view.findViewById(R.id.selectGoods);//左侧菜单名称右侧 选定的商品数量
			holder.nameView.setText(menuClass.getString("MenuClassName"));
			
			//商品数量
			int count = 0;
			// Cart entries are matched to categories by index; a short cartItems or a missing
			// MenuList leaves count at 0. E.g. MenuList counts 2 and 3 give a badge of "5".
			if (ActivityCloudMenuList.cartItems.length() > position && ActivityCloudMenuList.cartItems.getJSONObject(position).has("MenuList")) {
				JSONArray items = ActivityCloudMenuList.cartItems.getJSONObject(position).getJSONArray("MenuList");
				for (int i=0; i<items.length(); i++)
					count += items.getJSONObject(i).getInt("count");
			}
			if (count > 0) {
				holder.countView.setVisibility(View.VISIBLE);
				holder.countView.setText(count+"");
			} else {
				holder.countView.setVisibility(View.GONE);
			}
			//选中项文字变色
			if(position == selectedPosition){
				holder.nameView.setTextColor(context.getResources().getColor(R.color.orange));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If reading the category fails before inflation, the incoming view is returned unchanged.
		return view;
	}

}
