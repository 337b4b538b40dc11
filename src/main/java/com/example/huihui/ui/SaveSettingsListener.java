/*
 * Save-button handler for MyCloudMenuSet: it reads the takeout, discount and notice controls and
 * checks that each enabled option has its text filled in. It then starts a SettingsSaver with six
 * string values in a fixed order.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

final class SaveSettingsListener implements View.OnClickListener {

    final MyCloudMenuSet settings;

    SaveSettingsListener(MyCloudMenuSet settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        String discountLimit;
        String discountPrice = "";
        String discountReduce = "";
        String takeOutOrder;
        String noticeToggle;
        String merchantNotice = "";

        // 是否外卖
        takeOutOrder = settings.takeoutCheckBox.isChecked() ? "1" : "0";

        // With discount on, both the price threshold and the reduction must be non-blank after
        // trimming. If either is empty, a message is shown and no save starts.
        if (settings.discountCheckBox.isChecked()) {
            discountLimit = "1";
            discountPrice = settings.priceEdit.getText().toString().trim();

            if (TextUtils.isEmpty(discountPrice)) {
                settings.showMessage("请输入价格");
                return;
            }

            discountReduce = settings.minusPriceEdit.getText().toString().trim();

            if (TextUtils.isEmpty(discountReduce)) {
                settings.showMessage("请输入价格");
                return;
            }
        } else {
            // A disabled option sends "0", and its text values stay as empty strings.
            discountLimit = "0";
        }

        if (settings.noticeCheckBox.isChecked()) {
            noticeToggle = "1";
            merchantNotice = settings.noticeEdit.getText().toString().trim();

            if (TextUtils.isEmpty(merchantNotice)) {
                settings.showMessage("请输入公告");
                return;
            }
        } else {
            noticeToggle = "0";
        }

        // The order must match SettingsSaver's params indexes: discount flag, price, reduction,
        // takeout flag, notice flag, notice text.
        new SettingsSaver(settings).execute(new String[]{discountLimit, discountPrice, discountReduce, takeOutOrder, noticeToggle, merchantNotice});
    }
}
