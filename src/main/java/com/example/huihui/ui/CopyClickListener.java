/*
 * Copies the text it was given to the clipboard, shows a 复制成功 toast and closes the popup;
 * CommentActionPopup passes its name argument as that text.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.example.huihui.util.ToastUtil;

final class CopyClickListener implements View.OnClickListener {
   final CommentActionPopup popup;
   private final String commentText;
   private final Activity activity;

   CopyClickListener(CommentActionPopup popup, String commentText, Activity activity) {
      this.popup = popup;
      this.commentText = commentText;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // The clipboard service is fetched from the PinglunDynamic screen itself, while the toast
      // uses the activity field.
      ClipboardManager clipboard = (ClipboardManager) this.popup.dynamic.getSystemService(Context.CLIPBOARD_SERVICE);
      clipboard.setText(this.commentText);
      ToastUtil.show(this.activity, "复制成功");
      this.popup.dismiss();
   }
}
