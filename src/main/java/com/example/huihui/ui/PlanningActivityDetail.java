/*
 * Shows the detail page of one planned activity. onCreate binds the views and reads activityId and
 * actType from the intent. For the "Juhui" type it hides the merchant, cashback, return and
 * introduction panels. It then wires the evaluate and join listeners and starts
 * ActivityDetailLoadTask with the id. showPosters and showOtherActivities fill the poster slider
 * and the related-activity list from JSON arrays. showJoinDialog and showRechargeDialog build
 * confirmation dialogs whose buttons are handled by separate listener classes.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.huihui.control.CustomViewPager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanningActivityDetail extends BaseActivity {

	JSONObject activityDetail;
	String activityId;
	JSONArray otherActivities;
	private LinearLayout returnPanel;
	private LinearLayout mctPanel,mctBackMoneyPanel;
	private LinearLayout evaluatePanel,introdutionPanel;
	private CustomViewPager imageSlidePager;

	TextView activityName,activityTime,activityAddress,
			activityType,activityMct,lifBackMoney,resBackMoney,anyTimeReturnText,
			expiredReturnText,reservationText,peopleNum,yearOld,endTime,gradeCount,
			introdution,activityContent,explain,
			noOtherActivityText,price;
	ImageView anyTimeReturnIcon,expiredReturnIcon,reservationIcon;
	RatingBar rankBar;
	LinearLayout keyListPanel;
	Activity activity = this;
	private Button joinButton;
	/**
	 * Stays null until showPosters builds it; initImageSlider reads its size, so the slider can
	 * only be set up after showPosters has filled this list.
	 */
	ArrayList<ImageView> posterViews = null;
	String extraInfo;
	String actType;

	/**
	 * Receives one dot per poster, but only when there are at least two posters.
	 */
	private ViewGroup circleImagesLayout = null;// 轮播的圆圈指示器
	
	// 用于记录所有的圆圈指示器
	ImageView[] indicatorViews = null;
	
	/**
	 * A new helper is created on each initImageSlider call and told the dot count before any dot
	 * is created.
	 */
	com.example.huihui.layout.SlideImageHelper circleIndicator = null;

	/**
	 * 用活动列表重新填充相关活动面板
	 */
	void showOtherActivities(JSONArray array) {
		// Clearing first makes each call replace the list instead of appending, so loading the
		// same array twice still shows each activity once.
		keyListPanel.removeAllViews();
		for (int i = 0; i < array.length(); i++) {
			// The try sits inside the loop, so an item without "ActivityName" is logged and
			// skipped before addView while the other items are still shown.
			try {
				JSONObject item = array.getJSONObject(i);
				// Each row is inflated without a parent and gets its own click listener bound to
				// that row's JSON object.
				View itemView = LayoutInflater.from(this).inflate(R.layout.goods_other_item, null);
				((LinearLayout) itemView.findViewById(R.id.lv_otherGoods))
						.setOnClickListener(new ActivityDetailOpenListener(this, item));
				((TextView) itemView.findViewById(R.id.svcName)).setText(item.getString("ActivityName"));
				keyListPanel.addView(itemView);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 初始化滚动相关的数据
	 */
	final void initImageSlider() {

		// The dot count equals the number of posters; for example, three posters give a
		// three-element indicatorViews array and three dots.
		int dotCount =posterViews.size();
		indicatorViews = new ImageView[dotCount];
		
		// 创建一个轮播圆点辅助类
		circleIndicator = new com.example.huihui.layout.SlideImageHelper(this.activity);
		circleIndicator.setDotCount(dotCount);
		
		for (int i = 0; i < dotCount; i++) {
			// Every dot is created and stored even when it is not shown, so indicatorViews always
			// has one entry per poster.
			indicatorViews[i] = circleIndicator.createDot(i);
			// 添加到布局里面
			if(dotCount > 1) {
				// With a single poster, no dot is added, so no indicator appears for an image that
				// cannot slide.
				circleImagesLayout.addView(circleIndicator.wrapView(indicatorViews[i]));
			}
		}

		// 添加图片轮播监听器
		imageSlidePager.setAdapter(new PosterPagerAdapter(this));
		// The adapter and the page listener both get this activity, which gives them access to
		// posterViews and indicatorViews.
		imageSlidePager.setOnPageChangeListener(new PosterPageChangeListener(this));
	}

	/**
	 * 为每张海报创建图片视图并初始化轮播
	 */
	void showPosters(JSONArray array) {
		try {
			// A fresh list is built on every call, so earlier posters are dropped rather than
			// mixed with the new ones.
			posterViews = new ArrayList<ImageView>();
			for (int i = 0; i < array.length(); i++) {
				// Each entry must hold a "BigPoster" URL; a missing key throws and jumps to the
				// catch below.
				String posterUrl = array.getJSONObject(i).getString("BigPoster");
				ImageView posterView = new ImageView(activity);
				posterView.setScaleType(ImageView.ScaleType.FIT_XY);
				// The image loads asynchronously into the view, with invite_reg_no_photo passed as
				// the fallback resource.
				com.example.huihui.util.ImageLoader2.getInstance(activity)
						.displayImage(posterView, posterUrl, R.drawable.invite_reg_no_photo);
				posterViews.add(posterView);
			}
			// This runs only after every entry has parsed; one bad entry skips slider setup
			// entirely, leaving the pager without an adapter.
			initImageSlider();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Warns that joining shares the user's phone number with the organiser; confirming is handled
	 * by JoinCheckDialogListener, and cancelling by DialogDismissListener2.
	 */
	protected final void showJoinDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("参加后您的手机号将会提供给活动发起人，以方便与您联系，您确定参加？");

		builder.setTitle("提示");

		builder.setPositiveButton("确定", 
				new JoinCheckDialogListener(this));

		builder.setNegativeButton("取消",
				new DialogDismissListener2(this));

		Dialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Asks whether to top up when the balance is too low; the top-up button goes to
	 * RealNameAuthClickListener and cancel goes to RealNameCancelListener.
	 */
	protected final void showRechargeDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("您的账户余额不足，是否立即充值");

		builder.setTitle("提示");

		builder.setPositiveButton("充值",//去充值
				new RealNameAuthClickListener(this));

		builder.setNegativeButton("取消",//取消
				new RealNameCancelListener(this));

		Dialog dialog = builder.create();
		dialog.show();

	}	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.planning_activity_detail);
		this.initTitleBar();
		this.initBackButton();
		this.initHomeButton();

		activityId = this.getIntent().getStringExtra("activityId");
		// actType is compared below with equals, so the launching intent must carry this extra.
		actType = this.getIntent().getStringExtra("actType");

		activityName = (TextView) findViewById(R.id.activityName);
		activityTime = (TextView) findViewById(R.id.activityTime);
		activityAddress = (TextView) findViewById(R.id.activityAddress);
		activityType = (TextView) findViewById(R.id.activityType);
		activityMct = (TextView) findViewById(R.id.activityMct);
		lifBackMoney = (TextView) findViewById(R.id.lifBackMoney);
		resBackMoney = (TextView) findViewById(R.id.resBackMoney);
		anyTimeReturnText = (TextView) findViewById(R.id.txtIsAnyTimeReturn);
		expiredReturnText = (TextView) findViewById(R.id.txtIsExpiredReturn);
		reservationText = (TextView) findViewById(R.id.txtIsReservation);
		peopleNum = (TextView) findViewById(R.id.peopleNum);
		yearOld = (TextView) findViewById(R.id.yearOld);
		endTime = (TextView) findViewById(R.id.endTime);
		gradeCount = (TextView) findViewById(R.id.gradeCount);
		introdution = (TextView) findViewById(R.id.introdution);
		activityContent = (TextView) findViewById(R.id.activityContent);
		explain = (TextView) findViewById(R.id.explain);

		noOtherActivityText = (TextView) findViewById(R.id.txt_nootherAcitivity);
		price = (TextView) findViewById(R.id.price);

		anyTimeReturnIcon = (ImageView) findViewById(R.id.ivIsAnyTimeReturn);
		expiredReturnIcon = (ImageView) findViewById(R.id.ivIsExpiredReturn);
		reservationIcon = (ImageView) findViewById(R.id.ivIsReservation);

		keyListPanel = (LinearLayout) findViewById(R.id.key_list_panel);
		rankBar = (RatingBar) findViewById(R.id.activityRank);

		imageSlidePager = (CustomViewPager) findViewById(R.id.image_slide_page);
		circleImagesLayout = (ViewGroup) findViewById(R.id.layout_circle_images);

		joinButton = (Button) findViewById(R.id.btnJoin);

		mctPanel = (LinearLayout) findViewById(R.id.lv_activityMct);//够活动Panel
		mctBackMoneyPanel = (LinearLayout) findViewById(R.id.lv_MctBackMoney);//够活动返现的Panel
		returnPanel = (LinearLayout) findViewById(R.id.lv_activityReturn);
		evaluatePanel = (LinearLayout) findViewById(R.id.lv_activityEvaluate);
		introdutionPanel = (LinearLayout) findViewById(R.id.lv_introdution);

		// Juhui 类型的活动隐藏商户、返现和介绍面板
		if(actType.equals("Juhui")){
			// GONE removes the panels from the layout, not just from view, so the remaining rows
			// close up.
			mctPanel.setVisibility(View.GONE);
			mctBackMoneyPanel.setVisibility(View.GONE);
			returnPanel.setVisibility(View.GONE);
			introdutionPanel.setVisibility(View.GONE);
		}


		// Tapping the rating row is handled by ActivityEvaluateClickListener, which receives this
		// activity.
		evaluatePanel.setOnClickListener(new ActivityEvaluateClickListener(this));

		joinButton.setOnClickListener(new ActivityDetailClickListener(this));

		// The detail load starts only after every view field is bound, because the task receives
		// this activity with those fields in place.
		new ActivityDetailLoadTask(this).execute(new String[] { activityId });

	}

}
