/*
 * Switches the visibility label between "对部分用户公开" when checked and "对所有用户公开" when unchecked. When
 * checked, the grade grid appears only if vipGradeArray has entries. Unchecked always hides the
 * grid with GONE.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.CompoundButton;

final class PublicVisibilityCheckListener
    implements CompoundButton.OnCheckedChangeListener
{
    final MyCloudMenuAdd menuAdd;

    PublicVisibilityCheckListener(MyCloudMenuAdd owner)
    {
        this.menuAdd = owner;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked)
        {
            this.menuAdd.publicText.setText("对部分用户公开");
            // With no grades the grid stays hidden, because there is nothing to pick.
            if (this.menuAdd.vipGradeArray.length() == 0)
                this.menuAdd.gridView.setVisibility(View.GONE);
            else
                this.menuAdd.gridView.setVisibility(View.VISIBLE);
        }
        else
        {
            this.menuAdd.publicText.setText("对所有用户公开");
            this.menuAdd.gridView.setVisibility(View.GONE);
        }
    }
}
