/*
 * Holds the widgets of one comment row so they can be stored as the row view's tag.
 * PostCommentTask reads this tag back and fills nickOne, then nickSec, or shows replyButton when
 * both are already used.
 */
package com.example.huihui.adapter;

import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CommentHolder {
    ImageView avatar;
    TextView nick;
    TextView floor;
    TextView text;
    TextView time;
    TextView likeCount;
    TextView replyCount;
    GridView imageGrid;
    TextView nickOne;
    TextView nickSec;
    TextView shareCount;
    TextView author;
    TextView praiseCount;
    TextView location;
    ImageView picOne;
    ImageView picTwo;
    ImageView picThree;
    ImageView picFour;
    Button replyButton;
    LinearLayout commentLayout;
    LinearLayout replyLayout;
}
