/*
 * Holds the slot button of one inflated row, stored as that row's tag.
 */
package com.example.huihui.adapter;

import android.widget.Button;

/**
 * 时间按钮 单一模板 ViewHolder
 * 
 */
final class DateViewHolder {

	final DateAdapter adapter;

	DateViewHolder(DateAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	Button button;

}
