/*
 * Caches the views of one voucher row. TicketAdapter2 stores it as the row tag, and FavoriteTask
 * reads it to swap the star.
 */
package com.example.huihui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class TicketViewHolder2 {

	/**
	 * 图片
	 * */
	ImageView logo;
	/**
	 * 标题
	 * */
	TextView titleView;
	/**
	 * 截止日期
	 * */
	TextView dateView;
	/**
	 * 可用份数
	 * */
	TextView countView;
	/**
	 * 卡券收藏
	 * */
	ImageView favIcon;
	/**
	 * 卡券
	 * */
	LinearLayout ticketLayout;

}
