/*
 * Robolectric tests drive the add and edit screen, the results list, the search screen, the
 * category lists and both providers. addResult inserts a row through the results provider and
 * returns its URI; openList starts the list with the search extras; assertRows polls until the
 * list's loader shows the expected dates. select chooses a spinner item by its text, and row reads
 * five columns of one row. The tests walk the user flows: adding, refusing, editing, listing and
 * sorting, deleting after confirmation, and searching by category, dates or both. They then call
 * the providers directly on list and row URIs.
 */
package com.renlevo.todos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.renlevo.goals.contentprovider.MyGoalContentProvider;
import com.renlevo.todos.EdTodosOverviewActivity.CursorLoaderListFragment;
import com.renlevo.todos.contentprovider.MyTodoContentProvider;
import com.renlevo.todos.database.TodoDatabaseHelper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding, editing, listing, sorting, deleting and searching results, the categories and the two
 * providers.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

	/**
	 * The resolver of the Robolectric application, shared by row and the provider test.
	 */
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	static Uri addResult(String category, String date, String result1, String result2, String result3) {
		ContentValues values = new ContentValues();
		values.put("category", category);
		values.put("resdate", date);
		values.put("result1", result1);
		values.put("result2", result2);
		values.put("result3", result3);
		values.put("description", "");
		return RuntimeEnvironment.getApplication().getContentResolver()
				.insert(MyTodoContentProvider.CONTENT_URI, values);
	}

	/**
	 * Passes the same four extras that the search screen sends; the dates may be null.
	 */
	static EdTodosOverviewActivity openList(String param1, String param2, String dt1, String dt2) {
		Intent intent = new Intent().putExtra("param1", param1).putExtra("param2", param2)
				.putExtra("pdt1", dt1).putExtra("pdt2", dt2);
		return Robolectric.buildActivity(EdTodosOverviewActivity.class, intent).setup().get();
	}

	/** Waits for the list's loader, which runs on its own threads, to show the given dates. */
	static void assertRows(EdTodosOverviewActivity list, String... dates) throws InterruptedException {
		// Declared outside the loop so that the final assertion can report the labels seen last.
		String[] shown = null;
		// Up to 500 tries with 10 ms sleeps, about five seconds, because the loader delivers its
		// cursor from another thread; idling the main looper lets a delivered cursor reach the
		// adapter.
		for (int tries = 0; tries < 500; tries++) {
			shadowOf(Looper.getMainLooper()).idle();
			ListAdapter adapter = fragment(list).getListAdapter();
			shown = new String[adapter.getCount()];
			for (int i = 0; i < shown.length; i++) {
				ListView view = fragment(list).getListView();
				// Each row view is built fresh with getView, and its label holds the row date.
				shown[i] = ((TextView) adapter.getView(i, null, view).findViewById(R.id.label)).getText().toString();
			}
			if (Arrays.equals(dates, shown)) {
				return;
			}
			Thread.sleep(10);
		}
		// Reached only on timeout; it fails with the expected dates next to the last ones shown.
		assertEquals(Arrays.asList(dates), Arrays.asList(shown));
	}

	static CursorLoaderListFragment fragment(EdTodosOverviewActivity list) {
		// The list fragment is declared in the activity layout and found by its id.
		return (CursorLoaderListFragment) list.getSupportFragmentManager().findFragmentById(R.id.fragment_contenttodo);
	}

	private static EdTodoDetailActivity openDetail(Intent intent) {
		EdTodoDetailActivity detail = Robolectric.buildActivity(EdTodoDetailActivity.class, intent).setup().get();
		// Idling lets the spinner's selection listener run before the test reads or changes
		// fields.
		shadowOf(Looper.getMainLooper()).idle();
		return detail;
	}

	private static void select(Spinner spinner, String item) {
		// The loop does not stop at a match; if no item matches, the selection stays as it was.
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).equals(item)) {
				spinner.setSelection(i);
			}
		}
		// Lets onItemSelected run, which updates the chosen category and shows or hides the extra
		// fields.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void setText(android.app.Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/**
	 * The fixed projection yields [category, result1, result2, result3, resdate], or null when no
	 * row matches.
	 */
	private String[] row(Uri uri) {
		Cursor cursor = resolver.query(uri, new String[] { "category", "result1", "result2", "result3", "resdate" },
				null, null, null);
		String[] values = null;
		if (cursor.moveToFirst()) {
			values = new String[] { cursor.getString(0), cursor.getString(1), cursor.getString(2),
					cursor.getString(3), cursor.getString(4) };
		}
		cursor.close();
		return values;
	}

	/**
	 * Counts the rows that match an optional selection; it is static so ChartTest can use it too.
	 */
	static int count(Uri uri, String selection, String... args) {
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, selection, args, null);
		int rows = cursor.getCount();
		cursor.close();
		return rows;
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void addsResultFromStartScreen() {
		EdTodoMainActivity main = Robolectric.setupActivity(EdTodoMainActivity.class);
		// The add button opens the detail screen without extras, so the screen inserts.
		main.findViewById(R.id.add).performClick();
		EdTodoDetailActivity detail = openDetail(shadowOf(main).getNextStartedActivity());
		select((Spinner) detail.findViewById(R.id.category), "HDL");
		setText(detail, R.id.todo_edit_res, "55.5");
		// The date label opens the picker through its android:onClick handler.
		detail.findViewById(R.id.timeLabel).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based, so 3 is April, giving "2013-04-09".
		picker.updateDate(2013, 3, 9);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2013-04-09", text(detail, R.id.timeLabel));
		detail.findViewById(R.id.updIns).performClick();

		assertTrue(detail.isFinishing());
		// Choosing HDL hid and zeroed result2 and result3, and the first row gets id 1.
		assertEquals(Arrays.asList("HDL", "55.5", "0", "0", "2013-04-09"),
				Arrays.asList(row(Uri.parse(MyTodoContentProvider.CONTENT_URI + "/1"))));
	}

	@Test
	public void refusesResultWithoutCategoryOrValue() {
		// An Intent with no extras leaves the category on "--None--", so the value 5 is refused.
		// Next, LDL with a blank value is refused because the value is trimmed, and no row is
		// written.
		EdTodoDetailActivity detail = openDetail(new Intent());
		setText(detail, R.id.todo_edit_res, "5");
		detail.findViewById(R.id.updIns).performClick();
		assertEquals("Please select test type.", ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		select((Spinner) detail.findViewById(R.id.category), "LDL");
		setText(detail, R.id.todo_edit_res, " ");
		detail.findViewById(R.id.updIns).performClick();
		assertEquals("Please select test type.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count(MyTodoContentProvider.CONTENT_URI, null));
	}

	@Test
	public void editsTappedResult() throws InterruptedException {
		// A Blood Pressure row, so that all three value fields stay visible when it is edited.
		Uri uri = addResult("Blood Pressure", "2013-05-01", "120", "80", "70");
		EdTodosOverviewActivity list = openList("Everything", "Everything", null, null);
		assertRows(list, "2013-05-01");
		ListView view = fragment(list).getListView();
		// Tapping passes the row id, and the list starts the detail screen with that row's URI.
		view.performItemClick(view.getAdapter().getView(0, null, view), 0, view.getAdapter().getItemId(0));
		Intent edit = shadowOf(list).getNextStartedActivity();
		assertEquals(uri, edit.getParcelableExtra("vnd.android.cursor.item/todo"));

		EdTodoDetailActivity detail = openDetail(edit);
		assertEquals("Blood Pressure", ((Spinner) detail.findViewById(R.id.category)).getSelectedItem());
		assertEquals("80", text(detail, R.id.todo_edit_res2));
		// For Blood Pressure the fields stay visible, and the stored 80 is not replaced by "0".
		assertEquals(View.VISIBLE, detail.findViewById(R.id.todo_edit_res3).getVisibility());
		assertEquals("2013-05-01", text(detail, R.id.timeLabel));
		setText(detail, R.id.todo_edit_res3, "65");
		detail.findViewById(R.id.updIns).performClick();
		// Only result3 changes; the category, other values and date are kept.
		assertEquals(Arrays.asList("Blood Pressure", "120", "80", "65", "2013-05-01"), Arrays.asList(row(uri)));

		// Context item 1 on the row id opens the edit screen for that same row URI.
		list.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, contextItem(ContentUris.parseId(uri), 1));
		assertEquals(uri, shadowOf(list).getNextStartedActivity().getParcelableExtra("vnd.android.cursor.item/todo"));
	}

	/**
	 * The menu item returns info that carries only the row id, with no view and position 0, which
	 * is all the list's handler is given.
	 */
	private static RoboMenuItem contextItem(final long rowId, int itemId) {
		return new RoboMenuItem(itemId) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, 0, rowId);
			}
		};
	}

	@Test
	public void listsNewestFirstAndSorts() throws InterruptedException {
		// mSort is static, so it is reset here to keep a sort chosen in an earlier test in the
		// same process from carrying over.
		EdTodosOverviewActivity.mSort = "none";
		// With no rows, the list shows its empty view text.
		EdTodosOverviewActivity empty = openList("Everything", "Everything", null, null);
		assertRows(empty);
		assertEquals("No results yet.", ((TextView) fragment(empty).getListView().getEmptyView()).getText().toString());

		addResult("LDL", "2013-02-01", "100", "0", "0");
		addResult("HDL", "2013-03-01", "50", "0", "0");
		addResult("Weight", "2013-01-01", "80", "0", "0");
		EdTodosOverviewActivity list = openList("Everything", "Everything", null, null);
		// The rows were inserted February, March, January and are listed newest date first.
		assertRows(list, "2013-03-01", "2013-02-01", "2013-01-01");
		ListView view = fragment(list).getListView();
		// label2 holds the category; the newest row is HDL.
		assertEquals("HDL", ((TextView) view.getAdapter().getView(0, null, view).findViewById(R.id.label2)).getText());

		// As asserted, positions 2 and 1 list oldest first and position 3 lists newest first; each
		// assertRows waits for the reload.
		EdTodosOverviewActivity.mSorting.setSelection(2);
		assertRows(list, "2013-01-01", "2013-02-01", "2013-03-01");
		EdTodosOverviewActivity.mSorting.setSelection(1);
		assertRows(list, "2013-01-01", "2013-02-01", "2013-03-01");
		EdTodosOverviewActivity.mSorting.setSelection(3);
		assertRows(list, "2013-03-01", "2013-02-01", "2013-01-01");

		// The insert menu item opens the detail screen.
		shadowOf(list).clickMenuItem(R.id.insert);
		assertEquals(EdTodoDetailActivity.class.getName(),
				shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void deletesOnlyOnYes() throws InterruptedException {
		Uri uri = addResult("HDL", "2013-03-01", "50", "0", "0");
		EdTodosOverviewActivity list = openList("Everything", "Everything", null, null);
		assertRows(list, "2013-03-01");

		// Context item 2 asks for confirmation; No keeps the row and Yes deletes it.
		list.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, contextItem(ContentUris.parseId(uri), 2));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertRows(list, "2013-03-01");

		list.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, contextItem(ContentUris.parseId(uri), 2));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertRows(list);
	}

	@Test
	public void searchesByCategoryDatesOrBoth() throws InterruptedException {
		// Two HDL rows in different years plus one LDL row, so the category and date filters each
		// remove something.
		addResult("HDL", "2013-03-01", "50", "0", "0");
		addResult("HDL", "2012-03-01", "40", "0", "0");
		addResult("LDL", "2013-02-01", "100", "0", "0");
		EdTodoSearchActivity search = Robolectric.setupActivity(EdTodoSearchActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		select((Spinner) search.findViewById(R.id.category), "HDL");
		// Without the "chart" extra, Show opens the list, which is rebuilt here from the started
		// intent.
		search.findViewById(R.id.showchart).performClick();
		assertRows(openList(shadowOf(search).getNextStartedActivity()), "2013-03-01", "2012-03-01");

		// The bounds 2013-01-01 to 2013-12-31 (month 11 is December) drop the 2012 HDL row.
		select((Spinner) search.findViewById(R.id.charttype), "Specify date range");
		pickDate(search, R.id.dateBtn1, 2013, 0, 1);
		pickDate(search, R.id.dateBtn2, 2013, 11, 31);
		search.findViewById(R.id.showchart).performClick();
		assertRows(openList(shadowOf(search).getNextStartedActivity()), "2013-03-01");

		// "Everything" with the same range keeps both 2013 rows, of any category.
		select((Spinner) search.findViewById(R.id.category), "Everything");
		search.findViewById(R.id.showchart).performClick();
		EdTodosOverviewActivity dates = openList(shadowOf(search).getNextStartedActivity());
		assertRows(dates, "2013-03-01", "2013-02-01");
		// The reset menu item restarts the list with every row, newest first.
		shadowOf(dates).clickMenuItem(R.id.reset);
		assertRows(openList(shadowOf(dates).getNextStartedActivity()), "2013-03-01", "2013-02-01", "2012-03-01");

		// A From date of 2014-01-01 after the To date of 2013-12-31 shows an alert and starts
		// nothing.
		pickDate(search, R.id.dateBtn1, 2014, 0, 1);
		search.findViewById(R.id.showchart).performClick();
		assertNull(shadowOf(search).getNextStartedActivity());
		assertEquals("To Date must be greater than From Date.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/**
	 * Builds the list from an intent that the search screen started.
	 */
	private static EdTodosOverviewActivity openList(Intent intent) {
		return Robolectric.buildActivity(EdTodosOverviewActivity.class, intent).setup().get();
	}

	/**
	 * Clicks a date button, sets the latest picker, confirms it and idles so the listener runs.
	 */
	private static void pickDate(EdTodoSearchActivity search, int button, int year, int month, int day) {
		search.findViewById(button).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void categoriesFollowTheCondition() {
		// "All" gives the full list of nine; "Search" drops "--None--", leaving eight that start
		// with "Everything"; "Edit" starts "--None--", "HDL", so it leaves out "Everything".
		TodoDatabaseHelper helper = new TodoDatabaseHelper(RuntimeEnvironment.getApplication());
		assertEquals(Arrays.asList("--None--", "Everything", "HDL", "LDL", "Triglycerides", "Total Chol.",
				"Blood Pressure", "Blood Sugar", "Weight"), helper.getAllCats("All"));
		assertEquals("Everything", helper.getAllCats("Search").get(0));
		assertEquals(8, helper.getAllCats("Search").size());
		assertEquals("--None--", helper.getAllCats("Edit").get(0));
		assertEquals("HDL", helper.getAllCats("Edit").get(1));
	}

	@Test
	public void providersQueryInsertUpdateDeleteByListAndRow() {
		// Runs the same checks on both providers; the goals table uses goaldate, goal and goal2,
		// and list == compares against the same constant objects the array holds.
		for (Uri list : new Uri[] { MyTodoContentProvider.CONTENT_URI, MyGoalContentProvider.CONTENT_URI }) {
			ContentValues values = new ContentValues();
			values.put("category", "HDL");
			values.put(list == MyTodoContentProvider.CONTENT_URI ? "resdate" : "goaldate", "2013-01-01");
			values.put(list == MyTodoContentProvider.CONTENT_URI ? "result1" : "goal", "50");
			values.put(list == MyTodoContentProvider.CONTENT_URI ? "result2" : "goal2", "0");
			if (list == MyTodoContentProvider.CONTENT_URI) {
				values.put("result3", "0");
				values.put("description", "");
			}
			Uri first = resolver.insert(list, values);
			values.put("category", "LDL");
			Uri second = resolver.insert(list, values);
			// The second insert gets id 2, and its URI is built from the base URI.
			assertEquals(list + "/2", second.toString());

			assertEquals(2, count(list, null));
			// A row URI query returns only that row.
			Cursor one = resolver.query(second, new String[] { "category" }, null, null, null);
			assertTrue(one.moveToFirst());
			assertEquals("LDL", one.getString(0));
			assertEquals(1, one.getCount());
			one.close();

			values.put("category", "Weight");
			// The row URI alone updates one row; adding "category = HDL" on the LDL row matches
			// nothing, because both conditions must hold.
			assertEquals(1, resolver.update(first, values, null, null));
			assertEquals(0, resolver.update(second, values, "category = ?", new String[] { "HDL" }));
			assertEquals(1, count(list, "category = ?", "Weight"));

			// The first row is now Weight, so the LDL selection deletes nothing; without a
			// selection it deletes one row, and the list URI then removes the last one.
			assertEquals(0, resolver.delete(first, "category = ?", new String[] { "LDL" }));
			assertEquals(1, resolver.delete(first, null, null));
			assertEquals(1, resolver.delete(list, null, null));
			assertEquals(0, count(list, null));
		}
	}
}
