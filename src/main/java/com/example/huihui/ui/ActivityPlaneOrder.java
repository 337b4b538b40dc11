/*
 * Order form that books one ticket per passenger. The JSON in the "plane" extra fills the date,
 * the departure-arrival time range, the discount price, construction fee plus fuel tax, and the
 * total; the cities come from prefs. A passenger arrives through onActivityResult, which shows the
 * passenger section, hides the add icon and copies the name into the contact field. Deleting first
 * asks for confirmation, and the confirm button runs the reset listener.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.util.UserInfoPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写订单 说明：一个人就一张票
 */
public class ActivityPlaneOrder extends BaseActivity {
	static String TAG = "ActivityPlaneOrder";

	// 城市
	private TextView cityText;
	// 日期
	private TextView dateText;
	// 时间，形如“08:15-10:50”
	private TextView timeText;
	// 机票价格
	private TextView priceText;
	// 机建+燃油价格
	private TextView otherPriceText;
	// 乘客数目
	TextView numberText;
	// 乘客姓名
	TextView passengerNameText;
	// 乘客身份证号
	TextView passengerCardText;
	// 乘客总数
	private TextView totalPeopleText;
	// 总价钱
	private TextView totalPriceText;
	// 用户姓名
	EditText nameEdit;
	// 用户手机号
	EditText phoneEdit;
	// 提交订单
	private Button submitButton;
	// 添加乘机人按钮
	ImageView addImage;
	// 删除乘机人按钮
	private ImageView deleteImage;

	// 顶部布局
	private LinearLayout topLayout;
	// 乘机人布局
	LinearLayout peopleLayout;

	/* 全局变量 */

	// 起点城市
	private String startCity;
	// 终点城市
	private String endCity;

	// 飞机，机票价格的Json
	private String planeJson;
	// 星期
	private String week;

	// 飞机信息Json
	JSONObject flightJson;

	// 乘机人，乘机人卡号
	String passengerName, passengerCardNumber;
	// 乘机人性别
	String passengerSex;

	/** activity */
	Activity activity = this;

	/**
	 * 删除乘机人确认对话框
	 */
	public final void showDeleteDialog() {
		// The labels are swapped against button roles: the positive button says cancel and only
		// dismisses, while the negative button says confirm and carries the reset listener.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("您确定要删除该联系人？");
		builder.setTitle("提示");
		builder.setPositiveButton("取消", new DialogDismissListener10(this));
		builder.setNegativeButton("确认", new PlaneOrderResetListener(this));
		builder.create().show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 绘画页面
		setContentView(R.layout.activity_plane_order);

		initBackButton();
		initHomeButton();
		initTitleBar();

		cityText = (TextView) findViewById(R.id.txtCity);
		dateText = (TextView) findViewById(R.id.txtDate);
		timeText = (TextView) findViewById(R.id.txtTime);
		priceText = (TextView) findViewById(R.id.txtPrice);
		otherPriceText = (TextView) findViewById(R.id.txtOtherPrice);
		numberText = (TextView) findViewById(R.id.txtNumber);
		passengerNameText = (TextView) findViewById(R.id.txtName);
		passengerCardText = (TextView) findViewById(R.id.txtCardNumber);
		totalPeopleText = (TextView) findViewById(R.id.totalPeople);
		totalPriceText = (TextView) findViewById(R.id.price);
		nameEdit = (EditText) findViewById(R.id.etName);
		phoneEdit = (EditText) findViewById(R.id.etPhone);
		submitButton = (Button) findViewById(R.id.btnSubmit);
		peopleLayout = (LinearLayout) findViewById(R.id.lv_people);
		topLayout = (LinearLayout) findViewById(R.id.lvTop);
		addImage = (ImageView) findViewById(R.id.ivAdd);
		deleteImage = (ImageView) findViewById(R.id.ivDel);
		
		// 获取传递的飞机Json和星期
		planeJson = getIntent().getStringExtra("plane");
		week = getIntent().getStringExtra("week");

		// A missing or mistyped field stops filling at that point. Fields already set keep their
		// text, and only a stack trace is printed.
		try {
			// 获取飞行资料
			flightJson = new JSONObject(planeJson);
			// 飞行日期
			dateText.setText(flightJson.getString("dptDate") + " " + week);
			// 飞行时间，形式为08:15-10:50
			timeText.setText(flightJson.getString("dptTime") + "-"
					+ flightJson.getString("arrTime"));
			// 折扣价格
			priceText.setText("￥" + flightJson.getString("discountPrice"));
			// Both fees must be integers. For example, constructionFee 50 and fuelTax 110 display
			// "机建+燃油 ￥160".
			int otherPrice = flightJson.getInt("constructionFee")
					+ flightJson.getInt("fuelTax");
			otherPriceText.setText("机建+燃油 ￥" + otherPrice);
			// The count is fixed at one person. purchasePrice is shown as given, not computed from
			// the fees above.
			totalPeopleText.setText("1人");
			totalPriceText.setText("￥" + flightJson.getString("purchasePrice"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 获取起点城市终点城市
		startCity = UserInfoPrefs.getUserInfo(this,
				AppKeys.planeStartCityKey);
		endCity = UserInfoPrefs.getUserInfo(this, AppKeys.planeEndCityKey);
		
		cityText.setText(startCity + "-" + endCity);

		// 根据保存的色彩代码设置背景色
		String tripleValue = AppKeys.tripleValueKey;
		// Same tint rule as the list screen; only three non-empty comma parts set the top colour.
		if (tripleValue == null || tripleValue.equals("Rgb")) {

		} else {
			// 拆分三原色
			String[] rgb = tripleValue.trim().split(",");
			if (rgb.length == 3 && !rgb[0].equals("") && !rgb[1].equals("")
					&& !rgb[2].equals("")) {
				int r = Integer.parseInt(rgb[0].trim());
				int g = Integer.parseInt(rgb[1].trim());
				int b = Integer.parseInt(rgb[2].trim());
				topLayout.setBackgroundColor(Color.rgb(r, g, b));
			}
		}

		// 设置监听事件
		// 提交按钮的监听事件
		submitButton.setOnClickListener(new PlaneOrderSubmitListener(this));
		// 添加乘客按钮的监听事件
		addImage.setOnClickListener(new PlaneAddPassengerListener(this));
		// 乘客布局的监听事件
		peopleLayout.setOnClickListener(new PlaneSexToggleListener(this));
		// 删除按钮的监听事件
		deleteImage.setOnClickListener(new PlaneOrderActionListener(this));
	}

	
	// ---------------------------------乘机人信息↓---------------------------------

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result that carries data is accepted; requestCode and resultCode are not checked.
		if (data != null) {
			// 取得乘机人姓名及卡号
			passengerName = data.getStringExtra("name");
			passengerCardNumber = data.getStringExtra("cardNumber");
			// 取得乘机人性别
			passengerSex = data.getStringExtra("sex");
			// Only the string "true" maps to 男; any other value maps to 女.
			if (passengerSex.equals("true")) {
				passengerSex = "男";
			} else {
				passengerSex = "女";
			}
			// The section is shown only for a non-empty name. The count stays at one, and a later
			// result overwrites the earlier passenger.
			if (passengerName != null && !passengerName.equals("")) {
				// 乘机人布局可见
				peopleLayout.setVisibility(View.VISIBLE);
				// 添加按钮隐藏
				addImage.setVisibility(View.GONE);
				// 乘客数量
				numberText.setText("(共1人)");
				// 乘客姓名
				passengerNameText.setText(passengerName);
				// 乘客身份证号
				passengerCardText.setText("身份证 " + passengerCardNumber);
				// 联系人
				nameEdit.setText(passengerName);
			}
		}
	}
	
	
	
}
