/*
 * Runnable that downloads a video URL into the activity's localFilePath. It uses the given
 * HttpFileManager, params and callback and adds the SDK app key.
 */
package com.example.huihui.chat.activity;

import com.easemob.chat.EMChatConfig;
import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.HttpFileManager;

import java.util.Map;

final class VideoDownloadTask
implements Runnable {
    final ShowVideoActivity activity;
    private final HttpFileManager manager;
    private final String url;
    private final Map params;
    private final CloudOperationCallback callback;

    VideoDownloadTask(ShowVideoActivity showVideoActivity, HttpFileManager httpFileManager, String url, Map map, CloudOperationCallback cloudOperationCallback) {
        this.activity = showVideoActivity;
        this.manager = httpFileManager;
        this.url = url;
        this.params = map;
        this.callback = cloudOperationCallback;
    }

    @Override
    public final void run() {
        // localFilePath is read when run executes, so the activity must set it before this starts.
        this.manager.downloadFile(this.url, this.activity.localFilePath, EMChatConfig.getInstance().APPKEY, this.params, this.callback);
    }
}
