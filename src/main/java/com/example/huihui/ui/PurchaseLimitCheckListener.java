/*
 * Shows limitLayout and the "限制购买" label while the switch is checked. When unchecked, it hides the
 * layout with GONE and shows "不限制购买", so the row takes no layout space.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.CompoundButton;

final class PurchaseLimitCheckListener
    implements CompoundButton.OnCheckedChangeListener
{
    final MyCloudMenuAdd menuAdd;

    PurchaseLimitCheckListener(MyCloudMenuAdd screen)
    {
        this.menuAdd = screen;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked)
        {
            this.menuAdd.limitLayout.setVisibility(View.VISIBLE);
            this.menuAdd.limitText.setText("限制购买");
        }
        else
        {
            this.menuAdd.limitLayout.setVisibility(View.GONE);
            this.menuAdd.limitText.setText("不限制购买");
        }
    }
}
