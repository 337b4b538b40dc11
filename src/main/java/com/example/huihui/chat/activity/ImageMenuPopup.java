/*
 * Bottom popup menu shown on a long press of the big image. It offers a save button and a cancel
 * button, with the layout's btnDelete relabelled to act as save. Save writes the shown bitmap,
 * cancel dismisses the popup, and a touch released above the menu panel also dismisses it.
 */
package com.example.huihui.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.example.huihui.ui.R;

public final class ImageMenuPopup
extends PopupWindow {
    final ShowBigImage activity;
    /**
     * Kept as a field so the touch listener can find the ll_popup panel inside it.
     */
    View contentView;

    public ImageMenuPopup(ShowBigImage showBigImage, Activity activity) {
        super(activity);
        this.activity = showBigImage;
        // Inflated with a null parent, so the popup's size comes from the setWidth and setHeight
        // calls below.
        this.contentView = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_message_popupwindows, null);
        Button button = (Button)this.contentView.findViewById(R.id.btnDelete);
        button.setText("\u4fdd\u5b58\u81f3\u672c\u5730");
        Button button2 = (Button)this.contentView.findViewById(R.id.btnCancel);
        button.setOnClickListener(new SaveImageClickListener(this));
        button2.setOnClickListener(new CancelClickListener(this));
        this.setContentView(this.contentView);
        // The popup spans the full width and sizes its height to the content.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup can take focus while it is shown.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        this.setBackgroundDrawable(new ColorDrawable(-1342177280));
        // The touch listener covers the whole content view, including the area above the panel.
        this.contentView.setOnTouchListener(new PopupTouchListener2(this));
    }
}
