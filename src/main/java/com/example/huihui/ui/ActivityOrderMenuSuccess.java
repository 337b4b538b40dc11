/*
 * Shows the confirmation screen for a menu order. When the "infokey" extra is "0", the order is
 * loaded by its id through a background task; otherwise it is parsed straight from the JSON in the
 * "order" extra. In the parsed JSON, IsWaiMai picks the layout: reservation details (shop, arrival
 * time, address, and either the booker or the party size) or delivery details. onCreate also wires
 * the close and share listeners, builds the QQ and WeChat share clients, and writes the bundled
 * logo as a JPEG under external storage so sharing has an image file to point at. The static share
 * helpers each hand their bundle to a new thread.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.R;
import com.example.huihui.util.ToastUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点菜订单成功
 * 
 */
public class ActivityOrderMenuSuccess extends BaseActivity {
	/**
	 * Log tag; the logo-save failure below is logged under it.
	 */
	static String TAG = "ActivityOrderMenuSuccess";

	// 预订成功布局的控件

	// 预定人
	TextView orderPersonText;
	// 预约布局
	LinearLayout reservationLayout;
	// 外卖布局
	LinearLayout takeoutLayout;
	// 预订人名栏目
	TextView nameText;
	// 酒店名称
	TextView shopText;
	// 到店时间
	TextView dateText;
	// 酒店地址
	TextView addressText;
	// 收货人
	TextView linkNameText;
	// 联系电话
	TextView phoneText;
	// 配送时间
	TextView deliveryDateText;
	// 配送地址
	TextView deliveryAddressText;

	/**
	 * 关闭按钮
	 */
	private Button cancelButton;
	/**
	 * 分享按钮
	 */
	private Button shareButton;

	/**
	 * 外卖订单号
	 */
	String orderId;
	/**
	 * 点菜外卖订单json
	 */
	private String orderJson;

	/**
	 * infokey 参数
	 */
	private String infoKey;

	// ---------------------------------
	/** 订单详情地址 */
	String orderUrl;

	
	/* 分享用到的全局变量 */

	// 分享框
	ShareMenuPopup shareHelper;

	/* 全局变量 */

	/**
	 * Activity
	 */
	Activity activity = this;

	/** 
	 * QQ授权
	 */
	private com.tencent.connect.b.r qqApi;

	/** QQ分享处理 */
	com.tencent.connect.c.a_2 qqShareHandler = null;

	/** 分享标志 */
	int flag = 0;

	/** 微信分享接口 */
	IWXAPI wxApi;
	
	// IsSelectSeat 参数
	String selectSeatFlag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_menu_success);
		
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		shopText = (TextView) findViewById(R.id.txtShop);
		dateText = (TextView) findViewById(R.id.txtDate);
		orderPersonText = (TextView) findViewById(R.id.orderPeople);
		nameText = (TextView) findViewById(R.id.txtName);
		addressText = (TextView) findViewById(R.id.txtAddress);
		linkNameText = (TextView) findViewById(R.id.txtLinkName);
		phoneText = (TextView) findViewById(R.id.txtPhone);
		deliveryDateText = (TextView) findViewById(R.id.txtPeisongDate);
		deliveryAddressText = (TextView) findViewById(R.id.txtPeisongAddress);
		shareButton = (Button) findViewById(R.id.btnShare);
		cancelButton = (Button) findViewById(R.id.btnCancle);

		reservationLayout = (LinearLayout) findViewById(R.id.lv_yuyue);
		takeoutLayout = (LinearLayout) findViewById(R.id.lv_waimai);

		infoKey = getIntent().getStringExtra("infokey");
		orderId = getIntent().getStringExtra("orderId");
		
		selectSeatFlag = getIntent().getStringExtra("IsSelectSeat");

		// "0" means only an order id was passed, so the task fetches the order; this branch leaves
		// the layouts as they are here. Any other value means the whole order came in as JSON.
		if (infoKey.equals("0")) {
			// 根据订单号加载订单
			LoadOrderSuccessTask task = new LoadOrderSuccessTask(this, (byte) 0);
			task.execute(new String[] { orderId });
		} else {
			// 从传入的订单json显示
			try {
				orderJson = getIntent().getStringExtra("order");
				JSONObject order = new JSONObject(orderJson);
				// 0 为预约，1为外卖
				if (order.getString("IsWaiMai").equals("0")) {
					takeoutLayout.setVisibility(View.GONE);
					reservationLayout.setVisibility(View.VISIBLE);
					// With IsSelectSeat "0" the field shows the booker's LinkName. Any other value
					// relabels it as party size and shows CloudMenuPerson instead.
					if(selectSeatFlag.equals("0")){
						orderPersonText.setText("预订人");
						nameText.setText(order.getString("LinkName"));
					}
					else{
						orderPersonText.setText("预订人数");
						nameText.setText(order.getString("CloudMenuPerson"));
					}
					shopText.setText(order.getString("ShopName"));
					dateText.setText(order.getString("BookDateTime"));
					addressText.setText(order.getString("ShopAddress"));
				} else {
					takeoutLayout.setVisibility(View.VISIBLE);
					reservationLayout.setVisibility(View.GONE);
					linkNameText.setText(order.getString("LinkName"));
					phoneText.setText(order.getString("LinkPhone"));
					deliveryDateText.setText(order.getString("PeiSongTime"));
					deliveryAddressText.setText(order.getString("Address"));
				}
			} catch (JSONException e) {
				// A missing key or malformed JSON stops filling at the failing field. Fields
				// already set keep their text, and the exception message is shown as a toast.
				ToastUtil.show(activity, e.getMessage());
			}

		}

		// Base of the order-detail link; it ends in "orderid=", so an order id must be appended to
		// make a usable link.
		orderUrl = "http://m.orderapp.example/diandan/OrderDetail.aspx?orderid=";

		cancelButton.setOnClickListener(new CloseClickListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this));

		// 初始化QQ客户端
		qqApi = com.tencent.connect.b.r.a("YOUR_QQ_APP_ID", this.getApplicationContext());

		// Built after qqApi because it is constructed from a value taken from qqApi.
		qqShareHandler = new com.tencent.connect.c.a_2(activity, qqApi.a());// QQ分享处理器

		qqAuth = com.tencent.tauth.c_2.a("YOUR_QQ_APP_ID", this
				.getApplicationContext());

		// 微信分享
		wxApi = WXAPIFactory.createWXAPI(this.getApplicationContext(),
				"YOUR_WECHAT_APP_ID", false);

		// 获取logo
		Bitmap thumb = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.lianjie);

		// 将logo保存为图片文件
		String shareImagePath = shareLogoPath;
		// The folder is created first because createNewFile below throws IOException when the
		// parent directory is missing.
		File cacheDirFile = new File(cacheDir); // 图片保存文件夹
		if (!cacheDirFile.exists()) {
			cacheDirFile.mkdirs();
		}
		File shareImageFile = new File(shareImagePath); // 图片保存文件
		// 先删除之前保存的图片
		if (shareImageFile.exists()) {
			// Any earlier file is removed, so the logo is rewritten from the current drawable each
			// time this screen is created.
			shareImageFile.delete();
		}
		// 保存图片
		try {
			shareImageFile.createNewFile();
			FileOutputStream fileOutputStream = new FileOutputStream(
					shareImageFile);
			// JPEG at quality 100, the maximum. If any step here throws, the failure is only
			// logged and the share image may be absent or incomplete.
			thumb.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (IOException e) {
			Log.e(TAG, "保存图片失败", e);
		}

	}

	// -------------------------------------分享↓--------------------------------------

	/** 生成带时间戳的标识 */
	static String buildTransaction(String type) {
		// Unique only to the millisecond: type "img" at 12345 ms yields "img12345", and a null
		// type yields just "12345".
		return type == null ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/** 在子线程中执行分享 */
	static void doShareToQQ(ActivityOrderMenuSuccess success, Bundle params) {
		// Each call starts a fresh thread, so the share runs off the UI thread.
		new Thread(new QqShareRunnable3(success, params)).start();
	}

	/** 在子线程中执行分享 */
	static void doShareToQzone(ActivityOrderMenuSuccess success, Bundle params) {
		// Same threading as the QQ share: one new thread per call.
		new Thread(new ZoneShareRunnable2(success, params)).start();
	}

	/**
	 * QQ接口实例
	 */
	com.tencent.tauth.c_2 qqAuth;
	
	/** 分享私有文件夹 */
	public static final String cacheDir = Environment
			.getExternalStorageDirectory() + "/orderapp/CacheDir";
	/** 默认分享图片 */
	public static final String shareLogoPath = cacheDir + "/shareLogo.jpg";

	
}
