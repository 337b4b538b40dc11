/*
 * Screen for one member account's details. onCreate inflates a separate header layout holding the
 * name, code, balance, level and logo views, builds the expandable-list adapter, and starts
 * AccountDetailTask with the vipMemberId extra. The fields are package-private and can be reached
 * by the helper classes that receive this activity.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.huihui.adapter.GradeListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ActivityAccountDetail extends BaseActivity {
    
    Activity activity = this;
    TextView vipNameView;
    TextView vipCodeView;
    TextView balanceView;
    TextView levelView;
    ImageView logoView;
    
    ExpandableListView expandableList;
    AccountDetailExpandableAdapter detailAdapter;
    JSONArray detailList;
    View topView;
    private LinearLayout emptyLayout;
    String vipMemberId;
    String isSelectSeat;
    GradeListAdapter gradeAdapter;
    ListView gradeListView;
    LevelPopup holder;
    JSONArray gradeArray;
    String selectedGrade;
    int selectedGradeIndex;
    List<String> gradeNames = new ArrayList<>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_account_detail);
        // Inflated with no parent, so the header is not on screen until it is added to some view;
        // its child views are looked up in topView, not in the activity layout.
        topView = LayoutInflater.from(this).inflate(R.layout.activity_vip_account_detail_top, null);
        vipNameView = (TextView) topView.findViewById(R.id.txtVipName);
        vipCodeView = (TextView) topView.findViewById(R.id.txtVipCode);
        balanceView = (TextView) topView.findViewById(R.id.txtBalance);
        levelView = (TextView) topView.findViewById(R.id.txtLevel);
        logoView = (ImageView) topView.findViewById(R.id.ivLogo);
        // Either extra is null if the starting intent lacks it; vipMemberId goes straight to the
        // task.
        vipMemberId = getIntent().getStringExtra("vipMemberId");
        isSelectSeat = getIntent().getStringExtra("IsSelectSeat");
        expandableList = (ExpandableListView) findViewById(R.id.expandablelist);
        detailAdapter = new AccountDetailExpandableAdapter(this, activity);
        emptyLayout = (LinearLayout) findViewById(R.id.layout_noorder);
        levelView.setOnClickListener(new AccountDetailClickListener(this));
        // Started last, after every view and the adapter are assigned, so the task's main-thread
        // callbacks find them set.
        new AccountDetailTask(this, (byte) 0).execute(new String[] { vipMemberId });
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
}
