/*
 * Caches the title, validity and status views of a ticket row for PublishTicketAdapter.
 */
package com.example.huihui.adapter;

import android.widget.TextView;

final class PublishTicketViewHolder {
	/**
	 * 标题
	 */
	TextView titleView;
	/**
	 * 有效期
	 */
	TextView validTimeView;

	/**
	 * 状态
	 */
	TextView statusView;
}
