package com.example.huihui.ui;

import android.view.View;

final class PhotoPopupClickListener
    implements View.OnClickListener
{
    final MyCloudMenuAdd menuAdd;

    PhotoPopupClickListener(MyCloudMenuAdd paramMyCloudMenuAdd)
    {
        this.menuAdd = paramMyCloudMenuAdd;
    }

    public final void onClick(View paramView)
    {
        this.menuAdd.photoPopup = new PhotoPopupWindow(this.menuAdd, this.menuAdd.activity);
        this.menuAdd.photoPopup.showAtLocation((View) this.menuAdd.findViewById(R.id.main), 81, 0, 0);
    }
}
