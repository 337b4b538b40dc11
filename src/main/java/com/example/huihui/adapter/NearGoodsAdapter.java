/*
 * Flattens two JSON sources into one sectioned list. Each merchant becomes a header row followed
 * by one row per entry in its SvcList; after all merchants come a single section header and one
 * row per promo item. getCount, getItem, getItemViewType and getView each recompute the
 * merchant-section size and map a flat position back onto that layout, so all four must keep the
 * same order. Header rows have view type 0 and are disabled. Goods and promo rows share type 1 and
 * one row layout, and getView picks their fields and click handler by whether the index falls
 * before or after the merchant section.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.huihui.ui.R;
import com.example.huihui.util.ImageLoader2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NearGoodsAdapter extends BaseAdapter {
    Activity activity;
    static String TAG = "NearGoodsAdapter";
    private JSONArray merchants = new JSONArray();
    /**
     * Both hold the last item that getView bound to a goods or promo row, and each bind overwrites
     * them.
     */
    private JSONObject currentGoods;
    private JSONObject currentPromo;
    private JSONArray promoItems = new JSONArray();
    private List<Integer> headerPositions= new ArrayList<>();
    /**
     * Set at the start of each getView to the merchant-section size, headers plus services. This
     * is the index where the promo section header sits.
     */
    private int itemCount;

    public NearGoodsAdapter(Activity activity) {
        this.activity = activity;
    }    
    
    /**
     * Empties both sources; clearPromos empties only the promos.
     */
    public final void clearItems() {
    	merchants = new JSONArray();
    	promoItems = new JSONArray();
        notifyDataSetChanged();
    }
    
    public final void setMerchants(JSONArray items) {
        if(items == null)
            return;
        // The caller's array itself becomes the data, and a null array is ignored.
        this.merchants = items;
        notifyDataSetChanged();
    }

    @Override
    public final boolean areAllItemsEnabled() {
        // Returning false makes ListView ask isEnabled for each position, which is how header rows
        // become unclickable.
        return false;
    }
    
    public final void clearPromos() {
    	this.promoItems = new JSONArray();
        notifyDataSetChanged();
    }
    
    /**
     * Appends in place. A JSONException midway leaves the elements copied so far and skips the
     * notify.
     */
    public final void appendMerchants(JSONArray items) throws JSONException {
        if(items == null)
            return;
        for(int i = 0; i < items.length(); i++)
            merchants.put(items.get(i));

        notifyDataSetChanged();
    }
    
    public final void setPromos(JSONArray items) {
        if(items == null)
            return;
        this.promoItems = items;
        notifyDataSetChanged();
    }
    
    public final void appendPromos(JSONArray items) throws JSONException {
        if(items == null)
            return;
        for(int i = 0; i < items.length(); i++)
            promoItems.put(items.get(i));

        notifyDataSetChanged();
    }
    
    @Override
	public final int getCount() {
    	// Example: merchant A with 2 services, merchant B with 1 and 3 promos gives lableCount 2 +
    	// 3 = 5, and the result is 1 + 5 + 3 = 9 rows.
    	int lableCount = merchants.length();	// 获取商家个数
        if(merchants!=null && merchants.length()!=0){
        	for (int i=0; i<merchants.length();i++) {
				try {
					JSONArray jsonArray = merchants.getJSONObject(i).getJSONArray("SvcList");
					lableCount += jsonArray.length();
				} catch (JSONException e) {
					// A merchant without a SvcList array still counts as one header row.
					e.printStackTrace();
				}
        	}
        }
        // The 1 is the promo section header, present even with no promos, so an empty adapter
        // still shows one row.
        return 1 + lableCount + promoItems.length();
	}
    
    /**
     * 获取Merchant和优惠信息中某个位置的jsonObject对象<br>
     *     商家标题后紧跟其服务列表
     *
     * @param position
     * @return JSONObject
     */
	@Override
	public final Object getItem(int position) {
		JSONObject result = null;

		if (merchants!=null && position >= 0 && position <= getCount()) {
			int lableCount = merchants.length(); // 获取商家个数
			if (merchants != null && merchants.length() != 0) {
				for (int i = 0; i < merchants.length(); i++) {
					try {
						JSONArray jsonArray = merchants.getJSONObject(i).getJSONArray("SvcList");
						lableCount += jsonArray.length();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// interPosition is the first flat position of the current merchant's block, which is
			// its header plus its services. With A (2 services) and B (1), position 4 gives remain
			// 4 against A's block of 3, so it moves on with interPosition 3. Against B it gives
			// remain 1, which is B's first service.
			if (position < lableCount) { // Merchant
				int interPosition = 0; // 为标记内部的计数
				for (int i = 0; i < merchants.length(); i++) {
					try {
						JSONArray jsonArray = merchants.getJSONObject(i).getJSONArray("SvcList");

						int perLableCount = jsonArray.length() + 1;
						int remainPosition = position - interPosition;
						if (remainPosition < perLableCount) {
							// Offset 0 is the merchant header, and offset k is service k-1.
							if (remainPosition == 0)
								result = merchants.getJSONObject(i);
							else
								result = jsonArray.getJSONObject(remainPosition - 1);
							break;
						} else {
							interPosition = interPosition+perLableCount;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if (position > lableCount) {
				try {
					// Promo index is position - lableCount - 1; with lableCount 5, position 7 is
					// promo 1. Position == lableCount is the section header and matches no branch,
					// so it returns null.
					result = promoItems.getJSONObject(position - lableCount - 1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * 获取条目的类型<br>
	 * 
	 * @param position
	 * @return int（0标题,1商品或优惠详情）
	 */
	@Override
    public final int getItemViewType(int position) {
		// Returns 0 for headers and 1 for everything else, including out-of-range positions.
		if (merchants != null && (position >= 0 && position <= getCount())) {
			int lableCount = merchants.length();						// 获取商家个数
			if (merchants != null && merchants.length() != 0) {
				for (int i = 0; i < merchants.length(); i++) {
					try {
						JSONArray jsonArray = merchants.getJSONObject(i).getJSONArray("SvcList");
						lableCount += jsonArray.length();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			if (position < lableCount) { // Merchant
				int interPosition = 0; // 为标记内部的计数
				for (int i = 0; i < merchants.length(); i++) {
					try {
						JSONArray jsonArray = merchants.getJSONObject(i).getJSONArray("SvcList");

						int perLableCount = jsonArray.length() + 1;
						// remainPosition is 0 only at the start of a merchant block. For a service
						// row it never hits 0, the loop ends, and control falls through to return
						// 1.
						int remainPosition = position - interPosition;
						if (remainPosition == 0) // 商家0类型
							return 0;
						else {
							interPosition = interPosition + perLableCount;
							continue;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if (position == lableCount) {
				// The promo section header.
				return 0;
			}
		}

		return 1;
	}

    @Override
	public final int getViewTypeCount() {
        // Two types let ListView recycle header and item layouts separately, so a convertView
        // given to either case always has that case's layout; the getTag cast below relies on
        // this.
        return 2;
    }

	@Override
	public final boolean isEnabled(int position) {
		// Headers (type 0) are disabled; goods and promo rows are enabled.
		return getItemViewType(position) != 0;
	}

	@Override
	public final View getView(int index, View convertView, ViewGroup parent) {
		itemCount = merchants.length();							 // 获取商家个数
		if (merchants != null && merchants.length() != 0) {
			for (int i = 0; i < merchants.length(); i++) {
				try {
					JSONArray jsonArray = merchants.getJSONObject(i).getJSONArray("SvcList");
					itemCount += jsonArray.length();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// itemCount must be set before this switch, because both cases use it to tell the merchant
		// section from the promo section.
		switch (getItemViewType(index)) {
		case 0:
			try {
				JSONObject headerItem = null ;
				// Inside the merchant section the header shows the merchant's MctName. At
				// itemCount it shows a fixed promo section title instead.
				if(index < itemCount)
					headerItem = (JSONObject) getItem(index);
				if (convertView == null) // 当第一次请求该方法时,convertView为null,所以自己创建,并进行初始化
					convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.near_item_header, null);
	
				TextView mctName = (TextView) convertView.findViewById(R.id.mctName);
				if(index < itemCount)
					mctName.setText(headerItem.getString("MctName"));
				else
					mctName.setText("大众点评");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			ItemHolder holder = null;
			try {
				final JSONObject goodsItem;
				// Both branches fetch the same way and differ only in which field keeps the item
				// for the binding below.
				if (index < itemCount) {
					goodsItem = (JSONObject) getItem(index);
					currentGoods = goodsItem;
				}else {
					goodsItem = (JSONObject) getItem(index);					// 设置全局当前的优惠信息
					currentPromo = goodsItem;
				}
				if (convertView == null) { // 当第一次请求该方法时,convertView为null,所以自己创建,并进行初始化
					holder = new ItemHolder(this, (byte) 0);
					convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.near_goods_item, null);
					holder.logo = (ImageView) convertView.findViewById(R.id.goodsLogo);
					holder.nameView = (TextView) convertView.findViewById(R.id.simpleName);
					holder.priceView = (TextView) convertView.findViewById(R.id.allName);
					holder.ratingBar = (RatingBar) convertView.findViewById(R.id.goodsRank);
					holder.tagView = (TextView) convertView.findViewById(R.id.price_now);
					holder.dateView = (TextView) convertView.findViewById(R.id.price_old);
					holder.countView = (TextView) convertView.findViewById(R.id.near_me);
					holder.leftPanel = (LinearLayout) convertView.findViewById(R.id.lv_goods);
					holder.rightPanel = (LinearLayout) convertView.findViewById(R.id.lv_more);
					convertView.setTag(holder);
				} else {
					// 复用时通过getTag()取出holder
					holder = (ItemHolder) convertView.getTag();
				}
				
				
				// Goods rows hide the distance view and promo rows show it. Both set it explicitly
				// because a recycled row may last have shown the other kind.
				if (index < itemCount) {	// 商品
					holder.countView.setVisibility(View.GONE);
					holder.nameView.setText(currentGoods.getString("ServiceName"));
					holder.priceView.setText((currentGoods.getString("Detail")));
					// Rank arrives as a string and is parsed to an int for the rating bar.
					holder.ratingBar.setRating(Integer.parseInt(currentGoods.getString("Rank")));
					// Prices are formatted to two decimals, so 12.5 displays as ￥12.50.
					holder.tagView.setText(String.format("￥%.2f", currentGoods.getDouble("Price")));
					holder.dateView.setText(String.format("￥%.2f", (currentGoods.getDouble("OriginalPrice"))));
					// setFlags replaces the paint's flags with strikethrough plus anti-aliasing,
					// which marks the original price as crossed out.
					holder.dateView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
					holder.logo.setScaleType(ImageView.ScaleType.FIT_XY);
					String url = currentGoods.getString("ServicePic");
					ImageLoader2.getInstance(this.activity).displayImage(holder.logo, url, R.drawable.invite_reg_no_photo); 	// 添加网络图片缓存
					
					// 设置点击事件
					View.OnClickListener serviceClickListener = new ServiceDetailClick(this, index);
					// The handler is built with the adapter and this flat index.
					holder.leftPanel.setOnClickListener(serviceClickListener);
				} else {	// 优惠信息
					// 添加距离信息
					holder.countView.setVisibility(View.VISIBLE);
					
					// Promos read differently named keys than goods.
					holder.nameView.setText(currentPromo.getString("title"));
					holder.priceView.setText((currentPromo.getString("description")));
					// Promos have no rank, so the bar is zeroed to clear any rating left by a
					// recycled goods row.
					holder.ratingBar.setRating(0);
					holder.tagView.setText(String.format("￥%.2f", currentPromo.getDouble("current_price")));
					holder.dateView.setText(String.format("￥%.2f", (currentPromo.getDouble("list_price"))));
					holder.dateView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
					// Under 100 the label is a fixed "小于100m"; from 100 to 999 it is the metres
					// value, so 850 becomes "850m".
					int distance = currentPromo.getInt("distance");
					if(distance<100)
						holder.countView.setText("小于100m");
					else if(distance < 1000)
						holder.countView.setText(distance +"m");
					else if(distance >= 1000){
						BigDecimal bd = new BigDecimal(distance).movePointLeft(3);
						bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);   
						holder.countView.setText(bd +"km");
					}
					holder.logo.setScaleType(ImageView.ScaleType.FIT_XY);
					String url = currentPromo.getString("s_image_url");
					ImageLoader2.getInstance(this.activity).displayImage(holder.logo, url, R.drawable.invite_reg_no_photo); 	// 添加网络图片缓存
					
					// 设置点击事件
					View.OnClickListener discountClickListener = new DealDetailClick(this, index);
					// Promo rows get a DealDetailClick instead of a ServiceDetailClick, also built
					// with the flat index.
					holder.leftPanel.setOnClickListener(discountClickListener);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Blanks every field and removes the click handler, so a recycled row whose
				// binding failed shows no stale content from its previous item.
				if (holder != null) {
					holder.nameView.setText("");
					holder.priceView.setText("");
					holder.tagView.setText("");
					holder.dateView.setText("");
					holder.countView.setText("");
					holder.ratingBar.setRating(0);
					holder.logo.setImageResource(R.drawable.invite_reg_no_photo);
					holder.leftPanel.setOnClickListener(null);
				}
			}
			break;
		default:
			break;
		}

		return convertView;
	}
}
