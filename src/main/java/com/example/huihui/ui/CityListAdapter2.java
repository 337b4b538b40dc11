/*
 * Supplies rows for the alphabetical city picker of SelectQunaerCity, reading its cityItems list
 * on every call. Each row shows a letter header only when it is the first item with that sort
 * letter. getView finds that first item by scanning with indexOfLetter.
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

/** 城市选择列表适配器。*/
final class CityListAdapter2 extends BaseAdapter {
  private Context context;
  final SelectQunaerCity city;

  private CityListAdapter2(SelectQunaerCity city, Context context) {
    this.city = city;
    this.context = context;
  }

  CityListAdapter2(SelectQunaerCity city, Context context, byte ignored) {
    this(city, context);
  }

  /** 获取首字母在列表中的位置。 */
  public final int indexOfLetter(int letter) {
    // Scans from the start and returns the first index whose upper-cased sort letter starts with
    // the given character, or -1 if none; each call is linear in the list size.
    for (int i = 0; i < getCount(); i++) {
      // An empty sort letter makes charAt(0) throw.
      String sortStr = city.cityItems.get(i).getSortLetter();
      char firstChar = sortStr.toUpperCase().charAt(0);
      if (firstChar == letter) return i;
    }

    return -1;
  }

  @Override
  public final int getCount() {
    return city.cityItems.size();
  }

  @Override
  public final Object getItem(int position) {
    return city.cityItems.get(position);
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    final SortModel model = city.cityItems.get(position);

    CityItemHolder holder;
    if (null == convertView) {
      holder = new CityItemHolder();

      LayoutInflater layoutInflater = LayoutInflater.from(context);
      convertView = layoutInflater.inflate(R.layout.select_city_item, null);

      // 首字母
      holder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
      // 城市名称
      holder.cityNameView = (TextView) convertView.findViewById(R.id.cityName);

      convertView.setTag(holder);
    } else {
      holder = (CityItemHolder) convertView.getTag();
    }

    // 该项是其首字母的第一项时显示分类标题
    int template = city.cityItems.get(position).getSortLetter().charAt(0);
    // Example: for sort letters A, A, B, row 1 finds section 0 and hides its header, while row 2
    // finds section 2 and shows "B".
    int section = indexOfLetter(template);
    if (position == section) {
      holder.catalogView.setVisibility(View.VISIBLE);
      holder.catalogView.setText(model.getSortLetter());
    } else {
      holder.catalogView.setVisibility(View.GONE);
    }

    // The city name view is filled from the model's getPhone value.
    holder.cityNameView.setText(model.getPhone());

    return convertView;
  }
}
