/*
 * Applies a sort choice from the GoodsListActivity sort popup. The tapped row's text becomes the
 * sort label, fixed values are written into keyword, pageSize, mapXFilter, listMode and the city
 * coordinates, and initList then reloads. Row 0 clears the ordering fields and the coordinates.
 * Rows 1 to 3 set an order field and direction and read CityMapX and CityMapY through readString.
 * Row 4 clears the order fields but reads the coordinates. Rows past 4 only move the highlight and
 * close the popup.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.CategoryAdapter;

final class SortItemClickListener4 implements AdapterView.OnItemClickListener {
    final GoodsListActivity activity;

    SortItemClickListener4(GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Rows of the sort adapter are plain strings, used directly as the label text.
        String item = (String) activity.priceAdapter.getItem(position);
        
        CategoryAdapter.selectedPosition = position;
        activity.priceAdapter.notifyDataSetChanged();
        
        // The popup closes for every row before any reload starts.
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }
        
        if (position == 0) {
            activity.areaFilter = item;
            activity.priceText.setText(activity.areaFilter);
            
            // Row 0 leaves both coordinates empty, unlike every other row.
            activity.keyword = "";
            activity.pageSize = "1";
            activity.mapXFilter = "";
            activity.listMode = "0";
            activity.cityMapX = "";
            activity.cityMapY = "";
            activity.initList();

        } else if(position == 1) {
            activity.areaFilter = item;
            activity.priceText.setText(activity.areaFilter);
            
            // Row 1 orders by "buyNum", descending.
            activity.keyword = "buyNum";
            activity.pageSize = "4";
            activity.mapXFilter = "desc";
            activity.listMode = "0";
            activity.cityMapX = activity.readString("CityMapX");
            activity.cityMapY = activity.readString("CityMapY");
            activity.initList();
        } else if(position == 2) {
            activity.areaFilter = item;
            activity.priceText.setText(activity.areaFilter);
            
            // Rows 2 and 3 both order by "Price". They differ only in direction ("desc" here,
            // "asc" in row 3) and in their pageSize code.
            activity.keyword = "Price";
            activity.pageSize = "3";
            activity.mapXFilter = "desc";
            activity.listMode = "0";
            activity.cityMapX = activity.readString("CityMapX");
            activity.cityMapY = activity.readString("CityMapY");
            activity.initList();
        } else if (position == 3) {
            activity.areaFilter = item;
            activity.priceText.setText(activity.areaFilter);
            
            activity.keyword = "Price";
            activity.pageSize = "2";
            activity.mapXFilter = "asc";
            activity.listMode = "0";
            activity.cityMapX = activity.readString("CityMapX");
            activity.cityMapY = activity.readString("CityMapY");
            activity.initList();
        } else if (position == 4) {
            //全部分类且全城时为模式1
            if (activity.categoryText.getText().toString().equals("全部") 
                    && activity.cityText.getText().toString().equals("全城")) {

                // Mode 1 is used only when the category label reads "全部" and the area label "全城".
                // The sort label is not checked, since it is being set to this row's own text.
                activity.areaFilter = item;
                activity.priceText.setText(activity.areaFilter);
                
                activity.keyword = "";
                activity.pageSize = "7";
                activity.mapXFilter = "";
                activity.listMode = "1";
                activity.cityMapX = activity.readString("CityMapX");
                activity.cityMapY = activity.readString("CityMapY");
                activity.initList();

            } else {

                activity.areaFilter = item;
                activity.priceText.setText(activity.areaFilter);
                
                activity.keyword = "";
                activity.pageSize = "7";
                activity.mapXFilter = "";
                // With any narrower category or area, row 4 keeps mode 0 but otherwise sends the
                // same values as the branch above.
                activity.listMode = "0";
                activity.cityMapX = activity.readString("CityMapX");
                activity.cityMapY = activity.readString("CityMapY");
                activity.initList();
            }

        } 
    }
    
}
