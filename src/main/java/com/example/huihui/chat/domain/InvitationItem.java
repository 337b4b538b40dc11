/*
 * Holds one notification row: the sender, time, reason, an optional group id and name, and the
 * status. ConversationDao.save sets the id from the insert, and getInvitations fills every field
 * from a row; InvitationAdapter treats a null group id as a friend notification.
 */
package com.example.huihui.chat.domain;

/**
 * 一条申请与通知：来自谁、何时、理由、群和状态（表 new_friends_msgs 的一行）
 */
public class InvitationItem {
	/**
	 * Stays 0 until ConversationDao.save stores the row or getInvitations reads it.
	 */
	private int id;
	private String from;
	/**
	 * Saved as a decimal string and parsed back with Long.parseLong.
	 */
	private long time;
	private String reason;
	private String groupId;
	private String groupName;
	private InvitationStatus status;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public InvitationStatus getStatus() {
		return status;
	}

	public void setStatus(InvitationStatus status) {
		this.status = status;
	}
}
