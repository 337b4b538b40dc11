package com.example.huihui.ui;

import android.support.v4.view.ViewPager;

final class BannerPageChangeListener implements ViewPager.OnPageChangeListener  {

	final PanicBuyGoodsDetail detail;
	
	private BannerPageChangeListener(PanicBuyGoodsDetail paramPanicBuyGoodsDetail){
		detail=paramPanicBuyGoodsDetail;
	}	

	BannerPageChangeListener(PanicBuyGoodsDetail paramPanicBuyGoodsDetail, byte paramByte){
		this(paramPanicBuyGoodsDetail);
	}

	@Override	
	public final void onPageScrollStateChanged(int paramInt) {
		
	}
	
	@Override
	public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
		
	}

	@Override
	public final void onPageSelected(int paramInt) {
		detail.indicatorHelper.setCurrentIndex(paramInt);
		int i=0;
		while(i<detail.circleDots.length){
			detail.circleDots[paramInt].setBackgroundResource(R.drawable.blue);
			if(paramInt!=i)
			{
				detail.circleDots[i].setBackgroundResource(R.drawable.white);
			}
			i++;
		}
	}	
}
