/*
 * Opens the time picker for the start time. It first records on JuhuiTimeSet which field the
 * result belongs to ("etTimeS") and the "HH:mm" pattern, then calls showTimePicker.
 */
package com.example.huihui.ui;

import android.view.View;

final class StartTimeClickListener implements View.OnClickListener {
    StartTimeClickListener(JuhuiTimeSet owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.pickerFieldName = "etTimeS";
        owner.dateType = "Time";
        owner.dateFormatPattern = "HH:mm";
        owner.showTimePicker(owner.dateType, owner.dateFormatPattern);
    }

    private final JuhuiTimeSet owner;
}
