/*
 * Bottom popup that offers camera, album and cancel buttons for MerchantPicture. The constructor
 * inflates the layout and wires each button to its own listener class. It styles the window as
 * full-width, focusable and dimmed, sliding in with the AnimBottom style.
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
 * 弹出窗口 相机 相册 取消
 */
public final class PhotoPickerPopup2 extends PopupWindow {
	View contentView;
	final MerchantPicture picture;

	/**
	 * filePath goes only to the camera listener, which forwards it to MerchantPicture.startCamera.
	 */
	public PhotoPickerPopup2(MerchantPicture picture, Activity activity, final String filePath) {
		super(activity);
		this.picture = picture;
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.item_popupwindows, null);
		Button btnCamera = (Button) contentView.findViewById(R.id.item_popupwindows_camera);
		Button btnPhoto = (Button) contentView.findViewById(R.id.item_popupwindows_Photo);
		Button btnCancel = (Button) contentView.findViewById(R.id.item_popupwindows_cancel);
		btnCamera.setOnClickListener(new CameraOptionClickListener(this, filePath));
		btnPhoto.setOnClickListener(new PhotoOptionClickListener(this));
		btnCancel.setOnClickListener(new CancelClickListener15(this));
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// Being focusable lets the popup receive touches and the back key while it is shown.
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		setBackgroundDrawable(new ColorDrawable(0xB0000000));
		// Touches on the dimmed area above the ll_popup panel dismiss the popup through
		// PopupOutsideTouchListener3.
		contentView.setOnTouchListener(new PopupOutsideTouchListener3(this));
	}

}
