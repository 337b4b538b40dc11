/*
 * Click handler that steps the activity's bank page view back by one page.
 */
package com.example.huihui.ui;

import android.view.View;

final class PreviousBankPageClickListener implements View.OnClickListener {
    final AddBankActivity activity;

    PreviousBankPageClickListener(AddBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Reads currentPage when the click happens, so each click steps back from whatever page is
        // shown then.
        this.activity.setCurrentBankPage(this.activity.currentPage - 1);
    }
}
