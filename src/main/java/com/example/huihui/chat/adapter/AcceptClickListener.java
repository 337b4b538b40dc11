/*
 * Handles a tap on an invitation row's action button by storing that row's button and invitation
 * on the adapter, where later steps read them back, and then passing both to the adapter's accept
 * method.
 */
package com.example.huihui.chat.adapter;

import android.view.View;

import com.example.huihui.chat.domain.InvitationItem;

final class AcceptClickListener implements View.OnClickListener {

    private final ItemViewHolder holder;
    private final InvitationItem conversation;

    final InvitationAdapter owner;

    AcceptClickListener(InvitationAdapter invitationAdapter, ItemViewHolder itemViewHolder, InvitationItem invitationItem) {
        owner = invitationAdapter;
        holder = itemViewHolder;
        conversation = invitationItem;
    }

    @Override
    public void onClick(View view) {
        owner.acceptButton = holder.actionButton;
        owner.invitation = conversation;
        owner.accept(holder.actionButton, conversation);
    }
}
