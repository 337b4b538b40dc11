/*
 * Recharge screen that shows the user's bank cards in a pager. Each onResume starts
 * LoadBankCardsTask with this activity. showBankList then shows either the empty label or the
 * refreshed pager, moved to the card that findDefaultIndex picks. Other listeners for adding a
 * bank, resetting the password, sending an SMS code and submitting also receive this activity and
 * use its package-private fields.
 */
package com.example.huihui.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.huihui.R;
import com.example.huihui.control.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BaseActivity {
	static String TAG = RechargeActivity.class.getSimpleName();
	
	TextView emptyBankLabel;
	//银行卡列表
	CustomViewPager bankPager;
	List<ViewGroup> pageViews;
	JSONArray bankList;
	//当前页
	int currentPage;
	
	EditText rechargeValueInput;
	EditText passwordInput;
	EditText smsInput;
	Boolean submitting = false;
	long lastTime;
	
	/**
	 * Scans every card and keeps the last one whose IsDefault is true. Flags false, true, true
	 * give 2; no default gives 0. A parse error stops the scan with the index found so far.
	 */
	final int findDefaultIndex(){
		int index = 0;
		try {
			for(int i=0;i<bankList.length();i++){
				JSONObject bankInfo = bankList.getJSONObject(i);
				if(bankInfo.getBoolean("IsDefault")){
					index = i;
				}
			}
		} catch (JSONException e) {
			Log.e(TAG, "解析失败", e);
		}
		return index;
	}
	
	//刷新银行卡列表显示
	static void showBankList(RechargeActivity activity) {
		// An empty list hides the pager instead of refreshing it.
		if(activity.bankList.length() <= 0){
			activity.emptyBankLabel.setVisibility(View.VISIBLE);
			activity.bankPager.setVisibility(View.GONE);
		}else{
			activity.emptyBankLabel.setVisibility(View.GONE);
			// The adapter is notified before setCurrentItem so the pager knows the new page count
			// when it jumps to the default card.
			activity.bankPager.getAdapter().notifyDataSetChanged();
			activity.bankPager.setCurrentItem(activity.findDefaultIndex());
			activity.bankPager.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		//初始化
		this.pageViews = new ArrayList<ViewGroup>();
		this.bankList = new JSONArray();
		this.lastTime = 0;
		this.currentPage = 0;
		
		this.emptyBankLabel = (TextView)this.findViewById(R.id.txtBankNone);
		
		bankPager = (CustomViewPager)findViewById(R.id.bankPage);
		BankCardPagerAdapter adapter = new BankCardPagerAdapter(this);
		bankPager.setAdapter(adapter);
		BankPageChangeListener pageChangeListener = new BankPageChangeListener(this);
		bankPager.setOnPageChangeListener(pageChangeListener);
		
		this.rechargeValueInput = (EditText)this.findViewById(R.id.txtRechargeValue);
		this.passwordInput = (EditText)this.findViewById(R.id.txtPassword);
		this.smsInput = (EditText)this.findViewById(R.id.txtSms);
		
		//添加银行
		OpenAddBankListener addBankListener = new OpenAddBankListener(this);
		ImageButton addBankButton = (ImageButton) findViewById(R.id.btnAddBank);
		addBankButton.setOnClickListener(addBankListener);
		//忘记密码
		Button resetPasswordButton = (Button)findViewById(R.id.btnforget);
		OpenResetPasswordListener resetPasswordListener = new OpenResetPasswordListener(this);
		resetPasswordButton.setOnClickListener(resetPasswordListener);
		//发送验证码
		Button smsButton = (Button)findViewById(R.id.btnSendSms);
		SendSmsCodeListener smsListener = new SendSmsCodeListener(this);
		smsButton.setOnClickListener(smsListener);

		//提交充值
		Button submitButton = (Button)findViewById(R.id.btnSubmit);
		RechargeClickListener rechargeListener = new RechargeClickListener(this);
		submitButton.setOnClickListener(rechargeListener);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so cards added from the add-bank screen appear on return.
		LoadBankCardsTask loadBankCardsTask = new LoadBankCardsTask(this);
		loadBankCardsTask.execute("");
	}
}
