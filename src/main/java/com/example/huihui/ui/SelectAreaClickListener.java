/*
 * Opens the area picker for the chosen city with request code 102, which is stored in sexType. If
 * no city text has been entered, it shows a "choose a city first" prompt instead.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class SelectAreaClickListener implements View.OnClickListener {
    SelectAreaClickListener(JuhuiTimeSet owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Both current texts are saved first so the change watchers can later tell whether the
        // area or the city actually changed.
        owner.unusedTextTwo = owner.areaInput.getText().toString();
        owner.unusedText = owner.cityInput.getText().toString();
        owner.sexType = 102;
        // The city text, not cityId, decides whether a city has been chosen; the cityId value is
        // passed to SelectCityActivity as is.
        if (owner.unusedText != null && !owner.unusedText.equals("")) {
            BasicNameValuePair cityIdParam = new BasicNameValuePair("cityId", owner.cityId);
            BasicNameValuePair typeParam = new BasicNameValuePair("type", "area");
            ActivityLauncher.startForResult(owner.activity, SelectCityActivity.class, owner.sexType, new NameValuePair[]{cityIdParam, typeParam});
            return;
        }
        owner.showMessage("请先选择城市");
    }

    private final JuhuiTimeSet owner;
}
