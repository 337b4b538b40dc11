// Stand-in for the Easemob chat SDK (com.easemob): the chat groups, kept in memory: members, joins, invitations, exits.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();
    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    private final List<GroupChangeListener> listeners = new ArrayList<GroupChangeListener>();

    public static EMGroupManager getInstance() {
        return instance;
    }

    private static String me() {
        return EMChatManager.getInstance().getCurrentUser();
    }

    public void addGroupChangeListener(GroupChangeListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeGroupChangeListener(GroupChangeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private List<GroupChangeListener> listeners() {
        synchronized (listeners) {
            return new ArrayList<GroupChangeListener>(listeners);
        }
    }

    /** A new process: no groups, no listeners. */
    synchronized void reset() {
        groups.clear();
        synchronized (listeners) {
            listeners.clear();
        }
    }

    public void loadAllGroups() {
    }

    /** The groups the current user belongs to. */
    public synchronized List<EMGroup> getAllGroups() {
        List<EMGroup> mine = new ArrayList<EMGroup>();
        for (EMGroup group : groups.values()) {
            if (group.members.contains(me())) {
                mine.add(group);
            }
        }
        return mine;
    }

    public List<EMGroup> getGroupsFromServer() throws EaseMobException {
        return getAllGroups();
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    public synchronized EMGroup getGroupFromServer(String groupId) throws EaseMobException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new EaseMobException("group " + groupId + " not found");
        }
        return group;
    }

    public synchronized void createOrUpdateLocalGroup(EMGroup group) {
        groups.put(group.getGroupId(), group);
    }

    public synchronized EMGroup createPrivateGroup(String groupName, String desc, String[] members) {
        EMGroup group = new EMGroup(String.valueOf(System.currentTimeMillis() + groups.size()));
        group.setGroupName(groupName);
        group.setDescription(desc);
        group.setOwner(me());
        group.members.add(me());
        for (String member : members) {
            if (!group.members.contains(member)) {
                group.members.add(member);
            }
        }
        groups.put(group.getGroupId(), group);
        return group;
    }

    private EMGroup require(String groupId) throws EaseMobException {
        EMGroup group = getGroup(groupId);
        if (group == null) {
            throw new EaseMobException("group " + groupId + " not found");
        }
        return group;
    }

    public void addUsersToGroup(String groupId, String[] users) throws EaseMobException {
        EMGroup group = require(groupId);
        synchronized (group) {
            for (String user : users) {
                if (!group.members.contains(user)) {
                    group.members.add(user);
                }
            }
        }
    }

    public void inviteUser(String groupId, String[] users, String reason) throws EaseMobException {
        addUsersToGroup(groupId, users);
    }

    public void removeUserFromGroup(String groupId, String user) throws EaseMobException {
        EMGroup group = require(groupId);
        if (user.equals(group.getOwner())) {
            throw new EaseMobException("the owner can't be removed");
        }
        synchronized (group) {
            group.members.remove(user);
        }
    }

    public void joinGroup(String groupId) throws EaseMobException {
        addUsersToGroup(groupId, new String[] { me() });
    }

    /** A members-only group takes the application; an open one lets the user in at once. */
    public void applyJoinToGroup(String groupId, String reason) throws EaseMobException {
        EMGroup group = require(groupId);
        if (!group.isMembersOnly()) {
            joinGroup(groupId);
        }
    }

    public void acceptApplication(String applicant, String groupId) throws EaseMobException {
        addUsersToGroup(groupId, new String[] { applicant });
    }

    public void exitFromGroup(String groupId) throws EaseMobException {
        EMGroup group = require(groupId);
        if (me().equals(group.getOwner())) {
            throw new EaseMobException("the owner can't leave the group");
        }
        synchronized (group) {
            group.members.remove(me());
        }
        EMChatManager.getInstance().deleteConversation(groupId);
    }

    public void exitAndDeleteGroup(String groupId) throws EaseMobException {
        EMGroup group = require(groupId);
        if (!me().equals(group.getOwner())) {
            throw new EaseMobException("only the owner can dismiss the group");
        }
        synchronized (this) {
            groups.remove(groupId);
        }
        EMChatManager.getInstance().deleteConversation(groupId);
        for (GroupChangeListener listener : listeners()) {
            listener.onGroupDestroy(groupId, group.getGroupName());
        }
    }
}
