/*
 * Loads older chat history from the local database when the list comes to rest at its top. Loading
 * only happens when the activity's isLoading flag is false and haveMoreData is true. Each load
 * asks for up to 20 messages before the id of the adapter's first message, then refreshes the list
 * and tells the activity through markNoMoreMessages and onLoadMoreFinished.
 */
package com.example.huihui.chat.activity;

import android.view.View;
import android.widget.AbsListView;

import com.easemob.chat.EMMessage;

import java.util.List;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final ChatActivity activity;

    private LoadMoreScrollListener(ChatActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte parameter only selects this constructor, and its value is ignored.
     */
    LoadMoreScrollListener(ChatActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                if (view.getFirstVisiblePosition() == 0
                        && !this.activity.isLoading
                        && this.activity.haveMoreData) {
                    this.activity.loadMoreProgress.setVisibility(View.VISIBLE);
                    List<EMMessage> messages;
                    try {
                        // A chatType of 1 uses the single-chat query. Any other value uses the
                        // group query.
                        if (this.activity.chatType == 1) {
                            messages = this.activity.conversation.loadMoreMsgFromDB(
                                    this.activity.adapter.getMessageAt(0).getMsgId(), 20);
                        } else {
                            messages = this.activity.conversation.loadMoreGroupMsgFromDB(
                                    this.activity.adapter.getMessageAt(0).getMsgId(), 20);
                        }
                    } catch (Exception e) {
                        // If the query fails, only the spinner is hidden. Neither
                        // markNoMoreMessages nor onLoadMoreFinished is called.
                        this.activity.loadMoreProgress.setVisibility(View.GONE);
                        return;
                    }
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException ignored) {
                    }
                    if (messages.size() != 0) {
                        this.activity.adapter.notifyDataSetChanged();
                        // Positions the list at index size minus 1. For example, a full page of 20
                        // selects row 19.
                        this.activity.listView.setSelection(messages.size() - 1);
                        // A page shorter than 20, or an empty page, means the database has run
                        // out, so the activity is told there are no more messages.
                        if (messages.size() != 20) {
                            this.activity.markNoMoreMessages();
                        }
                    } else {
                        this.activity.markNoMoreMessages();
                    }
                    this.activity.loadMoreProgress.setVisibility(View.GONE);
                    this.activity.onLoadMoreFinished();
                }
                break;
            }
        }
    }
}
