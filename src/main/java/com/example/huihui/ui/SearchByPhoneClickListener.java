/*
 * Click handler on the add-friend screen that opens the SearchPhoneMain screen, passing no
 * parameters and expecting no result back.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class SearchByPhoneClickListener implements View.OnClickListener {
    final AddFriendActivity activity;

    SearchByPhoneClickListener(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.start(this.activity.activity, SearchPhoneMain.class);
    }
}
