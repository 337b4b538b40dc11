/*
 * Bottom popup that offers to call the number in a hotel order detail's orderInfo. The call button
 * shows that number, and both the call and the cancel button get listeners that hold this popup.
 * The window spans the screen width, takes focus, slides with AnimBottom and has a fully
 * transparent background. A touch listener on the content closes it when a touch ends above the
 * ll_popup panel.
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
 * 类说明：酒店电话弹出窗口
 */
public final class HotelTelPopup extends PopupWindow {
	/**
	 * Inflated layout root, visible in the package so HotelTelTouchListener can find ll_popup in
	 * it.
	 */
	View contentView;

	public HotelTelPopup(TongchengHotelOrderDetail activity, Activity context) {
		super(context);

		this.detail = activity;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.item_hotel_tel_popup, null);
		Button btnCall = (Button) contentView.findViewById(R.id.btnTel);
		Button btnCancel = (Button) contentView.findViewById(R.id.btnCancle);
		btnCall.setText(activity.orderInfo);

		btnCall.setOnClickListener(new HotelTelCallListener(this)); // 为按钮绑定点击事件监听器
		btnCancel.setOnClickListener(new HotelTelCancelListener(this)); // 为按钮绑定点击事件监听器

		// 设置弹出窗体的View
		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获得焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		contentView.setOnTouchListener(new HotelTelTouchListener(this));

	}

	/**
	 * Detail screen that supplies the number and the activity used to start the call.
	 */
	final TongchengHotelOrderDetail detail;

}
