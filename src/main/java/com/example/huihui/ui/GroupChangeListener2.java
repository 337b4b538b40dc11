/*
 * Handles the chat SDK's group events for the main activity. For an accepted application, or an
 * invitation to a group already in the local list, it writes a received group text message naming
 * the other member. When that member has no cached name, ChatUserDetailTask2 fetches the name
 * first and writes the message itself. Removal and destruction only schedule UI refreshes.
 * Incoming applications become InvitationItems for notifyNewInvite, and declines and accepted
 * invitations do nothing.
 */
package com.example.huihui.ui;

import android.util.Log;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMNotifier;
import com.easemob.chat.GroupChangeListener;
import com.easemob.chat.TextMessageBody;
import com.example.huihui.chat.domain.InvitationItem;
import com.example.huihui.chat.domain.InvitationStatus;
import com.example.huihui.model2.ConfigBean;

import java.util.UUID;

final class GroupChangeListener2 implements GroupChangeListener {
	final MainActivity activity;

	public final void onApplicationAccept(String groupId, String groupName, String accepter) {

		// A null, empty or "admin" accepter is replaced by the fixed id "30" before the lookup.
		if ((accepter == null) || accepter.equals("admin") || (accepter.equals(""))) {
			accepter = "30";
		}

		ConfigBean conBean = activity.conversationAdapter.getByJid(accepter);

		// A null or empty cached name means the member is unknown. The task gets groupId, memberId
		// and category "2" before execute because onPostExecute reads them.
		if ((conBean.getName() == null) || (conBean.getName().equals(""))) {

			ChatUserDetailTask2 userDetailTask = new ChatUserDetailTask2(this.activity, (byte) 0);
			userDetailTask.groupId = groupId;
			userDetailTask.memberId = accepter;
			userDetailTask.category = "2";
			userDetailTask.execute(new String[] { accepter });

		} else {

			EMMessage emmessage = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
			emmessage.setChatType(EMMessage.ChatType.GroupChat);
			emmessage.setFrom(accepter);
			emmessage.setTo(groupId);
			emmessage.setMsgId(UUID.randomUUID().toString());

			// folderId holds the member's real name, as ChatUserDetailTask2 stores it.
			TextMessageBody txtBody = new TextMessageBody(conBean.getFolderId() + "同意了你的群聊申请");
			emmessage.addBody(txtBody);
			EMChatManager.getInstance().saveMessage(emmessage);
			EMNotifier.getInstance(activity.getApplicationContext()).notifyOnNewMsg();

			// Only this branch refreshes directly; the task branch refreshes after its own lookup.
			this.activity.runOnUiThread(new GroupAcceptedRefreshRunnable(this));
		}

	}

	@Override
	public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {

	}

	public final void onInvitationAccpted(String groupId, String inviter, String reason) {
	}

	//被邀请者群组逻辑 需要发送消息通知
	public final void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {

		boolean hasExisted = false;
		// A linear scan over EMGroupManager's groups; an invitation to a group not yet listed
		// writes no message at all.
		for (EMGroup temp : EMGroupManager.getInstance().getAllGroups()) {
			if (temp.getGroupId().equals(groupId)) {
				hasExisted = true;
				break;
			}
		}
		if (hasExisted == true) {

			// Same sender normalisation as for accepted applications.
			if ((inviter == null) || inviter.equals("admin") || (inviter.equals(""))) {
				inviter = "30";
			}

			ConfigBean conBean = activity.conversationAdapter.getByJid(inviter);

			if ((conBean.getName() == null) || (conBean.getName().equals(""))) {

				ChatUserDetailTask2 userDetailTask = new ChatUserDetailTask2(this.activity, (byte) 0);
				userDetailTask.groupId = groupId;
				userDetailTask.memberId = inviter;
				// Category "1" makes the task write the invitation text and use
				// GroupRequestRefreshRunnable.
				userDetailTask.category = "1";
				userDetailTask.execute(new String[] { inviter });

			} else {

				EMMessage emmessage = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
				emmessage.setChatType(EMMessage.ChatType.GroupChat);
				emmessage.setFrom(inviter);
				emmessage.setTo(groupId);
				emmessage.setMsgId(UUID.randomUUID().toString());

				TextMessageBody txtBody = new TextMessageBody(conBean.getFolderId() + "邀请你加入了群聊");
				emmessage.addBody(txtBody);

				EMChatManager.getInstance().saveMessage(emmessage);
				EMNotifier.getInstance(activity.getApplicationContext()).notifyOnNewMsg();

				// The UI refresh is posted after the message is saved, so the reloaded lists
				// include it.
				activity.runOnUiThread(new GroupJoinedRefreshRunnable(this));
			}
		}
	}

	public final void onInvitationDeclined(String groupId, String invitee, String reason) {
	}

	/**
	 * Only the UI is refreshed; no local data is changed here.
	 */
	public final void onUserRemoved(String groupId, String groupName) {
		// 刷新ui
		activity.runOnUiThread(new GroupUserRemovedRefreshRunnable(this));
	}

	public final void onGroupDestroy(String groupId, String groupName) {
		// 刷新ui
		activity.runOnUiThread(new GroupDestroyedRefreshRunnable(this));
	}


	public void onApplicationReceived(String groupId, String groupName, String applicant, String reason) {
		
		// 提示有新消息
		InvitationItem invitationItem = new InvitationItem();
		// The group id and name mark this item as a group application, as opposed to the friend
		// requests built in ContactChangeListener.
		invitationItem.setFrom(applicant);
		invitationItem.setTime(System.currentTimeMillis());
		invitationItem.setGroupId(groupId);
		invitationItem.setGroupName(groupName);
		invitationItem.setReason(reason);

		Log.d(MainActivity.logTag, applicant + " 申请加入群聊：" + groupName);

		// 设置相应状态
		invitationItem.setStatus(InvitationStatus.BEAPPLYED);
		MainActivity.notifyNewInvite(activity, invitationItem);
	}

	private GroupChangeListener2(MainActivity mainActivity) {
		activity = mainActivity;
	}

	/**
	 * The byte argument is unused; it only separates this constructor from the private one.
	 */
	GroupChangeListener2(MainActivity mainActivity, byte b) {
		this(mainActivity);
	}
}
