/*
 * Handles taps on the emoji grid by inserting an emoji into the message input or by deleting
 * backwards from the cursor. An ordinary item name is looked up by reflection as a public static
 * field of SmileUtils, and that field's string is turned into displayed text and appended. The
 * delete item removes a whole emoji token when the text from the last "[" up to the cursor is a
 * SmileUtils key, and otherwise removes a single character. Taps act only while expressionLayout
 * is not VISIBLE, and every exception is logged and dropped.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.chat.adapter.ExpressionAdapter;
import com.example.huihui.chat.utils.SmileUtils;

import java.lang.reflect.Field;

final class ExpressionGridClickListener implements AdapterView.OnItemClickListener {
    final MctChatActivity chatActivity;
    private final ExpressionAdapter expressionAdapter;

    ExpressionGridClickListener(MctChatActivity activity, ExpressionAdapter adapter) {
        chatActivity = activity;
        expressionAdapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item at the tapped position is the name used both as the delete marker and
        // as the SmileUtils field name.
        String filename = this.expressionAdapter.getItem(position);
        try {
            if (chatActivity.expressionLayout.getVisibility() != View.VISIBLE) {
                if (filename != "delete_expression") {
                    // The grid item is the name of a SmileUtils constant holding the emoji text
                    Field field = Class.forName("com.example.huihui.chat.utils.SmileUtils").getField(filename);
                    chatActivity.messageInput.append(SmileUtils.getSmiledText(chatActivity, (String) field.get(null)));
                } else if (!TextUtils.isEmpty(chatActivity.messageInput.getText())) {
                    int selectionCursorPosition = chatActivity.messageInput.getSelectionStart();
                    // With the cursor at position 0 there is nothing before it, so nothing is
                    // deleted.
                    if (selectionCursorPosition > 0) {
                        String excerpt = chatActivity.messageInput.getText().toString().substring(0, selectionCursorPosition);
                        // Only text before the cursor is searched, so a "[" after the cursor has
                        // no effect.
                        int pos = excerpt.lastIndexOf("[");
                        if (pos != -1) {
                            CharSequence temp = excerpt.substring(pos, selectionCursorPosition);
                            // For example, text "hi[smile]" with the cursor at 9 gives pos 2 and
                            // temp "[smile]". If that is a key, delete(2, 9) leaves "hi". For
                            // "a[b" with the cursor at 3, "[b" is not a key and only "b" goes.
                            if (SmileUtils.containsKey(temp.toString())) {
                                chatActivity.messageInput.getEditableText().delete(pos, selectionCursorPosition);
                            } else {
                                chatActivity.messageInput.getEditableText().delete(selectionCursorPosition - 1, selectionCursorPosition);
                            }
                        } else {
                            // With no "[" before the cursor, exactly one character to the cursor's
                            // left is deleted.
                            chatActivity.messageInput.getEditableText().delete(selectionCursorPosition - 1, selectionCursorPosition);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A name with no matching SmileUtils field throws here, so that tap does nothing.
            Log.e("ExpressionGridClick", "Expression click handling failed", e);
        }
    }
}
