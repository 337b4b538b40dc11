/*
 * Shows one invited user's details, parsed from the JSON string in the "user" extra. The Account
 * value is shown as the phone number. sendSms reads that number back from its text view and opens
 * an SMS composer. showCallDialog asks for confirmation before calling a given number. The phone
 * and SMS buttons get listeners that hold this activity.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huihui.util.ImageLoader2;

import org.json.JSONException;
import org.json.JSONObject;

public class MyUserDetail extends BaseActivity {

    private static String TAG = "MyUserDetail";
    Activity activity;
    private String userJson;
    private ImageView logoImage;
    private TextView nickNameText;
    private TextView realNameText;
    /**
     * Package-private so the static sendSms can read the displayed number.
     */
    TextView phoneText;
    private TextView emailText;
    private TextView joinedDateText;
    private TextView statusText;
    private Button phoneButton;
    private Button smsButton;

    public MyUserDetail() {
        activity = MyUserDetail.this;
    }

    /**
     * 打开短信界面，发送给当前用户的手机号
     */
    static void sendSms(MyUserDetail detail) {
        // The number is taken from the text view rather than the JSON and trimmed first. So
        // "smsto:" is followed by whatever Account showed, without surrounding spaces.
        Uri uri = Uri.parse("smsto:" + detail.phoneText.getText().toString().trim());
        detail.startActivity(new Intent(Intent.ACTION_SENDTO, uri));
        // The transition is set right after startActivity, so the SMS screen slides in while this
        // one stays put.
        detail.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_user_detail);
        initSlidingFinish();
        initTitleBar();
        initBackButton();

        logoImage = (ImageView) findViewById(R.id.iv_logo);
        nickNameText = (TextView) findViewById(R.id.nickName);
        realNameText = (TextView) findViewById(R.id.realName);
        phoneText = (TextView) findViewById(R.id.phone);
        emailText = (TextView) findViewById(R.id.email);
        statusText = (TextView) findViewById(R.id.status);
        joinedDateText = (TextView) findViewById(R.id.date);
        phoneButton = (Button) this.findViewById(R.id.btnPhone);
        smsButton = (Button) this.findViewById(R.id.btnSms);
        userJson = getIntent().getStringExtra("user");
        try {
            JSONObject user = new JSONObject(userJson);

            nickNameText.setText(user.getString("NickName"));
            realNameText.setText(user.getString("RealName"));
            // The account name doubles as the phone number shown and used for SMS.
            phoneText.setText(user.getString("Account"));
            emailText.setText(user.getString("Email"));
            joinedDateText.setText(user.getString("JoinedDate"));
            statusText.setText(user.getString("InviteState"));
            // FIT_XY stretches the photo to fill the view regardless of its aspect ratio.
            logoImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // The no-photo drawable is the placeholder or fallback for the image.
            ImageLoader2.getInstance(activity).displayImage(logoImage,
                    user.getString("PhotoBigUrl"), R.drawable.invite_reg_no_photo);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        phoneButton.setOnClickListener(new UserDetailSaveListener(this));

        smsButton.setOnClickListener(new UserDetailAccessListener(this));

    }

    /**
     * 显示拨打电话对话框
     */
    public final void showCallDialog(final String phoneNumber) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(phoneNumber);
        builder.setTitle("提示");
        // The call listener receives the number to dial. The negative button's listener only needs
        // this activity.
        builder.setPositiveButton("呼叫",
                new UserDetailCallListener(this, phoneNumber));

        builder.setNegativeButton("取消", new UserDetailDismissListener(this));

        builder.create().show();
    }
}
