/*
 * Edit-button handler for MenuItemPopup: type "0" opens the class-name dialog on MyCloudMenuList,
 * and any other type opens MyCloudMenuAdd for the menu. In both cases the popup then closes.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class MenuEditListener implements View.OnClickListener {

    final MenuItemPopup popup;

    private final String type;

    private final String menuClassId;

    private final String menu;

    MenuEditListener(MenuItemPopup popup, String type, String menuClassId, String menu) {
        this.popup = popup;
        this.type = type;
        this.menuClassId = menuClassId;
        this.menu = menu;
    }

    @Override
    public final void onClick(View v) {
        if (type.equals("0")) {
            popup.menuList.showClassNameDialog("1", menuClassId, menu);
        } else {
            // The menu class id and menu string given at construction reach MyCloudMenuAdd as
            // named parameters, along with infokey "1".
            NameValuePair infoKeyParam = new BasicNameValuePair("infokey", "1");
            NameValuePair menuClassIdParam = new BasicNameValuePair("menuClassId", menuClassId);
            NameValuePair menuParam = new BasicNameValuePair("menu", menu);

            ActivityLauncher.startWithParams(popup.menuList.activity, MyCloudMenuAdd.class, new NameValuePair[]{infoKeyParam, menuClassIdParam, menuParam});
        }

        popup.dismiss();
    }
}
