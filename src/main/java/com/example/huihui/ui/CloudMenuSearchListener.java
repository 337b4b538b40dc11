/*
 * Click handler that reads the phone number currently typed into the cloud menu list's phone field
 * and passes it to that activity's call dialog.
 */
package com.example.huihui.ui;

import android.view.View;

final class CloudMenuSearchListener implements View.OnClickListener {
    public CloudMenuSearchListener(ActivityCloudMenuList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        ActivityCloudMenuList.showCallDialog(this.list, this.list.phoneView.getText().toString());

    }

    private final ActivityCloudMenuList    list;
}
