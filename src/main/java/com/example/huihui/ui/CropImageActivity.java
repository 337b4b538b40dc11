/*
 * Lets the user pick an image from the gallery and shows it in a crop view. onCreate fits the crop
 * area to the screen, starts a gallery pick with request code 1002 and wires the save button.
 * onActivityResult later decodes the chosen image through the content resolver and hands it to the
 * crop view. compressImage re-encodes a bitmap as JPEG at falling quality until it fits about 100
 * KB.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.example.huihui.crop.CropImageView;
import com.example.huihui.util.ImageFileCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends Activity {

	private int quality = 90;
	/**
	 * The crop box defaults to 300 by 160, and onCreate shrinks both sides to the screen width
	 * when the screen is narrower than 300.
	 */
	private int cropWidth = 300;
	private int cropHeight = 160;
	ImageFileCache uploadHelper;
	private Bitmap pickedBitmap = null;
	CropImageView cropImageView;

	/**
	 * 压缩图片,每次降低10的JPEG质量,直到不超过100KB
	 */
	static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		// Integer division means up to 102,399 bytes still counts as 100 KB and stops the loop. A
		// 250 KB result at quality 100 is retried at 90, then 80, and so on.
		while (baos.toByteArray().length / 1024 > 100) {
			// Reset drops the previous attempt, so the size check sees only the newest encoding.
			baos.reset();
			options -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		return BitmapFactory.decodeStream(isBm, null, null);
	}

	/**
	 * 从图库取得图片,Bitmap格式,显示在裁剪控件中
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Bitmap bitmap = null;
		
		// Only answers the gallery request started in onCreate, and a cancelled pick leaves the
		// crop view as it was.
		if(1002 == requestCode){
			if (resultCode != RESULT_OK) {
		        return;
		    }
			
			Uri originalUri = data.getData();
			Log.e("uri", originalUri.toString());
			ContentResolver resolver = getContentResolver();

			InputStream in = null;
			try {
				in = resolver.openInputStream(originalUri);
				bitmap = BitmapFactory.decodeStream(in);

			} catch (FileNotFoundException e) {
				Log.e("Exception", e.getMessage(), e);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						Log.e("Exception", e.getMessage(), e);
					}
				}
			}


				// If the stream could not be opened or decoded, bitmap stays null and nothing is
				// shown.
				if (bitmap != null){
					cropImageView.setDrawable(new BitmapDrawable(getResources(), bitmap), cropWidth, cropWidth);
				}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_cropimage);
		uploadHelper = new ImageFileCache(this);

		int windowWidth = getWindowManager().getDefaultDisplay()
				.getWidth();
		// Both sides become the screen width, so a narrow screen gets a square box; a width of 240
		// gives 240 by 240.
		if (windowWidth < cropWidth) {
			cropWidth = windowWidth;
			cropHeight = windowWidth;
		}
		//从图库选取图片进行剪裁
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				// The result arrives after onCreate returns, so cropImageView, assigned below, is
				// set by the time onActivityResult uses it.
				startActivityForResult(intent, 1002);

		// 自定义裁剪
		cropImageView = (CropImageView) findViewById(R.id.cropImg);

		// 保存按钮
		findViewById(R.id.save).setOnClickListener(
				new CropImageClickListener(this));

	}

}
