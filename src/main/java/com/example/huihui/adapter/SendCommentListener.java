/*
 * Handles the pop-up's send button by storing the trimmed text on the owning activity, then
 * starting PostCommentTask with the entry id and that text. Empty text only shows a prompt and
 * keeps the pop-up open. Otherwise the keyboard is hidden and the pop-up is closed.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.example.huihui.util.ToastUtil;

final class SendCommentListener implements View.OnClickListener {
    final CommentPopup popup;
    private final EditText editText;
    /**
     * Holds the dynamic entry id given to CommentPopup, not the comment text. It becomes params[0]
     * of the task.
     */
    private final String content;
    private final Activity activity;

    SendCommentListener(CommentPopup popup, EditText editText, String content, Activity activity) {
        this.popup = popup;
        this.editText = editText;
        this.content = content;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The text is kept on the owner because PostCommentTask.onPostExecute reads commentContent
        // to show the comment in the row.
        this.popup.owner.commentContent = this.editText.getText().toString().trim();
        if (TextUtils.isEmpty(this.popup.owner.commentContent)) {
            ToastUtil.show(this.popup.owner.activity, "请输入评论内容");
        } else {
             new PostCommentTask(this.popup.owner, (byte) 0).execute(new String[]{this.content, this.popup.owner.commentContent});
             ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
             this.popup.dismiss();
        }
    }
}
