/*
 * Opens the area picker for the chosen city, with type memberArea and the stored cityId. It first
 * records the current city text in selectedCity, so CityChangeWatcher2 can detect a later change.
 * If the city is empty, it only shows a prompt.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class CityClickListener implements View.OnClickListener {

    private final ChangeAddress address;

    CityClickListener(ChangeAddress address) {
        this.address = address;
    }

    @Override
    public final void onClick(View arg0) {
        address.selectedCity = address.cityText.getText().toString();
        // Stored on the shared ChangeAddress and passed to startForResult; it is set even when the
        // city is empty.
        address.requestCode = 103;
        if (address.selectedCity == null || address.selectedCity.equals("")) {
            address.showMessage("请先选择城市");
        } else {
            // 查询县
            ActivityLauncher.startForResult(address.activity,
                    SelectCityActivity.class, address.requestCode,
                    new NameValuePair[] {
                            new BasicNameValuePair("memberCityId", address.cityId),
                            new BasicNameValuePair("type", "memberArea") });
        }
    }
}
