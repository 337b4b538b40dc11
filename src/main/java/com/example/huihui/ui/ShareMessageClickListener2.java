/*
 * Opens the in-app chat share screen with the current web page as a WEB-type message. The message
 * carries the page title, a fixed cover image and the page URL as its shared string.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.chat.activity.ShareMessageActivity;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class ShareMessageClickListener2 implements View.OnClickListener {
    final SharePopupWindow4 popup;

    ShareMessageClickListener2(SharePopupWindow4 popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        NameValuePair[] parameters = new NameValuePair[4];
        parameters[0] = new BasicNameValuePair("title", this.popup.activity.title);
        parameters[1] = new BasicNameValuePair("type", "WEB");
        parameters[2] = new BasicNameValuePair("coverphoto", "http://www.company.example/Resource/Attached/common/lianjie.png");
        parameters[3] = new BasicNameValuePair("shareString", this.popup.activity.url);
        // Unlike the other share handlers, this one leaves the popup open after launching the
        // share screen.
        ActivityLauncher.startWithParams(this.popup.activity.activity, ShareMessageActivity.class, parameters);
    }
}
