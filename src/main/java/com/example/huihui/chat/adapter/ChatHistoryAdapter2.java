package com.example.huihui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;
import com.easemob.util.DateUtils;
import com.example.huihui.chat.db.ImUserDao;
import com.example.huihui.chat.utils.SdCardUtil;
import com.example.huihui.chat.utils.SmileUtils;
import com.example.huihui.ui.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 聊过天的好友和群：名字、未读数、最后一条消息和时间
 */
public class ChatHistoryAdapter2 extends ArrayAdapter<EMContact> {
	private final ImUserDao userDao;
	private final List<EMContact> contacts;
	private final List<EMContact> originalContacts;
	private Filter filter;

	public ChatHistoryAdapter2(Context context, int resource, List<EMContact> contacts) {
		super(context, resource, contacts);
		this.userDao = new ImUserDao(context);
		this.contacts = contacts;
		this.originalContacts = new ArrayList<EMContact>(contacts);
	}

	@Override
	public void remove(EMContact contact) {
		originalContacts.remove(contact);
		super.remove(contact);
	}

	// 按行上显示的名字（或id）的开头筛选，同会话列表的ConversationFilter
	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence prefix) {
					List<EMContact> newValues = new ArrayList<EMContact>();
					for (EMContact contact : originalContacts) {
						String name = shownName(contact);
						if (contact.getUsername().startsWith(prefix.toString()) || name != null && name.startsWith(prefix.toString())) {
							newValues.add(contact);
						}
					}
					FilterResults result = new FilterResults();
					result.values = newValues;
					result.count = newValues.size();
					return result;
				}

				@Override
				protected void publishResults(CharSequence prefix, FilterResults results) {
					contacts.clear();
					contacts.addAll((List<EMContact>) results.values);
					notifyDataSetChanged();
				}
			};
		}
		return filter;
	}

	/** 行上显示的名字：群名，或成员的名字，没有时为id */
	private String shownName(EMContact contact) {
		if (contact instanceof EMGroup) {
			return ((EMGroup) contact).getGroupName();
		}
		String name = userDao.getByJid(contact.getUsername()).getFolderId();
		return name != null ? name : contact.getUsername();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_chat_history, parent, false);
		}
		EMContact contact = getItem(position);
		boolean group = contact instanceof EMGroup;
		EMConversation conversation = EMChatManager.getInstance().getConversation(contact.getUsername());
		((ImageView) convertView.findViewById(R.id.avatar)).setImageResource(group ? R.drawable.group_icon : R.drawable.invite_reg_no_photo);
		((TextView) convertView.findViewById(R.id.name)).setText(shownName(contact));
		TextView unreadView = (TextView) convertView.findViewById(R.id.unread_msg_number);
		unreadView.setText(String.valueOf(conversation.getUnreadMsgCount()));
		unreadView.setVisibility(conversation.getUnreadMsgCount() > 0 ? View.VISIBLE : View.INVISIBLE);
		EMMessage last = conversation.getLastMessage();
		if (last != null) {
			((TextView) convertView.findViewById(R.id.message)).setText(
					SmileUtils.getSmiledText(getContext(), SdCardUtil.getMessageDigest(last, getContext())));
			((TextView) convertView.findViewById(R.id.time)).setText(DateUtils.getTimestampString(new Date(last.getMsgTime())));
		}
		return convertView;
	}
}
