/*
 * Defines the goal table, which holds at most one row per category because of UNIQUE(category).
 * Its goal, goal2 and date columns are all stored as text. onCreate creates the table empty, and
 * onUpgrade only logs a warning without changing the table.
 */
package com.renlevo.todos.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class TodoGoalsTable {

	// Database table
	public static final String TABLE_GOAL = "edhttrackgoal";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_CATEGORY = "category";
	public static final String COLUMN_GOAL = "goal";
	public static final String COLUMN_GOAL2 = "goal2";
	public static final String COLUMN_GOALDATE = "goaldate";

	// Database creation SQL statement
	private static final String DATABASE_CREATE = "create table "
			+ TABLE_GOAL + "(" + COLUMN_ID + " integer primary key autoincrement, "
			+ COLUMN_CATEGORY + " text not null, " + COLUMN_GOAL + " text not null,"
			+ COLUMN_GOAL2 + " text not null,"
			+ COLUMN_GOALDATE + " text not null,"
			+ "UNIQUE(" + COLUMN_CATEGORY + "));";
			

	/**
	 * Has no IF NOT EXISTS clause, so it throws SQLException if the table is already there; the
	 * helper calls it only on first creation.
	 */
	public static void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
	}

	public static void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		Log.w(TodoGoalsTable.class.getName(), "Upgrading database from version "
				+ oldVersion + " to " + newVersion
				+ ", which will destroy all old data");
	}
}
