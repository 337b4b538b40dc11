/*
 * Keeps the frequency label and the day row in step with the switch. Checked shows dayLayout and
 * the "限制频率" label. Unchecked shows "不限制频率" and hides the row with GONE, which also removes it
 * from layout space.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.CompoundButton;

final class FrequencyLimitCheckListener
    implements CompoundButton.OnCheckedChangeListener
{
    final MyCloudMenuAdd menuAdd;

    FrequencyLimitCheckListener(MyCloudMenuAdd screen)
    {
        this.menuAdd = screen;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked)
        {
            this.menuAdd.limitDayText.setText("限制频率");
            this.menuAdd.dayLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            this.menuAdd.limitDayText.setText("不限制频率");
            this.menuAdd.dayLayout.setVisibility(View.GONE);
        }
    }
}
