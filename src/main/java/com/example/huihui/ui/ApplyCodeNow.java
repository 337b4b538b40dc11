/*
 * Form for requesting an invite code, showing the member code from saved user info plus a maximum
 * invite count, a valid-until date and a description. The date field starts at today and is
 * changed through dialog id 1, whose DatePickerDialog is built in onCreateDialog and reset to the
 * stored fields in onPrepareDialog each time it opens. onClick checks the three inputs and starts
 * ApplyCodeTask with them in that order.
 */
package com.example.huihui.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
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

public class ApplyCodeNow extends BaseActivity implements View.OnClickListener {
	ApplyCodeNow activity;
	private TextView vipNumberView;
	private EditText maxInvNumEdit;
	EditText validDateEdit;
	private EditText descriptionEdit;
	private Button submitButton;
	
	/**
	 * Month is 0 to 11, as Calendar.MONTH returns it, and is shifted only when formatted.
	 */
	int year;
    int month;
    int day;
    
    private DatePickerDialog.OnDateSetListener dateSetListener =
            new ApplyCodeDateSetListener(this);


    // updates the date in the TextView
    final void updateValidDate() {
    	// Example: month 2 and day 7 give the parts 03 and 07, so the text reads year-03-07.
    	validDateEdit.setText(
            new StringBuilder()
                    // Month is 0 based so add 1
                    .append(year).append("-")
                    .append((month + 1) < 10 ? "0" + (month + 1) : (month + 1)).append("-")
                    .append(day < 10 ? "0" + day : day));
    }
    
    Handler handler = new ApplyCodeHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_code_now);
		initTitleBar();
        initBackButton();
        initHomeButton();
		activity = this;
		String vipNumber = UserInfoPrefs.getUserInfo(activity, AppKeys.memberCodeKey);

		vipNumberView = (TextView) findViewById(R.id.vip_number);
		vipNumberView.setText(vipNumber);

		maxInvNumEdit = (EditText) findViewById(R.id.maxInvNum);
		validDateEdit = (EditText) findViewById(R.id.vaildDate);
		validDateEdit.setOnClickListener(new ApplyCodeClickListener(this));
		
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
        // Filling the field now means it is not empty on first display, so the date check in
        // onClick passes unless the text is removed.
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
		// The count is sent as text; it is not parsed or range-checked here.
		String _maxInvNum = maxInvNumEdit.getText().toString().trim();
		if (TextUtils.isEmpty(_maxInvNum)) {
			ToastUtil.show(ApplyCodeNow.this, "请输入邀请的最大人数");
			return;
		}
		
		String _validDate = validDateEdit.getText().toString().trim();
		if (TextUtils.isEmpty(_validDate)) {
			ToastUtil.show(ApplyCodeNow.this, "请输入有效期");
			return;
		}
		
		String _description = descriptionEdit.getText().toString().trim();
		if (TextUtils.isEmpty(_description)) {
			ToastUtil.show(ApplyCodeNow.this, "请输入邀请的最大人数");
			return;
		}
		
		// Arguments: count, the year-month-day date text, description.
		new ApplyCodeTask(this, (byte) 0).execute(_maxInvNum, _validDate, _description);
	}
}
