/*
 * Lists new-friend entries from two JSON arrays cached as strings in user preferences. When either
 * cache is null or empty, or the caller passes infokey "1", a background load task is started with
 * the stored user id. Otherwise both cached arrays are parsed here, and either the empty-state
 * layout or the list is shown depending on their combined length. Item taps are received but do
 * nothing.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.huihui.config.AppKeys;
import com.example.huihui.util.UserInfoPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewFriends extends com.example.huihui.ui.BaseActivity implements AdapterView.OnItemClickListener {
    static String TAG = "NewFriends";
    Activity activity = this;
    private String infoKey;
    private TextView titleView;
    ListView listView;
    JSONArray friendsArray;
    JSONArray requestArray;
    FriendListAdapter adapter;
    int count = 0;
    String userId;
    JSONObject friendObject;
    JSONObject requestObject;
    LinearLayout emptyLayout;
    String sessionId;
    private String friendsJsonText;
    private String requestJsonText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.search_result);
        this.initTitleBar();
        // infokey is compared with equals below without a null check, so callers that reach the
        // cached branch must supply it.
        infoKey = getIntent().getStringExtra("infokey");

        titleView = (TextView) this.findViewById(R.id.txtTitle);
        titleView.setText("新朋友");
        this.initBackButton();
        this.initHomeButton();
        // The value stored under the contact key is what the load task receives as the user id.
        userId = UserInfoPrefs.getUserInfo(this, AppKeys.contactKey);
        emptyLayout = (LinearLayout) this.findViewById(R.id.layout_noNewFriends);
        adapter = new FriendListAdapter(this, this);
        listView = (ListView) this.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);

        friendsJsonText = UserInfoPrefs.getUserInfo(this, AppKeys.memInviteJsonKey);
        requestJsonText = UserInfoPrefs.getUserInfo(this, AppKeys.attentionJsonKey);
        // If either cache is missing, control goes to the load task. So both arrays are parsed
        // only when both strings are present.
        if (friendsJsonText == null || friendsJsonText.equals("") || requestJsonText == null || requestJsonText.equals("")) {
            new NewFriendsLoadTask(this).execute(new String[] { userId });
        } else {
            if(infoKey.equals("1")){
                new NewFriendsLoadTask(this).execute(new String[] { userId });
            }else {
                try {
                    friendsArray = new JSONArray(friendsJsonText);
                    requestArray = new JSONArray(requestJsonText);
                    // Example: 2 cached entries in the first array and 0 in the second give
                    // newCount 2, so the list is shown; 0 and 0 show the empty-state layout
                    // instead.
                    int newCount = friendsArray.length() + requestArray.length();
                    if (friendsArray == null && requestArray == null || newCount == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }



    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
