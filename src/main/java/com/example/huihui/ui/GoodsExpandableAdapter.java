/*
 * Expandable list adapter that renders MyVipGoods.cardArray. Each array element is a group, and
 * its children come from its RecordsList or its detailList depending on whether goods.isSelectSeat
 * is "0". cardArray is read afresh on every call, so after OrderListTask replaces the array,
 * notifyDataSetChanged is enough to refresh. Group and child rows share GoodsViewHolder, which is
 * cached in each view's tag. JSON errors inside the adapter are printed and swallowed, leaving
 * null objects, zero counts or partly filled views.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

final class GoodsExpandableAdapter extends BaseExpandableListAdapter {
    final MyVipGoods goods;
    private Context context;
    /**
     * Created once from the constructor's context and reused to inflate every group and child row.
     */
    private LayoutInflater inflater;

    public GoodsExpandableAdapter(MyVipGoods goods, Context context) {
        this.goods = goods;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 获取指定分组中的指定子选项数据
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Stays null, and null is returned, when the group index, the child index or the
        // child-array key is missing, because the JSONException is only printed.
        JSONObject tempArray = null;
        try {
            // isSelectSeat "0" selects RecordsList and any other value selects detailList.
            // getChildrenCount and getChildView make the same choice, so the three must stay in
            // step.
            if (goods.isSelectSeat.equals("0"))
                tempArray = goods.cardArray.getJSONObject(groupPosition).
                    getJSONArray("RecordsList").getJSONObject(childPosition);
            else
                tempArray = goods.cardArray.getJSONObject(groupPosition).
                    getJSONArray("detailList").getJSONObject(childPosition);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return tempArray;
    }

    /**
     * 取得子项的id
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child's id is its position within its group, not a value taken from the JSON.
        return childPosition;
    }

    /**
     * 取得显示给定分组给定子位置的数据用的视图
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        GoodsViewHolder childHolder;
        JSONObject orderNoUsedDetail = null;
        try {
            if (goods.isSelectSeat.equals("0"))
                orderNoUsedDetail = goods.cardArray.getJSONObject(groupPosition).
                        getJSONArray("RecordsList").getJSONObject(childPosition);
            else
                orderNoUsedDetail = goods.cardArray.getJSONObject(groupPosition).
                        getJSONArray("detailList").getJSONObject(childPosition);
            // Which child layout is inflated depends on isSelectSeat. Holder fields whose id is
            // absent from that layout stay null: mode "0" writes only goodsNum and date, and other
            // modes write only goodsName, price and num.
            if (convertView == null) {
                childHolder = new GoodsViewHolder();
                if (goods.isSelectSeat.equals("0"))
                    convertView = inflater.inflate(R.layout.my_card_goods_meirong_child, null);
                else
                    convertView = inflater.inflate(R.layout.my_card_goods_child, null);
                childHolder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
                childHolder.price = (TextView) convertView.findViewById(R.id.price);
                childHolder.num = (TextView)convertView.findViewById(R.id.num);
                childHolder.goodsNum = (TextView) convertView.findViewById(R.id.goodsNum);
                childHolder.date = (TextView) convertView.findViewById(R.id.date);
                convertView.setTag(childHolder);
            } else {
                childHolder = (GoodsViewHolder) convertView.getTag();
            }

            if (goods.isSelectSeat.equals("0")) {
                // Mode "0" shows the amount with the 份 suffix plus the use date; for example,
                // Amount "2" shows "2份".
                childHolder.goodsNum.setText(orderNoUsedDetail.getString("Amount") + "份");
                childHolder.date.setText("使用时间:" + orderNoUsedDetail.getString("UseDate"));
            }
            else {
                // Other modes show the menu name, the price with 元 and the amount with 份; for
                // example, MenuPrice "15" shows "15元".
                childHolder.goodsName.setText(orderNoUsedDetail.getString("MenuName"));
                childHolder.price.setText(orderNoUsedDetail.getString("MenuPrice") + "元");
                childHolder.num.setText(orderNoUsedDetail.getString("MenuAmount") + "份");
            }

        } catch (JSONException ex) {
            // On a JSON error the row is still returned. A recycled row may keep text from an
            // earlier binding.
            ex.printStackTrace();
        }

        return convertView;
    }

    /**
     * 取得子项个数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 for a group whose entry or child array is missing, so that group shows no
        // children instead of failing.
        int num = 0;
        try {
            if (goods.isSelectSeat.equals("0"))
                num = goods.cardArray.getJSONObject(groupPosition).
                    getJSONArray("RecordsList").length();
            else
                num = goods.cardArray.getJSONObject(groupPosition).
                    getJSONArray("detailList").length();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return num;
    }

    /**
     * 取得指定的分组数据
     */
    @Override
    public Object getGroup(int groupPosition) {
        Object object = null;
        try {
            // Returns the raw element, or null if the index is out of range.
            object = goods.cardArray.get(groupPosition);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return object;
    }

    /**
     * 得到组的数量
     */
    @Override
    public int getGroupCount() {
        // cardArray must be set before the adapter is attached; OrderListTask assigns it before
        // calling setAdapter.
        return goods.cardArray.length();
    }

    /**
     * 得到组的id
     */
    @Override
    public long getGroupId(int groupPosition) {
        // A group's id is its position.
        return groupPosition;
    }

    /**
     * 取得用于显示给定分组的视图
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GoodsViewHolder groupHolder;
        JSONObject orderNoUsedList = null;
        try {
            orderNoUsedList = goods.cardArray.getJSONObject(groupPosition);
            if (convertView == null) {
                groupHolder = new GoodsViewHolder();
                convertView = inflater.inflate(R.layout.my_card_goods_group, null);
                groupHolder.orderCode = (TextView) convertView.findViewById(R.id.orderCode);
                groupHolder.date = (TextView) convertView.findViewById(R.id.date);
                groupHolder.useNum = (TextView) convertView.findViewById(R.id.useNum);
                // picture is looked up for every group row. Other modes make it visible, while
                // mode "0" leaves its visibility as the layout sets it.
                groupHolder.picture = (ImageView) convertView.findViewById(R.id.ivPicture);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (GoodsViewHolder) convertView.getTag();
            }

            if (goods.isSelectSeat.equals("0")) {
                groupHolder.orderCode.setText(orderNoUsedList.getString("MenuName"));
                groupHolder.date.setText(orderNoUsedList.getString("CreateDate"));
                // Mode "0" shows used against total as a fraction; for example, UsedAmount "1" and
                // MenuAmount "3" give "1/3".
                groupHolder.useNum.setText(orderNoUsedList.getString("UsedAmount") + "/"
                        + orderNoUsedList.getString("MenuAmount"));
            }
            else {
                groupHolder.picture.setVisibility(View.VISIBLE);
                groupHolder.orderCode.setText(orderNoUsedList.getString("OrderNumber"));
                groupHolder.date.setText(orderNoUsedList.getString("CreateDate"));
                // Other modes show the order number and the total price with 元; for example,
                // PriceAmount "30" gives "30元".
                groupHolder.useNum.setText(orderNoUsedList.getString("PriceAmount") + "元");
            }

            // The arrow follows the expanded state. The list calls getGroupView again when a group
            // expands or collapses, so the image switches between price_up and price_below.
            if (isExpanded)
                groupHolder.picture.setImageResource(R.drawable.price_up);
            else
                groupHolder.picture.setImageResource(R.drawable.price_below);

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return convertView;
    }

    /**
     * 分组和子选项是否持有稳定的ID
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so the list's child click events reach their listener.
        return true;
    }
}
