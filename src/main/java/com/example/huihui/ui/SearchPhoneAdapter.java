/*
 * Feeds the owning screen's searchResults JSON array into a list, one row per element. The array
 * is read live on every call, so assigning a new array and notifying the adapter refreshes the
 * rows. Each row shows the nickname and sets up its action button from the entry's Type. The
 * button gets a listener that carries the entry's type, OtmemId, nickname and phone.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

final class SearchPhoneAdapter extends BaseAdapter
{
    final SearchPhone phone;
    private Context context;

    private SearchPhoneAdapter(SearchPhone searchPhone, Context ctx)
    {
        this.phone = searchPhone;
        this.context = ctx;
    }

    // Package-visible entry point for the owning screen
    SearchPhoneAdapter(SearchPhone searchPhone, Context ctx, byte unused)
    {
        this(searchPhone, ctx);
    }

    @Override
    public final int getCount()
    {
        // Throws if searchResults is still null, so the screen must assign the array before
        // attaching this adapter.
        return this.phone.searchResults.length();
    }

    @Override
    public final Object getItem(int position)
    {
        Object item = null;
        try
        {
            // JSONArray.get throws for an out-of-range index; that case returns null instead.
            item = this.phone.searchResults.get(position);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        try
        {
        	JSONObject item = this.phone.searchResults.getJSONObject(position);
            // Reuses recycled row views and inflates the layout only when convertView is null.
            if (view == null)
                view = LayoutInflater.from(this.context).inflate(R.layout.search_result_item, null);
            TextView txtName = ((TextView)view.findViewById(R.id.txtName));
            Button btnOption = (Button)view.findViewById(R.id.btnOption);
        
            txtName.setText(item.getString("NickName"));

            String name = item.getString("NickName");
            String phone = item.getString("Phone");
            String type = item.getString("Type");
            String memberId = item.getString("PersonId");
            // Type 1 shows 添加 (add), 2 hides the button, 3 shows 邀请 (invite) and 4 shows 已邀请
            // (invited). Any other value leaves the button as a recycled row last set it.
            if (type.equals("1"))
            {
                btnOption.setVisibility(View.VISIBLE);
                btnOption.setText("添加");
            }
            else if (type.equals("2"))
            {
                btnOption.setVisibility(View.GONE);
            }
            else if (type.equals("3"))
            {
                btnOption.setVisibility(View.VISIBLE);
                btnOption.setText("邀请");
            }
            else if (type.equals("4"))
            {
                btnOption.setVisibility(View.VISIBLE);
                btnOption.setText("已邀请");
            }
            String otmemId = item.getString("OtmemId");
            // A new listener is set on every completed bind, so a reused button acts on the
            // current entry rather than an earlier one.
            View.OnClickListener clickListener = new SearchPhoneItemClickListener(this,  type,  otmemId,  name,  phone);
            btnOption.setOnClickListener(clickListener);
        
        }
        catch (JSONException e)
        {
            // A missing key stops binding partway, but the row is still returned and may show
            // values left over from reuse.
            e.printStackTrace();
        }
        
    	
    	return view;
    }
}
