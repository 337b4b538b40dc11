/*
 * Builds the takeaway order confirmation screen. onCreate reads the merchant, mode and discount
 * extras. It copies the cart entries with a positive count from the live ActivityCloudMenuList and
 * totals their quantities. It computes the payable amount from the static
 * MenuListAdapter.totalPrice and then calls renderMenu. renderMenu lays the cart out as one row
 * per chosen attribute, or one row for a menu that has no attributes, and uses locateAttrEntry to
 * map each row number back to a menu and attribute. Static helpers open the delivery-time and
 * delete dialogs. onActivityResult fills the address block from the JSON that comes back for
 * request 101.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.huihui.adapter.MenuListAdapter;
import com.example.huihui.util.ImageLoader2;
import com.example.huihui.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMenuWaimaiOrder extends BaseActivity{
	Activity activity = this;
	String merchantId,deliveryTime;
	TextView contactNameView,contactPhoneView,addressView,arriveTimeView;
	TextView noAddressView;
	private TextView discountView,discountPriceView,reduceView;
	EditText remarkInput;
	private Button submitButton;
	private LinearLayout addressLayout;
	LinearLayout hasAddressLayout;
	TextView goodsCountView,totalPriceView,allPriceView;
	private LinearLayout arriveTimeLayout;
	private LinearLayout menuListPanel;
	/**
	 * Sum of goodsNum over the cart entries kept in onCreate.
	 */
	int totalGoodsCount = 0;
	static String logTag = "ActivityMenuWaimaiOrder";
	JSONObject pendingObject;
	ActivityCloudMenuList cloudMenuList;
	TimeListAdapter addressAdapter;
	/**
	 * Stays null until onActivityResult receives an address for request 101.
	 */
	String addressId;
	String minOrderFlag;
	String modelType,extraNote;
	String minAmount; 
	String reduceAmount;
	LinearLayout discountLayout;
	private String discountDescription;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_waimai_order);
		initTitleBar();
		initBackButton();
		initHomeButton();
		contactNameView = (TextView)findViewById(R.id.txtName);
		contactPhoneView = (TextView)findViewById(R.id.txtPhone);
		addressView = (TextView)findViewById(R.id.txtAddress);
		arriveTimeView = (TextView)findViewById(R.id.arriveTime);
		noAddressView = (TextView)findViewById(R.id.txtnoAddress);
		goodsCountView = (TextView)findViewById(R.id.goodsNum);
		totalPriceView = (TextView)findViewById(R.id.totalPrice);
		discountView = (TextView)findViewById(R.id.youhui);//优惠信息描述
		discountPriceView = (TextView)findViewById(R.id.youhuiPrice);//优惠多少元
		reduceView = (TextView)findViewById(R.id.jian);
		allPriceView = (TextView)findViewById(R.id.AllPrice);
		submitButton = (Button)findViewById(R.id.btnSubmit);
		remarkInput = (EditText)findViewById(R.id.etRequire);
		addressLayout = (LinearLayout)findViewById(R.id.lv_address);
		hasAddressLayout = (LinearLayout)findViewById(R.id.lv_hasAddress);
		menuListPanel = (LinearLayout)findViewById(R.id.key_list_panel);
		arriveTimeLayout = (LinearLayout)findViewById(R.id.lv_arriveTime);
		discountLayout = (LinearLayout)findViewById(R.id.lv_youhui);//优惠信息布局
		merchantId = getIntent().getStringExtra("merchantId");
		modelType = getIntent().getStringExtra("ModelType");
		minOrderFlag = getIntent().getStringExtra("IsZCHowMuchLess");
		// The ModelType and IsZCHowMuchLess extras must be present, because equals is called on
		// them and a missing extra would throw NullPointerException.
		if(modelType.equals("2")){
			arriveTimeLayout.setVisibility(View.GONE);
		}else{
			arriveTimeLayout.setVisibility(View.VISIBLE);
		}
		// The cart is read through the instance returned here, so the loop below throws if that
		// list screen has no live instance.
		cloudMenuList = ActivityCloudMenuList.getInstance();
		JSONArray builtJSONArray = new JSONArray();
		// Keeps each menu whose count is above 0 and replaces its AttrList with only the
		// attributes whose count is above 0. The put changes the object stored inside cartItems
		// itself. For example, a menu with count 2 and attribute counts [0,1,1] is kept with two
		// attributes.
		for (int i = 0; i < cloudMenuList.cartItems.length(); i++) {
			try {
				JSONArray menuList = cloudMenuList.cartItems.getJSONObject(
						i).getJSONArray("MenuList");
				for (int j = 0; j < menuList.length(); j++) {
					JSONObject object = menuList.getJSONObject(j);
					if (object.getInt("count") > 0) {
						totalGoodsCount += object.getInt("goodsNum");
						JSONArray ja = new JSONArray();
						for (int k = 0; k < object
								.getJSONArray("AttrList").length(); k++) {
							if (object.getJSONArray("AttrList")
									.getJSONObject(k).getInt("count") > 0) {
								ja.put(object.getJSONArray("AttrList")
										.getJSONObject(k));
							}
						}
						object.put("AttrList", ja);
						builtJSONArray.put(object);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// With flag "1" the discount texts are always filled, but the layout is shown and Jian is
		// subtracted only when the total reaches Man. For example, a total of 50, Man 40 and Jian
		// 5 shows "45.0元". A non-numeric Man or Jian throws NumberFormatException.
		if(minOrderFlag.equals("1")){//判断是否 有 满减的优惠信息
		    discountDescription = getIntent().getStringExtra("YHDescription");//优惠描述
			minAmount = getIntent().getStringExtra("Man");//起点价格
			reduceAmount = getIntent().getStringExtra("Jian");//优惠几元
			discountView.setText(discountDescription);
			discountPriceView.setText("优惠"+reduceAmount+"元");
			reduceView.setText("-"+reduceAmount);
			if(MenuListAdapter.totalPrice>= Double.parseDouble(minAmount)){
			   //有优惠信息
				discountLayout.setVisibility(View.VISIBLE);//显示优惠信息布局
				allPriceView.setText(MenuListAdapter.totalPrice - Double.parseDouble(reduceAmount) + "元");
			}else{
				allPriceView.setText(MenuListAdapter.totalPrice+"元");
			}
		}else{
			allPriceView.setText(MenuListAdapter.totalPrice+"元");
		}

		
		// The count comes from goodsNum, while the totals use the static totalPrice kept by
		// MenuListAdapter.
		goodsCountView.setText("共有" + totalGoodsCount + "件商品");
		totalPriceView.setText("合计:" +  MenuListAdapter.totalPrice +"元");
		renderMenu(builtJSONArray);
		addressLayout.setOnClickListener(new AddressSelectListener(this));
		arriveTimeLayout.setOnClickListener(new DeliveryTimeListener(this));
		submitButton.setOnClickListener(new SubmitOrderListener(this));
		// The delivery-time task receives a single empty string as its argument.
		new LoadPeiSongTimeTask(this, (byte) 0).execute(new String[]{""});
	}

	// Maps a flat row index to "menuIndex,attrIndex"; a menu without attributes takes one row
	private static String locateAttrEntry(JSONArray menuList, int flatIndex) {
		// The first pass counts rows with the same rule as renderMenu, and any index at or past
		// that count returns null. A menu without an AttrList key makes getJSONArray throw, so it
		// is skipped in both passes and the indices stay consistent. For example, AttrList lengths
		// [0,3,2] give 6 rows, and flatIndex 2 maps to "1,1".
		int total = 0;
		if (menuList != null && menuList.length() != 0) {
			for (int i = 0; i < menuList.length(); i++) {
				try {
					JSONArray attrList = menuList.getJSONObject(i)
							.getJSONArray("AttrList");
					if (attrList == null || attrList.length() == 0)
						total++;
					else
						total += attrList.length();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		if (flatIndex >= total)
			return null;
		int subtotal = 0;
		for (int i = 0; i < menuList.length(); i++) {
			try {
				JSONArray attrList = menuList.getJSONObject(i).getJSONArray(
						"AttrList");
				int groupLength = 0;
				if (attrList == null || attrList.length() == 0)
					groupLength = 1;
				else
					groupLength = attrList.length();
				if (flatIndex - subtotal < groupLength)
					return i + "," + (flatIndex - subtotal);
				subtotal += groupLength;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	static void showTimeDialog(ActivityMenuWaimaiOrder order, JSONArray timeList) {
		// The dialog is skipped when the activity is finishing, because showing a dialog on a
		// closing window can fail.
		if (!order.activity.isFinishing()) {
			LinearLayout layout = (LinearLayout) LayoutInflater.from(order)
					.inflate(R.layout.activity_select_address, null);
			Dialog dialog = new AlertDialog.Builder(order.activity).create();
			dialog.show();
			dialog.getWindow().setContentView(layout);
			ListView listView = (ListView) layout.findViewById(R.id.listView);
			((TextView) layout.findViewById(R.id.txtTitle)).setText("今天");
			// The time list adapter is kept in the addressAdapter field, so other code of this
			// class can reach it through the activity.
			order.addressAdapter = new TimeListAdapter(order, order, timeList, (byte) 0);
			listView.setAdapter(order.addressAdapter);
			order.addressAdapter.notifyDataSetChanged();
			listView.setOnItemClickListener(new TimeItemClickListener(order, dialog));
		}
	}

	/**
	 * Reuses the transaction dialog layout as a delete confirmation: the title names the menu, and
	 * the menu and its position go to RemoveGoodListener.
	 */
	static void showDeleteDialog(ActivityMenuWaimaiOrder order, JSONObject menu, int position) {
		try {
			LinearLayout layout = (LinearLayout) LayoutInflater.from(order.activity)
					.inflate(R.layout.context_card_transcation_dialog, null);
			Dialog dialog = new AlertDialog.Builder(order.activity).create();
			dialog.setCancelable(false);
			dialog.show();
			dialog.getWindow().setContentView(layout);
			TextView titleView = (TextView) layout.findViewById(R.id.title);
			TextView mctView = (TextView) layout.findViewById(R.id.alert_mct);
			TextView shopView = (TextView) layout.findViewById(R.id.alert_shop);
			TextView moneyView = (TextView) layout.findViewById(R.id.alert_money);
			layout.findViewById(R.id.view);
			Button submit = (Button) layout.findViewById(R.id.btn_submit);
			Button cancel = (Button) layout.findViewById(R.id.btn_cancel);
			titleView.setText("确定要删除" + menu.getString("MenuName") + "?");
			mctView.setVisibility(View.GONE);
			shopView.setVisibility(View.GONE);
			moneyView.setVisibility(View.GONE);
			cancel.setText("取消");
			submit.setText("确定");
			submit.setOnClickListener(new RemoveGoodListener(order, menu, position, dialog));
			cancel.setOnClickListener(new DismissDialogListener7(order, dialog));
		} catch (JSONException e) {
			ToastUtil.show(order.activity, e.getMessage());
		}
	}

	void renderMenu(JSONArray menuList) {
		// Existing rows are cleared first, so calling this again rebuilds the panel instead of
		// adding duplicate rows.
		menuListPanel.removeAllViews();
		// Counts rows with the same rule as locateAttrEntry, so every index in the loop below maps
		// to a menu and attribute.
		int total = 0;
		if (menuList == null || menuList.length() == 0) {
			total = 0;
		} else {
			for (int i = 0; i < menuList.length(); i++) {
				try {
					JSONArray attrList = menuList.getJSONObject(i)
							.getJSONArray("AttrList");
					if (attrList == null || attrList.length() == 0)
						total++;
					else
						total += attrList.length();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		for (int i = 0; i < total; i++) {
			try{
				// The string is split into the menu index and the attribute index j, and j is 0
				// for a menu without attributes.
				String[] locateResult = locateAttrEntry(menuList, i)
						.split(",");
				int index = Integer.parseInt(locateResult[0]);
				int j = Integer.parseInt(locateResult[1]);
				JSONObject jObj = menuList.getJSONObject(index);

				View convertView = LayoutInflater.from(this).inflate(
						R.layout.activity_menu_waimai_order_item, null);
				TextView txtKeyValue = (TextView) convertView
						.findViewById(R.id.mctName);
				TextView txtPrice = (TextView) convertView
						.findViewById(R.id.price);
				TextView txtValue = (TextView) convertView
						.findViewById(R.id.txtValue);
				EditText txtNumber = (EditText) convertView
						.findViewById(R.id.menuNumber);
				Button minus = (Button) convertView
						.findViewById(R.id.btnMinus);
				ImageView logo = (ImageView) convertView
						.findViewById(R.id.menuLogo);
				Button add = (Button) convertView.findViewById(R.id.btnPlus);

				txtKeyValue.setText(jObj.getString("MenuName"));
				String price = jObj.getString("MenuPrice");
				txtPrice.setText(price+"元");
				// For a menu with attributes, the values of attribute j are joined with commas,
				// but only if that attribute's count is above 0; otherwise the text stays empty.
				// For example, values A and B give "A,B".
				String temp = "";
				if (jObj.getJSONArray("AttrList") == null
						|| jObj.getJSONArray("AttrList").length() == 0) {
				} else {
					Log.d(logTag, "j:" + j);
					for (int valueIndex = 0; valueIndex < jObj.getJSONArray("AttrList")
							.getJSONObject(j).getJSONArray("ValueList")
							.length(); valueIndex++) {
						JSONObject valueItem = jObj.getJSONArray("AttrList")
								.getJSONObject(j)
								.getJSONArray("ValueList").getJSONObject(valueIndex);
						if (jObj.getJSONArray("AttrList").getJSONObject(j)
								.getInt("count") <= 0)
							;
						else if (valueIndex < jObj.getJSONArray("AttrList")
								.getJSONObject(j).getJSONArray("ValueList")
								.length() - 1) {
							temp = temp + valueItem.getString("Value") + ",";
						} else {
							temp = temp + valueItem.getString("Value");
						}
					}
				}
				txtValue.setText(temp);
				// A menu without attributes shows its quantity and the minus button only when its
				// count is above 0, and the shown number is goodsNum. An attribute row always
				// shows them, with that attribute's count.
				if (jObj.getJSONArray("AttrList") == null
						|| jObj.getJSONArray("AttrList").length() == 0) {
					if (jObj.getInt("count") > 0) {
						txtNumber.setVisibility(View.VISIBLE);
						minus.setVisibility(View.VISIBLE);
						txtNumber.setText(jObj.getInt("goodsNum") + "");
					} else {
						txtNumber.setVisibility(View.GONE);
						minus.setVisibility(View.GONE);
					}
				} else {
					txtNumber.setVisibility(View.VISIBLE);
					minus.setVisibility(View.VISIBLE);
					txtNumber.setText(jObj.getJSONArray("AttrList")
							.getJSONObject(j).getInt("count") + "");
				}
				String logo_url = jObj.getString("MenuImage");
				logo.setScaleType(ScaleType.FIT_XY);
				ImageLoader2.getInstance(activity).displayImage(logo,logo_url,  
						R.drawable.invite_reg_no_photo, 10);
				// Both listeners get this row's views, its price and the attribute index, and the
				// minus listener also gets the menu index, so each button acts on its own row.
				add.setOnClickListener(new AddCountListener(this,
						txtNumber, minus, price, jObj, j));
				minus.setOnClickListener(new SubtractCountListener(this,
						jObj, txtNumber, minus, price, j, index));
				menuListPanel.addView(convertView);
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String addressString = null;
		// data can be null when the picked screen returns without an Intent, and the address then
		// stays unset.
		if (data != null)
			addressString = data.getStringExtra("address");
		try {
			// Only request 101 with a non-empty address string updates the block, and this
			// switches the view from the no-address text to the filled address.
			if (requestCode == 101 && addressString != null && !addressString.equals("")) {
				hasAddressLayout.setVisibility(View.VISIBLE);
				noAddressView.setVisibility(View.GONE);
				JSONObject address = new JSONObject(addressString);
				addressId = address.getString("AddressID");
				contactNameView.setText(address.getString("LinkName"));
				contactPhoneView.setText(address.getString("LinkPhone"));
				// The full address joins province, city, area and street with no separators
				// between them.
				addressView.setText(address.getString("ProvinceName") + address.getString("CityName") + address.getString("AreaName") + address.getString("Address"));				
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
