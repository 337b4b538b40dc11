// Stand-in for the Easemob chat SDK (com.easemob): the new-message alert (sound and vibration on a phone).
package com.easemob.chat;

import android.content.Context;

public class EMNotifier {
    private static EMNotifier instance;

    public static synchronized EMNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new EMNotifier();
        }
        return instance;
    }

    /** No device plays the alert here. */
    public void notifyOnNewMsg() {
    }
}
