package com.example.huihui.chat.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Plain holder for the views of one conversation row, with no logic of its own. Every field is
 * package-private and stays null until code in this package assigns it, so callers must fill each
 * field they later read.
 */
public final class ConversationViewHolder {
    //头像
    ImageView avatarView;
    //图标
    ImageView iconView;
    //标题
    TextView titleView;
    TextView detailView;
    LinearLayout rowLayout;

    TextView labelView;
    TextView dateView;
    TextView extraView;
    TextView tagView;
    TextView priceView;
    TextView noteView;
    LinearLayout footerLayout;

    ImageView arrowView;
    TextView timeView;
    LinearLayout actionLayout;
    Button actionButton;
    LinearLayout contentLayout;

    //名称
    TextView nameView;
    //消息内容
    TextView messageView;

    TextView countView;
    TextView headerText;
    TextView footerText;
    TextView sideText;
    TextView hintView;

    TextView subtitleView;
    TextView statusText;

    ProgressBar progressBar;
    ImageView statusIconView;
    ImageView thumbnailView;
    ImageView badgeView;
}
