/*
 * Supplies rows for the top level of a City list. Each row is inflated fresh from category_item
 * and shows the name with an arrow marking that it has children. Row 0 is treated as childless and
 * hides the arrow, and the row matching the static selectedPosition is shaded light grey.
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

public final class RootCategoryAdapter extends BaseAdapter {
    /**
     * Shared by all instances and separate from the other adapters' selectedPosition fields;
     * callers set it and refresh the list to move the highlight.
     */
    public static int selectedPosition = 0;
    private List<City> categories = new ArrayList<>();
    private Context context;

    public RootCategoryAdapter(Context context, List<City> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public final int getCount() {
        return this.categories.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.categories.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Rows are never recycled, so the arrow's visibility is set on every call rather than
        // inherited from an earlier row.
        RootCategoryViewHolder vh = new RootCategoryViewHolder(this, (byte) 0);
        City category = this.categories.get(position);
        View v = LayoutInflater.from(this.context).inflate(R.layout.category_item, null);
        vh.nameView = (TextView) v.findViewById(R.id.name);
        vh.hasChildView = (ImageView) v.findViewById(R.id.haschild);
        vh.nameView.setText(category.getName());
        // Shown by default; for example, positions 1, 2 and 3 keep the arrow, while position 0
        // loses it below.
        vh.hasChildView.setVisibility(View.VISIBLE);
        // The first entry has no children
        if (position == 0) {
            vh.hasChildView.setVisibility(View.GONE);
        }
        if (position == selectedPosition) {
            v.setBackgroundColor(Color.LTGRAY);
        }
        return v;
    }
}
