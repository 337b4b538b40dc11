/*
 * Runs on the UI thread after contacts are deleted. If the open ChatActivity is talking to one of
 * the removed users, it shows a long toast naming that user and finishes the chat. The unread
 * count is refreshed in every case.
 */
package com.example.huihui.ui;

import android.widget.Toast;

import com.example.huihui.chat.activity.ChatActivity;

import java.util.List;

// if the users chating with are the users being deleted, finish chatting
final class ContactRemovedRunnable implements Runnable {
	private final List contacts;
	final ContactChangeListener listener;

	public final void run() {
		// ChatActivity.instance is null when no chat is open; the null check comes first, so
		// getToUsername is only called on an open chat.
		if ((ChatActivity.instance != null) && (this.contacts.contains(ChatActivity.instance.getToUsername()))) {
			Toast.makeText(this.listener.activity, new StringBuilder(String.valueOf(ChatActivity.instance.getToUsername())).append("已把你从他好友列表里移除")
					.toString(), Toast.LENGTH_LONG).show();
			ChatActivity.instance.finish();
		}

		this.listener.activity.updateUnreadMessageCount();
	}

	ContactRemovedRunnable(ContactChangeListener contactListener, List list) {
		this.listener = contactListener;
		this.contacts = list;
	}
}
