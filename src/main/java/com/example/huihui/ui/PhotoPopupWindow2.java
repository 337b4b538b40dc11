/*
 * Bottom popup with camera, photo and cancel buttons for FriendDynamic. The constructor inflates
 * item_popupwindows and binds each button to a listener that holds this popup. It then makes the
 * window full width, wrap-content high and focusable. popupView and friendDynamic are
 * package-visible because those listeners read them.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

/**
 * 
 * 图片Popup
 * 
 */
public final class PhotoPopupWindow2 extends PopupWindow
{
	final FriendDynamic friendDynamic;

	View popupView;

	public PhotoPopupWindow2(FriendDynamic friendDynamic, Activity context)
	{
		super(context);

		this.friendDynamic = friendDynamic;
		popupView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.item_popupwindows, null);
		Button btnCamera = (Button) popupView
				.findViewById(R.id.item_popupwindows_camera);
		Button btnPhoto = (Button) popupView
				.findViewById(R.id.item_popupwindows_Photo);
		Button btnCancel = (Button) popupView
				.findViewById(R.id.item_popupwindows_cancel);

		btnCamera.setOnClickListener(new CameraClickListener4(this));
		btnPhoto.setOnClickListener(new PhotoClickListener4(this));
		btnCancel.setOnClickListener(new CancelClickListener12(this));

		setContentView(popupView);

		// -1 and -2 are the platform values for MATCH_PARENT and WRAP_CONTENT.
		setWidth(-1);
		setHeight(-2);

		setFocusable(true);

		setAnimationStyle(R.style.AnimBottom);

		setBackgroundDrawable(new ColorDrawable(-1342177280));

		// The touch listener compares each release point with the top of the button panel inside
		// this view.
		popupView.setOnTouchListener(new OutsideTouchListener6(this));
	}
}
