/*
 * Share button handler that opens SendGroupsActivity with the item's details passed as name-value
 * pairs. Every share passes the cover photo, title and type. Type PRO adds m_productId,
 * merchantShopId and m_FromDPId, while any other type adds shareString instead.
 */
package com.example.huihui.chat.activity;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class ShareClickListener
implements View.OnClickListener {
    final ShareMessageActivity activity;

    ShareClickListener(ShareMessageActivity shareMessageActivity) {
        this.activity = shareMessageActivity;
    }

    public final void onClick(View view) {
        BasicNameValuePair coverPhotoPair = new BasicNameValuePair("coverphoto", this.activity.coverPhoto);
        BasicNameValuePair titlePair = new BasicNameValuePair("title", this.activity.title);
        BasicNameValuePair typePair = new BasicNameValuePair("type", this.activity.type);
        // type must be non-null here, because equals is called on it. The comparison is exact and
        // case-sensitive, so only "PRO" takes the product branch.
        if (this.activity.type.equals("PRO")) {
            BasicNameValuePair productIdPair = new BasicNameValuePair("m_productId", this.activity.productId);
            BasicNameValuePair merchantShopIdPair = new BasicNameValuePair("merchantShopId", this.activity.merchantShopId);
            BasicNameValuePair fromDpIdPair = new BasicNameValuePair("m_FromDPId", this.activity.fromDpId);
            ActivityLauncher.startWithParams(this.activity, SendGroupsActivity.class, new NameValuePair[]{merchantShopIdPair, titlePair, typePair, coverPhotoPair, productIdPair, fromDpIdPair});
            // The return keeps the non-product launch below from also running.
            return;
        }
        BasicNameValuePair shareStringPair = new BasicNameValuePair("shareString", this.activity.shareString);
        ActivityLauncher.startWithParams(this.activity, SendGroupsActivity.class, new NameValuePair[]{shareStringPair, titlePair, typePair, coverPhotoPair});
    }
}
