/*
 * Bottom share panel for AdvertActivity. The constructor inflates the share layout and wires seven
 * buttons to listener classes. Each listener keeps a reference to this popup and reaches the page
 * title, URL and share clients through its activity field. The constructor then sets size, focus,
 * animation and a transparent background. ShareMenuClickListener creates and shows a new instance
 * per tap, and most share listeners dismiss it after acting.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;

/**
 * 自定义PopupWindow
 */
public final class SharePopupWindow5 extends PopupWindow {

	/**
	 * Owner read by every button listener for url, title and share clients; the separate context
	 * argument only builds the window and inflates the layout.
	 */
	final AdvertActivity activity;
	View view;
	
	/**
	 * All setup happens here: full width and content height, focusable, the AnimBottom animation,
	 * a transparent ColorDrawable background and a PopupDismissTouchListener on the content view,
	 * so a caller only needs showAtLocation.
	 */
	public SharePopupWindow5(AdvertActivity activity, Activity context) {
		super(context);
		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; the popup's own width and height settings define its size.
		view = inflater.inflate(R.layout.item_share, null);

		ImageButton btnQqShare = (ImageButton) view
				.findViewById(R.id.btn_qqShare);
		ImageButton btnZoomShare = (ImageButton) view
				.findViewById(R.id.btn_zoomShare);
		ImageButton btnWeixinShare = (ImageButton) view
				.findViewById(R.id.btn_weixinShare);
		ImageButton btnFriendShare = (ImageButton) view
				.findViewById(R.id.btn_friendShare);
		ImageButton btnHuihuiShare = (ImageButton) view
				.findViewById(R.id.btn_huihuiShare);
		ImageButton btnHuihuifriend = (ImageButton) view
				.findViewById(R.id.btn_huihuifriend);
		// Each listener receives this popup rather than the activity, so it can both read
		// popup.activity and call dismiss.
		Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);

		// 取消按钮
		btnCancel.setOnClickListener(new CancelClickListener10(this));

		// QQ分享
		btnQqShare.setOnClickListener(new QqShareClickListener6(this));

		// QQ空间
		btnZoomShare.setOnClickListener(new QZoneShareClickListener(this));

		// 微信好友
		btnWeixinShare.setOnClickListener(new WeixinShareClickListener2(this));

		// 微信朋友圈
		btnFriendShare
				.setOnClickListener(new WeixinTimelineShareClickListener2(this));

		// 会会聊天
		btnHuihuiShare.setOnClickListener(new ChatShareClickListener(this));

		// 会会空间
		btnHuihuifriend
				.setOnClickListener(new HuihuiSpaceShareClickListener2(this));

		// 设置弹出窗体的View
		this.setContentView(view);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 给视图添加触摸监听
		view.setOnTouchListener(new PopupDismissTouchListener(this));

	}

}
