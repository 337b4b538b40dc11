/*
 * Intro screen showing a price and three buttons, whose intent extras depend on the "infokey"
 * extra. A value of "1" reads the current price, service name, logo and goods id; anything else
 * reads price, title and url. Each button gets a listener built with this activity, and
 * LoadAppConfigTask starts at the end of onCreate.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.example.huihui.R;

public class BackMoneyIntro extends BaseActivity {
	static String tag = "BackMoneyIntro";
	Activity activity;
	TextView title1View;
	TextView title2View;
	TextView content1View;
	TextView content2View;
	private TextView priceView;
	private Button buyNowButton;
	private Button shouYiButton;
	private Button submitButton;
	
	String infoKey;
	String price;
	String svcName;
	String logo;
	String merchantGoodsId;

	
	String title;
	String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.back_money_introdution);
		initTitleBar();
        initBackButton();
        initHomeButton();

		title1View = (TextView) findViewById(R.id.title1);
		title2View = (TextView) findViewById(R.id.title2);
		content1View = (TextView) findViewById(R.id.content1);
		content2View = (TextView) findViewById(R.id.content2);
		priceView = (TextView) findViewById(R.id.price);
		buyNowButton = (Button) findViewById(R.id.btnBuyNow);
		shouYiButton = (Button) findViewById(R.id.btnShouYi);

		infoKey = this.getIntent().getStringExtra("infokey");

		// The extra must be present, since equals is called on it directly.
		if (infoKey.equals("1")) {
			price = this.getIntent().getStringExtra("priceNow");
			svcName = this.getIntent().getStringExtra("svcName");
			logo = this.getIntent().getStringExtra("logo");
			merchantGoodsId = this.getIntent().getStringExtra("merchantGoodsId");
			priceView.setText(price);
		} else {
			price = this.getIntent().getStringExtra("price");
			title = this.getIntent().getStringExtra("title");
			url = this.getIntent().getStringExtra("url");
			priceView.setText(price);
		}

		// The listener gets this activity, where only the fields of the branch taken are filled;
		// the rest stay null.
		buyNowButton.setOnClickListener(new BackMoneyIntroActionListener(this));
		shouYiButton.setOnClickListener(new OpenPaymentRecordListener(this));
		submitButton = (Button) findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(new OpenInviteListener(this));
		new LoadAppConfigTask(this, (byte) 0).execute("");
	}

}
