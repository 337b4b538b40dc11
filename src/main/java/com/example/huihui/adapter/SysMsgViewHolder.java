package com.example.huihui.adapter;

import android.widget.TextView;

/**
 * 系统消息 单一模板 ViewHolder
 * */
final class SysMsgViewHolder 
{
	/**
	 * 消息内容
	 * */
	TextView content;

	/**
	 * 发布日期
	 * */
	TextView date;
}
