/*
 * Lets a merchant pick a logo and a business picture, each from the camera or the gallery, and
 * keeps them as JPEG files in a fixed cache directory. onClick records which image was tapped and
 * opens a picker popup with that image's file path. startCamera and startGallery launch the system
 * intents with request codes 1001 and 1002. onActivityResult decodes the result, shows a 200x200
 * copy in the tapped view and writes the full bitmap with saveBitmap. It then sets logoUploaded or
 * businessUploaded from whether the file exists.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.huihui.chat.utils.SdCardUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MerchantPicture extends BaseActivity implements  View.OnClickListener{

	private ImageView logoImage;
	private ImageView businessImage;
	/**
	 * The image last tapped; onActivityResult compares against it to decide which picture a result
	 * belongs to.
	 */
	private View clickedView;
	private PhotoPickerPopup2 popupWindow;
	
	Activity activity = this;
	MerchantRecordActivity recordActivity;
	File photoFile;
	static String logTag = "RegisterPicture";
	/**
	 * True only when the logo file exists after the last save; saveBitmap deletes the file on a
	 * write error.
	 */
	boolean logoUploaded;
	boolean businessUploaded;
	String merchantId;
	String bankCardId;
	
	/**
	 * Computed once, when the class loads, from the external storage root.
	 */
	public static final String cacheDir = Environment.getExternalStorageDirectory() + "/cityandcity/CacheDir";
	public static final String largePicturePath = cacheDir + "/image_l.jpg";
	public static final String smallPicturePath = cacheDir + "/image_b.jpg";

	/**
	 * Scales each axis separately to 200 px, ignoring aspect ratio: a 400x300 bitmap gets factors
	 * 0.5 and about 0.667.
	 */
	private static Bitmap scaleBitmap(Bitmap bitmap) {

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		int newWidth = 200;
		int newHeight = 200;

		float scaleWidth = newWidth / (float) width;
		float scaleHeight = newHeight / (float) height;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap returnBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, false);
		// A 200x200 picture comes back as itself, which saveBitmap then recycles.
		if (returnBmp == bitmap) {
			returnBmp = bitmap.copy(bitmap.getConfig(), false);
		}
		return returnBmp;
	}

	/**
	 * Recycles the bitmap only after a successful write, so callers must take anything they need
	 * from it first.
	 */
	private static void saveBitmap(Bitmap bitmap, String path) {
		int options = 100;

		File dir = new File(cacheDir);
		if (!dir.exists())
			dir.mkdirs();
		File file = new File(path);
		// The old file is deleted before writing so a failed write cannot leave a stale picture
		// behind.
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
						byteArrayOutputStream);

				// If the full-quality encoding is over 600 KB, the loop below resets the buffer
				// and re-encodes at quality 90, 80 and so on until the result fits.
				if (byteArrayOutputStream.toByteArray().length / 1024 > 600) {

					bitmap.compress(Bitmap.CompressFormat.JPEG, 40,
							byteArrayOutputStream);
				}
				while (byteArrayOutputStream.toByteArray().length / 1024 > 600) {

					byteArrayOutputStream.reset();
					options -= 10;
					bitmap.compress(Bitmap.CompressFormat.JPEG, options,
							byteArrayOutputStream);
				}

				fileOutputStream.write(byteArrayOutputStream.toByteArray());
			} finally {
				fileOutputStream.close();
				byteArrayOutputStream.close();
			}
		} catch (IOException e) {

			// On failure the partial file is removed and the bitmap is left unrecycled.
			Log.e(logTag, "保存图片失败", e);
			file.delete();
			return;
		}
		bitmap.recycle();
	}

	static void startCamera(MerchantPicture picture, String path) {
		if (!SdCardUtil.hasSdCard()) {
			Toast.makeText(picture.getApplicationContext(), "SD卡不存在，不能拍照",
					Toast.LENGTH_SHORT).show();
		} else {
			File dir = new File(cacheDir);
			if (!dir.exists())
				dir.mkdirs();
			picture.photoFile = new File(path);
			// Any earlier photo at this path is deleted so the camera writes a fresh file to the
			// uri passed as "output".
			if (picture.photoFile.exists()) {
				picture.photoFile.delete();
			}
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra("output", Uri.fromFile(picture.photoFile));
			picture.startActivityForResult(intent, 1001);
			picture.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		}
	}

	static void startGallery(MerchantPicture picture) {
		Intent intent = new Intent("android.intent.action.GET_CONTENT");
		intent.setType("image/*");
		picture.startActivityForResult(intent, 1002);
		picture.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Bitmap bitmap = null;
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1001:
			if (RESULT_OK != resultCode) {
				return;
			}
			// Decoding reads the fixed path for the tapped image rather than photoFile itself.
			if (photoFile != null && photoFile.exists()) {
				if (clickedView == logoImage) {
					bitmap = BitmapFactory.decodeFile(largePicturePath, null);
					// The scaled copy is taken before saving because saveBitmap recycles its
					// input.
					Bitmap picture = scaleBitmap(bitmap);
					saveBitmap(bitmap, largePicturePath);
					logoImage.setScaleType(ImageView.ScaleType.FIT_XY);
					logoImage.setImageBitmap(picture);
					logoUploaded = new File(largePicturePath).exists();
				}
				if (clickedView == businessImage) {
					bitmap = BitmapFactory.decodeFile(smallPicturePath, null);
					Bitmap picture = scaleBitmap(bitmap);

					saveBitmap(bitmap, smallPicturePath);
					businessImage.setScaleType(ImageView.ScaleType.FIT_XY);
					businessImage.setImageBitmap(picture);
					businessUploaded = new File(smallPicturePath).exists();
				}
			}
			break;
		case 1002:
			if (RESULT_OK != resultCode) {
				return;
			}

			Uri originalUri = data.getData();
			Log.e("uri", originalUri.toString());
			ContentResolver cr = this.getContentResolver();

			try {
				// Reading through the content resolver lets content uris work as well as file
				// uris.
				InputStream in = cr.openInputStream(originalUri);
				if (in != null) {
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				}
			} catch (FileNotFoundException e) {
				Log.e("Exception", e.getMessage(), e);
			} catch (IOException e) {
				Log.e("Exception", e.getMessage(), e);
			}

			// A failed open or decode ends here without changing either image or flag.
			if (bitmap == null) {
				return;
			}
			// In this branch any view other than the logo counts as the business picture.
			if (clickedView == logoImage) {
				Bitmap picture = scaleBitmap(bitmap);
				saveBitmap(bitmap, largePicturePath);
				logoImage.setScaleType(ImageView.ScaleType.FIT_XY);
				logoImage.setImageBitmap(picture);
				logoUploaded = new File(largePicturePath).exists();
			} else {
				Bitmap picture = scaleBitmap(bitmap);
				saveBitmap(bitmap, smallPicturePath);
				businessImage.setScaleType(ImageView.ScaleType.FIT_XY);
				businessImage.setImageBitmap(picture);
				businessUploaded = new File(smallPicturePath).exists();
			}
			break;
		}
		System.gc();
	}

	@Override
	public void onClick(View v) {		
		clickedView = v;
		// Defaults to the business path, so only the logo view gets the large path.
		String picturePath = smallPicturePath;
		if (v == logoImage)
			picturePath = largePicturePath;
		if (v == businessImage)
			picturePath = smallPicturePath;

		popupWindow = new PhotoPickerPopup2(this, activity, picturePath);	
		popupWindow.showAtLocation((View) this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchant_picture);
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		recordActivity = MerchantRecordActivity.getInstance();
		Intent intent = getIntent();
		merchantId = intent.getStringExtra("merchantId");
		bankCardId = intent.getStringExtra("memberBankCardId");		

		this.logoImage = (ImageView) findViewById(R.id.uploadLogo);
		logoImage.setOnClickListener(this);
		this.businessImage = (ImageView) findViewById(R.id.uploadBusiness);
		businessImage.setOnClickListener(this);

		Button submitButton = (Button) findViewById(R.id.btnSuccess);

		submitButton.setOnClickListener(new SubmitMerchantClickListener(this));
	}
}
