/*
 * Tap handler that passes its stored text and the adapter to ChatAdapter.resendText, behaving the
 * same as TextRetryClickListener.
 */
package com.example.huihui.chat.adapter;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final ChatAdapter owner;
    private final String text;

    RetryClickListener(ChatAdapter adapter, String text) {
        this.owner = adapter;
        this.text = text;
    }

    public void onClick(View v) {
        ChatAdapter.resendText(owner, text);
    }
}
