/*
 * Fills list rows from an array of cash records, each a JSON object. Callers replace the array
 * with setItems, grow it in place with appendItems, or empty it with clear. Each change calls
 * notifyDataSetChanged so the list rebinds. getView reuses a recycled row through its
 * GetCashHolder tag and fills in the amount, a status label, the bank name, the date and the
 * account number.
 */
package com.example.huihui.adapter;

import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.huihui.ui.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetCashAdapter extends BaseAdapter {
    private static String TAG = "GetCashAdapter";
    private JSONArray items = new JSONArray();

    public final void clear() {
        this.items = new JSONArray();
        notifyDataSetChanged();
    }

    /**
     * A null array is ignored and the current items stay. Otherwise the caller's array itself is
     * stored, so appendItems later adds into that same array.
     */
    public final void setItems(JSONArray myBalance) {
        if (myBalance != null) {
            this.items = myBalance;
            notifyDataSetChanged();
        }
    }

    /**
     * Each element is added to the end in order, and a null argument does nothing. If an element
     * read throws, the elements before it stay added and notifyDataSetChanged is skipped.
     */
    public final void appendItems(JSONArray myBalance) throws JSONException {
        if (myBalance != null) {
            for (int i = 0; i < myBalance.length(); i++) {
                this.items.put(myBalance.get(i));
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return this.items.length();
    }

    @Override
    public final Object getItem(int position) {
        try {
            // An out-of-range position makes get throw, so the error is logged and null is
            // returned.
            return this.items.get(position);
        } catch (JSONException e) {
            Log.e(TAG, "", e);
            return null;
        }
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        try {
            JSONObject item = this.items.getJSONObject(position);
            GetCashHolder holder;
            // Only a freshly inflated row looks its views up. A recycled row's holder comes from
            // its tag.
            if (convertView == null) {
                holder = new GetCashHolder();
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.get_cash_item,null);
                holder.amount = (TextView) view.findViewById(R.id.cash);
                holder.status = (TextView) view.findViewById(R.id.cash_status);
                holder.bank = (TextView) view.findViewById(R.id.cash_bank);
                holder.date = (TextView) view.findViewById(R.id.cash_date);
                holder.bankCode = (TextView) view.findViewById(R.id.cash_bankCode);
                view.setTag(holder);
            } else {
                holder = (GetCashHolder) view.getTag();
            }
            // For example, an Amount of 12.5 shows as ￥12.50.
            holder.amount.setText(String.format("￥%.2f", Double.valueOf(item.getDouble("Amount"))));
            String status = item.getString("Status");
            // Pending and any unrecognised status both get the red in-progress label. HasRefused
            // gets the red failure label, and only HasCompleted gets the plain completed label.
            if (status.equals("HasCompleted")) {
                holder.status.setText("（已完成）");
            } else if (status.equals("Pending")) {
                holder.status.setText(Html.fromHtml("<font color='#FF0000'>（处理中）</font>"));
            } else if (status.equals("HasRefused")) {
                holder.status.setText(Html.fromHtml("<font color='#FF0000'>（失败）</font>"));
            } else {
                holder.status.setText(Html.fromHtml("<font color='#FF0000'>（处理中）</font>"));
            }
            holder.bank.setText(item.getString("BankName"));
            holder.date.setText(item.getString("CreateDate"));
            holder.bankCode.setText(item.getString("AccountNo"));
            return view;
        } catch (JSONException e) {
            e.printStackTrace();
            return view;
        }
    }
}
