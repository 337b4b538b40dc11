/*
 * Collects the time, place, group-size, age and sex settings of an event and publishes them
 * together with details gathered on an earlier screen. onCreate parses the "registInfo" extra into
 * registInfo and, when an "activityInfo" extra holding JSON text is present, fills every input
 * from it so an existing event can be edited. showTimePicker opens a picker dialog seeded from
 * whichever field pickerFieldName names, and city, area and merchant choices come back through
 * onActivityResult. onClick validates every field, merges the values into registInfo and starts
 * PublishActivityTask.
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
import com.example.huihui.widget.time.TimePicker;
import com.example.huihui.widget.time.ScreenInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class JuhuiTimeSet extends BaseActivity implements View.OnClickListener
{
  static String TAG = "JuhuiTimeSet";
  private EditText addressInput;
  Activity activity = this;
  private JSONObject activityInfo;
  /**
   * Holds the raw JSON text of the "activityInfo" extra, not an id; a non-empty value switches
   * both onCreate and onClick into edit mode.
   */
  String activityId;
  String areaId;
  EditText areaInput;
  EditText cityInput;
  String cityId;
  DateFormat dateFormat;
  String dateFormatPattern = "yy-MM-dd";
  String dateType = "Date";
  EditText endDateInput;
  EditText endTimeInput;
  private String districtId;
  AlertDialog genderDialog;
  private EditText maxAgeInput;
  private EditText maxPeopleInput;
  private EditText minAgeInput;
  private EditText minPeopleInput;
  EditText merchantInput;
  /**
   * Layout id name of the field the next picker dialog edits; showTimePicker compares it against
   * "etEndtime", "etDateS", "etDateE" and "etTimeS", so it must be set before that call.
   */
  String pickerFieldName;
  EditText regStopTimeInput;
  /**
   * Starts empty so that onClick still has an object to fill if the "registInfo" extra fails to
   * parse in onCreate.
   */
  JSONObject registInfo = new JSONObject();
  EditText sexInput;
  int sexType;
  EditText startDateInput;
  EditText startTimeInput;
  TimePicker timePicker;
  String unusedText;
  String unusedTextTwo;

  // Shows a picker dialog preset with the current value of the field named by pickerFieldName
  void showTimePicker(String type, String pattern)
  {
    // Each call inflates a fresh layout and builds a new TimePicker, so no picker state carries
    // over from the previous dialog.
    View view = LayoutInflater.from(this.activity).inflate(R.layout.timepicker, null);
    ScreenInfo builder = new ScreenInfo(this.activity);
    this.timePicker = new TimePicker(view, type);
    this.timePicker.screenHeight = builder.getHeight();
    String text;
    // Any name other than the first four falls through to the end time field, so an unknown or
    // misspelled name seeds the picker from endTimeInput.
    if (this.pickerFieldName.equals("etEndtime"))
      text = this.regStopTimeInput.getText().toString();
    else if (this.pickerFieldName.equals("etDateS"))
      text = this.startDateInput.getText().toString();
    else if (this.pickerFieldName.equals("etDateE"))
      text = this.endDateInput.getText().toString();
    else if (this.pickerFieldName.equals("etTimeS"))
      text = this.startTimeInput.getText().toString();
    else
      text = this.endTimeInput.getText().toString();
    // The calendar starts at the current moment, and the picker opens there unless the field text
    // matches the pattern.
    Calendar calendar = Calendar.getInstance();
    this.dateFormat = new SimpleDateFormat(pattern);
    // An empty field or text in another format fails this check, so the parse is skipped and the
    // picker shows the current time instead of throwing.
    if (DateUtil.isValidDate(text, pattern))
    {
      try
      {
        calendar.setTime(this.dateFormat.parse(text));
      }
      catch (ParseException e)
      {
        e.printStackTrace();
      }
      catch (java.text.ParseException e)
      {
        e.printStackTrace();
      }
    }
    int year = calendar.get(Calendar.YEAR);
    // Calendar.MONTH is zero-based, so a January value reaches the picker as 0.
    int month = calendar.get(Calendar.MONTH);
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    int minute = calendar.get(Calendar.MINUTE);
    // "DateAndTime" sets all five values, "Date" sets only year, month and day, and any other type
    // sets only hour and minute.
    if (type.equals("DateAndTime"))
      this.timePicker.initDateTimePicker(year, month, day, hour, minute);
    else if (type.equals("Date"))
      this.timePicker.initDatePicker(year, month, day);
    else
      this.timePicker.initTimePicker(hour, minute);
    // The confirm listener receives this activity, and cancelling closes the dialog without
    // touching any field.
    new AlertDialog.Builder(this.activity).setTitle("选择时间").setView(view)
        .setPositiveButton("确定", new JuhuiTimeConfirmListener(this)).setNegativeButton("取消", null).show();
  }

  // Builds the sex choice dialog once and reuses it afterwards
  AlertDialog getSexDialog()
  {
    if (this.genderDialog != null)
      return this.genderDialog;
    // Both the adapter and the builder use the same light-themed wrapper, so the list rows and the
    // dialog share one theme.
    ContextThemeWrapper wrapper = new ContextThemeWrapper(this, android.R.style.Theme_Light);
    // These three labels are the exact strings onClick maps to "Male", "Female" and an empty
    // value, so they must be changed together.
    String[] items = { "男", "女", "不限" };
    ArrayAdapter<String> adapter = new ArrayAdapter<String>(wrapper, android.R.layout.simple_list_item_1, items);
    AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
    builder.setTitle("请选择");
    // A checked index of -1 means no row is preselected when the dialog opens.
    builder.setSingleChoiceItems(adapter, -1, new JuhuiGenderDialogListener(this));
    builder.setNegativeButton("取消", new JuhuiDialogDismissListener(this));
    this.genderDialog = builder.create();
    return this.genderDialog;
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    String selectedId = null;
    String selectedName;
    // A missing result Intent returns before any field changes, and the resultCode is never read,
    // so only the presence of data matters.
    if (data != null)
    {
      selectedName = data.getStringExtra("CityName");
      selectedId = data.getStringExtra("CityId");
    }
    else
    {
      return;
    }
    // Request codes 101, 102 and 103 pick the city, area and merchant fields; any other code
    // leaves every field unchanged.
    if (requestCode == 101)
    {
      this.cityInput.setText(selectedName);
      this.cityId = selectedId;
    }
    if (requestCode == 102)
    {
      this.areaInput.setText(selectedName);
      this.areaId = selectedId;
    }
    if (requestCode == 103)
    {
      this.merchantInput.setText(selectedName);
      // The merchant choice stores its id in districtId, which onClick sends as "districtIDTxt".
      this.districtId = selectedId;
    }
  }

  public void onClick(View view)
  {
    try
    {
      // Fields are checked in on-screen order and the first empty one shows its toast and stops,
      // so the user sees one message per tap.
      String regStopTime = this.regStopTimeInput.getText().toString().trim();
      if (TextUtils.isEmpty(regStopTime))
      {
        ToastUtil.show(this, "请输入报名截止日期");
        return;
      }
      String startDate = this.startDateInput.getText().toString().trim();
      if (TextUtils.isEmpty(startDate))
      {
        ToastUtil.show(this, "请输入开始日期");
        return;
      }
      String endDate = this.endDateInput.getText().toString().trim();
      if (TextUtils.isEmpty(endDate))
      {
        ToastUtil.show(this, "请输入结束日期");
        return;
      }
      String startTime = this.startTimeInput.getText().toString().trim();
      if (TextUtils.isEmpty(startTime))
      {
        ToastUtil.show(this, "请输入开始时间");
        return;
      }
      String endTime = this.endTimeInput.getText().toString().trim();
      if (TextUtils.isEmpty(endTime))
      {
        ToastUtil.show(this, "请输入结束时间");
        return;
      }
      // City, area and merchant are checked by their displayed text only, so a name filled in
      // without a matching id still passes.
      if (TextUtils.isEmpty(this.cityInput.getText().toString().trim()))
      {
        ToastUtil.show(this, "请选择城市");
        return;
      }
      if (TextUtils.isEmpty(this.areaInput.getText().toString().trim()))
      {
        ToastUtil.show(this, "请选择地区");
        return;
      }
      if (TextUtils.isEmpty(this.merchantInput.getText().toString().trim()))
      {
        ToastUtil.show(this, "请选择商圈");
        return;
      }
      String address = this.addressInput.getText().toString().trim();
      if (TextUtils.isEmpty(address))
      {
        ToastUtil.show(this, "请输入详细地址");
        return;
      }
      String minPeople = this.minPeopleInput.getText().toString().trim();
      if (TextUtils.isEmpty(minPeople))
      {
        ToastUtil.show(this, "请输入最小人数");
        return;
      }
      String maxPeople = this.maxPeopleInput.getText().toString().trim();
      if (TextUtils.isEmpty(maxPeople))
      {
        ToastUtil.show(this, "请输入最多人数");
        return;
      }
      String minAge = this.minAgeInput.getText().toString().trim();
      if (TextUtils.isEmpty(minAge))
      {
        ToastUtil.show(this, "请输入最小年龄");
        return;
      }
      String maxAge = this.maxAgeInput.getText().toString().trim();
      if (TextUtils.isEmpty(maxAge))
      {
        ToastUtil.show(this, "请输入最大年龄");
        return;
      }
      String sex = this.sexInput.getText().toString().trim();
      if (TextUtils.isEmpty(sex))
      {
        ToastUtil.show(this, "请选择性别");
        return;
      }
      // Any text other than the three dialog labels is sent unchanged; for example "不限" becomes an
      // empty string, meaning no restriction.
      if ("男".equals(sex))
        sex = "Male";
      else if ("女".equals(sex))
        sex = "Female";
      else if ("不限".equals(sex))
        sex = "";
      // put replaces keys of the same name, so values from this screen override those passed in
      // from the previous one while other keys are kept.
      this.registInfo.put("regStopTime", regStopTime);
      this.registInfo.put("actStartDate", startDate);
      this.registInfo.put("actEndDate", endDate);
      this.registInfo.put("actStartTime", startTime);
      this.registInfo.put("actEndTime", endTime);
      this.registInfo.put("cityIDTxt", this.cityId);
      this.registInfo.put("areaIDTxt", this.areaId);
      this.registInfo.put("districtIDTxt", this.districtId);
      this.registInfo.put("address", address);
      this.registInfo.put("peoperNumMin", minPeople);
      this.registInfo.put("peoperNumMax", maxPeople);
      this.registInfo.put("ageMin", minAge);
      this.registInfo.put("ageMax", maxAge);
      this.registInfo.put("sexTxt", sex);
      // In edit mode the stored ActivityID is sent with "2"; otherwise "0" and "1" are sent for a
      // new event.
      if ((this.activityId != null) && (!this.activityId.equals("")))
      {
        new PublishActivityTask(this, (byte)0).execute(new String[] { this.activityInfo.getString("ActivityID"), "2" });
        return;
      }
      new PublishActivityTask(this, (byte)0).execute(new String[] { "0", "1" });
    }
    catch (JSONException e)
    {
      // A missing ActivityID ends up here, and then no task is started and no message is shown.
      e.printStackTrace();
    }
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.planning_time_set);
    ExitApplication.getInstance().addActivity(this);
    initTitleBar();
    initBackButton();
    initHomeButton();
    String infoText = getIntent().getStringExtra("registInfo");
    try
    {
      // If the extra does not parse, the exception is only printed and registInfo keeps its empty
      // initial object.
      this.registInfo = new JSONObject(infoText);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    try
    {
      this.regStopTimeInput = ((EditText)findViewById(R.id.etEndtime));
      this.startDateInput = ((EditText)findViewById(R.id.etDateS));
      this.endDateInput = ((EditText)findViewById(R.id.etDateE));
      this.startTimeInput = ((EditText)findViewById(R.id.etTimeS));
      this.endTimeInput = ((EditText)findViewById(R.id.etTimeE));
      this.cityInput = ((EditText)findViewById(R.id.etCity));
      this.areaInput = ((EditText)findViewById(R.id.etArea));
      this.merchantInput = ((EditText)findViewById(R.id.etMerchant));
      this.addressInput = ((EditText)findViewById(R.id.etAddress));
      this.minPeopleInput = ((EditText)findViewById(R.id.etPeopleMin));
      this.maxPeopleInput = ((EditText)findViewById(R.id.etPeopleMax));
      this.minAgeInput = ((EditText)findViewById(R.id.etOldMin));
      this.maxAgeInput = ((EditText)findViewById(R.id.etOldMax));
      this.sexInput = ((EditText)findViewById(R.id.etSex));
      this.activityId = getIntent().getStringExtra("activityInfo");
      if ((this.activityId != null) && (!this.activityId.equals("")))
      {
        // Every key read below must exist, because getString throws on a missing key and skips all
        // later prefill steps.
        this.activityInfo = new JSONObject(this.activityId);
        this.regStopTimeInput.setText(this.activityInfo.getString("RegStopTime"));
        this.startDateInput.setText(this.activityInfo.getString("ActStartDate"));
        this.endDateInput.setText(this.activityInfo.getString("ActEndDate"));
        this.startTimeInput.setText(this.activityInfo.getString("ActStartTime"));
        this.endTimeInput.setText(this.activityInfo.getString("ActEndtTime"));
        // AddressDetail must hold at least three space-separated parts, taken in order as city,
        // area and merchant names.
        String[] addressParts = this.activityInfo.getString("AddressDetail").split(" ");
        this.cityInput.setText(addressParts[0]);
        this.areaInput.setText(addressParts[1]);
        this.merchantInput.setText(addressParts[2]);
        this.cityId = this.activityInfo.getString("CityID");
        this.areaId = this.activityInfo.getString("AreaID");
        this.districtId = this.activityInfo.getString("DistrictID");
        this.addressInput.setText(this.activityInfo.getString("Address"));
        this.minPeopleInput.setText(this.activityInfo.getString("PeoperNumMin"));
        this.maxPeopleInput.setText(this.activityInfo.getString("PeoperNumMax"));
        this.minAgeInput.setText(this.activityInfo.getString("AgeMin"));
        this.maxAgeInput.setText(this.activityInfo.getString("AgeMax"));
        // Mirrors the mapping in onClick: "Male" and "Female" show their labels and any other
        // stored value shows "不限".
        if (this.activityInfo.getString("Sex").equals("Male"))
          this.sexInput.setText("男");
        else if (this.activityInfo.getString("Sex").equals("Female"))
          this.sexInput.setText("女");
        else
          this.sexInput.setText("不限");
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    // Listeners are attached after the prefill block so they are still wired when the JSON prefill
    // throws partway through.
    this.regStopTimeInput.setOnClickListener(new JuhuiEndTimePickListener(this));
    this.startDateInput.setOnClickListener(new JuhuiStartDatePickListener(this));
    this.endDateInput.setOnClickListener(new JuhuiEndDatePickListener(this));
    this.startTimeInput.setOnClickListener(new StartTimeClickListener(this));
    this.endTimeInput.setOnClickListener(new EndTimeClickListener(this));
    this.cityInput.setOnClickListener(new SelectCityClickListener3(this));
    this.cityInput.addTextChangedListener(new CityChangeWatcher3(this));
    this.areaInput.setOnClickListener(new SelectAreaClickListener(this));
    this.areaInput.addTextChangedListener(new AreaChangeWatcher2(this));
    this.merchantInput.setOnClickListener(new JuhuiMerchantClickListener(this));
    this.sexInput.setOnClickListener(new JuhuiTimePickerShowListener(this));
    ((Button)findViewById(R.id.btnVerify)).setOnClickListener(this);
  }
}
