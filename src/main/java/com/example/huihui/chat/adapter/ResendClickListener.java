/*
 * Asks the user to confirm a resend by opening the AlertDialog activity for result with a resend
 * title and message, a cancel option and the row position. Each message type gets its own request
 * code, so the result for that type arrives under that code.
 */
package com.example.huihui.chat.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.example.huihui.chat.activity.AlertDialog;
import com.example.huihui.ui.R;

final class ResendClickListener implements View.OnClickListener {
    final ChatAdapter owner;
    private final EMMessage message;
    private final int position;

    ResendClickListener(ChatAdapter adapter, int position, EMMessage message) {
        this.owner = adapter;
        this.position = position;
        this.message = message;
    }

    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, AlertDialog.class);
        intent.putExtra("msg", owner.activity.getString(R.string.confirm_resend));
        intent.putExtra("title", owner.activity.getString(R.string.resend));
        intent.putExtra("cancel", true);
        intent.putExtra("position", position);
        // Type to code: TXT 5, VOICE 6, IMAGE 7, LOCATION 8, FILE 10, VIDEO 14; any other type
        // starts nothing, so the tap has no effect.
        if (message.getType() == EMMessage.Type.TXT) {
            owner.activity.startActivityForResult(intent, 5);
        } else if (message.getType() == EMMessage.Type.VOICE) {
            owner.activity.startActivityForResult(intent, 6);
        } else if (message.getType() == EMMessage.Type.IMAGE) {
            owner.activity.startActivityForResult(intent, 7);
        } else if (message.getType() == EMMessage.Type.LOCATION) {
            owner.activity.startActivityForResult(intent, 8);
        } else if (message.getType() == EMMessage.Type.FILE) {
            owner.activity.startActivityForResult(intent, 10);
        } else if (message.getType() == EMMessage.Type.VIDEO) {
            owner.activity.startActivityForResult(intent, 14);
        }
    }
}
