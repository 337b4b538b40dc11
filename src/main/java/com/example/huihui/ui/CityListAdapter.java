/*
 * Renders the sorted city list held in SelectAdvertCity.sortedCities, grouping rows under letter
 * headers. A row's header is shown only when it is the first entry with its sort letter, which
 * getPositionForLetter finds by a linear scan. LetterSelectListener uses the same lookup to jump
 * the list to a letter. The list must already be sorted by letter, as LoadAdCityTask does, for the
 * headers to fall into contiguous groups.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.huihui.R;
import com.example.huihui.sortlistview.SortModel;

/**
 * 城市列表适配器
 */
final class CityListAdapter extends BaseAdapter {

    /**
     * Owner of sortedCities and the target of this adapter's reads; the adapter keeps no list of
     * its own.
     */
    final SelectAdvertCity city;
    private Context context;

    CityListAdapter(SelectAdvertCity city, Context context) {
        this.city = city;
        this.context = context;
    }

    /**
     * Returns the index of the first city whose upper-cased sort letter equals the character code
     * i, or -1 if none does. For example, with letters [A, A, B] and i = 'B', it returns 2.
     */
    public final int getPositionForLetter(int i) {
        int result = -1;

        for (int index = 0; index < getCount(); index++) {
            // The stored letter is upper-cased before comparing, but i is not, so callers should
            // pass an upper-case letter or '#'.
            if (city.sortedCities.get(index).getSortLetter().toUpperCase().charAt(0) == i) {
                result = index;
                break;
            }
        }

        return result;
    }

    @Override
    public final int getCount() {
        return city.sortedCities.size();
    }

    @Override
    public final Object getItem(int position) {
        return city.sortedCities.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder cityHolder = null;
        // New rows are given a CityViewHolder as their tag, and recycled rows read it back, so the
        // two TextViews are looked up only once per row.
        SortModel mContent = city.sortedCities.get(position);

        if (convertView == null) {
            cityHolder = new CityViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.select_city_item, null);
            cityHolder.catalog = (TextView) convertView.findViewById(R.id.catalog);
            cityHolder.cityName = (TextView) convertView.findViewById(R.id.cityName);
            convertView.setTag(cityHolder);
        } else {
            cityHolder = (CityViewHolder) convertView.getTag();
        }

        // 当前位置是该字母分组的第一项时显示分组标题
        int section = getPositionForLetter(city.sortedCities.get(position).getSortLetter().charAt(0));
        // With letters [A, A, B], positions 0 and 2 show headers and position 1 hides its header
        // with GONE, so it takes no space.
        if (position == section) {
            cityHolder.catalog.setVisibility(View.VISIBLE);
            cityHolder.catalog.setText(mContent.getSortLetter());
        } else {
            cityHolder.catalog.setVisibility(View.GONE);
        }
        // The city name is stored in the phone field of SortModel by LoadAdCityTask, so getPhone
        // returns the name here.
        cityHolder.cityName.setText(mContent.getPhone());

        return convertView;
    }
}
