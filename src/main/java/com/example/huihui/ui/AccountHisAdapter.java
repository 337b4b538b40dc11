/*
 * Turns the owning ActivityAccountHis's historyArray into list rows. Each call reads the array
 * again, so the list shows whatever the array holds when it is queried. getCount, getItem and
 * getView all index that one array, and each row shows four string fields of one entry. JSON
 * errors are logged and swallowed instead of being thrown to the list.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

final class AccountHisAdapter extends BaseAdapter {
    final ActivityAccountHis his;
    private Context context;

    @Override
    public final Object getItem(int position) {
        try {
            return his.historyArray.get(position);
        } catch (JSONException ex) {
            Log.e(ActivityAccountHis.TAG, "", ex);
        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes if the array is reordered.
        return position;
    }

    @Override
    public final int getCount() {
        return his.historyArray.length();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        JSONObject jsonObject = null;
        AddressFieldHolder holder;
        try {
            jsonObject = his.historyArray.getJSONObject(position);
            // A new row inflates the item layout once and caches its four TextViews in a holder
            // set as the view tag. A recycled row takes the holder back from its tag, so no
            // findViewById runs per bind.
            if (convertView == null) {
                holder = new AddressFieldHolder();
                view = LayoutInflater.from(context).inflate(R.layout.activity_vip_account_his_item, null);
                holder.provinceView = (TextView) view.findViewById(R.id.txtMoney);
                holder.cityView = (TextView) view.findViewById(R.id.txtDate);
                holder.areaView = (TextView) view.findViewById(R.id.txtVipCode);
                holder.detailView = (TextView) view.findViewById(R.id.txtType);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (AddressFieldHolder) view.getTag();
            }
            // The keys go by the code, not the holder field names: Amount, TransDate,
            // TransactionNumber and TransTypeName fill the four views in that order. A missing key
            // jumps to the catch, so the later fields keep text from the recycled row.
            holder.provinceView.setText(jsonObject.getString("Amount"));
            holder.cityView.setText(jsonObject.getString("TransDate"));
            holder.areaView.setText(jsonObject.getString("TransactionNumber"));
            holder.detailView.setText(jsonObject.getString("TransTypeName"));
        } catch (JSONException ex) {
            Log.e(ActivityAccountHis.TAG, "", ex);
        }
        return view;
    }

    private AccountHisAdapter(ActivityAccountHis his, Context context) {
        this.his = his;
        this.context = context;
    }

    AccountHisAdapter(ActivityAccountHis his, Context context, byte b) {
        this(his, context);
    }
}
