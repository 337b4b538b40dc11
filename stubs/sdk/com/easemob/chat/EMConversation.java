// Stand-in for the Easemob chat SDK (com.easemob): the messages exchanged with one user or group.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    /** Messages a conversation holds in memory after the conversations are loaded; older ones wait in the store. */
    static final int LOADED_AT_START = 20;

    private final String userName;
    private final boolean group;
    /** Every message of the conversation, oldest first. */
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    /** Index of the oldest message in memory: the messages before it are loaded on request. */
    private int loadedFrom;

    public EMConversation(String userName, boolean group) {
        this.userName = userName;
        this.group = group;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isGroup() {
        return group;
    }

    public boolean getIsGroup() {
        return group;
    }

    public synchronized void addMessage(EMMessage message) {
        for (EMMessage m : messages) {
            if (m.getMsgId().equals(message.getMsgId())) {
                return;
            }
        }
        messages.add(message);
    }

    /** Loading the conversations keeps the newest messages of each in memory. */
    synchronized void load() {
        loadedFrom = Math.max(0, messages.size() - LOADED_AT_START);
    }

    /** The messages in memory. */
    public synchronized int getMsgCount() {
        return messages.size() - loadedFrom;
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage m : messages) {
            if (m.unread) {
                count++;
            }
        }
        return count;
    }

    public synchronized void resetUnreadMsgCount() {
        for (EMMessage m : messages) {
            m.unread = false;
        }
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** A message in memory by position; reading it marks it read. */
    public synchronized EMMessage getMessage(int position) {
        EMMessage message = messages.get(loadedFrom + position);
        message.unread = false;
        return message;
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMMessage m : messages) {
            if (m.getMsgId().equals(msgId)) {
                return m;
            }
        }
        return null;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages.subList(loadedFrom, messages.size()));
    }

    /** Loads into memory up to pageSize messages older than startMsgId and answers them, oldest first. */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int start = messages.indexOf(getMessage(startMsgId));
        if (start < 0) {
            return new ArrayList<EMMessage>();
        }
        int from = Math.max(0, start - pageSize);
        List<EMMessage> older = new ArrayList<EMMessage>(messages.subList(from, start));
        loadedFrom = Math.min(loadedFrom, from);
        return older;
    }

    public synchronized List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
        return loadMoreMsgFromDB(startMsgId, pageSize);
    }

    public synchronized void removeMessage(String msgId) {
        int index = messages.indexOf(getMessage(msgId));
        if (index >= 0) {
            messages.remove(index);
            if (index < loadedFrom) {
                loadedFrom--;
            }
        }
    }

    public synchronized void clear() {
        messages.clear();
        loadedFrom = 0;
    }
}
