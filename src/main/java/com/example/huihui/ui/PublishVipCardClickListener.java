/*
 * Opens the PublishVIPCard screen from the published-card list when clicked. It passes one
 * "infokey" parameter, set to "0", through ActivityLauncher from the list's activity.
 */
package com.example.huihui.ui;

import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.example.huihui.util.ActivityLauncher;

final class PublishVipCardClickListener
    implements View.OnClickListener
{
    final MyCardPublishList list;

    PublishVipCardClickListener(MyCardPublishList publishList)
    {
        this.list = publishList;
    }

    public final void onClick(View view)
    {
        ActivityLauncher.startWithParams(this.list.activity, PublishVIPCard.class, new NameValuePair[] { new BasicNameValuePair("infokey", "0") });
    }
}
