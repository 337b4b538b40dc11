/*
 * Delete-button handler for MenuItemPopup: it starts a background delete task on the popup's
 * MyCloudMenuList and closes the popup right away, without waiting for the task to finish.
 */
package com.example.huihui.ui;

import android.view.View;

final class MenuDeleteListener implements View.OnClickListener {

    final MenuItemPopup popup;

    private final String type;

    private final String menuClassId;

    MenuDeleteListener(MenuItemPopup popup, String type, String menuClassId) {
        this.popup = popup;
        this.type = type;
        this.menuClassId = menuClassId;
    }

    @Override
    public final void onClick(View v) {
        // type must be non-null because equals is called on it. Type "0" deletes the class id
        // fixed at construction; any other type deletes menuList.currentValue as it stands at
        // click time.
        if (type.equals("0")) {
            // 删除菜单分类
            new DeleteMenuClassTask(popup.menuList).execute(new String[]{menuClassId});
        } else {
            // 删除菜单
            new DeleteMenuTask(popup.menuList).execute(new String[]{popup.menuList.currentValue});
        }

        popup.dismiss();
    }
}
