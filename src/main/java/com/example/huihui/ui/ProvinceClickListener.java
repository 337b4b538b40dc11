/*
 * Opens the city picker for the chosen province, with type memberCity and the stored provinceId.
 * Before launching, it snapshots the current city and province texts into selectedCity and
 * selectedProvince, which the change watchers compare against. An empty province only triggers a
 * prompt.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class ProvinceClickListener implements View.OnClickListener {

    private final ChangeAddress address;

    ProvinceClickListener(ChangeAddress address) {
        this.address = address;
    }

    @Override
    public final void onClick(View arg0) {
        address.selectedCity = address.cityText.getText().toString();
        address.selectedProvince = address.provinceText.getText().toString();
        // Stored on ChangeAddress and passed to the launch; it is set even when the province is
        // empty.
        address.requestCode = 102;
        if (address.selectedProvince == null || address.selectedProvince.equals("")) {
            address.showMessage("请先选择省份");
        } else {
            // 查询城市
            ActivityLauncher.startForResult(address.activity,
                    SelectCityActivity.class, address.requestCode,
                    new NameValuePair[] {
                            new BasicNameValuePair("memberProvinceId", address.provinceId),
                            new BasicNameValuePair("type", "memberCity") });
        }
    }
}
