/*
 * Bottom popup listing cancel reasons for a scenic ticket order. Each of the eight reason buttons
 * gets a listener that sends a fixed reason code through ScenicCancelOrderTask and closes the
 * popup. The cancel button only closes it. The window is full width, 400 pixels high, focusable,
 * animated with AnimBottom and transparent, and a touch that ends above its ll_popup panel
 * dismisses it.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

/**
 * 
 * 类说明：旅游门票取消窗口
 */
public final class ScenicCancelPopup extends PopupWindow {
	/**
	 * Inflated root that ScenicCancelTouchListener reads to find the ll_popup panel.
	 */
	View contentView;

	public ScenicCancelPopup(TongchengScenicOrderDetail detail, Activity context) {
		super(context);

		this.detail = detail;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.item_scenic_popup, null);
		Button btnChange = (Button) contentView.findViewById(R.id.btnChange);
		Button btnBadService = (Button) contentView.findViewById(R.id.btnBadService);
		Button btnRepeat = (Button) contentView.findViewById(R.id.btnRepeat);
		Button btnWeather = (Button) contentView.findViewById(R.id.btnWeather);
		Button btnNoAdmit = (Button) contentView.findViewById(R.id.btnNoAdmit);
		Button btnInfoError = (Button) contentView.findViewById(R.id.btnInfoError);
		Button btnMore = (Button) contentView.findViewById(R.id.btnMore);
		Button btnOther = (Button) contentView.findViewById(R.id.btnOther);

		Button btncancle = (Button) contentView.findViewById(R.id.btnCancle);

		// 设置按钮监听
		btnChange.setOnClickListener(new ScenicCancelReason1Listener(this));
		// Codes do not follow button order: btnChange sends 1, btnMore 2, btnBadService 3,
		// btnOther 4, btnInfoError 5, btnNoAdmit 12, btnWeather 17 and btnRepeat 18.
		btnBadService.setOnClickListener(new ScenicCancelReason3Listener(this));
		btnRepeat.setOnClickListener(new ScenicCancelReason18Listener(this));
		btnWeather.setOnClickListener(new ScenicCancelReason17Listener(this));
		btnNoAdmit.setOnClickListener(new ScenicCancelReason12Listener(this));
		btnInfoError.setOnClickListener(new ScenicCancelReason5Listener(this));
		btnMore.setOnClickListener(new ScenicCancelReason2Listener(this));
		btnOther.setOnClickListener(new ScenicCancelReason4Listener(this));

		btncancle.setOnClickListener(new ScenicPopupDismissListener(this)); // 为按钮绑定点击事件监听器

		// 设置弹出窗体的View
		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(400);
		// 设置弹出窗体可获得焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		contentView.setOnTouchListener(new ScenicCancelTouchListener(this));

	}

	/**
	 * Scenic order detail screen whose orderId and activity the reason listeners pass on.
	 */
	final TongchengScenicOrderDetail detail;
}
