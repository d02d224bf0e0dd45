/*
 * Lets the user pick a category, a search type and, for a date-range search, a From and To date,
 * then opens a results screen with those choices. onCreate fills the category spinner from the
 * database, builds the type spinner from a resource array and starts the range at one year back to
 * today. Spinner listeners and the two date-picker listeners write the chosen values into mParam,
 * mDtype, mDt1 and mDt2. The Show button packs those four strings into extras and starts either
 * the chart or the list activity, checking the range order first when a range is specified.
 */
package com.renlevo.todos;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.renlevo.todos.database.TodoDatabaseHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class EdTodoSearchActivity extends SherlockActivity {
	
	DateFormat formatDateTime = DateFormat.getDateTimeInstance();	
	
	/**
	 * Positions in the type spinner: the first hides the date controls, the second shows them; any
	 * other position leaves their visibility as it was.
	 */
	private static final int SPINNER_OPTION_FIRST = 0;
	private static final int SPINNER_OPTION_SECOND = 1;
	
	/**
	 * mDt1 and mDt2 hold yyyy-MM-dd strings, mParam the chosen category label and mDtype the
	 * chosen type label; all four are sent as the pdt1, pdt2, param1 and param2 extras.
	 */
	String mDt1, mDt2, mDtype, mParam;
	private TextView mFrom, mTo;

	private Spinner mCategory, mType;
	private Button mdateBtn1, mdateBtn2;
	private EditText mTitleText1;

	/**
	 * dateTime starts at now and is reused by both pickers, so each picker opens on whichever date
	 * was last set by either one; dateTime1 only supplies the initial From date.
	 */
	Calendar dateTime = Calendar.getInstance();
	Calendar dateTime1 = Calendar.getInstance();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // FLAG_ACTIVITY_CLEAR_TOP returns to an existing main activity in the back stack and
            // closes the screens above it, instead of stacking a second copy.
            case android.R.id.home:
            	Intent intent = new Intent(this, EdTodoMainActivity.class);
            	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            	startActivity(intent);
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
    
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.todo_search);
		
        ActionBar actionBar = getSupportActionBar();
        actionBar.show();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.searchRes);
        
		mCategory = (Spinner) findViewById(R.id.category);
		mType = (Spinner) findViewById(R.id.charttype);
		mFrom = (TextView) findViewById(R.id.fromLbl);
		mTo = (TextView) findViewById(R.id.toLbl);
		mdateBtn1 = (Button) findViewById(R.id.dateBtn1);
		mdateBtn2 = (Button) findViewById(R.id.dateBtn2);
		// The last 12 months are the default date range
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Moving dateTime1 back one year makes the default range end today and start on the same
		// day one year earlier.
		dateTime1.add(Calendar.YEAR, -1);
		mdateBtn1.setText(sdf.format(dateTime1.getTime()));
		mdateBtn2.setText(sdf.format(dateTime.getTime()));

		// Setting the strings here as well lets Show work even when the user never opens a picker.
		mDt1 = sdf.format(dateTime1.getTime());
		mDt2 = sdf.format(dateTime.getTime());

		mCategory.setFocusableInTouchMode(true);
		mCategory.requestFocus();
		// Spinner Drop down elements
		loadSpinnerData();
		// spinner click listener
		mCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					// Fires for the spinner's initial selection too, so mParam normally holds the
					// first category before the user touches it.
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// Get the string of chosen item.
						mParam = mCategory.getItemAtPosition(position)
								.toString();
					}

					public void onNothingSelected(AdapterView<?> parent) {
						// Do nothing.
					}
				});

		// Create an ArrayAdapter using the string array and a default spinner
		// layout
		ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(
				this, R.array.charts, android.R.layout.simple_spinner_item);
		// Specify the layout to use when the list of choices appears
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		mType.setAdapter(adapter2);
		mType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// Get the string of chosen item.
						mDtype = mType.getItemAtPosition(position).toString();

						// Only two positions are handled; showing the date controls is the only
						// way the user can change the range away from its default.
						switch (position) {
						case SPINNER_OPTION_FIRST:
							mFrom.setVisibility(View.GONE);
							mTo.setVisibility(View.GONE);
							mdateBtn1.setVisibility(View.GONE);
							mdateBtn2.setVisibility(View.GONE);
							break;
						case SPINNER_OPTION_SECOND:
							mFrom.setVisibility(View.VISIBLE);
							mTo.setVisibility(View.VISIBLE);
							mdateBtn1.setVisibility(View.VISIBLE);
							mdateBtn2.setVisibility(View.VISIBLE);
							break;
						}

					}

					public void onNothingSelected(AdapterView<?> parent) {
						// Do nothing.
					}
				});

		// Show results button
		final TextView doneButton = (TextView) findViewById(R.id.showchart);
		// Cancel editing
		TextView cancelButton = (TextView) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
					Cancel = true;
					Toast.makeText(EdTodoSearchActivity.this, "Cancelled..",
							Toast.LENGTH_LONG).show();
					finish();
			}

		});
		
		doneButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Opened from the start screen's chart button, Show charts the choices in place of listing them
				Class<?> target = getIntent().hasExtra("chart") ? ChartActivityDB.class : EdTodosOverviewActivity.class;
				Bundle bundle = new Bundle();
				bundle.putString("param1", mParam);
				bundle.putString("param2", mDtype);
				bundle.putString("pdt1", mDt1);
				bundle.putString("pdt2", mDt2);

				// Any type other than this exact label skips the date checks and passes the dates
				// along unchanged.
				if (!mDtype.equals("Specify date range")) {
					Intent dateslist = new Intent(getApplicationContext(),
							target);
					dateslist.putExtras(bundle);
					startActivity(dateslist);
				} else {
					if (mDt1 != null && mDt2 != null) {
						// Zero-padded yyyy-MM-dd strings compare character by character in the
						// same order as the dates, so compareTo > 0 means From is later than To;
						// equal dates pass and open the results.
						if (mDt1.compareTo(mDt2) > 0)
							makeToastDate();
						else {
							Intent dateslist = new Intent(
									getApplicationContext(),
									target);
							dateslist.putExtras(bundle);
							startActivity(dateslist);
						}
					} else
						Toast.makeText(EdTodoSearchActivity.this,
								"Any of the dates in range cannot be null.",
								Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	private boolean Cancel = false;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
			saveState();
	}

	@Override
	protected void onPause() {
		super.onPause();
			saveState();
	}

	private void saveState() {
	}

	@SuppressWarnings("deprecation")
	private void makeToast() {
		Toast.makeText(EdTodoSearchActivity.this, "Please select test type.",
				Toast.LENGTH_LONG).show();
	}

	/**
	 * The dialog is not cancelable, so only its OK button closes it; the user stays on this screen
	 * to correct the dates.
	 */
	private void makeToastDate() {
		// This class is used to create the visual portion of a Dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(
				EdTodoSearchActivity.this);
		builder.setMessage("To Date must be greater than From Date.")
				.setCancelable(false)
				// user selects then this method is fired.
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,@SuppressWarnings("unused") int id) {
						saveState();
					}
				});
		// This class is used to use the visual portion to the dialog
		AlertDialog alert = builder.create();
		// This function is used to show the dialog on the screen
		alert.show();
	}

	/**
	 * Function to load the spinner data from SQLite database
	 * */
	private void loadSpinnerData() {
		// database handler
		TodoDatabaseHelper db = new TodoDatabaseHelper(
				getApplicationContext());

		// Spinner Drop down elements
		List<String> labels = db.getAllCats("Search");

		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, labels);

		// Drop down layout style - list view with radio button
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		mCategory.setAdapter(dataAdapter);

	}


	/**
	 * The date shown when the picker opens is dateTime's, not the From date on the button.
	 */
	public void chooseDate1(View v) {
		new DatePickerDialog(this, dateSetListener1, dateTime.get(Calendar.YEAR),
				dateTime.get(Calendar.MONTH), dateTime.get(Calendar.DAY_OF_MONTH))
				.show();

	}

	public void chooseDate2(View v) {
		new DatePickerDialog(this, dateSetListener2, dateTime.get(Calendar.YEAR),
				dateTime.get(Calendar.MONTH), dateTime.get(Calendar.DAY_OF_MONTH))
				.show();

	}

	// Choose the start date of the range
	DatePickerDialog.OnDateSetListener dateSetListener1 = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Writing into the shared dateTime also changes the date the To picker will open on.
			dateTime.set(Calendar.YEAR, year);
			dateTime.set(Calendar.MONTH, monthOfYear);
			dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			Button dateButton = (Button) findViewById(R.id.dateBtn1);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			dateButton.setText(sdf.format(dateTime.getTime()));
			// Both the button text and mDt1 use the same pattern, so the comparison in the Show
			// handler sees exactly what the user sees.
			mDt1 = sdf.format(dateTime.getTime());

		}
	};
	// Choose the end date of the range
	DatePickerDialog.OnDateSetListener dateSetListener2 = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			dateTime.set(Calendar.YEAR, year);
			dateTime.set(Calendar.MONTH, monthOfYear);
			dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			Button dateButton = (Button) findViewById(R.id.dateBtn2);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			dateButton.setText(sdf.format(dateTime.getTime()));
			// Same pattern as the From listener; mDt2 becomes the upper bound of the range.
			mDt2 = sdf.format(dateTime.getTime());

		}
	};
	
}
