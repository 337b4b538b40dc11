/*
 * Shows a list of questions passed in as a JSON array string and returns the one tapped. onCreate
 * parses the "itemArray" extra into questions and refreshes the adapter. onItemClick reads that
 * same array by position and returns its "Question" and "QuestionValue" with result code 100.
 */
package com.example.huihui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectQuestionActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	static String tag = "SelectQuestionActivity";
	private SelectQuestionAdapter adapter;
	private ListView listView;
	/**
	 * Starts as an empty array, so a parse failure in onCreate leaves an empty list rather than
	 * null.
	 */
	JSONArray questions = new JSONArray();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_question);
		initTitleBar();
		initHomeButton();
		initBackButton();
		
		this.adapter = new SelectQuestionAdapter(this, this, (byte) 0);
		this.listView = ((ListView) findViewById(R.id.listView));
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);

		String itemArray = getIntent().getStringExtra("itemArray");
		try {
			this.questions = new JSONArray(itemArray);
		} catch (JSONException e) {
			// On bad JSON the list stays empty and nothing can be returned until the user backs
			// out.
			Log.e(tag, "", e);
		}

		this.adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		try {
			// Positions index questions directly, since no header view is added.
			JSONObject question = this.questions.getJSONObject(position);
			Intent data = new Intent();
			data.putExtra("Question", question.getString("Question"));
			data.putExtra("QuestionValue", question.getString("QuestionValue"));
			setResult(100, data);
			finish();
		} catch (JSONException e) {
			Log.e(tag, "", e);
		}
	}
}
