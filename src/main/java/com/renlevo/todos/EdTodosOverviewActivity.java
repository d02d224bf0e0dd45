package com.renlevo.todos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.renlevo.goals.contentprovider.MyGoalContentProvider;
import com.renlevo.todos.contentprovider.MyTodoContentProvider;

/**
 * Lists the todos matching the search parameters.
 */
@SuppressWarnings("deprecation")
public class EdTodosOverviewActivity extends SherlockFragmentActivity {
	
    /**
     * ACTIVITY_EDIT and DELETE_ID share values 1 and 2 with the fragment's MENU_EDIT and
     * MENU_REMOVE context items, so the switch in onContextItemSelected matches those menu
     * entries.
     */
    private static final int ACTIVITY_CREATE=0;
    private static final int ACTIVITY_EDIT=1;	
	private static final int DELETE_ID = 2;
	
	String strTodo;
	String mWhere;	
	
    /**
     * Static so the nested static fragment can read them; each onCreate overwrites them with the
     * current intent's extras.
     */
    static String category = null;
    static String range = null;
    static String dt1 = null;
    static String dt2 = null;
    static Spinner mSorting; 
	/**
	 * "none" matches no sort label in onCreateLoader, so the default order applies until the user
	 * picks one.
	 */
	static String mSort = "none";
	/**
	 * Counts sort-spinner selections; the listener skips the reload only when the count is exactly
	 * 1.
	 */
	static int flagitemselected = 0;   
	
	
	private SimpleCursorAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.todo_list);   
    	Bundle bundle = getIntent().getExtras(); 
    	category = bundle.getString("param1");
    	range = bundle.getString("param2");
    	dt1 = bundle.getString("pdt1");
    	dt2 = bundle.getString("pdt2");
    	  	
        ActionBar actionBar = getSupportActionBar();
        actionBar.show();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.bres);   
        mSorting = (Spinner) findViewById(R.id.sort);
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the list fragment itself, so adding only
        // when absent avoids a second copy in the container.
        if (fm.findFragmentById(R.id.fragment_contenttodo) == null) {
          CursorLoaderListFragment list = new CursorLoaderListFragment();
          fm.beginTransaction().add(R.id.fragment_contenttodo, list).commit();
        }         
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.listmenures, menu);  
        MenuItem item = menu.findItem(R.id.search);       
        MenuItem item2 = menu.findItem(R.id.reset);
        // With no filter the menu offers search; with any filter it offers reset instead. category
        // and range must be non-null here.
        if (category.equals("Everything") && range.equals("Everything")) {
            item2.setVisible(false);
        } else {
            item.setVisible(false);
        }        
        return true;
    }    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
            	Intent intent = new Intent(this, EdTodoMainActivity.class);
            	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            	startActivity(intent);
                break;
            case R.id.reset:
            	// The current screen is finished and a new copy is started with the filters
            	// cleared, so Back does not return to the filtered list.
            	finish();
            	reset();
                break;
            case R.id.insert:
            	createTodo();
                break;
            case R.id.search:
            	searchTodo();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
    
    @Override
	public boolean onContextItemSelected(final android.view.MenuItem item) {
		boolean result = true;        
		switch (item.getItemId()) {
	        case ACTIVITY_EDIT:
				AdapterView.AdapterContextMenuInfo info2 = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	            Intent i = new Intent(this, EdTodoDetailActivity.class);
	            // The row URI is the provider's content URI with the row id appended, which the
	            // detail screen reads from the extra.
	            Uri todoUri2 = Uri.parse(MyTodoContentProvider.CONTENT_URI + "/" + info2.id);
	            i.putExtra("vnd.android.cursor.item/todo", todoUri2);
	        
	            startActivityForResult(i, ACTIVITY_EDIT);
		      break;
		    case DELETE_ID:
		      {
		          AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);  
		          alertDialog.setTitle("Confirm Delete...");  
		          alertDialog.setMessage("Are you sure you want delete?");  
		          alertDialog.setIcon(R.drawable.delete);  
		          alertDialog.setPositiveButton("YES",  
		          new DialogInterface.OnClickListener() {  
		             public void onClick(DialogInterface dialog, int which) {  
						 // The menu info is read inside the click handler, after the user
						 // confirms, from the item captured as final.
						 AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
					        Uri uri = Uri.parse(MyTodoContentProvider.CONTENT_URI + "/"
					                + info.id);
					     getContentResolver().delete(uri, null, null);
		        } });  
		        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {  
		        public void onClick(DialogInterface dialog, int which) {  
			        Uri uri = Uri.parse(MyTodoContentProvider.CONTENT_URI + "/0");
			        getContentResolver().delete(uri, null, null);
		            dialog.dismiss();
		        } });  
		        alertDialog.show();                 
		      }	
		        break;
		    default:
		        result = super.onContextItemSelected(item);
		    }
		    return result;
		}
    
    /**
     * No URI extra is passed, unlike the edit paths.
     */
    private void createTodo() {
    	Intent i = new Intent(this, EdTodoDetailActivity.class);
        startActivityForResult(i, ACTIVITY_CREATE);
    }    
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}  

	// Opens the search screen
	private void searchTodo() {
		Intent i = new Intent(this, EdTodoSearchActivity.class);
		startActivityForResult(i, ACTIVITY_CREATE);
	}
	
	/**
	 * Only param1 and param2 are set; the new screen reads pdt1 and pdt2 as null, and with range
	 * "Everything" the query never uses them.
	 */
	private void reset() {
		Bundle bundle = new Bundle();
		bundle.putString("param1", "Everything");
		bundle.putString("param2", "Everything");
		Intent refresh = new Intent(getApplicationContext(),	EdTodosOverviewActivity.class);
		refresh.putExtras(bundle);
		startActivity(refresh);
	}
	
public static class CursorLoaderListFragment extends SherlockListFragment implements LoaderManager.LoaderCallbacks<Cursor> {	
    static final int MENU_EDIT = 1;
    static final int MENU_REMOVE = 2;
    private static final int ACTIVITY_EDIT=1;	
    private static final int DELETE_ID = 2;  
    String mCurFilter;
    /**
     * Marks this fragment's context items so onContextItemSelected handles only its own and passes
     * other groups to super.
     */
    static final int FRAGMENT_GROUPID = 30;
        
	// Create an empty adapter we will use to display the loaded data.
	private SimpleCursorAdapter adapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The spinner belongs to the activity's layout, reached through the static field set in
		// the activity's onCreate, so the activity must have run onCreate before this fragment's
		// onActivityCreated.
		mSorting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Get the string of chosen item.
				mSort = mSorting.getItemAtPosition(position).toString();
				flagitemselected++;
				// The first selection comes from the initial layout; only later ones reload
				if (flagitemselected != 1) {
					fillData2();
				}

			}

			public void onNothingSelected(AdapterView<?> parent) {
				// Do nothing.
			}
		});
		
		// A one-pixel divider in the divcol colour separates the rows.
		ColorDrawable divcolor = new ColorDrawable(getResources().getColor(R.color.divcol) );
		getListView().setDivider(divcolor);
		getListView().setDividerHeight(1);
		
		fillData();		
	    // Registering the list view lets a long press build the menu in onCreateContextMenu.
	    registerForContextMenu(getListView());
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent i = new Intent(getActivity(), EdTodoDetailActivity.class);
		// The id passed in is the row's _id value from the cursor, which is why the projection
		// must include _id.
		Uri todoUri = Uri.parse(MyTodoContentProvider.CONTENT_URI + "/" + id);
		i.putExtra("vnd.android.cursor.item/todo", todoUri);

		startActivityForResult(i, ACTIVITY_EDIT);
	}
		
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuinfo) {
		super.onCreateContextMenu(menu, v, menuinfo);	
	    menu.add(FRAGMENT_GROUPID, MENU_EDIT, 0, R.string.menu_edit);
        menu.add(FRAGMENT_GROUPID, MENU_REMOVE, 0, R.string.menu_delete);		
	}	
	
	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) {
		boolean result = true;
		// Items from other groups fall through to super unhandled.
		if (item.getGroupId() == FRAGMENT_GROUPID) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
				switch (item.getItemId()) {
			        case ACTIVITY_EDIT:
			            Intent i = new Intent(getActivity(), EdTodoDetailActivity.class);
			            Uri todoUri = Uri.parse(MyTodoContentProvider.CONTENT_URI + "/" + info.id);
			            i.putExtra("vnd.android.cursor.item/todo", todoUri);
			            startActivityForResult(i, ACTIVITY_EDIT);
				      break;
				    case DELETE_ID:
				        Uri uri = Uri.parse(MyGoalContentProvider.CONTENT_URI + "/" + info.id);
				        getSherlockActivity().getContentResolver().delete(uri, null, null);
				        // Calls initLoader again, which reuses the existing loader with id 0
				        // rather than building a new query, then sets a fresh empty adapter.
				        fillData();
				        break;
				    default:
				        result = super.onContextItemSelected(item);
				    }
		} else {
		    result = super.onContextItemSelected(item);
		}
	    return result;
	}

	/**
	 * The adapter starts with no cursor; rows appear only when onLoadFinished swaps the loaded
	 * cursor in.
	 */
	private void fillData() {
		// Fields from the database
		String[] from = new String[] { "resdate", "category" };
		// Fields on the UI to which we map
		int[] to = new int[] { R.id.label, R.id.label2 };

		// With this fragment as callbacks, the first call makes the loader manager call
		// onCreateLoader and start the query.
		getLoaderManager().initLoader(0, null, this);
		setEmptyText(getString(R.string.no_goals));
		adapter = new SimpleCursorAdapter(getActivity(), R.layout.todo_row, null, from,
				to, 0);

		setListAdapter(adapter);
	}
	
	final void fillData2() {
		// Fields from the database
		String[] from = new String[] { "resdate", "category" };
		// Fields on the UI to which we map
		int[] to = new int[] { R.id.label, R.id.label2 };

		// restartLoader discards the old loader and calls onCreateLoader again, so the newly
		// chosen mSort builds a new sort order.
		getLoaderManager().restartLoader(0, null, this);
		adapter = new SimpleCursorAdapter(getActivity(), R.layout.todo_row,
				null, from, to, 0);
		setListAdapter(adapter);
	}

	// creates a new loader after the initLoader () call
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		
		// Must include the _id column for the adapter to work
		String[] projection = { "_id", "resdate", "category" };
		String selection = null;
		String[] selectionArgs = null;
		// With no matching sort label, rows are newest first and, within a date, by category A to
		// Z.
		String sortOrder = "resdate DESC, category ASC";

		if (mSort.equals("Date desc.")) {
			sortOrder = "resdate DESC";
		}
		if (mSort.equals("Test Type desc.")) {
			sortOrder = "category DESC";
		}
		if (mSort.equals("Date asc.")) {
			sortOrder = "resdate ASC";
		}
		if (mSort.equals("Test Type asc.")) {
			sortOrder = "category ASC";
		}

		// Bundle receives params, from a calling program. Bundle is applied to
		// where.
		if (category.compareTo("Everything") == 0
				&& range.compareTo("Everything") == 0) {
			selection = null;
		}
		// Each of the four checks covers one combination, so exactly one sets the selection; both
		// "Everything" means no filter and every row.
		if (category.compareTo("Everything") != 0
				&& range.compareTo("Everything") == 0) {
			selection = "category = ?";
			selectionArgs = new String[] { category };
		}
		if (category.compareTo("Everything") == 0
				&& range.compareTo("Everything") != 0) {
			// With category "Everything" and any other range, the query keeps rows whose resdate
			// lies between dt1 and dt2 inclusive; since the dates are yyyy-MM-dd strings, this
			// text comparison follows date order.
			selection = " resdate between ? and ?";
			selectionArgs = new String[] { String.valueOf(dt1), String.valueOf(dt2) };
		}
		if (category.compareTo("Everything") != 0
				&& range.compareTo("Everything") != 0) {
				selection = "category =? and resdate between ? and ?";
				selectionArgs = new String[] { category, String.valueOf(dt1), String.valueOf(dt2) };
		}		

		// The heading view lives in the activity's layout, so it is found through getActivity.
		TextView t = (TextView) getActivity().findViewById(R.id.param);
		// The heading names only the category, even when the filter is a date range.
		t.setText("Results for " + category+ ".");
		
		// The loader runs the query off the main thread and hands the cursor to onLoadFinished.
		return new CursorLoader(getActivity(),
				MyTodoContentProvider.CONTENT_URI, projection, selection, selectionArgs,
				sortOrder);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// swapCursor gives the adapter the new rows; the loader, not the adapter, owns and closes
		// the cursors.
		adapter.swapCursor(data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// data is not available anymore, delete reference
		adapter.swapCursor(null);
		}
}
}
