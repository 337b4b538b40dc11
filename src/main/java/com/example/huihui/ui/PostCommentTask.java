/*
 * Posts a comment or reply on a dynamic for PinglunDynamic and, on success, reloads the comment
 * list. ReplySendListener starts it with the dynamic id, the target member id and the trimmed
 * text. onPreExecute shows a waiting dialog and doInBackground signs and posts the five fields.
 * onPostExecute closes the dialog, then either chains a LoadCommentDetailTask or toasts the
 * server's msg.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class PostCommentTask extends AsyncTask {
   final PinglunDynamic dynamic;

   private PostCommentTask(PinglunDynamic dynamic) {
      this.dynamic = dynamic;
   }

   PostCommentTask(PinglunDynamic dynamic, byte unused) {
      this(dynamic);
   }

   /**
    * params must hold dynamicID, toMemberID and contents in that order; fewer than three, a
    * network error or a non-JSON reply is logged and gives null.
    */
   private JSONObject requestPostComment(String... params) {
      JSONObject json = null;

      try {
         String memberId = UserInfoPrefs.getUserInfo(this.dynamic.activity, AppKeys.memberIdKey);
         BasicNameValuePair pair1 = new BasicNameValuePair("memberid", memberId);
         NameValuePair pair2 = SignKeyBuilder.buildKeyParam(this.dynamic.activity);
         BasicNameValuePair pair3 = new BasicNameValuePair("dynamicID", params[0]);
         BasicNameValuePair pair4 = new BasicNameValuePair("toMemberID", params[1]);
         BasicNameValuePair pair5 = new BasicNameValuePair("contents", params[2]);
         String result = HttpUtils.request(this.dynamic.activity,
                 "http://203.0.113.10:8010/Space/DynamicComment.ashx", pair1, pair2, pair3, pair4, pair5);
         json = new JSONObject(result);
      } catch (Exception e) {
         Log.e(PinglunDynamic.TAG, "网络请求失败", e);
      }

      return json;
   }

   @Override
   protected final Object doInBackground(Object... params) {
      // The cast to String[] holds because ReplySendListener passes a String[] to execute.
      return requestPostComment((String[]) params);
   }

   @Override
   protected final void onPostExecute(Object result) {
      JSONObject json = (JSONObject) result;
      Activity activity = this.dynamic.activity;
      // The dialog is closed first; the chained reload then opens its own dialog in its
      // onPreExecute.
      DialogHelper.dismiss();
      if (json == null) {
         ToastUtil.show(this.dynamic.activity, this.dynamic.activity.getString(R.string.message_response_error));
      } else {
         try {
            // The reload uses the screen's dynamicId field, not the id this post was sent with.
            if (json.getBoolean("status")) {
               // 评论成功后重新加载评论列表
               (new LoadCommentDetailTask(this.dynamic, (byte) 0)).execute(new String[]{this.dynamic.dynamicId});
            } else {
               ToastUtil.show(this.dynamic.activity, json.getString("msg"));
            }
         } catch (JSONException e) {
            ToastUtil.show(this.dynamic.activity, e.getMessage());
         }
      }
   }

   @Override
   protected final void onPreExecute() {
      super.onPreExecute();
      DialogHelper.show2(this.dynamic.activity, this.dynamic.activity.getString(R.string.message_title_tip),
              this.dynamic.activity.getString(R.string.message_wait_load_data));
   }
}
