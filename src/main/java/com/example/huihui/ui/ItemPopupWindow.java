/*
 * Builds a bottom popup whose camera and photo buttons are relabelled to open the online goods
 * screen and the offline store goods screen, next to a cancel button. Each button listener holds
 * this window and dismisses it after acting. The popup spans the full width, takes focus, animates
 * with AnimBottom and has a translucent dark background. A touch listener on the content closes it
 * when the user lifts a finger above the panel.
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

public final class ItemPopupWindow extends PopupWindow {
    final MyShareActivity activity;
    /**
     * Kept as a field because the touch listener reads the panel's top position through it.
     */
    View popupView;

    public ItemPopupWindow(MyShareActivity shareActivity, Activity mContext) {
        super(mContext);
        activity = shareActivity;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.item_popupwindows, null);
        Button onlineGoods = (Button) popupView.findViewById(R.id.item_popupwindows_camera);
        onlineGoods.setText("我的线上商品");
        Button offlineGoods = (Button) popupView.findViewById(R.id.item_popupwindows_Photo);
        offlineGoods.setText("我的线下门店商品");
        Button cancel = (Button) popupView.findViewById(R.id.item_popupwindows_cancel);

        onlineGoods.setOnClickListener(new PopupOnlineGoodsListener(this));
        offlineGoods.setOnClickListener(new PopupOfflineGoodsListener(this));
        cancel.setOnClickListener(new PopupCancelListener(this));

        this.setContentView(popupView);
        this.setWidth(LayoutParams.FILL_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // ARGB black with alpha 0xb0, 176 of 255 or about 69 percent opaque, which dims what lies
        // behind the panel.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        this.popupView.setOnTouchListener(new PopupTouchDismissListener2(this));
    }
}
