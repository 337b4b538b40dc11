/*
 * Reports a failed friend request on the UI thread: closes the screen's progress dialog and shows
 * a long toast with the exception message appended to the failure text.
 */
package com.example.huihui.ui;

import android.widget.Toast;

final class SearchPhoneAddFailureRunnable implements Runnable
{
    final SearchPhoneAddRunnable runnable;
    private final Exception exception;

    SearchPhoneAddFailureRunnable(SearchPhoneAddRunnable addRunnable, Exception error)
    {
        this.runnable = addRunnable;
        this.exception = error;
    }

    @Override
    public final void run()
    {
    	runnable.phone.progressDialog.dismiss();
        Toast.makeText(runnable.phone.getApplicationContext(), "请求添加好友失败:" + this.exception.getMessage(), Toast.LENGTH_LONG).show();
    }
}
