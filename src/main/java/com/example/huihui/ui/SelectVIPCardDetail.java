/*
 * Shows a VIP card's details, its logo and the shops where it applies, built from a card JSON
 * string passed by the caller. onCreate parses the "card" extra, fills in the name, title and
 * description, and keeps the card id and the first shop's merchant shop id in fields. It then
 * loads the logo through ImageLoader2 and lists every shop via showShops. Click listeners for
 * adding the card, chatting and toggling the shop details receive this activity and are wired
 * after the parsing.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.util.ImageLoader2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectVIPCardDetail extends BaseActivity {
	private ImageView logoView;
	private TextView cardNameText;
	private TextView cardTitleText;
	private TextView descriptionText;
	private Button addButton;
	private LinearLayout vipLayout;
	ImageView pictureView;
	static String tag = "MyCardDetail";
	String vipCardId;
	String merchantShopId;
	Activity activity = this;
	LinearLayout shopListPanel;
	private LinearLayout shopsLayout;
	private String cardJson;
	private JSONObject card;

	/**
	 * Rebuilds the shop panel from scratch, so clearing first keeps a repeated call from
	 * duplicating rows. Each shop inflates one row with its "ShopName" and "disrictName"; because
	 * the try sits inside the loop, a shop missing either key is skipped while the others are
	 * still shown.
	 */
	private void showShops(JSONArray shops) {
		shopListPanel.removeAllViews();
		for (int i = 0; i < shops.length(); i++) {
			try {
				JSONObject shop = shops.getJSONObject(i);
				View view = LayoutInflater.from(this).inflate(
						R.layout.activity_card_shop_item, null);
				TextView shopName = (TextView) view
						.findViewById(R.id.shopName);
				TextView shopAddress = (TextView) view
						.findViewById(R.id.shopAddress);
				shopName.setText(shop.getString("ShopName"));
				shopAddress.setText(shop.getString("disrictName"));
				shopListPanel.addView(view);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_become_vip);
		initTitleBar();
		initHomeButton();
		initBackButton();
		
		this.cardNameText = (TextView) findViewById(R.id.cardName);
		this.cardTitleText = (TextView) findViewById(R.id.txtCardTitle);
		this.descriptionText = (TextView) findViewById(R.id.txtDetail);
		this.addButton = (Button) findViewById(R.id.btnAdd);
		this.logoView = ((ImageView) findViewById(R.id.ivLogo));
		this.pictureView = ((ImageView) findViewById(R.id.ivPicture));
		this.vipLayout = (LinearLayout) findViewById(R.id.lv_mct);
		this.shopListPanel = ((LinearLayout) findViewById(R.id.key_list_panel));
		this.shopsLayout = (LinearLayout) findViewById(R.id.lv_shops);

		this.cardJson = getIntent().getStringExtra("card");
		try {
			// All steps share one try, so the first missing key stops the rest: a card without
			// "Description" keeps its name and title but gets no id, logo or shop list.
			this.card = new JSONObject(cardJson);
			this.cardNameText.setText(card.getString("AllName"));
			this.cardTitleText.setText(card.getString("CardTitle"));
			this.descriptionText.setText(card.getString("Description"));
			this.vipCardId = card.getString("VipCardID");
			JSONArray shopList = card.getJSONArray("ShopList");
			// Only the first shop's MerchantShopId is kept; an empty ShopList throws here and
			// skips the logo and the shop list.
			JSONObject shopObj = shopList.getJSONObject(0);
			this.merchantShopId = shopObj.getString("MerchantShopId");
			// FIT_XY stretches the logo to the view's bounds whatever its aspect ratio.
			logoView.setScaleType(ImageView.ScaleType.FIT_XY);
			String logoUrl = card.getString("LogoMidUrl");
			int defaultImage = R.drawable.invite_reg_no_photo;
			ImageLoader2.getInstance(activity).displayImage(logoView, logoUrl, defaultImage);
			JSONArray shops = card.getJSONArray("ShopList");
			showShops(shops);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The listeners are set outside the try, so the buttons are wired even when parsing failed
		// partway.
		addButton.setOnClickListener(new CardDetailLoadClickListener(this));
		vipLayout.setOnClickListener(new CardChatClickListener(this));
		shopsLayout.setOnClickListener(new DetailToggleClickListener(this));

	}
}
