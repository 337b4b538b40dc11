/*
 * Shows one voucher. onCreate binds the logo, QR code and text views, reads the ticket id from the
 * launching intent, and starts VoucherDetailLoadTask with that id as soon as the page is created.
 * The merchant and shop rows get click listeners that receive this activity. The view fields are
 * package-visible, and this class only binds them without filling them in.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.util.QrCodeEncoder;

import org.json.JSONArray;

/**
 * 卡券详情 Page
 * 
 */

public class TicketDetailActivity extends BaseActivity {

	Activity activity = this;
	static String TAG = "TicketDetailActivity";
	JSONArray items;
	QrCodeEncoder  helper;
	private String ticketId;
	ImageView logoView,scanCodeView;
	TextView mctNameView,ticketNameView,validDateView,ticketCodeView,detailView;
	private LinearLayout mctLayout;
	private LinearLayout shopLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket_detail);
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		logoView = (ImageView)findViewById(R.id.ticketLogo);
		scanCodeView = (ImageView) findViewById(R.id.ticketScanCode);
		mctNameView = (TextView) findViewById(R.id.mctName);
		ticketNameView = (TextView) findViewById(R.id.ticketName);
		validDateView = (TextView) findViewById(R.id.ticketVaildDate);
		ticketCodeView = (TextView) findViewById(R.id.ticketCode);
		detailView = (TextView)findViewById(R.id.ticketDetail);
		
		//查看商家
		 mctLayout = (LinearLayout) findViewById(R.id.lv_mct);
		 //查看门店
		 shopLayout = (LinearLayout) findViewById(R.id.lv_shop);
		 
		// A missing extra yields null, which is passed on to the task unchanged.
		ticketId = this.getIntent().getStringExtra("ticketId");
		// Both listeners are given the activity itself, so they can reach its fields, such as
		// ticketId, after creation.
		mctLayout.setOnClickListener(new TicketChatClickListener(this));
		shopLayout.setOnClickListener(new TicketShopClickListener(this));
		
		
		new VoucherDetailLoadTask(this, (byte) 0).execute(new String[] { ticketId });
	}

}
