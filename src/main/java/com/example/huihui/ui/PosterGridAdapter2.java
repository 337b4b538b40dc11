/*
 * Grid adapter that shows the posters held in DynamicDraft's static lists, plus one trailing add
 * tile. loadBitmaps extends those lists on a background thread, and each loaded bitmap sends
 * message 1 to this adapter's RefreshHandler2, which calls notifyDataSetChanged on the activity's
 * imageAdapter. Cells are square, sized from the screen width, and labelled when their coverFlags
 * entry is true.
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
 * 图片适配器
 */
public final class PosterGridAdapter2 extends BaseAdapter {
    final ServicePosterActivity activity;
    private LayoutInflater inflater;

    private Context context;

    /**
     * Built with the no-argument Handler constructor, so loader messages are handled on the thread
     * that creates the adapter.
     */
    Handler handler = new RefreshHandler2(this);

    public PosterGridAdapter2(ServicePosterActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Each call starts a new thread, which resumes from DynamicDraft.loadedCount rather than from
     * zero.
     */
    public final void loadBitmaps() {
        new Thread(new BitmapLoaderRunnable(this)).start();
    }

    /**
     * One more than the bitmap count for the add tile; with no bitmaps the grid shows only that
     * tile.
     */
    @Override
    public final int getCount() {
        // 多出一个添加按钮
        return DynamicDraft.bitmaps.size() + 1;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    /**
     * Item视图设置
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // 自定义视图
        PosterViewHolder2 holder;

        // New rows inflate their views and cache them in a holder; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.published_poster_item, parent, false);
            holder = new PosterViewHolder2(this);
            // 获取控件对象
            holder.image = (ImageView) convertView
                    .findViewById(R.id.item_grida_image);
            holder.selectedLabel = (TextView) convertView
                    .findViewById(R.id.txtSelected);
            // 设置控件集到convertView
            convertView.setTag(holder);
        } else {
            holder = (PosterViewHolder2) convertView.getTag();
        }

        // 获取系统屏幕宽高
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int intScreenWidth = dm.widthPixels;
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) holder.image
                .getLayoutParams();
        // Two cells per row, with a wider margin on larger screens: 320 pixels gives (320-60)/2 =
        // 130, and 720 gives (720-100)/2 = 310.
        if (intScreenWidth <= 320) {
            para.width = (intScreenWidth - 60) / 2;
        } else {
            para.width = (intScreenWidth - 100) / 2;
        }
        // Height equals width, and FIT_XY stretches each bitmap to fill the square whatever its
        // aspect ratio.
        para.height = para.width;
        holder.image.setLayoutParams(para);
        holder.image.setScaleType(ImageView.ScaleType.FIT_XY);

        // The position equal to the bitmap count is the add tile, drawn from a resource with no
        // label.
        if (position == DynamicDraft.bitmaps.size()) {
            holder.selectedLabel.setVisibility(View.GONE);
            holder.image.setImageBitmap(BitmapFactory.decodeResource(
                    activity.getResources(), R.drawable.icon_addpic_unfocused));
        } else {
            holder.image.setImageBitmap(DynamicDraft.bitmaps.get(position));
            // Needs a coverFlags entry for every bitmap index; the text is cleared on false so
            // recycled cells drop an old label.
            if (DynamicDraft.coverFlags.elementAt(position)) {
                holder.selectedLabel.setVisibility(View.VISIBLE);
                holder.selectedLabel
                        .setText("封面");
            } else {
                holder.selectedLabel.setVisibility(View.GONE);
                holder.selectedLabel.setText("");
            }

        }

        return convertView;
    }

}
