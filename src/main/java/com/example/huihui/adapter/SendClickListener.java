/*
 * Send button of the comment popup. It stores the trimmed text on the adapter; if the text is
 * non-empty, it starts CommentTask, hides the keyboard and closes the popup.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.example.huihui.util.ToastUtil;

final class SendClickListener implements View.OnClickListener {

	final CommentPopupWindow popup;
	
	private final EditText content;
	private final String dynamicId;
	private final Activity context;
	SendClickListener(CommentPopupWindow popup, EditText content, String dynamicId, Activity context){
		this.popup = popup;
		this.content = content;
		this.dynamicId = dynamicId;
		this.context = context;
	}
	
	@Override
	public final void onClick(View v) {
		// selectedType is the value CommentTask later writes into the row, so it must be set
		// before the task runs. Input made only of whitespace trims to empty.
		popup.owner.selectedType = content.getText().toString().trim();
		if (TextUtils.isEmpty(popup.owner.selectedType)) {
			// Empty input only shows a toast and keeps the popup open for editing.
			ToastUtil.showLong(popup.owner.activity, "请输入评论内容");
		} else {
			// Arguments go in the order dynamic ID, then text, matching params[0] and params[1] in
			// CommentTask.
			new CommentTask(popup.owner).execute(dynamicId,popup.owner.selectedType);  
			InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
			popup.dismiss();
		}
	}

}
