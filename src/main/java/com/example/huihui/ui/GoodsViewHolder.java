/*
 * View cache for one row of GoodsExpandableAdapter, kept in the row's tag; group and child rows
 * both use date.
 */
package com.example.huihui.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class GoodsViewHolder {
    // 分组视图
    ImageView picture;
    TextView orderCode;
    TextView date;
    TextView useNum;

    // 子项视图
    TextView goodsName;
    TextView price;
    TextView num;
    TextView goodsNum;
}
