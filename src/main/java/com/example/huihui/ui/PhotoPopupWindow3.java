/*
 * Bottom popup that offers camera, album and cancel buttons for the merchant detail screen. The
 * constructor inflates the layout and binds each button to its listener, giving photoPath to the
 * camera listener only. It sets full width, content height, focus, a bottom animation and a
 * translucent background. Taps above the button panel close it through PhotoPopupTouchListener.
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

public final class PhotoPopupWindow3 extends PopupWindow {

	/**
	 * Package-visible so PhotoPopupTouchListener can find the ll_popup panel.
	 */
	View contentView;

	public PhotoPopupWindow3(final MerchantDetailActivity merchantDetailActivity, Activity context, String photoPath) {
		super(context);
		detailActivity = merchantDetailActivity;
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.item_popupwindows, null);
		Button btnPhoto = (Button) contentView
				.findViewById(R.id.item_popupwindows_camera);
		Button btnAlbum = (Button) contentView
				.findViewById(R.id.item_popupwindows_Photo);
		Button btnCancel = (Button) contentView
				.findViewById(R.id.item_popupwindows_cancel);
		
		// photoPath reaches takePhoto only through this listener.
		btnPhoto.setOnClickListener(new CameraClickListener5(this, photoPath));
		btnAlbum.setOnClickListener(new PhotoClickListener5(this));
		btnCancel.setOnClickListener(new CancelClickListener14(this));
		
		setContentView(contentView);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		contentView.setOnTouchListener(new PhotoPopupTouchListener(this));
	}

	final MerchantDetailActivity detailActivity;
}
