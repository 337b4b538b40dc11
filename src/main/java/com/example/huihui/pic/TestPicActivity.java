/*
 * Lists the device's image folders, scanning MediaStore only while the shared ProgressDialogUtil
 * helper's loaded flag is false and keeping the result in that helper. The scan first maps each
 * image id to its thumbnail file. It then groups every image row by bucket_id into ImageBucket
 * entries, whose items carry the image path and, when one is found, the thumbnail path. Later
 * creations skip the scan and reuse bucketList. In both cases the buckets are copied into a list
 * for the grid adapter and a shared placeholder bitmap is decoded.
 */
package com.example.huihui.pic;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.GridView;

import com.example.huihui.ui.BaseActivity;
import com.example.huihui.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 相册文件夹列表界面，按文件夹列出设备上的图片
 */
public class TestPicActivity extends BaseActivity {

	/**
	 * Static, so it can be reached without an instance; each onCreate replaces it with a freshly
	 * decoded placeholder.
	 */
	public static Bitmap placeholderBitmap;
	List<ImageBucket> buckets;
	ProgressDialogUtil manager;
	ImageBucketAdapter adapter;
	GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_bucket);

		initTitleBar();
		initTitleBar();
		initTitleBar();

		// 初始化数据
		manager = ProgressDialogUtil.getHelper();
		manager.init(getApplicationContext());
		if (!manager.loaded) {
			long startTime = System.currentTimeMillis();
			// 先读取缩略图，按图片 id 建立索引
			String[] thumbColumns = { "_id", "image_id", "_data" };
			Cursor thumbCursor = manager.contentResolver.query(
					MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
					thumbColumns, null, null, null);
			if (thumbCursor.moveToFirst()) {
				// getColumnIndex returns -1 for a missing column rather than throwing, unlike the
				// getColumnIndexOrThrow calls on the image query below.
				int idColumn = thumbCursor.getColumnIndex("_id");
				int imageIdColumn = thumbCursor.getColumnIndex("image_id");
				int dataColumn = thumbCursor.getColumnIndex("_data");
				do {
					thumbCursor.getInt(idColumn);
					int imageId = thumbCursor.getInt(imageIdColumn);
					String thumbPath = thumbCursor.getString(dataColumn);
					// The key is the decimal form of image_id, which matches the _id string read
					// from the image cursor, so image 42 is stored under "42". A later thumbnail
					// row for the same image replaces an earlier one.
					manager.thumbnailList.put("" + imageId, thumbPath);
				} while (thumbCursor.moveToNext());
			}
			thumbCursor.close();

			// 再读取所有图片，按文件夹分组
			String[] imageColumns = { "_id", "bucket_id", "picasa_id",
					"_data", "_display_name", "title", "_size",
					"bucket_display_name" };
			Cursor imageCursor = manager.contentResolver.query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					imageColumns, null, null, null);
			// An empty result leaves bucketList unchanged but still sets loaded.
			if (imageCursor.moveToFirst()) {
				int photoIdIndex = imageCursor.getColumnIndexOrThrow("_id");
				int photoPathIndex = imageCursor.getColumnIndexOrThrow("_data");
				int photoNameIndex = imageCursor
						.getColumnIndexOrThrow("_display_name");
				int photoTitleIndex = imageCursor.getColumnIndexOrThrow("title");
				int photoSizeIndex = imageCursor.getColumnIndexOrThrow("_size");
				int bucketDisplayNameIndex = imageCursor
						.getColumnIndexOrThrow("bucket_display_name");
				int bucketIdIndex = imageCursor
						.getColumnIndexOrThrow("bucket_id");
				int picasaIdIndex = imageCursor
						.getColumnIndexOrThrow("picasa_id");
				imageCursor.getCount();
				do {
					String id = imageCursor.getString(photoIdIndex);
					String name = imageCursor.getString(photoNameIndex);
					String path = imageCursor.getString(photoPathIndex);
					String title = imageCursor.getString(photoTitleIndex);
					String size = imageCursor.getString(photoSizeIndex);
					String bucketName = imageCursor
							.getString(bucketDisplayNameIndex);
					String bucketId = imageCursor.getString(bucketIdIndex);
					String picasaId = imageCursor.getString(picasaIdIndex);
					Log.i(manager.tag, id + ", bucketId: " + bucketId
							+ ", picasaId: " + picasaId + " name:" + name
							+ " path:" + path + " title: " + title
							+ " size: " + size + " bucket: " + bucketName
							+ "---");
					// The first image of a bucket creates the bucket; count rises once per image,
					// so it equals the size of imageList.
					ImageBucket bucket = manager.bucketList.get(bucketId);
					if (bucket == null) {
						bucket = new ImageBucket();
						manager.bucketList.put(bucketId, bucket);
						bucket.imageList = new ArrayList<ImageItem>();
						bucket.bucketName = bucketName;
					}
					bucket.count++;
					ImageItem imageItem = new ImageItem();
					imageItem.imageId = id;
					imageItem.imagePath = path;
					// Null when no thumbnail row named this image.
					imageItem.thumbnailPath = manager.thumbnailList.get(id);
					bucket.imageList.add(imageItem);
				} while (imageCursor.moveToNext());
			}
			imageCursor.close();

			for (Map.Entry<String, ImageBucket> entry : manager.bucketList
					.entrySet()) {
				ImageBucket bucket = entry.getValue();
				Log.d(manager.tag, entry.getKey() + ", " + bucket.bucketName
						+ ", " + bucket.count + " ---------- ");
				for (int i = 0; i < bucket.imageList.size(); i++) {
					ImageItem image = bucket.imageList.get(i);
					Log.d(manager.tag, "----- " + image.imageId + ", "
							+ image.imagePath + ", " + image.thumbnailPath);
				}
			}
			// Set only after both cursors have been read and closed.
			manager.loaded = true;
			long endTime = System.currentTimeMillis();
			Log.d(manager.tag, "use time: " + (endTime - startTime) + " ms");
		}

		buckets = new ArrayList<ImageBucket>();
		// Bucket order follows the iteration order of manager.bucketList.
		for (Map.Entry<String, ImageBucket> m : manager.bucketList
				.entrySet()) {
			buckets.add(m.getValue());
		}

		placeholderBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_addpic_unfocused);
		gridView = (GridView) findViewById(R.id.gridview);
		// 填充数据
		adapter = new ImageBucketAdapter(this, buckets);

		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new BucketItemClickListener(this));
	}
}
