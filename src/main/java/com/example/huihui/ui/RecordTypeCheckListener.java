/*
 * Switches PaymentRecordActivity between income and expenditure records when a radio button is
 * chosen. The matching AppKeys value goes into recordUrl, and the list is reloaded from the start.
 */
package com.example.huihui.ui;

import android.widget.RadioGroup;

import com.example.huihui.config.AppKeys;

//余额变动类型radio选择的回调适配器类
final class RecordTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final PaymentRecordActivity activity;

    RecordTypeCheckListener(PaymentRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_income:
                activity.recordUrl = AppKeys.incomeKey;
                // page is reset before loadRecords, so a new record type always starts at its
                // first page instead of continuing the old type's page count.
                activity.page = 1;
                activity.loadRecords();
                break;
            case R.id.radio_expenditure:
                activity.recordUrl = AppKeys.expenditureKey;
                activity.page = 1;
                activity.loadRecords();
                break;

            // Any other checked id is ignored, and the current type and page stay as they are.
            default:
                break;
        }

    }
}
