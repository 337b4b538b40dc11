// Stand-in for the Easemob chat SDK (com.easemob): content that is a file, kept locally and at a remote address.
package com.easemob.chat;

import java.io.File;

public class FileMessageBody extends MessageBody {
    protected String localUrl;
    protected String remoteUrl;
    protected String fileName;
    protected String secret;

    public FileMessageBody() {
    }

    public FileMessageBody(File file) {
        this.localUrl = file.getAbsolutePath();
        this.fileName = file.getName();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSecret() {
        return secret;
    }

    void setSecret(String secret) {
        this.secret = secret;
    }
}
