package com.example.huihui.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;

public final class SharePopupWindow extends PopupWindow{
	final PanicBuyGoodsDetail detail;
	View contentView;
	public SharePopupWindow(PanicBuyGoodsDetail detail,Activity activity)
	{
		super(activity);
		this.detail=detail;
	
		 contentView = ((LayoutInflater)activity.getSystemService("layout_inflater")).inflate(R.layout.item_share, null);
		 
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
	        setWidth(-1);
	        setHeight(-2);
	        setFocusable(true);
	        setAnimationStyle(R.style.AnimBottom);
	        setBackgroundDrawable(new ColorDrawable(0));
	        contentView.setOnTouchListener(new PopupTouchListener4(this));
	}
}
