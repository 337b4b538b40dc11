/*
 * Runs on the UI thread after a friend request is sent: closes the screen's progress dialog and
 * shows a long toast saying the request awaits the other side's approval.
 */
package com.example.huihui.ui;

import android.widget.Toast;

final class SearchResultAddSuccessRunnable implements Runnable
{
    final SearchResultAddRunnable runnable;

    SearchResultAddSuccessRunnable(SearchResultAddRunnable addRunnable)
    {
        this.runnable = addRunnable;
    }

    @Override
    public final void run()
    {
        runnable.result.progressDialog.dismiss();
        Toast.makeText(runnable.result.getApplicationContext(), "发送请求成功,等待对方验证", Toast.LENGTH_LONG).show();
    }
}
