/*
 * Caches the three text views of a card row for PublishCardAdapter.
 */
package com.example.huihui.adapter;

import android.widget.TextView;

final class PublishCardViewHolder
{
	/**
	 * 标题
	 */
	TextView titleView;
	/**
	 * 支持商家
	 */
	TextView shopNumView;
	/**
	 * 会员人员
	 */
	TextView memberNumView;
}
