/*
 * Click handler for the popup's first button; the action it takes depends on the popup type.
 */
package com.example.huihui.ui;

import android.view.View;

/**
 * 复制或者选择模版
 */
final class ServiceActionClickListener2 implements View.OnClickListener {
    ServiceActionClickListener2(ServiceActionPopup popup, String type) {
        this.popup = popup;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // Type 2 loads templates for the service's classParentId; any other type copies the
        // service by serviceId. type must be non-null. The popup is dismissed right after either
        // task starts.
        if (this.type.equals("2")) {
            new LoadTemplateKeyValueTask(popup.service).execute(new String[]{popup.service.classParentId});
        } else {
            new CopyServiceTask(popup.service).execute(new String[]{popup.service.serviceId});
        }

        popup.dismiss();
    }

    private final String type;

    final ServiceActionPopup popup;
}
