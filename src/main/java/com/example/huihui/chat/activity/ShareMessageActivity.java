/*
 * Lets the user pick a contact from the inherited contact list and, after a confirmation dialog
 * returns OK, sends that contact a single text message carrying a shared product or link. onCreate
 * reads the shared item's fields from the intent and shows the send button. onItemClick remembers
 * the tapped contact and opens the dialog, then onActivityResult builds and sends the message.
 * Attribute keys and body texts are the same as in the group sharing screen.
 */
package com.example.huihui.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.example.huihui.sortlistview.SortModel;
import com.example.huihui.ui.R;
import com.example.huihui.util.ToastUtil;

public class ShareMessageActivity extends PickContactNoCheckboxActivity {

	private Button sendButton;
	private SortModel selectedContact;
	String type;
	String title;
	String coverPhoto;
	String merchantShopId;
	String productId;
	String fromDpId;
	String shareString;
	

	void showToast(String message) {
		ToastUtil.show(this, message);
	}

	@Override
	protected final void onItemClick(final int position) {

		// Kept in a field because the message is only built later in onActivityResult, after the
		// dialog closes.
		selectedContact = (SortModel) contactAdapter.getItem(position);

		// Opens the project's AlertDialog activity with request code 1. The extras turn on a
		// cancel option and set the prompt asking the user to confirm sending.
		Intent i = new Intent(this, AlertDialog.class);
		i.putExtra("cancel", true);
		i.putExtra("titleIsCancel", true);
		i.putExtra("msg", "确定要发送信息？");
		startActivityForResult(i, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only the result code is checked, so any OK result sends once a contact has been tapped.
		// With no contact tapped, nothing happens.
		if(resultCode==-1){
			if (selectedContact == null)
				return;

			String toUser = selectedContact.getId();

			EMConversation conversation = EMChatManager.getInstance().getConversation(toUser);

			// Unlike the group version, no chat type is set, and the contact's id becomes the
			// receipt.
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.setAttribute("coverphoto", coverPhoto);
			message.setAttribute("title", title);
			message.setAttribute("type", type);
			
			if(type.equals("PRO")){
				message.setAttribute("m_productId", productId);
				message.setAttribute("merchatShopId", merchantShopId);
				message.setAttribute("m_FromDPId", fromDpId);
				TextMessageBody txtBody = new TextMessageBody("[产品]");
				message.addBody(txtBody);
			}else{
				message.setAttribute("shareString", shareString);
				TextMessageBody txtBody = new TextMessageBody("[链接]");
				message.addBody(txtBody);
			}
				message.setReceipt(toUser);
	
			
			// Stored in the contact's local conversation first; the delivery outcome then goes to
			// ShareCallback.
			conversation.addMessage(message);
			EMChatManager.getInstance().sendMessage(message, new ShareCallback(this));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		coverPhoto = getIntent().getStringExtra("coverphoto");
		title = getIntent().getStringExtra("title");
		type = getIntent().getStringExtra("type");
		
		// Same test on type as in onActivityResult, so only the fields for this type are ever
		// read.
		if(type.equals("PRO")){
		merchantShopId = getIntent().getStringExtra("merchantShopId");
		productId = getIntent().getStringExtra("m_productId");
		fromDpId = getIntent().getStringExtra("m_FromDPId");
		}else{
			shareString = getIntent().getStringExtra("shareString");
		}

		// This class sets no content view, so the button must come from the layout already
		// installed during super.onCreate. It is made visible and wired to ShareClickListener.
		sendButton = (Button) findViewById(R.id.btnSend);
		sendButton.setVisibility(View.VISIBLE);
		sendButton.setOnClickListener(new ShareClickListener(this));

	}

}
