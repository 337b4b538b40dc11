/*
 * Bottom share popup for the panic-buy detail screen. The constructor inflates the share layout,
 * gives each of the six share buttons and the cancel button a handler that holds this window, then
 * sets size, focus, animation and background. Through the window, those handlers reach detail to
 * read the item's views and to call the share helpers, and can dismiss the popup.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;

public final class SharePopupWindow extends PopupWindow{
	/**
	 * The button handlers read the item's name, image, link and introduction through this
	 * reference, as QqShareClickListener2 does.
	 */
	final PanicBuyGoodsDetail detail;
	View contentView;
	public SharePopupWindow(PanicBuyGoodsDetail detail,Activity activity)
	{
		super(activity);
		this.detail=detail;
	
		 // The layout is inflated without a parent because the popup itself hosts the view through
		 // setContentView.
		 contentView = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_share, null);
		 
	        ImageButton btnQQ = (ImageButton)contentView.findViewById(R.id.btn_qqShare);
	        ImageButton btnzoon = (ImageButton)contentView.findViewById(R.id.btn_zoomShare);
	        ImageButton btnWeiXinSession = (ImageButton)contentView.findViewById(R.id.btn_weixinShare);
	        ImageButton btnWeiXinTimeLine = (ImageButton)contentView.findViewById(R.id.btn_friendShare);
	        ImageButton btnhuihuiXinSession = (ImageButton)contentView.findViewById(R.id.btn_huihuiShare);
		    ImageButton btnhuihuiWeiXinTimeLine = (ImageButton)contentView.findViewById(R.id.btn_huihuifriend);
		   
		    Button btnCancel = (Button)contentView.findViewById(R.id.btn_cancel);
		    
	        btnQQ.setOnClickListener(new QqShareClickListener2(this));
	        btnzoon.setOnClickListener(new ZoneShareClickListener2(this));
	        btnWeiXinSession.setOnClickListener(new WeChatSessionShareListener(this));
	        btnWeiXinTimeLine.setOnClickListener(new WeChatTimelineShareListener(this));
	        btnhuihuiXinSession.setOnClickListener(new EmptyClickListener(this));
	        btnhuihuiWeiXinTimeLine.setOnClickListener(new ShareHuihuiClickListener(this));
	        btnCancel.setOnClickListener(new DismissClickListener2(this));
	        setContentView(contentView);
	        // Spans the full screen width and only as tall as its content.
	        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
	        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	        // Focusable so the popup receives key and touch input while it is shown.
	        setFocusable(true);
	        setAnimationStyle(R.style.AnimBottom);
	        // The transparent drawable keeps everything around the inflated layout see-through.
	        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	        contentView.setOnTouchListener(new PopupTouchListener4(this));
	}
}
