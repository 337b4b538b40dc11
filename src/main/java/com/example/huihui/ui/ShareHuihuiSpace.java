/*
 * Shows a preview of the item being shared into the huihui space: a logo, a name and a detail
 * text, all read from the launching Intent. The share click is handed to
 * ShareHuihuiClickListener2. The infokey extra picks the mode: "1" or "2" also read goods and shop
 * ids, and "3" reads a webUrl, falling back to a bundled link image when no logo is given. When a
 * logo URL is present, the image is downloaded with HttpUtils.openStream, decoded and written as a
 * JPEG to shareLogoPath, so that later WeChat and Moments shares can read it from disk.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huihui.R;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.ImageLoader2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 慧惠空间-分享到
 * 
 */
public class ShareHuihuiSpace extends BaseActivity {
	static String logTag = "ShareHuihuiSpace";
	Activity activity = this;
	public static final String cacheDirPath = Environment
			.getExternalStorageDirectory() + "/cityandcity/CacheDir/";
	/**
	 * A single fixed file inside cacheDirPath, replaced on every save.
	 */
	public static final String shareLogoPath = Environment
			.getExternalStorageDirectory()
			+ "/cityandcity/CacheDir/shareLogo.jpg";

	/**
	 * Copied from Intent extras in onCreate; merchantGoodsId and merchantShopId are set only in
	 * modes 1 and 2, and webUrl only in mode 3.
	 */
	String serviceName, serviceDetail, merchantGoodsId,
			merchantShopId, infoKey, webUrl;
	private String logoUrl;
	private ImageView logoView;
	private TextView goodsNameView, goodsDetailView;
	EditText saySomeEdit;
	// 分享
	private Button shareButton;

	/**
	 * Any previous file is deleted before the null check, so a failed download or decode (null
	 * bitmap) leaves no logo file rather than an old one. The image is compressed at quality 100
	 * into memory, then written in one call; both streams are closed in finally, and an
	 * IOException is only logged.
	 */
	private static void saveBitmap(Bitmap bitmap, String sdCardPath) {
		// 保存图片至本地
		File dir = new File(cacheDirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File f = new File(sdCardPath);
		if (f.exists()) {
			f.delete();
		}
		if (bitmap == null) {
			return;
		}

		try {
			f.createNewFile();
			FileOutputStream fOut = new FileOutputStream(f);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();

			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				byte[] bytearray = stream.toByteArray();
				fOut.write(bytearray);
			} finally {
				fOut.close();
				stream.close();
			}
		} catch (IOException e) {
			Log.e(logTag, "保存图片失败", e);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huihui_space_share);
		initTitleBar();
		initBackButton();
		initTitleBar();
		logoView = (ImageView) findViewById(R.id.ivLogo);
		goodsNameView = (TextView) findViewById(R.id.goodsName);
		goodsDetailView = (TextView) findViewById(R.id.goodsDetail);

		saySomeEdit = (EditText) findViewById(R.id.etSaySome);

		infoKey = getIntent().getStringExtra("infokey");
		logoUrl = getIntent().getStringExtra("logo");
		serviceName = getIntent().getStringExtra("svcName");
		serviceDetail = getIntent().getStringExtra("svcDetail");

		// infokey must be present, because equals is called on it directly. Any value other than
		// 1, 2 or 3 leaves the logo view as laid out and reads no extra ids.
		if (infoKey.equals("1") || infoKey.equals("2")) {
			merchantGoodsId = getIntent().getStringExtra("merchantGoodsId");
			merchantShopId = getIntent().getStringExtra("merchantShopId");
			logoView.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader2.getInstance(activity).displayImage(logoView, logoUrl, 
					R.drawable.invite_reg_no_photo);

			// 从远端获取图片本地保存，准备后面微信、朋友圈分享（有图片地址时，同链接分享）
			if (logoUrl != null && !logoUrl.equals("")) {
				// decodeStream returns null for data it cannot read, and saveBitmap then only
				// removes the old file.
				Bitmap image = BitmapFactory.decodeStream(HttpUtils.openStream(logoUrl));
				saveBitmap(image, shareLogoPath);
			}

		} else if (infoKey.equals("3")) {
			webUrl = getIntent().getStringExtra("webUrl");
			if (logoUrl != null && !logoUrl.equals("")) {
				logoView.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoader2.getInstance(activity).displayImage(logoView,logoUrl,
						R.drawable.invite_reg_no_photo);

				// 从远端获取图片本地保存，准备后面微信、朋友圈分享
				Bitmap image = BitmapFactory.decodeStream(HttpUtils.openStream(logoUrl));
				saveBitmap(image, shareLogoPath);

			} else {
				// Mode 3 without a logo URL shows the bundled link image and saves nothing to
				// disk.
				logoView.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.lianjie));
			}
		}

		goodsNameView.setText(serviceName);
		goodsDetailView.setText(serviceDetail);

		shareButton = (Button) findViewById(R.id.btnShare);
		shareButton.setOnClickListener(new ShareHuihuiClickListener2(this));
	}
}
