/*
 * Defines the results table. Each row holds a category, a date, three result values and a
 * description, all stored as non-null text. The UNIQUE(category, resdate) constraint allows only
 * one row per category for each exact date string, so a second insert with the same pair is
 * rejected. onCreate creates the table empty, and onUpgrade only logs a warning.
 */
package com.renlevo.todos.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class TodoTable {

	// Database table
	public static final String TABLE_HTTR = "edhttrack";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_CATEGORY = "category";
	public static final String COLUMN_RESDATE = "resdate";
	public static final String COLUMN_RESULT1 = "result1";
	public static final String COLUMN_RESULT2 = "result2";
	public static final String COLUMN_RESULT3 = "result3";
	public static final String COLUMN_DESCRIPTION = "description";


	// Database creation SQL statement
	private static final String DATABASE_CREATE = "create table "
			+ TABLE_HTTR + "(" + COLUMN_ID + " integer primary key autoincrement, "
			+ COLUMN_CATEGORY + " text not null, "
			+ COLUMN_RESULT1 + " text not null,"
			+ COLUMN_RESULT2 + " text not null,"
			+ COLUMN_RESULT3 + " text not null,"
			+ COLUMN_RESDATE + " text not null,"
			+ COLUMN_DESCRIPTION + " text not null,"
			+ "UNIQUE(" + COLUMN_CATEGORY + ", " + COLUMN_RESDATE + "));";
			

	/**
	 * Throws SQLException if the table already exists, because the statement has no IF NOT EXISTS
	 * clause.
	 */
	public static void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
	}

	/**
	 * Only logs the version change; existing rows are kept.
	 */
	public static void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		Log.w(TodoTable.class.getName(), "Upgrading database from version "
				+ oldVersion + " to " + newVersion
				+ ", which will destroy all old data");
	}
}
