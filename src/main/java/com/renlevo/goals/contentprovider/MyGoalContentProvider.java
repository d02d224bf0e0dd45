package com.renlevo.goals.contentprovider;

import android.net.Uri;

import com.renlevo.todos.contentprovider.MyTodoContentProvider;
import com.renlevo.todos.database.TodoGoalsTable;

/**
 * Gives the goals table as MyTodoContentProvider gives the results: CONTENT_URI for all rows,
 * CONTENT_URI/<id> for one row.
 */
public class MyGoalContentProvider extends MyTodoContentProvider {

	public static final Uri CONTENT_URI = Uri.parse("content://com.renlevo.goals.contentprovider/goals");

	public MyGoalContentProvider() {
		// With this, every query, insert, update and delete of the parent works on the goals
		// table.
		super(TodoGoalsTable.TABLE_GOAL, CONTENT_URI);
	}
}
