package com.example.huihui.chat.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ItemViewHolder {
    //用户头像
    ImageView avatarView;
    //名称
    TextView nameView;
    //消息内容
    TextView messageView;
    //按钮
    Button actionButton;
    //操作按钮布局
    LinearLayout actionLayout;
    //状态文字
    TextView statusText;

    private ItemViewHolder() {}

    // Package-level entry point; the byte argument is not used.
    ItemViewHolder(byte ignored) {
        this();
    }
}
