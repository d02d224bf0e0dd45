/*
 * Lets the user enter a new result row or change an existing one, covering its category, up to
 * three values, a date and a description, and writes it through the results provider. onCreate
 * fills the category spinner. It then reads the row URI from the saved state, or from the intent
 * extras when there are any, which take precedence. With a URI, fillData loads that row into the
 * fields and the confirm label later updates it; without one, the confirm label inserts a new row.
 * mDate is shared by fillData, the date picker listener and saveState, and it is the date that
 * gets stored.
 */
package com.renlevo.todos;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.renlevo.todos.contentprovider.MyTodoContentProvider;
import com.renlevo.todos.database.TodoDatabaseHelper;
import com.renlevo.todos.database.TodoTable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Adds a result, or edits the row whose URI comes in the extra "vnd.android.cursor.item/todo".
 */
public class EdTodoDetailActivity extends SherlockActivity {
	/**
	 * Starts at the current time and seeds the date picker; after a pick it holds the picked day.
	 */
	Calendar dateTime = Calendar.getInstance();
	/**
	 * Dates are kept as zero-padded "yyyy-MM-dd" text, so 9 April 2013 becomes "2013-04-09", and
	 * sorting that text also sorts by date.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private EditText mResText1;
	private EditText mResText2;
	private EditText mResText3;
	private EditText mBodyText;

	private TextView mresLbl2;
	private TextView mresLbl3;
	private Uri todoUri;
	private TextView timeLabel;
	/**
	 * Set only by the cancel label; once it is set, onSaveInstanceState leaves the row URI out.
	 */
	private boolean Cancel = false;
	private Spinner mCategory;
	private List<String> cats;
	/**
	 * Starts as the placeholder that the confirm click refuses; the spinner listener replaces it
	 * with the chosen category.
	 */
	String mCat = "--None--";
	/**
	 * Defaults to today; fillData replaces it with the stored row date, and the picker replaces it
	 * with the picked date.
	 */
	String mDate = sdf.format(dateTime.getTime());

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.todo_edit);
		getSupportActionBar().setTitle(R.string.edit);
		mCategory = (Spinner) findViewById(R.id.category);
		mResText1 = (EditText) findViewById(R.id.todo_edit_res);
		mResText2 = (EditText) findViewById(R.id.todo_edit_res2);
		mResText3 = (EditText) findViewById(R.id.todo_edit_res3);
		mresLbl2 = (TextView) findViewById(R.id.resLbl2);
		mresLbl3 = (TextView) findViewById(R.id.resLbl3);
		timeLabel = (TextView) findViewById(R.id.timeLabel);
		mBodyText = (EditText) findViewById(R.id.todo_edit_description);

		// Every category but "Everything"
		cats = new TodoDatabaseHelper(getApplicationContext()).getAllCats("Edit");
		// The adapter shows the same cats list that fillData searches to find a stored category's
		// spinner position.
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, cats);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mCategory.setAdapter(dataAdapter);
		mCategory.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// Runs for the initial selection as well as for user picks, so a new row starts on
				// "--None--" with the second and third fields hidden.
				mCat = mCategory.getItemAtPosition(pos).toString();
				// Diastolic and pulse belong to Blood Pressure; hidden, they are saved as "0"
				int visibility = View.VISIBLE;
				// For example, choosing "HDL" fills both hidden fields with "0", so the saved row
				// holds "0" and "0" in result2 and result3.
				if (!mCat.equals("Blood Pressure")) {
					visibility = View.GONE;
					mResText2.setText("0");
					mResText3.setText("0");
				}
				mresLbl2.setVisibility(visibility);
				mResText2.setVisibility(visibility);
				mresLbl3.setVisibility(visibility);
				mResText3.setVisibility(visibility);
			}

			public void onNothingSelected(AdapterView<?> parent) {}
		});

		// A URI from the saved state is used only when the intent carries no extras.
		todoUri = (bundle == null) ? null : (Uri) bundle.getParcelable("vnd.android.cursor.item/todo");
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			todoUri = extras.getParcelable("vnd.android.cursor.item/todo");
		}
		// Without a URI the screen stays in insert mode, and saveState will insert a new row.
		if (todoUri != null) {
			fillData(todoUri);
		}
		// This runs after fillData so that an edited row shows its stored date rather than
		// today's.
		timeLabel.setText(mDate);

		TextView mConfirmButton = (TextView) findViewById(R.id.updIns);
		TextView mCancelButton = (TextView) findViewById(R.id.cancel);
		mCancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Cancel = true;
				Toast.makeText(EdTodoDetailActivity.this, "Cancelled..", Toast.LENGTH_LONG).show();
				finish();
			}
		});
		mConfirmButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The value is trimmed first, so " " counts as empty; both failure cases show the
				// same toast.
				if (mCat.equals("--None--") || mResText1.getText().toString().trim().equals("")) {
					makeToast();
				} else {
					// The row is written before finish, and RESULT_OK tells the caller that
					// something was saved.
					saveState();
					setResult(RESULT_OK);
					finish();
				}
			}
		});
	}

	private void fillData(Uri uri) {
		// A null projection returns every column; the provider narrows a row URI to its id.
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		if (cursor.moveToFirst()) {
			// The spinner position is the index of the stored category in cats.
			mCategory.setSelection(cats.indexOf(cursor.getString(cursor
					.getColumnIndexOrThrow(TodoTable.COLUMN_CATEGORY))));
			mResText1.setText(cursor.getString(cursor.getColumnIndexOrThrow(TodoTable.COLUMN_RESULT1)));
			mResText2.setText(cursor.getString(cursor.getColumnIndexOrThrow(TodoTable.COLUMN_RESULT2)));
			mResText3.setText(cursor.getString(cursor.getColumnIndexOrThrow(TodoTable.COLUMN_RESULT3)));
			// The date is only stored here; onCreate puts it on the label after this method
			// returns.
			mDate = cursor.getString(cursor.getColumnIndexOrThrow(TodoTable.COLUMN_RESDATE));
			mBodyText.setText(cursor.getString(cursor.getColumnIndexOrThrow(TodoTable.COLUMN_DESCRIPTION)));
		}
		cursor.close();
	}

	private void saveState() {
		ContentValues values = new ContentValues();
		// All six columns are written every time, so an update overwrites every field of the row.
		values.put(TodoTable.COLUMN_CATEGORY, mCat);
		values.put(TodoTable.COLUMN_RESULT1, mResText1.getText().toString());
		values.put(TodoTable.COLUMN_RESULT2, mResText2.getText().toString());
		values.put(TodoTable.COLUMN_RESULT3, mResText3.getText().toString());
		values.put(TodoTable.COLUMN_RESDATE, mDate);
		values.put(TodoTable.COLUMN_DESCRIPTION, mBodyText.getText().toString());
		// A new row goes to the list URI; an edit updates the row URI with no extra selection, so
		// the provider matches by id alone.
		if (todoUri == null) {
			getContentResolver().insert(MyTodoContentProvider.CONTENT_URI, values);
		} else {
			getContentResolver().update(todoUri, values, null, null);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// A cancelled screen keeps no row URI in its saved state.
		if (!Cancel) {
			outState.putParcelable("vnd.android.cursor.item/todo", todoUri);
		}
	}

	private void makeToast() {
		Toast.makeText(EdTodoDetailActivity.this, "Please select test type.", Toast.LENGTH_LONG).show();
	}

	// Called by the date label through android:onClick
	public void chooseDate(View v) {
		// The picker opens on dateTime rather than mDate, so when editing it starts on today until
		// a date is picked.
		new DatePickerDialog(this, dateSetListener, dateTime.get(Calendar.YEAR),
				dateTime.get(Calendar.MONTH), dateTime.get(Calendar.DAY_OF_MONTH)).show();
	}

	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// monthOfYear is zero-based, like Calendar.MONTH; picking (2013, 3, 9) gives
			// "2013-04-09".
			dateTime.set(year, monthOfYear, dayOfMonth);
			mDate = sdf.format(dateTime.getTime());
			timeLabel.setText(mDate);
		}
	};
}
