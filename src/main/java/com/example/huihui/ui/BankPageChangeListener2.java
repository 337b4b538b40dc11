package com.example.huihui.ui;

import android.support.v4.view.ViewPager;

final class BankPageChangeListener2 implements ViewPager.OnPageChangeListener {
    final AddBankActivity activity;

    private BankPageChangeListener2(AddBankActivity activity) {
        this.activity = activity;
    }

    BankPageChangeListener2(AddBankActivity activity, byte b) {
        this(activity);
    }

    public final void onPageScrollStateChanged(int state) {
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final void onPageSelected(int position) {
        this.activity.pageOffset = position;
        this.activity.bankStationEdit.setText("");
        this.activity.orgValue = "";
    }
}
