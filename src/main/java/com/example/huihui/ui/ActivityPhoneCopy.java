/*
 * Reads every phone-book entry that has a number into three parallel lists, and offers methods to
 * overwrite a raw contact's phone number and to insert a new contact with a name and a mobile
 * number. onCreate wires two layouts to the import and sync listeners and fills the lists once.
 * The two ContentObserver fields are created with the activity; each receives it and its own
 * Handler.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.example.huihui.R;

import java.util.ArrayList;

/**
 * 手机通讯录
 */
public class ActivityPhoneCopy extends BaseActivity {
	static String TAG = "ActivityHotelDate";

	private LinearLayout copyLayout;
	private LinearLayout loadLayout;

	Activity activity = this;
	/**
	 * The three lists run in parallel: index i in each refers to the same phone row. loadContacts
	 * fills all three together.
	 */
	ArrayList<String> rawContactIds = new ArrayList<String>();
	ArrayList<String> displayNames = new ArrayList<String>();
	ArrayList<String> phoneNumbers = new ArrayList<String>();

	Handler handler = null;

	// contacts, 监听手机联系人信息
	public ContentObserver contactObserver = new ContactsObserver(
			this, new Handler());
	private ContentObserver rawObserver = new CallLogObserver2(this,
			new Handler());

	// 查询的时候的参数
	private static final String[] PROJECTION = new String[] {
			ContactsContract.Data.DISPLAY_NAME,
			ContactsContract.CommonDataKinds.Phone.NUMBER,
			ContactsContract.CommonDataKinds.Photo.PHOTO_ID,
			ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
			ContactsContract.Data.RAW_CONTACT_ID
	};

	/**
	 * load person info from phone book.
	 */
	public final void loadContacts() {
		// Clearing first makes each reload replace the lists instead of appending duplicates.
		rawContactIds.clear();
		displayNames.clear();
		phoneNumbers.clear();

		ContentResolver contentResolver = activity.getContentResolver();
		// The Phone URI returns one row per phone number, so a contact with two numbers appears
		// twice. Column indexes used below follow PROJECTION: 0 name, 1 number, 2 photo id, 3
		// contact id, 4 raw contact id.
		Cursor cursor = contentResolver.query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				PROJECTION, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String num = cursor.getString(1);
				// Rows whose number is null or empty are skipped, so no entry is ever stored
				// without a number.
				if (TextUtils.isEmpty(num)) {
					continue;
				}
				String name = cursor.getString(0);
				Long contactId = cursor.getLong(3);
				Long rawContactId = cursor.getLong(4);
				Long photoId = cursor.getLong(2);

				// The raw id is kept as a decimal string, e.g. 42 becomes "42".
				rawContactIds.add(rawContactId + "");
				displayNames.add(name);
				phoneNumbers.add(num);
			}
			cursor.close();
		}
	}

	/**
	 * update raw_contacts' phone number.
	 * 
	 * @param rawContactId
	 *            raw contact id.
	 * @param phone
	 *            phone number.
	 */
	public final void updatePhone(long rawContactId, String phone) {
		ContentValues values = new ContentValues();
		values.put(Phone.NUMBER, phone);
		values.put(Phone.TYPE, CommonDataKinds.Phone.TYPE_MOBILE);
		// Matches every phone data row of this raw contact. A raw contact with several numbers has
		// all of them set to the same value and typed as mobile; if nothing matches, nothing
		// changes.
		String where = android.provider.ContactsContract.Data.RAW_CONTACT_ID
				+ "=? AND " + android.provider.ContactsContract.Data.MIMETYPE
				+ "=?";
		String[] whereString = { String.valueOf(rawContactId),
				android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE };
		getContentResolver().update(
				android.provider.ContactsContract.Data.CONTENT_URI, values,
				where, whereString);
	}

	/**
	 * insert a contact, including name and phone.
	 * 
	 * @param name
	 * @param phone
	 */

	public void addContact(String name, String phone) {

		long contactId;

		// Create an empty contact.

		ContentValues values = new ContentValues();

		// Inserting empty values creates a bare raw contact. The id parsed from the returned URI
		// is that raw contact's id, and it links the name and phone rows below.
		Uri rawContactUri = activity.getContentResolver().insert(
				RawContacts.CONTENT_URI, values);

		contactId = ContentUris.parseId(rawContactUri);

		// Create name row.

		if (!"".equals(name)) {

			values.clear();

			values.put(Data.RAW_CONTACT_ID, contactId);

			values.put(Data.MIMETYPE, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);

			// The whole name is stored as the given name only.
			values.put(CommonDataKinds.StructuredName.GIVEN_NAME, name);

			activity.getContentResolver().insert(Data.CONTENT_URI, values);

		}

		// Create phone row.

		if (!"".equals(phone)) {

			values.clear();

			values.put(Data.RAW_CONTACT_ID, contactId);

			// The phone row uses the same mobile type that updatePhone writes.
			values.put(Data.MIMETYPE, CommonDataKinds.Phone.CONTENT_ITEM_TYPE);

			values.put(CommonDataKinds.Phone.NUMBER, phone);

			values.put(Phone.TYPE, CommonDataKinds.Phone.TYPE_MOBILE);

			activity.getContentResolver().insert(Data.CONTENT_URI, values);

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_copy);

		initBackButton();
		initHomeButton();
		initTitleBar();

		copyLayout = (LinearLayout) findViewById(R.id.lv_copy);
		copyLayout.setOnClickListener(new ImportContactsClickListener(this));
		loadLayout = (LinearLayout) findViewById(R.id.lv_load);
		loadLayout.setOnClickListener(new SyncContactsClickListener(this));

		// The lists are filled once here, before any click can reach the listeners.
		loadContacts();

	}
}
