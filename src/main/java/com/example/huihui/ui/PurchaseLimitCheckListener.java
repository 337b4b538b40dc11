package com.example.huihui.ui;

import android.widget.CompoundButton;

final class PurchaseLimitCheckListener
    implements CompoundButton.OnCheckedChangeListener
{
    final MyCloudMenuAdd menuAdd;

    PurchaseLimitCheckListener(MyCloudMenuAdd paramMyCloudMenuAdd)
    {
        this.menuAdd = paramMyCloudMenuAdd;
    }

    public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
    {
        if (paramBoolean)
        {
            this.menuAdd.limitLayout.setVisibility(0);
            this.menuAdd.limitText.setText("限制购买");
        }
        else
        {
            this.menuAdd.limitLayout.setVisibility(8);
            this.menuAdd.limitText.setText("不限制购买");
        }
    }
}
