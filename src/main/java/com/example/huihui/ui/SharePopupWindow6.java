/*
 * Bottom share sheet for InviteActivity. It inflates item_share2, wires four share buttons and a
 * cancel button to listener objects that each hold this popup, and sets itself up as a full-width,
 * content-height, focusable window. The listeners reach the activity's share fields through
 * inviteActivity, and PopupTouchListener12 reads contentView to find the panel. Both fields are
 * therefore assigned before any listener is attached.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;

public final class SharePopupWindow6 extends PopupWindow {
    /**
     * Package-visible so PopupTouchListener12 can look up the ll_popup panel inside it.
     */
    View contentView;
    final InviteActivity inviteActivity;

    public SharePopupWindow6(
            InviteActivity inviteactivity, Activity activity) {
        super(activity);
        inviteActivity = inviteactivity;
        contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_share2, null);
        ImageButton imagebuttonQQ = (ImageButton) contentView.findViewById(R.id.btn_qqShare);
        ImageButton imagebuttonQzone = (ImageButton) contentView.findViewById(R.id.btn_zoomShare);
        ImageButton imagebuttonWeixin = (ImageButton) contentView.findViewById(R.id.btn_weixinShare);
        ImageButton imagebuttonFriend = (ImageButton) contentView.findViewById(R.id.btn_friendShare);
        Button buttoncancle = (Button) contentView.findViewById(R.id.btn_cancel);
        imagebuttonQQ.setOnClickListener(new QqShareClickListener7(this));
        imagebuttonQzone.setOnClickListener(new ZoneShareClickListener4(this));
        imagebuttonWeixin.setOnClickListener(new WeixinShareClickListener3(this));
        imagebuttonFriend.setOnClickListener(new FriendShareClickListener(this));
        buttoncancle.setOnClickListener(new CancelClickListener13(this));
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the window take key events such as back, along with touches.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // A non-null background is what allows a PopupWindow to dismiss on back and on outside
        // touches on older Android versions; a transparent one keeps the screen behind visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The root view's listener handles touches in the area outside the panel, where
        // PopupTouchListener12 dismisses on a lift above the panel's top.
        contentView.setOnTouchListener(new PopupTouchListener12(this));
    }

}
