/*
 * Screen that lists a member's account history and hands a picked entry back to its caller.
 * onCreate starts AccountHistoryTask with the vipMemberId extra. onItemClick reads the entry at
 * the clicked position from historyArray, returns its Question and QuestionValue with result code
 * 100, and closes the screen.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAccountHis extends BaseActivity implements AdapterView.OnItemClickListener{
    
    private String vipMemberId;
    static String TAG = "ActivityAccountHis";
    Activity activity = this;
    ListView listView;
    AccountHisAdapter historyAdapter;
    JSONArray historyArray;
    LinearLayout emptyLayout;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_account_his);
        vipMemberId = getIntent().getStringExtra("vipMemberId");
        historyAdapter = new AccountHisAdapter(this, this, (byte) 0);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        emptyLayout = (LinearLayout) findViewById(R.id.layout_noorder);
        new AccountHistoryTask(this, (byte) 0).execute(new String[] { vipMemberId });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Indexes historyArray by list position, so the array must hold the rows in the same
            // order as the adapter shows them.
            JSONObject json = historyArray.getJSONObject(position);
            Intent intent = new Intent();
            intent.putExtra("Question", json.getString("Question"));
            intent.putExtra("QuestionValue", json.getString("QuestionValue"));
            setResult(100, intent);
            finish();
        } catch (JSONException e) {
            Log.e(TAG, "", e);
        }
    }
}
