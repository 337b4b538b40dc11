/*
 * Click handler for a MenuItemPopup cancel button: a click only closes that popup, and the clicked
 * view is ignored.
 */
package com.example.huihui.ui;

import android.view.View;

// 为弹出窗口取消按钮实现监听
final class CancelClickListener2 implements View.OnClickListener {

    final MenuItemPopup popup;

    CancelClickListener2(MenuItemPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.dismiss();
    }
}
