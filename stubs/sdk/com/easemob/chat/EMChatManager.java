// Stand-in for the Easemob chat SDK (com.easemob): the chat service, kept in memory in this process: login, conversations, sending and delivery, read and delivery acks, the broadcasts the app listens for.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.cloud.HttpFileManager;
import com.easemob.exceptions.EaseMobException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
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
    /** Logged in and reaching the service: false while the device has no network or after a conflict. */
    private boolean connected;
    private boolean network = true;

    private final List<EMCallStateChangeListener> callListeners = new ArrayList<EMCallStateChangeListener>();

    public static EMChatManager getInstance() {
        return instance;
    }

    private Context context() {
        return EMChat.getInstance().context;
    }

    /** A new process: no user, no conversations, no files, no listeners. */
    synchronized void reset() {
        store.clear();
        nicks.clear();
        connectionListeners.clear();
        callListeners.clear();
        options = new EMChatOptions();
        currentUser = null;
        connected = false;
        network = true;
        HttpFileManager.clear();
    }

    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.length() == 0 || password == null || password.length() == 0) {
            callback.onError(-1005, "用户名或密码不能为空");
            return;
        }
        if (!network) {
            callback.onError(EMError.NONETWORK_ERROR, "网络不可用");
            return;
        }
        currentUser = username;
        connected = true;
        for (EMConnectionListener listener : connectionListeners()) {
            listener.onConnected();
        }
        callback.onSuccess();
    }

    public void logout() {
        currentUser = null;
        connected = false;
        EMNotifier.getInstance(context()).cancelNotification();
    }

    public boolean isConnected() {
        return connected;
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
        synchronized (connectionListeners) {
            connectionListeners.add(listener);
        }
    }

    private List<EMConnectionListener> connectionListeners() {
        synchronized (connectionListeners) {
            return new ArrayList<EMConnectionListener>(connectionListeners);
        }
    }

    /** The device's network came or went: the logged-in user loses the service with it and gets it back with it. */
    void networkChanged(boolean available) {
        network = available;
        if (currentUser == null || available == connected) {
            return;
        }
        connected = available;
        for (EMConnectionListener listener : connectionListeners()) {
            if (available) {
                listener.onConnected();
            } else {
                listener.onDisconnected(EMError.CONNECTION_CLOSED);
            }
        }
    }

    /**
     * The current user's account logged in on another device: the service drops this one, which
     * hears the conflict.
     */
    public void reportConflict() {
        if (currentUser == null) {
            return;
        }
        connected = false;
        for (EMConnectionListener listener : connectionListeners()) {
            listener.onDisconnected(EMError.CONNECTION_CONFLICT);
        }
    }

    /** The app is in front again: the new-message notification goes. */
    public void activityResumed() {
        EMNotifier.getInstance(context()).cancelNotification();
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
        synchronized (store) {
            Hashtable<String, EMConversation> map = store.get(user);
            if (map == null) {
                map = new Hashtable<String, EMConversation>();
                store.put(user, map);
            }
            return map;
        }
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

    /** Each conversation of the current user keeps its newest messages in memory; older ones load on request. */
    public void loadAllConversations() {
        for (EMConversation conversation : getAllConversations().values()) {
            conversation.load();
        }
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
     * Sends a message: it is kept in the sender's conversation, its file (if any) is uploaded to
     * the service's storage, it is delivered into each receiver's conversation (every other member
     * of a group), and the sender hears the delivery broadcast. Without the service (not logged
     * in, no network) it fails.
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        if (currentUser == null || !connected) {
            message.status = EMMessage.Status.FAIL;
            callback.onError(EMError.NONETWORK_ERROR, "未连接到聊天服务器");
            return;
        }
        message.setFrom(currentUser);
        message.status = EMMessage.Status.INPROGRESS;
        saveMessage(message);
        try {
            upload(message);
        } catch (IOException e) {
            message.status = EMMessage.Status.FAIL;
            callback.onError(EMError.FILE_UPLOAD_FAILED, "文件上传失败: " + e.getMessage());
            return;
        }
        if (message.getBody() instanceof FileMessageBody) {
            message.progress = 100;
            callback.onProgress(100, "");
        }
        if (!deliverToReceivers(message)) {
            message.status = EMMessage.Status.FAIL;
            callback.onError(EMError.GROUP_NOT_EXIST, "group " + message.getTo() + " not found");
            return;
        }
        message.status = EMMessage.Status.SUCCESS;
        message.isDelivered = true;
        callback.onSuccess();
        broadcast(getDeliveryAckMessageBroadcastAction(), message.getMsgId(), message.getTo());
    }

    /**
     * A message that another user's client sends (its from field set to that user, its to field to
     * a user or a group): it is kept in the sender's own conversation (a command message in none)
     * and delivered as a sent message is, so the current user, as a receiver, hears it at once.
     */
    public void deliver(EMMessage message) throws EaseMobException {
        try {
            upload(message);
        } catch (IOException e) {
            throw new EaseMobException("文件上传失败: " + e.getMessage());
        }
        boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
        EMMessage own = copy(message, EMMessage.Direct.SEND, message.getBody());
        own.status = EMMessage.Status.SUCCESS;
        own.unread = false;
        if (message.getType() != EMMessage.Type.CMD) {
            conversation(message.getFrom(), message.getTo(), group).addMessage(own);
        }
        if (!deliverToReceivers(message)) {
            throw new EaseMobException("group " + message.getTo() + " not found");
        }
    }

    /** A file body's file goes to the service's storage once, and the message then carries its remote address. */
    private void upload(EMMessage message) throws IOException {
        if (message.getBody() instanceof FileMessageBody) {
            FileMessageBody body = (FileMessageBody) message.getBody();
            if (body.getRemoteUrl() == null) {
                body.setRemoteUrl(HttpFileManager.upload(new File(body.getLocalUrl())));
                body.setSecret(Integer.toHexString(body.getRemoteUrl().hashCode()));
            }
        }
    }

    /** Puts a copy of the message into each receiver's conversation; false when the group is unknown. */
    private boolean deliverToReceivers(EMMessage message) {
        String from = message.getFrom();
        boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
        List<String> receivers = new ArrayList<String>();
        if (group) {
            EMGroup emGroup = EMGroupManager.getInstance().getGroup(message.getTo());
            if (emGroup == null) {
                return false;
            }
            receivers.addAll(emGroup.getMembers());
            receivers.remove(from);
        } else {
            receivers.add(message.getTo());
        }
        for (String receiver : receivers) {
            EMMessage copy = copy(message, EMMessage.Direct.RECEIVE, bodyFor(receiver, message.getBody()));
            copy.status = EMMessage.Status.SUCCESS;
            if (message.getType() == EMMessage.Type.CMD) {
                // a command message is kept in no conversation: the receiver hears it on the command broadcast
                if (receiver.equals(currentUser) && connected && context() != null) {
                    Intent intent = new Intent(getCmdMessageBroadcastAction());
                    intent.putExtra("msgid", copy.getMsgId());
                    intent.putExtra("message", copy);
                    context().sendOrderedBroadcast(intent, null);
                }
                continue;
            }
            conversation(receiver, group ? message.getTo() : from, group).addMessage(copy);
            if (receiver.equals(currentUser) && connected) {
                arrived(copy);
            }
        }
        return true;
    }

    private static EMMessage copy(EMMessage message, EMMessage.Direct direct, MessageBody body) {
        EMMessage copy = direct == EMMessage.Direct.SEND ? EMMessage.createSendMessage(message.getType())
                : EMMessage.createReceiveMessage(message.getType());
        copy.setMsgId(message.getMsgId());
        copy.setFrom(message.getFrom());
        copy.setTo(message.getTo());
        copy.setChatType(message.getChatType());
        copy.addBody(body);
        copy.setMsgTime(message.getMsgTime());
        copy.attributes.putAll(message.attributes);
        return copy;
    }

    /**
     * The receiver's body: a file stays in the service's storage until the receiver downloads it
     * to its local address (a voice message's sound comes down with the message).
     */
    private MessageBody bodyFor(String receiver, MessageBody body) {
        if (!(body instanceof FileMessageBody) || context() == null) {
            return body;
        }
        FileMessageBody copy = (FileMessageBody) body.copy();
        File local = new File(context().getFilesDir(), "chat/" + receiver + "/" + copy.getFileName());
        copy.setLocalUrl(local.getAbsolutePath());
        if (copy instanceof VoiceMessageBody) {
            try {
                local.getParentFile().mkdirs();
                Files.copy(new File(((FileMessageBody) body).getLocalUrl()).toPath(), local.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                copy.setLocalUrl(null);
            }
        }
        return copy;
    }

    /** A message reached the current user: the new-message broadcast, and a notification while the app is in the background. */
    private void arrived(EMMessage message) {
        broadcast(getNewMessageBroadcastAction(), message.getMsgId(), message.getFrom());
        if (!EMChat.getInstance().isAppInForeground()) {
            EMNotifier.getInstance(context()).notifyChatMsg(message);
        }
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

    /** Accepts a user's friend invitation: each becomes the other's contact. */
    public void acceptInvitation(String username) throws EaseMobException {
        EMContactManager.getInstance().acceptInvitation(username);
    }
}
