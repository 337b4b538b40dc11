package com.example.huihui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.DateUtils;
import com.example.huihui.chat.db.ImUserDao;
import com.example.huihui.chat.utils.SdCardUtil;
import com.example.huihui.chat.utils.SmileUtils;
import com.example.huihui.model2.ConfigBean;
import com.example.huihui.ui.R;
import com.example.huihui.util.ImageLoader2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rows for the conversation list: each shows a group or single chat with its unread count, a
 * summary of the last message and its time.
 */
public final class ChatHistoryAdapter extends ArrayAdapter<EMConversation> {

	private LayoutInflater inflater;
	ImUserDao contactLookup;
	private ConversationFilter filter;
	private Context context;
	List<EMConversation> conversations;
	List<EMConversation> originalConversations;

	public ChatHistoryAdapter(Context ctx, List<EMConversation> objects) {
		super(ctx, 1, objects);
		this.context = ctx;
		conversations = objects;
		// This is a separate list filled with the entries present at construction, so later adds
		// or removes on conversations do not change it.
		originalConversations = new ArrayList<EMConversation>();
		originalConversations.addAll(conversations);
		inflater = LayoutInflater.from(ctx);
		contactLookup = new ImUserDao(ctx);
	}

	@Override
	public Filter getFilter() {
		// The filter is built once, over the full original list, and reused on every later
		// call.
		if (filter == null) {
			filter = new ConversationFilter(this, originalConversations);
		}
		return filter;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is. attachToRoot is false because the ListView adds the row
		// itself.
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.row_chat_history, parent, false);
		}

		// The holder is cached in the view tag, so the findViewById lookups run once per inflated
		// row, not once per bind.
		ChatRowViewHolder holder = (ChatRowViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new ChatRowViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.unreadView = (TextView) convertView
					.findViewById(R.id.unread_msg_number);
			holder.messageView = (TextView) convertView
					.findViewById(R.id.message);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.avatar);
			holder.stateView = convertView.findViewById(R.id.msg_state);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.list_item_layout);

			convertView.setTag(holder);
		}

		// 隔行设置不同的背景
		if (position % 2 == 0) {
			// Both branches set a background, so a recycled row never keeps the shade of the row
			// it showed before.
			holder.layout.setBackgroundResource(R.drawable.mm_listitem);
		} else {
			holder.layout
					.setBackgroundResource(R.drawable.mm_listitem_grey);
		}

		// 获取item
		EMConversation conversation = getItem(position);
		EMContact contact;
		String userId = conversation.getUserName();
		boolean group = false;
		contact = null;
		
		// This scans every group on each bind. A conversation whose user name equals a group id is
		// treated as a group chat.
		List<EMGroup> groups = EMGroupManager.getInstance().getAllGroups();
		for (EMGroup g : groups) {
			if (g.getGroupId().equals(userId)) {
				group = true;
				contact = g;
				break;
			}
		}
		
		if (group) {
			holder.avatarView.setImageResource(R.drawable.group_icon);
			// A group without a nick shows its id.
			holder.nameView.setText(contact.getNick() != null ?
					contact.getNick() : userId);
		} else {
			ConfigBean user = new ConfigBean();
			user = contactLookup.getByJid(userId);
			holder.avatarView.setScaleType(ScaleType.FIT_XY);
			ImageLoader2.getInstance(context).displayImage(holder.avatarView, user.getPath(), R.drawable.invite_reg_no_photo, 7);
			if (userId.equals("item_groups")) {
				holder.nameView.setText("群聊");
			} else if (userId.equals("item_new_friends")) {
				holder.nameView.setText("申请与通知");
			}

			holder.nameView.setText(user.getFolderId());
		}

		// Visibility is set on both paths because rows are recycled. INVISIBLE keeps the badge's
		// space, so the layout does not shift.
		if (conversation.getUnreadMsgCount() > 0) {
			// 显示与此用户的消息未读数
			holder.unreadView.setText(String.valueOf(conversation
					.getUnreadMsgCount()));
			holder.unreadView.setVisibility(View.VISIBLE);
		} else {
			holder.unreadView.setVisibility(View.INVISIBLE);
		}

		// Only conversations with at least one message get a summary and a timestamp.
		if (conversation.getMsgCount() != 0) {
			// 把最后一条消息的内容作为item的message内容
			EMMessage lastMessage = conversation.getLastMessage();
			holder.messageView.setText(SmileUtils.getSmiledText(getContext(),
					SdCardUtil.getMessageDigest(lastMessage, getContext())),
					BufferType.SPANNABLE);

			Date d = new Date(lastMessage.getMsgTime());
			holder.timeView.setText(DateUtils.getTimestampString(d));
			// The failure marker is shown only for outgoing messages that failed. Received
			// messages never show it.
			if (lastMessage.direct == EMMessage.Direct.SEND
					&& lastMessage.status == EMMessage.Status.FAIL) {
				holder.stateView.setVisibility(View.VISIBLE);
			} else {
				holder.stateView.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

}
