/*
 * Keeps the contact cache, the contact store, pending invitations and the conversation adapter in
 * step with the chat SDK's contact events. Added users are saved and marked as friends. Deleted
 * users are removed from every store, and ContactRemovedRunnable then closes any open chat with
 * them. Invitations and agreements become InvitationItems passed to MainActivity.notifyNewInvite.
 * The QuanZiActivity instance is read again on each add or delete and refreshed only when
 * quanziMode is 1.
 */
package com.example.huihui.ui;

import android.util.Log;

import com.easemob.chat.EMContactListener;
import com.example.huihui.application.HuihuiApplication;
import com.example.huihui.chat.domain.InvitationItem;
import com.example.huihui.chat.domain.InvitationStatus;
import com.example.huihui.chat.domain.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人变化的监听器:添加联系人,删除联系人;
 */
final class ContactChangeListener implements EMContactListener {
	final MainActivity activity;

	@Override
	public void onContactAdded(List<String> userList) {
		// 保存增加的联系人
		
		// 更新缓存
		activity.quanziActivity = QuanZiActivity.getInstance();
		// The application's contact map is the in-memory cache; new users are collected in
		// addedMap and merged after the loop.
		Map<String, User> contacts = HuihuiApplication.getInstance().getContactList();
		Map<String, User> addedMap = new HashMap<String, User>();

		for (String username : userList) {

			// 构造user集合对象
			User user = MainActivity.buildContactUser(username);

			/** 保存增加的联系人 **/
			// 本地不存在,则保存新添加的contact
			if (!contacts.containsKey(username)) {
				// Only users missing from the cache are written to contactHandler, so a user
				// already cached is not saved again; markAsFriend and the cache entry still apply
				// to every name.
				activity.contactHandler.saveUser(user);
			}

			activity.conversationAdapter.markAsFriend(username);
			// 存入内存
			addedMap.put(username, user);
		}
		contacts.putAll(addedMap); // 将新增的封装后的user对象放入缓存map集合

		// 刷新ui
		if (activity.quanziMode == 1) {
			activity.quanziActivity.refreshUnreadCount();
		}
	}

	// 新的好友邀请 被邀请者回调
	@Override
	public void onContactInvited(String username, String reason) {

		// 如果内存中已经接受过邀请信息,则移除掉
		for (InvitationItem invitationItem : activity.friendRequestHandler.getInvitations()) {
			// Drops an earlier friend request from the same user so only the newest one remains;
			// items with a group id are group requests and are kept.
			if (invitationItem.getGroupId() == null && invitationItem.getFrom().equals(username)) {
				activity.friendRequestHandler.removeInvitation(username);
			}
		}

		// The new request carries sender, arrival time, reason and status BEINVITEED before
		// MainActivity.notifyNewInvite receives it.
		InvitationItem item = new InvitationItem();
		item.setFrom(username);
		item.setTime(System.currentTimeMillis());
		item.setReason(reason);

		Log.d(MainActivity.logTag, username + "请求加你为好友,reason: " + reason);

		// 设置相应状态
		item.setStatus(InvitationStatus.BEINVITEED);
		MainActivity.notifyNewInvite(activity, item);
	}

	@Override
	public void onContactAgreed(String username) {
		// Any stored invitation from this user, friend or group alike, makes the agreement be
		// ignored, unlike the group-id check in onContactInvited.
		for (InvitationItem invitationItem : activity.friendRequestHandler.getInvitations()) {
			if (invitationItem.getFrom().equals(username)) {
				return;
			}
		}
		InvitationItem invitationItem = new InvitationItem();
		invitationItem.setFrom(username);
		invitationItem.setTime(System.currentTimeMillis());
		Log.d(MainActivity.logTag, username + "同意了你的好友请求");
		invitationItem.setStatus(InvitationStatus.BEAGREED);
		MainActivity.notifyNewInvite(activity, invitationItem);
	}

	@Override
	public void onContactRefused(String username) {
		// A refusal is only logged; no stored state changes.
		Log.d(MainActivity.logTag, username + "拒绝了你的好友请求");
	}

	@Override
	public void onContactDeleted(final List<String> usernameList) {

		activity.quanziActivity = QuanZiActivity.getInstance();
		// 被删除
		Map<String, User> localUsers = HuihuiApplication.getInstance().getContactList();

		// Each removed user leaves the cache, the contact store, the invitation list and the
		// conversation adapter before the UI refresh is posted.
		for (String username : usernameList) {
			localUsers.remove(username); // 删除内存中此用户
			activity.contactHandler.deleteUser(username); // 删除此用户的数据
			activity.friendRequestHandler.removeInvitation(username);// 删除此好友邀请
			activity.conversationAdapter.deleteByJid(username);
		}

		// 更新相关UI
		activity.runOnUiThread(new ContactRemovedRunnable(this, usernameList));

		// 刷新ui
		if (activity.quanziMode == 1) {
			// The refresh runs on the calling thread, after the UI runnable has only been
			// scheduled.
			activity.quanziActivity.refreshUnreadCount();
		}
	}

	/**
	 * constructor
	 */
	private ContactChangeListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	/**
	 * The byte argument is unused; it only separates this constructor from the private one.
	 */
	ContactChangeListener(MainActivity mainActivity, byte unused) {
		this(mainActivity);
	}
}
