/*
 * Bottom action popup for one service, built from item_menu_windows with a first button, an audit
 * button and a cancel button. The type string picks which buttons appear. Type 1 shows copy and
 * cancel, type 2 shows select-template and cancel, and any other value shows copy, audit-passed
 * and cancel. Each button's listener holds this popup and reads its service field to start the
 * matching task.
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

public final class ServiceActionPopup extends PopupWindow {
    /**
     * type must be non-null, since it is compared with equals below and passed to the first
     * button's listener.
     */
    public ServiceActionPopup(ServiceBaseInfo baseInfo, Activity context, String type) {
        super(context);

        service = baseInfo;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's own layout size is not applied; the popup
        // sets its width and height itself further down.
        contentView = inflater.inflate(R.layout.item_menu_windows,
                null);

        Button btn_camera = (Button) contentView
                .findViewById(R.id.item_popupwindows_camera);
        btn_camera.setText("复制");

        Button btn_pick_photo = (Button) contentView
                .findViewById(R.id.item_popupwindows_Photo);
        View dividiner = contentView
                .findViewById(R.id.view);
        btn_pick_photo.setText("审核通过");

        Button btn_cancel = (Button) contentView
                .findViewById(R.id.item_popupwindows_cancel);

        // GONE makes the hidden audit button and divider take no space in the panel.
        if (type.equals("1")) {
            btn_pick_photo.setVisibility(View.GONE);
            dividiner.setVisibility(View.GONE);
        } else if (type.equals("2")) {
            btn_camera.setText("选择模版");
            btn_pick_photo.setVisibility(View.GONE);
            dividiner.setVisibility(View.GONE);
        }

        // The listener gets the same type, so its action matches the label chosen above.
        btn_camera.setOnClickListener(new ServiceActionClickListener2(this, type));
        // The audit listener is attached even when the button is GONE, but a GONE view receives no
        // clicks.
        btn_pick_photo.setOnClickListener(new AuditClickListener(this));

        btn_cancel.setOnClickListener(new CancelClickListener6(this));

        // 设置弹出窗体的View
        this.setContentView(contentView);

        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);

        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // contentView添加OnTouchListener监听判断获取触屏位置，如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new OutsideTouchListener3(this));
    }

    /**
     * OutsideTouchListener3 reads this to locate ll_popup. It is assigned before any listener is
     * created.
     */
    View contentView;
    final ServiceBaseInfo service;
}
