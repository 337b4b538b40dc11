/*
 * Searches bank stations for one organisation code and returns the one the user taps. The code
 * comes from the launching intent's orgCode extra. Both onCreate and the search button call
 * search, which starts QueryBankStationTask with that code and the current search text. A tap
 * reads bankArray by position and returns OrgName and OrgValue with result code 100.
 */
package com.example.huihui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectBankStationActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	static String tag="SelectBankStationActivity";
	BankStationListAdapter bankAdapter;
	private EditText searchEdit;
	private ListView bankListView;
	private String orgCode;

	/**
	 * Starts empty. onItemClick indexes it by list position, so it must hold the same rows, in the
	 * same order, as the adapter shows.
	 */
	JSONArray bankArray=new JSONArray();
	
	private void search(){
		new QueryBankStationTask(this).execute(new String[] { orgCode,searchEdit.getText().toString() });		
	}
	
	@Override
	public void onClick(View v) {
		search();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_station);
		initTitleBar();
		initBackButton();
		initHomeButton();
		searchEdit=(EditText) findViewById(R.id.txtSearch);
		bankAdapter=new BankStationListAdapter(this,this);
		bankListView=(ListView) findViewById(R.id.listView);
		bankListView.setAdapter(bankAdapter);
		bankListView.setOnItemClickListener(this);
		Button button=(Button) findViewById(R.id.btnSearch);
		button.setOnClickListener(this);
		// orgCode is read before the first search, because search sends it to the task.
		orgCode=getIntent().getStringExtra("orgCode");
		search();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try{
			JSONObject item=bankArray.getJSONObject(position);
			Intent intent = new Intent();
			intent.putExtra("OrgName",item.getString("OrgName"));
			intent.putExtra("OrgValue",item.getString("OrgValue"));
			this.setResult(100, intent);
			this.finish();
		}catch(JSONException ex){
			Log.e(tag, "",ex);
		}
	}
}
