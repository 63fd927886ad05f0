package com.velnevio.mydefaultpname.utils;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;

import com.velnevio.mydefaultpname.EventScribeApplication;

import java.util.ArrayList;

public final class ContactUtils {

	private static final String TAG = "ContactUtils";

	private ContactUtils() {
	}

	/**
	 * Adds a contact to the phone's contacts: the name and those of the cell phone, work phone
	 * and email that are set. Returns whether the contacts provider took it.
	 */
	public static boolean addContact(String name, String cell, String phone, String email) {
		ArrayList<ContentProviderOperation> operations = new ArrayList<>();
		// This insert must stay first, because every data row takes its raw contact id from
		// operation 0. The account type and name are left null.
		operations.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
				.withValue(RawContacts.ACCOUNT_TYPE, null)
				.withValue(RawContacts.ACCOUNT_NAME, null)
				.build());
		// The name row is always added, even when the name is null or empty.
		operations.add(data(StructuredName.CONTENT_ITEM_TYPE).withValue(StructuredName.DISPLAY_NAME, name).build());
		if (StringUtils.isNotEmpty(cell)) {
			operations.add(data(Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, cell)
					.withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
		}
		if (StringUtils.isNotEmpty(phone)) {
			operations.add(data(Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, phone)
					.withValue(Phone.TYPE, Phone.TYPE_WORK).build());
		}
		if (StringUtils.isNotEmpty(email)) {
			operations.add(data(Email.CONTENT_ITEM_TYPE).withValue(Email.ADDRESS, email)
					.withValue(Email.TYPE, Email.TYPE_WORK).build());
		}
		// Every row goes in one batch, so a failure leaves no partial contact behind.
		ContentResolver resolver = EventScribeApplication.getAppContext().getContentResolver();
		try {
			// The contacts provider applies the batch as one transaction, or throws.
			resolver.applyBatch(ContactsContract.AUTHORITY, operations);
			return true;
		} catch (Exception e) {
			// RemoteException, OperationApplicationException, or a SecurityException without the
			// contacts permission.
			Log.w(TAG, "Contact not added", e);
			return false;
		}
	}

	/** A data row of the raw contact inserted first. */
	private static ContentProviderOperation.Builder data(String mimeType) {
		// Back reference 0 is the id returned by the first operation, the raw contact insert.
		return ContentProviderOperation.newInsert(Data.CONTENT_URI)
				.withValueBackReference(Data.RAW_CONTACT_ID, 0)
				.withValue(Data.MIMETYPE, mimeType);
	}
}
