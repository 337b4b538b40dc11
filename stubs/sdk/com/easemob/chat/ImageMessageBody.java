// Stand-in for the Easemob chat SDK (com.easemob): an image message's content.
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {
    private String thumbnailUrl;

    public ImageMessageBody() {
    }

    public ImageMessageBody(File file) {
        super(file);
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
