/*
 * Bottom popup for DianpingOrder that offers to call the service number or to cancel. The
 * constructor inflates its layout and wires CallClickListener, CancelClickListener11 and
 * PopupTouchListener11 to it. It also sets the popup's size, focus, animation and background. The
 * listeners reach back to the screen through order and popupView.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

/**
 * 实现一个PopupWindow
 * 
 */
public final class TelPopupWindow extends PopupWindow
{
	public TelPopupWindow(DianpingOrder order, Activity context)
	{
		super(context);

		this.order = order;
		
		// 加载popupWindow的布局文件
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with no parent, and the popup sizes it through the setWidth and
		// setHeight calls below.
		popupView = inflater.inflate(R.layout.item_hotel_tel_popup, null);
		Button btnTel = (Button) popupView.findViewById(R.id.btnTel);
		Button btnCancle = (Button) popupView.findViewById(R.id.btnCancle);
		// The label is the same literal number that CallClickListener dials, so the two must
		// change together.
		btnTel.setText("400-555-0100");
		
		// 设置按钮监听
		btnTel.setOnClickListener(new CallClickListener(this));
		
		// 设置按钮监听
		btnCancle.setOnClickListener(new CancelClickListener11(this));
		// 设置弹出窗体的View
		this.setContentView(popupView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(400);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0000000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// popupView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		popupView.setOnTouchListener(new PopupTouchListener11(this));
	}
	
	/**
	 * Inflated root view; PopupTouchListener11 finds ll_popup in it to tell where a touch was
	 * released.
	 */
	View 					popupView;
	/**
	 * Owning order screen; CallClickListener starts the call intent and the transition through it.
	 */
	final DianpingOrder 		order;
}
