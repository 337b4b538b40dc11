/*
 * Registration step where the user picks a head picture and then submits. A tap on the head button
 * opens a cached choice dialog, and the camera or album is started for a result with a 160x160
 * square crop. onActivityResult shows the returned bitmap on the tapped view and writes it to the
 * cache directory as three JPEG files: full size, 60x60 and 30x30. onCreate parses the
 * registration JSON from the intent and gives this activity and the request name to the submit
 * listener.
 */
package com.example.huihui.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.huihui.util.ExitApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterHeadActivity extends BaseActivity implements View.OnClickListener{
	private AlertDialog chooseDialog;
	private View clickedView;
	 /**
	  * Set to true once a picked image has been saved; stays false if the user never changes the
	  * picture.
	  */
	 boolean headChanged;
	 static String logTag = "RegisterHeadActivity";
	 /**
	  * All three head images share this directory on external storage, and saveBitmap creates it
	  * when needed.
	  */
	 public static final String cacheDir = Environment.getExternalStorageDirectory() +
	       "/xinghe/CacheDir";
	 public static final String imageBigPath = cacheDir + "/image_b.jpg";
	 public static final String imageMiddlePath = cacheDir + "/image_m.jpg";
	 public static final String imageSmallPath = cacheDir + "/image_s.jpg";
	 private ImageButton headButton;
	 JSONObject registJson;
	 CheckBox agreeCheckBox;
	 /**
	  * Scales to exactly w by h with separate factors per axis, so the aspect ratio is kept only
	  * when the input and target shapes match; for example, a 160x160 crop scaled to 60x60 uses
	  * 60/160 = 0.375 on both axes.
	  */
	 private static Bitmap scaleBitmap(Bitmap bitmap, int w, int h)
	   {
	     int width = bitmap.getWidth();
	     int height = bitmap.getHeight();
	     float scaleWidth = (float) w / width;
	     float scaleHeight = (float) h / height;

	     Matrix matrix = new Matrix();
	     matrix.postScale(scaleWidth, scaleHeight);
	     return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
	       false);
	   }

	   /**
	    * Replaces any earlier file at filePath with a quality-100 JPEG, compressed into memory
	    * first and then written in one call. An IOException is only logged, so callers cannot tell
	    * whether the file was written.
	    */
	   private static void saveBitmap(Bitmap bitmap, String filePath) {
	     File dirFile = new File(cacheDir);
	     if (!dirFile.exists()) dirFile.mkdirs();
	     File file = new File(filePath);
	     if (file.exists()) file.delete();
	     try {
	       file.createNewFile();
	       FileOutputStream fos = new FileOutputStream(file);
	       ByteArrayOutputStream baos = new ByteArrayOutputStream();
	       try {
	         bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
	         fos.write(baos.toByteArray());
	       } finally {
	         // Closed in finally so the file handle is released even when the write fails.
	         fos.close();
	         baos.close();
	       }
	     } catch (IOException e) {
	       Log.e(logTag, "保存图片失败", e);
	     }
	   }
	 // ****************************** 以下内容用于调用手机相机以及相册
	 static void openCamera(RegisterHeadActivity activity) {
	     // Request code 1001 tells onActivityResult that the result came from the camera. The crop
	     // extras ask for a 1:1 crop of 160x160, returned inline as "data" rather than as a file.
	     Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
	     intent.putExtra("crop", "true");
	     intent.putExtra("aspectX", 1);
	     intent.putExtra("aspectY", 1);
	     intent.putExtra("outputX", 160);
	     intent.putExtra("outputY", 160);
	     intent.putExtra("return-data", true);
	     activity.startActivityForResult(intent, 1001);
	 }

	 static void openAlbum(RegisterHeadActivity activity) {
	     // Same crop request as openCamera, but made through an image content picker under request
	     // code 1002.
	     Intent intent = new Intent("android.intent.action.GET_CONTENT");
	     intent.setType("image/*");
	     intent.putExtra("crop", "true");
	     intent.putExtra("aspectX", 1);
	     intent.putExtra("aspectY", 1);
	     intent.putExtra("outputX", 160);
	     intent.putExtra("outputY", 160);
	     intent.putExtra("return-data", true);
	     activity.startActivityForResult(intent, 1002);
	 }

	 @Override
	 protected void onActivityResult(int requestcode, int resultcode, Intent data) {
	     super.onActivityResult(requestcode, resultcode, data);
	     Bitmap bitmap = null;
	     // Both request codes are handled the same way. A result that is not RESULT_OK returns
	     // early, and any other request code leaves bitmap null, so nothing is saved.
	     switch (requestcode) {
	     case 1001:
	         if (resultcode != RESULT_OK) return;
	         bitmap = (Bitmap) data.getParcelableExtra( "data" );
	         break;
	     case 1002:
		     if (resultcode != RESULT_OK) return;
		     bitmap = (Bitmap) data.getParcelableExtra( "data" );
		     break;
	     }
	     if (bitmap != null) {
	       saveBitmap(bitmap, imageBigPath);
	       headChanged = true;
	       // clickedView is the view whose tap opened the chooser, set in onClick, so a result is
	       // only expected after a click.
	       clickedView.setBackgroundDrawable(new BitmapDrawable(bitmap));
	       // Both smaller sizes are scaled from the full bitmap, not from each other, and all
	       // three files are rewritten on every new pick.
	       Bitmap middleBitmap = scaleBitmap(bitmap, 60, 60);
	       Bitmap smallBitmap = scaleBitmap(bitmap, 30, 30);
	       saveBitmap(middleBitmap, imageMiddlePath);
	       saveBitmap(smallBitmap, imageSmallPath);
	     }
	 }
	 @Override
	 public void onClick(View view) {
	     clickedView = view;
	     // The dialog is built on the first tap and reused after that. clickedView is updated
	     // before either path, so the result goes to the most recently tapped view.
	     if (chooseDialog != null) {
	         chooseDialog.show();
	         return;
	     }
	     ContextThemeWrapper ctw = new ContextThemeWrapper(RegisterHeadActivity.this, 
	         android.R.style.Theme_Light);
	     String[] source = new String[] { "马上拍照 ", "相册选择" };
	     ArrayAdapter<String> aadapter = new ArrayAdapter<String>(
	             ctw, android.R.layout.simple_list_item_1, source);
	     AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
	     builder.setTitle("请选择");
	     // No item starts checked (-1). Handling of the two choices is in
	     // PhotoPickerDialogListener, and the cancel button uses DialogDismissListener4.
	     builder.setSingleChoiceItems(aadapter, -1, new PhotoPickerDialogListener(this));
	     builder.setNegativeButton("取消", new DialogDismissListener4(this));
	     AlertDialog dialog = builder.create();
	     chooseDialog = dialog;
	     dialog.show();
	 }
	 // ****************************** 上面用于调用相机以及相册

	 /** Called when the activity is first created. */
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	         super.onCreate(savedInstanceState);
	         initTitleBar();
	         setContentView(R.layout.register_picture);
	         ExitApplication.getInstance().addActivity(this);
	         initBackButton();
	         initHomeButton();
	         Intent intent=getIntent();
	         String registInfo=intent.getStringExtra("registInfo");
	         String reqName=intent.getStringExtra("reqName");
	         // If registInfo is not valid JSON, the error is only printed and registJson stays
	         // null.
	         try {
				registJson=new JSONObject(registInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	         headButton = (ImageButton)findViewById(R.id.btnHead);
	         headButton.setOnClickListener(this);
	         agreeCheckBox=(CheckBox)findViewById(R.id.check_register);
	         // The agreement checkbox starts checked, and the underlined text opens the agreement
	         // through its own listener.
	         agreeCheckBox.setChecked(true);
	         TextView textClick=(TextView)findViewById(R.id.txt_register);
	         textClick.setText(Html.fromHtml("<u>注册协议</u>"));
	         textClick.setOnClickListener(new RegisterAgreementClickListener(this));
	         Button registSubmitButton=(Button)findViewById(R.id.btnHeadSub);
	         // The submit listener gets this activity, which gives it registJson and headChanged,
	         // together with the request name from the intent.
	         registSubmitButton.setOnClickListener(new RegisterSubmitClickListener(this,reqName));
	 }
	
}
