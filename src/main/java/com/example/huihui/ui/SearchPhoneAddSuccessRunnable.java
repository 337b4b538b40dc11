package com.example.huihui.ui;

import android.widget.Toast;

final class SearchPhoneAddSuccessRunnable implements Runnable
{
    final SearchPhoneAddRunnable runnable;

    SearchPhoneAddSuccessRunnable(SearchPhoneAddRunnable paramSearchPhoneAddRunnable)
    {
        this.runnable = paramSearchPhoneAddRunnable;
    }

    @Override
    public final void run()
    {
        runnable.phone.progressDialog.dismiss();
        Toast.makeText(runnable.phone.getApplicationContext(), "发送请求成功,等待对方验证", 1).show();
    }
}
