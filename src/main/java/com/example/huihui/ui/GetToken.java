/*
 * Token screen: binds two text views and an invite button, then starts TokenLoadTask once in
 * onCreate with this activity. The views are found before the task starts, so they are already set
 * when it runs.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

public class GetToken extends BaseActivity {
	Activity activity = this;
	TextView tokenView;
	TextView usedView;
	private Button inviteButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_token);

		initTitleBar();
		initBackButton();
		initHomeButton();

		tokenView = (TextView) this.findViewById(R.id.my_token);
		usedView = (TextView) this.findViewById(R.id.has_use);

		inviteButton = (Button) findViewById(R.id.btnInvite);
		inviteButton.setOnClickListener(new InviteClickListener2(this));

		new TokenLoadTask(this, (byte) 0).execute("");
	}

}
