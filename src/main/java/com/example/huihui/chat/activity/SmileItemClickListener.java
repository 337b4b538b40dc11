/*
 * Handles taps on the chat screen's expression grid. A normal item is looked up by name through
 * reflection as a public static String field of SmileUtils, and its value is appended to the
 * message field as rendered smiley text. The delete item removes the character or whole expression
 * token just before the cursor. Nothing happens while the keyboard mode button is visible.
 */
package com.example.huihui.chat.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.chat.adapter.ExpressionAdapter;
import com.example.huihui.chat.utils.SmileUtils;

import java.lang.reflect.Field;

final class SmileItemClickListener implements AdapterView.OnItemClickListener {
    final ChatActivity activity;

    SmileItemClickListener(ChatActivity activity, ExpressionAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String item = this.adapter.getItem(position);
        // Any exception, including an item with no matching field, is logged and leaves the
        // text unchanged.
        try {
            if (this.activity.keyboardModeButton.getVisibility() != View.VISIBLE) {
                if (item != "delete_expression") {
                    // SmileUtils exposes each expression as a public static field named after the item
                    Field field = Class.forName("com.example.huihui.chat.utils.SmileUtils").getField(item);
                    this.activity.messageEditText.append(SmileUtils.getSmiledText(this.activity, (String) field.get(null)));
                } else if (!TextUtils.isEmpty(this.activity.messageEditText.getText())) {
                    // Deletion needs a cursor after position 0, so nothing is removed at the start
                    // of the text.
                    int selectionStart = this.activity.messageEditText.getSelectionStart();
                    if (selectionStart > 0) {
                        String lastString = this.activity.messageEditText.getText().toString().substring(0, selectionStart);
                        // Finds the last [ before the cursor. If the text from there to the cursor
                        // is a known expression key, the whole token is deleted. For example, with
                        // "ab[x]", cursor 5 and key "[x]", indexes 2 to 5 are removed, leaving
                        // "ab". Otherwise only one character is removed.
                        int lastIndex = lastString.lastIndexOf("[");
                        if (lastIndex != -1) {
                            if (SmileUtils.containsKey(lastString.substring(lastIndex, selectionStart).toString())) {
                                this.activity.messageEditText.getEditableText().delete(lastIndex, selectionStart);
                            } else {
                                this.activity.messageEditText.getEditableText().delete(
                                        selectionStart - 1, selectionStart);
                            }
                        } else {
                            // With no [ before the cursor, only the single character before it is
                            // deleted.
                            this.activity.messageEditText.getEditableText().delete(
                                    selectionStart - 1, selectionStart);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("SmileItemClick", "Expression click handling failed", e);
        }
    }

    private final ExpressionAdapter adapter;
}
