/*
 * Bottom popup offering camera, album and cancel buttons for changing the cover picture of an
 * OtherDynamic page. The constructor inflates item_popupwindows and wires each button to a
 * listener that reaches back into this popup for its page and for dismissal. It then sets full
 * width, wrapped height, focus, the slide animation and a translucent background before the caller
 * shows it.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

public final class PhotoPickerPopup extends PopupWindow {
    public PhotoPickerPopup(OtherDynamic dynamic, Activity activity) {
        super(activity);
        this.dynamic = dynamic;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.view = inflater.inflate(R.layout.item_popupwindows, null);
        Button takeCamera = (Button) this.view
                .findViewById(R.id.item_popupwindows_camera);
        Button openGallery = (Button) this.view
                .findViewById(R.id.item_popupwindows_Photo);
        Button cancel = (Button) this.view
                .findViewById(R.id.item_popupwindows_cancel);
        takeCamera.setOnClickListener(new PopupCameraClickListener(this));
        openGallery.setOnClickListener(new PopupPhotoClickListener(this));
        cancel.setOnClickListener(new PopupCancelClickListener(this));
        setContentView(this.view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup receives key events such as back while it is open.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // A non-null background drawable lets the window handle outside touches. 0xb0000000 is
        // black with alpha 0xb0, which is semi-transparent.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Touches on the root view go to PopupOutsideTouchListener, which dismisses the popup when
        // the finger lifts above the ll_popup panel.
        this.view.setOnTouchListener(new PopupOutsideTouchListener(this));
    }

    /**
     * Inflated root view, read by PopupOutsideTouchListener to find the panel's top edge.
     */
    View    view;

    final OtherDynamic    dynamic;
}
