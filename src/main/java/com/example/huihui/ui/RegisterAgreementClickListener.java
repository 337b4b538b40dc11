/*
 * Opens the RegisterAgreement screen with one parameter named info, set to the fixed string "111",
 * through ActivityLauncher.startWithParams.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class RegisterAgreementClickListener
    implements android.view.View.OnClickListener
{

    final RegisterHeadActivity activity;

    RegisterAgreementClickListener(RegisterHeadActivity registerheadactivity)
    {
        super();
        activity = registerheadactivity;
    }

    public final void onClick(View v)
    {
        // The value is a constant, so every click passes the same info value.
        BasicNameValuePair info = new BasicNameValuePair("info", "111");
        ActivityLauncher.startWithParams(activity, com.example.huihui.ui.RegisterAgreement.class, new NameValuePair[] { info });
    }
}
