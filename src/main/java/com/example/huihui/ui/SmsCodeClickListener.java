/*
 * Throttles the send-code button: after a successful send, repeat clicks within 2 minutes of the
 * last click only show a notice. Any other click records the time and starts SendSmsCodeTask2.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ToastUtil;

/**
 * 发送验证码按钮点击监听器
 */
final class SmsCodeClickListener implements View.OnClickListener {

    private final SecuritySetting setting;

    SmsCodeClickListener(SecuritySetting setting) {
        this.setting = setting;
    }

    @Override
    public final void onClick(View v) {
        // 短信已发送成功后，2分钟内不允许重复发送
        if (setting.smsCodeSent && setting.lastClickTime > 0L && (System.currentTimeMillis() - setting.lastClickTime) < 120000L) {
            ToastUtil.show(setting, "短信已发送，请过2分钟后再试。");
        } else {
            // Recorded before the request starts, so the limit counts from the click, not from the
            // server's reply.
            setting.lastClickTime = System.currentTimeMillis();
            new SendSmsCodeTask2(setting).execute(new String[]{""});
        }
    }
}
