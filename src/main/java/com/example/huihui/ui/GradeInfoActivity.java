/*
 * Shows one points transaction passed in the "grade" extra as a JSON string (GradeRecordActivity
 * builds it from a list row). The date, source, income or expense direction, amount and
 * description are each filled from its keys.
 */
package com.example.huihui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.example.huihui.config.AppKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class GradeInfoActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grade_records_detail);
		initTitleBar();
		initBackButton();
		initHomeButton();
		Intent intent = getIntent();
		String gradeString = intent.getStringExtra("grade");
		JSONObject gradeInfo;
		try {
			gradeInfo = new JSONObject(gradeString);
			TextView gradeDate = (TextView) findViewById(R.id.grade_date);
			gradeDate.setText("时间：" + gradeInfo.getString("TransactionDate"));
			TextView gradeFrom = (TextView) findViewById(R.id.grade_from);
			gradeFrom.setText("类型：" + gradeInfo.getString("Source"));
			TextView gradeOperation = (TextView) findViewById(R.id.grade_operation);
			String type = gradeInfo.getString("TradingOperations");
			// Only a TradingOperations value equal to AppKeys.incomeKey reads as income. Any other
			// value, including an unknown one, shows as expense.
			if (AppKeys.incomeKey.equals(type))
				gradeOperation.setText("操作：收入");
			else
				gradeOperation.setText("操作：支出");
			TextView grade = (TextView) findViewById(R.id.grade);
			// Formatted to two decimals, e.g. 12.5 shows as "12.50".
			grade.setText(String.format("%.2f", gradeInfo.getDouble("IntegralVal")));
			TextView gradeDescription = (TextView) findViewById(R.id.grade_description);
			gradeDescription.setText(gradeInfo.getString("Description"));
		} catch (JSONException e) {
			// A missing key stops filling at that point, so views below it keep their layout
			// defaults.
			e.printStackTrace();
		}
	}
}
