/*
 * Runs the form for publishing or editing a voucher, with the "infokey" extra choosing the mode
 * ("1" edits). In edit mode onCreate fills the inputs from the "ticket" JSON, joins the applicable
 * shops into comma-separated names and IDs, and relabels submitButton as delete. The date inputs
 * open showTimePicker through their listeners; it reads activeFieldId to decide which input seeds
 * the picker, and it stores timePicker and dateFormat on the activity for DatePickConfirmListener.
 * The shop picker reports back through onActivityResult under code 101. The publish button
 * validates seven inputs in order, and only when all are filled does it start VoucherAddTask with
 * eight positional strings.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ParseException;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.R;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.widget.time.DateUtil;
import com.example.huihui.widget.time.ScreenInfo;
import com.example.huihui.widget.time.TimePicker;

public class PublishTicket  extends BaseActivity implements View.OnClickListener {
	static String TAG="PublishTicket";
	Activity activity = this;
	EditText titleInput,detailInput,validDateInput,validEndInput,shopInput,totalInput,eachNumberInput;
	/**
	 * shopId holds comma-separated shop IDs built in edit mode, or the value the shop picker
	 * returns; this ID string is what gets submitted, not the displayed names.
	 */
	String shopId="",activeFieldId;
	/**
	 * Set to 101 by markShopRequest, the same code that onActivityResult handles.
	 */
	int shopRequest;
	private Button publishButton,submitButton;
 	private TextView titleView;
	String infoKey;
	private String ticketJson;
	private String shopNames = "";
	JSONObject ticketObject;
	
	TimePicker timePicker;
	DateFormat dateFormat;
	
	/**
	 * Defaults for the picker type and pattern. "yy" means two-digit years, so the inputs hold
	 * short dates.
	 */
	String dateType = "Date",dateFormatPattern = "yy-MM-dd";

	// 弹出日期/时间选择框，初始值取自当前编辑的日期输入框
	static void showTimePicker(PublishTicket ticket, String pickerType, String pattern) {
		View dateTimePicKView = LayoutInflater.from(ticket.activity).inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(ticket.activity);
		ticket.timePicker = new TimePicker(dateTimePicKView, pickerType);
		ticket.timePicker.screenHeight = screenInfo.getHeight();
		String time;
		// Only "etVaildDateS" seeds from the start input; every other value, including the end
		// input's ID, seeds from validEndInput.
		if (ticket.activeFieldId.equals("etVaildDateS")) {
			time = ticket.validDateInput.getText().toString();
		} else {
			time = ticket.validEndInput.getText().toString();
		}
		// The calendar starts at the current moment and is replaced only when the text is valid
		// for the pattern, so an empty or malformed input opens the picker at now.
		Calendar calendar = Calendar.getInstance();
		ticket.dateFormat = new SimpleDateFormat(pattern);
		if (DateUtil.isValidDate(time, pattern)) {
			try {
				calendar.setTime(ticket.dateFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (java.text.ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so January is passed as 0 exactly as Calendar gives it.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		// "DateAndTime" sets up all five wheels and "Date" sets up three; any other type falls
		// through to hour and minute only.
		if (pickerType.equals("DateAndTime")) {
			ticket.timePicker.initDateTimePicker(year, month, day, hour, minute);
		} else if (pickerType.equals("Date")) {
			ticket.timePicker.initDatePicker(year, month, day);
		} else {
			ticket.timePicker.initTimePicker(hour, minute);
		}
		// The confirm listener gets the ticket so it can use the timePicker and dateFormat stored
		// above. A null negative listener just closes the dialog.
		new AlertDialog.Builder(ticket.activity).setTitle("选择时间").setView(dateTimePicKView)
				.setPositiveButton("确定", new DatePickConfirmListener(ticket)).setNegativeButton("取消", null).show();
	}

	static void markShopRequest(PublishTicket ticket) {
		ticket.shopRequest = 101;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		String ShopShopId = null; String ShopName = null;
		if(data != null){
			ShopName = data.getStringExtra("ShopName");
			ShopShopId = data.getStringExtra("ShopId");
		}
		// resultCode is not checked here; a result with null data leaves shopId and the shop
		// field as they were.
		if(requestCode==101 && data != null){
			shopId = ShopShopId;
			shopInput.setText(ShopName);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket_publish);
		initTitleBar(); initBackButton(); initHomeButton();
		infoKey = this.getIntent().getStringExtra("infokey");
		titleInput = (EditText) this.findViewById(R.id.etTitle);
		detailInput = (EditText) this.findViewById(R.id.etDetail);
		validDateInput = (EditText) this.findViewById(R.id.etVaildDateS);
		validEndInput = (EditText) this.findViewById(R.id.etVaildDateE);
		shopInput = (EditText) this.findViewById(R.id.etShop);
		totalInput = (EditText) this.findViewById(R.id.etTotal);
		eachNumberInput = (EditText) this.findViewById(R.id.etEachNumber);
		publishButton = (Button) this.findViewById(R.id.btnPublish);
		submitButton = (Button) this.findViewById(R.id.btnSubmit);
		titleView = (TextView) this.findViewById(R.id.txtTitle);
		if(infoKey.equals("1")){
			titleView.setText("编辑券券");
			ticketJson = this.getIntent().getStringExtra("ticket");
			try {
				ticketObject = new JSONObject(this.ticketJson);
				
				titleInput.setText(ticketObject.getString("Title")); 
				detailInput.setText(ticketObject.getString("Description"));
				validDateInput.setText(ticketObject.getString("MinDateTime"));
				validEndInput.setText(ticketObject.getString("MaxDateTime"));
				totalInput.setText(ticketObject.getString("Amount"));
				eachNumberInput.setText(ticketObject.getString("AllowGetAmount"));
				// A comma is added after every entry except the last. Shops named A and B with IDs
				// 7 and 9 give "A,B" and shopId "7,9". An empty list leaves both strings empty.
				JSONArray ja = ticketObject.getJSONArray("VoucherMctShopList");						
				for(int i=0;i<ja.length();i++){
					JSONObject jo = ja.getJSONObject(i);
					if(i+1 < ja.length()){
						shopNames +=jo.getString("MctShopName")+",";
						shopId += jo.getString("MctShopID")+",";
					}else{
						shopNames +=jo.getString("MctShopName");
						shopId += jo.getString("MctShopID");
					}
				}
				shopInput.setText(shopNames);
			} catch (JSONException e) {
				e.printStackTrace();
			}	
		}else{
			titleView.setText("发布券券");
		}
		// In edit mode the second button reads "删除". TicketSaveClickListener is attached in both
		// modes, with this label change as the only difference.
		if(infoKey.equals("1")){
			submitButton.setText("删除");
			submitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button));
		}
		shopInput.setOnClickListener(new ShopListClickListener(this));	
		validDateInput.setOnClickListener(new StartDateClickListener(this));
		validEndInput.setOnClickListener(new EndDateClickListener(this));
		submitButton.setOnClickListener(new TicketSaveClickListener(this));
		publishButton.setOnClickListener(this);
	}

	/**
	 * The inputs are checked in screen order. The first empty one shows its toast and stops, so
	 * only one message appears per tap. Text is trimmed first, so whitespace alone counts as
	 * empty.
	 */
	@Override
	public void onClick(View v) {
		String ticketInfo,description,minDateTime,maxDateTime,shopData = "",total;
		String eachNumber,ticketId;
		try {
			ticketInfo = titleInput.getText().toString().trim();
			if(TextUtils.isEmpty(ticketInfo)){
				ToastUtil.show(this, "请填写券券标题");	
			}else{
				description = detailInput.getText().toString().trim();
				if(TextUtils.isEmpty(description)){
					ToastUtil.show(this, "请填写券券的详细说明");	
				}else{
					minDateTime = validDateInput.getText().toString().trim();
					if(TextUtils.isEmpty(minDateTime)){
						ToastUtil.show(this, "请选择券券的生效时间");	
					}else{
						maxDateTime = validEndInput.getText().toString().trim();
						if(TextUtils.isEmpty(maxDateTime)){
							ToastUtil.show(this, "请选择券券的失效时间");	
						}else{
							// Only the visible shop text is checked here; the shopId string is
							// what is sent.
							shopData = shopInput.getText().toString().trim();
							if(TextUtils.isEmpty(shopData)){
								ToastUtil.show(this, "请选择券券可适用店铺");	
							}else{
								total = totalInput.getText().toString().trim();
								if(TextUtils.isEmpty(total)){
									ToastUtil.show(this, "请填写券券可以使用的总份数");	
								}else{
									eachNumber = eachNumberInput.getText().toString().trim();
									if(TextUtils.isEmpty(eachNumber)){
										ToastUtil.show(this, "请填写每个用户可使用的券券份数");	
									}else{								
										// A new voucher sends "0" as its ID. Any other infoKey
										// reads VouchersID from ticketObject, and a missing key
										// throws JSONException, which is caught below so nothing
										// is submitted.
										if(infoKey.equals("0")){
											ticketId = "0";
										}else{
											ticketId = ticketObject.getString("VouchersID");
										}
										// The task receives its values by position: title,
										// description, start, end, shop IDs, total count, per-user
										// count and voucher ID, so their order must stay as it is.
										new VoucherAddTask(this, (byte) 0).execute(new String[] { ticketInfo,description,minDateTime,maxDateTime,shopId,total,eachNumber,ticketId });
									}									
								}
							}
						}
					}
				}
			}		
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
