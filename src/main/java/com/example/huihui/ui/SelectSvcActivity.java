/*
 * Lets the user pick a product or service and returns its name and id. onCreate titles the screen,
 * creates the adapter and starts AdServiceLoadTask with an empty string argument, so the list is
 * not filled in onCreate itself. onItemClick reads the tapped JSONObject from svcAdapter and
 * returns "SvcName" and "SvcId" with result code 101.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectSvcActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	static String TAG = "SelectCityActivity";
	JSONArray services;
	ListView listView;
	ServiceListAdapter svcAdapter;
	Activity activity = this;

	private TextView titleText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_question);
		initTitleBar();
		initHomeButton();
		initBackButton();
		
		this.titleText = (TextView) findViewById(R.id.txtTitle);
		// This reuses the question-picker layout, so the title is replaced with text asking the
		// user to choose a product.
		this.titleText.setText("请选择产品");
		this.svcAdapter = new ServiceListAdapter(this, this, (byte) 0);
		this.listView = ((ListView) findViewById(R.id.listView));
		this.listView.setOnItemClickListener(this);

		AdServiceLoadTask svcLoadTask = new AdServiceLoadTask(this, (byte) 0);
		svcLoadTask.execute("");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// Items are cast to JSONObject, and the position indexes them directly because no
			// header is added.
			JSONObject svcItem = (JSONObject) this.svcAdapter
					.getItem(position);
			Intent intent = new Intent();
			intent.putExtra("SvcName", svcItem.getString("SvcName"));
			intent.putExtra("SvcId", svcItem.getString("SvcId"));
			setResult(101, intent);
			finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
