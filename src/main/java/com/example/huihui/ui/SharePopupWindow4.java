/*
 * Bottom share sheet shown over ActivityWeb. It inflates the item_share layout and wires each of
 * its six share buttons to a handler that reads the page URL and title through the activity field.
 * It closes itself on the cancel button or on a release above its panel.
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

public final class SharePopupWindow4 extends PopupWindow {
    final ActivityWeb activity;
    /**
     * Package-visible so PopupTouchListener10 can find the ll_popup panel inside it.
     */
    View contentView;

    public SharePopupWindow4(ActivityWeb activity, Activity context) {
        super(context);
        this.activity = activity;
        // Inflated with no parent, so the layout root's own layout params are not applied; the
        // width and height set below decide the size.
        this.contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_share, null);
        ImageButton qqShareButton = (ImageButton) this.contentView.findViewById(R.id.btn_qqShare);
        ImageButton qzoneShareButton = (ImageButton) this.contentView.findViewById(R.id.btn_zoomShare);
        ImageButton wcutShareButton = (ImageButton) this.contentView.findViewById(R.id.btn_weixinShare);
        ImageButton wfriShareButton = (ImageButton) this.contentView.findViewById(R.id.btn_friendShare);
        ImageButton huiShareButton = (ImageButton) this.contentView.findViewById(R.id.btn_huihuiShare);
        ImageButton huiPhoneShareButton = (ImageButton) this.contentView.findViewById(R.id.btn_huihuifriend);
        Button cancel = (Button) this.contentView.findViewById(R.id.btn_cancel);
        qqShareButton.setOnClickListener(new QqShareClickListener5(this));
        qzoneShareButton.setOnClickListener(new QzoneShareClickListener2(this));
        wcutShareButton.setOnClickListener(new WeixinSessionShareClickListener(this));
        wfriShareButton.setOnClickListener(new WeixinTimelineShareClickListener(this));
        huiShareButton.setOnClickListener(new ShareMessageClickListener2(this));
        huiPhoneShareButton.setOnClickListener(new HuihuiSpaceShareClickListener(this));
        cancel.setOnClickListener(new CancelClickListener9(this));
        setContentView(this.contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key input, such as back, while it is shown.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches anywhere on the content view go to PopupTouchListener10, which dismisses the
        // popup on a release above the panel.
        this.contentView.setOnTouchListener(new PopupTouchListener10(this));
    }
}
