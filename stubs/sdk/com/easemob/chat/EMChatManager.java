// Stand-in for the Easemob chat SDK (com.easemob): the chat service, kept in memory in this process: login, conversations, sending and delivery, read and delivery acks, the broadcasts the app listens for.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();
    /** Every user's conversations, by user and then by the other side (a user or a group id). */
    private final Hashtable<String, Hashtable<String, EMConversation>> store = new Hashtable<String, Hashtable<String, EMConversation>>();
    private final Hashtable<String, String> nicks = new Hashtable<String, String>();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
    private EMChatOptions options = new EMChatOptions();
    private String currentUser;

    private final List<EMCallStateChangeListener> callListeners = new ArrayList<EMCallStateChangeListener>();

    public static EMChatManager getInstance() {
        return instance;
    }

    private Context context() {
        return EMChat.getInstance().context;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.length() == 0 || password == null || password.length() == 0) {
            callback.onError(-1005, "用户名或密码不能为空");
            return;
        }
        currentUser = username;
        for (EMConnectionListener listener : new ArrayList<EMConnectionListener>(connectionListeners)) {
            listener.onConnected();
        }
        callback.onSuccess();
    }

    public void logout() {
        currentUser = null;
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public String getAccessToken() {
        return currentUser == null ? "" : Integer.toHexString(currentUser.hashCode());
    }

    public boolean updateCurrentUserNick(String nick) {
        if (currentUser == null) {
            return false;
        }
        nicks.put(currentUser, nick == null ? "" : nick);
        return true;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void activityResumed() {
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    public void setChatOptions(EMChatOptions options) {
        this.options = options;
    }

    public String getNewMessageBroadcastAction() {
        return "easemob.newmsg";
    }

    public String getAckMessageBroadcastAction() {
        return "easemob.ackmsg";
    }

    public String getDeliveryAckMessageBroadcastAction() {
        return "easemob.deliverymsg";
    }

    public String getCmdMessageBroadcastAction() {
        return "easemob.cmdmsg";
    }

    /** There is no call engine here: the listeners are kept but no call state ever reaches them. */
    public void addVoiceCallStateChangeListener(EMCallStateChangeListener listener) {
        callListeners.add(listener);
    }

    public void removeVoiceCallStateChangeListener(EMCallStateChangeListener listener) {
        callListeners.remove(listener);
    }

    public String getIncomingVoiceCallBroadcastAction() {
        return "easemob.incomingvoicecall";
    }

    private Hashtable<String, EMConversation> conversationsOf(String user) {
        Hashtable<String, EMConversation> map = store.get(user);
        if (map == null) {
            map = new Hashtable<String, EMConversation>();
            store.put(user, map);
        }
        return map;
    }

    private EMConversation conversation(String owner, String other, boolean group) {
        Hashtable<String, EMConversation> map = conversationsOf(owner);
        synchronized (map) {
            EMConversation conversation = map.get(other);
            if (conversation == null) {
                conversation = new EMConversation(other, group);
                map.put(other, conversation);
            }
            return conversation;
        }
    }

    public EMConversation getConversation(String username) {
        return conversation(String.valueOf(currentUser), username, EMGroupManager.getInstance().getGroup(username) != null);
    }

    public void loadAllConversations() {
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        return conversationsOf(String.valueOf(currentUser));
    }

    public boolean deleteConversation(String username) {
        return conversationsOf(String.valueOf(currentUser)).remove(username) != null;
    }

    public boolean deleteConversation(String username, boolean isGroup) {
        return deleteConversation(username);
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public EMMessage getMessage(String msgId) {
        for (EMConversation conversation : getAllConversations().values()) {
            EMMessage message = conversation.getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /** Keeps a message in the current user's conversation with its other side. */
    public void saveMessage(EMMessage message) {
        String other = message.direct == EMMessage.Direct.SEND || message.getChatType() == EMMessage.ChatType.GroupChat
                ? message.getTo() : message.getFrom();
        conversation(String.valueOf(currentUser), other, message.getChatType() == EMMessage.ChatType.GroupChat).addMessage(message);
    }

    /**
     * Sends a message: it is kept in the sender's conversation, delivered into each receiver's
     * conversation (every other member of a group), and the sender hears the ack broadcast.
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        if (currentUser == null) {
            message.status = EMMessage.Status.FAIL;
            callback.onError(-1001, "not logged in");
            return;
        }
        message.setFrom(currentUser);
        message.status = EMMessage.Status.INPROGRESS;
        saveMessage(message);
        List<String> receivers = new ArrayList<String>();
        boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
        if (group) {
            EMGroup emGroup = EMGroupManager.getInstance().getGroup(message.getTo());
            if (emGroup == null) {
                message.status = EMMessage.Status.FAIL;
                callback.onError(-1002, "group " + message.getTo() + " not found");
                return;
            }
            receivers.addAll(emGroup.getMembers());
            receivers.remove(currentUser);
        } else {
            receivers.add(message.getTo());
        }
        for (String receiver : receivers) {
            EMMessage copy = EMMessage.createReceiveMessage(message.getType());
            copy.setMsgId(message.getMsgId());
            copy.setFrom(currentUser);
            copy.setTo(message.getTo());
            copy.setChatType(message.getChatType());
            copy.addBody(message.getBody());
            copy.setMsgTime(message.getMsgTime());
            copy.attributes.putAll(message.attributes);
            conversation(receiver, group ? message.getTo() : currentUser, group).addMessage(copy);
        }
        message.status = EMMessage.Status.SUCCESS;
        message.isDelivered = true;
        callback.onSuccess();
        broadcast(getDeliveryAckMessageBroadcastAction(), message.getMsgId(), message.getTo());
    }

    /** Marks the sender's copy of the message as read by this user. */
    public void ackMessageRead(String from, String msgId) throws EaseMobException {
        if (currentUser == null) {
            throw new EaseMobException("not logged in");
        }
        Hashtable<String, EMConversation> senders = store.get(from);
        EMConversation conversation = senders == null ? null : senders.get(currentUser);
        EMMessage message = conversation == null ? null : conversation.getMessage(msgId);
        if (message != null) {
            message.isAcked = true;
            broadcast(getAckMessageBroadcastAction(), msgId, currentUser);
        }
    }

    private void broadcast(String action, String msgId, String from) {
        if (context() != null) {
            Intent intent = new Intent(action);
            intent.putExtra("msgid", msgId);
            intent.putExtra("from", from);
            context().sendOrderedBroadcast(intent, null);
        }
    }

    /** Accepts a contact's friend invitation: each becomes the other's contact. */
    public void acceptInvitation(String username) throws EaseMobException {
        EMContactManager.getInstance().addContact(username, null);
    }
}
