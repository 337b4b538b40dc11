/*
 * Form for binding a bank account that receives money. onCreate fills the fields and the merchant,
 * bank and branch codes from a registInfo JSON string in the intent. Dialogs for account type and
 * bank are built on first use and cached on the activity. The branch comes back through
 * onActivityResult, and the verify button runs onClick, which checks fields in order and starts
 * BindBankCardTask.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.example.huihui.R;
import com.example.huihui.util.ExitApplication;
import com.example.huihui.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveMoneyAccount extends BaseActivity implements View.OnClickListener {
	static String TAG = ReceiveMoneyAccount.class.getSimpleName();
	
	LinearLayout idCardLayout;
	EditText accountTypeInput;
	EditText bankNameInput;
	private EditText bankNetInput;
	private EditText bankUserNameInput;
	private EditText bankAccountInput;
	private EditText idCardInput;
	
	AlertDialog accountTypeDialog;
	AlertDialog bankDialog;
	
	private String branchCode;
	String bankCode;//开户行编码
	String merchantId;
	String accountInfo;
	
	private JSONObject registInfo = new JSONObject();
	Activity self=this;
	
	//账户类型选择对话框
	static AlertDialog getAccountTypeDialog(ReceiveMoneyAccount account) {
		AlertDialog dialog;
		// A stored dialog is returned as is, so its items and listeners are fixed after the first
		// call.
		if(account.accountTypeDialog != null){
			dialog = account.accountTypeDialog;
		}else{
			Context dialogContext = new ContextThemeWrapper(account, android.R.style.Theme_Light);
			// The first label is the one onClick and onCreate compare against to decide the
			// account type code and the ID field.
			String[] choiceItems = {"个人账户", "公有账户"};
			ListAdapter adapter = new ArrayAdapter<String>(dialogContext, android.R.layout.simple_list_item_1, choiceItems);
			AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
			builder.setTitle("请选择");
			builder.setSingleChoiceItems(adapter, -1, new AccountTypeDialogListener(account));
			builder.setNegativeButton("取消", new CancelDialogListener2(account));
			account.accountTypeDialog = builder.create();
			dialog = account.accountTypeDialog;
		}
		return dialog;
	}
	
	//银行选择对话框
	static AlertDialog getBankDialog(ReceiveMoneyAccount account) {
		AlertDialog dialog;
		if(account.bankDialog != null){
			dialog = account.bankDialog;
		}else{
			Context dialogContext = new ContextThemeWrapper(account, android.R.style.Theme_Light);
			// Item order here is the order shown; any position-based handling happens in
			// BankChoiceDialogListener.
			String[] choiceItems = {"中国邮政储蓄银行", "中国工商银行",
					"中国农业银行", "中国银行",
					"中国建设银行", "中信银行",
					"中国光大银行", "中国民生银行",
					"广发发展银行", "招商银行", "兴业银行"};
			ListAdapter adapter = new ArrayAdapter<String>(dialogContext, android.R.layout.simple_list_item_1, choiceItems);
			AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
			builder.setTitle("请选择");
			builder.setSingleChoiceItems(adapter, -1, new BankChoiceDialogListener(account));
			builder.setNegativeButton("取消", new DismissDialogListener5(account));
			account.bankDialog = builder.create();
			dialog = account.bankDialog;
		}
		return dialog;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Both the request code and the result code must be 100. OrgName fills the branch field
		// and OrgValue replaces the branch code loaded from registInfo.
		if(requestCode == 100 && resultCode == 100){
			bankNetInput.setText(intent.getStringExtra("OrgName"));//设置网点
			branchCode = intent.getStringExtra("OrgValue");
		}
	}
	
	@Override
	public void onClick(View view) {
		String accountType = accountTypeInput.getText().toString().trim();
		if(TextUtils.isEmpty(accountType)){
			ToastUtil.show(this, "请选择账户类型");
			return;
		}
		String accountTypeCode ;
		// Any non-empty type other than the personal label maps to code 3; the personal label maps
		// to 1.
		if(accountType.equals("个人账户")) {
			accountTypeCode = "1";
		}else {
			accountTypeCode = "3";
		}
		String bankNet = bankNetInput.getText().toString().trim();
		if(TextUtils.isEmpty(bankNet)){
			ToastUtil.show(this, "请输入银行网点");
			return;
		}
		String bankUserName = bankUserNameInput.getText().toString().trim();
		if(TextUtils.isEmpty(bankUserName)){
			ToastUtil.show(this, "请输入账户名");
			return;
		}
		String bankAccount = bankAccountInput.getText().toString().trim();
		if(TextUtils.isEmpty(bankAccount)){
			ToastUtil.show(this, "请输入账号");
			return;
		}
		String idCard = idCardInput.getText().toString().trim();
		// Both ID checks apply only to the personal type; for other types the ID text may be empty
		// and is still sent.
		if(TextUtils.isEmpty(idCard) && accountType.equals("个人账户") ){
			ToastUtil.show(this, "请输入身份证号");
			return;
		}
		// For a personal account the ID must be exactly 18 characters; 17 or 19 stops here with a
		// toast.
		if((idCard.length()!=18 || idCard.length()!=18) && accountType.equals("个人账户")){
			ToastUtil.show(this, "请输入正确的身份证号");
			return;
		}
		String bankName = bankNameInput.getText().toString().trim();
		if(TextUtils.isEmpty(bankName)){
			ToastUtil.show(this, "请选择银行");
			return;
		}
		BindBankCardTask task = new BindBankCardTask(this);
		// The task reads these values by position, so this order (type code, type name, bank name,
		// bank code, branch code, branch name, holder, account, ID) must match what it expects.
		task.execute(new String[]{accountTypeCode,accountType, bankName, bankCode, branchCode, bankNet,bankUserName,bankAccount,idCard});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receive_money_account);
		ExitApplication.getInstance().addActivity(this);
		initTitleBar();
		
		initBackButton();
		initHomeButton();
		accountTypeInput = (EditText)this.findViewById(R.id.account_type);
		bankNameInput = (EditText)this.findViewById(R.id.bankName);
		bankNetInput = (EditText)this.findViewById(R.id.bank_net);
		bankUserNameInput = (EditText)findViewById(R.id.bank_UserName);
		bankAccountInput = (EditText)findViewById(R.id.bank_account);
		idCardInput = (EditText)findViewById(R.id.identification_cardNumber);
		
		idCardLayout = (LinearLayout)this.findViewById(R.id.lv_idCard);
		
		String jsonString = getIntent().getStringExtra("registInfo");
		try {
			// The three codes are read first; if any key is missing, the exception skips every
			// field after it.
			registInfo = new JSONObject(jsonString);
			merchantId = registInfo.getString("MerchantId");
			bankCode = registInfo.getString("BankCode");
			branchCode =  registInfo.getString("BranchCode");
			// A JSON null reads back from getString as the text null, so that text means no saved
			// value and the field is left blank.
			if(!registInfo.getString("AccountCategoryName").equals("null")){
				accountTypeInput.setText(registInfo.getString("AccountCategoryName"));
				// The ID row is shown only for the personal type; when no type is stored it keeps
				// its layout default.
				if(registInfo.getString("AccountCategoryName").equals("个人账户")){
					idCardLayout.setVisibility(View.VISIBLE);
				}else {
					idCardLayout.setVisibility(View.GONE);
				}
			}
			if(!registInfo.getString("BankName").equals("null")){
				bankNameInput.setText(registInfo.getString("BankName"));
			}
			if(!registInfo.getString("BranchName").equals("null")){
				bankNetInput.setText(registInfo.getString("BranchName"));
			}
			if(!registInfo.getString("Name").equals("null")){
				bankUserNameInput.setText(registInfo.getString("Name"));
			}
			if(!registInfo.getString("CardNumber").equals("null")){
				bankAccountInput.setText(registInfo.getString("CardNumber"));
			}
			if(!registInfo.getString("IDCard").equals("null")){
				idCardInput.setText(registInfo.getString("IDCard"));
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		
		//账户类型
		accountTypeInput.setOnClickListener(new ReceiveMoneyFirstClickListener(this));
		
		//银行
		bankNameInput.setOnClickListener(new ReceiveMoneySecondClickListener(this));
		
		//银行网点
		bankNetInput.setOnClickListener(new BankStationClickListener(this));
		
		Button verifyButton = (Button)findViewById(R.id.btnVerify);
		verifyButton.setOnClickListener(this);
	}
}
