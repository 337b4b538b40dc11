/*
 * Opens SelectCityActivity to choose a province. It first records the province currently shown and
 * stores request code 101 on ChangeAddress, the same code passed to startForResult.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class ProvinceSelectListener implements View.OnClickListener {
    final ChangeAddress address;

    ProvinceSelectListener(ChangeAddress address) {
        this.address = address;
    }

    @Override
    public final void onClick(View v) {
        address.selectedProvince = address.provinceText.getText().toString();
        address.requestCode = 101;
        // The type value memberProvince is the only launch parameter.
        NameValuePair addressType = new BasicNameValuePair("type", "memberProvince");
        ActivityLauncher.startForResult(address.activity, SelectCityActivity.class, address.requestCode, new NameValuePair[]{addressType});
    }
}
