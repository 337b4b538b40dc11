/*
 * Builds a focusable bottom pop-up with a text box and a send button for commenting on one dynamic
 * entry of a DynamicDetailActivity. The constructor wires SendCommentListener to the send button
 * and PopupTouchListener to the root view. Both listeners reach back through this pop-up: the send
 * listener uses owner's fields, and the touch listener reads view to find the panel's top edge.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.huihui.ui.R;

public final class CommentPopup extends PopupWindow {
    final DynamicDetailActivity owner;
    View view;

    public CommentPopup(final DynamicDetailActivity commentFragment, Activity activity, String dynamicId) {
        super(activity);
        this.owner = commentFragment;
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The list jumps to the row two past praisePosition, which is the same row PostCommentTask
        // updates once the comment is sent.
        this.owner.listView.setSelection(this.owner.praisePosition + 2);
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.view = inflater.inflate(R.layout.edit_popupwindows, null);
        EditText editText = (EditText) this.view.findViewById(R.id.et_content);
        Button sendButton = (Button) this.view.findViewById(R.id.btnSend);
        SendCommentListener sendCommentListener= new SendCommentListener(this, editText, dynamicId, activity);
        sendButton.setOnClickListener(sendCommentListener);
        setContentView(this.view);
        setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // PopupWindow needs a non-null background to handle outside touches and the back key, and
        // colour 0 keeps that background transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        View.OnTouchListener popupTouchListener = new PopupTouchListener(this, activity);
        this.view.setOnTouchListener(popupTouchListener);
        editText.setFocusable(true);
    }
}
