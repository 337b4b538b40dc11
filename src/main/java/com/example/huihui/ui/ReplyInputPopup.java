/*
 * Bottom popup with one text field and a send button for replying to a member on PinglunDynamic.
 * The constructor scrolls the list and sets a hint naming the target member. It hands the field
 * and ids to ReplySendListener, and closes on a touch above ll_popup through
 * ReplyOutsideTouchListener.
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
import android.widget.EditText;
import android.widget.PopupWindow;

public final class ReplyInputPopup extends PopupWindow {
   final PinglunDynamic dynamic;
   View popupView;

   public ReplyInputPopup(PinglunDynamic dynamic, Activity activity, String dynamicId, String toMemberId, String toMemberName) {
      super(activity);
      this.dynamic = dynamic;
      // Scrolls the list to the row after selectedPosition, e.g. selectedPosition 4 moves to
      // position 5.
      dynamic.listView.setSelection(dynamic.selectedPosition + 1);

      LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.popupView = inflater.inflate(R.layout.edit_popupwindows, null);
      EditText contentInput = (EditText) this.popupView.findViewById(R.id.et_content);
      Button btnSend = (Button) this.popupView.findViewById(R.id.btnSend);
      // E.g. toMemberName A gives the hint 回复【A】:.
      contentInput.setHint("回复【" + toMemberName + "】:");
      btnSend.setOnClickListener(new ReplySendListener(this, contentInput, dynamicId, toMemberId));
      this.setContentView(this.popupView);
      this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
      this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
      this.setFocusable(true);
      this.setAnimationStyle(R.style.AnimBottom);
      this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      this.popupView.setOnTouchListener(new ReplyOutsideTouchListener(this));
      contentInput.setFocusable(true);
   }
}
