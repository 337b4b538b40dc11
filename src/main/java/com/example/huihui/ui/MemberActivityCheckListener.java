/*
 * Keeps the member-activity label and the VIP price row in step with the switch. Checked shows
 * vipPriceLayout with the "参与会员活动" label. Unchecked shows "不参与会员活动" and hides the row with GONE,
 * so it takes no layout space.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.CompoundButton;

final class MemberActivityCheckListener
    implements CompoundButton.OnCheckedChangeListener
{
    final MyCloudMenuAdd menuAdd;

    MemberActivityCheckListener(MyCloudMenuAdd cloudMenuAdd)
    {
        this.menuAdd = cloudMenuAdd;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked)
        {
            this.menuAdd.vipActivityText.setText("参与会员活动");
            this.menuAdd.vipPriceLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            this.menuAdd.vipActivityText.setText("不参与会员活动");
            this.menuAdd.vipPriceLayout.setVisibility(View.GONE);
        }
    }
}
