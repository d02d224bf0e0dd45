/*
 * Opens the app's SQLite database file at version 1 and passes creation and upgrade to the three
 * table classes in a fixed order. getAllCats reads category names with one of three filters and
 * closes the database after each call.
 */
package com.renlevo.todos.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class TodoDatabaseHelper extends SQLiteOpenHelper {

  private static final String DATABASE_NAME = "ezhttable.db";
  private static final int DATABASE_VERSION = 1;

  public TodoDatabaseHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  /**
   * SQLiteOpenHelper calls this only when the database file does not exist yet. After it, the
   * category table holds its nine seed rows and the other two tables are empty.
   */
  @Override
  public void onCreate(SQLiteDatabase database) {
	  
    TodoTable.onCreate(database);
    TodoGoalsTable.onCreate(database);
    TodoCatsTable.onCreate(database);
  }

  @Override
  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	  
    TodoTable.onUpgrade(database, oldVersion, newVersion);
    TodoGoalsTable.onUpgrade(database, oldVersion, newVersion);
    TodoCatsTable.onUpgrade(database, oldVersion, newVersion);    
    
  }
  
  
 /**
  * With "All" no rows are filtered out, and with "Search" only "--None--" is dropped. Any other
  * value drops only "Everything". A null cond throws NullPointerException at equals.
  */
 public List<String> getAllCats(String cond) {
	 List<String> catlist = new ArrayList<String>();
	 	String allcat = "Everything";
	 	String nocat = "--None--";
		String cond1 = " where " + TodoCatsTable.COLUMN_CATEGORY + " !='" + allcat + "'";
		if (cond.equals("All"))
		     cond1 = " ";
		if (cond.equals("Search"))
		cond1 = " where " + TodoCatsTable.COLUMN_CATEGORY + " !='" + nocat + "'";
		
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TodoCatsTable.TABLE_CAT + cond1;
 
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	// Column 1 is category, because the table is created with columns _id, category,
            	// catdesc, catdate.
            	catlist.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return catlist;
    }
  

}
