/*
 * Shows one goods item with an image slider, a price or contact panel, shop details, other goods
 * and share actions. onCreate reads the ids from the intent, finds the views and sizes the slider.
 * It switches panels on infoKey, attaches the click listeners and starts one of two load tasks.
 * buildPhotoViews or buildPosterViews fill posterViews and then call setupSlider, which builds the
 * dot indicator and installs the pager adapter and page listener. showOtherGoods fills the list of
 * other goods, openMap and callPhone act on the shop data, and the two share helpers each run a
 * runnable on a new thread.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.huihui.chat.activity.BaiduMapActivity;
import com.example.huihui.config.AppKeys;
import com.example.huihui.control.CustomViewPager;
import com.example.huihui.layout.SlideImageHelper;
import com.example.huihui.util.ImageLoader2;
import com.example.huihui.util.UserInfoPrefs;
import com.tencent.connect.b.r;
import com.tencent.connect.c.a_2;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.c_2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchantGoodsDetail extends BaseActivity {

	Activity activity = this;
	/**
	 * "1" selects the service layout and ServiceDetailTask in onCreate; any other value selects
	 * the deal layout and DealDetailTask.
	 */
	String infoKey;
	String merchantShopId;
	String merchantGoodsId;
	String priceNote;
	String discountNote;
	String deadlineNote;
	String logoUrl;
	String buyUrl;
	String introduction;
	JSONArray shops;
	String userToken;
	/**
	 * Slider images; null until a build method runs, and replaced as a whole by each build.
	 */
	ArrayList<ImageView> posterViews = null;
	JSONObject goodsJson;
	JSONArray photoArray;
	JSONArray otherGoodsArray;
	JSONArray posterArray;
	String latitude;
	String longitude;
	String addressNote;
	String stringNote1;
	String stringNote2;
	String stringNote3;
	AnimationDrawable loadingAnimation;
	
	LinearLayout allLayout;
	private LinearLayout contactMerchantLayout;
	private LinearLayout priceLayout;
	private LinearLayout goodsEvaluateLayout;
	private LinearLayout shopInfoLayout;
	private LinearLayout shopAddressLayout;
	
	TextView goodsName;
	TextView priceNow;
	TextView priceOld;
	TextView discount;
	TextView lifBackMoney;
	TextView resBackMoney;
	TextView anyTimeReturnText;
	TextView expiredReturnText;
	TextView reservationText;
	TextView soldText;
	TextView surplusText;
	TextView lastDaysText;	
	TextView personCountText;
	
	TextView shopNameText;	
	TextView shopAddressText;
	TextView shopOpenTimeText;
	TextView askTelText;
	TextView priceLabel;
	TextView noOtherGoodsText;
	TextView introductionText;
	TextView explainText;
	
	WebView introductionWebView;
	WebView explainWebView;
	RatingBar goodsRating;
	
	ImageView anyTimeReturnIcon;
	ImageView expiredReturnIcon;
	ImageView reservationIcon;
	ImageView transferIcon;
	private ImageButton callButton;
	private Button buyNowButton;
	private Button buyCarButton;
	private Button shareButton;
	
	private CustomViewPager imagePager;
	private ViewGroup circleContainer = null;
	private r tencentConnect;
	
	LinearLayout resBackMoneyLayout;
	LinearLayout explainLayout;
	LinearLayout introductionLayout;
	LinearLayout keyListPanel;
	
	/**
	 * One dot per slide, allocated in setupSlider.
	 */
	ImageView[] dotViews = null;
	
	SlideImageHelper dotIndicator = null;
	c_2 tencentAuth;
	a_2 qqShare = null;
	IWXAPI wxApi;
	SharePopupWindow7 shareDialog;
	int currentPage = 0;

	/**
	 * Runs ShareRunnable2 with the given bundle on its own new thread instead of the caller's
	 * thread.
	 */
	static void startShareThread(MerchantGoodsDetail detail, Bundle bundle) {
		new Thread(new ShareRunnable2(detail, bundle)).start();
	}

	// Builds the slider images from the photo urls, or from the fallback url when there are none
	static void buildPhotoViews(MerchantGoodsDetail detail, JSONArray photos, String fallbackUrl) {
		// A JSONException on any photo entry jumps past setupSlider, leaving the pager without an
		// adapter.
		try {
			detail.posterViews = new ArrayList<ImageView>();
			// A null or empty photo array falls back to a single CENTER_CROP image of fallbackUrl,
			// so this path never builds an empty slider.
			if (photos != null && photos.length() != 0) {
				for (int index = 0; index < photos.length(); index++) {
					String url = photos.getString(index);
					ImageView imageView = new ImageView(detail.activity);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					ImageLoader2.getInstance(detail.activity).displayImage(
							imageView, url, R.drawable.invite_reg_no_photo);
					detail.posterViews.add(imageView);
				}
			} else {
				ImageView imageView = new ImageView(detail.activity);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoader2.getInstance(detail.activity).displayImage(
						imageView, fallbackUrl, R.drawable.invite_reg_no_photo);
				detail.posterViews.add(imageView);
			}
			detail.setupSlider();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requires posterViews to be filled and onCreate to have found imagePager and circleContainer.
	 */
	final void setupSlider() {
		int slideSize = posterViews.size();
		dotViews = new ImageView[slideSize];

		dotIndicator = new SlideImageHelper(activity);
		dotIndicator.setDotCount(slideSize);
		for (int index = 0; index < slideSize; index++) {
			dotViews[index] = dotIndicator.createDot(index);
			// Dots are created for every slide but shown only when there are at least two: three
			// photos add three dots, while a single photo adds none.
			if (slideSize > 1)
				circleContainer.addView(dotIndicator.wrapView(dotViews[index]));
		}

		PicturePagerAdapter adapter = new PicturePagerAdapter(this, (byte) 0);
		imagePager.setAdapter(adapter);
		PageChangeListener listener = new PageChangeListener(this, (byte) 0);
		imagePager.setOnPageChangeListener(listener);
	}

	static void startSecondShareThread(MerchantGoodsDetail detail, Bundle bundle) {
		// Same pattern as startShareThread, but the new thread runs QZoneShareRunnable2.
		new Thread(new QZoneShareRunnable2(detail, bundle)).start();
	}

	// Appends the current time in milliseconds to the prefix
	static String appendTimestamp(String prefix) {
		// A null prefix yields just the millisecond count; "img" yields "img" followed by those
		// digits.
		return prefix == null ? String.valueOf(System.currentTimeMillis())
				: prefix + System.currentTimeMillis();
	}

	static void showOtherGoods(MerchantGoodsDetail detail, JSONArray goodsList) {
		// Clearing first keeps repeated calls from stacking duplicate rows.
		detail.keyListPanel.removeAllViews();
		for (int index = 0; index < goodsList.length(); index++) {
			// The try sits inside the loop, so an item missing a key is skipped while the other
			// items are still shown.
			try {
				JSONObject goods = goodsList.getJSONObject(index);
				View itemView = LayoutInflater.from(detail).inflate(R.layout.goods_other_item, null);
				((LinearLayout) itemView.findViewById(R.id.lv_otherGoods))
						.setOnClickListener(new GoodsOrderClickListener(detail, goods));
				((TextView) itemView.findViewById(R.id.svcName))
						.setText(goods.getString("SvcSimpleName"));
				detail.keyListPanel.addView(itemView);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Unlike buildPhotoViews there is no fallback here: an empty array gives zero slides and zero
	 * dots.
	 */
	static void buildPosterViews(MerchantGoodsDetail detail, JSONArray posters) {
		try {
			detail.posterViews = new ArrayList<ImageView>();
			for (int index = 0; index < posters.length(); index++) {
				// Each poster object needs a BigPoster url; one missing key aborts the whole build
				// before setupSlider runs.
				String url = posters.getJSONObject(index).getString("BigPoster");
				ImageView imageView = new ImageView(detail.activity);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoader2.getInstance(detail.activity).displayImage(
						imageView, url, R.drawable.invite_reg_no_photo);
				detail.posterViews.add(imageView);
			}
			detail.setupSlider();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final void openMap() {
		// latitude and longitude are held as strings and parsed here, so a non-numeric value
		// throws NumberFormatException.
		double latitude_map = Double.parseDouble(latitude);
		double longitude_map = Double.parseDouble(longitude);

		Intent mapIntent = new Intent(activity, BaiduMapActivity.class);
		mapIntent.putExtra("latitude", latitude_map);
		mapIntent.putExtra("longitude", longitude_map);
		// Only the coordinates identify the place; the address extra is sent empty.
		mapIntent.putExtra("address", "");
		activity.startActivity(mapIntent);
		this.overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}

	/**
	 * Asks for confirmation first; ACTION_CALL places the call directly, which needs the
	 * CALL_PHONE permission.
	 */
	public final void callPhone(final String phone) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("您确定要拨打电话？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				activity.startActivity(new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + phone)));
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_detail);
		initTitleBar();
		initBackButton();
		initHomeButton();

		// Turns off every StrictMode check on this thread, so code run on the main thread is not
		// stopped by StrictMode penalties.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		// get data from last activities.
		userToken = UserInfoPrefs.getUserInfo(this, AppKeys.memberIdKey);
		infoKey = getIntent().getStringExtra("infokey");
		merchantShopId = getIntent().getStringExtra("merchantShopId");
		merchantGoodsId = getIntent().getStringExtra("merchantGoodsId");
		logoUrl = getIntent().getStringExtra("logo");

		goodsName = (TextView) findViewById(R.id.goodsName);
		priceNow = (TextView) findViewById(R.id.price_now);
		priceOld = (TextView) findViewById(R.id.price_old);
		discount = (TextView) findViewById(R.id.discount);
		lifBackMoney = (TextView) findViewById(R.id.lifBackMoney);
		resBackMoney = (TextView) findViewById(R.id.resBackMoney);
		resBackMoneyLayout = (LinearLayout) findViewById(R.id.lv_ResBackMoney);
		introductionLayout = (LinearLayout) findViewById(R.id.lv_introdution);
		explainLayout = (LinearLayout) findViewById(R.id.lv_explain);
		introductionWebView = (WebView) findViewById(R.id.wv_introdution);
		explainWebView = (WebView) findViewById(R.id.wv_explain);

		anyTimeReturnText = (TextView) findViewById(R.id.txtIsAnyTimeReturn);
		expiredReturnText = (TextView) findViewById(R.id.txtIsExpiredReturn);
		reservationText = (TextView) findViewById(R.id.txtIsReservation);
		soldText = (TextView) findViewById(R.id.sold);
		surplusText = (TextView) findViewById(R.id.surplus);
		lastDaysText = (TextView) findViewById(R.id.lastdays);
		personCountText = (TextView) findViewById(R.id.personCount);

		shopNameText = (TextView) findViewById(R.id.shopName);
		shopAddressText = (TextView) findViewById(R.id.shopAddress);
		shopOpenTimeText = (TextView) findViewById(R.id.shopOpenTime);
		askTelText = (TextView) findViewById(R.id.askTel);
		introductionText = (TextView) findViewById(R.id.introdution);
		explainText = (TextView) findViewById(R.id.explain);
		noOtherGoodsText = (TextView) findViewById(R.id.txt_nootherGoods);
		priceLabel = (TextView) findViewById(R.id.price);

		anyTimeReturnIcon = (ImageView) findViewById(R.id.ivIsAnyTimeReturn);
		expiredReturnIcon = (ImageView) findViewById(R.id.ivIsExpiredReturn);
		reservationIcon = (ImageView) findViewById(R.id.ivIsReservation);
		transferIcon = (ImageView) findViewById(R.id.iv_zhuan);
		callButton = (ImageButton) findViewById(R.id.btnCall);

		allLayout = (LinearLayout) findViewById(R.id.lv_all);
		contactMerchantLayout = (LinearLayout) findViewById(R.id.lv_contactMerchant);
		priceLayout = (LinearLayout) findViewById(R.id.lv_price);
		goodsEvaluateLayout = (LinearLayout) findViewById(R.id.lv_goodsEvaluate);
		shopInfoLayout = (LinearLayout) findViewById(R.id.lv_shopInfo);
		shopAddressLayout = (LinearLayout) findViewById(R.id.lv_shopAddress);

		keyListPanel = (LinearLayout) findViewById(R.id.key_list_panel);
		goodsRating = (RatingBar) findViewById(R.id.goodsRank);
		imagePager = (CustomViewPager) findViewById(R.id.image_slide_page);

		WindowManager wm = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;

		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imagePager
				.getLayoutParams();
		// Height is two thirds of the screen width, giving 3:2 slides; a 1080 px wide screen gives
		// 720 px. The cast requires the pager's parent to be a FrameLayout.
		layoutParams.height = (int) (width / 1.5);
		imagePager.setLayoutParams(layoutParams);

		
		circleContainer = (ViewGroup) findViewById(R.id.layout_circle_images);
		buyNowButton = (Button) findViewById(R.id.btnBuyNow);
		buyCarButton = (Button) findViewById(R.id.btnBuyCar);
		shareButton = (Button) findViewById(R.id.btnShare);

		// Only service mode ("1") offers add-to-cart.
		if (infoKey.equals("1"))
			buyCarButton.setVisibility(View.VISIBLE);
		else
			buyCarButton.setVisibility(View.GONE);

		// Service mode hides the price panel and shows contact-merchant; deal mode does the
		// reverse.
		if (infoKey.equals("1")) {
			priceLayout.setVisibility(View.GONE);
			contactMerchantLayout.setVisibility(View.VISIBLE);
		} else {
			priceLayout.setVisibility(View.VISIBLE);
			contactMerchantLayout.setVisibility(View.GONE);
		}
			
		callButton.setOnClickListener(new MerchantGoodsClickListener4(this));
		shopAddressLayout.setOnClickListener(new DetailClickListener(this));
		goodsEvaluateLayout.setOnClickListener(new EvaluateClickListener(this));
		shopInfoLayout.setOnClickListener(new ShopClickListener2(this));
		buyNowButton.setOnClickListener(new BuyClickListener(this));
		buyCarButton.setOnClickListener(new AddToCartClickListener(this));
		contactMerchantLayout.setOnClickListener(new CustomServiceClickListener(this));	
		
		// Service mode loads by shop id and goods id; deal mode loads by goods id alone.
		if (infoKey.equals("1"))
			new ServiceDetailTask(this, (byte) 0).execute(new String[] {merchantShopId, merchantGoodsId});
		else
			new DealDetailTask(this).execute(new String[] {merchantGoodsId});

		
		transferIcon.setOnClickListener(new BackMoneyClickListener(this));
		shareButton.setOnClickListener(new PopupClickListener(this));
		
		tencentConnect = r.a(
				"YOUR_QQ_APP_ID",
				getApplicationContext());
		qqShare = new a_2(activity, tencentConnect
						.a());
		tencentAuth = c_2.a(
				"YOUR_QQ_APP_ID",
				getApplicationContext());
		// The final argument false creates the WeChat API without signature checking.
		wxApi = WXAPIFactory.createWXAPI(getApplicationContext(),
				"YOUR_WECHAT_APP_ID", false);

		
	}

}
