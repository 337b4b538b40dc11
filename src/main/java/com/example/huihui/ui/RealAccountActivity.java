/*
 * Collects two photos for real-name verification and keeps each as a JPEG in a cache folder on
 * external storage. Tapping either image button records it in clickedView and shows one cached
 * dialog offering the camera or the gallery. The chosen app returns to onActivityResult, which
 * gets a bitmap and writes it to that button's file. It then sets that button's uploaded flag from
 * whether the file now exists and shows a scaled copy as the button background. Submission is
 * handed to RealAccountSubmitListener with this activity.
 */
package com.example.huihui.ui;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;

import com.example.huihui.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RealAccountActivity extends BaseActivity implements View.OnClickListener{
	static String TAG = RealAccountActivity.class.getSimpleName();
	
	/**
	 * Built once when the class loads, from the external storage root; both image paths sit inside
	 * this folder, and saveBitmap creates it on demand.
	 */
	public final static String cacheDir = Environment.getExternalStorageDirectory() + "/cityandcity/CacheDir";
	public final static String imagePositivePath = cacheDir + "/image_p.jpg";
	public final static String imageNegativePath = cacheDir + "/image_n.jpg";
	
	EditText nameInput;
	EditText idCardInput;
	private ImageButton positiveButton;
	private ImageButton negativeButton;
	private AlertDialog chooseDialog;
	
	/**
	 * These flags are set only in onActivityResult, from a file existence check made right after
	 * saving.
	 */
	boolean negativeUploaded;
	boolean positiveUploaded;
	
	/**
	 * Set by onClick before the dialog opens, so the next picture result always goes to the last
	 * button tapped; both the target file and the view whose background changes come from it.
	 */
	private View clickedView;
	
	/**
	 * Compresses the whole bitmap to JPEG at quality 100 in memory, then writes the bytes in one
	 * call, replacing any earlier file. On IOException the file is deleted, so the caller's
	 * exists() check reads false.
	 */
	private static void saveBitmap(Bitmap bm, String fileName) {
		File dir = new File(cacheDir);
		if (!dir.exists()){
			dir.mkdirs();
		}
		File imageFile = new File(fileName);
		if (imageFile.exists()) {
			imageFile.delete();
		}
		
		try {
			imageFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(imageFile);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			    fos.write(baos.toByteArray());
			} finally {
				fos.close();
				baos.close();
			}
		} catch (IOException ex) {
			Log.e(TAG, "保存图片失败", ex);
			imageFile.delete();
		}
	} 
	
	//拍照
	static void takePhoto(RealAccountActivity activity) {
		// Request code 1001 is the value onActivityResult tests for the camera branch.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		activity.startActivityForResult(intent, 1001);
		activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
	
	//从相册选择
	static void pickFromAlbum(RealAccountActivity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 1002);
		activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap bitmap = null;
		// Each source returns early when the result is not RESULT_OK, so a cancelled pick changes
		// nothing.
		if(1001 == requestCode){
			if(resultCode != RESULT_OK){
				return;
			}
			Bundle extras = data.getExtras();
			// The camera result is read from the extras under the key data.
			bitmap = (Bitmap)extras.get("data");
		}
		if(1002 == requestCode){
			if(resultCode != RESULT_OK){
				return;
			}
			//相册
			Uri uri = data.getData();
			Log.e("uri", uri.toString());
			ContentResolver cr = this.getContentResolver();
			try {
				// The stream is closed in the finally block; if opening or decoding fails, bitmap
				// stays null and the save step below is skipped.
				InputStream is = cr.openInputStream(uri);
				try {
					bitmap = BitmapFactory.decodeStream(is);//无压缩图片
				} finally {
					is.close();
				}
			} catch (IOException e) {
				Log.e("Exception", e.getMessage(),e);
			}
		}
		
		// The bitmap is null when neither request code matched or decoding gave nothing; then the
		// files, flags and views are left unchanged.
		if (bitmap != null) {
			//保存图片
			if (this.clickedView == this.positiveButton) {
				saveBitmap(bitmap, imagePositivePath);
				this.positiveUploaded = new File(imagePositivePath).exists();
			}
			if (this.clickedView == this.negativeButton) {
				saveBitmap(bitmap, imageNegativePath);
				this.negativeUploaded = new File(imageNegativePath).exists();
			}
			
			// Saving happens before this step, because the source bitmap is recycled once the
			// scaled copy exists.
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			Matrix matrix = new Matrix();
			// The two axes are scaled separately to 360 by 600 pixels, so the aspect ratio is not
			// kept. For example, 1200 by 1600 gives sx 0.3 and sy 0.375.
			float sx = (float)360 / width;  
			float sy = (float)600 / height;
			matrix.postScale(sx, sy);
			Bitmap res = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
			bitmap.recycle();
			//更改画面
			Drawable drawable = new BitmapDrawable(res);
			this.clickedView.setBackgroundDrawable(drawable);
		}
	}

	@Override
	public void onClick(View view) {
		this.clickedView = view;
		AlertDialog dialog;
		// The dialog is built on the first tap and reused afterwards; clickedView is updated on
		// every tap, so the shared dialog serves both buttons.
		if(chooseDialog!=null){
			dialog = chooseDialog;
		}else{
			Context dialogContext = new ContextThemeWrapper(this, android.R.style.Theme_Light);  
			String[] choiceItems = new String[2];  
			choiceItems[0] = "马上拍照 ";  
			choiceItems[1] = "相册选择";  
			ListAdapter adapter = new ArrayAdapter<String>(dialogContext, android.R.layout.simple_list_item_1, choiceItems);  
			AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);  
			builder.setTitle("请选择");  
			DialogChoiceListener choiceListener = new DialogChoiceListener(this);
			// -1 starts the list with no item checked.
			builder.setSingleChoiceItems(adapter, -1, choiceListener);  
			DialogDismissListener3	listener3 = new DialogDismissListener3(this);
			builder.setNegativeButton("取消", listener3);  
			chooseDialog = builder.create();
			
			dialog = chooseDialog;
		}
		dialog.show();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_real_account);
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		nameInput = (EditText)findViewById(R.id.txtName);
		idCardInput = (EditText)findViewById(R.id.txtIdcard);
		
		positiveButton = (ImageButton)findViewById(R.id.btnP);
		positiveButton.setOnClickListener(this);
		negativeButton = (ImageButton)findViewById(R.id.btnN);
		negativeButton.setOnClickListener(this);
		
		Button submitButton = (Button)findViewById(R.id.btnSubmit);
		RealAccountSubmitListener clickListener = new RealAccountSubmitListener(this);
		submitButton.setOnClickListener(clickListener);
	}
}
