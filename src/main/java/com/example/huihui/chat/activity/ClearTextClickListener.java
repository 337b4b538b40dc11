/*
 * Empties the chat history screen's query field in place when clicked, through its Editable, so
 * the search text disappears.
 */
package com.example.huihui.chat.activity;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {
    final ChatHistoryActivity activity;

    ClearTextClickListener(ChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.queryEditText.getText().clear();
    }
}
