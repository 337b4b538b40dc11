/*
 * Bottom popup built from the item_quanzi_popupwindows layout and used here as a picker: the first
 * button is relabelled to 相册选取 (choose from album) and the second cancels.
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

public final class AlbumPopupWindow extends PopupWindow {

	final PublishAdvert advert;
	View contentView;

	public AlbumPopupWindow(PublishAdvert publishAdvert, Activity context) {
		super(context);
		advert = publishAdvert;
		// Inflated with a null parent, so the layout root's own size params are ignored; the
		// window's width and height are set below instead.
		contentView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.item_quanzi_popupwindows, null);
		Button album = (Button) contentView.findViewById(R.id.btnDelete);
		Button cancel = (Button) contentView.findViewById(R.id.btnCancel);
		album.setText("相册选取");
		album.setOnClickListener(new AdvertConfirmClickListener(this));
		cancel.setOnClickListener(new AdvertDialogDismissListener(this));
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable so the popup receives touch and key input while it is shown.
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		// ARGB 0xb0000000 is black at alpha 176 of 255, so the backdrop is a dark, partly
		// see-through shade.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
		// Touches on the content view go to OutsideTouchDismissListener, which is given this
		// window.
		contentView.setOnTouchListener(new OutsideTouchDismissListener(this));
	}
}
