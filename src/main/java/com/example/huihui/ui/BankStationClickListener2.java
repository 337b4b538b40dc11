package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class BankStationClickListener2 implements View.OnClickListener {
    final AddBankActivity activity;

    BankStationClickListener2(AddBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.startForResult(this.activity, SelectBankStationActivity.class, 100, new NameValuePair[]{new BasicNameValuePair("orgCode", this.activity.bankCodes[this.activity.pageOffset])});
    }
}
