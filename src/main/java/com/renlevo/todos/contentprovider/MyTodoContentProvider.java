/*
 * Serves one SQLite table over a content URI. The constructor takes the table name and the base
 * URI, so a subclass can serve a different table. query, update and delete pass the caller's
 * selection through where and whereArgs. insert ignores the URI's path and returns the base URI
 * with the new id appended. Every write notifies the URI it was called with, and query registers
 * its cursor on that same URI. The database helper is created in onCreate, which must run before
 * any other call.
 */
package com.renlevo.todos.contentprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.renlevo.todos.database.TodoDatabaseHelper;
import com.renlevo.todos.database.TodoTable;

/**
 * Gives the results table: CONTENT_URI for all rows, CONTENT_URI/<id> for one row.
 */
public class MyTodoContentProvider extends ContentProvider {

	/**
	 * The URI for all rows; a single row is addressed as this URI plus "/<id>".
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://com.renlevo.todos.contentprovider/todos");

	private final String table;
	private final Uri contentUri;
	private TodoDatabaseHelper database;

	/**
	 * Android creates providers through a public no-argument constructor; this one selects the
	 * results table.
	 */
	public MyTodoContentProvider() {
		this(TodoTable.TABLE_HTTR, CONTENT_URI);
	}

	/**
	 * Lets a subclass choose another table and base URI.
	 */
	protected MyTodoContentProvider(String table, Uri contentUri) {
		this.table = table;
		this.contentUri = contentUri;
	}

	@Override
	public boolean onCreate() {
		database = new TodoDatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		Cursor cursor = database.getReadableDatabase().query(table, projection, where(uri, selection),
				whereArgs(uri, selectionArgs), null, null, sortOrder);
		// The cursor follows changes, so a loader showing it reloads
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// SQLiteDatabase.insert returns -1 when the insert fails, and the returned URI would then
		// end in "/-1".
		long id = database.getWritableDatabase().insert(table, null, values);
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(contentUri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int rows = database.getWritableDatabase().update(table, values, where(uri, selection),
				whereArgs(uri, selectionArgs));
		getContext().getContentResolver().notifyChange(uri, null);
		return rows;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int rows = database.getWritableDatabase().delete(table, where(uri, selection),
				whereArgs(uri, selectionArgs));
		getContext().getContentResolver().notifyChange(uri, null);
		return rows;
	}

	@Override
	public String getType(Uri uri) {
		// No MIME type is reported for any URI.
		return null;
	}

	// A row URI narrows the selection to its id, which goes to SQL as a parameter
	private static String where(Uri uri, String selection) {
		return uri.getPathSegments().size() < 2 ? selection
				: DatabaseUtils.concatenateWhere(selection, "_id = ?");
	}

	private static String[] whereArgs(Uri uri, String[] selectionArgs) {
		// The id is appended last so that it binds to the "_id = ?" that where appends last; for
		// example, ["HDL"] becomes ["HDL", "2"].
		return uri.getPathSegments().size() < 2 ? selectionArgs
				: DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { uri.getLastPathSegment() });
	}
}
