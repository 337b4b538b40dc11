/*
 * Builds the bottom action popup shown for a comment on the PinglunDynamic screen and wires its
 * four buttons. Reply opens a reply input popup, btnJubao opens the report popup, copy puts the
 * name argument on the clipboard, and cancel closes the popup. Each listener gets this popup first
 * and reaches the screen through the dynamic field. memberId goes to the report listener;
 * toMemberId and toMemberName go to the reply listener.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

public final class CommentActionPopup extends PopupWindow {
   View popupView;
   final PinglunDynamic dynamic;

   public CommentActionPopup(PinglunDynamic dynamic, Activity activity, String dynamicId,
		                     String memberId, String name, String toMemberId, String toMemberName) {
	  super(activity);

      final String memberIdCopy = memberId;
      final Activity activityCopy = activity;
      final String dynamicIdCopy = dynamicId;
      final String toMemberIdCopy = toMemberId;
      final String toMemberNameCopy = toMemberName;
      this.dynamic = dynamic;

      LayoutInflater inflater = (LayoutInflater) activity
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Inflated with no parent, so the popup's own setWidth and setHeight decide its size.
      this.popupView = inflater.inflate(R.layout.pinglun_item_popupwindows,
              null);
      Button btnReply = (Button) this.popupView.findViewById(R.id.btnReply);
      Button btnJubao = (Button) this.popupView.findViewById(R.id.btnJubao);
      Button btnCopy = (Button) this.popupView.findViewById(R.id.btnCopy);
      Button btnCancel = (Button) this.popupView.findViewById(R.id.btnCancel);

      btnReply.setOnClickListener(new ReplyClickListener(this, dynamicIdCopy, toMemberIdCopy, toMemberNameCopy));
      btnJubao.setOnClickListener(new ReportClickListener(this, dynamicIdCopy, memberIdCopy));
      btnCopy.setOnClickListener(new CopyClickListener(this, name, activityCopy));
      btnCancel.setOnClickListener(new CommentCancelListener(this));

      // 设置弹出窗体的View
      this.setContentView(this.popupView);
      // 设置弹出窗体的宽
      this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
      // 设置弹出窗体的高
      this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
      // 设置弹出窗体可点击
      this.setFocusable(true);
      // 设置弹出窗体动画效果
      this.setAnimationStyle(R.style.AnimBottom);
      // 设置弹出窗体的背景
      this.setBackgroundDrawable(new ColorDrawable(-1342177280));
      // Touches that reach popupView above its ll_popup area close the popup.
      this.popupView.setOnTouchListener(new CommentOutsideTouchListener(this));
   }
}
