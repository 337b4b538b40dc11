/*
 * Supplies the text for chat message notifications: a summary counting senders and messages, a
 * per-message line built from the message digest, and a fixed title.
 */
package com.example.huihui.application;

import com.easemob.chat.EMMessage;
import com.easemob.chat.OnMessageNotifyListener;
import com.example.huihui.model2.ConfigBean;
import com.example.huihui.chat.db.ImUserDao;
import com.example.huihui.chat.utils.SdCardUtil;

final class NotificationMessageListener implements OnMessageNotifyListener {
    final ChatHelper helper;

    NotificationMessageListener(ChatHelper chatHelper) {
        this.helper = chatHelper;
    }

    @Override
    public final String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum) {
        // For example, 3 senders and 5 messages gives text saying 3 contacts sent you 5 new
        // messages.
        return "有" + fromUsersNum + "个联系人给你发过来" + messageNum + "条新消息";
    }

    @Override
    public final String onNewMessageNotify(EMMessage message) {
        String contentStr = SdCardUtil.getMessageDigest(message, this.helper.context);
        if (message.getType() == EMMessage.Type.TXT) {
            // Bracketed tokens of two or three characters, such as [abc], are replaced by the
            // emoticon label before display.
            contentStr = contentStr.replaceAll("\\[.{2,3}\\]", "[表情]");
        }
        ConfigBean sender = new ImUserDao(this.helper.context).getByJid(message.getFrom());
        // If the sender's stored name is null or empty, only the content is shown; otherwise the
        // value from getFolderId is prefixed, as in value:content.
        if (sender.getName() == null || sender.getName().equals("")) {
            return contentStr;
        }
        return new StringBuilder(String.valueOf(new ImUserDao(this.helper.context).getByJid(message.getFrom()).getFolderId())).append(":").append(contentStr).toString();
    }

    @Override
    public final String onSetNotificationTitle(EMMessage message) {
        return "诲诲";
    }

    @Override
    public final int onSetSmallIcon(EMMessage message) {
        return 0;
    }
}
