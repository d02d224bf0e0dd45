/*
 * Defines the category table, where category names must be unique, and fills it with nine fixed
 * categories with ids 0 through 8 when the database is first created. Each seeded row gets the
 * same date string. That string is formatted once, when this class is initialized, not when each
 * row is inserted. onUpgrade only logs a warning and leaves the table and its rows unchanged.
 */
package com.renlevo.todos.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TodoCatsTable {

	private TodoDatabaseHelper database;
	
	// Database table
	public static final String TABLE_CAT = "edhttrackcat";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_CATEGORY = "category";
	public static final String COLUMN_CATDESC = "catdesc";
	public static final String COLUMN_CATDATE = "catdate";

	// Database creation SQL statement
	private static final String TABLE_CREATE = "create table "
			+ TABLE_CAT + "(" + COLUMN_ID + " integer primary key autoincrement, "
			+ COLUMN_CATEGORY + " text not null, " + COLUMN_CATDESC + " text not null,"
					+ COLUMN_CATDATE + " text not null,"
			+ "UNIQUE(" + COLUMN_CATEGORY + "));";
	
	/**
	 * Both fields are static, so strDate holds the day this class was loaded, in yyyy-MM-dd form.
	 * Every insert below embeds that same text.
	 */
	static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	 static String strDate = sdf.format(new Date());

	/**
	 * Each insert gives values for all four columns in table order (_id, category, catdesc,
	 * catdate). Because _id is given explicitly, the ids stay fixed at 0 to 8 and do not come from
	 * autoincrement.
	 */
	private static final String INSERT_DEF_CAT = "insert into "
			+ TABLE_CAT + " VALUES(0,'--None--','not selected','" + strDate + "');";
	private static final String INSERT_DEF_CAT2 = "insert into "
			+ TABLE_CAT + " VALUES(1,'Everything','all categories','"
			+ strDate + "');";
	private static final String INSERT_DEF_CAT3 = "insert into "
			+ TABLE_CAT + " VALUES(2,'HDL','High-Density Lipoprotein Cholesterol, or HDL','" + strDate + "');";
	private static final String INSERT_DEF_CAT4 = "insert into "
			+ TABLE_CAT + " VALUES(3,'LDL','Low-Density Lipoprotein Cholesterol, or LDL','" + strDate + "');";
	private static final String INSERT_DEF_CAT5 = "insert into "
			+ TABLE_CAT + " VALUES(4,'Triglycerides','Triglycerides Level','" + strDate + "');";
	private static final String INSERT_DEF_CAT6 = "insert into "
			+ TABLE_CAT + " VALUES(5,'Total Chol.','Total Cholesterol','" + strDate + "');";
	private static final String INSERT_DEF_CAT7 = "insert into "
			+ TABLE_CAT + " VALUES(6,'Blood Pressure','Blood Pressure, systolic or diastolic',"
			+ "'" + strDate + "');";
	private static final String INSERT_DEF_CAT8 = "insert into "
			+ TABLE_CAT + " VALUES(7,'Blood Sugar','Blood Sugar Level'," + "'" + strDate + "');";
	private static final String INSERT_DEF_CAT9 = "insert into "
			+ TABLE_CAT + " VALUES(8,'Weight','Weight reading'," + "'" + strDate + "');";

	/**
	 * The table must be created before the inserts run. Running this against an existing table, or
	 * inserting a category twice, makes execSQL throw SQLException, because of the CREATE TABLE
	 * and the UNIQUE(category) constraint.
	 */
	public static void onCreate(SQLiteDatabase database) {
		database.execSQL(TABLE_CREATE);
		database.execSQL(INSERT_DEF_CAT);
		database.execSQL(INSERT_DEF_CAT2);
		database.execSQL(INSERT_DEF_CAT3);
		database.execSQL(INSERT_DEF_CAT4);
		database.execSQL(INSERT_DEF_CAT5);
		database.execSQL(INSERT_DEF_CAT6);
		database.execSQL(INSERT_DEF_CAT7);
		database.execSQL(INSERT_DEF_CAT8);
		database.execSQL(INSERT_DEF_CAT9);
	}

	/**
	 * Only writes a log line; no table is dropped or altered.
	 */
	public static void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		Log.w(TodoCatsTable.class.getName(), "Upgrading database from version "
				+ oldVersion + " to " + newVersion
				+ ", which will destroy all old data");
	}
}
