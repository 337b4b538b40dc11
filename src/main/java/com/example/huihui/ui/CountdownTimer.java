/*
 * Counts down to the end of a panic-buy sale once per second, writing the time left into the
 * activity's end-time view and a finished message when it reaches zero.
 */
package com.example.huihui.ui;

import android.os.CountDownTimer;
import android.text.Html;

final class CountdownTimer extends CountDownTimer {
	final PanicBuyGoodsDetail detail;
	
	public CountdownTimer(PanicBuyGoodsDetail goodsDetail,long millisInFuture){
		super(millisInFuture, 1000L);
		detail=goodsDetail;
	};
	@Override
	public final void onFinish() {
		detail.endTimeView.setText("此商品抢购已结束");
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// Example: 3,725,000 ms left gives 1 hour, a 125,000 ms remainder, so 2 minutes and 5
		// seconds; hours are not wrapped at 24.
		final long hours = millisUntilFinished/ 3600000L;
		long minutes = millisUntilFinished%3600000L/ 60000L;
		long seconds = millisUntilFinished% 3600000L% 60000L/ 1000L;
		
		detail.endTimeView.setText(Html.fromHtml("还剩"+"<font color='"+"#FF0000"+"'>"+hours+"</font>"+"小时"+"<font color='"+"#FF0000"+"'>"+minutes+"</font>"+"分钟"+"<font color='"+"#FF0000"+"'>"+seconds+"</font>"+"秒结束"));
	}

}
