/*
 * On click, creates a new HotelOrderActionPopup, keeps it in the detail screen's orderLoader field
 * and shows it at the bottom centre of the main view.
 */
package com.example.huihui.ui;

import android.view.Gravity;
import android.view.View;

import com.example.huihui.R;

/**
 * 点击订单操作监听器
 */
final class HotelOrderPopupClickListener implements View.OnClickListener {

    final TongchengHotelOrderDetail detail;

    HotelOrderPopupClickListener(TongchengHotelOrderDetail detail) {
        this.detail = detail;
    }

    @Override
    public final void onClick(View v) {
        this.detail.orderLoader = new HotelOrderActionPopup(this.detail, this.detail.activity);
        this.detail.orderLoader.showAtLocation((View) this.detail.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
