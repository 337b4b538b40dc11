// Stand-in for the Easemob chat SDK (com.easemob): the chat groups, kept in memory: members, joins, invitations, exits.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();
    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    private final List<GroupChangeListener> listeners = new ArrayList<GroupChangeListener>();
    /** Applications to members-only groups, each {groupId, applicant}, until the owner accepts. */
    private final List<String[]> applications = new ArrayList<String[]>();
    /** Group events for members who are not logged in here, by member, until that member's app listens. */
    private final Map<String, List<GroupEvent>> pending = new LinkedHashMap<String, List<GroupEvent>>();
    /** The member another client acts for (see actAs), on its thread. */
    private final ThreadLocal<String> actor = new ThreadLocal<String>();

    public static EMGroupManager getInstance() {
        return instance;
    }

    private String me() {
        return actor.get() != null ? actor.get() : EMChatManager.getInstance().getCurrentUser();
    }

    /**
     * Another member's client (the other side in a run or a test): the call runs with that member
     * as the one who creates, applies, accepts, invites, removes or dismisses. The members it
     * concerns hear it as they hear the service: the logged-in member at once, the others when
     * their app next listens.
     */
    public <T> T actAs(String member, Callable<T> call) throws Exception {
        actor.set(member);
        try {
            return call.call();
        } finally {
            actor.remove();
        }
    }

    /** One event of a member's groups, as a group listener hears it. */
    private interface GroupEvent {
        void tell(GroupChangeListener listener);
    }

    /** Tells a member of an event: the logged-in member's listeners now, another member's when its app listens. */
    private void tell(String member, GroupEvent event) {
        if (member.equals(EMChatManager.getInstance().getCurrentUser())) {
            // the logged-in member's app reacts as itself, not as the client that acted
            String acting = actor.get();
            actor.remove();
            try {
                for (GroupChangeListener listener : listeners()) {
                    event.tell(listener);
                }
            } finally {
                if (acting != null) {
                    actor.set(acting);
                }
            }
            return;
        }
        synchronized (pending) {
            List<GroupEvent> events = pending.get(member);
            if (events == null) {
                events = new ArrayList<GroupEvent>();
                pending.put(member, events);
            }
            events.add(event);
        }
    }

    /** The logged-in member's app listens: it hears what happened to its groups while it was away. */
    public void addGroupChangeListener(GroupChangeListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
        List<GroupEvent> events;
        synchronized (pending) {
            events = pending.remove(String.valueOf(EMChatManager.getInstance().getCurrentUser()));
        }
        if (events != null) {
            for (GroupEvent event : events) {
                event.tell(listener);
            }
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
        applications.clear();
        pending.clear();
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

    public EMGroup createPrivateGroup(String groupName, String desc, String[] members) {
        return create(groupName, desc, members, false, false);
    }

    /** A public group: anyone may join it, or apply to its owner when it needs approval (members only). */
    public EMGroup createPublicGroup(String groupName, String desc, String[] members, boolean needApprovalRequired) {
        return create(groupName, desc, members, true, needApprovalRequired);
    }

    private EMGroup create(String groupName, String desc, String[] members, boolean isPublic, boolean membersOnly) {
        EMGroup group;
        synchronized (this) {
            group = new EMGroup(String.valueOf(System.currentTimeMillis() + groups.size()));
            group.setGroupName(groupName);
            group.setDescription(desc);
            group.setOwner(me());
            group.setPublic(isPublic);
            group.setMembersOnly(membersOnly);
            group.members.add(me());
            groups.put(group.getGroupId(), group);
        }
        add(group, members, null);
        return group;
    }

    private EMGroup require(String groupId) throws EaseMobException {
        EMGroup group = getGroup(groupId);
        if (group == null) {
            throw new EaseMobException("group " + groupId + " not found");
        }
        return group;
    }

    /** Puts the users into the group; each new member hears that it was invited in. */
    private void add(final EMGroup group, String[] users, final String reason) {
        final String inviter = me();
        for (String user : users) {
            synchronized (group) {
                if (group.members.contains(user)) {
                    continue;
                }
                group.members.add(user);
            }
            tell(user, new GroupEvent() {
                public void tell(GroupChangeListener listener) {
                    listener.onInvitationReceived(group.getGroupId(), group.getGroupName(), inviter, reason);
                }
            });
        }
    }

    public void addUsersToGroup(String groupId, String[] users) throws EaseMobException {
        EMGroup group = require(groupId);
        if (!me().equals(group.getOwner())) {
            throw new EaseMobException("only the owner can add members");
        }
        add(group, users, null);
    }

    public void inviteUser(String groupId, String[] users, String reason) throws EaseMobException {
        EMGroup group = require(groupId);
        if (!group.getMembers().contains(me()) || !group.isAllowInvites() && !me().equals(group.getOwner())) {
            throw new EaseMobException("no right to invite to this group");
        }
        add(group, users, reason);
    }

    /** The owner removes a member, who hears it. */
    public void removeUserFromGroup(String groupId, String user) throws EaseMobException {
        final EMGroup group = require(groupId);
        if (!me().equals(group.getOwner())) {
            throw new EaseMobException("only the owner can remove members");
        }
        if (user.equals(group.getOwner())) {
            throw new EaseMobException("the owner can't be removed");
        }
        synchronized (group) {
            if (!group.members.remove(user)) {
                throw new EaseMobException(user + " is not a member");
            }
        }
        tell(user, new GroupEvent() {
            public void tell(GroupChangeListener listener) {
                listener.onUserRemoved(group.getGroupId(), group.getGroupName());
            }
        });
    }

    /** Joins an open group; a members-only group takes an application instead. */
    public void joinGroup(String groupId) throws EaseMobException {
        EMGroup group = require(groupId);
        if (group.isMembersOnly()) {
            throw new EaseMobException("this group needs the owner's approval");
        }
        synchronized (group) {
            if (!group.members.contains(me())) {
                group.members.add(me());
            }
        }
    }

    /** A members-only group keeps the application and its owner hears it; an open one lets the user in at once. */
    public void applyJoinToGroup(String groupId, final String reason) throws EaseMobException {
        final EMGroup group = require(groupId);
        if (!group.isMembersOnly()) {
            joinGroup(groupId);
            return;
        }
        final String applicant = me();
        if (group.getMembers().contains(applicant)) {
            throw new EaseMobException("already a member of this group");
        }
        synchronized (applications) {
            applications.add(new String[] { groupId, applicant });
        }
        tell(group.getOwner(), new GroupEvent() {
            public void tell(GroupChangeListener listener) {
                listener.onApplicationReceived(group.getGroupId(), group.getGroupName(), applicant, reason);
            }
        });
    }

    /** The owner accepts an application: the applicant becomes a member and hears it. */
    public void acceptApplication(String applicant, String groupId) throws EaseMobException {
        final EMGroup group = require(groupId);
        final String owner = me();
        if (!owner.equals(group.getOwner())) {
            throw new EaseMobException("only the owner can accept applications");
        }
        boolean applied = false;
        synchronized (applications) {
            for (int i = applications.size() - 1; i >= 0; i--) {
                if (applications.get(i)[0].equals(groupId) && applications.get(i)[1].equals(applicant)) {
                    applications.remove(i);
                    applied = true;
                }
            }
        }
        if (!applied) {
            throw new EaseMobException(applicant + " has not applied to this group");
        }
        synchronized (group) {
            if (!group.members.contains(applicant)) {
                group.members.add(applicant);
            }
        }
        tell(applicant, new GroupEvent() {
            public void tell(GroupChangeListener listener) {
                listener.onApplicationAccept(group.getGroupId(), group.getGroupName(), owner);
            }
        });
    }

    public void exitFromGroup(String groupId) throws EaseMobException {
        EMGroup group = require(groupId);
        if (me().equals(group.getOwner())) {
            throw new EaseMobException("the owner can't leave the group");
        }
        synchronized (group) {
            group.members.remove(me());
        }
        forgetConversation(groupId);
    }

    /** The owner dismisses the group: every other member hears it. */
    public void exitAndDeleteGroup(String groupId) throws EaseMobException {
        final EMGroup group = require(groupId);
        if (!me().equals(group.getOwner())) {
            throw new EaseMobException("only the owner can dismiss the group");
        }
        synchronized (this) {
            groups.remove(groupId);
        }
        forgetConversation(groupId);
        for (String member : group.getMembers()) {
            if (!member.equals(group.getOwner())) {
                tell(member, new GroupEvent() {
                    public void tell(GroupChangeListener listener) {
                        listener.onGroupDestroy(group.getGroupId(), group.getGroupName());
                    }
                });
            }
        }
    }

    /** The logged-in member's conversation with a group it left goes (another client's leaving keeps it). */
    private void forgetConversation(String groupId) {
        if (me().equals(EMChatManager.getInstance().getCurrentUser())) {
            EMChatManager.getInstance().deleteConversation(groupId);
        }
    }
}
