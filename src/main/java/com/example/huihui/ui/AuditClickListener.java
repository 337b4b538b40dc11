/*
 * Click handler for the popup's audit button: it starts an AuditServiceTask with the popup's
 * service ID and dismisses the popup without waiting for the reply.
 */
package com.example.huihui.ui;

import android.view.View;

/**
 * 审核服务
 */
final class AuditClickListener implements View.OnClickListener {
    AuditClickListener(ServiceActionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        new AuditServiceTask(popup.service).execute(new String[]{popup.service.serviceId});
        popup.dismiss();
    }

    final ServiceActionPopup popup;
}
