/*
 * Binds the SearchResult screen's results JSON array to list rows, reading it live on every call.
 * Each row shows the nickname and shows or hides its action button by Type. The button gets a
 * listener that opens the friend-request dialog for the entry's OtmemId.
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

final class SearchResultAdapter extends BaseAdapter
{
    final SearchResult result;
    private Context context;

    private SearchResultAdapter(SearchResult searchResult, Context ctx)
    {
        result = searchResult;
        context = ctx;
    }

    // Package-visible entry point for the owning screen
    SearchResultAdapter(SearchResult searchResult, Context ctx, byte unused)
    {
        this(searchResult, ctx);
    }

    @Override
    public final int getCount()
    {
        return this.result.results.length();
    }

    @Override
    public final Object getItem(int position)
    {
        Object item = null;
        try
        {
            // JSONArray.get throws for an out-of-range index; that case returns null instead.
            item = result.results.get(position);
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
        View view =  convertView;
        try
        {
        	JSONObject item = result.results.getJSONObject(position);
            // Inflates the layout only when no recycled view is supplied.
            if (view == null)
                view = LayoutInflater.from(context).inflate(R.layout.search_result_item, null);
            Button btnOption = (Button)view.findViewById(R.id.btnOption);
            TextView txtName = ((TextView)view.findViewById(R.id.txtName));
            txtName.setText(item.getString("NickName"));
            // Type 1 shows the button and 2 hides it; any other value keeps whatever visibility a
            // recycled row had, and the button text is never changed here.
            if (item.getString("Type").equals("1"))
            {
                btnOption.setVisibility(View.VISIBLE);
            }
            else if (item.getString("Type").equals("2"))
            {
                btnOption.setVisibility(View.GONE);
            }
            String otmemId = item.getString("OtmemId");
            // Setting the listener on each bind makes a recycled button target the current entry.
            btnOption.setOnClickListener(new SearchResultItemClickListener(this,otmemId));
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        
    	
    	return view;
    }
}
