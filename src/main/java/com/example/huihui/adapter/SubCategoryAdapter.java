/*
 * Supplies rows for a second-level list of City entries. Each row is inflated anew from
 * category_item with the entry's name, the child arrow always hidden, and a light grey background
 * when its index matches the static selectedPosition. The list reference given to the constructor
 * is kept as is.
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

public final class SubCategoryAdapter extends BaseAdapter {
    /**
     * Static and shared by every SubCategoryAdapter, independent of the root adapter's own
     * selectedPosition.
     */
    public static int selectedPosition = 0;
    private List<City> categories = new ArrayList<>();
    private Context context;

    public SubCategoryAdapter(Context context, List<City> categories) {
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
        SubCategoryViewHolder vh = new SubCategoryViewHolder(this, (byte) 0);
        City category = this.categories.get(position);
        View v = LayoutInflater.from(this.context).inflate(R.layout.category_item, null);
        vh.nameView = (TextView) v.findViewById(R.id.name);
        vh.hasChildView = (ImageView) v.findViewById(R.id.haschild);
        vh.nameView.setText(category.getName());
        // Every row here hides the arrow, so unlike the root adapter no position check is needed.
        vh.hasChildView.setVisibility(View.GONE);
        if (position == selectedPosition) {
            v.setBackgroundColor(Color.LTGRAY);
        }
        return v;
    }
}
