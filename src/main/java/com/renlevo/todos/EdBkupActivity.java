/*
 * Copies the app's ezhttable.db database file to or from a fixed backup path on external storage,
 * in the direction chosen with a spinner whose current text is kept in mParam. The confirm button
 * calls backup() when that text is "Backup" and restore() when it is "Restore"; any other value
 * does nothing. Both methods copy the whole file through file channels and report progress and
 * errors with toasts.
 */
package com.renlevo.todos;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class EdBkupActivity extends SherlockActivity{
	private Spinner mAction;
	/**
	 * Set by the spinner listener to the selected entry's text; the confirm handler compares it
	 * with labels that must match the bkupRest array resource.
	 */
	String mParam;
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up navigation returns to an existing main activity and clears the activities above
			// it.
			Intent intent = new Intent(this, EdTodoMainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bkup);
		ActionBar actionBar = getSupportActionBar();
		actionBar.show();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.bkupLbl_text);

		mAction=(Spinner)findViewById(R.id.bkupRest);
        // Entries come from the bkupRest array resource, shown with a custom item layout and the
        // platform dropdown layout.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.bkupRest, R.layout.my_spinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mAction.setAdapter(adapter);
        mAction.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
        	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				mParam = mAction.getItemAtPosition(pos).toString();  
				}

      public void onNothingSelected(AdapterView<?> parent) {
        	
      }        
  });

        TextView mConfirmButton = (TextView) findViewById(R.id.updIns);
		TextView mCancelButton = (TextView) findViewById(R.id.cancel);
		TextView notebk =(TextView) findViewById(R.id.notebk);
		// Html.fromHtml renders the markup in the note string as styled text.
		notebk.setText(Html.fromHtml(getString(R.string.notebk)));
		
		mCancelButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				 
    		     Toast.makeText(EdBkupActivity.this, "Cancelled..", Toast.LENGTH_LONG).show();
    		     finish();
      		}
      		});	
		mConfirmButton.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View view) { 	
    			if (TextUtils.isEmpty(mAction.toString())){
    				Toast.makeText(EdBkupActivity.this, "action cannot be blank", Toast.LENGTH_LONG).show(); 				
    			}	
    			else {
    					// The two checks are separate ifs, but the labels differ, so at most one
    					// of them runs.
    					if (mParam.equals("Backup")){			
    					backup();}
    				
    					if (mParam.equals("Restore")){			
    					restore();}
    			}
    		}
    	});	
	
	}
	
	private void backup(){
		try {
	        File sd = Environment.getExternalStorageDirectory();

	        System.out.println("data="+sd.getAbsolutePath());
	        System.out.println("data="+sd.canWrite());
	        Toast.makeText(EdBkupActivity.this, getApplicationContext().getString(R.string.bkupwait), Toast.LENGTH_LONG).show();	
	        
	        // Nothing is copied and no completion toast appears when external storage is not
	        // writable or the database file does not exist.
	        if (sd.canWrite()) {
	            String backupDBPath = "/EZHealthTracker/backup/ezhttable.db";
	        
	            File dir = new File(Environment.getExternalStorageDirectory()+"/EZHealthTracker/backup");
	            if(!dir.exists()){
	                // Creates any missing parent folders so the FileOutputStream below can create
	                // the backup file.
	                dir.mkdirs();
	               
	            }
	           
	        	 File currentDB = getDatabasePath("ezhttable.db");
	             File backupDB = new File(sd, backupDBPath);
	             System.out.println("backup="+backupDB.getAbsolutePath());
	             
	            

	            if (currentDB.exists()) {
	                // transferFrom copies src.size() bytes starting at position 0;
	                // FileOutputStream truncates an existing backup first, and try-with-resources
	                // closes both channels even when the copy throws.
	                try (FileChannel src = new FileInputStream(currentDB).getChannel();
	                		FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
	                	dst.transferFrom(src, 0, src.size());
	                }
	                Toast.makeText(EdBkupActivity.this, getApplicationContext().getString(R.string.bkupcomp), Toast.LENGTH_LONG).show();	
	            }
	        }
	    } catch (Exception e) {
	    	// Any exception from the directory, stream or copy steps ends in this single generic
	    	// toast.
	    	Toast.makeText(EdBkupActivity.this, "backup problem", Toast.LENGTH_LONG).show();	
	    }
	
	}

	
	private void restore(){
		  
		  try {
		         File sd = Environment.getExternalStorageDirectory();

		        System.out.println("data="+sd.getAbsolutePath());
		        System.out.println("data="+sd.canWrite());
		        Toast.makeText(EdBkupActivity.this, getApplicationContext().getString(R.string.restwait), Toast.LENGTH_LONG).show();	
		        
		        if (sd.canWrite()) {
		            String backupDBPath = "/EZHealthTracker/backup/ezhttable.db";
		            
		       
		             // getDatabasePath resolves the name inside the app's private database folder,
		             // the same file that backup() reads.
		             File currentDB = getDatabasePath("ezhttable.db");
		             File backupDB = new File(sd, backupDBPath);
		             System.out.println("backup="+backupDB.getAbsolutePath());
		            

		            // Proceeds only when the backup file exists, and then overwrites the live
		            // database file in place with the backup's bytes.
		            if (backupDB.exists()) {
		                try (FileChannel src = new FileInputStream(backupDB).getChannel();
		                		FileChannel dst = new FileOutputStream(currentDB).getChannel()) {
		                	dst.transferFrom(src, 0, src.size());
		                }
		                Toast.makeText(EdBkupActivity.this, getApplicationContext().getString(R.string.restcomp), Toast.LENGTH_LONG).show();	
		            }
		        }
		    } catch (Exception e) {
		    	// Any exception from opening or copying either file ends in this generic toast.
		    	Toast.makeText(EdBkupActivity.this, "restore problem", Toast.LENGTH_LONG).show();	
		    }
		
	}
	
}
