/*
 * Packs the order link, a title, a summary, the app name, the shared logo path and the order
 * screen's flag into a Bundle. It passes them to ActivityOrderMenuSuccess.doShareToQQ.
 */
package com.example.huihui.ui;

import android.os.Bundle;
import android.view.View;

final class QqShareClickListener4 implements View.OnClickListener
{
    final ShareMenuPopup popup;
    
    
    QqShareClickListener4( final ShareMenuPopup popup )
    {
        super();
        this.popup = popup;
    }
    
    
    @Override
    public void onClick( final View v )
    {
        final Bundle bundle = new Bundle();
        bundle.putString( "title" , "分享一条链接" );
        //qq自定义图标显示
        bundle.putString( "imageLocalUrl" , ActivityOrderMenuSuccess.shareLogoPath );
        bundle.putString( "targetUrl" , popup.activity.orderUrl + popup.activity.orderId );
        bundle.putString( "summary" , "恭喜您下单成功" );
        bundle.putString( "appName" , "示例应用" );
        bundle.putInt( "req_type" , 1 );
        bundle.putInt( "cflag" , popup.activity.flag );
        // The share call is made before the popup is dismissed; the bundle is passed as built,
        // with req_type fixed at 1 and cflag read from the screen's flag.
        ActivityOrderMenuSuccess.doShareToQQ( popup.activity , bundle );
        popup.dismiss();
    }
}
