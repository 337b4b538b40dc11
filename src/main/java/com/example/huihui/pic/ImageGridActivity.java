/*
 * Shows the images of one album folder in a grid, taking the list of ImageItem from the intent
 * extra imagelist. The adapter, item clicks, the selection callback, and the back and confirm
 * buttons are all delegated to helper classes that receive this activity. The adapter also gets
 * the activity's ImageGridHandler. The hardware back key returns to the folder list instead of
 * simply finishing.
 */
package com.example.huihui.pic;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;

import com.example.huihui.ui.BaseActivity;
import com.example.huihui.ui.R;

import java.util.List;

/**
 * 这个是进入相册显示所有图片的界面
 */
public class ImageGridActivity extends BaseActivity {
	List<ImageItem> imageList;
	GridView gridView;
	ImageGridAdapter adapter;
	ProgressDialogUtil manager;
	Button confirmButton;
	Handler handler = new ImageGridHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		ImageButton backButton = (ImageButton) findViewById(R.id.btnTopBack);
		backButton.setOnClickListener(new ImageGridBackListener(this));

		initTitleBar();
		manager = ProgressDialogUtil.getHelper();
		manager.init(getApplicationContext());

		imageList = (List<ImageItem>) getIntent().getSerializableExtra(
				"imagelist");

		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ImageGridAdapter(this, imageList, handler);
		gridView.setAdapter(adapter);
		adapter.setSelectCallback(new ImageGridSelectCallback(this));
		gridView.setOnItemClickListener(new ImageGridItemClickListener(this));

		confirmButton = (Button) findViewById(R.id.bt);
		confirmButton.setOnClickListener(new ImageGridConfirmListener(this));
	}

	@Override
	public boolean onKeyDown(int key_code, KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			// Acts only on the first down event, ignoring key repeats and the up event; the back
			// key is reported as handled either way, so the default finish never runs.
			if ((event.getAction() == KeyEvent.ACTION_DOWN)
					&& (event.getRepeatCount() == 0)) {
				Intent intent = new Intent(this, TestPicActivity.class);
				this.startActivity(intent);
				this.overridePendingTransition(0, R.anim.base_slide_right_out);
				this.finish();
			}
			return true;
		default:
			return super.onKeyDown(key_code, event);
		}
	}
}
