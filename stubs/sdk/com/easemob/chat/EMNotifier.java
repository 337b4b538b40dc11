// Stand-in for the Easemob chat SDK (com.easemob): the new-message alert (sound and vibration on a phone).
package com.easemob.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

public class EMNotifier {
    static final int NOTIFICATION_ID = 341;
    private static final String CHANNEL = "chat";
    private static EMNotifier instance;
    private final Context context;
    /** Senders and messages notified since the app was last in front. */
    private final Set<String> senders = new HashSet<String>();
    private int messages;

    private EMNotifier(Context context) {
        this.context = context;
    }

    public static synchronized EMNotifier getInstance(Context context) {
        Context application = context == null ? null : context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new EMNotifier(application);
        }
        return instance;
    }

    /** No device plays the alert here. */
    public void notifyOnNewMsg() {
    }

    /**
     * A message came while the app is in the background: the status bar shows it with the app's
     * texts (title, the message, the count of senders and messages), its sound and vibration as the
     * options say, and a tap opens the screen the app names. Nothing when notification is off.
     */
    synchronized void notifyChatMsg(EMMessage message) {
        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        if (context == null || !options.getNotificationEnable()) {
            return;
        }
        senders.add(message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom());
        messages++;
        OnMessageNotifyListener texts = options.getNotifyText();
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        String title = texts == null ? appName : texts.onSetNotificationTitle(message);
        String ticker = texts == null ? appName : texts.onNewMessageNotify(message);
        String latest = texts == null ? ticker : texts.onLatestMessageNotify(message, senders.size(), messages);
        int icon = texts == null || texts.onSetSmallIcon(message) == 0 ? context.getApplicationInfo().icon : texts.onSetSmallIcon(message);
        Intent intent = options.getOnNotificationClickListener() == null
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : options.getOnNotificationClickListener().onNotificationClick(message);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, appName, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        int defaults = (options.getNoticedBySound() ? Notification.DEFAULT_SOUND : 0)
                | (options.getNoticedByVibrate() ? Notification.DEFAULT_VIBRATE : 0);
        builder.setSmallIcon(icon).setContentTitle(title).setContentText(latest).setTicker(ticker)
                .setWhen(message.getMsgTime()).setAutoCancel(true).setDefaults(defaults);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    synchronized void cancelNotification() {
        senders.clear();
        messages = 0;
        if (context != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        }
    }
}
