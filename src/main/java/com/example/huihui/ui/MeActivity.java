/*
 * Builds the signed-in user's profile menu screen. onCreate inflates the layout, stores each menu
 * row and image in a field, and gives every row its own click listener built with this activity.
 * It also shows the VIP logo once and shows or hides the share row from a stored flag. onResume
 * re-reads the avatar URL, nickname, account and sex from UserInfoPrefs each time the screen comes
 * back to the front, so changes made on other screens appear, and then starts a MeInfoLoadTask.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.config.AppKeys;
import com.example.huihui.util.ImageLoader2;
import com.example.huihui.util.UserInfoPrefs;

import org.json.JSONObject;

/**
 * Suppresses the deprecation warnings raised by setBackgroundDrawable and getDrawable in onResume.
 */
@SuppressWarnings("deprecation")
public class MeActivity extends BaseActivity {
	
	private LinearLayout keyLayout;
	private LinearLayout orderLayout;
	private LinearLayout transactionLayout;
	private LinearLayout walletLayout;
	private LinearLayout lingLayout;
	private LinearLayout shopCarLayout;
	private LinearLayout vipCardLayout;
	private LinearLayout shareLayout;
	private LinearLayout pictureLayout;
	private LinearLayout collectLayout;
	private ImageButton settingsButton;
	private ImageView logoView;
	private ImageView sexView;
	private ImageView vipLogoView;
	private TextView nickNameView;
	private TextView accountView;

	private ImageView unreadKeyView;
	private ImageView unreadOrderView;
	private ImageView unreadTransactionView;
	private ImageView unreadTokenView;
	static String TAG = "MeActivity";
	/**
	 * Set to this instance when the object is built, and used as the context for the preference
	 * reads and the image loader.
	 */
	Activity activity = MeActivity.this;

	JSONObject responseJson;
	String pendingUrl;
	String pendingPath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, because lookups made before
		// a content view exists return null.
		setContentView(R.layout.activity_me);
		initTitleBar();
		keyLayout = (LinearLayout) findViewById(R.id.lv_myKey);
		orderLayout = (LinearLayout) findViewById(R.id.lv_myOrder);
		transactionLayout = (LinearLayout) findViewById(R.id.lv_myTransaction);
		walletLayout = (LinearLayout)findViewById(R.id.lv_myWallet);
		lingLayout = (LinearLayout)findViewById(R.id.lv_myLing);
		shopCarLayout = (LinearLayout)findViewById(R.id.lv_myShopCar);
		shareLayout = (LinearLayout)findViewById(R.id.lv_myShare);
		vipCardLayout = (LinearLayout)findViewById(R.id.lv_myVIPCard);
		pictureLayout = (LinearLayout)findViewById(R.id.lv_myPicture);
		collectLayout = (LinearLayout)findViewById(R.id.lv_myCollect);
		nickNameView = (TextView) findViewById(R.id.nickName);
		accountView = (TextView) findViewById(R.id.account);
		logoView = (ImageView) findViewById(R.id.iv_logo);
		sexView = (ImageView)findViewById(R.id.iv_sex);
		vipLogoView = (ImageView)findViewById(R.id.iv_VipLogo);
		unreadKeyView = (ImageView) findViewById(R.id.unread_key);
		unreadOrderView = (ImageView) findViewById(R.id.unread_order);
		unreadTokenView = (ImageView) findViewById(R.id.unread_token);
		unreadTransactionView = (ImageView) findViewById(R.id.unread_transaction);
		settingsButton = (ImageButton)findViewById(R.id.btnSet);
		// The avatar image itself is clickable here, not a row around it.
		logoView.setOnClickListener(new PersonalMessageClickListener(MeActivity.this));
		walletLayout.setOnClickListener(new WalletClickListener(MeActivity.this));
		keyLayout.setOnClickListener(new MyKeyClickListener(MeActivity.this));
		orderLayout.setOnClickListener(new MyOrderTypeClickListener(MeActivity.this));
		transactionLayout.setOnClickListener(new PaymentRecordClickListener(MeActivity.this));
		lingLayout.setOnClickListener(new GetTokenClickListener3(MeActivity.this));
		shopCarLayout.setOnClickListener(new ShopCarClickListener2(MeActivity.this));
		// The VIP logo is read only here and not in onResume, so a new value shows only after the
		// activity is created again.
		String vipLogo = UserInfoPrefs.getUserInfo(MeActivity.this, "VipLogo");
		vipLogoView.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoader2.getInstance(activity).displayImage(vipLogoView, vipLogo, R.drawable.invite_reg_no_photo);
		vipCardLayout.setOnClickListener(new MyCardListClickListener(this));
		pictureLayout.setOnClickListener(new FriendDynamicClickListener(this));
		collectLayout.setOnClickListener(new ShopCarClickListener(MeActivity.this));
		String dailiString = UserInfoPrefs.getUserInfo(MeActivity.this, AppKeys.isDailiKey);
		// The share row is visible only when the stored flag is exactly "1". Any other value, such
		// as "0" or "", uses GONE, so the row takes no space and gets no taps, though its listener
		// is still attached.
		if (dailiString.equals("1")) {
			shareLayout.setVisibility(View.VISIBLE);
		}else {
			shareLayout.setVisibility(View.GONE);
		}
		shareLayout.setOnClickListener(new MyShareClickListener(MeActivity.this));
		settingsButton.setOnClickListener(new SetClickListener(MeActivity.this));
		findViewById(R.id.lv_sysMessage).setOnClickListener(new SysMessageClickListener(MeActivity.this));
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// 获取用户头像url并加载显示在对应的ImageView中
		String path = UserInfoPrefs.getUserInfo(activity,
				AppKeys.photoMidUrlKey);
		logoView.setScaleType(ImageView.ScaleType.FIT_XY);
		// The file name after the last slash decides the load. For ".../img/a.jpg" the name is
		// "a.jpg", so the image loads. For ".../img/" the name is "" and nothing loads, so the
		// earlier image stays. With no slash, lastIndexOf gives -1, so the whole path is tested.
		if (path.substring(path.lastIndexOf("/") + 1) != null && !path.substring(path.lastIndexOf("/") + 1).equals("")) {
			ImageLoader2 il = ImageLoader2.getInstance(activity);
			il.displayImage(logoView, path,
					R.drawable.invite_reg_no_photo,30);
		}
		// 获取nick并显示在对应的TextView中
		String nick = UserInfoPrefs.getUserInfo(activity,
				AppKeys.nickKey);
		nickNameView.setText(nick);
		String account = UserInfoPrefs.getUserInfo(activity, AppKeys.accountKey);
		accountView.setText(account);
		// Only the exact stored value "男" selects gr_xingbie2. Every other value, including an
		// empty one, selects gr_xingbie.
		if (UserInfoPrefs.getUserInfo(activity, AppKeys.sexKey).equals("男")) {
			sexView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gr_xingbie2));
		}else {
			sexView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gr_xingbie));
		}

		// The task starts on every resume, after the stored values are already on screen.
		new MeInfoLoadTask(this, (byte) 0).execute("");
	}
	
}
