/*
 * Shows the "keys" extra as text and as a 220×220 QR bitmap from QrCodeEncoder. An encoding error
 * is shown as a message, and the text view still holds the keys.
 */
package com.example.huihui.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huihui.util.QrCodeEncoder;

/**
 * 使用 KEY：把选中的 KEY 显示成二维码，给商户扫描
 */
public class Code extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.key_code);
		initTitleBar();
		initBackButton();
		String keys = getIntent().getStringExtra("keys");
		((TextView) findViewById(R.id.txtKeys)).setText(keys);
		try {
			((ImageView) findViewById(R.id.ivCode)).setImageBitmap(new QrCodeEncoder().encode(keys, 220, 220));
		} catch (Exception e) {
			showMessage(e.getMessage());
		}
	}
}
