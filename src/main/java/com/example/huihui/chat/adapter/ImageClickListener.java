/*
 * Opens a chat image full screen in ShowBigImage when its thumbnail is tapped. It hands over a
 * file Uri when the local copy exists, otherwise the body's secret and the remote path. For an
 * unacknowledged received message in a one-to-one chat it also sends a read receipt before
 * starting the viewer.
 */
package com.example.huihui.chat.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.ImageMessageBody;
import com.example.huihui.chat.activity.ShowBigImage;
import com.example.huihui.ui.R;

import java.io.File;

final class ImageClickListener implements View.OnClickListener {
    final ChatAdapter owner;
    private final EMMessage message;
    private final String path;
    private final String remotePath;

    ImageClickListener(ChatAdapter adapter, String path, EMMessage message, String remotePath) {
        this.owner = adapter;
        this.path = path;
        this.message = message;
        this.remotePath = remotePath;
    }

    public void onClick(View v) {
        System.err.println("image view on click");
        Intent intent = new Intent(owner.activity, ShowBigImage.class);
        File file = new File(path);
        // The local file wins when present; only when it is missing are the remote details added,
        // so the intent carries either uri or secret plus remotepath, never both.
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            intent.putExtra("uri", uri);
            System.err.println("here need to check why download everytime");
        } else {
            ImageMessageBody body = (ImageMessageBody) message.getBody();
            intent.putExtra("secret", body.getSecret());
            intent.putExtra("remotepath", remotePath);
        }
        // Read receipts go only to received messages outside group chats that are not yet acked;
        // group messages and messages this user sent are skipped.
        if (message != null && message.direct == EMMessage.Direct.RECEIVE && !message.isAcked
                && message.getChatType() != ChatType.GroupChat) {
            try {
                EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                // isAcked is set only after ackMessageRead returns, so if the ack throws the flag
                // stays false and a later tap tries again.
                message.isAcked = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        owner.activity.startActivity(intent);
        owner.activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }
}
