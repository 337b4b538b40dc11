/*
 * Long-press handler on an image bubble that opens the ContextMenu activity for result, passing
 * the row position and the IMAGE type ordinal so the result can be tied back to that message.
 */
package com.example.huihui.chat.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.example.huihui.chat.activity.ContextMenu;

final class ImageLongClickListener implements View.OnLongClickListener {
    final ChatAdapter owner;
    private final int position;

    ImageLongClickListener(ChatAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    public boolean onLongClick(View v) {
        // Request code 3 is shared with TextLongClickListener; the type extra is what tells the
        // two apart.
        owner.activity.startActivityForResult(
                new Intent(owner.activity, ContextMenu.class).putExtra("position", position).putExtra(
                        "type", EMMessage.Type.IMAGE.ordinal()), 3);
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
