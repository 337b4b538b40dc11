/*
 * Shows the user's shopping cart in a pull-to-refresh XListView backed by OrderAdapter2, and keeps
 * references to a cart layout and an empty-cart layout. Data comes from CartLoadTask, which
 * loadCartData starts after showing a wait dialog. onResume, pull-to-refresh and load-more all go
 * through loadCartData; refresh resets pageIndex to 1 first, and load-more increments it first.
 * The select-all, delete, checkout and browse buttons delegate to listener classes. Tapping a row
 * opens MerchantGoodsDetail for that goods item, and the running total lives in the static
 * OrderAdapter2.totalPrice and is shown in priceSumView.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.R;
import com.example.huihui.adapter.OrderAdapter2;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class ShopCar extends BaseActivity implements AdapterView.OnItemClickListener,LoadListener{
	Activity activity = this;
	/**
	 * Starts at 1; onRefresh resets it and onLoadMore advances it, both before calling
	 * loadCartData.
	 */
	int pageIndex = 1;
	LinearLayout cartLayout, emptyLayout;
	XListView listView;
	OrderAdapter2 cartAdapter;
	public TextView priceSumView;
	CheckBox selectAllBox;
	private ImageButton deleteButton,checkoutButton;//删除按钮
	private Button goButton;//购物车为空时，去逛逛╮(╯▽╰)╭买买买。。
	JSONArray cartItems;// 购物车商品信息
	String cartInfo;//待添加商品信息
	JSONArray allItems = new JSONArray();

	// 从服务器端加载购物车信息
	private void loadCartData() {
		DialogHelper.show2(activity, activity.getString(R.string.message_title_tip),
				activity.getString(R.string.message_wait_load_data));
		new CartLoadTask(this)
				.execute("");
	}

	@Override
	public final void onRefresh() {
		// 重置数据
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.setHeaderTime("刚刚");
		pageIndex = 1;
		loadCartData();
	}

	@Override
	public final void onLoadMore() {
		// 读取更多数据
		listView.finishLoadMore();
		pageIndex++;
		loadCartData();
	}
	
	//加载单个商品到购物车
		public final void loadItem(String productId,String merchantId){
			new CartAddTask(this).execute(new String[] { productId,merchantId });
			
		}
	
	@SuppressWarnings("unused")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_car);
		initTitleBar();
		initBackButton();
		initTitleBar();
		
		// The total is static, so it is zeroed here to drop any total left from an earlier visit
		// before rows load.
		OrderAdapter2.totalPrice = 0;

		cartLayout = (LinearLayout) findViewById(R.id.layout_ShopCar);
		emptyLayout = (LinearLayout) findViewById(R.id.layout_noShopCar);
		// 設定ListView
		listView = (XListView) findViewById(R.id.listView_record);
		listView.setPullLoadEnabled(true);
		listView.setPullRefreshEnabled(true);
		cartAdapter = new OrderAdapter2(this);

		listView.setRefreshListener(this);
		listView.setAdapter(cartAdapter);
		listView.setOnItemClickListener(this);
		
		priceSumView=(TextView) findViewById(R.id.price_sum);
		
		//全选按钮
		selectAllBox=(CheckBox) findViewById(R.id.ch_selectAll);
		selectAllBox.setOnCheckedChangeListener(new CartSelectAllListener(ShopCar.this));
		
		//删除按钮
		deleteButton=(ImageButton) findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(new CartDeleteClickListener(ShopCar.this));
		
		//结算按钮
		checkoutButton=(ImageButton) findViewById(R.id.btnJiesuan);
		checkoutButton.setOnClickListener(new CartCheckoutClickListener(ShopCar.this));
		
		//去逛逛按钮
		goButton=(Button) findViewById(R.id.btnGo);
		goButton.setOnClickListener(new CartBackClickListener(ShopCar.this));
	}
     
	//ListView 子项点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			//获得点击的对象
			JSONObject object=(JSONObject) cartAdapter.getItem(position-1);
			//获得要传递的重要参数，即商品id和商铺id
			NameValuePair param=new BasicNameValuePair("merchantGoodsId", object.getString("ServiceId"));
			NameValuePair param2=new BasicNameValuePair("merchantShopId",object.getString("MerchantShopId"));
			//启动商品详情界面
			NameValuePair param3=new BasicNameValuePair("infokey", "1");
			// Sends the goods id, the shop id and infokey "1" as the three launch parameters.
			ActivityLauncher.startWithParams(activity, MerchantGoodsDetail.class, param,param2,param3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
     

	@Override
	protected void onResume() {
		super.onResume();
		// 从服务器端加载购物车信息
		loadCartData();
	}
}
