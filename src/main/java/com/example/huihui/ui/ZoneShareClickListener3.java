/*
 * Shares the order link to Qzone. It puts the title, summary, app name, target link and the shared
 * logo path into a Bundle, then hands it to ActivityOrderMenuSuccess.doShareToQzone and dismisses
 * the popup.
 */
package com.example.huihui.ui;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

final class ZoneShareClickListener3 implements View.OnClickListener
{
    final ShareMenuPopup popup;
    
    
    ZoneShareClickListener3( final ShareMenuPopup popup )
    {
        super();
        this.popup = popup;
    }
    
    
    @Override
    public void onClick( final View v )
    {
        final Bundle bundle = new Bundle();
        bundle.putString( "title" , "分享一条链接" );
        // Qzone takes images as a string list under "imageUrl", unlike the single "imageLocalUrl"
        // string used for QQ; here the list holds only the logo path.
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add( ActivityOrderMenuSuccess.shareLogoPath );
        bundle.putStringArrayList( "imageUrl" , imageUrls );
        bundle.putString( "targetUrl" , popup.activity.orderUrl + popup.activity.orderId );
        bundle.putString( "summary" , "恭喜您下单成功" );
        bundle.putString( "appName" , "示例应用" );
        bundle.putInt( "req_type" , 1 );
        // No cflag is added here, unlike the QQ bundle. The popup is dismissed after the call
        // returns.
        ActivityOrderMenuSuccess.doShareToQzone( popup.activity , bundle );
        popup.dismiss();
    }
}
