/*
 * Holds a final reference to the ChatShareActivity passed at construction and does nothing else.
 */
package com.example.huihui.chat.activity;

final class ShareActivityHolder {
    ShareActivityHolder(ChatShareActivity activity) {
        this.activity = activity;
    }

    final ChatShareActivity activity;
}
