/*
 * Shows the shops passed in as a JSON array string under a fixed title and lets a save button
 * confirm the choice. onCreate parses the "itemArray" extra into shops, refreshes the adapter, and
 * hands the save button to ShopConfirmListener, which receives this activity.
 */
package com.example.huihui.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SelectShop extends BaseActivity {
	private ShopListAdapter shopAdapter;
	private ListView listView;
	static String tag = "SelectShop";
	/**
	 * Starts as an empty array, so a parse failure leaves an empty list instead of null.
	 */
	JSONArray shops = new JSONArray();
	private TextView titleText;
	private Button saveButton;
	/**
	 * The selection starts as empty strings rather than null.
	 */
	String selectedShopId = "";
	String selectedShopName = "";
	List<String> shopIds = new ArrayList<String>();
	List<String> shopNames = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_shop);
		initTitleBar();
		initHomeButton();
		initBackButton();
		
		this.titleText = (TextView) findViewById(R.id.txtTitle);
		this.shopAdapter = new ShopListAdapter(this, this, (byte) 0);
		this.listView = ((ListView) findViewById(R.id.listView));

		this.listView.setAdapter(this.shopAdapter);

		String itemArray = getIntent().getStringExtra("itemArray");
		// The title is fixed text asking the user to choose the shop they belong to.
		this.titleText.setText("请选择所属店铺");
		try {
			this.shops = new JSONArray(itemArray);
		} catch (JSONException e) {
			// On bad JSON the list simply stays empty; the save button is still wired below.
			Log.e(tag, "", e);
		}

		this.shopAdapter.notifyDataSetChanged();

		this.saveButton = (Button) this.findViewById(R.id.btnSave);
		this.saveButton.setOnClickListener(new ShopConfirmListener(this));
	}

}
