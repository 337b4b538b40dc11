/*
 * Fetches one service's details for a merchant shop on a background thread and fills most views of
 * the MerchantGoodsDetail screen with them. onPreExecute opens a wait dialog. doInBackground posts
 * the member id, a signing key, the shop id from params[0] and the service id from params[1].
 * onPostExecute runs on the UI thread; it closes the dialog and either populates the screen or
 * shows a toast. On success it also stores values that listeners read later, such as goodsJson,
 * priceNote, logoUrl and the map coordinates, and starts a frame animation that an
 * AnimationStopRunnable stops after three cycles.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ServiceDetailTask extends AsyncTask {
    final MerchantGoodsDetail detail;

    private ServiceDetailTask(MerchantGoodsDetail merchantGoodsDetail) {
        super();
        this.detail = merchantGoodsDetail;
    }

    ServiceDetailTask(MerchantGoodsDetail merchantGoodsDetail, byte unused) {
        this(merchantGoodsDetail);
    }

    /**
     * Both params must be present. A short array, a network failure or a non-JSON body is caught
     * and yields null, which is later reported with the response-error toast.
     */
    private JSONObject requestServiceDetail(String ... params) {
        JSONObject result;
        try {
            String memberId = UserInfoPrefs.getUserInfo(this.detail.activity, AppKeys.memberIdKey);
            BasicNameValuePair memberIdPair = new BasicNameValuePair("memberid", memberId);
            NameValuePair keyPair = SignKeyBuilder.buildKeyParam(this.detail.activity);
            BasicNameValuePair shopIdPair = new BasicNameValuePair("merchantShopId", params[0]);
            BasicNameValuePair serviceIdPair = new BasicNameValuePair("serviceId", params[1]);
            result = new JSONObject(HttpUtils.request(this.detail.activity, "http://203.0.113.10:8010/app/" + "ServiceDetail_1_0.ashx", memberIdPair, keyPair, shopIdPair, serviceIdPair));
        }
        catch (Exception e) {
            Log.e("MerchantGoodsDetail", "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25", e);
            result = null;
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.requestServiceDetail((String[])params);
    }

    @Override
    protected final void onPostExecute(Object object) {
        // Accumulates the animation length in milliseconds below; it is only used on the success
        // path.
        int totalDuration = 0;
        JSONObject response = (JSONObject)object;
        Activity activity = this.detail.activity;
        DialogHelper.dismiss();
        if (response == null) {
            ToastUtil.show(this.detail.activity, this.detail.activity.getString(R.string.message_response_error));
        } else {
            try {
                // Each getString, getDouble or getInt below throws JSONException on a missing key.
                // Views set before the failure keep their new values, and the catch shows the
                // exception message.
                if (response.getBoolean("status")) {
                    // The plain-text layouts are shown and the web views hidden, so the text
                    // fields filled below are what the user sees.
                    this.detail.introductionLayout.setVisibility(View.VISIBLE);
                    this.detail.explainLayout.setVisibility(View.VISIBLE);
                    this.detail.introductionWebView.setVisibility(View.GONE);
                    this.detail.explainWebView.setVisibility(View.GONE);
                    this.detail.goodsJson = response.getJSONObject("Svc");
                    // priceNote holds the merchant id and deadlineNote later holds the shop phone.
                    // CustomServiceClickListener and ShopClickListener2 send priceNote as
                    // merchantId.
                    this.detail.priceNote = this.detail.goodsJson.getString("MerchantID");
                    this.detail.logoUrl = this.detail.goodsJson.getString("SmlPoster");
                    this.detail.goodsName.setText(this.detail.goodsJson.getString("SvcSimpleName"));
                    // stringNote3 keeps the raw short name alongside the copy shown in goodsName.
                    this.detail.stringNote3 = this.detail.goodsJson.getString("SvcSimpleName");
                    this.detail.priceNow.setText(String.format("%.2f", new Object[]{this.detail.goodsJson.getDouble("Price")}));
                    this.detail.priceOld.setText(String.format("\uffe5%.2f\u5143", new Object[]{this.detail.goodsJson.getDouble("OriginalPrice")}));
                    // The OR adds the strikethrough while keeping anti-aliasing, and replaces any
                    // flags the paint had before.
                    this.detail.priceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    // The discount is the price over the original price, times ten. Example: Price
                    // 80 and OriginalPrice 100 give 0.8 × 10, shown as 8.00.
                    this.detail.discount.setText(String.format("%.2f\u6298", new Object[]{this.detail.goodsJson.getDouble("Price") / this.detail.goodsJson.getDouble("OriginalPrice") * 10.0}));
                    this.detail.lifBackMoney.setText(String.format("\uffe5%.2f", new Object[]{this.detail.goodsJson.getDouble("LifDarenRbt")}));
                    // A zero ResDarenRbt hides its whole row instead of showing a zero amount.
                    if (this.detail.goodsJson.getDouble("ResDarenRbt") != 0.0) {
                        this.detail.resBackMoneyLayout.setVisibility(View.VISIBLE);
                        this.detail.resBackMoney.setText(String.format("\uffe5%.2f", new Object[]{this.detail.goodsJson.getDouble("ResDarenRbt")}));
                    } else {
                        this.detail.resBackMoneyLayout.setVisibility(View.GONE);
                    }
                    // Only the exact string "Yes" counts as enabled; any other value, including
                    // "yes", selects the grey icon.
                    if (this.detail.goodsJson.getString("IsAnyTimeReturn").equals("Yes")) {
                        this.detail.anyTimeReturnIcon.setBackgroundResource(R.drawable.xq_gou);
                        this.detail.anyTimeReturnText.setText("\u652f\u6301\u968f\u65f6\u9000");
                    } else {
                        this.detail.anyTimeReturnIcon.setBackgroundResource(R.drawable.xq_gou_grey);
                        this.detail.anyTimeReturnText.setText("\u4e0d\u652f\u6301\u968f\u65f6\u9000");
                    }
                    if (this.detail.goodsJson.getString("IsExpiredReturn").equals("Yes")) {
                        this.detail.expiredReturnIcon.setBackgroundResource(R.drawable.xq_gou);
                        this.detail.expiredReturnText.setText("\u652f\u6301\u8fc7\u671f\u9000");
                    } else {
                        this.detail.expiredReturnIcon.setBackgroundResource(R.drawable.xq_gou_grey);
                        this.detail.expiredReturnText.setText("\u4e0d\u652f\u6301\u8fc7\u671f\u9000");
                    }
                    if (this.detail.goodsJson.getString("IsReservation").equals("Yes")) {
                        this.detail.reservationIcon.setBackgroundResource(R.drawable.xq_time);
                        this.detail.reservationText.setText("\u9700\u9884\u7ea6");
                    } else {
                        this.detail.reservationIcon.setBackgroundResource(R.drawable.xq_time_grey);
                        this.detail.reservationText.setText("\u4e0d\u9700\u8981\u9884\u7ea6");
                    }
                    this.detail.soldText.setText("\u5df2\u552e" + this.detail.goodsJson.getString("Sold") + "\u4efd");
                    this.detail.surplusText.setText("\u8fd8\u4f59" + this.detail.goodsJson.getString("Surplus") + "\u4efd");
                    this.detail.lastDaysText.setText("\u5269\u4f59\u65f6\u95f4" + this.detail.goodsJson.getString("LastDays") + "\u5929\u4ee5\u4e0a");
                    // Rank is read as an int, so a fractional rank is truncated before it reaches
                    // the rating bar.
                    this.detail.goodsRating.setRating(this.detail.goodsJson.getInt("Rank"));
                    this.detail.personCountText.setText(new StringBuilder(String.valueOf(this.detail.goodsJson.getString("RankCount"))).append("\u4eba\u8bc4\u4ef7").toString());
                    // The shop name, address, hours and phone all come from the nested
                    // MerchantShop object, which is looked up again for each read.
                    this.detail.shopNameText.setText(this.detail.goodsJson.getJSONObject("MerchantShop").getString("ShopName"));
                    this.detail.shopAddressText.setText(this.detail.goodsJson.getJSONObject("MerchantShop").getString("Address"));
                    this.detail.shopOpenTimeText.setText("\u8425\u4e1a\u65f6\u95f4:" + this.detail.goodsJson.getJSONObject("MerchantShop").getString("OpeningHours"));
                    this.detail.askTelText.setText("\u54a8\u8be2\u7535\u8bdd:" + this.detail.goodsJson.getJSONObject("MerchantShop").getString("Phone"));
                    this.detail.deadlineNote = this.detail.goodsJson.getJSONObject("MerchantShop").getString("Phone");
                    // MapY is stored as latitude and MapX as longitude, both kept as strings.
                    this.detail.latitude = this.detail.goodsJson.getJSONObject("MerchantShop").getString("MapY");
                    this.detail.longitude = this.detail.goodsJson.getJSONObject("MerchantShop").getString("MapX");
                    this.detail.introductionText.setText(this.detail.goodsJson.getString("Introduction"));
                    // introduction copies the text back from the view, so it holds exactly what is
                    // displayed.
                    this.detail.introduction = this.detail.introductionText.getText().toString();
                    this.detail.explainText.setText(this.detail.goodsJson.getString("Explain"));
                    JSONArray otherArray = this.detail.goodsJson.getJSONArray("Other");
                    // When other goods exist, the list panel is shown and filled through
                    // showOtherGoods; for an empty array, the no-other-goods text is shown
                    // instead.
                    if (otherArray != null && otherArray.length() != 0) {
                        this.detail.noOtherGoodsText.setVisibility(View.GONE);
                        this.detail.keyListPanel.setVisibility(View.VISIBLE);
                        MerchantGoodsDetail.showOtherGoods(this.detail, otherArray);
                    } else {
                        this.detail.noOtherGoodsText.setVisibility(View.VISIBLE);
                        this.detail.keyListPanel.setVisibility(View.GONE);
                    }
                    // photoArray keeps the Poster array on the screen after buildPosterViews turns
                    // it into views.
                    this.detail.photoArray = this.detail.goodsJson.getJSONArray("Poster");
                    MerchantGoodsDetail.buildPosterViews(this.detail, this.detail.photoArray);
                    this.detail.transferIcon.setBackgroundResource(R.drawable.get_money);
                    // The cast needs the get_money drawable to be a frame animation. Any other
                    // drawable type throws ClassCastException, which the JSONException catch does
                    // not handle.
                    this.detail.loadingAnimation = (AnimationDrawable) this.detail.transferIcon.getBackground();
                    this.detail.loadingAnimation.start();
                    // Example: four frames of 100 ms each sum to 400 ms, so the stop runnable
                    // fires after 1200 ms.
                    for (int frame = 0; frame < this.detail.loadingAnimation.getNumberOfFrames(); frame++) {
                        totalDuration += this.detail.loadingAnimation.getDuration(frame);
                    }
                    // Stop the animation after it has played three times
                    new Handler().postDelayed(new AnimationStopRunnable(this), totalDuration * 3);
                    // Returning here skips the "msg" toast below, which runs only for a false
                    // status.
                    return;
                }
                ToastUtil.show(this.detail.activity, response.getString("msg"));
            }
            catch (JSONException e) {
                ToastUtil.show(this.detail.activity, e.getMessage());
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        Activity activity = this.detail.activity;
        String title = this.detail.activity.getString(R.string.message_title_tip);
        String message = this.detail.activity.getString(R.string.message_wait_load_data);
        DialogHelper.show2(activity, title, message);
    }
}
