/*
 * On any dialog button, closes the dialog and opens RechargeType, passing page.payData as
 * realAuStatus; PaymentCheckTask2 fills payData from RealNameAuStatus before it calls
 * showRechargeDialog.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.example.huihui.util.ActivityLauncher;

final class RechargeDialogClickListener implements DialogInterface.OnClickListener {

        final PanicBuyingNow page;

        RechargeDialogClickListener(PanicBuyingNow page) {
            this.page = page;
        }
        
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            
            // 启动充值页面
            NameValuePair realAuStatus = new BasicNameValuePair("realAuStatus", page.payData);
            ActivityLauncher.startWithParams(page.context, RechargeType.class, new NameValuePair[]{realAuStatus});
        }

    }
