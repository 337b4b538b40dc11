// Stand-in for the Easemob chat SDK (com.easemob): the app key and file storage address.
package com.easemob.chat;

public class EMChatConfig {
    private static final EMChatConfig instance = new EMChatConfig();
    public String APPKEY = "huihui#chat";

    public static EMChatConfig getInstance() {
        return instance;
    }

    /** Files of messages live on this device: the storage address is a local folder. */
    public String getStorageUrl() {
        return "file:///";
    }
}
