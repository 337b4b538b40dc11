/*
 * Only holds a reference to its ShareWebActivity and defines no methods.
 */
package com.example.huihui.ui;

final class ShareWebBridge {
    final ShareWebActivity activity;

    ShareWebBridge(ShareWebActivity shareWebActivity) {
        this.activity = shareWebActivity;
    }
}
