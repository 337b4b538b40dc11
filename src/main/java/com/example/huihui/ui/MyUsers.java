/*
 * Lists the users the current user has invited, with paging, per-row selection and a select-all
 * box. Each list load starts InviteListTask with the page number. Selection changes from the
 * adapter and the select-all box go to listeners holding this activity. Those listeners work with
 * the selected-count text and the SMS, email and apply buttons. Every resume starts
 * InviteStatusTask and resets the count to zero. A tapped row opens MyUserDetail with that user's
 * JSON.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.adapter.MerchantEvaluateAdapter2;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyUsers extends BaseActivity implements
        AdapterView.OnItemClickListener, LoadListener {

    MerchantEvaluateAdapter2 adapter;
    Activity activity;
    XListView listView;
    int page = 1;
    /**
     * Starts as an empty string, not null.
     */
    String keyword = "";
    JSONArray selectedUsers;
    String selectedNames, selectedIds, selectedAccounts, selectedPhones,
            selectedEmails;
    CheckBox selectAllBox;
    TextView selectedCountText, titleText;
    private Button smsButton;
    private Button emailButton;
    Button applyButton;
    LinearLayout noPubCodeLayout, selectLayout, noUserLayout;

    public MyUsers() {
        activity = MyUsers.this;
    }

    final void loadUsers() {
        // The page number is the task's only argument, sent as a decimal string.
        new InviteListTask(MyUsers.this, (byte) 0).execute(new String[] { String.valueOf(page) });
    }

    @Override
    public final void onRefresh() {
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.setHeaderTime("刚刚");
        // Refresh restarts from page 1. Load-more below advances one page at a time.
        page = 1;
        loadUsers();
    }

    @Override
    public final void onLoadMore() {
        listView.finishLoadMore();
        page++;
        loadUsers();
    }

    public final void initCheckBox() {
        // Puts the select-all box back to its default unchecked look by replacing its button
        // drawable.
        selectAllBox.setButtonDrawable(getResources().getDrawable(R.drawable.comm_check_box_def));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_users);
        initTitleBar();
        initBackButton();
        initSlidingFinish();

        selectAllBox = (CheckBox) findViewById(R.id.selectAll);
        selectedCountText = (TextView) findViewById(R.id.hasSelect);
        titleText = (TextView) findViewById(R.id.txt);
        smsButton = (Button) findViewById(R.id.btnSMS);
        emailButton = (Button) findViewById(R.id.btnEmail);
        applyButton = (Button) findViewById(R.id.btnApply);

        noPubCodeLayout = (LinearLayout) findViewById(R.id.lv_noPubCode);
        selectLayout = (LinearLayout) findViewById(R.id.lv_select);
        noUserLayout = (LinearLayout) findViewById(R.id.layout_nouser);

        listView = (XListView) findViewById(R.id.listView_record);
        listView.setPullLoadEnabled(true);
        listView.setPullRefreshEnabled(true);
        adapter = new MerchantEvaluateAdapter2(this);
        // The selection listener is set before the adapter is attached, so selection events from
        // the very first rows reach it.
        adapter.setSelectionListener(new UsersSelectionListener(this));

        listView.setRefreshListener(this);
        listView.setAdapter(adapter);
        // The list view starts disabled.
        listView.setEnabled(false);
        listView.setOnItemClickListener(this);

        selectAllBox.setOnCheckedChangeListener(new UsersCheckAllListener(this));

        smsButton.setOnClickListener(new UsersSendSmsListener(this));
        emailButton.setOnClickListener(new UsersSendEmailListener(this));
        applyButton.setOnClickListener(new UsersApplyDelayListener(this));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JSONObject user = null;
        // Adapter index is the row position minus the header row. The whole user object then goes
        // to the detail screen as a JSON string.
        user = (JSONObject) adapter.getItem(position - 1);
        NameValuePair userItem = new BasicNameValuePair("user", user.toString());
        ActivityLauncher.startWithParams(activity, MyUserDetail.class,
                userItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate, with one empty-string
        // argument.
        new InviteStatusTask(this, (byte) 0).execute(new String[]{""});

        // Shows a count of zero on each resume, whatever was selected before.
        selectedCountText.setText("已选中0人");
    }
}
