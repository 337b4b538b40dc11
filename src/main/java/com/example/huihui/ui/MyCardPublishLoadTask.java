/*
 * Fetches the VIP cards the current member has published for one merchant. It then switches the
 * owning list screen between the card list and its empty-state layout. onPreExecute shows a wait
 * dialog, doInBackground posts memberid and merchantId, and onPostExecute dismisses the dialog and
 * applies the reply. Pull-to-load is turned off in both branches.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

final class MyCardPublishLoadTask extends AsyncTask<Object, Integer, JSONObject>
{
    final MyCardPublishList list;

    private MyCardPublishLoadTask(MyCardPublishList publishList)
    {
        this.list = publishList;
    }

    MyCardPublishLoadTask(MyCardPublishList publishList, byte unused)
    {
        this(publishList);
    }

    /**
     * memberid comes from the saved user info and merchantId from the screen's
     * readString("MerchantId"). No signing key is sent with this request. Any exception is logged
     * under the "MyCardPublishList" tag, and the result is null.
     */
    private JSONObject fetchPublishedCards()
    {
        try
        {
            String memberId = UserInfoPrefs.getUserInfo(this.list.activity, AppKeys.memberIdKey);
            String merchantId = this.list.readString("MerchantId");
            BasicNameValuePair memberParam = new BasicNameValuePair("memberid", memberId);
            BasicNameValuePair merchantParam = new BasicNameValuePair("merchantId", merchantId);
            String response = HttpUtils.request(this.list.activity, "http://203.0.113.10:8010/app/MyPubVIPCard.ashx", memberParam, merchantParam);
            return new JSONObject(response);
            
        }
        catch (Exception e)
        {
        	Log.e("MyCardPublishList", "网络请求失败", e);
        }
        return null;
    }

    protected final JSONObject doInBackground(Object[] params)
    {
        return fetchPublishedCards();
    }

    protected final void onPostExecute(JSONObject result)
    {
        DialogHelper.dismiss();
        if (result == null)
        {
            ToastUtil.show(this.list.activity, this.list.activity.getString(R.string.message_response_error));
        }
        else
        {
            try
            {
                if (result.getBoolean("status"))
                {
                    JSONArray cards = result.getJSONArray("cardList");
                    // A non-empty cardList shows and enables the list and hides the empty layout.
                    // The raw JSONArray is handed to the adapter.
                    if ((cards != null) && (cards.length() != 0))
                    {
                        this.list.listView.setVisibility(View.VISIBLE);
                        this.list.layoutNoCard.setVisibility(View.GONE);
                        this.list.adapter.setData(cards);
                        this.list.listView.setPullLoadEnabled(false);
                        this.list.listView.setEnabled(true);
                    }
                    else
                    {
                        // An empty cardList clears the adapter, disables and hides the list, and
                        // shows layoutNoCard, so rows from an earlier load are not kept.
                        this.list.adapter.clear();
                        this.list.listView.setEnabled(false);
                        this.list.listView.setPullLoadEnabled(false);
                        this.list.listView.setVisibility(View.GONE);
                        this.list.layoutNoCard.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    // A false status shows the server's msg and leaves the list and the empty
                    // layout as they were.
                    ToastUtil.show(this.list.activity, result.getString("msg"));
                }
            }
            catch (JSONException e)
            {
                // Reached when the status, cardList or msg key is missing or has the wrong type.
                ToastUtil.show(this.list.activity, e.getMessage());
            }
        }
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        DialogHelper.show2(this.list.activity, this.list.activity.getString(R.string.message_title_tip), this.list.activity.getString(R.string.message_wait_load_data));
    }
}
