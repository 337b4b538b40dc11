/*
 * Click handler that turns the screen's praiseArray JSON array into text and passes it as the
 * single "members" parameter when it starts the PraiseMembers screen, so that screen receives the
 * list as one string.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Opens the liked-member list screen.
 */
final class PraiseMembersClickListener implements View.OnClickListener {

    final PinglunDynamic pinglunDynamic;

    PraiseMembersClickListener(PinglunDynamic pinglunDynamic) {
        this.pinglunDynamic = pinglunDynamic;
    }

    @Override
    public final void onClick(View view) {
        NameValuePair params = new BasicNameValuePair("members", this.pinglunDynamic.praiseArray.toString());
        ActivityLauncher.startWithParams(this.pinglunDynamic.activity, PraiseMembers.class, new NameValuePair[]{params});
    }
}
