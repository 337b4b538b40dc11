/*
 * Shows a post about to be forwarded, together with a box for the forwarder's own text. The post
 * arrives as a JSON string in the intent, and onCreate picks one of three layouts from it. These
 * are an original post with a picture grid, a shared item shown as a goods card, or an already
 * forwarded post showing the earlier author and text with either pictures or a goods card. The
 * submit button goes to ForwardClickListener, and the card tap goes to ShareClickListener3 with
 * both post types.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.adapter.ImageGridAdapter;
import com.example.huihui.util.ImageLoader2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转发动态
 */
public class ForwardDynamic extends BaseActivity {

	static String TAG = "ForwardDynamic";
	Activity activity = this;
	JSONObject dynamic;
	private ImageView logoImage,avatarImage;//头像
	private TextView nickView;//转发昵称
	private TextView typeView;//转发类型：转发了/分享了
	private TextView dateView;//时间
	private TextView contentView;//内容
	private TextView otherNickView;//被转发的昵称
	private TextView otherContentView;//被转发的内容
	private TextView goodsNameView;//商品名字
	private TextView goodsDetailView;//商品详情
	private GridView pictureGrid;//图片
	private LinearLayout shareLayout;//分享
	private ImageGridAdapter picAdapter;
	private Button submitButton;
	EditText contentEdit;
	String dynamicId;
	String forwardSource;//转发来源
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forward_dynamic);
		initBackButton();
		initTitleBar();
		initTitleBar();
		logoImage = (ImageView) findViewById(R.id.iv_logo);
		avatarImage = (ImageView) findViewById(R.id.ivLogo);
		nickView = (TextView) findViewById(R.id.nick);
		typeView = (TextView) findViewById(R.id.type);
		dateView = (TextView) findViewById(R.id.date);
		contentView = (TextView) findViewById(R.id.content);
		otherNickView = (TextView) findViewById(R.id.otherNick);
		otherContentView = (TextView) findViewById(R.id.otherContent);
		pictureGrid = (GridView) findViewById(R.id.listview_item_gridview);
		submitButton = (Button) findViewById(R.id.btnSubmit);
		contentEdit = (EditText) findViewById(R.id.etContent);
		goodsNameView = (TextView) findViewById(R.id.goodsName);
		goodsDetailView = (TextView) findViewById(R.id.goodsDetail);
		shareLayout = (LinearLayout) findViewById(R.id.lv_huihuiShare);
		
		String dynamicString = this.getIntent().getStringExtra("dynamic");
		
		try {
			dynamic = new JSONObject(dynamicString);
			nickView.setText(dynamic.getString("NickName"));
			
			// These three keys are read first, so a post missing any of them skips all of the
			// layout below.
			String formDynamicType = dynamic.getString("FormDynamicType");
			String dynamicType = dynamic.getString("DynamicType");
			String formTitle = dynamic.getString("FormTitle");
			
			//是最原始发起的动态
			if(dynamic.getString("FormNickName").equals("")){
				//发表
				if(dynamic.getString("DynamicType").equals("OriginalDyn")){
					typeView.setText("发表了");
					otherNickView.setVisibility(View.GONE);
					otherContentView.setVisibility(View.GONE);
					shareLayout.setVisibility(View.GONE);
					contentView.setText(dynamic.getString("Contents"));
					
					// Visibility checks both picture lists, while the adapter below takes only
					// DynamicPicList.
					if(dynamic.getJSONArray("DynamicPicList").length() == 0 && dynamic.getJSONArray("ForwardingDynPicList").length() == 0){
						pictureGrid.setVisibility(View.GONE);
					}else{
						pictureGrid.setVisibility(View.VISIBLE);
					}
					picAdapter = new ImageGridAdapter(activity,dynamic.getJSONArray("DynamicPicList"),1);
					if(picAdapter != null){
						pictureGrid.setAdapter(picAdapter);
					}				
				}else{
					//分享
					typeView.setText("分享了");
					otherNickView.setVisibility(View.GONE);
					otherContentView.setVisibility(View.GONE);
					pictureGrid.setVisibility(View.GONE);
					shareLayout.setVisibility(View.VISIBLE);
					contentView.setText(dynamic.getString("Contents"));
					// The card image is the first entry of DynamicPicList. An empty list throws
					// JSONException, which ends the setup at this point.
					String avatarUrl = dynamic.getJSONArray("DynamicPicList").getJSONObject(0).getString("BigImgUrl");
					avatarImage.setScaleType(ImageView.ScaleType.FIT_XY);
					ImageLoader2.getInstance(activity).displayImage(avatarImage, avatarUrl, R.color.bg_background);
					goodsNameView.setText(dynamic.getString("Title"));
					goodsDetailView.setText(dynamic.getString("SubTitle"));
				}
			}else{
				//转发	
				typeView.setText("转发了");

				otherNickView.setVisibility(View.VISIBLE);
				otherContentView.setVisibility(View.VISIBLE);
				// The forwarder's own text gets a '|' after it to separate it from the earlier
				// text, and empty text leaves the line blank.
				if(!dynamic.getString("Contents").equals("")){
					contentView.setText(dynamic.getString("Contents") + "|");
				}else{
					contentView.setText("");
				}
	
				otherNickView.setText(dynamic.getString("FormNickName"));
				otherContentView.setText(":" + dynamic.getString("ForwardingContents"));
				// An empty FormTitle means the earlier post was not a shared item, so its pictures
				// go in the grid. Otherwise the card shows its title, subtitle and first picture.
				if(formTitle.equals("")){
					shareLayout.setVisibility(View.GONE);
					pictureGrid.setVisibility(View.VISIBLE);
					picAdapter = new ImageGridAdapter(activity,dynamic.getJSONArray("ForwardingDynPicList"),1);
					if(picAdapter != null){	
						pictureGrid.setAdapter(picAdapter);
					}
					
				}else{
					shareLayout.setVisibility(View.VISIBLE);
					pictureGrid.setVisibility(View.GONE);
					String avatarUrl = dynamic.getJSONArray("ForwardingDynPicList").getJSONObject(0).getString("BigImgUrl");
					avatarImage.setScaleType(ImageView.ScaleType.FIT_XY);
					ImageLoader2.getInstance(activity).displayImage(avatarImage, avatarUrl, R.color.bg_background);
					goodsNameView.setText(dynamic.getString("FormTitle"));
					goodsDetailView.setText(dynamic.getString("FormSubTitle"));
				}
			}
			
			dateView.setText(dynamic.getString("CreateDate"));
			// These are stored only after the layout is set, so a JSONException earlier leaves
			// them null.
			dynamicId = dynamic.getString("DynamicID");
			forwardSource = dynamic.getString("Source");
			
			
			logoImage.setScaleType(ImageView.ScaleType.FIT_XY);
			String logoUrl = dynamic.getString("PhotoMidUrl");
			ImageLoader2.getInstance(activity).displayImage(logoImage, logoUrl, R.drawable.invite_reg_no_photo);
			
			// The share card listener gets both the post's own type and the earlier post's type.
			shareLayout.setOnClickListener(new ShareClickListener3(this, dynamicType, formDynamicType));	
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
			
		// This is attached outside the try, so the submit button gets its listener even when
		// parsing failed.
		submitButton.setOnClickListener(new ForwardClickListener(this));

	}
}
