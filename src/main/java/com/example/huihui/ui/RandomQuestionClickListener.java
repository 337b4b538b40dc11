/*
 * Starts a new RandomQuestionTask for the owning reset-password screen on each click, because an
 * AsyncTask instance can be executed only once.
 */
package com.example.huihui.ui;

import android.view.View;

final class RandomQuestionClickListener
    implements android.view.View.OnClickListener
{

    final ResetPasswordActivity activity;

    RandomQuestionClickListener(ResetPasswordActivity resetpasswordactivity)
    {
        super();
        activity = resetpasswordactivity;
    }

    public final void onClick(View v)
    {
        (new RandomQuestionTask(activity, (byte)0)).execute(new String[] {
            ""
        });
    }
}
