/*
 * Fetches the comment list of one dynamic for PinglunDynamic. onPreExecute shows a waiting dialog,
 * and doInBackground signs and posts memberid and dynamicID. onPostExecute closes the dialog; on
 * success it replaces the screen's commentArray and tells commentAdapter to refresh, and failures
 * become toasts. PostCommentTask also starts this task after a comment is posted.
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

final class LoadCommentDetailTask extends AsyncTask {
   final PinglunDynamic dynamic;

   private LoadCommentDetailTask(PinglunDynamic dynamic) {
      this.dynamic = dynamic;
   }

   LoadCommentDetailTask(PinglunDynamic dynamic, byte unused) {
      this(dynamic);
   }

   /**
    * params[0] is the dynamic id; a network error, a non-JSON reply or an empty params array is
    * logged and gives null.
    */
   private JSONObject requestCommentDetail(String... params) {
      JSONObject json = null;

      try {
         String memberId = UserInfoPrefs.getUserInfo(this.dynamic.activity, AppKeys.memberIdKey);
         BasicNameValuePair pair1 = new BasicNameValuePair("memberid", memberId);
         NameValuePair pair2 = SignKeyBuilder.buildKeyParam(this.dynamic.activity);
         BasicNameValuePair pair3 = new BasicNameValuePair("dynamicID", params[0]);
         String result = HttpUtils.request(this.dynamic.activity,
                 "http://203.0.113.10:8010/Space/DynamicCommentDetail.ashx", pair1, pair2, pair3);
         json = new JSONObject(result);
      } catch (Exception e) {
         Log.e(PinglunDynamic.TAG, "网络请求失败", e);
      }

      return json;
   }

   @Override
   protected final Object doInBackground(Object... params) {
      // The raw AsyncTask hands over its varargs as Object[]; the cast succeeds only because
      // callers pass a String[], as PostCommentTask does.
      return requestCommentDetail((String[]) params);
   }

   @Override
   protected final void onPostExecute(Object result) {
      JSONObject json = (JSONObject) result;
      Activity activity = this.dynamic.activity;
      DialogHelper.dismiss();
      if (json == null) {
         ToastUtil.show(this.dynamic.activity, this.dynamic.activity.getString(R.string.message_response_error));
      } else {
         try {
            // A missing status, DynDetail or DynamicComment key throws and is shown as a toast
            // with the exception message, leaving commentArray as it was.
            if (json.getBoolean("status")) {
               this.dynamic.commentArray = json.getJSONObject("DynDetail").getJSONArray("DynamicComment");
               this.dynamic.commentAdapter.notifyDataSetChanged();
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
