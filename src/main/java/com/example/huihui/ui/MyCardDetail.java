/*
 * Shows one membership card from the JSON passed in the "card" extra: title, number, balance,
 * description, shop list and a QR code made from its QRCode field. It also wires click listeners
 * for refreshing, the pin/delete option menu, the consumption list, card goods and the shop panel.
 * A CardDetailRefreshRunnable is posted once, one minute after creation, and removed in onDestroy
 * so it cannot run after the activity is gone. The static showOptionPopup rebuilds the popup menu
 * on each call and shares the option fields with CardDetailMenuItemClickListener.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.huihui.adapter.CategoryAdapter;
import com.example.huihui.util.QrCodeEncoder;
import com.google.zxing.WriterException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCardDetail extends BaseActivity {

	private Button refreshButton;
	private TextView titleText;
	private TextView cardNumberText;
	private TextView balanceText;
	private TextView detailText;
	private TextView shopCountText;

	private LinearLayout transactionLayout;

	ImageView qrCodeView;
	ImageView pictureView;

	Handler handler;
	private Runnable refreshTask;
	Activity activity = this;
	QrCodeEncoder qrEncoder;

	String recordId;

	private String cardJson;
	JSONObject cardObject;

	ListView popupList;
	LinearLayout popupLayout;
	List<String> optionItems = new ArrayList<String>();

	Button optionButton;
	CategoryAdapter optionAdapter;
	PopupWindow popupWindow;

	static String TAG = "MyCardDetail";
	private String merchantId;
	private LinearLayout shopsLayout;
	private LinearLayout goodsLayout;

	String isTopFlag;

	String isSelectSeat;

	private JSONArray shopList;

	LinearLayout shopPanel;


	/**
	 * One row is inflated per shop after clearing the panel. A shop missing a key is logged and
	 * skipped, and the rows already added stay.
	 */
	private void showShops(JSONArray shops) {
		shopPanel.removeAllViews();
		for (int i = 0; i < shops.length(); i++) {
			try {
				JSONObject shop = shops.getJSONObject(i);
				View itemView = LayoutInflater.from(this).inflate(
						R.layout.activity_card_shop_item, null);
				TextView shopName = (TextView) itemView
						.findViewById(R.id.shopName);
				TextView shopAddress = (TextView) itemView
						.findViewById(R.id.shopAddress);
				shopName.setText(shop.getString("MctShopName"));
				shopAddress.setText(shop.getString("DisrictName"));
				shopPanel.addView(itemView);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 弹出置顶/删除选项菜单
	 */
	static void showOptionPopup(MyCardDetail detail) {
		// The popup views and adapter are rebuilt on every call, so the first entry always
		// reflects the current isTopFlag.
		detail.popupLayout = (LinearLayout) LayoutInflater.from(detail.activity)
				.inflate(R.layout.popup_price, null);
		detail.popupList = (ListView) detail.popupLayout.findViewById(R.id.rootcategory);
		detail.optionItems.clear();
		// An IsZD of "1" offers the unpin entry, and anything else offers pinning. Delete is
		// always second, so position 0 is the pin toggle and position 1 is delete.
		if ("1".equals(detail.isTopFlag)) {
			detail.optionItems.add("取消置顶");
		} else {
			detail.optionItems.add("设置置顶");
		}
		detail.optionItems.add("删除");
		detail.optionAdapter = new CategoryAdapter(detail.activity, detail.optionItems);
		detail.popupList.setAdapter(detail.optionAdapter);
		detail.optionAdapter.notifyDataSetChanged();
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and true makes the popup
		// focusable.
		detail.popupWindow = new PopupWindow(detail.popupLayout, -1, -2, true);
		// Giving the popup a background drawable lets a touch outside it dismiss it.
		detail.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		detail.popupWindow.showAsDropDown(detail.optionButton, 5, 1);
		detail.popupWindow.update();
		detail.popupList.setOnItemClickListener(new CardDetailMenuItemClickListener(detail));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_card_detail);
		initTitleBar();
		initBackButton();
		initHomeButton();

		titleText = (TextView) findViewById(R.id.txtTitle);
		cardNumberText = (TextView) findViewById(R.id.cardNum);
		balanceText = (TextView) findViewById(R.id.cardBlance);
		detailText = (TextView) findViewById(R.id.txtDetail);

		refreshButton = (Button) findViewById(R.id.btnRefresh);
		optionButton = (Button) findViewById(R.id.btnOption);
		qrCodeView = (ImageView) findViewById(R.id.cardCode);
		pictureView = (ImageView) findViewById(R.id.ivPicture);
		transactionLayout = (LinearLayout) findViewById(R.id.lv_transaction);
		shopCountText = (TextView) findViewById(R.id.shopNum);
		shopPanel = (LinearLayout) findViewById(R.id.key_list_panel);

		shopsLayout = (LinearLayout) findViewById(R.id.lv_shops);
		goodsLayout = (LinearLayout) findViewById(R.id.lv_cardGoods);

		cardJson = getIntent().getStringExtra("card");
		// Keys are read in order, so the first missing one aborts the rest of this block, leaving
		// later views blank and later fields null. The listeners below are still attached.
		try {
			cardObject = new JSONObject(cardJson);
			merchantId = cardObject.getString("merchantId");
			isSelectSeat = cardObject.getString("IsSelectSeat");
			shopList = cardObject.getJSONArray("shopList");
			titleText.setText(cardObject.getString("cardTitle"));
			cardNumberText.setText(cardObject.getString("cardNumber"));
			balanceText
					.setText("余额：￥" + cardObject.getString("balance"));
			detailText.setText(cardObject.getString("description"));// 会员卡简介

			recordId = cardObject.getString("vipCardRecordId");

			isTopFlag = cardObject.getString("IsZD");

			// The count label reads, for example, "3家店" for a three-shop list.
			shopCountText.setText(cardObject.getJSONArray("shopList").length()
					+ "家店");
			showShops(cardObject.getJSONArray("shopList"));

			qrEncoder = new QrCodeEncoder();
			String content = cardObject.getString("QRCode");
			try {
				// The QR bitmap is 220 by 220 pixels. Encoding failures are only logged and leave
				// the image view empty.
				Bitmap qrBmp = qrEncoder.encode(content, 220, 220);
				qrCodeView.setImageBitmap(qrBmp);
			} catch (UnsupportedEncodingException e) {
				Log.e(TAG, "二维码生成失败", e);
			} catch (WriterException e) {
				Log.e(TAG, "二维码生成失败", e);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		refreshButton.setOnClickListener(new CardDetailRefreshClickListener(
				this));
		optionButton.setOnClickListener(new CardDetailResetClickListener(this));
		transactionLayout
				.setOnClickListener(new CardConsumeOpenClickListener(this));
		goodsLayout.setOnClickListener(new VipGoodsOpenClickListener(this));
		shopsLayout.setOnClickListener(new PriceExpandClickListener(this));

		// The Handler is created in onCreate, so the posted runnable runs on the main thread.
		handler = new Handler();
		refreshTask = new CardDetailRefreshRunnable(this);

		// The refresh is posted a single time, after 60000 ms, that is one minute.
		handler.postDelayed(refreshTask, 60000);
	}

	@Override
	protected void onDestroy() {
		// Removing the pending runnable first keeps it from firing against a destroyed activity.
		handler.removeCallbacks(refreshTask);
		super.onDestroy();
	}
}
