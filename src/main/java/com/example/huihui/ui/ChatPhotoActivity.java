/*
 * Shows the image named by the "url" extra, passing default_avatar to the loader as its fallback,
 * and gives this activity to ChatPhotoCloseListener so a tap on the image can close it.
 */
package com.example.huihui.ui;

import android.os.Bundle;
import android.widget.ImageView;

import com.example.huihui.util.ImageLoader2;

/**
 * 全屏看一张聊天图片，点一下关闭。额外参数 url
 */
public class ChatPhotoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_photo);
		ImageView imageView = (ImageView) findViewById(R.id.image);
		ImageLoader2.getInstance(this).displayImage(imageView, getIntent().getStringExtra("url"), R.drawable.default_avatar);
		imageView.setOnClickListener(new ChatPhotoCloseListener(this));
	}
}
