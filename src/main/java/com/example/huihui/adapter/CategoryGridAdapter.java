/*
 * Lays out City categories as a grid of buttons, each sized to a quarter of the usable screen
 * width, that open GoodsListActivity for their category when tapped. The constructor prepends an
 * entry named "全部" (all) carrying the given code, so that entry is always the first cell. getView
 * recycles cells through CategoryGridViewHolder and attaches a new CategoryGridClickListener bound
 * to the cell's current City on every call.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.huihui.model.City;
import com.example.huihui.ui.R;

import java.util.ArrayList;
import java.util.List;

public final class CategoryGridAdapter extends BaseAdapter {
    private List<City> cities = new ArrayList<City>();
    /**
     * Package-private so that CategoryGridClickListener can launch activities from it.
     */
    Activity activity;

    public CategoryGridAdapter(final Activity activity2, final List<City> cities1, final String code) {
        final City city = new City();
		city.setCode(code);
		city.setName("全部");
		// This inserts into the caller's own list, so that list gains one element for each adapter
		// built from it.
		cities1.add(0, city);// 新增全部的节点
		this.activity = activity2;
		this.cities = cities1;
	}

    public final int getCount() {
        return cities == null ? 0 : cities.size();
    }

    public final Object getItem(final int position) {
        return cities.get(position);
    }

    public final long getItemId(final int position) {
        return position;
    }

    public final View getView(final int position, final View convertView,
            final ViewGroup parent) {
        final City city = cities.get(position);
        CategoryGridViewHolder holder;
        View contentView = convertView;
        if (contentView == null) {
			holder =  new CategoryGridViewHolder(this, (byte) 0);
			contentView = LayoutInflater.from(activity).inflate(R.layout.more_type_category_item, null, false);
			holder.button = (Button) contentView.findViewById(R.id.btnCate);
			contentView.setTag(holder);
		} else {
            holder = (CategoryGridViewHolder) convertView.getTag();
        }

        // The screen width is read again on every getView call.
        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels; //屏幕宽度（像素）
        // The cast needs the button's parent in more_type_category_item to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.button
                .getLayoutParams();

        // Screens 320 px wide or less lose 35 px and wider ones lose 150 px before the split into
        // four: 320 gives (320-35)/4 = 71 px, and 1080 gives (1080-150)/4 = 232 px.
        if (width <= 320) {
            width = width - 35;
            layoutParams.width = width / 4;
        }else{
            width = width - 150;
            layoutParams.width = width / 4;
        }
        holder.button.setLayoutParams(layoutParams);


		holder.button.setText(city.getName());
		// The listener is replaced on every bind, so a recycled button opens the City it now
		// shows, not the one it first held.
		holder.button.setOnClickListener(new CategoryGridClickListener(this, city));
		return contentView;
	}
}
