/*
 * Lists the user's activities for one status tab, with paging, and offers actions for each row in
 * a dialog. ActivityStatusListener is attached to the radio group before planningRadio is checked,
 * so the starting tab goes through the same listener as later taps. loadActivities sends status
 * and page to ActivityListTask2. A row tap stores the row and its ActivityID in fields, then shows
 * edit, delete and submit options on the planning tab, or member and detail options on the
 * underway and ended tabs.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
 * 我的活动页面
 * @ClassName: MyActivity 
 */
public class MyActivity extends BaseActivity implements OnItemClickListener, LoadListener {
	
	static String TAG = "MyActivity";
	
	private RadioGroup radioGroup;
	private RadioButton planningRadio;
	private RadioButton underwayRadio;
	private RadioButton endRadio;
	private Button planningButton;
	
	/**我的计划列表数据适配器**/
	PlanningActivityAdapter adapter;
	/**XListView控件**/
	XListView listView;
	
	LinearLayout noActivityLayout;
	
	Activity activity = this;
	String status = "1";
	/**
	 * One-based page number. onRefresh resets it to 1, and onLoadMore raises it by one before
	 * reloading, so the first load-more asks for page 2.
	 */
	private int page = 1;
	private JSONObject selectedItem;
	String activityId;
	
	@Override
	public final void onRefresh() {
		
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.setHeaderTime("刚刚");
		page = 1;
		
		loadActivities();
	}

	@Override
	public final void onLoadMore() {
		
		listView.finishLoadMore();
		page ++;
		
		loadActivities();
	}
	
	/**
	 * 加载当前状态的活动列表
	 * @return void
	 */  
	public final void loadActivities(){
		
		new ActivityListTask2(this, (byte) 0).execute(new String[] { status, String.valueOf(page) });
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_activity);
		initTitleBar();
		
		// clearActivities runs before addActivity, so this screen is registered after the clear
		// rather than removed by it.
		ExitApplication.getInstance().clearActivities();
		ExitApplication.getInstance().addActivity(this);
		
		initBackButton();
		initHomeButton();
		
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup_list);
		radioGroup.setOnCheckedChangeListener(new ActivityStatusListener(this));
		
		planningRadio = (RadioButton) findViewById(R.id.radio_activity_planning);
		underwayRadio = (RadioButton) findViewById(R.id.radio_activity_underway);
		endRadio = (RadioButton) findViewById(R.id.radio_activity_end);
		
		planningButton = (Button) findViewById(R.id.btnPlanning);
		planningButton.setOnClickListener(new OpenBaseInfoListener(this));
		
		listView = (XListView) findViewById(R.id.listView_record);
		listView.setPullLoadEnabled(false);
		listView.setPullRefreshEnabled(true);
		adapter = new PlanningActivityAdapter(activity, "0");
		listView.setRefreshListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		noActivityLayout = (LinearLayout) findViewById(R.id.layout_noactivity);
		
		// Checked last, once listView, adapter and the empty-state layout are assigned, so
		// anything the group listener touches for the first tab already exists.
		planningRadio.setChecked(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		try {
			// The adapter index is position minus one, so tapping list position 1 reads item 0. A
			// row without ActivityID throws JSONException, which is printed, and no dialog opens.
			selectedItem = (JSONObject) adapter.getItem(position-1);
			activityId = selectedItem.getString("ActivityID");
			
			// Which dialog appears depends on the checked tab; if none of the three is checked,
			// nothing is shown. The order of items in each array gives the index passed to the
			// dialog's click listener.
			if(planningRadio.isChecked()){

				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setItems(new String[] {"编辑", "删除","提交", "取消"}, new ActivityOptionsDialogListener(MyActivity.this));
				builder.create().show();
			}
			else if(underwayRadio.isChecked() || endRadio.isChecked()){
				
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setItems(new String[] {"查看成员", "查看详情", "取消"}, new ActivityMembersDialogListener(MyActivity.this));
				builder.create().show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume(){
		
		super.onResume();
	}

}
