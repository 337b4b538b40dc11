/*
 * Application entry point that sets up the map SDK and the shared ChatHelper in onCreate and
 * exposes static accessors. Each static method only forwards to chatHelper, so username, password
 * and contacts live there. They give meaningful results only after onCreate has called init.
 */
package com.example.huihui.application;

import android.content.Context;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mapapi.SDKInitializer;
import com.easemob.EMCallBack;
import com.example.huihui.chat.domain.User;

import java.util.Map;

public class HuihuiApplication extends FrontiaApplication {
    public static Context appContext;
    private static HuihuiApplication instance;
    /**
     * Created when the class loads, before onCreate, but not usable until init runs with the
     * application context.
     */
    public static ChatHelper chatHelper = new ChatHelper();
    public static String currentUsername = "";
    public final String usernameKey = "username";

    public static HuihuiApplication getInstance() {
        return instance;
    }

    public static void setUsername(String username) {
        chatHelper.setUsername(username);
    }

    public static void setContactList(Map<String, User> contactList) {
        chatHelper.setContactList(contactList);
    }

    public static Map<String, User> getContactList() {
        return chatHelper.getContactList();
    }

    public static void setPassword(String pwd) {
        chatHelper.setPassword(pwd);
    }

    public static String getUsername() {
        return chatHelper.getUsername();
    }

    public static String getPassword() {
        return chatHelper.getPassword();
    }

    public void logout(EMCallBack callback) {
        chatHelper.logout(callback);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SDKInitializer.initialize(this);
        // appContext and instance are assigned before init, so any code reached during init can
        // already use them.
        appContext = this;
        instance = this;
        chatHelper.init(appContext);
    }
}
