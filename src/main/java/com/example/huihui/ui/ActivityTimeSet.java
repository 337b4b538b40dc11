/*
 * Collects the time, place, group-size, age and sex settings of an activity being created or
 * edited, and submits them with the registration data handed in from the previous screen. onCreate
 * parses that data into registInfo, fills the form when an existing activity's JSON is passed, and
 * wires each field to a picker, a choice dialog or another screen. Date and time fields open
 * showTimePicker after a listener sets currentFieldId. City, area and district come back through
 * onActivityResult together with their ids. onClick checks every field, copies the values into
 * registInfo and starts ActivityPublishTask in edit or create mode.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ParseException;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import com.example.huihui.R;
import com.example.huihui.util.ExitApplication;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.widget.time.DateUtil;
import com.example.huihui.widget.time.ScreenInfo;
import com.example.huihui.widget.time.TimePicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTimeSet extends BaseActivity implements
		View.OnClickListener {
	static String TAG = "ActivityTimeSet";
	/**
	 * Registration data carried over from the previous step. It stays an empty object when the
	 * incoming extra fails to parse, and onClick adds this screen's fields to it before
	 * publishing.
	 */
	JSONObject registInfo = new JSONObject();

	Activity activity = this;

	EditText regStopTimeEdit;
	EditText dateStartEdit;
	EditText dateEndEdit;
	EditText timeStartEdit;
	EditText timeEndEdit;
	EditText cityEdit;
	EditText areaEdit;
	EditText merchantEdit;
	private EditText addressEdit;
	private EditText peopleMinEdit;
	private EditText peopleMaxEdit;
	private EditText ageMinEdit;
	private EditText ageMaxEdit;
	EditText sexEdit;

	/**
	 * Raw JSON of the activity being edited; a non-empty value switches both onCreate and onClick
	 * into edit mode.
	 */
	String activityInfo;
	private JSONObject activityJson;

	/**
	 * Ids of the chosen city, area and district, which are sent instead of the displayed names.
	 * They come either from the edited activity or from onActivityResult.
	 */
	String cityId;
	String areaId;
	private String districtId;

	String pickerType = "Date";
	String datePattern = "yy-MM-dd";
	String cityText;
	String areaText;

	/**
	 * Layout id name of the field whose picker is open, matched by showTimePicker against the five
	 * date and time fields.
	 */
	String currentFieldId;

	int pendingFlag;

	/**
	 * Built anew by each showTimePicker call and kept, along with dateFormat, on the activity that
	 * the confirm listener is given.
	 */
	TimePicker timePicker;
	DateFormat dateFormat;

	/**
	 * Shows the picker dialog for the field named by currentFieldId,
	 * preset with the field's current value when it matches the pattern.
	 */
	void showTimePicker(String type, String pattern) {
		View view = LayoutInflater.from(activity).inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(activity);
		timePicker = new TimePicker(view, type);
		timePicker.screenHeight = screenInfo.getHeight();

		String current;
		if (currentFieldId.equals("etEndtime")) {
			current = regStopTimeEdit.getText().toString();
		} else if (currentFieldId.equals("etDateS")) {
			current = dateStartEdit.getText().toString();
		} else if (currentFieldId.equals("etDateE")) {
			current = dateEndEdit.getText().toString();
		} else if (currentFieldId.equals("etTimeS")) {
			current = timeStartEdit.getText().toString();
		} else {
			// Any id other than the first four, including etTimeE, reads the end-time field.
			current = timeEndEdit.getText().toString();
		}

		// The picker starts at the current moment unless the field's text matches the pattern, in
		// which case it starts at the parsed value. An empty or malformed field therefore shows
		// now.
		Calendar calendar = Calendar.getInstance();
		dateFormat = new SimpleDateFormat(pattern);
		if (DateUtil.isValidDate(current, pattern)) {
			try {
				calendar.setTime(dateFormat.parse(current));
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (java.text.ParseException e) {
				e.printStackTrace();
			}
		}

		int year = calendar.get(Calendar.YEAR);
		// Calendar months are zero-based, so a field holding a May date gives month 4 here.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);

		// Any type other than "DateAndTime" or "Date" gets an hour-and-minute picker only.
		if (type.equals("DateAndTime")) {
			timePicker.initDateTimePicker(year, month, day, hour, minute);
		} else if (type.equals("Date")) {
			timePicker.initDatePicker(year, month, day);
		} else {
			timePicker.initTimePicker(hour, minute);
		}

		new AlertDialog.Builder(activity).setTitle("选择时间").setView(view)
				.setPositiveButton("确定", new TimeSetPickerConfirmListener(this))
				.setNegativeButton("取消", null).show();
	}

	// Lazily builds the sex choice dialog
	AlertDialog getSexDialog() {
		// Later calls reuse the same dialog, so its list and listeners are built once per
		// activity.
		if (sexDialog != null) {
			return sexDialog;
		}
		// The light-theme wrapper is used for both the adapter and the builder, so the list rows
		// match the dialog.
		ContextThemeWrapper wrapper = new ContextThemeWrapper(this,
				android.R.style.Theme_Light);
		String[] items = { "男", "女", "不限" };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(wrapper,
				android.R.layout.simple_list_item_1, items);
		AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
		builder.setTitle("请选择");
		// -1 leaves no row preselected, even when the field already holds a value.
		builder.setSingleChoiceItems(adapter, -1, new TimeSetGenderDialogListener(this));
		builder.setNegativeButton("取消", new TimeSetDismissListener(this));
		sexDialog = builder.create();
		return sexDialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no data, the chosen field and its id keep an earlier choice.
		// resultCode is never checked.
		String name = null;
		String id = null;

		if (data == null) {
			return;
		} else {
			name = data.getStringExtra("CityName");
			id = data.getStringExtra("CityId");
		}

		// All three pickers return the same two extras, and the request code alone decides which
		// field is filled. 103 fills the merchant field and districtId.
		if (requestCode == 101) {
			cityEdit.setText(name);
			cityId = id;
		}
		if (requestCode == 102) {
			areaEdit.setText(name);
			areaId = id;

		}
		if (requestCode == 103) {
			merchantEdit.setText(name);
			districtId = id;

		}

	}

	AlertDialog sexDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.planning_time_set);

		ExitApplication.getInstance().addActivity(this);
		initTitleBar();
		initBackButton();
		initHomeButton();

		String registInfoStr = getIntent().getStringExtra("registInfo");

		try {
			registInfo = new JSONObject(registInfoStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Views are looked up before any JSON is read. A parse failure below leaves a partly
		// filled form, but the listener setup after this block still runs.
		try {
			regStopTimeEdit = (EditText) findViewById(R.id.etEndtime);
			dateStartEdit = (EditText) findViewById(R.id.etDateS);
			dateEndEdit = (EditText) findViewById(R.id.etDateE);
			timeStartEdit = (EditText) findViewById(R.id.etTimeS);
			timeEndEdit = (EditText) findViewById(R.id.etTimeE);
			cityEdit = (EditText) findViewById(R.id.etCity);
			areaEdit = (EditText) findViewById(R.id.etArea);
			merchantEdit = (EditText) findViewById(R.id.etMerchant);
			addressEdit = (EditText) findViewById(R.id.etAddress);
			peopleMinEdit = (EditText) findViewById(R.id.etPeopleMin);
			peopleMaxEdit = (EditText) findViewById(R.id.etPeopleMax);
			ageMinEdit = (EditText) findViewById(R.id.etOldMin);
			ageMaxEdit = (EditText) findViewById(R.id.etOldMax);
			sexEdit = (EditText) findViewById(R.id.etSex);

			activityInfo = getIntent().getStringExtra("activityInfo");

			// Edit mode fills the form from the stored activity, whose keys differ from the ones
			// onClick writes.
			if (activityInfo != null && !activityInfo.equals("")) {

				activityJson = new JSONObject(activityInfo);

				regStopTimeEdit.setText(activityJson.getString("RegStopTime"));
				dateStartEdit.setText(activityJson.getString("ActStartDate"));
				dateEndEdit.setText(activityJson.getString("ActEndDate"));
				timeStartEdit.setText(activityJson.getString("ActStartTime"));
				timeEndEdit.setText(activityJson.getString("ActEndtTime"));

				// AddressDetail is expected as city, area and district separated by single spaces;
				// for example, "A B C" fills the three picker fields with A, B and C.
				String[] temp = activityJson.getString("AddressDetail").split(
						" ");
				cityEdit.setText(temp[0]);
				areaEdit.setText(temp[1]);
				merchantEdit.setText(temp[2]);
				cityId = activityJson.getString("CityID");
				areaId = activityJson.getString("AreaID");
				districtId = activityJson.getString("DistrictID");
				addressEdit.setText(activityJson.getString("Address"));
				peopleMinEdit.setText(activityJson.getString("PeoperNumMin"));
				peopleMaxEdit.setText(activityJson.getString("PeoperNumMax"));
				ageMinEdit.setText(activityJson.getString("AgeMin"));
				ageMaxEdit.setText(activityJson.getString("AgeMax"));

				// Sex values other than Male and Female, including an empty one, show as 不限.
				if (activityJson.getString("Sex").equals("Male")) {
					sexEdit.setText("男");
				} else if (activityJson.getString("Sex").equals("Female")) {
					sexEdit.setText("女");
				} else {
					sexEdit.setText("不限");
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		regStopTimeEdit.setOnClickListener(new TimeSetEndTimeClickListener(this));

		dateStartEdit.setOnClickListener(new TimeSetDateStartClickListener(this));

		dateEndEdit.setOnClickListener(new TimeSetDateEndClickListener(this));

		timeStartEdit.setOnClickListener(new TimeSetTimeStartClickListener(this));

		timeEndEdit.setOnClickListener(new TimeSetTimeEndClickListener(this));

		cityEdit.setOnClickListener(new TimeSetCityClickListener(this));
		cityEdit.addTextChangedListener(new TimeSetCityWatcher(this));
		areaEdit.setOnClickListener(new TimeSetAreaSelectClickListener(this));
		areaEdit.addTextChangedListener(new TimeSetAreaWatcher(this));
		merchantEdit.setOnClickListener(new TimeSetAreaClickListener(this));

		sexEdit.setOnClickListener(new TimeSetShowDialogListener(this));

		((Button) findViewById(R.id.btnVerify)).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		// Fields are checked top to bottom and only the first empty one is reported. Nothing is
		// written to registInfo until all of them pass.
		try {
			String endTime = regStopTimeEdit.getText().toString().trim();

			if (TextUtils.isEmpty(endTime)) {
				ToastUtil.show(this, "请输入报名截止日期");
				return;
			}

			String dateStart = dateStartEdit.getText().toString().trim();
			if (TextUtils.isEmpty(dateStart)) {
				ToastUtil.show(this, "请输入开始日期");
				return;
			}

			String dateEnd = dateEndEdit.getText().toString().trim();
			if (TextUtils.isEmpty(dateEnd)) {
				ToastUtil.show(this, "请输入结束日期");
				return;
			}

			String timeStart = timeStartEdit.getText().toString().trim();
			if (TextUtils.isEmpty(timeStart)) {
				ToastUtil.show(this, "请输入开始时间");
				return;
			}

			String timeEnd = timeEndEdit.getText().toString().trim();
			if (TextUtils.isEmpty(timeEnd)) {
				ToastUtil.show(this, "请输入结束时间");
				return;
			}

			String city = cityEdit.getText().toString().trim();
			if (TextUtils.isEmpty(city)) {
				ToastUtil.show(this, "请选择城市");
				return;
			}

			String area = areaEdit.getText().toString().trim();
			if (TextUtils.isEmpty(area)) {
				ToastUtil.show(this, "请选择地区");
				return;
			}

			String merchant = merchantEdit.getText().toString().trim();
			if (TextUtils.isEmpty(merchant)) {
				ToastUtil.show(this, "请选择商圈");
				return;
			}

			String address = addressEdit.getText().toString().trim();
			if (TextUtils.isEmpty(address)) {
				ToastUtil.show(this, "请输入详细地址");
				return;
			}

			String peopleMin = peopleMinEdit.getText().toString().trim();
			if (TextUtils.isEmpty(peopleMin)) {
				ToastUtil.show(this, "请输入最小人数");
				return;
			}

			String peopleMax = peopleMaxEdit.getText().toString().trim();
			if (TextUtils.isEmpty(peopleMax)) {
				ToastUtil.show(this, "请输入最多人数");
				return;
			}

			String ageMin = ageMinEdit.getText().toString().trim();
			if (TextUtils.isEmpty(ageMin)) {
				ToastUtil.show(this, "请输入最小年龄");
				return;
			}

			String ageMax = ageMaxEdit.getText().toString().trim();
			if (TextUtils.isEmpty(ageMax)) {
				ToastUtil.show(this, "请输入最大年龄");
				return;
			}

			String sex = sexEdit.getText().toString().trim();
			if (TextUtils.isEmpty(sex)) {
				ToastUtil.show(this, "请选择性别");
				return;
			}

			// Reverses the onCreate mapping: 不限 becomes an empty string, and any other text passes
			// through unchanged.
			if ("男".equals(sex)) {
				sex = "Male";
			} else if ("女".equals(sex)) {
				sex = "Female";
			} else if ("不限".equals(sex)) {
				sex = "";
			}

			registInfo.put("regStopTime", endTime);
			registInfo.put("actStartDate", dateStart);
			registInfo.put("actEndDate", dateEnd);
			registInfo.put("actStartTime", timeStart);
			registInfo.put("actEndTime", timeEnd);
			// The stored ids, not the shown names, are sent for city, area and district.
			registInfo.put("cityIDTxt", cityId);
			registInfo.put("areaIDTxt", areaId);
			registInfo.put("districtIDTxt", districtId);
			registInfo.put("address", address);
			registInfo.put("peoperNumMin", peopleMin);
			registInfo.put("peoperNumMax", peopleMax);
			registInfo.put("ageMin", ageMin);
			registInfo.put("ageMax", ageMax);
			registInfo.put("sexTxt", sex);

			// An edited activity is published with its ActivityID and "2", and a new one with "0"
			// and "1".
			if (activityInfo != null && !activityInfo.equals("")) {
				new ActivityPublishTask(this, (byte) 0).execute(
						activityJson.getString("ActivityID"), "2");
			} else {
				new ActivityPublishTask(this, (byte) 0).execute("0", "1");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
