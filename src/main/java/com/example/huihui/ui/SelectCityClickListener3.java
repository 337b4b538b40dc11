/*
 * Opens the SelectOneCity picker with type "city" and request code 101, which is stored in
 * sexType.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class SelectCityClickListener3 implements View.OnClickListener {
    SelectCityClickListener3(JuhuiTimeSet owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The current city text is saved so that CityChangeWatcher3 clears the area and merchant
        // fields only if the picked city differs.
        owner.unusedText = owner.cityInput.getText().toString();
        owner.sexType = 101;
        BasicNameValuePair typeParam = new BasicNameValuePair("type", "city");
        ActivityLauncher.startForResult(owner.activity, SelectOneCity.class, owner.sexType, new NameValuePair[]{typeParam});
    }

    private final JuhuiTimeSet owner;
}
