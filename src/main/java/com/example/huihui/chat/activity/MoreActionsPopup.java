/*
 * Popup for a long-pressed conversation, with delete and cancel buttons. Delete removes the
 * conversation from the chat SDK and drops the invitation record stored under the same user name.
 * It then refreshes the history list and updates the unread badge on the main screen. Both buttons
 * then dismiss the popup.
 */
package com.example.huihui.chat.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.example.huihui.chat.db.ConversationDao;
import com.example.huihui.ui.MainActivity;
import com.example.huihui.ui.R;

/**
 * 长按会话弹出：删除这个会话，或取消
 */
final class MoreActionsPopup extends PopupWindow implements View.OnClickListener {
	private final ChatAllHistoryActivity historyActivity;
	private final EMConversation conversation;

	@SuppressWarnings("deprecation")
	MoreActionsPopup(ChatAllHistoryActivity historyActivity, Activity activity, EMConversation conversation) {
		super(activity);
		this.historyActivity = historyActivity;
		this.conversation = conversation;
		View view = LayoutInflater.from(activity).inflate(R.layout.conversation_more_popup, null);
		view.findViewById(R.id.btn_delete).setOnClickListener(this);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);
		setContentView(view);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// 0xb0000000 is black at alpha 0xb0 (176 of 255), a semi-transparent dim behind the
		// buttons.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_delete) {
			// isGroup tells the SDK whether the name is a group id or a user id.
			EMChatManager.getInstance().deleteConversation(conversation.getUserName(), conversation.isGroup());
			new ConversationDao(historyActivity).removeInvitation(conversation.getUserName());
			historyActivity.refreshConversations();
			// MainActivity may not be running, so the badge update is skipped when its instance is
			// null.
			if (MainActivity.getInstance() != null) {
				MainActivity.getInstance().updateUnreadMessageCount();
			}
		}
		dismiss();
	}
}
