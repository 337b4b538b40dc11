/*
 * Lets the user pick a contact to forward a message to, then asks for confirmation in an
 * AlertDialog started for a result. On RESULT_OK it closes the current chat screen and opens a new
 * ChatActivity for the chosen contact, passing along the forwarded message id read in onCreate.
 */
package com.example.huihui.chat.activity;

import android.content.Intent;
import android.os.Bundle;

import com.example.huihui.sortlistview.SortModel;
import com.example.huihui.ui.R;

/**
 * 转发消息 picker
 * 
 */
public class ForwardMessageActivity extends PickContactNoCheckboxActivity {

	private String forwardMsgId;
	private SortModel selectedContact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		forwardMsgId = getIntent().getStringExtra("forward_msg_id");
	}

	@Override
	protected final  void onContactItemClick(int j) {
		// Kept in a field because onActivityResult needs the chosen contact once the confirmation
		// dialog returns.
		selectedContact = (SortModel) contactAdapter.getItem(j);
		Intent _intent = new Intent(this, AlertDialog.class);
		_intent.putExtra("cancel", true);
		_intent.putExtra("titleIsCancel", true);
		_intent.putExtra("msg", getString(R.string.confirm_forward_to, selectedContact.getName()));
		
		startActivityForResult(_intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			// Any exception from closing the current chat screen is swallowed, so the forward
			// continues either way.
			try {
				// 转发消息，关闭原来聊天页面
				ChatActivity.activityInstance.finish();
			} catch (Exception e) {
			}
			Intent intent = new Intent(ForwardMessageActivity.this, ChatActivity.class);
			// With no chosen contact the method returns early, which also skips the super call at
			// the end.
			if(selectedContact == null){
				return;
			}
			intent.putExtra("userId", selectedContact.getId());
			intent.putExtra("forward_msg_id", forwardMsgId);
			startActivity(intent);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
