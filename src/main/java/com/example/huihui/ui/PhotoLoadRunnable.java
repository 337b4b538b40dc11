/*
 * Decodes the draft's photo paths one by one on a worker thread and appends the bitmaps to
 * DynamicDraft.bitmaps. It starts at loadedCount and posts message 1 to the adapter's handler
 * after each image and once more when done.
 */
package com.example.huihui.ui;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.example.huihui.pic.DynamicDraft;
import com.example.huihui.pic.PhotoFileUtil;

final class PhotoLoadRunnable implements Runnable {
	final PublishedPhotoAdapter adapter;

	PhotoLoadRunnable(PublishedPhotoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {

		while (true) {
			if (DynamicDraft.loadedCount != DynamicDraft.paths.size()) {
				Log.d(ShareDynamic.logTag, "max:" + DynamicDraft.loadedCount);
				String path = DynamicDraft.paths.get(DynamicDraft.loadedCount);
				System.out.println(path);
				Bitmap bm = DynamicDraft.loadBitmap(path);
				DynamicDraft.bitmaps.add(bm);
				// Takes the file name between the last slash and the last dot, so "/a/b/img01.jpg"
				// is saved as "img01".
				String newStr = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
				PhotoFileUtil.saveBitmap(bm, "" + newStr);
				DynamicDraft.loadedCount++;
				Message message = new Message();
				message.what = 1;
				adapter.handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.what = 1;
				adapter.handler.sendMessage(message);
				break;
			}
		}
	}
}
