/*
 * Acts on the item chosen in the service-record action dialog for the currently selected record.
 * Index 0 opens ServiceBaseInfo in edit mode with the record's JSON text. Indexes 1 and 2 send
 * option "2" and "1" for selectedServiceId through ServiceOptionTask2.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.example.huihui.util.ActivityLauncher;

final class ServiceActionDialogListener implements DialogInterface.OnClickListener {
    final ServiceRecordActivity activity;

    ServiceActionDialogListener(ServiceRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {// 编辑
            BasicNameValuePair svInoParam = new BasicNameValuePair(
                    "svcInfo", activity.selectedRecord.toString());
            BasicNameValuePair typeParam = new BasicNameValuePair(
                    "type", "edit");
            ActivityLauncher.startWithParams(activity.activity, ServiceBaseInfo.class,
                    new NameValuePair[]{svInoParam, typeParam});
        } else if (which == 1) {
            // The option code goes first and the service id second, matching the order
            // ServiceOptionTask2 reads them in.
            new ServiceOptionTask2(activity, (byte) 0).execute(new String[]{"2", activity.selectedServiceId});
        } else if (which == 2) {
            new ServiceOptionTask2(activity, (byte) 0).execute(new String[]{"1", activity.selectedServiceId});
        }
        // The dialog is dismissed after any choice, including indexes outside 0 to 2, which do
        // nothing else.
        dialog.dismiss();
    }
}
