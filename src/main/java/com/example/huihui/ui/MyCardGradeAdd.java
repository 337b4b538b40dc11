/*
 * A form for creating or editing a membership-card grade. The "infokey" extra chooses the mode:
 * "1" means edit, with the form prefilled from the "grade" JSON extra. On submit, the title, level
 * and description must each be non-blank, after which SaveCardGradeTask receives them with the
 * action "Add" or "Modify" and, when modifying, the grade id.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.huihui.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCardGradeAdd extends BaseActivity implements View.OnClickListener {
	private TextView titleView;
	private EditText titleInput;
	private EditText gradeInput;
	private EditText detailInput;
	private Button submitButton;

	private String gradeJsonText;
	private JSONObject grade;
	private String mode;
	MyCardGradeList gradeListActivity;
	Activity activity=this;
	static String TAG="MyCardGradeAdd";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_card_grade_add);
		initTitleBar();
		initBackButton();
		initHomeButton();
	
		// This may be null if the grade list screen is not alive.
		gradeListActivity = MyCardGradeList.getInstance();
		mode = this.getIntent().getStringExtra("infokey");
		titleInput = (EditText) findViewById(R.id.etTitle);
		detailInput = (EditText) findViewById(R.id.etDetail);
		gradeInput = (EditText) findViewById(R.id.etGrade);
		submitButton = (Button) findViewById(R.id.btnSubmit);
		titleView = (TextView) findViewById(R.id.txtTitle);

		// The infokey extra must be present, since equals is called on it directly.
		if (mode.equals("1")) {
			titleView.setText("编辑会员卡等级");
			gradeJsonText = this.getIntent().getStringExtra("grade");
			try {
				grade = new JSONObject(gradeJsonText);
				titleInput.setText(grade.getString("GradeName"));
				gradeInput.setText(grade.getString("GradeLevel"));
				detailInput.setText(grade.getString("Description"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			titleView.setText("新增会员卡等级");
		}
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		
		// The local variable grade below shadows the field, which is why the grade id is read
		// through this.grade.
		try {
		String title = titleInput.getText().toString().trim();
		if(TextUtils.isEmpty(title)){
			ToastUtil.show(this,"请填写会员卡等级标题");
			return;
		}
		String grade = gradeInput.getText().toString().trim();
		if(TextUtils.isEmpty(grade)){
			ToastUtil.show(this,"请填写会员卡等级");
			return;
		}
			
		String detail = detailInput.getText().toString().trim();
		if(TextUtils.isEmpty(detail)){
			ToastUtil.show(this,"请填写会员卡等级的详细说明");
			return;
		}
		String mode="";
		String gradeId="";
		
		
			// Only "0" counts as add. Any other mode is saved as Modify and reads VIPCardGradeID
			// from the grade parsed in onCreate. If the id is missing, the save is abandoned with
			// only a stack trace.
			if (this.mode.equals("0")) {
				mode = "Add";
				gradeId="";
			} else {
				mode = "Modify";
				gradeId=this.grade.getString("VIPCardGradeID") ;
			}
			// The task parameters are, in order: title, level, description, action and grade id.
			new SaveCardGradeTask(this).execute(new String[] { title, grade, detail, mode, gradeId });
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
