/*
 * Handles the minus button on a menu row by asking the owning ActivityCloudMenuList to show its
 * order popup; it does not touch any count or total itself.
 */
package com.example.huihui.adapter;

import android.view.View;

final class MenuMinusClickListener implements View.OnClickListener {
    final MenuListAdapter adapter;

    MenuMinusClickListener(MenuListAdapter menuListAdapter) {
        this.adapter = menuListAdapter;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.activity.showOrderPopup();
    }
}
