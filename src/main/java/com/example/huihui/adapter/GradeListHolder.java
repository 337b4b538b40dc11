package com.example.huihui.adapter;

import android.widget.TextView;

/**
 * 我的积分页面listview内的holder
 */
final class GradeListHolder {
	/** 积分项名称 */
	public TextView nameView;
}
