/*
 * Shows the about screen. The layout's text views get the about text and site link from HTML
 * string resources, plus the version string. The action bar gets an Up button back to
 * EdTodoMainActivity. Tapping the pro label opens a store listing through a market: intent, with a
 * toast if no app can open it.
 */
package com.renlevo.todos;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

public class EdAboutActivity extends SherlockActivity {
		
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {

        // Respond to the action bar's Up/Home button
        case android.R.id.home:
        // CLEAR_TOP returns to an existing EdTodoMainActivity and drops the activities above it,
        // as in ChartActivityDB.
        Intent upIntent = new Intent(this, EdTodoMainActivity.class);
        upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(upIntent);
        return true;
    }
    return super.onOptionsItemSelected(item);
    }
	
	@Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.about);
	    
	    // The action bar is shown on every API level here, unlike ChartActivityDB, which checks
	    // the level first.
	    ActionBar actionBar = getSupportActionBar();
		actionBar.show();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.abouttitle);
	        
        TextView about = (TextView) findViewById(R.id.about);
        TextView ver = (TextView) findViewById(R.id.version);
        TextView site = (TextView) findViewById(R.id.aboutsite);
        TextView proBtn = (TextView) findViewById(R.id.ezhtpro);
                
        about.setText(Html.fromHtml(getString(R.string.about)));
        // LinkMovementMethod makes the links in the HTML text respond to taps; without it they are
        // drawn but do nothing.
        site.setMovementMethod(LinkMovementMethod.getInstance());
        site.setText(Html.fromHtml(getString(R.string.aboutsite)));
        ver.setText(R.string.ver);
     
		
		//Pro version
		proBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// The market: scheme needs an app that handles it
				Intent gotoMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.tracker.pro"));
	        	try { startActivity(gotoMarket); }
	        	catch (ActivityNotFoundException e) { Toast.makeText(EdAboutActivity.this, "No app store found.", Toast.LENGTH_LONG).show(); }
			}
		});
	}
}
