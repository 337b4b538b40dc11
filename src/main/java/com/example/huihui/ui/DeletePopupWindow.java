/*
 * Full-width bottom popup offering Delete and Cancel for one contact. Delete goes through
 * ConfirmDeleteClickListener with the given userName, while Cancel and a tap released above the
 * panel only dismiss it.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

public final class DeletePopupWindow extends PopupWindow {

    public DeletePopupWindow(QuanZiActivity quanZiActivity, Activity activity, final String userName) {
        // The PopupWindow takes the plain Activity as its context, while the QuanZiActivity is
        // kept for the delete calls made by the listeners.
        super(activity);
        this.activity = quanZiActivity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.item_quanzi_popupwindows, null);

        Button btnDelete = (Button) popupView.findViewById(R.id.btnDelete);// 取得控件
        Button btnCancel = (Button) popupView.findViewById(R.id.btnCancel);

        btnDelete.setOnClickListener(new ConfirmDeleteClickListener(this, userName));

        btnCancel.setOnClickListener(new CancelClickListener5(this));

        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // PopupWindow的宽
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup receives key and touch input ahead of the activity underneath.
        setFocusable(true); // 获得焦点
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0xB0000000));// 背景颜色

        popupView.setOnTouchListener(new PopupTouchListener5(this));
    }

    final QuanZiActivity activity;
    /**
     * Read by PopupTouchListener5 to find the top edge of the ll_popup panel.
     */
    View popupView;
}
