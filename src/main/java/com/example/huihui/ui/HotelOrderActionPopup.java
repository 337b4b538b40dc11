/*
 * Builds the order-action popup for the hotel order detail screen. It inflates a layout of eight
 * buttons. Each button gets its own listener holding this popup: the change button cancels the
 * order with type "1", the cancel button is wired to a dismiss listener, and the rest use their
 * own listener classes. The window is full width, 400 pixels tall, focusable, animated from the
 * bottom and backed by semi-transparent black. A touch listener on the content view handles
 * touches outside the buttons.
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

/**
 * 酒店订单操作的弹出窗口
 */
public final class HotelOrderActionPopup extends PopupWindow {

    /**
     * Detail screen whose orderId and activity the button listeners use.
     */
    final TongchengHotelOrderDetail detail;

    // 布局
    View contentView;

    public HotelOrderActionPopup(TongchengHotelOrderDetail detail, Activity context) {

        super(context);

        this.detail = detail;

        // 实例化布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the window's own width and height set in this constructor
        // size it.
        contentView = inflater.inflate(R.layout.item_hotel_popup, null);

        Button changeButton = (Button) contentView.findViewById(R.id.btnChange);
        Button badButton = (Button) contentView.findViewById(R.id.btnBadService);
        Button troubleButton = (Button) contentView.findViewById(R.id.btnBookTrouble);
        Button infoButton = (Button) contentView.findViewById(R.id.btnInfoError);
        Button changeTroubleButton = (Button) contentView.findViewById(R.id.btnChangeTrouble);
        Button moreButton = (Button) contentView.findViewById(R.id.btnMore);
        Button otherButton = (Button) contentView.findViewById(R.id.btnOther);
        Button cancelButton = (Button) contentView.findViewById(R.id.btnCancle);

        // Each listener keeps a reference to this popup so it can reach the detail screen and
        // dismiss the window.
        changeButton.setOnClickListener(new HotelOrderChangeClickListener(this));
        badButton.setOnClickListener(new HotelStatusFilter3Listener(this));
        troubleButton.setOnClickListener(new HotelStatusFilter6Listener(this));
        infoButton.setOnClickListener(new HotelStatusFilter5Listener(this));
        changeTroubleButton.setOnClickListener(new HotelStatusFilter7Listener(this));
        moreButton.setOnClickListener(new HotelStatusFilter2Listener(this));
        otherButton.setOnClickListener(new HotelStatusFilter4Listener(this));
        cancelButton.setOnClickListener(new HotelPopupDismissListener(this));

        setContentView(contentView);
        setWidth(LayoutParams.FILL_PARENT);
        setHeight(400);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable colors = new ColorDrawable(0xb0000000);
        // The colour 0xb0000000 is black at alpha 0xb0 (176 of 255), which dims the screen behind
        // the buttons.
        setBackgroundDrawable(colors);
        // 触摸效果
        contentView.setOnTouchListener(new HotelPopupTouchListener(this));
    }
}
