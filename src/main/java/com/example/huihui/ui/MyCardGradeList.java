/*
 * Lists membership-card grades in a pull-to-refresh list, loaded by GradeListLoadTask when the
 * screen is created and again on each refresh. The current activity is kept in a static field, so
 * MyCardGradeAdd can reach it through getInstance. The add button opens the grade form, and a tap
 * on a row opens the same form in edit mode with that row's JSON.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.huihui.adapter.MyCardGradeAdapter;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 会员卡等级列表
 */
public class MyCardGradeList extends BaseActivity implements AdapterView.OnItemClickListener, LoadListener {

	/**
	 * This is set in onCreate and cleared in onDestroy only while it still points at this
	 * activity, so destroying an older instance cannot clear a newer one.
	 */
	private static MyCardGradeList instance;
	private Button addButton;
	XListView listView;
	MyCardGradeAdapter adapter;
	Activity activity=this;
	LinearLayout noGradeLayout;
	
	public static MyCardGradeList getInstance(){
		// Both branches return the same value, so callers get null when no list is alive.
		return instance==null?null:instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_card_grade_list);
		initTitleBar();
		initBackButton();
		initHomeButton();
		instance=this;
		
		noGradeLayout=(LinearLayout) findViewById(R.id.layout_nograde);
		addButton = (Button) findViewById(R.id.btnAdd);
		addButton.setOnClickListener(new GradeAddClickListener(this));
		listView = (XListView) findViewById(R.id.listView_record);

		// 设置是否加载
		listView.setPullLoadEnabled(false);
		// 设置是否刷新
		listView.setPullRefreshEnabled(true);
		adapter = new MyCardGradeAdapter(this);

		listView.setRefreshListener(this);
		listView.setAdapter(adapter);
		listView.setEnabled(false);
		listView.setOnItemClickListener(this);
		
		// Loading happens in onCreate, not onResume, so coming back from the form does not reload
		// the list unless loadGrades is called.
		this.loadGrades();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
	
	/**
	 * 刷新
	 */
	@Override
	public final void onRefresh() {
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.setHeaderTime("刚刚");
		this.loadGrades();
	}

	/**
	 * 加载更多
	 */
	@Override
	public final void onLoadMore() {
		// Pull-to-load is disabled, so this only closes the footer.
		listView.finishLoadMore();
	}
	
	/**
	 * 会员卡等级列表
	 */
	public final void loadGrades(){
		// This is public so other code can trigger a reload.
		new GradeListLoadTask(this).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
		
		// Position 0 of the XListView is not an adapter row, hence the subtraction.
		JSONObject con=(JSONObject) adapter.getItem(pos-1);
		NameValuePair  pairGrade=new BasicNameValuePair("grade",con.toString());
		// infokey "1" makes MyCardGradeAdd open in edit mode and prefill its fields from the
		// "grade" JSON.
		NameValuePair  pairInfokey=new BasicNameValuePair("infokey","1");
		ActivityLauncher.startWithParams(activity, MyCardGradeAdd.class, new NameValuePair[]{pairGrade,pairInfokey});	
	}
}
