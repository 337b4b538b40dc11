package com.example.huihui.ui;

import android.widget.CompoundButton;

final class VisibilityCheckListener
    implements CompoundButton.OnCheckedChangeListener
{
    final MyCloudMenuAdd menuAdd;

    VisibilityCheckListener(MyCloudMenuAdd paramMyCloudMenuAdd)
    {
        this.menuAdd = paramMyCloudMenuAdd;
    }

    public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
    {
        if (paramBoolean)
            this.menuAdd.deliverPriceLayout.setVisibility(0);
        else
            this.menuAdd.deliverPriceLayout.setVisibility(8);
    }
}
