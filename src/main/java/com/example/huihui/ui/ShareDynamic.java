/*
 * Lets the user compose a shared post from a photo grid, a text box and a send button; clicks on
 * the grid and the button are handled by separate listener classes. The grid is backed by the
 * static DynamicDraft.paths list. takePhoto builds a timestamped JPEG path under cacheDir, keeps
 * it in imagePath and cameraFile, and launches the camera with request code 1001. onActivityResult
 * then appends that path to the list if the file exists and fewer than nine paths are stored.
 * onResume reloads the adapter so the grid shows the new list, and Back returns to FriendDynamic.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.example.huihui.R;
import com.example.huihui.chat.utils.SdCardUtil;
import com.example.huihui.pic.DynamicDraft;
import com.example.huihui.util.ToastUtil;

import java.io.File;

public class ShareDynamic extends BaseActivity {
	static String logTag="ShareDynamic";
	Activity activity=this;
	
	/**
	 * Built once when the class loads from external storage; takePhoto creates the folder on
	 * demand before writing into it.
	 */
	public static final String cacheDir=Environment.getExternalStorageDirectory()+"/cityandcity/CacheDir";
	private GridView gridView;
	PublishedPhotoAdapter adapter;
	EditText contentInput;
	private Button shareButton;
	SharePopupWindow2 sharePopup;
	FriendDynamic friendDynamic;
	/**
	 * Set together by takePhoto and read back in onActivityResult, so both must still hold the
	 * last shot's values when the camera returns.
	 */
	String imagePath;
	 File cameraFile;
	
	// 调用相机拍照，照片保存到缓存目录
	static void takePhoto(ShareDynamic dynamic) {
		if (!SdCardUtil.hasSdCard()) {
			Toast.makeText(dynamic.getApplicationContext(), "SD卡不存在，不能拍照", Toast.LENGTH_SHORT).show();
		} else {
			// The millisecond timestamp gives each shot its own file name, such as
			// CacheDir/image<millis>.jpg, so earlier photos in the draft are not overwritten.
			dynamic.imagePath = cacheDir + "/image" + System.currentTimeMillis() + ".jpg";
			File dir = new File(cacheDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			dynamic.cameraFile = new File(dynamic.imagePath);
			// Removing any leftover file means the exists check in onActivityResult only passes
			// when the camera actually wrote a new image.
			if (dynamic.cameraFile.exists()) {
				dynamic.cameraFile.delete();
			}
			// "output" is the extra the capture intent reads as its destination URI; 1001 is the
			// code matched in onActivityResult.
			dynamic.startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE")
					.putExtra("output", Uri.fromFile(dynamic.cameraFile)), 1001);
			dynamic.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 拍照返回
		case 1001:
			if (resultCode == Activity.RESULT_OK) {
				// With nine paths already stored, the new photo is not added and a toast is shown
				// instead.
				if(DynamicDraft.paths.size()<9){
					Log.d(logTag, "cameraFile:"+cameraFile);
					// 如果文件创建成功,则加入文件
					if (cameraFile != null && cameraFile.exists()) {
						Log.d(logTag,"path:"+imagePath);
						DynamicDraft.paths.add(imagePath);
						Log.d(logTag, "drr:"+DynamicDraft.paths.size());
						Log.d(logTag, "max:"+DynamicDraft.loadedCount);
					}
				}else{
					ToastUtil.show(activity, "最多能发9张图片");
				}

			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_fresh);
		initBackButton();
		initTitleBar();
		initTitleBar();
		
		friendDynamic=FriendDynamic.getInstance();
		
		gridView=(GridView) findViewById(R.id.noScrollgridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		adapter=new PublishedPhotoAdapter(this,this);
		adapter.loadImages();
		gridView.setAdapter(adapter);
		
		//为GridView添加点击事件
		gridView.setOnItemClickListener(new ShareGridItemClickListener(this));
		
		contentInput=(EditText) findViewById(R.id.share_content);
		shareButton=(Button) findViewById(R.id.btnShare);
		shareButton.setOnClickListener(new ShareSendClickListener(this));
		
	}
	
	/**
	 * 点击返回，按返回键时
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first down event of a press navigates; repeats and the up event are still
			// consumed because every back event returns true.
			if (event.getAction() == KeyEvent.ACTION_DOWN&& event.getRepeatCount() == 0) {
				startActivity(new Intent(activity, FriendDynamic.class));
				
				overridePendingTransition(0, R.anim.base_slide_right_out);
				finish();
			}
			returnValue = true;
			break;

		default:
			returnValue = super.onKeyDown(keyCode, event);
			break;
		}
		return returnValue;
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// onActivityResult changes DynamicDraft.paths without touching the adapter, so the reload
		// here is what puts a new photo into the grid.
		adapter.loadImages();
		
	}

}
