/*
 * Lists the user's activities in a pull-to-refresh list, filtered by a three-way status radio
 * group. loadActivities sends the current status and page to ActivityListTask; refresh resets the
 * page to 1 and load-more advances it. Tapping a row stores its JSON and ActivityID, then opens an
 * action dialog whose choices depend on which radio is checked, handled by
 * ActivityActionDialogListener or ActivityOptionDialogListener with that id.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.huihui.adapter.PlanningActivityAdapter;
import com.example.huihui.util.ExitApplication;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的活动
 * 
 */
public class MyJuhui extends BaseActivity implements AdapterView.OnItemClickListener, LoadListener {
    static String TAG = "MyJuhui";
    Activity context = this;
    /**
     * Status string sent as the first argument of ActivityListTask; it starts at "1".
     */
    String status = "1";
    private int page = 1;

    private Button planningButton;
    LinearLayout noActivityLayout;

    PlanningActivityAdapter activityAdapter;
    XListView listView;
    private RadioGroup statusGroup;
    private RadioButton planningRadio, underwayRadio, endRadio;

    private JSONObject selectedItem;
    private String selectedActivityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_juhui);
        // Empties the ExitApplication activity list first, then registers this activity as its
        // only entry.
        ExitApplication.getInstance().clearActivities();
        ExitApplication.getInstance().addActivity(this);
        initTitleBar();
        initBackButton();
        initHomeButton();
        statusGroup = (RadioGroup) findViewById(R.id.radioGroup_list);
        statusGroup.setOnCheckedChangeListener(new ActivityStatusCheckListener(this));
        planningRadio = (RadioButton) findViewById(R.id.radio_activity_planning);
        underwayRadio = (RadioButton) findViewById(R.id.radio_activity_underway);
        endRadio = (RadioButton) findViewById(R.id.radio_activity_end);
        planningButton = (Button) findViewById(R.id.btnPlanning);
        planningButton.setOnClickListener(new OpenJuhuiInfoListener(this));

        listView = (XListView) findViewById(R.id.listView_record);
        // Pull-up loading is switched off while pull-down refresh stays on.
        listView.setPullLoadEnabled(false);
        listView.setPullRefreshEnabled(true);
        activityAdapter = new PlanningActivityAdapter(context, "1");
        listView.setRefreshListener(this);
        listView.setAdapter(activityAdapter);
        listView.setOnItemClickListener(this);

        // 没有活动时的页面
        noActivityLayout = (LinearLayout) findViewById(R.id.layout_noactivity);
        // The radio is checked after the group listener is attached, so
        // ActivityStatusCheckListener receives the initial selection.
        planningRadio.setChecked(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // position minus 1 is used as the adapter index, so list position 1 maps to adapter
            // item 0.
            selectedItem = (JSONObject) activityAdapter.getItem(position - 1);
            selectedActivityId = selectedItem.getString("ActivityID");

            // Planning rows get edit, delete, submit and cancel; underway and ended rows get view
            // members, view details and cancel; with no radio checked, no dialog appears.
            if (planningRadio.isChecked()) {
                String activityId = selectedActivityId;
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setItems(new String[] { "编辑", "删除", "提交", "取消" }, new ActivityActionDialogListener(this, activityId));
                alertDialog.create().show();
            } else if (underwayRadio.isChecked() || endRadio.isChecked()) {
                String activityId = selectedActivityId;
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setItems(new String[] { "查看成员", "查看详情", "取消" }, new ActivityOptionDialogListener(this, activityId));
                alertDialog.create().show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 下拉刷新
     */
    @Override
    public final void onRefresh() {
        // The indicators close before the request starts, and page returns to 1 for the current
        // status.
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.setHeaderTime("刚刚");
        page = 1;
        loadActivities();
    }

    /**
     * 上拉加载
     */
    @Override
    public final void onLoadMore() {
        listView.finishLoadMore();
        // From page 1, each call asks for the next page: 2, then 3.
        page = page + 1;
        loadActivities();
    }

    public final void loadActivities() {
        // Status and page go to the task as two strings, in that order.
        new ActivityListTask(this).execute(status, String.valueOf(page));
    }

}
