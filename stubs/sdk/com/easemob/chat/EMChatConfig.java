// Stand-in for the Easemob chat SDK (com.easemob): the app key and file storage address.
package com.easemob.chat;

public class EMChatConfig {
    private static final EMChatConfig instance = new EMChatConfig();
    public String APPKEY = "huihui#chat";

    public static EMChatConfig getInstance() {
        return instance;
    }

    /** The service's file storage, kept in this process (see HttpFileManager); the host is no real one. */
    public String getStorageUrl() {
        return "http://chatfiles.invalid/huihui/chat/chatfiles/";
    }
}
