// Stand-in for the Easemob chat SDK (com.easemob): the user's contacts, kept in memory.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMContactManager {
    private static final EMContactManager instance = new EMContactManager();
    private final List<String> contacts = new ArrayList<String>();
    private EMContactListener listener;

    public static EMContactManager getInstance() {
        return instance;
    }

    /** A new process: no contacts, no listener. */
    synchronized void reset() {
        contacts.clear();
        listener = null;
    }

    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
    }

    public synchronized List<String> getContactUserNames() throws EaseMobException {
        return new ArrayList<String>(contacts);
    }

    public void addContact(String username, String reason) throws EaseMobException {
        if (username == null || username.length() == 0) {
            throw new EaseMobException("no user to add");
        }
        if (username.equals(EMChatManager.getInstance().getCurrentUser())) {
            throw new EaseMobException("can't add yourself");
        }
        synchronized (this) {
            if (contacts.contains(username)) {
                return;
            }
            contacts.add(username);
        }
        if (listener != null) {
            listener.onContactAdded(Collections.singletonList(username));
        }
    }

    public void deleteContact(String username) throws EaseMobException {
        boolean removed;
        synchronized (this) {
            removed = contacts.remove(username);
        }
        if (!removed) {
            throw new EaseMobException(username + " is not a contact");
        }
        EMChatManager.getInstance().deleteConversation(username);
        if (listener != null) {
            listener.onContactDeleted(Collections.singletonList(username));
        }
    }
}
