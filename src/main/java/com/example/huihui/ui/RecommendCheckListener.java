package com.example.huihui.ui;

import android.widget.CompoundButton;

final class RecommendCheckListener
    implements CompoundButton.OnCheckedChangeListener
{
    final MyCloudMenuAdd menuAdd;

    RecommendCheckListener(MyCloudMenuAdd paramMyCloudMenuAdd)
    {
        this.menuAdd = paramMyCloudMenuAdd;
    }

    public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
    {
        if (paramBoolean)
            this.menuAdd.specialText.setText("推荐到特价区");
        else
            this.menuAdd.specialText.setText("不推荐到特价区");
    }
}
