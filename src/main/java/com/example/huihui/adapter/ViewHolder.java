package com.example.huihui.adapter;

import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cached row views, kept as the row's tag. PraiseTask and CommentTask fetch it through getTag to
 * update a row after a request.
 */
final class ViewHolder {
	ImageView avatar;//用户头像
	TextView nickname;//用户昵称
	TextView time;//发布时间
	Button moreButton;//更多按钮
	TextView content;//动态内容
	TextView tag;//标签
	GridView picGrid;//图片列表
	TextView dateText;//日期
	TextView type;
	TextView date;
	TextView location;//位置
	TextView distance;//距离
	TextView likeCount;//点赞计数

	/**
	 * 评论
	 */
	TextView commentText;
	/**
	 * 转发
	 */
	TextView forwardText;
	
	TextView viewCount;
	
	ImageView icon1;
	ImageView icon2;
	ImageView icon3;
	ImageView icon4;

	/**
	 * 评论按钮
	 */
	LinearLayout commentLayout; 

	/**
	 * 点赞按钮
	 */
	LinearLayout praiseLayout;
	
	/**
	 * 点赞状态
	 */
	TextView praiseText; 
}
