/*
 * Handles the shop-selection click. It first calls MyCloudMenuAdd.markShopSelect on the owning
 * screen, then starts a LoadMerchantShopTask with a single empty-string argument.
 */
package com.example.huihui.ui;

import android.view.View;

final class ExecuteMenuClickListener
    implements View.OnClickListener
{
    final MyCloudMenuAdd menuAdd;

    ExecuteMenuClickListener(MyCloudMenuAdd cloudMenuAdd)
    {
        this.menuAdd = cloudMenuAdd;
    }

    public final void onClick(View view)
    {
        MyCloudMenuAdd.markShopSelect(this.menuAdd);
        new LoadMerchantShopTask(menuAdd, (byte)0).execute(new String[] { "" });
    }
}
