/*
 * Shows a plain list of strings, inflating a new grade_item row on every call. The row at the
 * static selectedPosition gets a light gray background, and the default of -1 matches no row.
 */
package com.example.huihui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.huihui.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分页面list列表的adapter
 */

public class GradeListAdapter extends BaseAdapter {
	private Context context;
	private List<String> items = new ArrayList<String>();
	// 选中的内容
	public static int selectedPosition = -1;

	public GradeListAdapter(Context context, List<String> items) {
		this.context = context;
		// The caller's list is kept by reference, so later edits to it show on the next redraw.
		this.items = items;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		GradeListHolder holder = new GradeListHolder();
		String item = items.get(position);
		// A new view is inflated on every call, so the highlight only ever needs setting, never
		// clearing.
		view = LayoutInflater.from(context).inflate(R.layout.grade_item, null);
		holder.nameView = (TextView)view.findViewById(R.id.name);
		holder.nameView.setText(item);
		//改变背景颜色
        if(position == selectedPosition){
        	view.setBackgroundColor(Color.LTGRAY);
        }
		
		return view;
	}
}
