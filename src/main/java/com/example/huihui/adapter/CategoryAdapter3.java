/*
 * Supplies rows for a list of City entries: each row is inflated fresh from category_item and
 * shows the entry's name with the arrow image hidden. The row whose index equals the static
 * selectedPosition gets a light grey background. The constructor keeps the caller's list reference
 * rather than copying it, so changes the caller makes show up after notifyDataSetChanged.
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
 * Flat list adapter over City entries. Every row uses category_item with the child arrow hidden.
 */
public final class CategoryAdapter3 extends BaseAdapter {
    /**
     * Static, so every instance of this adapter shares it; callers set it and refresh the list to
     * move the highlight, and the starting value 0 shades the first row.
     */
    public static int selectedPosition = 0;
    private List<City> categories = new ArrayList<>();
    private Context context;

    public CategoryAdapter3(Context context, List<City> categories) {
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
        // convertView is never reused; each call builds a new holder and a new row, so the holder
        // only carries the two view lookups.
        CategoryViewHolder2 vh = new CategoryViewHolder2(this, (byte) 0);
        City category = this.categories.get(position);
        View v = LayoutInflater.from(this.context).inflate(R.layout.category_item, null);
        vh.nameView = (TextView) v.findViewById(R.id.name);
        vh.hasChildView = (ImageView) v.findViewById(R.id.haschild);
        vh.nameView.setText(category.getName());
        vh.hasChildView.setVisibility(View.GONE);
        // Only the matching row gets a background; since no recycled row can bring an old shade
        // along, the other rows keep the layout's default.
        if (position == selectedPosition) {
            v.setBackgroundColor(Color.LTGRAY);
        }
        return v;
    }
}
