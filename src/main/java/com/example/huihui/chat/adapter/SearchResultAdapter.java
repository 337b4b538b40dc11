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

    @Override
    public Object getItem(int paramInt) {
        Object localObject = null;
        try {
            localObject = items.get(paramInt);
            return localObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return localObject;
    }

    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {

        JSONObject jsonObject = null;
        try {
            jsonObject = items.getJSONObject(paramInt);
            if (paramView == null) {
                paramView = LayoutInflater.from(context).inflate(R.layout.search_list_item, null);
            }

            ((TextView) paramView.findViewById(R.id.text1)).setText(jsonObject.getString("ShopName"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramView;
    }
}
