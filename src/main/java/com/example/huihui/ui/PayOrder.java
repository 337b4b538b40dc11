/*
 * Pays for one or more orders passed as a JSON array string in the "orderList" extra. onCreate
 * parses the array, collects each OrderId and builds a title from the first item's ServiceName. It
 * renders one row per order, joins the ids with commas into orderIdsText and starts
 * MemberBalanceTask with that string. The pay, recharge and forgot-password buttons and the three
 * payment-method checkboxes each get a listener class that receives this activity. Those classes
 * share state through the package-visible fields such as passwordInput, passwordPanel, title,
 * description and test. launchPayPlugin sends a payload to the UnionPay plugin and routes the
 * result to PayResultHandler.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.util.ImageLoader2;
import com.example.huihui.util.WeixinPayHelper;
import com.unionpay.upomp.lthj.util.PluginHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayOrder extends BaseActivity {

	Activity context = this;
	TextView priceSumView;
	TextView balanceView;
	TextView gradeView;
	TextView totalPriceView;
	EditText passwordInput;
	private Button payButton;
	private Button rechargeButton;
	private Button forgetPasswordButton;
	private LinearLayout keyListPanel;
	LinearLayout passwordPanel;
	CheckBox yinlianCheckBox;
	CheckBox huihuiCheckBox;
	CheckBox weixinCheckBox;
	private String orderList;

	private JSONArray orders;
	String description;
	Boolean test;
	String title;
	private List<String> orderIds = new ArrayList<String>();
	String orderIdsText;
	WeixinPayHelper imageLoader;
	private void renderOrderItems(JSONArray orders) {
		// Clearing first means a second call replaces the rows instead of appending duplicates.
		keyListPanel.removeAllViews();
		for (int i = 0; i < orders.length(); i++) {
			// Each item needs ServiceName, Price, Amount and ServiceLog. A missing key throws
			// inside this try, so that row is never added to the panel and the loop moves on to
			// the next item.
			try {
				JSONObject service = orders.getJSONObject(i);
				// Inflating with a null parent ignores the item root's layout params; addView then
				// gives the row default LinearLayout params.
				View itemView = LayoutInflater.from(this).inflate(
						R.layout.order_pay_item, null);
				ImageView goodsLogo = (ImageView) itemView
						.findViewById(R.id.goodsLogo);
				TextView goodsName = (TextView) itemView
						.findViewById(R.id.goodsName);
				TextView priceView = (TextView) itemView
						.findViewById(R.id.price);
				TextView goodsNumView = (TextView) itemView
						.findViewById(R.id.goods_num);
				goodsName.setText(service.getString("ServiceName"));
				priceView.setText(service.getString("Price"));
				goodsNumView.setText(service.getString("Amount"));
				String logoUrl = service.getString("ServiceLog");
				goodsLogo.setScaleType(ScaleType.FIT_XY);
				ImageLoader2.getInstance(context).displayImage(goodsLogo, logoUrl, R.drawable.invite_reg_no_photo);
				keyListPanel.addView(itemView);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	public final void launchPayPlugin(Activity activity, String data) {		
		// getBytes() with no charset uses the platform default, UTF-8 on Android.
		byte[] xml = data.getBytes();
		Bundle bundle = new Bundle();
		Handler 	handler = new PayResultHandler(this);
		
		bundle.putByteArray("xml", xml);
	
		bundle.putString("action_cmd", "cmd_pay_plugin");
		// test is a boxed Boolean and is unboxed here, so it must be set before this call.
		bundle.putBoolean("test", test); //是否为银联正式环境,   true - 为测试环境, false - 为正式环境
		PluginHelper.LaunchPlugin(activity, handler, bundle);
		
	
}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_pay);
		initTitleBar();
		initBackButton();
		initHomeButton();
		priceSumView = (TextView) findViewById(R.id.price_sum);
		balanceView = (TextView) findViewById(R.id.balance);
		gradeView = (TextView) findViewById(R.id.get_grade);
		totalPriceView = (TextView) findViewById(R.id.price_heji);
		passwordInput = (EditText) findViewById(R.id.input_pay_password);
		payButton = (Button) findViewById(R.id.btnPay);
		rechargeButton = (Button) findViewById(R.id.btnRecharge);
		keyListPanel = (LinearLayout) findViewById(R.id.key_list_panel);
		yinlianCheckBox = (CheckBox) findViewById(R.id.checkBox_yinlian);
		huihuiCheckBox = (CheckBox) findViewById(R.id.checkBox_huihui);
		weixinCheckBox = (CheckBox) findViewById(R.id.checkBox_weixin);
		passwordPanel = (LinearLayout)findViewById(R.id.lv_password);
		forgetPasswordButton = (Button)findViewById(R.id.btnForgetPassword);
		orderList = getIntent().getStringExtra("orderList");
		try {
			// Malformed JSON jumps to the catch. That leaves orderIds with whatever was added so
			// far, title null and no rows rendered.
			orders = new JSONArray(orderList);
			orderIds.clear();
			for (int i = 0; i < orders.length(); i++) {
				orderIds.add(orders.getJSONObject(i).getString("OrderId"));
			}
			// Example: with orders "A" and "B", title becomes "A等商品" ("A and other goods"); with
			// only "A" it is "A". An empty array makes getJSONObject(0) throw, so title stays null
			// and rendering is skipped.
			if(orders.length() > 1){
			    title = orders.getJSONObject(0).getString("ServiceName") + "等商品";
			} else {
				title = orders.getJSONObject(0).getString("ServiceName");
			}
			renderOrderItems(orders);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        // A comma goes only between ids: ["11","12","13"] gives "11,12,13", one id gives "11", and
        // an empty list gives "".
        orderIdsText = "";
		for (int i = 0; i < orderIds.size(); i++) {
			if ((i + 1) < orderIds.size()){
				orderIdsText = orderIdsText + orderIds.get(i) + ",";
			} else {
				orderIdsText = orderIdsText + orderIds.get(i);
			}
		}
	
		payButton.setOnClickListener(new PayOrderSubmitListener(this));
		rechargeButton.setOnClickListener(new RealAuthStatusClickListener(this));
		forgetPasswordButton.setOnClickListener(new ResetPasswordClickListener(this));
		weixinCheckBox.setOnCheckedChangeListener(new PayMethodThirdCheckListener(this));
		yinlianCheckBox.setOnCheckedChangeListener(new PayMethodFirstCheckListener(this));
		huihuiCheckBox.setOnCheckedChangeListener(new PayMethodSecondCheckListener(this));

		// The joined id string is the task's only parameter.
		new MemberBalanceTask(this).execute(new String[] { orderIdsText });
	}
	

}
