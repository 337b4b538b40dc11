/*
 * Popup that inflates the item_share layout and wires its two share buttons and its cancel button
 * to listeners holding this window. Those listeners reach the detail screen through the detail
 * field. The popup fills the width, wraps its height, takes focus and uses the AnimBottom
 * animation style.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;

/**
 * 商品详情的分享弹出窗体：分享到惠惠消息、惠惠空间
 */
public final class SharePopupWindow7 extends PopupWindow {
	final MerchantGoodsDetail detail;
	View shareView;

	public SharePopupWindow7(MerchantGoodsDetail detail, Activity activity) {
		super(activity);
		this.detail = detail;
		shareView = LayoutInflater.from(activity).inflate(R.layout.item_share, null);
		ImageButton messageButton = (ImageButton) shareView.findViewById(R.id.btn_huihuiShare);
		ImageButton spaceButton = (ImageButton) shareView.findViewById(R.id.btn_huihuifriend);
		Button cancelButton = (Button) shareView.findViewById(R.id.btn_cancel);
		messageButton.setOnClickListener(new ShareMessageClickListener3(this));
		spaceButton.setOnClickListener(new ShareSpaceClickListener2(this));
		cancelButton.setOnClickListener(new DismissClickListener8(this));
		setContentView(shareView);
		// -1 and -2 are the layout constants for match-parent width and wrap-content height.
		setWidth(-1);
		setHeight(-2);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		// A transparent background drawable is set because a popup needs a background for outside
		// touches to dismiss it on older platform versions.
		setBackgroundDrawable(new ColorDrawable(0));
		shareView.setOnTouchListener(new PopupTouchListener13(this));
	}
}
