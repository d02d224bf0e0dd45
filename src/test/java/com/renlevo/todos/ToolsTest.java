/*
 * Drives three tool screens under Robolectric: the BMI calculator, backup and restore, and the
 * about screen. The BMI test types values, clicks calculate, and checks the result text, the label
 * colors and the toasts shown for unusable input. The backup test adds a row through ResultsTest,
 * backs up, deletes the row, then restores it and counts rows again. The about test checks its
 * texts and the store intent, including the toast shown when no activity can take that intent.
 * After each spinner change the main looper is idled so the selection reaches the activity before
 * the next click.
 */
package com.renlevo.todos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.renlevo.todos.contentprovider.MyTodoContentProvider;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The BMI calculator, backup and restore, and the about screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	private static TextView view(android.app.Activity activity, int id) {
		return (TextView) activity.findViewById(id);
	}

	/**
	 * Fills the two input fields and clicks calculate; a rejected input leaves the earlier result
	 * text in place.
	 */
	private static void calculate(EdBMIActivity bmi, String res1, String res2) {
		// The user types into the fields, so one of them has the focus, which Robolectric's activity is told
		shadowOf(bmi).setCurrentFocus(view(bmi, R.id.todo_edit_res));
		view(bmi, R.id.todo_edit_res).setText(res1);
		view(bmi, R.id.todo_edit_res2).setText(res2);
		bmi.findViewById(R.id.calc).performClick();
	}

	@Test
	public void calculatesBmiInBothUnits() {
		EdBMIActivity bmi = Robolectric.setupActivity(EdBMIActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		int dkgreen = bmi.getResources().getColor(R.color.dkgreen);
		// This third field keeps its value for both calculations. The expected results agree with
		// the usual formulas: 703 × 150 / 70² ≈ 21.52 and 90 / 1.8² ≈ 27.78.
		view(bmi, R.id.todo_edit_res3).setText("10");
		calculate(bmi, "150", "5");
		assertEquals("Your BMI: 21.52", view(bmi, R.id.bmires).getText().toString());
		assertEquals(dkgreen, view(bmi, R.id.bmires).getCurrentTextColor());
		assertEquals(dkgreen, view(bmi, R.id.resLbl33).getCurrentTextColor());

		((Spinner) bmi.findViewById(R.id.category)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		calculate(bmi, "90", "180");
		int yellow = bmi.getResources().getColor(R.color.yellow);
		assertEquals("Your BMI: 27.78", view(bmi, R.id.bmires).getText().toString());
		assertEquals(yellow, view(bmi, R.id.resLbl4).getCurrentTextColor());
		// 0xFF000000 is opaque black, so resLbl3 is expected plain while only resLbl4 carries the
		// yellow.
		assertEquals(0xFF000000, view(bmi, R.id.resLbl3).getCurrentTextColor());

		// A zero and a lone decimal point are each expected to be rejected with a toast, two in
		// all, while the last result text stays.
		calculate(bmi, "0", "180");
		calculate(bmi, ".", "180");
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("Please select/enter all required information. ", ShadowToast.getTextOfLatestToast());
		assertEquals("Your BMI: 27.78", view(bmi, R.id.bmires).getText().toString());

		// Reset is expected to finish this activity and start a fresh EdBMIActivity rather than
		// clear the fields in place.
		bmi.findViewById(R.id.reset).performClick();
		assertTrue(bmi.isFinishing());
		assertEquals(EdBMIActivity.class.getName(), shadowOf(bmi).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Spinner entry 0 runs a backup and entry 1 a restore, as the toasts checked below show; the
	 * looper is idled so the choice is applied before the click.
	 */
	private static void run(EdBkupActivity bkup, int choice) {
		((Spinner) bkup.findViewById(R.id.bkupRest)).setSelection(choice);
		shadowOf(Looper.getMainLooper()).idle();
		bkup.findViewById(R.id.updIns).performClick();
	}

	@Test
	public void backsUpAndRestoresDatabase() {
		// One row is added so the restore can be checked: after the row is deleted, the restore
		// must bring the count back to 1.
		Uri uri = ResultsTest.addResult("HDL", "2013-03-01", "50", "0", "0");
		EdBkupActivity bkup = Robolectric.setupActivity(EdBkupActivity.class);
		run(bkup, 0);
		assertEquals("Backup completed.", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "EZHealthTracker/backup/ezhttable.db").exists());

		RuntimeEnvironment.getApplication().getContentResolver().delete(uri, null, null);
		run(bkup, 1);
		assertEquals("Restore completed.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ResultsTest.count(MyTodoContentProvider.CONTENT_URI, null));
	}

	@Test
	public void showsAboutAndOpensProListing() {
		EdAboutActivity about = Robolectric.setupActivity(EdAboutActivity.class);
		assertEquals("Version 1.0", view(about, R.id.version).getText().toString());
		assertTrue(view(about, R.id.about).getText().toString().contains("BMI calculator"));
		assertEquals("www.example.com", view(about, R.id.aboutsite).getText().toString());
		about.findViewById(R.id.ezhtpro).performClick();
		Intent market = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.example.tracker.pro", market.getDataString());
		// A device with no store app
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		about.findViewById(R.id.ezhtpro).performClick();
		assertEquals("No app store found.", ShadowToast.getTextOfLatestToast());
	}
}
