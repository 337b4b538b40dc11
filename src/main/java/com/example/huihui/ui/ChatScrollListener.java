/*
 * Loads older chat history when the user stops scrolling with the first row of the message list
 * visible. The load runs only when the activity is not already loading and its hasMore flag is
 * set. It fetches up to 20 earlier messages from the local store, counting back from the message
 * at adapter position 0, then refreshes the adapter and selects a row near the new block. A short
 * or empty page tells the activity that no more history exists. All state lives in MctChatActivity
 * fields that this listener reads and writes directly.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AbsListView;

import com.easemob.chat.EMMessage;

import java.util.List;

final class ChatScrollListener implements AbsListView.OnScrollListener {
    final MctChatActivity activity;

    private ChatScrollListener(MctChatActivity activity) {
        this.activity = activity;
    }

    /**
     * Delegates to the private constructor; the byte argument plays no part.
     */
    ChatScrollListener(MctChatActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Only the idle state after a fling or drag triggers a load, so rows passing the
                // top mid-scroll start nothing.
                if (view.getFirstVisiblePosition() == 0 && !this.activity.loading && this.activity.hasMore) {
                    this.activity.loadingView.setVisibility(View.VISIBLE);
                    List<EMMessage> messages;
                    try {
                        // chatType 1 uses the single-chat loader and any other value uses the
                        // group loader. Both take the id of the oldest shown message and a page
                        // size of 20.
                        if (this.activity.chatType == 1) {
                            messages = this.activity.conversation.loadMoreMsgFromDB(this.activity.chatAdapter.getMessageAt(0).getMsgId(), 20);
                        } else {
                            messages = this.activity.conversation.loadMoreGroupMsgFromDB(this.activity.chatAdapter.getMessageAt(0).getMsgId(), 20);
                        }
                    } catch (Exception e) {
                        // On a failed load only the spinner is hidden and hasMore is left alone,
                        // so the next idle scroll at the top tries again.
                        this.activity.loadingView.setVisibility(View.GONE);
                        return;
                    }
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e1) {
                    }
                    // Selecting row size - 1 keeps the reader near the old top. For example, 20
                    // loaded messages select row 19.
                    if (messages.size() != 0) {
                        this.activity.chatAdapter.notifyDataSetChanged();
                        this.activity.listView.setSelection(messages.size() - 1);
                        // A page shorter than 20, such as 7, must be the last one. Exactly 20 at
                        // the true end leads to one more load that returns 0 and then marks the
                        // end.
                        if (messages.size() != 20) {
                            MctChatActivity.markNoMoreMessages(this.activity);
                        }
                    } else {
                        MctChatActivity.markNoMoreMessages(this.activity);
                    }
                    this.activity.loadingView.setVisibility(View.GONE);
                    // Called after the spinner is hidden, on every path that reached the load.
                    MctChatActivity.onMessagesLoaded(this.activity);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
