// Stand-in for the Easemob chat SDK (com.easemob): notification settings of the chat service.
package com.easemob.chat;

public class EMChatOptions {
    private boolean notifyBySound = true;
    private boolean noticedByVibrate = true;
    private boolean notificationEnable = true;
    private boolean useSpeaker = true;
    private OnMessageNotifyListener notifyListener;
    private OnNotificationClickListener clickListener;

    public boolean getNotificationEnable() {
        return notificationEnable;
    }

    public void setNotificationEnable(boolean enable) {
        this.notificationEnable = enable;
    }

    public boolean getNoticedBySound() {
        return notifyBySound;
    }

    public void setNoticeBySound(boolean sound) {
        this.notifyBySound = sound;
    }

    public boolean getNoticedByVibrate() {
        return noticedByVibrate;
    }

    public void setNoticedByVibrate(boolean vibrate) {
        this.noticedByVibrate = vibrate;
    }

    public boolean getUseSpeaker() {
        return useSpeaker;
    }

    public void setUseSpeaker(boolean useSpeaker) {
        this.useSpeaker = useSpeaker;
    }

    public void setNotifyText(OnMessageNotifyListener listener) {
        this.notifyListener = listener;
    }

    public OnMessageNotifyListener getNotifyText() {
        return notifyListener;
    }

    public void setOnNotificationClickListener(OnNotificationClickListener listener) {
        this.clickListener = listener;
    }

    public OnNotificationClickListener getOnNotificationClickListener() {
        return clickListener;
    }
}
