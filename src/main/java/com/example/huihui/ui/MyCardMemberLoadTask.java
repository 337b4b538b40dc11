/*
 * Loads the members of one VIP card from the server and fills the owning screen's alphabetical
 * member list. onPreExecute shows a wait dialog, and doInBackground sends the request.
 * onPostExecute runs on the UI thread and dismisses the dialog. It then rebuilds memberList from
 * the reply, records IsSelectSeat, sorts with the screen's pinyinComparator and hands the list to
 * the adapter. Failures show up only as toasts.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import java.util.Collections;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.sortlistview.SortModel;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

final class MyCardMemberLoadTask extends AsyncTask<Object, Integer, JSONObject>
{
    /**
     * The owning screen. Its activity, cardId, characterParser, pinyinComparator, memberList and
     * adapter are all read or written here.
     */
    final MyCardMember member;

    private MyCardMemberLoadTask(MyCardMember cardMember)
    {
        this.member = cardMember;
    }

    MyCardMemberLoadTask(MyCardMember cardMember, byte unused)
    {
        this(cardMember);
    }

    /**
     * Posts memberid, vipCardId (the screen's cardId) and the signing key. Any exception is logged
     * and gives null, which onPostExecute reports with the generic error toast.
     */
    private JSONObject fetchMemberList()
    {
        try
        {
            BasicNameValuePair memberId = new BasicNameValuePair("memberid", UserInfoPrefs.getUserInfo(this.member.activity, AppKeys.memberIdKey));
            BasicNameValuePair vipCardId = new BasicNameValuePair("vipCardId", this.member.cardId);
            NameValuePair keyParam = SignKeyBuilder.buildKeyParam(this.member.activity);
            String response = HttpUtils.request(this.member.activity, "http://203.0.113.10:8010/app/VIPCardMemberList.ashx", memberId, vipCardId, keyParam);
            return new JSONObject(response);
        }
        catch (Exception e)
        {
            Log.e(MyCardMember.TAG, "网络请求失败", e);
        }
        return null;
    }

    protected final JSONObject doInBackground(Object[] params)
    {
        return fetchMemberList();
    }

    protected final void onPostExecute(JSONObject result)
    {
        DialogHelper.dismiss();
        if (result == null)
        {
            ToastUtil.show(this.member.activity, this.member.activity.getString(R.string.message_response_error));
        }
        else
        {
            try
            {
                if (result.getBoolean("status"))
                {
                    // Cleared on every reply whose status is true, before MemberList is read. An
                    // empty MemberList therefore leaves memberList empty.
                    this.member.memberList.clear();
                    this.member.selectSeat = result.getString("IsSelectSeat");
                    JSONArray members = result.getJSONArray("MemberList");
                    if ((members != null) && (members.length() != 0))
                    {
                        for (int j = 0; j < members.length(); j++)
                        {
                            JSONObject item = members.getJSONObject(j);
                            SortModel model = new SortModel();
                            model.setId(item.getString("MemberID"));
                            model.setPhone(item.getString("NickName"));
                            model.setName(item.getString("RealName"));
                            model.setPhotoUrl(item.getString("PhotoBigUrl"));
                            // first letter of the name's spelling decides the index group
                            String spelling = this.member.characterParser.getSpelling(item.getString("RealName"));
                            // An empty spelling goes straight to "#". Otherwise the first
                            // character is upper-cased and kept only if it is an ASCII letter. For
                            // example, "zhang" gives "Z", while "1abc" or a spelling that starts
                            // with a non-Latin character gives "#".
                            String letter = spelling.length() == 0 ? "#" : spelling.substring(0, 1).toUpperCase();
                            if (letter.matches("[A-Z]"))
                                model.setSortLetter(letter.toUpperCase());
                            else
                                model.setSortLetter("#");
                            this.member.memberList.add(model);
                        }
                    }
                    // With no members, sorting and setData are both skipped, so the adapter is not
                    // handed the cleared list.
                    if ((members != null) && (members.length() != 0))
                    {
                        // Sorts memberList in place with the screen's comparator before the
                        // adapter receives it.
                        Collections.sort(this.member.memberList, this.member.pinyinComparator);
                        this.member.adapter.setData(this.member.memberList);
                    }
                }
                else
                {
                    ToastUtil.show(this.member.activity, result.getString("msg"));
                }
            }
            catch (JSONException e)
            {
                // A missing key, in the reply or in any item, ends the loop and shows the
                // exception text. Models added before that point stay in memberList, but the
                // adapter is not updated.
                ToastUtil.show(this.member.activity, e.getMessage());
            }
        }
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        // Runs on the UI thread before the request starts; onPostExecute dismisses this dialog
        // first.
        DialogHelper.show2(this.member.activity, this.member.activity.getString(R.string.message_title_tip), this.member.activity.getString(R.string.message_wait_load_data));
    }
}
