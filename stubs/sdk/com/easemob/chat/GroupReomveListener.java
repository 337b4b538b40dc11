// Stand-in for the Easemob chat SDK (com.easemob): a group listener that only hears removals.
package com.easemob.chat;

public abstract class GroupReomveListener implements GroupChangeListener {
    public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
    }

    public void onApplicationReceived(String groupId, String groupName, String applicant, String reason) {
    }

    public void onApplicationAccept(String groupId, String groupName, String accepter) {
    }

    public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
    }

    public void onInvitationAccpted(String groupId, String inviter, String reason) {
    }

    public void onInvitationDeclined(String groupId, String invitee, String reason) {
    }
}
