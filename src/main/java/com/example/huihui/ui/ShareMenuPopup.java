/*
 * Builds the share menu as a full-width, content-height popup from the item_share layout. It wires
 * seven buttons to their click listeners. Each listener gets this popup and reaches the order
 * screen through its activity field, using orderUrl, orderId, flag and wxApi. The listeners then
 * dismiss the popup themselves.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;

public final class ShareMenuPopup extends PopupWindow
{
    /**
     * Order-success screen that supplies the shared link and the share helpers to every button
     * listener.
     */
    final ActivityOrderMenuSuccess activity;
    
    /**
     * Inflated item_share layout that holds the buttons and receives the touch listener.
     */
    View contentView;
    
    
    /**
     * context supplies the LayoutInflater; activity is stored for the listeners and may be the
     * same screen.
     */
    public ShareMenuPopup( final ActivityOrderMenuSuccess activity , final Activity context )
    {
        super( context );
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // Inflated with a null parent, so no parent layout params apply; the popup sets width and
        // height itself below.
        this.contentView = inflater.inflate( R.layout.item_share , null );
        
        // Every lookup below is cast directly, so item_share must contain all seven IDs with these
        // view types, or a cast or the later setOnClickListener fails.
        ImageButton btnQqShare = (ImageButton)contentView.findViewById( R.id.btn_qqShare );
        ImageButton btnZoomShare = (ImageButton)contentView.findViewById( R.id.btn_zoomShare );
        ImageButton btnWeixinShare = (ImageButton)contentView.findViewById( R.id.btn_weixinShare );
        ImageButton btnFriendShare = (ImageButton)contentView.findViewById( R.id.btn_friendShare );
        ImageButton btnHuihuiShare = (ImageButton)contentView.findViewById( R.id.btn_huihuiShare );
        ImageButton btnHuifriend = (ImageButton)contentView.findViewById( R.id.btn_huihuifriend );
        Button btnCancel = (Button)contentView.findViewById( R.id.btn_cancel );
        
        // Each button gets its own listener instance, built around this popup. The cancel button
        // gets DismissClickListener3.
        btnQqShare.setOnClickListener( new QqShareClickListener4( this ) );
        btnZoomShare.setOnClickListener( new ZoneShareClickListener3( this ) );
        btnWeixinShare.setOnClickListener( new WeixinFriendShareListener( this ) );
        btnFriendShare.setOnClickListener( new WeixinTimelineShareListener( this ) );
        btnHuihuiShare.setOnClickListener( new HuihuiShareClickListener( this ) );
        btnHuifriend.setOnClickListener( new ShareClickListener2( this ) );
        btnCancel.setOnClickListener( new DismissClickListener3( this ) );
        
        // 设置视图
        this.setContentView( contentView );
        // 设置弹出窗体的宽
        this.setWidth( LayoutParams.MATCH_PARENT );
        // 设置弹出窗体的高
        this.setHeight( LayoutParams.WRAP_CONTENT );
        // 设置弹出窗体可点击
        this.setFocusable( true );
        // 设置弹出窗体动画效果
        this.setAnimationStyle( R.style.AnimBottom );
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable( 0 );
        // 设置弹出窗体的背景
        this.setBackgroundDrawable( dw );
        // 为视图添加触摸监听
        contentView.setOnTouchListener( new OutsideTouchListener5( this ) );
    }
}
