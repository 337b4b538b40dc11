package com.example.huihui;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Host support: the phone's contacts ("com.android.contacts" provider) as a phone keeps them: raw
 * contacts with a name row and phone rows. A test puts contacts in with add(); the app's queries of
 * the phone rows list them, and its inserts and updates change them. Robolectric has no contacts
 * provider of its own.
 */
public class DeviceContacts extends ContentProvider {
    /** Data rows: raw contact id, mimetype, value (the name or the number). */
    private static final List<Object[]> rows = new ArrayList<Object[]>();
    private static long lastRawId;
    private static Object device;

    private static void install() {
        if (device != RuntimeEnvironment.getApplication()) {
            Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
            rows.clear();
            lastRawId = 0;
            device = RuntimeEnvironment.getApplication();
        }
    }

    /** Puts a contact with one number into the phone. */
    static void add(String name, String phone) {
        install();
        long raw = ++lastRawId;
        rows.add(new Object[] { raw, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, name });
        rows.add(new Object[] { raw, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, phone });
    }

    /** Removes a contact (all its rows) from the phone. */
    static void remove(String name) {
        install();
        List<Object[]> gone = new ArrayList<Object[]>();
        for (Object[] row : rows) {
            if (name.equals(nameOf((Long) row[0]))) {
                gone.add(row);
            }
        }
        rows.removeAll(gone);
    }

    /** The phone's numbers as "name:number". */
    static List<String> phones() {
        install();
        List<String> phones = new ArrayList<String>();
        for (Object[] row : rows) {
            if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(row[1])) {
                phones.add(nameOf((Long) row[0]) + ":" + row[2]);
            }
        }
        return phones;
    }

    private static String nameOf(long raw) {
        for (Object[] row : rows) {
            if ((Long) row[0] == raw && ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(row[1])) {
                return (String) row[2];
            }
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The phone rows (data/phones) with the columns asked for; other tables answer no rows. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : new String[] { "display_name", "data1" };
        MatrixCursor cursor = new MatrixCursor(columns);
        if (!uri.getPath().startsWith("/data/phones")) {
            return cursor;
        }
        for (Object[] row : rows) {
            if (!ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(row[1])) {
                continue;
            }
            Object[] values = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                switch (columns[c]) {
                    case "display_name":
                        values[c] = nameOf((Long) row[0]);
                        break;
                    case "data1":
                        values[c] = row[2];
                        break;
                    case "contact_id":
                    case "raw_contact_id":
                        values[c] = row[0];
                        break;
                    default:
                        values[c] = 0;
                }
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /** A raw contact answers its new id; a data row takes its raw contact, mimetype and name (data2) or number (data1). */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uri.getPath().startsWith("/raw_contacts")) {
            return ContentUris.withAppendedId(uri, ++lastRawId);
        }
        String mimetype = values.getAsString("mimetype");
        boolean name = ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mimetype);
        rows.add(new Object[] { values.getAsLong("raw_contact_id"), mimetype, values.getAsString(name ? "data2" : "data1") });
        return ContentUris.withAppendedId(uri, rows.size());
    }

    /** Changes the number of the data rows of a raw contact and mimetype ("raw_contact_id=? AND mimetype=?"). */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int changed = 0;
        for (Object[] row : rows) {
            if (String.valueOf(row[0]).equals(selectionArgs[0]) && row[1].equals(selectionArgs[1])) {
                row[2] = values.getAsString("data1");
                changed++;
            }
        }
        return changed;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
