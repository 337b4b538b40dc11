/*
 * List adapter that turns a list of category names into rows with the arrow image hidden. It takes
 * the selection from the public static selectedPosition field, which this class only reads.
 */
package com.example.huihui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huihui.ui.R;

import java.util.ArrayList;
import java.util.List;

public final class CategoryAdapter extends BaseAdapter {
	private List<String> categories = new ArrayList();
	private Context context;
	/**
	 * Static, so one value is shared by every CategoryAdapter; -1 matches no position and leaves
	 * every row unhighlighted.
	 */
	public static int selectedPosition = -1;

	
	  public CategoryAdapter(Context context, List<String>
	  categories)
	  { 
		  this.context = context; 
		  this.categories = categories; 
	  }
	 

	public final int getCount() {
		return this.categories.size();
	}

	public final Object getItem(int position) {
		return this.categories.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// A new holder and a newly inflated row are built on every call and convertView is not
		// used, so rows other than the selected one need no background reset.
		CategoryViewHolder holder = new CategoryViewHolder(
				this);
		String name = (String) this.categories.get(position);
		View view = LayoutInflater.from(this.context).inflate(
				R.layout.category_item, null);
		holder.nameView = ((TextView) view
				.findViewById(R.id.name));
		holder.arrowView = ((ImageView) view
				.findViewById(R.id.haschild));
		holder.nameView.setText(name);
		holder.arrowView.setVisibility(View.GONE);
		// highlight the selected category in light gray
		if (position == selectedPosition)
			view.setBackgroundColor(Color.LTGRAY);
		return view;
	}
}
