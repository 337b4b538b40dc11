/*
 * Posts a comment on a dynamic entry in the background, then shows it in that entry's list row
 * without reloading. SendCommentListener starts the task with the entry id and the trimmed text.
 * doInBackground sends both, together with the member id from UserInfoPrefs and a sign key, and
 * parses the reply as JSON. onPreExecute shows a wait dialog that onPostExecute closes. On
 * success, the first empty nick line of the row at praisePosition + 2 gets the user's nick and
 * owner.commentContent. When both lines are already used, the row's reply button is shown instead.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.ui.R;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class PostCommentTask extends AsyncTask {
    final DynamicDetailActivity owner;

    private PostCommentTask(DynamicDetailActivity dynamicActivity) {
        this.owner = dynamicActivity;
    }

    /**
     * The byte argument is ignored. It only selects this package-visible constructor.
     */
    PostCommentTask(DynamicDetailActivity dynamicActivity, byte b) {
        this(dynamicActivity);
    }

    /**
     * params[0] is the entry id and params[1] is the comment text. Any failure, network or JSON,
     * yields null, which onPostExecute reports as a response error.
     */
    private JSONObject requestComment(String... params) {
        JSONObject result;
        String token;
        try {
            token = UserInfoPrefs.getUserInfo(owner.activity, AppKeys.memberIdKey);
            // toMemberID is sent as the fixed value "0" for every comment.
            String responseData = HttpUtils.request(owner.activity, "http://203.0.113.10:8010/HuiHuiSpace/DynamicComment.ashx", new BasicNameValuePair("memberid", token), SignKeyBuilder.buildKeyParam(owner.activity), new BasicNameValuePair("dynamicID", params[0]), new BasicNameValuePair("toMemberID", "0"), new BasicNameValuePair("contents", params[1]));
            result = new JSONObject(responseData);
        } catch (Exception e) {
            Log.e(DynamicDetailActivity.TAG, "网络请求失败", e);
            result = null;
        }
        return result;

    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The Object[] from execute is cast to String[]. This works because SendCommentListener
        // passes a String[] as the varargs array itself.
        return requestComment((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        int firstVisiblePos;
        JSONObject jsonObject = (JSONObject) obj;
        Activity activity = owner.activity;
        // The dialog is closed before any early return, so it does not stay on screen.
        DialogHelper.dismiss();
        if (jsonObject == null) {
            ToastUtil.show(owner.activity, owner.activity.getString(R.string.message_response_error));
            return;
        }
        try {
            if (jsonObject.getBoolean("status")) {
                firstVisiblePos = owner.listView.getFirstVisiblePosition();
                // getChildAt takes an index among the visible children, so the adapter position is
                // offset by the first visible one. For example, praisePosition 3 gives position 5,
                // and with first visible position 2 that is child 3.
                View childAt = owner.listView.getChildAt((owner.praisePosition + 2) - firstVisiblePos);
                // If the row has scrolled off screen there is no view to update, so nothing is
                // shown.
                if (childAt == null) {
                    return;
                }
                CommentHolder holder = new CommentHolder();
                // The row view's tag is cast to CommentHolder, so that row must have been tagged
                // with one.
                holder = (CommentHolder) childAt.getTag();
                String nickName = UserInfoPrefs.getUserInfo(owner.activity, AppKeys.nickKey);
                // A nick line counts as free when its text is empty. It then gets "nick:comment",
                // for example "user:hi".
                if(holder.nickOne.getText().toString()==null || holder.nickOne.getText().toString().equals("")){  //第一个空
                    holder.nickOne.setVisibility(View.VISIBLE);
                    holder.nickOne.setText(nickName+":"+owner.commentContent);
                }else if(holder.nickSec.getText().toString()==null || holder.nickSec.getText().toString().equals("")){  //第二个空
                    holder.nickSec.setVisibility(View.VISIBLE);
                    holder.nickSec.setText(nickName+":"+owner.commentContent);
                }else{
                    //全满了
                    Log.d(DynamicDetailActivity.TAG, "nickOne:"+holder.nickOne.getText().toString());
                    Log.d(DynamicDetailActivity.TAG, "nickSec:"+holder.nickSec.getText().toString());
                    // With both lines used, the new comment is not written into the row; only the
                    // reply button becomes visible.
                    holder.replyButton.setVisibility(View.VISIBLE);
                }
            } else {
                // A false status shows the server's msg text.
                ToastUtil.show(owner.activity, jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            // A missing status or msg field shows the exception message instead.
            ToastUtil.show(owner.activity, e.getMessage());
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground starts.
        DialogHelper.show2(owner.activity,
                owner.activity.getString(R.string.message_title_tip),
                owner.activity.getString(R.string.message_wait_load_data));
    }
}
