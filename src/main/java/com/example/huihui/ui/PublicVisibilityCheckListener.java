package com.example.huihui.ui;

import android.widget.CompoundButton;

final class PublicVisibilityCheckListener
    implements CompoundButton.OnCheckedChangeListener
{
    final MyCloudMenuAdd menuAdd;

    PublicVisibilityCheckListener(MyCloudMenuAdd paramMyCloudMenuAdd)
    {
        this.menuAdd = paramMyCloudMenuAdd;
    }

    public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
    {
        if (paramBoolean)
        {
            this.menuAdd.publicText.setText("对部分用户公开");
            if (this.menuAdd.vipGradeArray.length() == 0)
                this.menuAdd.gridView.setVisibility(8);
            else
                this.menuAdd.gridView.setVisibility(0);
        }
        else
        {
            this.menuAdd.publicText.setText("对所有用户公开");
            this.menuAdd.gridView.setVisibility(8);
        }
    }
}
