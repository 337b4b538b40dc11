/*
 * Serves JPEG files written during a test through a ContentProvider registered on the "media"
 * authority, so the app's gallery queries and file opens find real pictures. add() first resets
 * the shared state whenever the running application has changed, then writes a solid-colour bitmap
 * into the app's external DCIM folder and answers a MediaStore images address whose id is the
 * file's 1-based place in the list. query() turns every listed file, or only the one whose id ends
 * the address, into a MatrixCursor row, and openFile() maps the same id back to the file. Ids and
 * file names both come from list positions, so they stay in step only because add() only ever
 * appends.
 */
package com.example.huihui;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Host support: the device's media store ("media" provider) as a phone's gallery holds it. A test
 * puts a picture in with add(); the app's album queries list it, and its content address opens the
 * file. Robolectric has no media provider of its own.
 */
public class DeviceMedia extends ContentProvider {
    /** The pictures of the running test's device, and the application they belong to. */
    private static final List<File> images = new ArrayList<File>();
    /**
     * Holds the application of the test that last called add(); Robolectric gives each test a new
     * application, so a changed identity means a new test whose provider must be registered again
     * and whose earlier files must be forgotten.
     */
    private static Object device;

    /** Writes a JPEG picture of the size into the device's pictures and answers its content address. */
    static Uri add(int width, int height) throws IOException {
        // Compared by identity, not equals, because only a different application object marks a
        // new test.
        if (device != RuntimeEnvironment.getApplication()) {
            Robolectric.setupContentProvider(DeviceMedia.class, "media");
            images.clear();
            device = RuntimeEnvironment.getApplication();
        }
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        // The name takes the count before this picture is added, so the first picture is IMG_0.jpg
        // with id 1, and the third is IMG_2.jpg with id 3.
        File file = new File(dir, "IMG_" + images.size() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A filled canvas gives the JPEG real content; the decoded picture keeps the width asked
        // for, which tests read back to tell posters apart.
        new Canvas(bitmap).drawColor(Color.rgb(40, 120, 200));
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        images.add(file);
        // The id is the new list size, so it equals the file's index plus one; query() and
        // openFile() undo this by subtracting one.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, images.size());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : new String[] { "_id", "_data" };
        MatrixCursor cursor = new MatrixCursor(columns);
        boolean thumbnails = uri.getPath().contains("/thumbnails");
        for (int i = 0; i < images.size(); i++) {
            long id = i + 1;
            // A numeric last segment, such as .../media/3, narrows the listing to the image with
            // that id; a table address ending in a word lists every image.
            if (uri.getLastPathSegment().matches("\\d+") && Long.parseLong(uri.getLastPathSegment()) != id) {
                continue;
            }
            File file = images.get(i);
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                // Each requested column is filled by value(), so any projection works; a column it
                // does not know comes back null.
                row[c] = value(columns[c], id, file, thumbnails);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    /**
     * The bucket id is the hash of the parent path, so every picture in the one DCIM folder shares
     * a single bucket and album.
     */
    private static Object value(String column, long id, File file, boolean thumbnail) {
        switch (column) {
            case "_id":
            case "image_id":
                return id;
            case "_data":
                return file.getAbsolutePath();
            case "_display_name":
            case "title":
                return file.getName();
            case "_size":
                return file.length();
            case "bucket_id":
                return file.getParent().hashCode();
            case "bucket_display_name":
                return file.getParentFile().getName();
            case "mime_type":
                return "image/jpeg";
            default:
                return null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Turns the 1-based id back into a list index; an id of 0 or above the count throws
        // FileNotFoundException, as a missing file would.
        int index = Integer.parseInt(uri.getLastPathSegment()) - 1;
        if (index < 0 || index >= images.size()) {
            throw new FileNotFoundException(uri.toString());
        }
        // Always opened read-only, whatever mode the caller asked for.
        return ParcelFileDescriptor.open(images.get(index), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
