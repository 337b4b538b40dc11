package com.example.huihui.ui;

import android.widget.CompoundButton;

final class FrequencyLimitCheckListener
    implements CompoundButton.OnCheckedChangeListener
{
    final MyCloudMenuAdd menuAdd;

    FrequencyLimitCheckListener(MyCloudMenuAdd paramMyCloudMenuAdd)
    {
        this.menuAdd = paramMyCloudMenuAdd;
    }

    public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
    {
        if (paramBoolean)
        {
            this.menuAdd.limitDayText.setText("限制频率");
            this.menuAdd.dayLayout.setVisibility(0);
        }
        else
        {
            this.menuAdd.limitDayText.setText("不限制频率");
            this.menuAdd.dayLayout.setVisibility(8);
        }
    }
}
