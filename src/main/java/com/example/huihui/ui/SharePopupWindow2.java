/*
 * Bottom sheet offering camera, album or cancel for the share screen. Each button gets a listener
 * holding this popup, so each can reach shareActivity and dismiss it. A touch listener on the
 * content view closes the sheet on taps above its panel.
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

public final class SharePopupWindow2 extends PopupWindow {
	final ShareDynamic shareActivity;
	
	View contentView;

	@SuppressWarnings("deprecation")
	public SharePopupWindow2(final ShareDynamic activity, Activity context) {
		super(context);
		this.shareActivity = activity;
		// contentView is kept in a field because PopupTouchListener7 reads the ll_popup panel from
		// it.
		contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_popupwindows, null);
		
		Button bt1 = (Button) contentView.findViewById(R.id.item_popupwindows_camera);
		
		Button bt2 = (Button) contentView.findViewById(R.id.item_popupwindows_Photo);
		
		Button bt3 = (Button) contentView.findViewById(R.id.item_popupwindows_cancel);
		bt1.setOnClickListener(new PopupCameraClickListener2(this));
		bt2.setOnClickListener(new PopupPhotoClickListener2(this));
		bt3.setOnClickListener(new PopupCancelClickListener2(this));

		this.setContentView(contentView);
		// Full width and content height; focusable so it takes key and touch focus while shown.
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// A translucent dark background covers the area above the panel, where taps close the
		// popup.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		contentView.setOnTouchListener(new PopupTouchListener7(this));
	}
}
