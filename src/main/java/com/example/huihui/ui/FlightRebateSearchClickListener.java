/*
 * Reads the order number field and, when it is not blank, starts an ApplyFlightRebateTask with it;
 * blank input only shows a prompt.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

/**
 * 提交订单号申请返现的点击监听器
 */
final class FlightRebateSearchClickListener implements View.OnClickListener {

    final TongchengFlightBackList backList;

    FlightRebateSearchClickListener(TongchengFlightBackList backList) {
        this.backList = backList;
    }

    @Override
    public final void onClick(View view) {
        String orderCode = this.backList.orderCodeInput.getText().toString().trim();
        // trim makes whitespace-only input count as empty.
        if (TextUtils.isEmpty(orderCode)) {
            this.backList.showMessage("请输入订单号");
        } else {
            (new ApplyFlightRebateTask(this.backList)).execute(new String[]{orderCode});
        }
    }
}
