/*
 * Builds a full-width popup of share buttons for the chat share screen, animated with the
 * AnimBottom style. The constructor inflates item_share, gives each button its own click listener
 * bound to this window, and then sets the content, size, focus and background. The plain Activity
 * argument supplies the popup's context and the inflater. The ChatShareActivity argument is stored
 * separately.
 */
package com.example.huihui.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.example.huihui.ui.R;

public class SharePopupWindow extends PopupWindow {
    View contentView;

    public SharePopupWindow(ChatShareActivity shareActivity, Activity activity) {
        super(activity);
        this.activity = shareActivity;
        this.contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_share, null);
        ImageButton qqShareButton = (ImageButton) this.contentView.findViewById(R.id.btn_qqShare);
        ImageButton zoomShareButton = (ImageButton) this.contentView.findViewById(R.id.btn_zoomShare);
        ImageButton weixinShareButton = (ImageButton) this.contentView.findViewById(R.id.btn_weixinShare);
        ImageButton friendShareButton = (ImageButton) this.contentView.findViewById(R.id.btn_friendShare);
        ImageButton huihuiShareButton = (ImageButton) this.contentView.findViewById(R.id.btn_huihuiShare);
        ImageButton huihuiFriendButton = (ImageButton) this.contentView.findViewById(R.id.btn_huihuifriend);
        Button cancelButton = (Button) this.contentView.findViewById(R.id.btn_cancel);
        qqShareButton.setOnClickListener(new QqShareClickListener(this));
        zoomShareButton.setOnClickListener(new QqShareImageClickListener(this));
        weixinShareButton.setOnClickListener(new WeChatSessionShareListener(this));
        friendShareButton.setOnClickListener(new WeChatTimelineShareListener(this));
        huihuiShareButton.setOnClickListener(new ShareMessageClickListener(this));
        huihuiFriendButton.setOnClickListener(new HuihuiSpaceShareListener(this));
        cancelButton.setOnClickListener(new DismissClickListener(this));
        this.setContentView(this.contentView);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup spans the full width and takes
        // the height of its content.
        this.setWidth(-1);
        this.setHeight(-2);
        // Focusable, so the popup receives key events, including Back.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // Color 0 is fully transparent, so only the inflated layout is visible.
        this.setBackgroundDrawable(new ColorDrawable(0));
        // Touches on the content view go to a PopupTouchListener that is given this window.
        this.contentView.setOnTouchListener(new PopupTouchListener(this));
    }

    /**
     * The share activity passed to the constructor, kept separate from the Activity used as the
     * context.
     */
    final ChatShareActivity activity;
}
