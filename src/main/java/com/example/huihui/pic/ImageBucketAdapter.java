/*
 * Feeds a list view with album folders, one row per folder showing its name, its count field and a
 * cover image. The cover is the folder's first image, passed with its thumbnail and full paths to
 * this adapter's own BitmapCache. A folder with a null or empty image list gets the placeholder
 * bitmap that TestPicActivity holds.
 */
package com.example.huihui.pic;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huihui.ui.R;

import java.util.List;

/**
 * 相册文件夹列表：封面、文件夹名、图片张数
 */
public class ImageBucketAdapter extends BaseAdapter {
	final Activity activity;
	List<ImageBucket> buckets;
	BitmapCache cache = new BitmapCache();

	public ImageBucketAdapter(Activity activity, List<ImageBucket> buckets) {
		this.activity = activity;
		this.buckets = buckets;
	}

	@Override
	public int getCount() {
		// A null bucket list shows as an empty list.
		return buckets == null ? 0 : buckets.size();
	}

	@Override
	public Object getItem(int position) {
		return buckets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when there is no recycled view to reuse, so every view in the
			// row must be set again below.
			convertView = activity.getLayoutInflater().inflate(R.layout.item_image_bucket, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView count = (TextView) convertView.findViewById(R.id.count);
		ImageBucket bucket = buckets.get(position);
		name.setText(bucket.bucketName);
		// Joining with an empty string turns the int into text; passing the int itself would make
		// setText treat it as a string resource id.
		count.setText("" + bucket.count);
		if (bucket.imageList != null && bucket.imageList.size() > 0) {
			ImageItem cover = bucket.imageList.get(0);
			cache.loadBitmap(image, cover.thumbnailPath, cover.imagePath, null);
		} else {
			// Needed for recycled rows, which could otherwise keep the cover of a different
			// folder.
			image.setImageBitmap(TestPicActivity.placeholderBitmap);
		}
		return convertView;
	}
}
