package com.example.huihui.ui;

import android.view.View;

final class ExecuteMenuClickListener
    implements View.OnClickListener
{
    final MyCloudMenuAdd menuAdd;

    ExecuteMenuClickListener(MyCloudMenuAdd paramMyCloudMenuAdd)
    {
        this.menuAdd = paramMyCloudMenuAdd;
    }

    public final void onClick(View paramView)
    {
        this.menuAdd.toggleSoftInput();
        new LoadMerchantShopTask(menuAdd, (byte)0).execute(new String[] { "" });
    }
}
