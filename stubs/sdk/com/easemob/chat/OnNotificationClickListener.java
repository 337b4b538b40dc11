// Stand-in for the Easemob chat SDK (com.easemob): the screen that a tapped notification opens.
package com.easemob.chat;

import android.content.Intent;

public interface OnNotificationClickListener {
    Intent onNotificationClick(EMMessage message);
}
