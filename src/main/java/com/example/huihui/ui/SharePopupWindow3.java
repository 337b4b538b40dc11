/*
 * Builds a full-width share sheet for ShareWebActivity. It inflates item_share and wires six share
 * buttons and a cancel button to listeners. Each listener keeps a reference back to this popup and
 * reads the page's URL, title and SDK objects through webActivity. The QQ and Qzone listeners hand
 * their requests to the activity; the WeChat listeners send directly; the message and space
 * listeners open other screens.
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

import com.example.huihui.R;

public final class SharePopupWindow3 extends PopupWindow {
    View contentView;
    /**
     * Every listener reaches pageUrl, pageTitle and the SDK objects through this field, so it must
     * be the screen whose page is being shared.
     */
    final ShareWebActivity webActivity;

    public SharePopupWindow3(ShareWebActivity shareWebActivity, Activity activity) {
        super(activity);
        this.webActivity = shareWebActivity;
        // The layout is inflated with a null parent, so its root layout params are not applied;
        // the size comes from setWidth and setHeight below.
        this.contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_share, null);
        ImageButton qqButton = (ImageButton) this.contentView.findViewById(R.id.btn_qqShare);
        ImageButton qzoneButton = (ImageButton) this.contentView.findViewById(R.id.btn_zoomShare);
        ImageButton weixinButton = (ImageButton) this.contentView.findViewById(R.id.btn_weixinShare);
        ImageButton timelineButton = (ImageButton) this.contentView.findViewById(R.id.btn_friendShare);
        ImageButton messageButton = (ImageButton) this.contentView.findViewById(R.id.btn_huihuiShare);
        ImageButton spaceButton = (ImageButton) this.contentView.findViewById(R.id.btn_huihuifriend);
        Button button = (Button) this.contentView.findViewById(R.id.btn_cancel);
        qqButton.setOnClickListener(new QqShareClickListener3(this));
        qzoneButton.setOnClickListener(new QzoneShareClickListener(this));
        weixinButton.setOnClickListener(new WeChatSessionShareListener2(this));
        timelineButton.setOnClickListener(new WeChatTimelineShareListener2(this));
        messageButton.setOnClickListener(new ShareMessageClickListener(this));
        spaceButton.setOnClickListener(new ShareSpaceClickListener(this));
        button.setOnClickListener(new PopupCloseClickListener(this));
        setContentView(this.contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus plus a non-null transparent background let the popup take key events and be
        // dismissed by touches outside it, including on older Android versions that need a
        // background for this.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches on the sheet's content view go to PopupOutsideTouchListener2.
        this.contentView.setOnTouchListener(new PopupOutsideTouchListener2(this));
    }
}
