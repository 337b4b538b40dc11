/*
 * Caches the name and selected-count text views of one category row.
 */
package com.example.huihui.adapter;

import android.widget.TextView;

/**
 * 云菜单左侧菜单类别holder
 */
final class CloudMenuClassHolder {
	/** 类别名称 */
	public TextView nameView;
	public TextView countView;
}
