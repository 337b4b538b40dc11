/*
 * Posts the order link to the WeChat timeline. It registers the app and builds the same titled
 * web-page message with a 150 by 150 lianjie thumbnail as the chat listener. It sends the request
 * through the order screen's wxApi and closes the share popup.
 */
package com.example.huihui.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.example.huihui.util.BitmapUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

final class WeixinTimelineShareListener implements View.OnClickListener
{
    final ShareMenuPopup popup;
    
    
    WeixinTimelineShareListener( final ShareMenuPopup popup )
    {
        super();
        this.popup = popup;
    }
    
    
    @Override
    public void onClick( final View v )
    {
        // Registers on each click, before any message is built, so the request below always
        // follows a registration on the same wxApi.
        popup.activity.wxApi.registerApp( "YOUR_WECHAT_APP_ID" );
        
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = popup.activity.orderUrl + popup.activity.orderId;
        WXMediaMessage msg = new WXMediaMessage( webpage );
        msg.title = "分享一条链接";
        msg.description = "恭喜您下单成功";
        Bitmap thumb = BitmapFactory.decodeResource( popup.activity.getResources() , R.drawable.lianjie );
        // The thumbnail is forced to 150 by 150 pixels with filtering before being turned into
        // bytes.
        Bitmap thumbBmp = Bitmap.createScaledBitmap( thumb , 150 , 150 , true );
        thumb.recycle();
        msg.thumbData = BitmapUtil.toByteArray( thumbBmp );
        
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ActivityOrderMenuSuccess.buildTransaction( "webpage" );
        req.message = msg;
        // WXSceneTimeline posts to the timeline instead of a chat. Everything else matches
        // WeixinFriendShareListener.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        popup.activity.wxApi.sendReq( req );
        
        popup.dismiss();
    }
}
