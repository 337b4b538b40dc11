/*
 * Requires the province, city and area texts to be non-blank and prompts for the first missing
 * one. It then sends the three stored ids to UpdateAddressTask.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

final class SaveAddressClickListener implements View.OnClickListener {

    private final ChangeAddress address;

    SaveAddressClickListener(ChangeAddress address) {
        this.address = address;
    }

    @Override
    public final void onClick(View v) {
        if (TextUtils.isEmpty(address.provinceText.getText().toString().trim())) {
            address.showMessage("请选择省份");
        } else if (TextUtils.isEmpty(address.cityText.getText().toString()
                .trim())) {
            address.showMessage("请选择城市");
        } else if (TextUtils.isEmpty(address.areaText.getText()
                .toString().trim())) {
            address.showMessage("请选择地区");
        } else {
            // The ids are joined with "|", so "11", "1101" and "110105" give "11|1101|110105". The
            // nickname, birthday and sex slots are sent empty.
            String liveAddress = address.provinceId + "|" + address.cityId + "|"
                    + address.areaId;
            new UpdateAddressTask(address).execute(
                    new String[] { "", "", "", liveAddress });
        }
    }
}
