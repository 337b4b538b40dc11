/*
 * Supplies the expression panel. The constructor builds the item list "ee_1" to "ee_<count>" plus
 * a trailing "delete_expression". getView then picks each cell's picture from a fixed icon table
 * by position: positions below the last table slot get the matching face icon, and every other
 * position gets the delete icon.
 */
package com.example.huihui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.example.huihui.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：条目是 SmileUtils 的字段名 ee_n，最后一格是删除键 "delete_expression"
 */
public class ExpressionAdapter extends ArrayAdapter<String> {
	private static final int[] ICONS = { R.drawable.ee_1, R.drawable.ee_2, R.drawable.ee_3, R.drawable.ee_4,
			R.drawable.ee_5, R.drawable.ee_6, R.drawable.ee_7, R.drawable.ee_8, R.drawable.delete_expression };

	/**
	 * count is the number of faces, and the list has count + 1 items because names always appends
	 * the delete key.
	 */
	public ExpressionAdapter(Context context, int count) {
		super(context, R.layout.row_expression, names(count));
	}

	private static List<String> names(int count) {
		List<String> names = new ArrayList<String>();
		for (int i = 1; i <= count; i++) {
			names.add("ee_" + i);
		}
		names.add("delete_expression");
		return names;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled cell is kept as it is; only its image is reset below.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_expression, null);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_expression);
		// ICONS has 9 entries, so positions 0 to 7 map to ee_1 to ee_8 and any position from 8 up
		// shows the delete icon; with count 8, position 8 is the "delete_expression" item.
		imageView.setImageResource(position < ICONS.length - 1 ? ICONS[position] : ICONS[ICONS.length - 1]);
		return convertView;
	}
}
