/*
 * Shows search keywords as a grid of buttons, each a third of the usable screen width, that start
 * a goods search when tapped. getView recycles cells through HotWordViewHolder and binds a new
 * HotWordClickListener to each cell's current word. That listener also writes the cityDao field
 * here on each click.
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

import com.example.huihui.data.CityDao;
import com.example.huihui.ui.R;

import java.util.ArrayList;
import java.util.List;

public final class HotWordAdapter extends BaseAdapter {
    Activity activity;
    /**
     * Never assigned in this class; HotWordClickListener sets a new CityDao on every click.
     */
    CityDao cityDao;
    private int selectedPosition = 0;
    private List<String> words = new ArrayList<String>();


    public HotWordAdapter(final Activity activity1, final List<String> words) {
		activity = activity1;
		// The caller's list is kept by reference; getCount treats a null list as empty.
		this.words = words;
	}

    public final int getCount() {
        return words == null ? 0 : words.size();
    }

    public final Object getItem(final int position) {
        return words.get(position);
    }

    public final long getItemId(final int position) {
        return position;
    }

    public final View getView(final int position, final View convertView,
            final ViewGroup parent) {
        final String word = words.get(position);
		HotWordViewHolder holder;
		View contentView = convertView;
		if (contentView == null) {
			holder = new HotWordViewHolder(this, (byte) 0);
			contentView = LayoutInflater.from(activity).inflate(R.layout.more_type_category_item, null, false);
			holder.button = (Button) contentView.findViewById(R.id.btnCate);
			contentView.setTag(holder);
		} else {
            holder = (HotWordViewHolder) convertView.getTag();
        }
        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels; //屏幕宽度（像素）
        // The cast needs the button's parent in more_type_category_item to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.button
                .getLayoutParams();

        // Screens 320 px wide or less lose 40 px and wider ones lose 160 px before the split into
        // three: 320 gives (320-40)/3 = 93 px, and 1080 gives (1080-160)/3 = 306 px.
        if (width <= 320) {
            width = width - 40;
            layoutParams.width = width / 3;
        }else{
            width = width - 160;
            layoutParams.width = width / 3;
        }
        holder.button.setLayoutParams(layoutParams);


		holder.button.setText(word);
		// Rebinding on each call keeps a recycled button tied to the word it now shows.
		holder.button.setOnClickListener(new HotWordClickListener(this, word));
		return contentView;
	}
}
