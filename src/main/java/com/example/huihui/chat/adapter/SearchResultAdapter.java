/*
 * Backs a list with a JSONArray of shop objects, showing each item's ShopName in the text1 view of
 * a search_list_item row. Positions double as item ids, and getCount is the array length.
 */
package com.example.huihui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.huihui.ui.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//查询
final class SearchResultAdapter extends BaseAdapter {

    private JSONArray items;
    private Context context;
    final ChatAdapter chatFragment;

    private SearchResultAdapter(ChatAdapter chatAdapter, Context context, JSONArray items) {
        this.chatFragment = chatAdapter;
        this.context = context;
        this.items = items;
    }

    // Package-level entry point; the byte argument is not used.
    SearchResultAdapter(ChatAdapter chatAdapter, Context context, JSONArray items, byte ignored) {
        this(chatAdapter, context, items);
    }

    @Override
    public int getCount() {
        return items.length();
    }

    /**
     * JSONArray.get throws JSONException for a position outside the array; that exception is
     * caught here and null is returned.
     */
    @Override
    public Object getItem(int position) {
        try {
            return items.get(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // If the item is not an object or lacks ShopName, the exception is caught and the row is
        // returned without new text, so a recycled row keeps its old text.
        JSONObject jsonObject = null;
        try {
            jsonObject = items.getJSONObject(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.search_list_item, null);
            }

            ((TextView) convertView.findViewById(R.id.text1)).setText(jsonObject.getString("ShopName"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
