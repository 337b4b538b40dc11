/*
 * Runs on the UI thread after a friend request is sent: closes the screen's progress dialog and
 * shows a long toast saying the request awaits the other side's approval.
 */
package com.example.huihui.ui;

import android.widget.Toast;

final class SearchPhoneAddSuccessRunnable implements Runnable
{
    final SearchPhoneAddRunnable runnable;

    SearchPhoneAddSuccessRunnable(SearchPhoneAddRunnable addRunnable)
    {
        this.runnable = addRunnable;
    }

    @Override
    public final void run()
    {
        runnable.phone.progressDialog.dismiss();
        Toast.makeText(runnable.phone.getApplicationContext(), "发送请求成功,等待对方验证", Toast.LENGTH_LONG).show();
    }
}
