/*
 * Starts ShareMessageActivity with a fixed title, type "WEB", a fixed cover image and a link to
 * the just-placed order. The link is built from the owning popup's order screen.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.chat.activity.ShareMessageActivity;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class HuihuiShareClickListener implements View.OnClickListener
{
    final ShareMenuPopup popup;
    
    
    HuihuiShareClickListener( final ShareMenuPopup popup )
    {
        super();
        this.popup = popup;
    }
    
    
    @Override
    public void onClick( final View v )
    {
        NameValuePair coverphotoPair = new BasicNameValuePair( "coverphoto" , "http://www.shop.example/CacheDir/Resource/Attached/common/lianjie.png" );
        NameValuePair titlePair = new BasicNameValuePair( "title" , "恭喜您下单成功" );
        NameValuePair typePair = new BasicNameValuePair( "type" , "WEB" );
        // The shared link is orderUrl with orderId appended directly, with no separator, so a base
        // ending in "id=" and order "42" give "...id=42".
        NameValuePair shareStringPair = new BasicNameValuePair( "shareString" , popup.activity.orderUrl + popup.activity.orderId );
        // The four pairs go to ActivityLauncher in the order title, type, cover photo, link; their
        // names, not their positions, are what ShareMessageActivity receives.
        ActivityLauncher.startWithParams( popup.activity.activity , ShareMessageActivity.class , new NameValuePair[] { titlePair , typePair , coverphotoPair , shareStringPair } );
    }
}
