/*
 * On click, creates a HotelTelPopup for the detail screen, keeps it in the screen's orderCanceller
 * field and shows it at the bottom centre of the main view.
 */
package com.example.huihui.ui;

import android.view.Gravity;
import android.view.View;

import com.example.huihui.R;

/**
 * 弹出酒店电话窗口
 */
final class HotelOrderPolicyClickListener implements View.OnClickListener {

    final TongchengHotelOrderDetail detail;

    HotelOrderPolicyClickListener(TongchengHotelOrderDetail detail) {
        this.detail = detail;
    }

    @Override
    public final void onClick(View v) {
        this.detail.orderCanceller = new HotelTelPopup(this.detail, this.detail.activity);
        this.detail.orderCanceller.showAtLocation((View) this.detail.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
