/*
 * Runnable that downloads a file message's remote URL to its local URL. It uses the SDK's storage
 * URL and app key and reports every result through a new FileDownloadCallback.
 */
package com.example.huihui.chat.activity;

import com.easemob.chat.EMChatConfig;
import com.easemob.chat.FileMessageBody;
import com.easemob.cloud.HttpFileManager;

import java.util.Map;

final class FileDownloadTask
implements Runnable {
    final ShowNormalFileActivity activity;
    private final FileMessageBody body;
    private final Map params;

    FileDownloadTask(ShowNormalFileActivity showNormalFileActivity, FileMessageBody fileMessageBody, Map map) {
        this.activity = showNormalFileActivity;
        this.body = fileMessageBody;
        this.params = map;
    }

    @Override
    public final void run() {
        // The params map is passed unchanged to downloadFile alongside the app key.
        new HttpFileManager(this.activity, EMChatConfig.getInstance().getStorageUrl()).downloadFile(this.body.getRemoteUrl(), this.body.getLocalUrl(), EMChatConfig.getInstance().APPKEY, this.params, new FileDownloadCallback(this));
    }
}
