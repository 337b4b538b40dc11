/*
 * List adapter that shows one row per delivery-time entry in a JSONArray. Each row is a
 * search_list_item layout whose text1 shows the entry's "Time" field. The count comes straight
 * from the array length, and the item ID is the row position.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TimeListAdapter extends BaseAdapter
{
    @Override
    public int getCount()
    {
        // Reads the live array length, so entries added to or removed from the same JSONArray show
        // up on the next notify.
        return items.length();
    }
    
    
    @Override
    public Object getItem( final int position )
    {
        // Returns the raw element at position, or null after printing the trace if the index is
        // out of range.
        Object result = null;
        try
        {
            result = items.get( position );
        }
        catch ( JSONException e )
        {
            e.printStackTrace();
        }
        return result;
    }
    
    
    @Override
    public long getItemId( final int position )
    {
        // Positions double as IDs, so IDs are not stable if the array changes.
        return position;
    }
    
    
    @Override
    public View getView( final int position , final View convertView , final ViewGroup parent )
    {
        // convertView is reused when the list passes one, and a new row is inflated only when it
        // is null.
        View view = convertView;
        JSONObject json = null;
        try
        {
            json = items.getJSONObject( position );
            // The row is inflated with a null parent, so its root layout params from XML are not
            // applied.
            if ( view == null )
            {
                view = LayoutInflater.from( context ).inflate( R.layout.search_list_item , null );
            }
            TextView nameTV = (TextView)view.findViewById( R.id.text1 );
            // Only the "Time" string is shown; an entry without it throws JSONException and keeps
            // whatever text a reused row already had.
            nameTV.setText( json.getString( "Time" ) );
        }
        catch ( JSONException e )
        {
            e.printStackTrace();
        }
        return view;
    }
    
    private Context context;
    
    private JSONArray items;
    
    final ActivityMenuWaimaiOrder activity;
    
    
    private TimeListAdapter( final ActivityMenuWaimaiOrder activity , final Context context , final JSONArray items )
    {
        super();
        this.activity = activity;
        this.context = context;
        this.items = items;
    }
    
    
    TimeListAdapter( final ActivityMenuWaimaiOrder activity , final Context context , final JSONArray items , final byte accessFlag )
    {
        this( activity , context , items );
    }
    
}
