/*
 * Lists created service records in a pull-to-refresh XListView and reacts to taps according to the
 * current serviceStatus. onCreate wires the buttons and the status radio group, stores itself in a
 * static instance so other code can reach the screen, and starts an initial MerchantListLoadTask2.
 * Refresh resets page to 1 and load-more advances it. Both then go through loadRecords, which runs
 * a ServiceListLoadTask with the page number and serviceStatus as strings. Tapping an
 * in-development row opens an edit/delete/submit/cancel menu; auditing, selling, delisted and
 * violation rows open ServiceBaseInfo in detail mode.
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
import android.widget.TextView;

import com.example.huihui.adapter.ServiceListAdapter;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener,LoadListener {
	XListView listView;
	ServiceListAdapter adapter;
	/** 我发布的产品 */
	private Button recordServiceButton;
	/** 我下属的产品 */
	private Button recordMerchantButton;
	Button addServiceButton;
	/**
	 * One-based page number requested by loadRecords; onRefresh resets it and onLoadMore raises
	 * it.
	 */
	public int page = 1;
	Boolean isLoading = false;
	JSONArray recordArray;
	/**
	 * Status code that loadRecords filters by and onItemClick branches on, such as
	 * "SVCProjecting"; it must be non-null before a row is tapped, or equals throws.
	 */
	public String serviceStatus;
	Activity activity;
	// 标记当前Activity实例, 用于 获取当前 开发中 产品的 tab
	private static ServiceRecordActivity instance = null;
	LinearLayout noServiceLayout;
	LinearLayout noMerchantLayout;
	private TextView emptyText; // 产品列表空白文本

	RadioGroup filterGroup;
	private RadioButton developmentRadio;

	static String logTag = "ServiceRecordActivity";

	/**
	 * Returns the instance stored by the most recent onCreate, or null if onCreate has not yet
	 * run.
	 */
	public static ServiceRecordActivity getInstance(){
		if(null == instance){
			return null;
		}

		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_record);
		initTitleBar();
		initBackButton();
		initHomeButton();
		this.activity = this;
		instance = this;
		noServiceLayout = (LinearLayout) findViewById(R.id.layout_noservice);
		noMerchantLayout = (LinearLayout) findViewById(R.id.layout_nomerchant);
		emptyText = (TextView) findViewById(R.id.txt);

		listView = (XListView) findViewById(R.id.listView_record);
		listView.setPullLoadEnabled(false);
		listView.setPullRefreshEnabled(true);
		adapter=new ServiceListAdapter();
		listView.setRefreshListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		addServiceButton = (Button) findViewById(R.id.add_service); // 添加产品按钮
		addServiceButton.setOnClickListener(new ServiceRecordSwitchClickListener(this)); // 设置 点击响应 事件

		// 设置我发布的产品的点击事件
		recordServiceButton = (Button) findViewById(R.id.btn_record_service);
		recordServiceButton.setOnClickListener(new ServiceRecordSwitchAltClickListener(this));

		// 设置我下属立即的产品的点击事件
		recordMerchantButton = (Button) findViewById(R.id.btn_record_merchant);
		recordMerchantButton.setOnClickListener(new MerchantRecordOpenClickListener(this));

		// 根据 上架中 等这些产品的下拉, 获取创建的产品的列表
		filterGroup = (RadioGroup) findViewById(R.id.radioGroup_list);

		developmentRadio = (RadioButton) findViewById(R.id.radio_development);
		filterGroup.setOnCheckedChangeListener(new ServiceStatusCheckedListener(this));
		// The first load starts as soon as the screen is built, with an empty-string argument.
		new MerchantListLoadTask2(this, (byte) 0).execute("");
	}

	/**
	 * The adapter index is position minus one, so tapping the first data row (position 1) reads
	 * adapter item 0. If ServiceID is missing, selectedServiceId keeps the previous tap's value. A
	 * status other than the five handled ones does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		// position 从1开始
		selectedRecord = (JSONObject) adapter.getItem(position - 1);
		/** 当前选择的 服务ID */
		try {
			selectedServiceId = selectedRecord.getString("ServiceID");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		//开发中 弹出操作菜单
		if(serviceStatus.equals("SVCProjecting")){
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			String[] items = {"编辑", "删除", "提交", "取消"};
			builder.setItems(items, new ServiceActionDialogListener(this));
			builder.create().show();

		}else if (serviceStatus.equals("SVCAuditing")) {
			// Only the auditing branch also sends status "SVCAuditing"; the other detail branches
			// send just svcInfo and type.
			BasicNameValuePair svcInfoPair = new BasicNameValuePair("svcInfo", selectedRecord.toString());//详情信息
			BasicNameValuePair typePair = new BasicNameValuePair("type", "detail");//页面状态
			BasicNameValuePair statusPair= new BasicNameValuePair("status", "SVCAuditing");//页面状态
			ActivityLauncher.startWithParams(activity, ServiceBaseInfo.class,svcInfoPair, typePair,statusPair);
		}
		else if (serviceStatus.equals("SVCSelling")) {

			//商品已上架 产品详情页面
			BasicNameValuePair svcInfoPair = new BasicNameValuePair("svcInfo", selectedRecord.toString());//详情信息
			BasicNameValuePair typePair = new BasicNameValuePair("type", "detail");//页面状态
			ActivityLauncher.startWithParams(activity, ServiceBaseInfo.class,svcInfoPair, typePair);
		}
		//商品已下架 产品详情页面
		else if (serviceStatus.equals("SVCUnder")) {
			BasicNameValuePair svcInfoPair = new BasicNameValuePair("svcInfo", selectedRecord.toString());//详情信息
			BasicNameValuePair typePair = new BasicNameValuePair("type", "detail");//页面状态
			ActivityLauncher.startWithParams(activity, ServiceBaseInfo.class,svcInfoPair, typePair);
		}
		else if (serviceStatus.equals("SVCViolation")){
			//商品违规 产品详情页面
			BasicNameValuePair svcInfoPair = new BasicNameValuePair("svcInfo", selectedRecord.toString());//详情信息
			BasicNameValuePair typePair = new BasicNameValuePair("type", "detail");//页面状态
			ActivityLauncher.startWithParams(activity, ServiceBaseInfo.class,svcInfoPair, typePair);
		}
	}

	@Override
	public final void onRefresh() {
		// Both indicators are ended first, then the list restarts from page 1.
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.setHeaderTime("刚刚");
		page = 1;
		loadRecords();
	}

	@Override
	public final void onLoadMore() {
		listView.finishLoadMore();
		// Advances before loading, so from page 1 a single load-more requests page 2.
		page++;
		loadRecords();
	}

	/** 使 当前 开发中的TAB 被选中 */
	public final void selectDevelopmentTab() {
		this.developmentRadio.setChecked(true);
	}

	/** 按页码和状态加载产品列表 */
	public final void loadRecords() {
		ServiceListLoadTask serviceListLoadTask = new ServiceListLoadTask(this, (byte) 0);
		serviceListLoadTask.execute(new String[] { String.valueOf(page), serviceStatus });
	}

	/**
	 * Written by onItemClick before the action menu is shown, so they hold the row that was last
	 * tapped.
	 */
	String selectedServiceId;
	JSONObject selectedRecord;
}
