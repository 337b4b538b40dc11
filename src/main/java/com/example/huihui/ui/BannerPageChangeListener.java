/*
 * Keeps the banner indicator in step with the ViewPager: on each page selection it passes the new
 * index to indicatorHelper and repaints the dots.
 */
package com.example.huihui.ui;

import android.support.v4.view.ViewPager;

final class BannerPageChangeListener implements ViewPager.OnPageChangeListener  {

	final PanicBuyGoodsDetail detail;
	
	private BannerPageChangeListener(PanicBuyGoodsDetail goodsDetail){
		detail=goodsDetail;
	}	

	/**
	 * The byte argument is ignored; this overload only forwards to the private constructor.
	 */
	BannerPageChangeListener(PanicBuyGoodsDetail goodsDetail, byte unused){
		this(goodsDetail);
	}

	@Override	
	public final void onPageScrollStateChanged(int state) {
		
	}
	
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public final void onPageSelected(int position) {
		detail.indicatorHelper.setCurrentIndex(position);
		int i=0;
		while(i<detail.circleDots.length){
			// Every pass paints the selected dot blue and any other index white, so with 4 dots
			// and position 2 only dot 2 ends up blue.
			detail.circleDots[position].setBackgroundResource(R.drawable.blue);
			if(position!=i)
			{
				detail.circleDots[i].setBackgroundResource(R.drawable.white);
			}
			i++;
		}
	}	
}
