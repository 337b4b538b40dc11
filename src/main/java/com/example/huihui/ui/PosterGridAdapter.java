/*
 * Backs the poster thumbnail grid with the shared draft bitmap list plus one trailing add cell.
 * Views are recycled through a holder stored as the view tag, every thumbnail is resized to a
 * square derived from the screen width, and cover posters get a label. loadImages starts a
 * background loader whose refresh messages arrive through the handler field, which calls
 * notifyDataSetChanged on the publishing screen's adapter.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.huihui.pic.DynamicDraft;

/**
 * 活动海报(缩略图网格试图)适配器
 */
public final class PosterGridAdapter extends BaseAdapter {
	
	final PublishedActivity activity;
	
    // 需要context来实例化子布局文件
    private Context context;
    
    private LayoutInflater inflater;
    /**
     * Created with the adapter, so it runs on the constructing thread's looper; ImageLoadRunnable
     * posts code 1 here to refresh the grid.
     */
    Handler handler = new AdapterRefreshHandler(this);
    
    public PosterGridAdapter(final PublishedActivity activity, final Context context) {
    	this.activity = activity;
    	this.context = context;
    	this.inflater = LayoutInflater.from(context);
    }
    
    /**
     * 加载图片
     */
    public final void loadImages() {
        // Each call starts a new thread, and loading resumes from the draft's loadedCount.
        new Thread(new ImageLoadRunnable(this)).start();
    }

    @Override
    public final int getCount() {
        // 最后一项显示为“+”可添加海报
        return DynamicDraft.bitmaps.size() + 1;
    }

    @Override
    public final Object getItem(final int position) {
        return null;
    }

    @Override
    public final long getItemId(final int position) {
        return 0;
    }

    @Override
    public final View getView(final int position, final View view2, final ViewGroup parent) {
        PosterViewHolder holder = null;
        View view = null;
        // A recycled view already carries its holder in the tag, so inflation and view lookups
        // happen only for new views.
        if (view2 == null) {
        	view = inflater.inflate(R.layout.published_poster_item, parent, false);
        	holder = new PosterViewHolder(this);
            holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
            holder.selectedLabel = (TextView) view.findViewById(R.id.txtSelected); 
            view.setTag(holder);
        } else {
        	view = view2;
            holder = (PosterViewHolder) view.getTag();
        }
        
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int w = outMetrics.widthPixels;
        
        // Sizing reruns for every bound view: a 320-pixel-wide screen gives (320-60)/2 = 130, a
        // 720-pixel one gives (720-100)/2 = 310, and the height copies the width.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
        // 设置海报图片大小
        if (w <= 320) {
        	params.width = (w - 60) / 2;
        } else {
        	params.width = (w - 100) / 2;
        }
        params.height = params.width;
        
        holder.image.setLayoutParams(params);
        // The position equal to the bitmap count is the trailing add cell.
        if (position == DynamicDraft.bitmaps.size()) {
        	// “+”项不显示封面标注
            holder.selectedLabel.setVisibility(View.GONE);
            // 直接显示icon_addpic_unfocused图标
            holder.image.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_addpic_unfocused));
        } else {
            // 显示上传本地图片
            holder.image.setImageBitmap(DynamicDraft.bitmaps.get(position));
            // coverFlags needs an entry for every bitmap index or this lookup throws;
            // PosterListTask appends one flag per bitmap it adds.
            if (DynamicDraft.coverFlags.elementAt(position)) {
            	// 设置封面
            	holder.selectedLabel.setVisibility(View.VISIBLE);
            	holder.selectedLabel.setText("封面");
            } else {
            	// 取消封面
            	holder.selectedLabel.setVisibility(View.GONE);
            	holder.selectedLabel.setText("");
            }
        }
        return view;
    }


}
