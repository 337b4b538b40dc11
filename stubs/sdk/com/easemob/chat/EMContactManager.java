// Stand-in for the Easemob chat SDK (com.easemob): each user's contacts and the friend invitations between users, kept in memory.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMContactManager {
    private static final EMContactManager instance = new EMContactManager();
    /** Each user's contacts, by user; a contact made here is each other's (the seed's are as its friendships). */
    private final Map<String, List<String>> contacts = new HashMap<String, List<String>>();
    /** Friend invitations sent and not yet accepted: from, to, reason. */
    private final List<String[]> invitations = new ArrayList<String[]>();
    /** Accepted invitations whose inviter has not heard it yet: inviter, invitee. */
    private final List<String[]> agreements = new ArrayList<String[]>();
    private EMContactListener listener;

    public static EMContactManager getInstance() {
        return instance;
    }

    /**
     * A new process: each user's contacts are his friends in the seed the server stand-in starts from (seed.json, on the
     * class path beside it); no invitations, no listener.
     */
    synchronized void reset() {
        contacts.clear();
        invitations.clear();
        agreements.clear();
        listener = null;
        try (InputStream seed = EMContactManager.class.getResourceAsStream("/seed.json")) {
            JSONArray friends = new JSONObject(new String(seed.readAllBytes(), "UTF-8")).getJSONArray("friends");
            for (int i = 0; i < friends.length(); i++) {
                contactsOf(friends.getJSONObject(i).getString("memberId")).add(friends.getJSONObject(i).getString("friendId"));
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed.json: " + e, e);
        }
    }

    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
    }

    private List<String> contactsOf(String user) {
        List<String> list = contacts.get(user);
        if (list == null) {
            list = new ArrayList<String>();
            contacts.put(user, list);
        }
        return list;
    }

    private static String currentUser() {
        return EMChatManager.getInstance().getCurrentUser();
    }

    public synchronized List<String> getContactUserNames() throws EaseMobException {
        return new ArrayList<String>(contactsOf(String.valueOf(currentUser())));
    }

    /**
     * Sends the current user's friend invitation to a user (a later one replaces an earlier one); the invited user hears
     * it when his app is ready (EMChat.setAppInited). A contact already is not invited again.
     */
    public void addContact(String username, String reason) throws EaseMobException {
        if (username == null || username.length() == 0) {
            throw new EaseMobException("no user to add");
        }
        String from = currentUser();
        if (username.equals(from)) {
            throw new EaseMobException("can't add yourself");
        }
        synchronized (this) {
            if (contactsOf(String.valueOf(from)).contains(username)) {
                return;
            }
            invitations.remove(invitation(from, username));
            invitations.add(new String[] { from, username, reason });
        }
    }

    /** The pending invitation from one user to another, or null. */
    private String[] invitation(String from, String to) {
        for (String[] invitation : invitations) {
            if (invitation[0].equals(from) && invitation[1].equals(to)) {
                return invitation;
            }
        }
        return null;
    }

    /** The invitations sent to a user and not yet accepted, as [from, reason]. */
    public synchronized List<String[]> getInvitationsTo(String user) {
        List<String[]> list = new ArrayList<String[]>();
        for (String[] invitation : invitations) {
            if (invitation[1].equals(user)) {
                list.add(new String[] { invitation[0], invitation[2] });
            }
        }
        return list;
    }

    /**
     * The app is ready: the current user's contacts come down from the service, and he hears the invitations sent to him
     * and the acceptances of his own.
     */
    void deliverInvitations() {
        String user = currentUser();
        List<String> roster;
        List<String[]> invited;
        List<String> agreed = new ArrayList<String>();
        synchronized (this) {
            roster = new ArrayList<String>(contactsOf(String.valueOf(user)));
            invited = getInvitationsTo(String.valueOf(user));
            for (int i = agreements.size() - 1; i >= 0; i--) {
                if (agreements.get(i)[0].equals(user)) {
                    agreed.add(0, agreements.remove(i)[1]);
                }
            }
        }
        if (listener != null) {
            if (!roster.isEmpty()) {
                listener.onContactAdded(roster);
            }
            for (String[] invitation : invited) {
                listener.onContactInvited(invitation[0], invitation[1]);
            }
            for (String invitee : agreed) {
                listener.onContactAgreed(invitee);
            }
        }
    }

    /** The invitee accepts the inviter's invitation: each becomes the other's contact. */
    private synchronized void agreement(String invitee, String inviter) throws EaseMobException {
        String[] invitation = invitation(inviter, invitee);
        if (invitation == null) {
            throw new EaseMobException("no invitation from " + inviter);
        }
        invitations.remove(invitation);
        contactsOf(invitee).add(inviter);
        contactsOf(inviter).add(invitee);
    }

    /** The current user accepts a user's invitation; the inviter hears it when his app is next ready. */
    void acceptInvitation(String username) throws EaseMobException {
        String user = currentUser();
        agreement(String.valueOf(user), username);
        synchronized (this) {
            agreements.add(new String[] { username, user });
        }
        if (listener != null) {
            listener.onContactAdded(Collections.singletonList(username));
        }
    }

    /**
     * Another user's client accepts an invitation (as EMChatManager.deliver is another client sending): the inviter,
     * when he is the current user, hears it at once.
     */
    public void agree(String invitee, String inviter) throws EaseMobException {
        agreement(invitee, inviter);
        if (inviter.equals(currentUser()) && listener != null) {
            listener.onContactAgreed(invitee);
            listener.onContactAdded(Collections.singletonList(invitee));
        } else {
            synchronized (this) {
                agreements.add(new String[] { inviter, invitee });
            }
        }
    }

    /**
     * Another user's client sends a friend invitation (as agree is another client accepting): the invited user, when he
     * is the current user, hears it at once, else when his app is next ready.
     */
    public void invite(String inviter, String invitee, String reason) {
        synchronized (this) {
            invitations.remove(invitation(inviter, invitee));
            invitations.add(new String[] { inviter, invitee, reason });
        }
        if (invitee.equals(currentUser()) && listener != null) {
            listener.onContactInvited(inviter, reason);
        }
    }

    /** Ends a contact on both sides. */
    public void deleteContact(String username) throws EaseMobException {
        String user = String.valueOf(currentUser());
        boolean removed;
        synchronized (this) {
            removed = contactsOf(user).remove(username);
            contactsOf(username).remove(user);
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
