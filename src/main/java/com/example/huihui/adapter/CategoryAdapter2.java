/*
 * Lists City entries as rows showing a name and a has-child marker, and highlights the row whose
 * position equals the static selectedPosition. Each getView call inflates a fresh row and ignores
 * convertView, so the background set on a selected row never carries over to another position.
 */
package com.example.huihui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huihui.model.City;
import com.example.huihui.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List of categories. The row at selectedPosition gets a light grey background.
 */
public final class CategoryAdapter2 extends BaseAdapter {
    /**
     * Static, so every CategoryAdapter2 instance shares one selection, and a change here shows in
     * all of them at their next getView.
     */
    public static int selectedPosition = 0;
    private List<City> cities = new ArrayList<City>();
    private Context context;

    public CategoryAdapter2(final Context context1, final List<City> cities1) {
		context = context1;
		// The list is kept by reference, so changes the caller makes to it appear once the list
		// redraws.
		cities = cities1;
	}

    public final int getCount() {
        return cities.size();
    }

    public final Object getItem(final int position) {
        return cities.get(position);
    }

    public final long getItemId(final int position) {
        return position;
    }

    public final View getView(final int position, final View convertView,
            final ViewGroup parent) {
        // This holder is not stored in a tag; it only names the two views for this one call.
        final CategoryItemHolder holder = new CategoryItemHolder(this, (byte) 0);
        final City city = cities.get(position);
        final View convertView1 = LayoutInflater.from(context).inflate(
                R.layout.category_item, null);
        holder.nameView = (TextView) convertView1.findViewById(R.id.name);
        holder.hasChildView = (ImageView) convertView1
                .findViewById(R.id.haschild);

        holder.nameView.setText(city.getName());
        holder.hasChildView.setVisibility(View.VISIBLE);
        // Row 0 never shows the has-child marker, and every other row always does.
        if (position == 0) {
            holder.hasChildView.setVisibility(View.GONE);
        }
		// No else branch is needed because the row was just inflated with its layout's default
		// background.
		if (position == CategoryAdapter2.selectedPosition) {
			convertView1.setBackgroundColor(Color.LTGRAY);
		}
		return convertView1;
	}
}
