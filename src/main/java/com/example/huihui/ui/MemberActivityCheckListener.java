package com.example.huihui.ui;

import android.widget.CompoundButton;

final class MemberActivityCheckListener
    implements CompoundButton.OnCheckedChangeListener
{
    final MyCloudMenuAdd menuAdd;

    MemberActivityCheckListener(MyCloudMenuAdd paramMyCloudMenuAdd)
    {
        this.menuAdd = paramMyCloudMenuAdd;
    }

    public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
    {
        if (paramBoolean)
        {
            this.menuAdd.vipActivityText.setText("参与会员活动");
            this.menuAdd.vipPriceLayout.setVisibility(0);
        }
        else
        {
            this.menuAdd.vipActivityText.setText("不参与会员活动");
            this.menuAdd.vipPriceLayout.setVisibility(8);
        }
    }
}
