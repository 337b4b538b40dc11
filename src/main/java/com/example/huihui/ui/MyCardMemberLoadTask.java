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
    final MyCardMember member;

    private MyCardMemberLoadTask(MyCardMember paramMyCardMember)
    {
        this.member = paramMyCardMember;
    }

    MyCardMemberLoadTask(MyCardMember paramMyCardMember, byte paramByte)
    {
        this(paramMyCardMember);
    }

    private JSONObject fetchMemberList()
    {
        JSONObject localJSONObject = null;
        try
        {
            String str1 = UserInfoPrefs.getUserInfo(this.member.activity, AppKeys.memberIdKey);
            BasicNameValuePair memberId = new BasicNameValuePair("memberid", str1);
            BasicNameValuePair vipCardId = new BasicNameValuePair("vipCardId", this.member.cardId);
            NameValuePair keyParam = SignKeyBuilder.buildKeyParam(this.member.activity);
            String str2 = HttpUtils.request(this.member.activity, "http://203.0.113.10:8010/app/VIPCardMemberList.ashx", memberId, vipCardId, keyParam);
            JSONObject loadResult = new JSONObject(str2);
            localJSONObject = loadResult;
            return localJSONObject;
        }
        catch (Exception localException)
        {
            Log.e(MyCardMember.TAG, "网络请求失败", localException);
        }
        return localJSONObject;
    }

    protected final JSONObject doInBackground(Object[] paramArrayOfObject)
    {
        JSONObject localJSONObject = fetchMemberList();
        return localJSONObject;
    }

    protected final void onPostExecute(JSONObject paramJSONObject)
    {
        DialogHelper.dismiss();
        if (paramJSONObject == null)
        {
            ToastUtil.show(this.member.activity, this.member.activity.getString(R.string.message_response_error));
        }
        else
        {
            try
            {
                if (paramJSONObject.getBoolean("status"))
                {
                    this.member.memberList.clear();
                    this.member.selectSeat = paramJSONObject.getString("IsSelectSeat");
                    JSONArray localJSONArray = paramJSONObject.getJSONArray("MemberList");
                    if ((localJSONArray != null) && (localJSONArray.length() != 0))
                    {
                        for (int j = 0; j < localJSONArray.length(); j++)
                        {
                            JSONObject localJSONObject = localJSONArray.getJSONObject(j);
                            SortModel localSortModel = new SortModel();
                            localSortModel.setId(localJSONObject.getString("MemberID"));
                            localSortModel.setPhone(localJSONObject.getString("NickName"));
                            localSortModel.setName(localJSONObject.getString("RealName"));
                            localSortModel.setPhotoUrl(localJSONObject.getString("PhotoBigUrl"));
                            // first letter of the name's spelling decides the index group
                            String spelling = this.member.characterParser.getSpelling(localJSONObject.getString("RealName"));
                            String str1 = spelling.length() == 0 ? "#" : spelling.substring(0, 1).toUpperCase();
                            if (str1.matches("[A-Z]"))
                                localSortModel.setSortLetter(str1.toUpperCase());
                            else
                                localSortModel.setSortLetter("#");
                            this.member.memberList.add(localSortModel);
                        }
                    }
                    if ((localJSONArray != null) && (localJSONArray.length() != 0))
                    {
                        Collections.sort(this.member.memberList, this.member.pinyinComparator);
                        this.member.adapter.setData(this.member.memberList);
                    }
                }
                else
                {
                    ToastUtil.show(this.member.activity, paramJSONObject.getString("msg"));
                }
            }
            catch (JSONException localJSONException)
            {
                ToastUtil.show(this.member.activity, localJSONException.getMessage());
            }
        }
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        DialogHelper.show2(this.member.activity, this.member.activity.getString(R.string.message_title_tip), this.member.activity.getString(R.string.message_wait_load_data));
    }
}
