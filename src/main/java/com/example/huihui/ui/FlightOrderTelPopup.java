/*
 * Builds the bottom popup that offers a customer-service call. It inflates a layout with call and
 * cancel buttons and attaches separate listener classes that hold this popup. The popup is sized,
 * made focusable, animated and given a transparent background, and a touch listener dismisses it
 * on taps above the button panel.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.example.huihui.R;

/**
 * 电话联系的弹出窗口
 */
public final class FlightOrderTelPopup extends PopupWindow {

	/**
	 * Order screen; the call listener uses its activity to start the call and its transition.
	 */
	final TongchengFlightOrder order;

	// 布局
	View contentView;
	
	public FlightOrderTelPopup(TongchengFlightOrder order,Activity context) {

		super(context);
		
		this.order = order;

		// 实例化布局
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.item_hotel_tel_popup, null);

		Button callButton = (Button)contentView.findViewById(R.id.btnTel);
		Button cancelButton = (Button)contentView.findViewById(R.id.btnCancle);

		// The label must match the number dialled by the call listener, which is written there
		// separately.
		callButton.setText("400-123-4567");
		callButton.setOnClickListener(new TelPopupCallClickListener(this));
		cancelButton.setOnClickListener(new TelPopupCancelClickListener(this));

		setContentView(contentView);
		setWidth(LayoutParams.FILL_PARENT);
		// Height is a fixed 400 pixels, whatever the screen size.
		setHeight(400);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		// 透明背景
		ColorDrawable colors = new ColorDrawable(0x00000000);
		// The background is fully transparent (alpha 0), but a drawable is still set on the popup.
		setBackgroundDrawable(colors);
		// 触摸效果
		contentView.setOnTouchListener(new TelPopupTouchListener(this));
	}
}
