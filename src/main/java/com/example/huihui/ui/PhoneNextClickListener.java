/*
 * Validates the phone number typed on BindPhone and starts WxQqBindTask with nine positional
 * arguments: access token, login type, phone and six profile values. For login type 1 the profile
 * values come from the stored userInfoJson; for any other type they are sent as empty strings.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

final class PhoneNextClickListener implements View.OnClickListener {
    final BindPhone phone;

    PhoneNextClickListener(BindPhone phone) {
        this.phone = phone;
    }

    @Override
    public final void onClick(View v) {
        try {
            String inputPhone = phone.phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(inputPhone)) {
                phone.showMessage("请输入手机号");
            } else if (inputPhone.length() != 11) {
                phone.showMessage("请输入正确手机号");
            } else {
                if (phone.loginType.equals("1")) {
                    // A missing key in userInfoJson throws. The exception is only printed, and no
                    // task is started.
                    JSONObject userInfo = new JSONObject(phone.userInfoJson);
                    new WxQqBindTask(phone, (byte) 0).execute(new String[]{phone.accessToken, phone.loginType, inputPhone, userInfo.getString("province"), userInfo.getString("gender"), userInfo.getString("figureurl_1"), userInfo.getString("figureurl_2"), userInfo.getString("figureurl_qq_1"), userInfo.getString("figureurl_qq_2")});
                } else {
                    new WxQqBindTask(phone, (byte) 0).execute(new String[]{phone.accessToken, phone.loginType, inputPhone, "", "", "", "", "", ""});
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
