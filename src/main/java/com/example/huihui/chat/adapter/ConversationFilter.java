/*
 * Filters the chat history list by a typed prefix. performFiltering, which Filter runs off the UI
 * thread, keeps each conversation whose display name starts with the query, either as a whole or
 * in any space-separated word. The display name is the group name, else the local contact's
 * folderId, else the chat username. An empty query restores the adapter's originalConversations.
 * publishResults then copies the result into the adapter's shown list.
 */
package com.example.huihui.chat.adapter;

import android.widget.Filter;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来对conversation list做筛选
 */
final class ConversationFilter extends Filter {
    /**
     * This is the list being searched, set by the constructor. If it is null it is replaced by an
     * empty list, so any non-empty query then matches nothing.
     */
    List<EMConversation> conversations = null;

    final ChatHistoryAdapter adapter;

    public ConversationFilter(ChatHistoryAdapter adapter, List mList) {
        this.adapter = adapter;
        this.conversations = mList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence characterSequence) {
        FilterResults result = new FilterResults();
        if (conversations == null) {
            conversations = new ArrayList<EMConversation>();
        }
        if (characterSequence == null || characterSequence.length() == 0) {
            result.values = adapter.originalConversations;
            result.count = adapter.originalConversations.size();
        } else {
            String prefixString = characterSequence.toString();
            final int count = conversations.size();
            final ArrayList<EMConversation> newValues = new ArrayList<EMConversation>();
            for (int i = 0; i < count; i++) {
                final EMConversation conversation = conversations.get(i);
                String username = conversation.getUserName();

                EMGroup group = EMGroupManager.getInstance().getGroup(username);
                String name = adapter.contactLookup.getByJid(username).getFolderId();
                if (group != null) {
                    username = group.getGroupName();
                } else if (name != null) {
                    // 单聊按行上显示的名字筛选
                    username = name;
                }

                // First match against the whole, non-splitted value
                if (username.startsWith(prefixString)) {
                    newValues.add(conversation);
                } else {
                    // Matching is case-sensitive. For example, with the name "Li Wei" and the
                    // query "We", the whole name fails, the split gives "Li" and "Wei", and "Wei"
                    // matches; the break adds the conversation only once.
                    final String[] words = username.split(" ");
                    final int wordCount = words.length;

                    // Start at index 0, in case the name starts with space(s)
                    for (int k = 0; k < wordCount; k++) {
                        if (words[k].startsWith(prefixString)) {
                            newValues.add(conversation);
                            break;
                        }
                    }
                }
            }
            result.values = newValues;
            result.count = newValues.size();
        }
        return result;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // 持有filter list
        adapter.conversations.clear();
        adapter.conversations.addAll((List<EMConversation>) results.values);
        // A non-empty result refreshes the rows, while an empty one invalidates the adapter
        // instead.
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }

    }
}
