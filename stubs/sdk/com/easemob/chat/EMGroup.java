// Stand-in for the Easemob chat SDK (com.easemob): a chat group with its owner and members.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMGroup extends EMContact {
    private final String groupId;
    private String groupName;
    private String owner;
    private String description = "";
    private boolean isPublic;
    private boolean allowInvites = true;
    private boolean membersOnly;
    private boolean msgBlocked;
    final List<String> members = new ArrayList<String>();

    public EMGroup(String groupId) {
        super(groupId);
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    /** The group's name is its nick as a contact (a conversation list shows it). */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
        this.nick = groupName;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The members as they are now and after each change (a screen's list follows the group). */
    public List<String> getMembers() {
        return Collections.unmodifiableList(members);
    }

    public synchronized int getAffiliationsCount() {
        return members.size();
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public boolean isAllowInvites() {
        return allowInvites;
    }

    public boolean isMembersOnly() {
        return membersOnly;
    }

    void setMembersOnly(boolean membersOnly) {
        this.membersOnly = membersOnly;
    }

    public boolean getMsgBlocked() {
        return msgBlocked;
    }
}
