package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's contacts provider (authority com.android.contacts), which a host
 * under test does not have: an in-memory table of contacts. insert adds a contact, query answers
 * with the requested columns of the contact whose id ends the uri, update stores the given values.
 * Tests register it with Robolectric.setupContentProvider, as the device would have it.
 */
public class ContactsProvider extends ContentProvider {

    private final List<ContentValues> contacts = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues contact = new ContentValues(values);
        contacts.add(contact);
        contact.put(BaseColumns._ID, contacts.size());
        return ContentUris.withAppendedId(uri, contacts.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        ContentValues contact = find(uri);
        if (contact != null) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = contact.get(projection[i]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues contact = find(uri);
        if (contact == null) {
            return 0;
        }
        contact.putAll(values);
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes nothing, unlike the device's provider.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private ContentValues find(Uri uri) {
        try {
            long id = ContentUris.parseId(uri);
            return id >= 1 && id <= contacts.size() ? contacts.get((int) id - 1) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
