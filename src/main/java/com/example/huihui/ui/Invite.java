/*
 * Sets up the invite screen: a card-number field and three buttons for submitting an invite code,
 * scanning and public registration, each handled by a listener given this activity. It also adds
 * itself to the shared ExitApplication instance.
 */
package com.example.huihui.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.example.huihui.util.ExitApplication;

public class Invite extends BaseActivity {

	static String TAG = "Invite";
	/**
	 * Package-visible, so the click listeners that get this activity can read the entered card
	 * number.
	 */
	EditText cardNoInput;
	private Button registerButton;
	private Button scanButton;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite);
		ExitApplication.getInstance().addActivity(this);
		initTitleBar();
		initBackButton();
		initHomeButton();
		this.registerButton = (Button) findViewById(R.id.btnregisiter);
		this.cardNoInput = (EditText) findViewById(R.id.txtCardNo);

		this.registerButton.setOnClickListener(new InviteCodeClickListener(this));
		this.scanButton = (Button) findViewById(R.id.btnScanPublic);
		this.scanButton.setOnClickListener(new InviteScanClickListener(this));
		findViewById(R.id.btnPublicRegister).setOnClickListener(new PublicRegisterClickListener(this));
	}
}
