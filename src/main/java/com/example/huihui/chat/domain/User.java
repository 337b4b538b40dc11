/*
 * Chat contact built on EMContact that adds a header string and an unread message count; both are
 * plain fields with no logic attached.
 */
package com.example.huihui.chat.domain;

import com.easemob.chat.EMContact;

/**
 * 聊天联系人：用户名、昵称、通讯录索引字母和未读消息数
 */
public class User extends EMContact {
	private String header;
	private int unreadMsgCount;

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}
}
