/*
 * Maps each status tab of the service-record screen to the status string sent to the server,
 * resets paging to the first page and reloads the list.
 */
package com.example.huihui.ui;

import android.widget.RadioGroup;

final class ServiceStatusCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final ServiceRecordActivity activity;

    ServiceStatusCheckedListener(ServiceRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every case sets page to 1 before loadRecords, and ServiceListLoadTask's page-1 path
        // replaces the adapter contents rather than appending. An id not listed here leaves the
        // page, the status and the list unchanged.
        switch (checkedId) {
            case R.id.radio_development:
                activity.page = 1;
                activity.serviceStatus = "SVCProjecting";
                activity.loadRecords();
                break;
            case R.id.radio_audit:
                activity.page = 1;
                activity.serviceStatus = "SVCAuditing";
                activity.loadRecords();
                break;
            case R.id.radio_sales:
                activity.page = 1;
                activity.serviceStatus = "SVCSelling";
                activity.loadRecords();
                break;
            case R.id.radio_offShelf:
                activity.page = 1;
                activity.serviceStatus = "SVCUnder";
                activity.loadRecords();
                break;
            case R.id.radio_outLine:
                activity.page = 1;
                activity.serviceStatus = "SVCViolation";
                activity.loadRecords();
                break;

        }
    }
}
