/*
 * Builds the popup that lists what the user has put in the cloud menu cart and lets them submit
 * it. The constructor inflates the layout and hands its list view to the owning
 * ActivityCloudMenuList through rootListView. It shows the static MenuListAdapter.totalPrice and
 * gives an OrderMenuAdapter a filtered copy of the static ActivityCloudMenuList.cartItems. The
 * submit button listener and the touch listener both receive this same popup instance.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.R;
import com.example.huihui.adapter.MenuListAdapter;
import com.example.huihui.adapter.OrderMenuAdapter;

public final class MenuSelectPopup extends PopupWindow {
	final ActivityCloudMenuList cloudMenuList;
	public TextView totalPrice;
	View view;
	private OrderMenuAdapter adapter;
	private Button submitButton;
	
	@SuppressWarnings("deprecation")
	public MenuSelectPopup(ActivityCloudMenuList cloudMenuList, Activity context) {
		super(context);
		
		this.cloudMenuList = cloudMenuList;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.view = inflater.inflate(R.layout.activity_order_menu_select_list, null);
		
		// This writes into the activity's field rather than a local, so after construction the
		// activity and this popup share one ListView.
		cloudMenuList.rootListView = (ListView) this.view.findViewById(R.id.listView);
		this.totalPrice = (TextView) this.view.findViewById(R.id.totalPrice);
		this.submitButton = (Button) this.view.findViewById(R.id.btnSubmit);
		
		this.totalPrice.setText(MenuListAdapter.totalPrice + "");
		
		this.adapter = new OrderMenuAdapter(this, cloudMenuList);
		cloudMenuList.rootListView.setAdapter(this.adapter);
		
		// keep only items and attributes that were actually selected
		JSONArray totalList = new JSONArray();
		// cartItems holds categories, each with a MenuList of items. A JSONException in one
		// category, such as an item without count or AttrList, abandons the rest of that category,
		// but the loop goes on to the next category.
		for (int i = 0; i < ActivityCloudMenuList.cartItems.length(); i++) {
			try {
				JSONArray itemList = ActivityCloudMenuList.cartItems.getJSONObject(i).getJSONArray("MenuList");
				for (int j = 0; j < itemList.length(); j++) {
					JSONObject item = itemList.getJSONObject(j);
					// Only items with a positive count are kept. Within a kept item, only
					// attributes with a positive count survive.
					if (item.getInt("count") > 0) {
						JSONArray attrArr = new JSONArray();
						for (int m = 0; m < item.getJSONArray("AttrList").length(); m++) {
							if (item.getJSONArray("AttrList").getJSONObject(m).getInt("count") > 0)
								attrArr.put(item.getJSONArray("AttrList").getJSONObject(m));
						}
						// Each top-level key is copied into a new object, so only the copy's
						// AttrList is replaced and cartItems keeps its full list. The other values
						// are the same references as in cartItems. Example: an item with count 2
						// whose attributes have counts 0 and 1 comes out with an AttrList holding
						// just the second attribute.
						JSONObject selected = new JSONObject();
						for (Iterator<String> keys = item.keys(); keys.hasNext();) {
							String key = keys.next();
							selected.put(key, item.get(key));
						}
						selected.put("AttrList", attrArr);
						
						totalList.put(selected);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		Log.d(ActivityCloudMenuList.TAG, "totalList:" + ActivityCloudMenuList.cartItems);
		
		this.adapter.setData(totalList);
		
		submitButton.setOnClickListener(new CloudMenuOrderClickListener2(this));
		
		setContentView(this.view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		
		setAnimationStyle(R.style.AnimBottom2);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		
		view.setOnTouchListener(new ScenicPopupTouchListener(this));
	}
}
