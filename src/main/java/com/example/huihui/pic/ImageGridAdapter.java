/*
 * Grid adapter for the images of one folder that lets the user pick several. Clicks reach toggle,
 * which flips an item's isSelected flag and keeps selectedPaths in click order. A new pick is
 * refused once the picks here plus DynamicDraft.paths reach MAX_COUNT, and MSG_LIMIT is posted to
 * the handler instead. After each accepted change the grid is redrawn and the optional
 * SelectCallback gets the new count.
 */
package com.example.huihui.pic;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.huihui.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个文件夹里的图片，可多选；选中数加上草稿里已有的图片不超过 9 张
 */
public class ImageGridAdapter extends BaseAdapter {
	/** 超过张数时发给 handler 的消息 */
	static final int MSG_LIMIT = 0;
	/**
	 * This cap covers picks here plus images already in the draft: with 3 in the draft, at most 6
	 * can be chosen here.
	 */
	static final int MAX_COUNT = 9;

	final Context context;
	final List<ImageItem> imageList;
	final Handler handler;
	BitmapCache cache = new BitmapCache();
	/** 按选中顺序保存的图片路径 */
	List<String> selectedPaths = new ArrayList<String>();
	/**
	 * Optional; toggle skips it when it is null.
	 */
	SelectCallback selectCallback;

	public interface SelectCallback {
		void onSelectedChanged(int count);
	}

	public ImageGridAdapter(Context context, List<ImageItem> imageList, Handler handler) {
		this.context = context;
		this.imageList = imageList;
		this.handler = handler;
	}

	public void setSelectCallback(SelectCallback callback) {
		this.selectCallback = callback;
	}

	/** 选中或取消一张图片 */
	void toggle(int position) {
		ImageItem item = imageList.get(position);
		// A picked item can always be unpicked. A new pick needs selectedPaths plus
		// DynamicDraft.paths to be below MAX_COUNT: 4 here and 5 in the draft make 9, which is not
		// below 9, so the click is refused.
		if (item.isSelected) {
			item.isSelected = false;
			selectedPaths.remove(item.imagePath);
		} else if (selectedPaths.size() + DynamicDraft.paths.size() < MAX_COUNT) {
			item.isSelected = true;
			selectedPaths.add(item.imagePath);
		} else {
			handler.sendEmptyMessage(MSG_LIMIT);
			// Returns before the redraw and the callback, since nothing has changed.
			return;
		}
		notifyDataSetChanged();
		if (selectCallback != null) {
			selectCallback.onSelectedChanged(selectedPaths.size());
		}
	}

	@Override
	public int getCount() {
		return imageList == null ? 0 : imageList.size();
	}

	@Override
	public Object getItem(int position) {
		return imageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_image_grid, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		ImageView selected = (ImageView) convertView.findViewById(R.id.isselected);
		ImageItem item = imageList.get(position);
		cache.loadBitmap(image, item.thumbnailPath, item.imagePath, null);
		// Set on every bind because grid cells are recycled and could still show another image's
		// tick.
		selected.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
