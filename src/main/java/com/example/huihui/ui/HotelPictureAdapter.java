/*
 * Binds each entry of the activity's pictures JSON array to an image cell and loads the entry's
 * "Url" through ImageLoader2, showing a placeholder drawable until the image arrives. The cell
 * width is computed from the screen width on every bind, and cells are recycled through a
 * PictureViewHolder tag.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.huihui.R;
import com.example.huihui.util.ImageLoader2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店图片适配器
 */
public final class HotelPictureAdapter extends BaseAdapter {

    /**
     * Owner of the pictures array and of the Activity used for inflation, the window service and
     * the image loader.
     */
    final ActivityHotelPicture picture;

    public HotelPictureAdapter(ActivityHotelPicture activity) {
        super();
        picture = activity;
    }

    @Override
    public final int getCount() {
        return picture.pictures.length();
    }

    @Override
    public final Object getItem(final int position) {
        Object object = null;
        try {
            // Null when the position is outside the array.
            object = picture.pictures.get(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup v) {
        PictureViewHolder holder = null;
        try {
            JSONObject jsonObject = picture.pictures.getJSONObject(position);
            // A recycled view already carries its holder, so the lookup is done only once, when a
            // row is first inflated.
            if (view != null) {
                holder = (PictureViewHolder) view.getTag();
            } else {
                holder = new PictureViewHolder(this);
                view = LayoutInflater.from(picture.activity).inflate(R.layout.activity_hotel_pic_item, null, false);
                holder.image = (ImageView) view.findViewById(R.id.ivPicture);
                view.setTag(holder);
            }

            // The screen width is read again on every bind, not cached.
            WindowManager manager = (WindowManager) picture.activity.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            // Assumes the image's parent in the item layout is a LinearLayout; the cast fails
            // otherwise.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
            // Four cells share the width after a margin. For example, 320 px gives (320-35)/4 =
            // 71, and 720 px gives (720-150)/4 = 142 by integer division.
            if (width <= 320) {
                lp.width = (width - 35) / 4;
            } else {
                lp.width = (width - 150) / 4;
            }
            holder.image.setLayoutParams(lp);
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            String url = jsonObject.getString("Url");
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader2 loader = ImageLoader2.getInstance(picture.activity);
            loader.displayImage(holder.image, url, R.drawable.invite_reg_no_photo);
        } catch (JSONException e) {
            // A failure to read the entry or its "Url" is logged, and the view is returned as it
            // stands.
            Log.e(ActivityHotelPicture.tag, "", e);
        }

        return view;
    }

}
