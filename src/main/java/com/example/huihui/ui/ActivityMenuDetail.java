/*
 * Shows a swipeable page for each menu item of a cloud menu, opened at the tapped position.
 * onCreate parses the menu JSON from the intent and inflates one page per item with its name,
 * price, description, picture and quantity controls. The pages are handed to MenuPagerAdapter.
 * MenuDetailPageChangeListener, built in the constructor, follows page changes. On back, the
 * shared child adapter of ActivityCloudMenuList is reloaded from its cart data before this screen
 * finishes.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.huihui.adapter.CloudMenuClassAdapter;
import com.example.huihui.util.ImageLoader2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云菜单详情
 */

public class ActivityMenuDetail extends BaseActivity {
	private ViewPager viewPager; // android-support-v4中的滑动组件
	private MenuPagerAdapter pagerAdapter;
	Activity activity = this;
	private OnPageChangeListener pageChangeListener;
	private RelativeLayout mainLayout;

	private ArrayList<View> pageViews = null;

	TextView selectText;
	/**
	 * This is the page shown first, taken from the position extra (default 0), and it drives the
	 * n/total label.
	 */
	int selectedIndex;
	ActivityCloudMenuList cloudMenuList;
	JSONArray menuList;
	private String menuJson;
	int menuId;
	

	/**
	 * The page-change listener is built in the constructor, before onCreate runs, so it already
	 * exists when the ViewPager is wired.
	 */
	public ActivityMenuDetail() {
		pageChangeListener = new MenuDetailPageChangeListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_menu_detail);
		cloudMenuList = ActivityCloudMenuList.getInstance();
		selectedIndex = getIntent().getIntExtra("position", 0);
		menuJson = getIntent().getStringExtra("menu");
		try {
			// A menu extra that is not a valid JSON array leaves menuList null, and the length
			// call below then throws.
			menuList = new JSONArray(menuJson);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		mainLayout = (RelativeLayout) findViewById(R.id.main);
		mainLayout.setBackgroundColor(0xB0000000); // 半透明黑色背景
		
		selectText = (TextView) findViewById(R.id.txtSelect);
		// The position is shown 1-based, e.g. index 0 of 5 items reads 1/5.
		selectText.setText((selectedIndex + 1) + "/" + menuList.length());

		viewPager = (ViewPager) findViewById(R.id.order_page);
		viewPager.setOnPageChangeListener(pageChangeListener);

		// There is one page per item; an item missing a field is logged and skipped, so pages line
		// up with menuList indexes only when every item parses, and pageViews stays null if the
		// array is empty.
		for (int i = 0; i < menuList.length(); i++) {
			try {
				final JSONObject  order = menuList.getJSONObject(i);
							
				try {
					if (pageViews == null) {
						pageViews = new ArrayList<View>();
					}
					
					View view = LayoutInflater.from(this).inflate(R.layout.activity_order_menu_detail_item, null);
					LinearLayout layout = (LinearLayout) view.findViewById(R.id.view);
					ImageView pic = (ImageView) view.findViewById(R.id.ivPicture);
					ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
					TextView menuName = (TextView) view.findViewById(R.id.menuName);
					TextView price = (TextView) view.findViewById(R.id.price);
					final Button btnMinus = (Button) view.findViewById(R.id.btnMinus);
					final Button btnPlus = (Button) view.findViewById(R.id.btnPlus);
					final EditText etCount = (EditText) view.findViewById(R.id.menuNumber);
					TextView txtDetail = (TextView) view.findViewById(R.id.menuDetail);
					layout.setBackgroundColor(Color.TRANSPARENT);
					// Alpha 150 out of 255 makes the name background partly transparent.
					menuName.getBackground().setAlpha(150);
					menuName.setText(order.getString("MenuName"));
					// Home-delivery items also show the packing fee, e.g. MenuPrice 12 and
					// PackingPrice 1 read 12元(含打包费1元).
					if(order.getString("IsHomeDelivery").equals("1")){
						price.setText(order.getString("MenuPrice")+"元(含打包费"+order.getString("PackingPrice")+"元)");
					}else{
						price.setText(order.getString("MenuPrice")+"元");
					}
					txtDetail.setText(order.getString("Description"));

					pic.setScaleType(ScaleType.FIT_XY);
					
					String picture = order.getString("MenuImage");

					// The screen metrics are read again for every item.
					WindowManager wm = (WindowManager) activity.getSystemService(activity.WINDOW_SERVICE);
					DisplayMetrics mDisplayMetrics = new DisplayMetrics();
					wm.getDefaultDisplay().getMetrics(mDisplayMetrics);
					int width = mDisplayMetrics.widthPixels;// 屏幕宽度
					int wh = width - 40;

					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pic.getLayoutParams();
					// The picture height is the screen width minus 80 pixels in total, e.g. a
					// width of 1080 gives 1000.
					layoutParams.height = wh - 40;

					pic.setLayoutParams(layoutParams);

					pic.setScaleType(ScaleType.FIT_XY);
					//图片
					if (!picture.equals("")) {
						ImageLoader2.getInstance(activity).displayImage(pic, picture,	R.drawable.invite_reg_no_photo);
					}
					pic.setOnClickListener(new MenuDetailBackListener(this));
					ivClose.setOnClickListener(new MenuDetailConfirmListener(this));
					
					
					//菜单数量
					if (order.getInt("count")>0){
						etCount.setVisibility(view.VISIBLE);
						btnMinus.setVisibility(view.VISIBLE); 					
						etCount.setText(order.getInt("goodsNum")+"");
					}else {
						etCount.setVisibility(view.GONE);
						btnMinus.setVisibility(view.GONE);
					}

					// The add listener gets this item's JSON and its quantity views; the minus
					// button gets MenuDetailCloseListener with only the activity.
					btnPlus.setOnClickListener(new MenuItemAddListener(this,order,etCount,btnMinus));
					btnMinus.setOnClickListener(new MenuDetailCloseListener(this));

					pageViews.add(view);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}


		pagerAdapter = new MenuPagerAdapter(this, pageViews);
		viewPager.setAdapter(pagerAdapter);
		
		// This is set after the adapter so the pager opens on the tapped item.
		viewPager.setCurrentItem(selectedIndex);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every back event is consumed here; only the first down press, with no repeat, reloads
		// the list and finishes.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {

				try {
					// ActivityCloudMenuList.childAdapter is given the MenuList of the cartItems
					// entry at CloudMenuClassAdapter.selectedPosition; a failure is only logged,
					// and the screen still finishes.
					ActivityCloudMenuList.childAdapter.setMenuList(ActivityCloudMenuList.cartItems.getJSONObject(CloudMenuClassAdapter.selectedPosition).getJSONArray("MenuList"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
}
