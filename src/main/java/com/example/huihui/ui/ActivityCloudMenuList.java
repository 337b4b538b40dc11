/*
 * Shows an ordering screen whose mode onCreate picks from intent extras. With ModelType "2" it
 * loads the merchant's dishes directly. Otherwise it settles on one shop first, through a shop
 * choice dialog, the only entry in the shop list, or a service choice dialog, and then loads that
 * shop's info. Categories and dishes fill two list views backed by static adapters, and cart items
 * live in a static JSONArray, so other classes reach this screen through those fields and
 * getInstance(). Static helpers build the after-order payment prompt and the phone-call prompt,
 * and hand the button clicks to listener classes that receive this activity.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.huihui.adapter.CloudMenuClassAdapter;
import com.example.huihui.adapter.MenuListAdapter;
import com.example.huihui.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCloudMenuList extends BaseActivity {
	/**
	 * Reference to this activity, used as the Context when the static dialog helpers are given an
	 * instance.
	 */
	Activity activity = this;
	ListView rootListView;
	ListView childListView;
	/**
	 * Static and replaced in each onCreate, so these always point at the adapters of the most
	 * recently created screen.
	 */
	public static CloudMenuClassAdapter rootAdapter;
	public static MenuListAdapter childAdapter;
	CartHelper cartHelper;
	JSONArray rootItems = new JSONArray();
	JSONArray childItems = new JSONArray();

	/**
	 * Static, so the cart outlives any single instance of this screen.
	 */
	public static JSONArray cartItems = new JSONArray();

	JSONArray shops;

	LinearLayout listLayout;
	public LinearLayout bottomLayout;
	private Button submitButton;
	private Button orderButton;
	private Button addButton;

	String modelType;
	public TextView totalPriceView;

	String shopName;
	public TextView noMenuView;
	public TextView noAllMenuView;
	static String TAG = "ActivityCloudMenuList";

	private AlertDialog.Builder dialogBuilder;

	String mctShopId;

	private View classBottomView;

	String fullAmount, reduceAmount;
	
	String discountDescription;
	public TextView youhuiView;
	
	public TextView shopAddressView;
	public TextView phoneView;
	
	/**
	 * Set in onCreate. getInstance returns the last created screen, or null if none has been
	 * created yet.
	 */
	private static ActivityCloudMenuList instance = null;
	
	JSONObject orderJson = new JSONObject();

	String isSelectSeat;
	JSONArray shopList;
	String merchantId;
	String orderType;
	private String shopListJson;
	String isZcWaiMai;

	public static ActivityCloudMenuList getInstance() {
		if (instance != null) {
			return instance;
		}
		return null;
	}

	// 下单成功后选择立即支付或现场支付
	static void showPaymentDialog(ActivityCloudMenuList list, String orderNo) {
		// Reuses the transaction dialog layout, hides its merchant, shop and amount rows and
		// relabels the buttons. The dialog can't be cancelled, so the user must pick pay now or
		// pay on site. Both listeners get the dialog and the order number.
		LinearLayout layout = (LinearLayout) LayoutInflater.from(list).inflate(
				R.layout.context_card_transcation_dialog, null);
		Dialog dialog = new AlertDialog.Builder(list.activity).create();
		dialog.setCancelable(false);
		dialog.show();
		// The content view is set after show(), because showing an AlertDialog installs its own
		// layout, which would replace a view set earlier.
		dialog.getWindow().setContentView(layout);
		TextView titleView = (TextView) layout.findViewById(R.id.title);
		TextView mctView = (TextView) layout.findViewById(R.id.alert_mct);
		TextView shopView = (TextView) layout.findViewById(R.id.alert_shop);
		TextView moneyView = (TextView) layout.findViewById(R.id.alert_money);
		Button confirmButton = (Button) layout.findViewById(R.id.btn_submit);
		Button cancelButton = (Button) layout.findViewById(R.id.btn_cancel);
		mctView.setVisibility(View.GONE);
		shopView.setVisibility(View.GONE);
		moneyView.setVisibility(View.GONE);
		titleView.setText("您已下单成功");
		confirmButton.setText("立即支付");
		cancelButton.setText("现场支付");
		confirmButton.setOnClickListener(new OrderPayClickListener(list, orderNo,
				dialog));
		cancelButton.setOnClickListener(new OrderSuccessClickListener(list,
				dialog, orderNo));
	}

	// 显示号码并询问是否拨打
	static void showCallDialog(ActivityCloudMenuList list, String phone) {
		// Same layout and setup as the payment dialog, but the title shows the phone number. The
		// confirm button hands the number to CallPhoneClickListener.
		LinearLayout layout = (LinearLayout) LayoutInflater.from(list).inflate(
				R.layout.context_card_transcation_dialog, null);
		Dialog dialog = new AlertDialog.Builder(list.activity).create();
		dialog.setCancelable(false);
		dialog.show();
		dialog.getWindow().setContentView(layout);
		TextView titleView = (TextView) layout.findViewById(R.id.title);
		TextView mctView = (TextView) layout.findViewById(R.id.alert_mct);
		TextView shopView = (TextView) layout.findViewById(R.id.alert_shop);
		TextView moneyView = (TextView) layout.findViewById(R.id.alert_money);
		Button confirmButton = (Button) layout.findViewById(R.id.btn_submit);
		Button cancelButton = (Button) layout.findViewById(R.id.btn_cancel);
		mctView.setVisibility(View.GONE);
		shopView.setVisibility(View.GONE);
		moneyView.setVisibility(View.GONE);
		titleView.setText(phone);
		confirmButton.setText("拨打");
		cancelButton.setText("取消");
		confirmButton.setOnClickListener(new CallPhoneClickListener(list,
				dialog, phone));
		cancelButton.setOnClickListener(new CloudMenuListDismissListener(list,
				dialog));
	}

	protected final void showShopDialog(JSONArray jsonArray) {
		try {
			dialogBuilder = new AlertDialog.Builder(activity);
			// Labels come from MctShopName in array order, so the tapped index matches the same
			// entry of jsonArray given to ShopChoiceClickListener. If any entry lacks a name, the
			// JSON error is shown as a toast and no dialog appears.
			String[] items = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject itemObj = jsonArray.getJSONObject(i);
				items[i] = itemObj.getString("MctShopName");
			}
			dialogBuilder.setTitle("请选择店铺");
			dialogBuilder.setCancelable(false);
			dialogBuilder.setItems(items, new ShopChoiceClickListener(this,
					jsonArray));
			dialogBuilder.setNegativeButton("返回", new DialogDismissListener(
					this));
			dialogBuilder.create().show();
		} catch (JSONException e) {
			ToastUtil.show(activity, e.getMessage());
		}
	}

	public MenuSelectPopup orderPopup;

	public final void showOrderPopup() {
		// Kept in a field so other classes can reach the open popup. It is anchored to the bottom
		// of the root view R.id.main.
		orderPopup = new MenuSelectPopup(this, this);
		orderPopup.showAtLocation((View) findViewById(R.id.main),
				Gravity.BOTTOM, 0, 0);
	}

	// 加载店铺信息
	public final void loadShopInfo() {
		// In onCreate, mctShopId is set before this is called.
		new CloudMenuListTask(this, (byte) 0).execute("");
	}

	// 云点单读取菜品
	public final void loadMenuByMerchant() {
		new CloudMenuListTask3(this).execute("");
	}

	public final void loadCategories() {
		new CloudMenuListTask2(this, (byte) 0).execute();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_menu);
		initTitleBar();
		initBackButton();
		initHomeButton();

		// Assigned before any loading starts, so the tasks and listeners created below can already
		// find this screen through getInstance().
		instance = this;

		// Clears the static running total left over from any earlier screen.
		MenuListAdapter.totalPrice = 0;

		// Inflated early because its add button is wired below and the view becomes the footer of
		// the category list.
		classBottomView = LayoutInflater.from(this).inflate(
				R.layout.activity_order_menu_class_bottom, null);

		shopListJson = getIntent().getStringExtra("shopList");
		isSelectSeat = getIntent().getStringExtra("IsSelectSeat");
		merchantId = getIntent().getStringExtra("merchantId");// 商家编号
		discountDescription = getIntent().getStringExtra("YHDescription");
		isZcWaiMai = getIntent().getStringExtra("IsZCWaiMai");
		modelType = getIntent().getStringExtra("ModelType");

		fullAmount = getIntent().getStringExtra("Man");
		reduceAmount = getIntent().getStringExtra("Jian");

		try {
			// If the extra can't be parsed, shopList stays null.
			shopList = new JSONArray(shopListJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// ModelType "2" gives orderType "1" and the merchant menu. Otherwise IsSelectSeat "0"
		// gives orderType "2" and the shop path. Failing that, IsZCWaiMai "1" opens the service
		// dialog with orderType not set here, and anything else takes the same shop path.
		if (modelType.equals("2")) {// 云点单
			orderType = "1";
			loadMenuByMerchant();
		} else {
			if (isSelectSeat.equals("0")) {
				orderType = "2";
				// With more than one shop the user picks from a dialog. With one shop its
				// MctShopID is taken directly and its info is loaded without asking.
				if (shopList.length() > 1) {
					showShopDialog(shopList);
				} else {
					try {
						mctShopId = shopList.getJSONObject(0).getString(
								"MctShopID");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					loadShopInfo();
				}
			} else {
				if (isZcWaiMai.equals("1")) {// 支持外卖
					// No dialog is shown while the activity is finishing, since showing one on a
					// finishing activity fails.
					if (!activity.isFinishing()) {
						LayoutInflater inflater = LayoutInflater.from(this);
						final View mview = inflater.inflate(
								R.layout.context_service_dialog, null);
						AlertDialog waiMaiDialog = new AlertDialog.Builder(
								activity).create();
						waiMaiDialog.setCancelable(false);
						waiMaiDialog.show();
						Window window = waiMaiDialog.getWindow();

						window.setContentView(mview);
						mview.findViewById(R.id.title);

						ImageView ivDeliverGoods = (ImageView) mview
								.findViewById(R.id.ivDeliverGoods);
						ImageView ivOrder = (ImageView) mview
								.findViewById(R.id.ivOrder);
						Button btnCancel = (Button) mview
								.findViewById(R.id.btn_cancel);

						// The delivery image, the order image and the cancel button each go to
						// their own listener, and each listener gets the dialog so it can close
						// it.
						ivDeliverGoods
								.setOnClickListener(new CloudMenuClickListener(
										this, waiMaiDialog));

						ivOrder.setOnClickListener(new ShopSelectClickListener(
								this, waiMaiDialog));
						
						btnCancel.setOnClickListener(new CloseMenuDialogListener(this, waiMaiDialog));
					}
				} else {
					orderType = "2";
					if (shopList.length() > 1) {
						showShopDialog(shopList);
					} else {
						try {
							mctShopId = shopList.getJSONObject(0).getString(
									"MctShopID");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						loadShopInfo();
					}
				}
			}
		}

		totalPriceView = (TextView) findViewById(R.id.totalPrice);
		noAllMenuView = (TextView) findViewById(R.id.txtNoAllMenu);
		noMenuView = (TextView) findViewById(R.id.txtNoMenu);
		youhuiView = (TextView) findViewById(R.id.txtYouhui);
		shopAddressView = (TextView) findViewById(R.id.shopAddress);
		phoneView = (TextView) findViewById(R.id.phone);
		
		phoneView.setOnClickListener(new CloudMenuSearchListener(this));
		
	    // The discount line appears only when the description is neither null nor empty.
	    if (discountDescription != null && !discountDescription.equals("")) {
	    	youhuiView.setVisibility(View.VISIBLE);
	    	youhuiView.setText(discountDescription);
	    } else {
	    	youhuiView.setVisibility(View.GONE);
	    }
		
		
		listLayout = (LinearLayout) findViewById(R.id.lv_list);
		bottomLayout = (LinearLayout) findViewById(R.id.lv_bottom);

		addButton = (Button) classBottomView.findViewById(R.id.btnClassMenuAdd);
		// This add button sits in the footer of the category list, not in the main layout.
		addButton.setOnClickListener(new MerchantGoodsClickListener2(this));

		submitButton = (Button) findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(new CloudMenuOrderListener(this));

		orderButton = (Button) findViewById(R.id.btnOrder);
		orderButton.setOnClickListener(new CloudMenuOrderClickListener(this));

		rootListView = (ListView) findViewById(R.id.rootcategory);
		rootAdapter = new CloudMenuClassAdapter(activity);
		// The footer is added before setAdapter, because older Android versions reject
		// addFooterView once an adapter is set.
		rootListView.addFooterView(classBottomView);
		rootListView.setAdapter(rootAdapter);

		childListView = (ListView) findViewById(R.id.childcategory);
		childAdapter = new MenuListAdapter(ActivityCloudMenuList.this);

		childListView.setAdapter(childAdapter);

		// Static selection shared with the adapter, reset so the first category starts selected.
		CloudMenuClassAdapter.selectedPosition = 0;

		// Category taps and dish taps go to separate listeners.
		rootListView.setOnItemClickListener(new CloudMenuItemClickListener(this));
		childListView
				.setOnItemClickListener(new CloudMenuItemClickListener2(this));

	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
