/*
 * Bottom popup that offers QQ, QQ zone, WeChat and friend sharing of MyCode's invite. The
 * constructor inflates the share layout and gives each button a listener that holds this popup.
 * The QQ, zone and WeChat listeners read the share texts, mode and SDK handles through the code
 * field. The window spans the screen width, takes focus, uses the AnimBottom animation and has a
 * fully transparent background.
 */
package com.example.huihui.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.example.huihui.R;

/* 分享弹出框 */
@SuppressLint("InflateParams")
public final class SharePopup extends PopupWindow {

    View contentView;

    /**
     * Source of the image and link texts, the share mode and the SDK objects that the QQ, zone and
     * WeChat listeners reach through popup.code.
     */
    final MyCode code;

    @SuppressWarnings("deprecation")
    public SharePopup(MyCode code, Activity context) {
        super(context);

        this.code = code;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.item_share2, null);

        final ImageButton qqShareButton = (ImageButton) contentView.findViewById(R.id.btn_qqShare);
        final ImageButton zoneShareButton = (ImageButton) contentView.findViewById(R.id.btn_zoomShare);
        final ImageButton weixinShareButton = (ImageButton) contentView.findViewById(R.id.btn_weixinShare);
        final ImageButton friendShareButton = (ImageButton) contentView.findViewById(R.id.btn_friendShare);
        final Button mCancel = (Button) contentView.findViewById(R.id.btn_cancel);

        // 设置按钮监听
        qqShareButton.setOnClickListener(new QqShareClickListener(this));
        // The zone and WeChat listeners close the popup after acting; the QQ listener does not.
        zoneShareButton.setOnClickListener(new ZoneShareClickListener(this));
        weixinShareButton.setOnClickListener(new WeixinShareClickListener(this));
        friendShareButton.setOnClickListener(new InviteShareClickListener(this));
        mCancel.setOnClickListener(new DismissClickListener(this));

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
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        this.contentView.setOnTouchListener(new PopupTouchListener2(this));
    }
}
