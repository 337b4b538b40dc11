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
        MyCloudMenuAdd.markShopSelect(this.menuAdd);
        new LoadMerchantShopTask(menuAdd, (byte)0).execute(new String[] { "" });
    }
}
