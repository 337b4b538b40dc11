/*
 * Builds a new PhotoPopupWindow on every click and stores it in the screen's photoPopup field,
 * replacing any earlier reference. It then shows the popup at the bottom centre of the R.id.main
 * view with no offset.
 */
package com.example.huihui.ui;

import android.view.Gravity;
import android.view.View;

final class PhotoPopupClickListener
    implements View.OnClickListener
{
    final MyCloudMenuAdd menuAdd;

    PhotoPopupClickListener(MyCloudMenuAdd owner)
    {
        this.menuAdd = owner;
    }

    public final void onClick(View view)
    {
        this.menuAdd.photoPopup = new PhotoPopupWindow(this.menuAdd, this.menuAdd.activity);
        this.menuAdd.photoPopup.showAtLocation((View) this.menuAdd.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
