/*
 * Caches the text and icon views of one address row, stored in the row's tag by
 * PublishAddressAdapter2.getView.
 */
package com.example.huihui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PublishAddressViewHolder {
	/**
	 * 名称
	 */
	TextView nameView;
	/**
	 * 电话
	 */
	TextView phoneView;

	/**
	 * 地址
	 */
	TextView addressView;

	/**
	 * 是否选中
	 */
	ImageView selectIcon;
}
