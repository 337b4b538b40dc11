/*
 * Feeds the region list held by the MyAddressAdd page into a list view, showing each City's name
 * in a search_list_item row.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.huihui.model.City;

/**
 * 地区列表适配器
 *
 */
final class AddressListAdapter extends BaseAdapter {

	/**
	 * 地址新增页面
	 */
    final MyAddressAdd addressAdd;
	
	/**
	 * 上下文
	 */
	private Context context;
	
	/**
	 * 构造函数
	 * @param addressAdd
	 */
    private AddressListAdapter(MyAddressAdd addressAdd, Context context) {
		this.addressAdd = addressAdd;
		this.context = context;
	}

    /**
     * The byte argument is ignored; this constructor only gives other classes a way to reach the
     * private one.
     */
    AddressListAdapter(MyAddressAdd addressAdd, Context context, byte unused) {
    	this(addressAdd, context);
    }

	/**
	 * 计算列表数目
	 */
	public final int getCount() {
		// Count and items are read from addressAdd.regions on every call, so the adapter keeps no
		// copy of the data.
		return addressAdd.regions.size();
	}

	/**
	 * 获取某列对象
	 */
	public final Object getItem(int position) {
		return addressAdd.regions.get(position);
	}
	
	/**
	 * 获取列id
	 */
	public final long getItemId(int position) {
		return position;
	}
	
	/**
	 * 获取列视图
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Every element of regions must be a City, or this cast throws.
		City city = (City) addressAdd.regions.get(position);
		// A recycled row is reused as it is, and only its text is replaced.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.search_list_item, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.text1);
		textView.setText(city.getName());
		return convertView;
	}
	
}
