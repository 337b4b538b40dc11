/*
 * Opens the MyCloudMenuCustom screen when the attached view is clicked. It uses the owning
 * screen's activity and passes one "infokey" parameter, set to "0", through ActivityLauncher.
 */
package com.example.huihui.ui;

import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.example.huihui.util.ActivityLauncher;

final class CustomMenuClickListener
    implements View.OnClickListener
{
    final MyCloudMenuAdd menuAdd;

    CustomMenuClickListener(MyCloudMenuAdd parent)
    {
        this.menuAdd = parent;
    }

    public final void onClick(View v)
    {
        BasicNameValuePair infoKeyParam = new BasicNameValuePair("infokey", "0");
        ActivityLauncher.startWithParams(this.menuAdd.activity, MyCloudMenuCustom.class, new NameValuePair[] { infoKeyParam });
    }
}
