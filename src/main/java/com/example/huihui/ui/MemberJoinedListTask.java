/*
 * Loads the member's joined-invite friends from the server and rebuilds both the local friend
 * table and the on-screen sorted list from them. doInBackground sends the member id and signed key
 * and parses the reply. On a true status, onPostExecute writes or re-marks each member, builds a
 * SortModel with a pinyin sort letter, sorts the list and hands it to the adapter. It then
 * registers the call-log and contacts observers, starts a looper thread that installs the
 * activity's handler, and syncs contacts if none are cached.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.Collections;

import com.example.huihui.model2.ConfigBean;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.sortlistview.SortModel;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MemberJoinedListTask extends AsyncTask<String, Integer, JSONObject> {

    MemberJoinedListTask(QuanZiActivity activity) {
        this.activity = activity;
    }

    final QuanZiActivity activity;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected JSONObject doInBackground(String... param) {
        JSONObject jsonObject = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.memberIdKey);

            NameValuePair idParameter = new BasicNameValuePair("memberid", memberId);

            NameValuePair keyParameter = SignKeyBuilder.buildKeyParam(activity.activity);

            String url = "http://203.0.113.10:8010/Api/MemberJoinedList.ashx";

            String json = HttpUtils.request(activity.activity, url, idParameter, keyParameter);
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            Log.e(QuanZiActivity.TAG, "网络请求失败", e);
        }

        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        DialogHelper.dismiss();
        if (jsonObject == null) {
            ToastUtil.show(activity.activity, activity.activity.getString(R.string.message_response_error));
        } else {
            try {
                if (jsonObject.getBoolean("status")) {

                    // The in-memory list is cleared first and the stored friends just after the
                    // array is read, so the reply replaces earlier data; if the array key is
                    // missing, the list is already empty while the table is kept.
                    activity.friendList.clear();
                    JSONArray memberJoinedInvite = jsonObject.getJSONArray("memberJoinedInvite");

                    activity.friendDao.deleteFriends();
                    if (memberJoinedInvite != null && memberJoinedInvite.length() != 0) {
                        for (int i = 0; i < memberJoinedInvite.length(); i++) {
                            JSONObject object = memberJoinedInvite.getJSONObject(i);

                            // A stored row with an empty or null name is treated as no row: a full
                            // row is saved with both bucket fields set to 0 and thumbnail to 1;
                            // otherwise the existing row is only marked as a friend.
                            ConfigBean bean = activity.friendDao.getByJid(object.getString("MemberID"));

                            if (bean.getName() == null || bean.getName().equals("")) {
                                ConfigBean config = new ConfigBean();
                                // Field mapping: MemberID goes into name, NickName into folder
                                // name, RealName into folder id and PhotoUrl into path.
                                config.setName(object.getString("MemberID"));
                                config.setFolderName(object.getString("NickName"));
                                config.setFolderId(object.getString("RealName"));
                                config.setPath(object.getString("PhotoUrl"));
                                config.setBucketName("0");
                                config.setBucketId("0");
                                config.setThumbnail("1");
                                activity.friendDao.saveImUser(config);
                            } else {
                                activity.friendDao.markAsFriend(object.getString("MemberID"));
                            }

                            SortModel entity = new SortModel();
                            entity.setId(object.getString("MemberID"));
                            entity.setPhone(object.getString("NickName"));
                            entity.setName(object.getString("RealName"));
                            entity.setPhotoUrl(object.getString("PhotoUrl"));
                            // 汉字转换成拼音
                            String pinyin = activity.characterParser.getSpelling(object.getString("RealName"));
                            // An empty spelling yields #; otherwise the first letter is
                            // upper-cased and kept only if it is A to Z. Example: a RealName
                            // spelled zhangsan gives Z, while one spelled 3abc gives # because 3
                            // fails the pattern.
                            String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";
                            // 正则表达式，判断首字母是否是英文字母
                            if (sortString.matches("[A-Z]")) {
                                entity.setSortLetter(sortString.toUpperCase());
                            } else {
                                entity.setSortLetter("#");
                            }
                            activity.friendList.add(entity);
                        }
                    }

                    // Sorting is skipped for an empty reply, but updateList still runs so the
                    // adapter shows the cleared list.
                    if (memberJoinedInvite != null && memberJoinedInvite.length() != 0) {
                        Collections.sort(activity.friendList, activity.pinyinComparator);
                    }
                    activity.friendAdapter.updateList(activity.friendList);

                    // The observers and the looper thread are set up on every successful load; the
                    // thread lets a later message with what 0 trigger syncContacts through
                    // MessageHandler.
                    activity.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, activity.callLogObserver);
                    activity.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, activity.contactsObserver);
                    new Thread(new MessageLoopRunnable(this)).start();

                    // Contacts are synced right away only when no contacts text is cached yet.
                    if (activity.contactsText == null || activity.contactsText.equals("")) {
                        activity.syncContacts();
                    }
                } else {
                    ToastUtil.show(activity.activity, jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                ToastUtil.show(activity.activity, e.getMessage());
            }
        }
    }
}
