/*
 * Starts payment by the checked method on the pay screen. The checkboxes are tested in a fixed
 * order (huihui, union pay, weixin) and the first checked one wins, so several ticked boxes do not
 * combine. If none is ticked a prompt is shown, and the final branch is reached only when Alipay
 * alone is checked.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.WeixinPayHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class PayMethodClickListener implements View.OnClickListener {
    /**
     * Initialize parent activity
     * 
     * @param buyPayActivity
     */
    PayMethodClickListener(MerchantBuyPay buyPayActivity) {
        this.buyPayActivity = buyPayActivity;
    }

    /** parent activity */
    final MerchantBuyPay buyPayActivity;

    @Override
    public final void onClick(View view) {
        if ((!buyPayActivity.unionPayCheckBox.isChecked()) && (!buyPayActivity.huihuiCheckBox.isChecked()) && 
                (!buyPayActivity.alipayCheckBox.isChecked()) && (!buyPayActivity.weixinCheckBox.isChecked())) {
            buyPayActivity.showMessage("请选择支付方式");
        } else if (buyPayActivity.huihuiCheckBox.isChecked()) {
            // The password is only tested for being non-blank here; PaymentCheckTask4 is started
            // with the goods id alone.
            String password = buyPayActivity.passwordInput.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                buyPayActivity.showMessage("请输入支付密码");
            } else {
                new PaymentCheckTask4(buyPayActivity).execute(new String[] { buyPayActivity.goodsId });
            }
        } else if (buyPayActivity.unionPayCheckBox.isChecked()) {
            // Passes the goods total and the order id, in that order.
            new UnionRechargeBuyTask(buyPayActivity).execute(new String[] { buyPayActivity.goodsSum, buyPayActivity.orderId });
        } else if (buyPayActivity.weixinCheckBox.isChecked()) {
            // The total is converted to whole hundredths: goodsSum "12.34" gives about 1234.0,
            // which is rounded to 1234 and sent as "1234". Rounding absorbs results like 1233.999…
            // that the double product can produce.
            buyPayActivity.helper = new WeixinPayHelper(buyPayActivity.context, 
                    (int) Math.round(Double.parseDouble(buyPayActivity.goodsSum) * 100) + "", buyPayActivity.orderId, 
                    "http://wx.example/wxpays/mobilenotifysvc_url.aspx", buyPayActivity.goodsNameText); 
            buyPayActivity.helper.pay();
        } else {
            // Alipay goes through AdvertActivity, with the goods name as the title and the order's
            // alipayUrl as the url.
            NameValuePair titleParam = new BasicNameValuePair("title", buyPayActivity.goodsNameView.getText().toString());    
            NameValuePair urlParam = new BasicNameValuePair("url", buyPayActivity.alipayUrl);
            ActivityLauncher.startWithParams(buyPayActivity.context, AdvertActivity.class, 
                    new NameValuePair[] { titleParam, urlParam });
        }
    }
}
