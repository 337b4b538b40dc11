/*
 * Builds a full-width bottom popup for MyCloudMenuAdd with three choices: take a photo, pick one,
 * or cancel. It inflates item_popupwindows and gives each button a listener that holds this popup,
 * so the listener can reach the owning screen and dismiss it. Touches on the content go to
 * PopupTouchListener, which uses contentView to find the inner ll_popup panel.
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

public final class PhotoPopupWindow extends PopupWindow {
    final MyCloudMenuAdd menu;
    /**
     * Package-visible so PopupTouchListener can find the panel inside it.
     */
    View contentView;
    
    public PhotoPopupWindow(MyCloudMenuAdd menu, Activity mContext) {
        super(mContext);
        this.menu = menu;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.item_popupwindows, null);
        Button camera = (Button) contentView
                .findViewById(R.id.item_popupwindows_camera);
        Button Photo = (Button) contentView
                .findViewById(R.id.item_popupwindows_Photo);
        Button cancel = (Button) contentView
                .findViewById(R.id.item_popupwindows_cancel);
        camera.setOnClickListener(new CameraClickListener(this));
        Photo.setOnClickListener(new PhotoClickListener(this));
        cancel.setOnClickListener(new CancelClickListener(this));
        setContentView(contentView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take key events such as back, and touch input, in place
        // of the screen below.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // 0xb0000000 is black with alpha 0xb0 (176 of 255), a translucent dimming layer.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        contentView.setOnTouchListener(new PopupTouchListener(this));
    }
}
