/*
 * Opens ShareMessageActivity to send the current web page as a WEB-type message. It passes the
 * page title, the page URL as shareString and a fixed cover image address.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.chat.activity.ShareMessageActivity;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class ShareMessageClickListener implements View.OnClickListener {
    final SharePopupWindow3 popup;

    ShareMessageClickListener(SharePopupWindow3 sharePopupWindow3) {
        this.popup = sharePopupWindow3;
    }

    @Override
    public final void onClick(View view) {
        // Unlike the other share buttons, this one does not dismiss the popup.
        ActivityLauncher.startWithParams(this.popup.webActivity.activity, ShareMessageActivity.class, new NameValuePair[]{new BasicNameValuePair("title", this.popup.webActivity.pageTitle), new BasicNameValuePair("type", "WEB"), new BasicNameValuePair("coverphoto", "http://www.shareapp.example/Resource/Attached/common/lianjie.png"), new BasicNameValuePair("shareString", this.popup.webActivity.pageUrl)});
    }
}
