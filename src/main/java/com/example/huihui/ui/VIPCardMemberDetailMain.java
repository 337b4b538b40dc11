/*
 * Tab host for a VIP member's card, with an account-detail tab and a history tab switched by a
 * radio group. onCreate sets the title colour from AppKeys.tripleValueKey and copies vipMemberId
 * into both tab intents, plus IsSelectSeat into the detail intent only. It then selects the detail
 * radio button. onCheckedChanged maps each radio id to a tab tag. tabHost is static, so all
 * instances share one value.
 */
package com.example.huihui.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.example.huihui.config.AppKeys;
import com.example.huihui.layout.SildingFinishLayout;

public class VIPCardMemberDetailMain extends TabActivity implements
		RadioGroup.OnCheckedChangeListener {
	private RadioButton rdo_detail;
	private RadioGroup main_radio;
	/**
	 * Static, so it keeps pointing at the last created instance's host.
	 */
	public static TabHost tabHost;
	private Intent detailIntent;
	private Intent historyIntent;
	private String vipMemberId, isSelectSeat;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_vip_member_detail);
		ImageButton btnTopBack = (ImageButton) findViewById(R.id.btnTopBack);
		btnTopBack.setOnClickListener(new VIPCardBackClickListener(this));
		SildingFinishLayout mSildingFinishLayout = (SildingFinishLayout) findViewById(R.id.sildingFinishLayout);
		mSildingFinishLayout
				.setOnSlidingFinishListener(new VIPCardFinishCallback(this));
		FrameLayout layout = (FrameLayout) findViewById(R.id.titleColor);
		String rgb = AppKeys.tripleValueKey;
		// The colour is applied only when the key is non-null, is not the literal "Rgb", and
		// splits into exactly three non-empty parts. For example, "255, 128,0" gives
		// Color.rgb(255,128,0). A non-numeric part throws NumberFormatException.
		if (rgb != null && !rgb.equals("Rgb")) {
			String[] parts = rgb.trim().split(",");
			if (parts.length == 3 && !parts[0].equals("") && !parts[1].equals("")
					&& !parts[2].equals("")) {
				layout.setBackgroundColor(Color.rgb(
						Integer.parseInt(parts[0].trim()),
						Integer.parseInt(parts[1].trim()),
						Integer.parseInt(parts[2].trim())));
			}
		}
		
		Intent intent = getIntent();
		vipMemberId = intent.getStringExtra("vipMemberId");
		isSelectSeat = intent.getStringExtra("IsSelectSeat");

		main_radio = (RadioGroup) this.findViewById(R.id.main_radio);
		main_radio.setOnCheckedChangeListener(this);
		detailIntent = new Intent(this, ActivityAccountDetail.class);
		detailIntent.putExtra("vipMemberId", vipMemberId);
		detailIntent.putExtra("IsSelectSeat", isSelectSeat);
		historyIntent = new Intent(this, ActivityAccountHis.class);
		historyIntent.putExtra("vipMemberId", vipMemberId);
		tabHost = getTabHost();
		TabHost host = this.tabHost;
		// These tags must match the ones used in onCheckedChanged.
		host.addTab(buildTabSpec("tab_detail", R.string.quanzi_tab_friend,
				R.drawable.tab_friend_btn_bg, detailIntent));
		host.addTab(buildTabSpec("tab_his", R.string.quanzi_tab_phone,
				R.drawable.tab_phone_btn_bg, historyIntent));

		rdo_detail = (RadioButton) findViewById(R.id.radio_detail);
		// This runs after both tabs are added, because the check change can call onCheckedChanged,
		// which looks tabs up by tag.
		rdo_detail.setChecked(true);
	}

	/**
	 * Builds a tab whose indicator uses the given label and drawable and whose content is the
	 * given activity intent.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {
		return this.tabHost.newTabSpec(tag)
				.setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
				.setContent(content);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other checked id is ignored and the current tab stays.
		switch (checkedId) {
		case R.id.radio_detail:
			this.tabHost.setCurrentTabByTag("tab_detail");
			break;
		case R.id.radio_his:
			this.tabHost.setCurrentTabByTag("tab_his");
			break;
		}
	}
}
