/*
 * Runs the form for publishing a new advert or editing an existing one, with the "infokey" extra
 * choosing the mode ("1" edits, anything else publishes). In edit mode onCreate fills the inputs
 * from the JSON in the "advert" extra, shows the delete button and loads the current image. City,
 * service and image pickers report back through onActivityResult under request codes 101, 102 and
 * 1002, which set cityId, svcId and the cached logo image. The image must be exactly 960x300; it
 * is written as a JPEG to one fixed cache file, and logoReady and logoChanged are set. The static
 * helpers and the click listeners all receive this activity and work on its package-visible
 * fields, so those fields are the state that onCreate, onActivityResult and the listeners share.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.R;
import com.example.huihui.util.ImageCache;
import com.example.huihui.util.ToastUtil;

public class PublishAdvert extends BaseActivity{

	static String TAG="PublishAdvert";
	Activity activity = this;
	EditText titleInput, cityInput, svcInput, webInput, rangeInput;
	private Button selectCityButton,selectSvcButton,selectRangeButton, submitButton,deleteButton;
	private ImageButton logoButton;
	FrameLayout svcLayout;
	private FrameLayout logoLayout;
	int state;
	private RadioGroup radioGroup;
	RadioButton svcRadioButton, webRadioButton, menuRadioButton;
	/**
	 * Both start empty and are filled either from the picker results (codes 101 and 102) or, in
	 * edit mode, from the advert JSON.
	 */
	String cityId = "";
	String svcId = "";
	/**
	 * onCreate sets displayPosition only in edit mode, and only when DisplayPosition is "APP",
	 * "WWZ" or "ALL"; otherwise it stays null.
	 */
	String displayPosition,infoKey;
	private ImageView logoView;
	private String advertJson;
	JSONObject advertObject;
	AlbumPopupWindow advertData;
	AdvertTypePopupWindow advertModel;
	/**
	 * logoReady becomes true once an image exists, either picked or already on the edited advert.
	 * logoChanged becomes true only after a new valid pick, so editing without picking leaves it
	 * false.
	 */
	boolean logoReady = false;
	boolean logoChanged = false;
	/**
	 * Built once at class load from the external storage root; every image save goes to the single
	 * file under it.
	 */
	public static final String cacheDir = Environment.getExternalStorageDirectory()+"/cityandcity/CacheDir";
	public static final String logoImagePath = cacheDir + "/image_l.jpg";

	/**
	 * Each call replaces the previous image, because there is only one target path. The bitmap is
	 * compressed to JPEG at quality 100 in memory and written with one write call. On IOException
	 * the error is logged and the method returns without the success log, and the caller is not
	 * told.
	 */
	private static void saveBitmap(Bitmap bitmap) {
		File dir = new File(cacheDir);
		if (!dir.exists())
			dir.mkdirs();
		File imageFile = new File(logoImagePath);
		// The old file is deleted and a new one created, so bytes from an earlier, larger image
		// cannot remain after the new data.
		if (imageFile.exists())
			imageFile.delete();
		try {
			imageFile.createNewFile();
			FileOutputStream fileStream = new FileOutputStream(imageFile);
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);
				fileStream.write(byteStream.toByteArray());
			} finally {
				fileStream.close();
				byteStream.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "保存图片失败", e);
			return;
		}
		Log.d(TAG, "保存成功");
	}

	// 从相册选择广告图片，结果在 onActivityResult 中以 1002 处理
	static void pickImage(PublishAdvert advert) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		advert.startActivityForResult(intent, 1002);
		advert.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}

	/**
	 * Not shown when the activity is finishing, because showing a dialog on a window that is going
	 * away throws. setCancelable(false) stops the back key and outside taps from closing it, so
	 * only the two button listeners can react.
	 */
	static void showDeleteDialog(PublishAdvert advert, String advertId) {
		if (!advert.activity.isFinishing()) {
			LinearLayout layout = (LinearLayout) LayoutInflater.from(advert)
					.inflate(R.layout.context_card_transcation_dialog, null);
			Dialog dialog = new AlertDialog.Builder(advert.activity).create();
			dialog.setCancelable(false);
			// setContentView runs after show() because AlertDialog installs its own content when
			// first shown and would overwrite an earlier layout.
			dialog.show();
			dialog.getWindow().setContentView(layout);
			TextView titleText = (TextView) layout.findViewById(R.id.title);
			TextView mctText = (TextView) layout.findViewById(R.id.alert_mct);
			TextView shopText = (TextView) layout.findViewById(R.id.alert_shop);
			TextView moneyText = (TextView) layout.findViewById(R.id.alert_money);
			layout.findViewById(R.id.view);
			Button confirmButton = (Button) layout.findViewById(R.id.btn_submit);
			Button cancelButton = (Button) layout.findViewById(R.id.btn_cancel);
			// Reuses the transaction dialog layout: it sets the title and hides the merchant, shop
			// and amount lines.
			titleText.setText("您确定要删除此广告？");
			mctText.setVisibility(View.GONE);
			shopText.setVisibility(View.GONE);
			moneyText.setVisibility(View.GONE);
			cancelButton.setText("取消");
			confirmButton.setText("确定");
			confirmButton.setOnClickListener(new DeleteAdvertClickListener(advert, dialog, advertId));
			cancelButton.setOnClickListener(new CancelDialogClickListener(advert, dialog));
		}
	}

	/**
	 * Request codes are 101 for city, 102 for service and 1002 for image. Codes 101 and 102 ignore
	 * resultCode; a result with null data, such as backing out of the picker, keeps the field.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	
		// Every extra is read for any request code, and each branch uses only the ones that belong
		// to its code.
		String SvcSvcId = null; String SvcName = null; String CIYID = null; String CityName = null;
		if(data != null){
			CIYID = data.getStringExtra("CityId");
			SvcSvcId = data.getStringExtra("SvcId");
			SvcName = data.getStringExtra("SvcName");		
			CityName = data.getStringExtra("CityName");
		}
		if(requestCode==101 && data != null){
			cityId = CIYID;
			cityInput.setText(CityName);
		}
		if(requestCode==102 && data != null){
			svcId = SvcSvcId;
			svcInput.setText(SvcName);
		}
		Uri uri;
		if(1002 == requestCode) {
			// A cancelled pick returns here and leaves the current image and flags as they were.
			if(resultCode != RESULT_OK){ 
	            return; 
	        } 
	        uri = data.getData(); 
	        Log.e("uri", uri.toString()); 
	        ContentResolver cr = this.getContentResolver(); 
	        try { 
	        	// decodeStream returns null for data it cannot decode; in that case nothing
	        	// changes and no toast is shown.
	        	Bitmap bitmap = BitmapFactory.decodeStream(cr.openInputStream(uri)); 

	            if (null != bitmap) { 
	                // The size must match exactly. A 960x300 image is accepted, while 1920x600
	                // (same ratio) or 961x300 only shows the size toast and saves nothing.
	                if(bitmap.getWidth() == 960 && bitmap.getHeight() == 300){
	                	logoLayout.setVisibility(View.GONE);
	                	logoView.setVisibility(View.VISIBLE);
	                	saveBitmap(bitmap);
	                	logoReady = true;	
	                	logoChanged = true;
	                	logoView.setImageBitmap(bitmap);
	                }else{
	                	ToastUtil.show(this, "您上传的图片尺寸不符合要求");
	                }
	            } 
	        } catch (FileNotFoundException e) { 
	            Log.e("Exception", e.getMessage(),e); 
	        } 
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advert_publish);
		initTitleBar(); initBackButton();initHomeButton();
		infoKey = this.getIntent().getStringExtra("infokey");
		titleInput = (EditText) this.findViewById(R.id.etTitle);
		cityInput = (EditText) this.findViewById(R.id.etCity);
		svcInput = (EditText) this.findViewById(R.id.etSvc);
		webInput = (EditText) this.findViewById(R.id.etWeb);
		rangeInput = (EditText) this.findViewById(R.id.etRange);
		deleteButton = (Button) this.findViewById(R.id.btnDelete);
		submitButton = (Button) this.findViewById(R.id.btnSubmit);
		selectCityButton = (Button) this.findViewById(R.id.btnSelectCity);
		selectSvcButton = (Button) this.findViewById(R.id.btnSelectSvc);
		selectRangeButton = (Button) this.findViewById(R.id.btnSelectRange);
		svcLayout = (FrameLayout) this.findViewById(R.id.fl_svc);
		radioGroup = (RadioGroup) this.findViewById(R.id.radioGroup_list);
		svcRadioButton = (RadioButton) this.findViewById(R.id.radio_svc);
		webRadioButton = (RadioButton) this.findViewById(R.id.radio_web);
		menuRadioButton = (RadioButton) this.findViewById(R.id.radio_menu);
		//图片
		logoButton = (ImageButton) this.findViewById(R.id.btnLogo);
		logoView = (ImageView) this.findViewById(R.id.ivLogo);
		logoLayout = (FrameLayout) this.findViewById(R.id.fl_logo);
		// Edit mode shows the image view in place of the upload placeholder. The else branch does
		// the reverse for a new advert.
		if(infoKey.equals("1")){
			//修改广告
			deleteButton.setVisibility(View.VISIBLE);
			logoLayout.setVisibility(View.GONE);
			logoView.setVisibility(View.VISIBLE);
			advertJson = this.getIntent().getStringExtra("advert");
			try {
				advertObject = new JSONObject(this.advertJson);
				titleInput.setText(advertObject.getString("Title"));
				cityInput.setText(advertObject.getString("CityName"));
				cityId = advertObject.getString("CityID");
				// IsWebUrl "1" selects the web-link option with its URL, "0" selects the service
				// option with its name and ID, and any other value checks the menu option only.
				if(advertObject.getString("IsWebUrl").equals("1")){
					webRadioButton.setChecked(true);
					webInput.setVisibility(View.VISIBLE);
					webInput.setText(advertObject.getString("Url"));
				}else if(advertObject.getString("IsWebUrl").equals("0")){
					svcRadioButton.setChecked(true);
					svcLayout.setVisibility(View.VISIBLE);
					svcInput.setText(advertObject.getString("SvcName"));
					svcId = advertObject.getString("SvcId");
				}else{
					menuRadioButton.setChecked(true);
				}
				// Any DisplayPosition other than these three leaves rangeInput empty and
				// displayPosition null.
				if(advertObject.getString("DisplayPosition").equals("APP")){
					rangeInput.setText("仅限于APP使用");
					displayPosition = "APP";
				}else if(advertObject.getString("DisplayPosition").equals("WWZ")){
					rangeInput.setText("仅限于微网站使用");
					displayPosition = "WWZ";
				}else if(advertObject.getString("DisplayPosition").equals("ALL")){
					rangeInput.setText("不限");
					displayPosition = "ALL";
				}
				//编辑时原来的图片已经存在
				logoReady = true;
				ImageCache imageCache = new ImageCache();
				AdvertImageCallback advertCallback = new AdvertImageCallback(this);		
				// A non-null return is a bitmap available right away. It is saved to the same
				// cache file that a picked image uses and then displayed. A null return leaves the
				// work to advertCallback.
				Bitmap bitmap = imageCache.loadImage(logoView, advertObject.getString("OldImgUrl"), advertCallback);
				if(bitmap != null){
					saveBitmap(bitmap);
					logoView.setImageBitmap(bitmap);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			//发布广告
			deleteButton.setVisibility(View.GONE);
			logoLayout.setVisibility(View.VISIBLE);
			logoView.setVisibility(View.GONE);
		}
		// Each listener receives the activity so it can read and change the shared fields above.
		selectCityButton.setOnClickListener(new SelectCityClickListener(this));	
		selectSvcButton.setOnClickListener(new SelectServiceClickListener(this));
		selectRangeButton.setOnClickListener(new ShowAlbumPopupClickListener(this));
		radioGroup.setOnCheckedChangeListener(new LinkTypeCheckedListener(this));
		deleteButton.setOnClickListener(new AdvertIndexClickListener(this));
		logoView.setOnClickListener(new OpenPhotoPopupClickListener(this));
		logoButton.setOnClickListener(new OpenVideoPopupClickListener(this));
		submitButton.setOnClickListener(new SubmitAdvertClickListener(this));		
	}
}
