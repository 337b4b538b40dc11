/*
 * Builds the bottom popup for choosing where an advert is shown. It inflates item_advert_windows,
 * gives each of its four buttons a listener that holds this window, and sets size, focus,
 * animation and background. The three choice listeners write into the shared PublishAdvert through
 * the advert field, then dismiss this window.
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

import com.example.huihui.R;

public final class AdvertTypePopupWindow extends PopupWindow {
    /**
     * The type listeners hold only this window and reach the advert screen through this field.
     */
    final PublishAdvert advert;
    View contentView;

    public AdvertTypePopupWindow(PublishAdvert publishAdvert, Activity context) {
        super(context);
        this.advert = publishAdvert;
        this.contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_advert_windows, null);
        Button btnAll = (Button) this.contentView.findViewById(R.id.btnAll);
        Button btnApp = (Button) this.contentView.findViewById(R.id.btnApp);
        Button btnWei = (Button) this.contentView.findViewById(R.id.btnWei);
        Button btnCancel = (Button) this.contentView.findViewById(R.id.btnCancel);
        btnAll.setOnClickListener(new AllAdvertTypeListener(this));
        btnApp.setOnClickListener(new AppAdvertTypeListener(this));
        btnWei.setOnClickListener(new WeiAdvertTypeListener(this));
        btnCancel.setOnClickListener(new CancelAdvertTypeListener(this));
        setContentView(this.contentView);
        setWidth(LayoutParams.FILL_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes input while it is shown.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(-1342177280));
        // Touches anywhere on the full content view go to PopupOutsideTouchListener along with
        // this window, not only touches on the buttons.
        this.contentView.setOnTouchListener(new PopupOutsideTouchListener(this));
    }
}
