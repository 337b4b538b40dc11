/*
 * Form for extending or enlarging an existing public invite code. The intent supplies the code,
 * its id, its status, the invited member and an optional reason. onCreate shows these and picks
 * the status text from three known status strings. The date field starts at today; dialog id 1
 * opens a DatePickerDialog that is refreshed to the stored date before each showing. onClick
 * checks count, date and description and sends them with the code id to ApplyDelayTask.
 */
package com.example.huihui.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import java.util.Calendar;

public class ApplyDelay extends BaseActivity implements View.OnClickListener {
	ApplyDelay activity;
	private TextView titleView;
	private TextView vipNumberView;
	private TextView publicCodeView;
	private TextView recommendVipView;
	private TextView codeStatusView;
	private EditText maxInvNumEdit;
	EditText validDateEdit;
	private EditText descriptionEdit;
	private Button submitButton;
	
	int year;
    int month;
    int day;
    private String vipNumber;
    private String codeStatus;
    private String pubCode;
    private String pubCodeId;
    private String invMember;
    private String reason;
    
    private DatePickerDialog.OnDateSetListener dateSetListener =
            new ApplyDelayDateSetListener(this);


    // updates the date in the TextView
    final void updateValidDate() {
    	// Pads month+1 and day to two digits; month 10 and day 3 give -11-03.
    	validDateEdit.setText(
            new StringBuilder()
                    // Month is 0 based so add 1
                    .append(year).append("-")
                    .append((month + 1) < 10 ? "0" + (month + 1) : (month + 1)).append("-")
                    .append(day < 10 ? "0" + day : day));
    }
    
    Handler handler = new ApplyDelayHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_delay);
		initTitleBar();
        initBackButton();
        initHomeButton();
		activity = this;
		codeStatus = this.getIntent().getStringExtra("codeStatus");
		pubCode = this.getIntent().getStringExtra("pubCode");
		pubCodeId = this.getIntent().getStringExtra("pubCodeId");
		invMember = this.getIntent().getStringExtra("invMember");
		
		if (this.getIntent().getStringExtra("reason")!= null) {
			reason = this.getIntent().getStringExtra("reason");
		}
		
		vipNumber = UserInfoPrefs.getUserInfo(activity, AppKeys.memberCodeKey);
		
		titleView = (TextView) findViewById(R.id.txtTitle);
		
		publicCodeView = (TextView) findViewById(R.id.public_code);
		publicCodeView.setText(pubCode);
		
		vipNumberView = (TextView) findViewById(R.id.vip_number);
		vipNumberView.setText(vipNumber);
		
		
		recommendVipView = (TextView) findViewById(R.id.recommendVip);
		recommendVipView.setText(invMember);
		
		codeStatusView = (TextView) findViewById(R.id.codeStatus);
		
		// codeStatus must be in the intent, since equals is called on it directly. Only the passed
		// status also sets the title, and a status outside these three leaves the status view as
		// the layout has it.
		if (codeStatus.equals("PublicInviteCodePassed")) {
			titleView.setText("申请扩容或延期");
			codeStatusView.setText("已通过");
		}else if (codeStatus.equals("PublicInviteCodeStopped")) {
			// The font tag colors the whole message red, with the reason placed inside the
			// parentheses.
			codeStatusView.setText(Html.fromHtml("<font color='#FF0000'>已禁用（原因：" + reason + "）</font>"));

		}else if (codeStatus.equals("PublicInviteCodeReturened")) {
			codeStatusView.setText(Html.fromHtml("<font color='#FF0000'>已退回（原因：" + reason + "）</font>"));
		}

		maxInvNumEdit = (EditText) findViewById(R.id.maxInvNum);
		validDateEdit = (EditText) findViewById(R.id.vaildDate);
		validDateEdit.setOnClickListener(new ApplyDelayClickListener(this));

		// 获取当前的年、月、日
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);

		// 获取当前的年、月、日
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		// Filling the field now keeps the date check in onClick passing unless the text is
		// removed.
		updateValidDate();

		descriptionEdit = (EditText) findViewById(R.id.description);
		submitButton = (Button) findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(this);

	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
        switch (id) {
        case 1:
            // The dialog opens on the stored date.
            return new DatePickerDialog(this, dateSetListener, year, month,
                    day);
        }
        return null;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
        case 1:
            ((DatePickerDialog) dialog).updateDate(year, month, day);
            break;
        }
    }

	@Override
	public void onClick(View v) {
		// Each check returns at the first empty field, and the count is sent as text without
		// parsing.
		String _maxInvNum = maxInvNumEdit.getText().toString().trim();
		if (TextUtils.isEmpty(_maxInvNum)) {
			ToastUtil.show(ApplyDelay.this, "请输入邀请的最大人数");
			return;
		}
		
		String _validDate = validDateEdit.getText().toString().trim();
		if (TextUtils.isEmpty(_validDate)) {
			ToastUtil.show(ApplyDelay.this, "请输入有效期");
			return;
		}
		
		String _description = descriptionEdit.getText().toString().trim();
		if (TextUtils.isEmpty(_description)) {
			ToastUtil.show(ApplyDelay.this, "请输入邀请的最大人数");
			return;
		}
		
		// pubCodeId from the intent goes first, then count, date text and description.
		new ApplyDelayTask(this, (byte) 0).execute(pubCodeId,_maxInvNum, _validDate, _description);
	}
}
