/*
 * Switches the recommendation label between "推荐到特价区" and "不推荐到特价区" as the button is toggled. No
 * visibility changes here.
 */
package com.example.huihui.ui;

import android.widget.CompoundButton;

final class RecommendCheckListener
    implements CompoundButton.OnCheckedChangeListener
{
    final MyCloudMenuAdd menuAdd;

    RecommendCheckListener(MyCloudMenuAdd parent)
    {
        this.menuAdd = parent;
    }

    public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        if (isChecked)
            this.menuAdd.specialText.setText("推荐到特价区");
        else
            this.menuAdd.specialText.setText("不推荐到特价区");
    }
}
