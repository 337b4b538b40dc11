/*
 * Binds a JSONArray of orders to my_orders_item rows for the MyOrders screen and wires each row's
 * cancel and pay buttons. setOrders or clear replaces the array and refreshes the list. getView
 * recycles a tag-cached OrderViewHolder, chooses between a to-be-paid layout with price and
 * buttons and a paid layout with a status badge, then creates fresh CancelOrderClick and
 * PayOrderClick listeners holding the row's order id and values. Those click classes reach back
 * through the activity field to cancel or launch payment.
 */
package com.example.huihui.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huihui.config.AppKeys;
import com.example.huihui.ui.MyOrders;
import com.example.huihui.ui.R;
import com.example.huihui.util.ImageLoader2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OrderAdapter extends BaseAdapter implements View.OnClickListener {
    private static String TAG = "OrderAdapter";
    private JSONArray orders;
    /**
     * Package-visible so the click handlers can call into the screen and launch activities from
     * it.
     */
    MyOrders activity;

    public OrderAdapter(MyOrders myOrders) {
        orders = new JSONArray();
        activity = myOrders;
    }

    public final void clear() {
        orders = new JSONArray();
        notifyDataSetChanged();
    }

    /**
     * Null is ignored; a non-null array replaces the current one by reference.
     */
    public final void setOrders(JSONArray data) {
        if (data != null) {
            orders = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return orders.length();
    }

    @Override
    public final Object getItem(int position) {
        // Returns null when position is outside the array, since get throws and the exception is
        // only logged.
        Object obj = null;
        try {
            obj = orders.get(position);
        } catch (JSONException e) {
            Log.e(TAG, "", e);
        }
        return obj;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        try {
            JSONObject item = orders.getJSONObject(position);
            OrderViewHolder holder;
            if (convertView != null) {
                holder = (OrderViewHolder) convertView.getTag();
            } else {
                holder = new OrderViewHolder();
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_orders_item, null);
                holder.logo = (ImageView) view.findViewById(R.id.goodsLogo);
                holder.name = (TextView) view.findViewById(R.id.goodsName);
                holder.validDate = (TextView) view.findViewById(R.id.keyVaildDate);
                holder.originalPrice = (TextView) view.findViewById(R.id.txtPrice);
                holder.price = (TextView) view.findViewById(R.id.price);
                holder.pricePaid = (TextView) view.findViewById(R.id.price_pay);
                holder.amount = (TextView) view.findViewById(R.id.num);
                holder.status = (TextView) view.findViewById(R.id.is_use);
                holder.cancelButton = (Button) view.findViewById(R.id.btnCancel);
                holder.payButton = (Button) view.findViewById(R.id.btnPay);
                view.setTag(holder);
            }
            // Formatted once here for the pay handler, e.g. a Price of 12.5 gives ￥12.50; a
            // non-numeric Price throws and goes to the catch.
            String price = String.format("￥%.2f", item.getDouble("Price"));
            // The layout is picked by the shared AppKeys value rather than by a field of the
            // order, so every row bound at the same time takes the same branch.
            if (AppKeys.toBePaidKey.equals("ToBePaid")) {
                holder.status.setVisibility(View.GONE);
                holder.originalPrice.setVisibility(View.VISIBLE);
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setText(String.format("￥%.2f", item.getDouble("Price")));
                holder.pricePaid.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.payButton.setVisibility(View.VISIBLE);
            } else {
                holder.status.setVisibility(View.VISIBLE);
                // Only status values "1" and "2" set a badge; any other value leaves the text and
                // background the recycled view already had.
                if (item.getString("OrderStatus").equals("1")) {
                    holder.status.setText("未使用");
                    holder.status.setBackgroundDrawable(activity.getResources().getDrawable(
                            R.drawable.weishiyong));
                } else if (item.getString("OrderStatus").equals("2")) {
                    holder.status.setText("已使用");
                    holder.status.setBackgroundDrawable(activity.getResources().getDrawable(
                            R.drawable.yishiyong));
                }
                holder.pricePaid.setVisibility(View.VISIBLE);
                holder.pricePaid.setText(String.format("￥%.2f", item.getDouble("Price")));
                holder.originalPrice.setVisibility(View.GONE);
                holder.price.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.GONE);
            }
            String serviceName = item.getString("ServiceName");
            holder.name.setText(serviceName);
            holder.validDate.setText(item.getString("KeyVaildDate"));
            String amount = item.getString("Amount");
            holder.amount.setText(amount);
            holder.logo.setScaleType(ImageView.ScaleType.FIT_XY);
            String serviceLog = item.getString("ServiceLog");
            ImageLoader2.getInstance(activity).displayImage(holder.logo, serviceLog, R.drawable.invite_reg_no_photo);
            String orderId = item.getString("OrderId");
            // Listeners are replaced on every bind so a recycled row never acts on the order it
            // showed before.
            holder.cancelButton.setOnClickListener(new CancelOrderClick(this, orderId));
            holder.payButton.setOnClickListener(new PayOrderClick(this, orderId, serviceLog, serviceName, price,
                     amount));
            return view;
        } catch (JSONException e) {
            Log.e(TAG, "", e);
            // The row is blanked and its buttons detached and hidden so it neither shows nor acts
            // on another order's data; if the failure comes before any view exists, view is null
            // and the reset is skipped.
            if (view != null) {
                OrderViewHolder holder = (OrderViewHolder) view.getTag();
                holder.cancelButton.setOnClickListener(null);
                holder.payButton.setOnClickListener(null);
                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.GONE);
                holder.name.setText("");
                holder.validDate.setText("");
                holder.amount.setText("");
                holder.price.setText("");
                holder.pricePaid.setText("");
                holder.status.setText("");
                holder.logo.setImageResource(R.drawable.invite_reg_no_photo);
            }
            return view;
        }
    }

    @Override
    public final void onClick(View v) {

    }
}
