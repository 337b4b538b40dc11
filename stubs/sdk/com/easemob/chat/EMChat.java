// Stand-in for the Easemob chat SDK (com.easemob): the SDK's entry; keeps the application context.
package com.easemob.chat;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.easemob.EMCallBack;
import com.easemob.util.EMLog;
import com.easemob.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

public final class EMChat {
    private static final EMChat instance = new EMChat();
    Context context;
    private boolean appInited;
    /** The app's latest screen event was a resume: a pause with no resume after it means the user left the app. */
    private boolean foreground;
    /** The logs this device has uploaded, each the log lines at the time. */
    private final List<String> uploadedLogs = new ArrayList<String>();

    public static EMChat getInstance() {
        return instance;
    }

    /**
     * The service lives in this process: a new application (a new process) starts with an empty
     * service. The SDK follows the app's screens (in front or not) and the device's network.
     */
    public void init(Context context) {
        Context application = context.getApplicationContext();
        if (application == this.context) {
            return;
        }
        this.context = application;
        appInited = false;
        foreground = false;
        uploadedLogs.clear();
        EMChatManager.getInstance().reset();
        EMGroupManager.getInstance().reset();
        EMContactManager.getInstance().reset();
        if (application instanceof Application) {
            ((Application) application).registerActivityLifecycleCallbacks(new ScreenWatcher());
        }
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                EMChatManager.getInstance().networkChanged(NetUtils.hasNetwork(context));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void setAppInited() {
        appInited = true;
        EMContactManager.getInstance().deliverInvitations();
    }

    public boolean isAppInited() {
        return appInited;
    }

    boolean isAppInForeground() {
        return foreground;
    }

    /** Uploads this device's chat log to the service; only a logged-in user can. */
    public void uploadLog(EMCallBack callback) {
        if (!EMChatManager.getInstance().isConnected()) {
            callback.onError(-1001, "未登录聊天服务器");
            return;
        }
        uploadedLogs.add(EMLog.lines());
        callback.onProgress(100, "");
        callback.onSuccess();
    }

    private final class ScreenWatcher implements Application.ActivityLifecycleCallbacks {
        public void onActivityResumed(Activity activity) {
            foreground = true;
        }

        public void onActivityPaused(Activity activity) {
            foreground = false;
        }

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }
}
