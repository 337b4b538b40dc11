/*
 * Feeds the share screen's photo grid from the static DynamicDraft.bitmaps list, plus one trailing
 * "add" tile. loadImages starts a PhotoLoadRunnable thread. That thread posts to this adapter's
 * handler, and RefreshHandler3 then refreshes the screen's adapter.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.huihui.pic.DynamicDraft;

public final class PublishedPhotoAdapter extends BaseAdapter {

	final ShareDynamic shareDynamic;

	private LayoutInflater inflater;

	private int currentIndex = -1;

	public PublishedPhotoAdapter(ShareDynamic shareDynamic, Context context) {
		this.shareDynamic = shareDynamic;
		this.inflater = LayoutInflater.from(context);
	}

	public final void loadImages() {
		new Thread(new PhotoLoadRunnable(this)).start();
	}

	/**
	 * Created at construction, so with the no-argument Handler constructor it binds to the looper
	 * of the thread that builds the adapter.
	 */
	Handler handler = new RefreshHandler3(this);

	@Override
	public final int getCount() {
		// One extra slot for the add tile: 3 bitmaps give 4 cells.
		return DynamicDraft.bitmaps.size() + 1;
	}

	@Override
	public final Object getItem(int arg0) {

		return null;
	}

	@Override
	public final long getItemId(int arg0) {

		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_published, parent, false);
			holder = new GridViewHolder(this);
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		{
			holder.imageView.setVisibility(View.VISIBLE);
			// The cell right after the last bitmap is the add icon.
			if (position == DynamicDraft.bitmaps.size()) {
				holder.imageView.setImageBitmap(BitmapFactory.decodeResource(shareDynamic.getResources(), R.drawable.addicon));
				// Nine bitmaps put the add tile at position 9, where it is hidden, so the grid
				// stops offering more photos.
				if (position == 9) {
					holder.imageView.setVisibility(View.GONE);
				}
			} else {
				holder.imageView.setImageBitmap(DynamicDraft.bitmaps.get(position));
			}
		}
		return convertView;
	}

}
