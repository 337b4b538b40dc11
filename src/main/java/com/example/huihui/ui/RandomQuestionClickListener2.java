/*
 * Each click starts a new FetchRandomQuestionTask, and that task ignores the empty string
 * argument.
 */
package com.example.huihui.ui;

import android.view.View;

/** Fetches a random security question. */
final class RandomQuestionClickListener2 implements View.OnClickListener {

    private final ChangeEmail email;

    RandomQuestionClickListener2(ChangeEmail email) {
        this.email = email;
    }

    @Override
    public final void onClick(View v) {
        new FetchRandomQuestionTask(email).execute("");
    }
}
