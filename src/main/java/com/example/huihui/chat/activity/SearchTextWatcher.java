/*
 * On every change to the chat history search text, filters the adapter by that text. The clear
 * button is shown only while there is text to clear.
 */
package com.example.huihui.chat.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
    final ChatHistoryActivity activity;

    SearchTextWatcher(ChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filter.filter publishes its results asynchronously, so the list updates later while the
        // button toggles immediately.
        this.activity.adapter.getFilter().filter(s);
        if (s.length() > 0) {
            this.activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.clearButton.setVisibility(View.INVISIBLE);
        }
    }
}
