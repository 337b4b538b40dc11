/*
 * Runnable that downloads an image URL into the big-image activity's localPath. It uses the given
 * HttpFileManager, params and callback and adds the SDK app key.
 */
package com.example.huihui.chat.activity;

import com.easemob.chat.EMChatConfig;
import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.HttpFileManager;

import java.util.Map;

final class ImageDownloadRunnable
implements Runnable {
    final ShowBigImage activity;
    private final HttpFileManager manager;
    private final String url;
    private final Map params;
    private final CloudOperationCallback callback;

    ImageDownloadRunnable(ShowBigImage showBigImage, HttpFileManager httpFileManager, String url, Map map, CloudOperationCallback cloudOperationCallback) {
        this.activity = showBigImage;
        this.manager = httpFileManager;
        this.url = url;
        this.params = map;
        this.callback = cloudOperationCallback;
    }

    @Override
    public final void run() {
        // localPath is read when run executes, not when the runnable is built, so the activity's
        // path must be set before this starts.
        this.manager.downloadFile(this.url, this.activity.localPath, EMChatConfig.getInstance().APPKEY, this.params, this.callback);
    }
}
