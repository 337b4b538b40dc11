/*
 * A pick-one list that returns the chosen item to whichever screen opened it. The caller supplies
 * a JSON array in "itemArray" and a "type"; the type sets the title and decides which keys of the
 * chosen object are copied into the result. Tapping a row sets result code 100 and finishes the
 * activity.
 */
package com.example.huihui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectActivityType extends BaseActivity implements AdapterView.OnItemClickListener {
	private TextView titleView;
	private SelectTypeListAdapter adapter;
	private ListView listView;
	
	JSONArray items = new JSONArray();
	static String TAG = "SelectActivityType";
	
	String type;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_question);
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		this.titleView = (TextView) this.findViewById(R.id.txtTitle);
		adapter = new SelectTypeListAdapter(this, this);
		listView = (ListView) this.findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		String itemArray = this.getIntent().getStringExtra("itemArray");
		type = this.getIntent().getStringExtra("type");
		
		// "merchant" and "merchants" share one title. Any other type except "model" keeps the
		// layout's default title.
		if(type.equals("merchant") || type.equals("merchants") )
		{
			this.titleView.setText("请选择所属商户");
		}else if(type.equals("model"))
		{
			this.titleView.setText("请选择模板");
		}
		// items starts as an empty array and is replaced only on a successful parse, so a bad
		// itemArray is logged and the list stays empty.
		try {
			items = new JSONArray(itemArray);
		} catch (JSONException e) {
			Log.e(TAG, "", e);
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// The row position is used directly as an index into items, so the adapter must list
			// rows in the same order.
			JSONObject selectObject = items.getJSONObject(position);
			Intent intent = new Intent();
			if(type.equals("merchant")){
				intent.putExtra("MerchantName", selectObject.getString("MerchantName"));
				intent.putExtra("MerchantId", selectObject.getString("MerchantId"));
				intent.putExtra("IsSpecial", selectObject.getString("IsSpecial"));
			}else if(type.equals("model")) {
				intent.putExtra("ModelName", selectObject.getString("Value"));
				intent.putExtra("ModelId", selectObject.getString("Key"));
			}else if(type.equals("merchants")){
				intent.putExtra("MerchantName", selectObject.getString("AllName"));
				intent.putExtra("MerchantId", selectObject.getString("MerchantID"));
				intent.putExtra("IsSpecial", selectObject.getString("IsSpecial"));
			}
			// Result code 100 is also sent for an unrecognised type, with an intent that carries
			// no extras.
			setResult(100, intent);
			finish();	
		} catch (JSONException e) {
			Log.e(TAG, "", e);
		}
	
	
	}

}
