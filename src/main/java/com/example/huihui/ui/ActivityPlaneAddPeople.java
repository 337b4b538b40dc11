/*
 * Form for adding or editing one air passenger. An "infokey" of "1" sets the new-passenger title;
 * any other value sets the edit title and prefills name, ID number and sex from the extras. The
 * top bar is tinted from a stored comma-separated RGB value. The sex row opens a single-choice
 * dialog that is built on first use and then reused, and submission is handed to a listener that
 * is given this activity.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;

/**
 * 添加乘机人
 */
public class ActivityPlaneAddPeople extends BaseActivity {
	private static String TAG = "ActivityPlaneAddPeople";

	// 标题
	private TextView titleText;
	// 姓名
	EditText nameEdit;
	// 身份证号
	EditText cardNumberEdit;
	// 性别
	TextView sexText;
	// 确认按钮
	private Button submitButton;

	// 性别
	private LinearLayout sexLayout;
	// 顶部布局
	private LinearLayout topLayout;

	/* 全局变量 */
	private String mode;
	/** 通用Activity */
	private Activity activity = this;
	/**
	 * 性别更改Dialog
	 */
	AlertDialog genderDialog;

	/**
	 * 取得性别单选对话框，没有时创建
	 */
	static AlertDialog getSexDialog(ActivityPlaneAddPeople people) {
		// The dialog is built once and cached in genderDialog, so later taps reuse the same dialog
		// and its listeners.
		AlertDialog dialog;
		if (people.genderDialog != null) {
			dialog = people.genderDialog;
		} else {
			// The light theme wrapper styles both the dialog and its list rows.
			ContextThemeWrapper wrapper = new ContextThemeWrapper(people,
					android.R.style.Theme_Light);
			String[] sexes = { "男", "女" };
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(wrapper,
					android.R.layout.simple_list_item_1, sexes);
			AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
			builder.setTitle("请选择");
			// -1 leaves no sex preselected. The listener gets this activity so the choice can be
			// written back to it.
			builder.setSingleChoiceItems(adapter, -1, new SexPickerListener(people));
			builder.setNegativeButton("取消", new CancelDialogListener3(people));
			people.genderDialog = builder.create();
			dialog = people.genderDialog;
		}
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置界面
		setContentView(R.layout.activity_plane_add);
		initBackButton();
		initHomeButton();
		initTitleBar();
		// 查询、初始化、设置控件
		titleText = (TextView) findViewById(R.id.txtTitle);
		nameEdit = (EditText) findViewById(R.id.etName);
		cardNumberEdit = (EditText) findViewById(R.id.etCardNumber);
		sexText = (TextView) findViewById(R.id.txtSex);
		submitButton = (Button) findViewById(R.id.btnSubmit);

		sexLayout = (LinearLayout) findViewById(R.id.lvSex);
		topLayout = (LinearLayout) findViewById(R.id.lvTop);
		
		/* 全局变量 */
		// 取得传递过来的参数
		mode = getIntent().getStringExtra("infokey");
		// 根据参数判断当前页面为新增还是编辑
		if (mode.equals("1")) {
			titleText.setText("新增乘机人");
		} else {
			titleText.setText("编辑乘机人");
			// 乘机人姓名，身份证号，性别
			String name = getIntent().getStringExtra("name");
			String cardNumber = getIntent().getStringExtra("cardNumber");
			String sex = getIntent().getStringExtra("sex");
			nameEdit.setText(name);
			cardNumberEdit.setText(cardNumber);
			sexText.setText(sex);
		}
				
		// 判断色彩储存值是不是有效值
		String tripleValue = AppKeys.tripleValueKey;
		// A null value or the literal "Rgb" leaves the default background. Otherwise a value like
		// "255, 128, 0" splits into three parts that are trimmed and parsed to Color.rgb(255, 128,
		// 0). Anything other than three non-empty parts is ignored, and a non-numeric part throws
		// NumberFormatException.
		if (tripleValue == null || tripleValue.equals("Rgb")) {
			// 无效的色彩值，不做处理
		} else {
			// 拆分色彩值
			String[] rgb = tripleValue.trim().split(",");
			// 色彩代码是3段，且没有空值时才设置
			if (rgb.length == 3 && !rgb[0].equals("") && !rgb[1].equals("")
					&& !rgb[2].equals("")) {
				// 色彩编码解析机制，三元色
				int r = Integer.parseInt(rgb[0].trim());
				int g = Integer.parseInt(rgb[1].trim());
				int b = Integer.parseInt(rgb[2].trim());
				// 动态设置色彩值
				topLayout.setBackgroundColor(Color.rgb(r, g, b));
			}
		}
		// 性别布局-->弹出单选框布局的事件监听
		sexLayout.setOnClickListener(new OpenDialogClickListener(this));
		// 确认——>确认提交人的事件监听
		submitButton.setOnClickListener(new ConfirmClickListener(this));
	}

}
