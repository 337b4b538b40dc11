/*
 * Extends the platform DigitalClock with a time format that follows the system 12/24-hour setting,
 * countdown start and end times, and two helpers that format a millisecond count as countdown
 * text. A ClockObserver on the system settings URI is registered at construction, unregistered on
 * detach and registered again on the next attach. Each attach also creates a fresh Handler and
 * tick runnable and runs the runnable once.
 */
package com.example.huihui.util;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.DigitalClock;

import java.util.Calendar;

public class CustomDigitalClock extends DigitalClock{
	
	Calendar calendar;
	
	private String timeFormat;
	
	private ClockObserver observer;
	
	boolean detached = false;
	
	Handler handler;
	
	Runnable tickRunnable;
	
	public CustomDigitalClock(Context context) {
		super(context);
		initClock();
	}
	
	public CustomDigitalClock(Context context, AttributeSet attrs){
		super(context, attrs);
		initClock();
	}
	
	
	private void initClock(){
		if(calendar == null) {
			calendar = Calendar.getInstance();
		}

		observer = new ClockObserver(this);
		getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, observer);
		updateTimeFormat();
	}
	
	final void updateTimeFormat(){
		// "k:mm" gives a 24-hour time without a marker; "h:mm aa" gives a 12-hour time with the
		// AM/PM marker.
		if(DateFormat.is24HourFormat(getContext())){
			timeFormat = "k:mm";
		} else {
			timeFormat = "h:mm aa";
		}
	}
	
	CountdownListener listener;
	
	long startMillis;
	
	long endMillis;
	
	public final void setListener(CountdownListener listener){
		this.listener = listener;
	}
	
	public final void setStartMillis(long startMillis){
		this.startMillis = startMillis;
	}
	
	public final void setEndMillis(long endMillis){
		this.endMillis = endMillis;
	}
	
	protected void onAttachedToWindow() {
		// initClock already registered the observer, so it is registered again only after a detach
		// has unregistered it.
		if(detached) {
			getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, observer);
		}
		detached = false;
		super.onAttachedToWindow();
		handler = new Handler();
		tickRunnable = new ClockTickRunnable(this);
		tickRunnable.run();
	}
	
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		detached = true;
		getContext().getContentResolver().unregisterContentObserver(observer);
	}
	
	/**
     * 格式化时间为 还剩XX时XX分XX秒结束
     */
    public static Spanned remainingText(long millis){
    	// Hours are not capped at 24. For 3725000 ms, hour is 1, and the remaining 125000 ms give
    	// min 2 and sec 5, each number in a red font tag; any sub-second remainder is dropped.
    	long hour = millis / 3600000L;
    	long min = millis % 3600000L / 60000L;
    	long sec = millis % 3600000L % 60000L / 1000L;
    	return Html.fromHtml("还剩<font color='#FF0000'>"+ hour + "</font>时" + "<font color='#FF0000'>" + min + "</font>分" + "<font color='#FF0000'>" + sec + "</font>秒结束");
    }
    
    /**
     * 格式化时间为 XX:XX:XX 后开始
     */
    public static Spanned countdownText(long millis){
    	// Same split as remainingText but without zero padding, so 3725000 ms renders as 1:2:5.
    	long hour = millis / 3600000L;
    	long min = millis % 3600000L / 60000L;
    	long sec = millis % 3600000L % 60000L / 1000L;
    	return Html.fromHtml("<font color='#FF0000'>"+ hour + ":" + min  + ":" + sec + " 后开始</font>");
    }
	
}
