/*
 * List adapter for panic-buying goods held in a JSONArray. getView binds each row through a
 * PanicBuyingViewHolder and computes start and end countdowns from the row's own time strings. It
 * also attaches a BuyClickListener and a CountdownListener that carry the row's good and holder.
 * The single-good fields are overwritten on every bind, and BuyClickListener sets them again on
 * tap before its payment check.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huihui.ui.R;
import com.example.huihui.util.CustomDigitalClock;
import com.example.huihui.util.ImageLoader2;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PanicBuyingGoodsAdapter extends BaseAdapter {
	
	/**
	 * Log tag, also used by BuyClickListener.
	 */
	static String TAG = "PanicBuyingGoodsAdapter";
    Activity activity;
    /**
     * Starts empty, so getCount returns 0 before any data arrives.
     */
    private JSONArray goods = new JSONArray();
    //商品封面URL
    String frontCover;
    //抢购商品Id
    String panicBuyGoodId;
    //商品名称
    String goodName;
    //Token币兑换
    String inviteTokenUse;
    /**
     * frontCover through goodsTitle (the price) are overwritten on every getView call; a row's buy
     * button sets them to the tapped row's values before its check.
     */
    String goodsTitle;
  

    public PanicBuyingGoodsAdapter(Activity activity) {
		this.activity = activity;
    }
    
	//清除商品信息
	public final void clearData(){
		// Replaces the array rather than emptying it, so an array passed earlier to setData is
		// left untouched.
		goods = new JSONArray();
		this.notifyDataSetChanged();
	}
	
	//设置商品信息
	public final void setData(JSONArray datas){
		// null is ignored and the current list is kept. The caller's array itself is stored, so
		// later appendData calls add to that same object.
		if (datas != null) {
			this.goods = datas;
			this.notifyDataSetChanged();
		}
	}
	
	//追加商品信息
	public final void appendData(JSONArray datas) throws JSONException{
		if (datas != null) {
			for (int i = 0, length = datas.length(); i < length; i += 1) {
				this.goods.put(datas.get(i));
			}
			// The views are refreshed once, after every item has been added.
			this.notifyDataSetChanged();
		}
	}
	
	@Override
	public final int getCount() {
		return this.goods.length();
	}
	
	@Override
	public final Object getItem(int position) {
		Object item = null;
		try {
			// An out-of-range position makes get throw JSONException; it is logged and null is
			// returned.
			item = goods.get(position);
		} catch (JSONException ex) {
			Log.e(TAG, "", ex);
		}
		return item;
	}
	
	@Override
	public final long getItemId(int position) {
		// IDs are just positions, so they do not stay tied to a good across setData or clearData.
		return position;
	}
	
	@Override
	//param:     1.int position listView当前是第几个item
	//param      2.View convertView  listView当前item的视图
	//param      3.ViewGroup parent  listView当前item的父视图
	//return     View                当前item的视图，此处与convertView一致
	public final View getView(int position, View convertView, ViewGroup parent) {
		try {
			JSONObject good = goods.getJSONObject(position);
			PanicBuyingViewHolder holder ;
			// A recycled row brings its holder in the view tag. A new row is inflated once, and
			// its views are looked up and cached.
			if (convertView == null) {
				holder = new PanicBuyingViewHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.panic_buying_goods_item, null);
				holder.logoView = (ImageView) convertView.findViewById(R.id.iv_picture);//商品图片
				holder.nameView = (TextView) convertView.findViewById(R.id.goodsName);//商品名称
				holder.priceView = (TextView) convertView.findViewById(R.id.panicPrice);//抢购价
				holder.originalPriceView = (TextView) convertView.findViewById(R.id.oldPrice);//原价
				holder.tokenView = (TextView) convertView.findViewById(R.id.goodsNum);//商品数量
				holder.stockView = (TextView) convertView.findViewById(R.id.tokenNum);//Token币兑换数
				holder.startClock = (CustomDigitalClock) convertView.findViewById(R.id.startTime);//抢购开始时间
				holder.endClock = (CustomDigitalClock) convertView.findViewById(R.id.endTime);//抢购结束时间
				holder.buyButton = (Button) convertView.findViewById(R.id.btnPanicBuying);//抢购按钮
				convertView.setTag(holder);
			} else {
				holder = (PanicBuyingViewHolder) convertView.getTag();
			}
		
			//显示商品图片
			holder.logoView.setScaleType(ImageView.ScaleType.FIT_XY);
			// These overwrite the adapter's single-good fields with this row's values on every
			// bind.
			frontCover =good.getString("FrontCover");
			panicBuyGoodId =good.getString("PanicBuyGoodID");
			goodName =good.getString("GoodName");
		    inviteTokenUse =good.getString("InviteTokenUse");
			ImageLoader2.getInstance(this.activity).displayImage(holder.logoView, frontCover, R.drawable.invite_reg_no_photo);
	
			holder.nameView.setText(good.getString("GoodName")); //商品名称
			
			// Shows bought over total; for example, BuyedQuantity 3 and Quantity 10 give "3/10".
			holder.tokenView.setText(""+good.getInt("BuyedQuantity")+"/"+good.getInt("Quantity")); //数量
			
			holder.stockView.setText(""+good.getInt("InviteTokenUse")); //token币兑换数
			
			// Two decimals; for example, 12.5 shows as ￥12.50.
			holder.priceView.setText(String.format("￥%.2f", good.getDouble("Price"))); //抢购价
			
			// Holds the raw Price string, not the formatted text.
			goodsTitle = good.getString("Price");
			holder.originalPriceView.setText(String.format("￥%.2f", good.getDouble("OriginalPrice"))); //原价
			// setFlags replaces all of the paint's flags with strike-through plus anti-aliasing.
			holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);//原价加上中划线
			
			// A new listener is attached on each bind, so a recycled row's button acts on the good
			// currently shown in it.
			holder.buyButton.setOnClickListener(new BuyClickListener(this, good));
			
			//初始化抢购时间
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Milliseconds from the row's NowDateTime to its sale start. A start 5 minutes after
			// now gives 300000; a start at or before now gives 0 or less and takes the else
			// branch.
			long startTime = sdf.parse(good.getString("PanicBuyDateTimeS")).getTime() - sdf.parse(good.getString("NowDateTime")).getTime();
			long endTime;
			// Sale not open yet: endTime is the end offset minus the start offset. With start at 5
			// and end at 30 minutes after now, that is 1800000 - 300000 = 1500000, the value the
			// end clock receives when the start countdown finishes.
			if (startTime > 0) {//未开抢，按钮显示灰色，不可点击
				endTime = sdf.parse(good.getString("PanicBuyDateTimeE")).getTime() - sdf.parse(good.getString("NowDateTime")).getTime() - startTime;
				holder.buyButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.button_gray));
				holder.buyButton.setEnabled(false);
				holder.startClock.setVisibility(View.VISIBLE);
				holder.endClock.setVisibility(View.GONE);
			} else {//开抢，按钮显示蓝色，可点击
				// Sale already open: endTime is the time left until the end. An end 20 minutes
				// after now gives 1200000.
				endTime = sdf.parse(good.getString("PanicBuyDateTimeE")).getTime() - sdf.parse(good.getString("NowDateTime")).getTime();
				holder.buyButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.blue_btn));
				holder.buyButton.setEnabled(true);
				holder.startClock.setVisibility(View.GONE);
				holder.endClock.setVisibility(View.VISIBLE);
			}
			//将开抢时间和结束时间传入自定义的数字时钟内
			holder.startClock.setStartMillis(startTime);
			// Both clocks are set on every bind, whichever is visible. The start clock's listener
			// is replaced too, so a recycled row switches over using this row's endTime.
			holder.endClock.setEndMillis(endTime);
			
			//开始时间到，切换到结束倒计时
			holder.startClock.setListener(new CountdownListener(this , holder, endTime));
		
		} catch (JSONException ex) {
			// A missing key or an unparsable time leaves the row partly bound, possibly with the
			// previous row's values, and the row is still returned.
			Log.e(TAG, "", ex);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	
}
