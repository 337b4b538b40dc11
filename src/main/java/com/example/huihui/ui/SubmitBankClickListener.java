/*
 * Validates the add-bank form and starts an AddBankTask. The card number and the branch text must
 * both be non-empty after trimming, and each failure shows its own prompt.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

final class SubmitBankClickListener implements View.OnClickListener {
    final AddBankActivity activity;

    SubmitBankClickListener(AddBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String cardNo = this.activity.cardNoEdit.getText().toString().trim();
        if (TextUtils.isEmpty(cardNo)) {
            this.activity.showMessage("请输入卡号");
            return;
        }
        String station = this.activity.bankStationEdit.getText().toString().trim();
        if (TextUtils.isEmpty(station)) {
            this.activity.showMessage("请选择银行网点");
        } else {
            // The branch text is only checked here; the task receives the activity's orgValue as
            // the branch value.
            new AddBankTask(this.activity, (byte) 0).execute(new String[]{cardNo, this.activity.orgValue});
        }
    }
}
