/*
 * Opens ShowVideoActivity for a tapped video bubble with the body's local path, secret and remote
 * url, after first sending a read receipt for an unacknowledged video received in a one-to-one
 * chat.
 */
package com.example.huihui.chat.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.VideoMessageBody;
import com.example.huihui.chat.activity.ShowVideoActivity;
import com.example.huihui.ui.R;

final class VideoClickListener implements View.OnClickListener {
    final ChatAdapter owner;
    private final EMMessage message;

    VideoClickListener(ChatAdapter adapter, EMMessage message) {
        this.owner = adapter;
        this.message = message;
    }

    public void onClick(View v) {
        // The body is cast to VideoMessageBody, so this listener must only be attached to VIDEO
        // messages.
        VideoMessageBody videoBody = (VideoMessageBody) message.getBody();

        System.err.println("video view is on click");
        Intent intent = new Intent(owner.activity, ShowVideoActivity.class);
        intent.putExtra("localpath", videoBody.getLocalUrl());
        intent.putExtra("secret", videoBody.getSecret());
        intent.putExtra("remotepath", videoBody.getRemoteUrl());
        if (message != null && message.direct == EMMessage.Direct.RECEIVE && !message.isAcked
                && message.getChatType() != ChatType.GroupChat) {
            // Unlike the image handler, isAcked is set before ackMessageRead, so a failed ack is
            // not tried again on the next tap.
            message.isAcked = true;
            try {
                EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        owner.activity.startActivity(intent);
        owner.activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }
}
