/*
 * Lists the member's related merchant shops and opens MerchantDetail for a tapped entry.
 * MemberRelationLoader is started once in onCreate. onItemClick reads the row from the adapter and
 * passes the shop id and the full entry JSON on.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAreaActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	MemberRelationAdapter adapter;
	Activity activity=this;
	JSONArray areas;
	ListView listView;
	static String TAG="MyAreaActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_area);
		initTitleBar();
		initBackButton();
		initHomeButton();
		adapter=new MemberRelationAdapter(this,this);	
		
		listView=(ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		// The loader runs only once per creation, so resuming the screen does not reload the list.
		new MemberRelationLoader(this).execute("");
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		try {
			// A plain ListView is used here, so pos is the adapter index as it stands, without the
			// header offset used in the XListView screens.
			JSONObject con=(JSONObject) adapter.getItem(pos);
			// If the entry has no MerchantShopId, getString throws, the error is logged and no
			// screen is opened.
			NameValuePair param1=new BasicNameValuePair("merchantShopId",con.getString("MerchantShopId"));
			// MerchantDetail shows the merchant of the entry, which it reads as "merchant"
			NameValuePair param2=new BasicNameValuePair("merchant",con.toString());
			ActivityLauncher.startWithParams(activity, MerchantDetail.class, new NameValuePair[]{param1, param2});
			
		} catch (JSONException e) {
			Log.e(TAG, "",e);
		}
	}

}
