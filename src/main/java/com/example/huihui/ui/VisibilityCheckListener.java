/*
 * Shows deliverPriceLayout while the button is checked. When unchecked, it hides the layout with
 * GONE so the row takes no space; no other state changes.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.CompoundButton;

final class VisibilityCheckListener
    implements CompoundButton.OnCheckedChangeListener
{
    final MyCloudMenuAdd menuAdd;

    VisibilityCheckListener(MyCloudMenuAdd cloudMenuAdd)
    {
        this.menuAdd = cloudMenuAdd;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked)
            this.menuAdd.deliverPriceLayout.setVisibility(View.VISIBLE);
        else
            this.menuAdd.deliverPriceLayout.setVisibility(View.GONE);
    }
}
