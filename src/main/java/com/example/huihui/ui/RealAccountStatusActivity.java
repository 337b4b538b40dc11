/*
 * Shows the user's real-name verification state from a server result. Each onResume starts
 * RealAccountStatusTask, so the screen refreshes whenever it returns to the front. showStatus
 * receives the activity and reads VldStatus, comparing it with the AppKeys constants. It then sets
 * the name and ID labels, the status icon, the redo button and a hint message, and makes the root
 * view visible last.
 */
package com.example.huihui.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class RealAccountStatusActivity extends BaseActivity {
	static String TAG = RealAccountStatusActivity.class.getSimpleName();
	
	View rootView;
	ImageView statusImage;
	TextView nameLabel;
	TextView idCardLabel;
	TextView infoLabel;
	Button redoButton;
	
	//根据认证状态显示认证信息
	static void showStatus(RealAccountStatusActivity activity, JSONObject result, String message) throws JSONException {
		// getString throws JSONException when a key is missing, and that is passed to the caller
		// before any view changes.
		String status = result.getString("VldStatus");
		if(AppKeys.notCertifiedKey.equals(status)){
			// For the not-certified state only the labels are hidden; the icon and the redo button
			// keep their layout defaults.
			activity.nameLabel.setVisibility(View.INVISIBLE);
			activity.idCardLabel.setVisibility(View.INVISIBLE);
		}else{
			activity.nameLabel.setText(String.format("姓\u3000名：%s", result.getString("RealName")));
			activity.idCardLabel.setText(String.format("证件号：%s", result.getString("IDNumber")));
			// The redo button is hidden for every certified state and shown again only for the
			// invalid state below.
			activity.redoButton.setVisibility(View.INVISIBLE);
			if(AppKeys.auditKey.equals(status)){
				activity.statusImage.setImageResource(R.drawable.icon_warning);
			}else if(AppKeys.validKey.equals(status)){
				activity.statusImage.setImageResource(R.drawable.icon_success);
			}else if(AppKeys.invalidKey.equals(status)){
				activity.statusImage.setImageResource(R.drawable.icon_error);
				activity.redoButton.setVisibility(View.VISIBLE);
			}
		}
		// The message is shown in every state, after a fixed prefix and a line break.
		activity.infoLabel.setText(String.format("友情提示：\n%s", message));
		activity.rootView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_real_account_status);
		initTitleBar();
		
		rootView = this.findViewById(R.id.rootView);
		statusImage = (ImageView)this.findViewById(R.id.imageView);
		nameLabel = (TextView)this.findViewById(R.id.labName);
		idCardLabel = (TextView)this.findViewById(R.id.labIdcard);
		infoLabel = (TextView)this.findViewById(R.id.labInfo);
		redoButton = (Button)this.findViewById(R.id.btnRedo);
		
		initBackButton();
		initHomeButton();
		
		android.view.View.OnClickListener clickListener = new RealAccountStatusClickListener(this);
		this.redoButton.setOnClickListener(clickListener);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		RealAccountStatusTask uploadImageTask = new RealAccountStatusTask(this);
		uploadImageTask.execute("");
	}
}
