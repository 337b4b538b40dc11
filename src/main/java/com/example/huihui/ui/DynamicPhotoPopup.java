/*
 * Popup offering camera, photo and cancel buttons for MyDynamic. The constructor inflates the
 * layout and wires each button to a listener that holds this popup and calls back into its dynamic
 * field. It then sets full width, wrap-content height, focus and the AnimBottom style.
 * OutsideTouchListener2 on the content view closes the popup on taps above the panel.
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

public final class DynamicPhotoPopup extends PopupWindow {

	public DynamicPhotoPopup(MyDynamic dynamic, Activity context) {
		super(context);

		this.dynamic = dynamic;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		contentView = inflater.inflate(R.layout.item_popupwindows, null);
		
		Button btnCamera = (Button) contentView
				.findViewById(R.id.item_popupwindows_camera);
		Button btnPhoto = (Button) contentView
				.findViewById(R.id.item_popupwindows_Photo);
		Button btnCancel = (Button) contentView
				.findViewById(R.id.item_popupwindows_cancel);

		btnCamera.setOnClickListener(new CameraClickListener2(this));
		btnPhoto.setOnClickListener(new PhotoClickListener2(this));
		btnCancel.setOnClickListener(new CancelClickListener3(this));
		setContentView(contentView);

		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// Being focusable lets the popup take key events such as back while it is shown.
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);

		// semi-transparent black backdrop
		setBackgroundDrawable(new ColorDrawable(-1342177280));
		contentView.setOnTouchListener(new OutsideTouchListener2(this));

	}

	/**
	 * Kept as a field so that OutsideTouchListener2 can find the ll_popup panel inside it.
	 */
	View contentView;
	final MyDynamic dynamic;

}
