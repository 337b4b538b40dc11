// Stand-in for the Easemob chat SDK (com.easemob): a video message's content.
package com.easemob.chat;

import java.io.File;

public class VideoMessageBody extends FileMessageBody {
    private String thumbnailUrl;
    private int length;

    public VideoMessageBody() {
    }

    public VideoMessageBody(File videoFile, String thumbPath, int length, long fileLength) {
        super(videoFile);
        this.thumbnailUrl = thumbPath;
        this.length = length;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getLength() {
        return length;
    }
}
