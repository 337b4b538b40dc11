// Stand-in for the Easemob chat SDK (com.easemob): the SDK's entry; keeps the application context.
package com.easemob.chat;

import android.content.Context;

import com.easemob.EMCallBack;

public final class EMChat {
    private static final EMChat instance = new EMChat();
    Context context;
    private boolean appInited;

    public static EMChat getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setAppInited() {
        appInited = true;
    }

    public boolean isAppInited() {
        return appInited;
    }

    /** Logs are kept on the device only; the upload reports success at once. */
    public void uploadLog(EMCallBack callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
