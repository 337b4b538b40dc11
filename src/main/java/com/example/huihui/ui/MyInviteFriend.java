/*
 * Lists invitation records and, on a tap, opens one of two screens depending on the record's
 * InviteStatus. onCreate starts LoadRelationListTask, and the click handler reads the tapped JSON
 * record from inviteAdapter and copies its fields into intent extras.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInviteFriend extends BaseActivity implements AdapterView.OnItemClickListener {
    static String TAG = "MyInviteFriend";
    Activity context = this;

    ListView listView;
    JSONArray inviteArray;
    InviteAdapter inviteAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_invite_friend);
        initTitleBar();
        initBackButton();
        initHomeButton();

        inviteAdapter = new InviteAdapter(this, this);

        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        new LoadRelationListTask(this).execute("");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // All five fields are read before branching, so a record missing any one of them
            // throws JSONException and the tap only logs the error.
            JSONObject itemObject = (JSONObject) inviteAdapter.getItem(position);
            String inviteStatus = itemObject.getString("InviteStatus");
            String identifyCode = itemObject.getString("InviteCodeView");
            String phone = itemObject.getString("InvitePhone");
            String sex = itemObject.getString("InviteSex");
            String name = itemObject.getString("InviteName");
            // Exactly "Invitation" opens InviteResultActivity with the invite code as message plus
            // the phone; any other status opens InviteFirendActivity with name, sex and phone.
            if (inviteStatus.equals("Invitation")) {
                Intent intent = new Intent(context, InviteResultActivity.class);
                intent.putExtra("message", identifyCode);
                intent.putExtra("phone", phone);
                context.startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            } else {
                Intent intent = new Intent(context, InviteFirendActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("sex", sex);
                intent.putExtra("phone", phone);
                context.startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
        } catch (JSONException e) {
            Log.e(TAG, "", e);
        }
    }

}
