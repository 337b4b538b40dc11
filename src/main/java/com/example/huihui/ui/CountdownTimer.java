package com.example.huihui.ui;

import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;

final class CountdownTimer extends CountDownTimer {
	final PanicBuyGoodsDetail detail;
	
	public CountdownTimer(PanicBuyGoodsDetail paramPanicBuyGoodsDetail,long paramLong){
		super(paramLong, 1000L);
		detail=paramPanicBuyGoodsDetail;
	};
	@Override
	public final void onFinish() {
		detail.endTimeView.setText("此商品抢购已结束");
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		final long l1 = millisUntilFinished/ 3600000L;
		long l2 = millisUntilFinished%3600000L/ 60000L;
		long l3 = millisUntilFinished% 3600000L% 60000L/ 1000L;
		
		Spanned localSpanned = Html.fromHtml("还剩"+"<font color='"+"#FF0000"+"'>"+l1+"</font>"+"小时"+"<font color='"+"#FF0000"+"'>"+l2+"</font>"+"分钟"+"<font color='"+"#FF0000"+"'>"+l3+"</font>"+"秒结束");	  	        
		detail.endTimeView.setText(localSpanned);		
	}

}
