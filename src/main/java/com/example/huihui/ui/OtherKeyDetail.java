/*
 * Shows one voucher key passed as JSON in the launching intent: its type, value, validity date,
 * merchant name and status label. It also shows a 200 by 200 QR code of the displayed value. Every
 * read sits in one try block, so a missing key stops the views after it from being filled and
 * skips the QR code. Encoding failures are logged, and JSON failures are printed.
 */
package com.example.huihui.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huihui.config.AppKeys;
import com.example.huihui.util.QrCodeEncoder;
import com.google.zxing.WriterException;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherKeyDetail extends com.example.huihui.ui.BaseActivity {
    private static String TAG = "OtherKeyDetail";
    private TextView typeView;
    private TextView valueView;
    private TextView validDateView;
    private TextView mctView;
    private TextView statusView;
    private ImageView qrCodeView;
    private String keyInfo;
    private JSONObject keyDetailJson;
    private QrCodeEncoder qrCodeGenerator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.other_key_detail);
        this.initTitleBar();
        this.initBackButton();
        this.initHomeButton();
        qrCodeGenerator = new QrCodeEncoder();
        typeView = (TextView) findViewById(R.id.key_type);
        valueView = (TextView) findViewById(R.id.key_value);
        validDateView = (TextView) findViewById(R.id.key_vaildDate);
        mctView = (TextView) findViewById(R.id.key_mct);
        statusView = (TextView) findViewById(R.id.key_status);
        qrCodeView = (ImageView) this.findViewById(R.id.qrCode);
        keyInfo = getIntent().getStringExtra("keyInfo");
        try {

            keyDetailJson = new JSONObject(keyInfo);
            typeView.setText(keyDetailJson.getString("typeValue"));
            valueView.setText(keyDetailJson.getString("eleCouponsValue"));
            validDateView.setText(keyDetailJson.getString("keyValDate"));
            mctView.setText(keyDetailJson.getString("allName"));
            // The status code is read as a string and used as the lookup key for its label in
            // voucherStatusLabels.
            String statusInt = keyDetailJson.getString("keystatus");
            statusView.setText(AppKeys.voucherStatusLabels.get(statusInt));
            Bitmap bitmap;
            // The QR code encodes the text already placed in valueView, so it matches what is
            // shown on screen.
            bitmap = qrCodeGenerator.encode(valueView.getText().toString(), 200, 200);
            // Set as the background, so the bitmap is stretched to the view's bounds.
            qrCodeView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "二维码生成失败", e);
        } catch (WriterException e) {
            Log.e(TAG, "二维码生成失败", e);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
