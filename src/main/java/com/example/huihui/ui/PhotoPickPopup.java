/*
 * Builds a full-width bottom popup that offers camera, album and cancel choices for the service
 * poster screen. The constructor inflates item_popupwindows and wires each button to a listener
 * that holds this popup. It also installs a touch listener on the content view that dismisses the
 * popup on taps above the inner panel. The listeners reach the poster activity through the poster
 * field and call dismiss themselves after acting.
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

public final class PhotoPickPopup extends PopupWindow {
    /**
     * Read by the camera and album listeners to call back into ServicePosterActivity.
     */
    final ServicePosterActivity poster;
    /**
     * Kept as a field because PopupTouchListener6 looks up ll_popup inside it on every touch.
     */
    View contentView;

    /**
     * 构造函数
     *
     * @param context 上下文实例
     */
    public PhotoPickPopup(ServicePosterActivity poster, Activity context) {
        super(context);
        this.poster = poster;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the popup window becomes its container once setContentView is
        // called below.
        contentView = inflater.inflate(R.layout.item_popupwindows, null);

        Button bt1 = (Button) contentView.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) contentView.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) contentView.findViewById(R.id.item_popupwindows_cancel);

        // 设置按钮监听
        bt1.setOnClickListener(new CameraClickListener3(this));
        bt2.setOnClickListener(new PhotoClickListener3(this));
        bt3.setOnClickListener(new CancelClickListener7(this));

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

        // 触摸弹出窗口外部关闭窗口
        contentView.setOnTouchListener(new PopupTouchListener6(this));

    }

}
