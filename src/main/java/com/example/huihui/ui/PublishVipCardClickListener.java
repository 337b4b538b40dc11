package com.example.huihui.ui;

import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.example.huihui.util.ActivityLauncher;

final class PublishVipCardClickListener
    implements View.OnClickListener
{
    final MyCardPublishList list;

    PublishVipCardClickListener(MyCardPublishList paramMyCardPublishList)
    {
        this.list = paramMyCardPublishList;
    }

    public final void onClick(View paramView)
    {
        BasicNameValuePair localBasicNameValuePair = new BasicNameValuePair("infokey", "0");
        ActivityLauncher.startWithParams(this.list.activity, PublishVIPCard.class, new NameValuePair[] { localBasicNameValuePair });
    }
}
