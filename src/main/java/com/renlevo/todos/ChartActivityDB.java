/*
 * Reads a category, a range choice and two optional date bounds from the launching intent, queries
 * the results content provider, and shows either a blood pressure chart or a single-series chart.
 * chkResultsOk runs first with the same filter as getResults. If nothing matches, it closes the
 * activity and a toast explains why. For Blood Pressure, getResults, getResults2 and getResults3
 * read result1, result2 and result3 with the same filter and order, and getGoal2 supplies two
 * goals. Other categories use getResults with getGoal.
 */
package com.renlevo.todos;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.renlevo.goals.contentprovider.MyGoalContentProvider;
import com.renlevo.todos.contentprovider.MyTodoContentProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChartActivityDB extends SherlockActivity {
		
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    
    	super.onCreate(savedInstanceState);
    	ResChart chart = new ResChart();
    	BPChart chartbp = new BPChart();
    	Bundle bundle = getIntent().getExtras(); 
    	// The param1 and param2 extras are required, because both are read without a null check.
    	String category = bundle.getString("param1"); 
    	String range = bundle.getString("param2");
    	String dt1 = bundle.getString("pdt1");
    	String dt2 = bundle.getString("pdt2");
    	// Missing bounds become the placeholder "aa" so the selection arguments hold no null. The
    	// bounds only reach a query when range is not Everything.
    	if ( dt1 == null) dt1 = "aa";
    	if ( dt2 == null) dt2 = "aa";
    	
    	// ICE_CREAM_SANDWICH_MR1 is API level 15. Below it, the action bar is neither shown nor
    	// given an Up button here.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
 		ActionBar actionBar = getSupportActionBar();
 		actionBar.show();
 		actionBar.setDisplayHomeAsUpEnabled(true);
 		}
    	
    	// When no row matches, chkResultsOk has already called finish(). That call only schedules
    	// the close, so the toast below is still shown.
    	if ( this.chkResultsOk(category,range,dt1,dt2))
	    	{
	    	// equals is case-sensitive, so only the exact text Blood Pressure selects the
	    	// three-series chart.
	    	if (category.equals("Blood Pressure")) {
		    	setContentView(chartbp.getView(this,getResults(category,range,dt1,dt2),getResults2(category,range,dt1,dt2),getResults3(category,range,dt1,dt2),getGoal2(category),category));
	    	} else 
	    	{ setContentView(chart.getView(this,getResults(category,range,dt1,dt2),getGoal(category),category)); 
	    	} 
	    	
    	} else {
    		Toast.makeText(this, "There is no data for: " + category + " or for the date range specified.", Toast.LENGTH_LONG).show();
    	}
    	
    	
    }   
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {

        // Respond to the action bar's Up/Home button
        case android.R.id.home:
        // FLAG_ACTIVITY_CLEAR_TOP reuses an EdTodoMainActivity already on the back stack and
        // removes the activities above it, instead of stacking a new copy.
        Intent upIntent = new Intent(this, EdTodoMainActivity.class);
        upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(upIntent);
        return true;
    }
    return super.onOptionsItemSelected(item);
    }
      
      
    private List<ChartResult> getResults(String category, String range, String dt1, String dt2)
    {
    	    List<ChartResult> results = new ArrayList<ChartResult>();
    	    
    //now get all the lines that we need:
    	    
    	   

    	        ContentResolver cr = getContentResolver();
    	        String[] result_columns = new String[] { "resdate", "result1" };
    	        String where = null;
    	        String[] whereArgs = null;
    	        // The two conditions are complementary, so exactly one filter is set. dt1 is the
    	        // lower and dt2 the upper bound, and SQL BETWEEN includes both.
    	        if (range.compareTo("Everything")==0) { where = "category = ?"; whereArgs = new String[] { category };}
    	        
    	        if (range.compareTo("Everything") != 0) { where = "category = ? and resdate between ? and ?"; whereArgs = new String[] { category, dt1, dt2 }; }
    	       
    	        // Ascending order matters because the chart takes the first and last results as
    	        // the x-axis bounds.
    	        String order = "resdate ASC";
    	       
    	        Cursor resultCursor = cr.query(MyTodoContentProvider.CONTENT_URI,
    	                result_columns, where, whereArgs, order);
    	        
    	        
    	        // An empty cursor skips the loop and yields an empty list. onCreate calls this
    	        // only after chkResultsOk has found a matching row.
    	        if (resultCursor.moveToFirst())
    	            do {
    	            	
    	            	// resdate is read as text with a four-digit year, then month, then day.
    	            	// Indexes 5–6 hold the month and 8–9 the day, while indexes 1–3 hold the
    	            	// year's last three digits; for example, year text 2014 gives 014, which
    	            	// parses to 14.
    	            	String mm = resultCursor.getString(0).substring(5,7);
    	                String dd = resultCursor.getString(0).substring(8,10);
    	                String yy = resultCursor.getString(0).substring(1,4);
    	               
    	                // Date(int,int,int) takes years since 1900 and a zero-based month
    	                int imm = Integer.parseInt(mm);
	                    int idd = Integer.parseInt(dd);
	                    // Adding 100 turns those digits into years since 1900 for years 2000
	                    // through 2999; for example, 14 becomes 114. Decrementing the month turns
	                    // 06 into 5.
	                    int iyy = Integer.parseInt(yy); imm--; iyy = iyy + 100;
    	                // Column 1 is result1, the only value column requested.
    	                double res = resultCursor.getDouble(1);    
    	              
    	            	Date date = new Date(iyy,imm,idd);
    	                ChartResult result = new ChartResult(date, res);
    	                results.add(result);
    	            } while (resultCursor.moveToNext());
    	        resultCursor.close();
    	    
    	    return results;
   
    }
    
    /**
     * Uses the same filter, order and date parsing as getResults but reads result2. Its points
     * come from the same rows and so fall on the same dates.
     */
    private List<ChartResult2> getResults2(String category, String range, String dt1, String dt2)
    {
    	    List<ChartResult2> results2 = new ArrayList<ChartResult2>();
    	  
    	    
    //now get all the lines that we need:
    	    
    	   

    	        ContentResolver cr = getContentResolver();
    	        String[] result_columns = new String[] { "resdate", "result2" };
    	        String where = null;
    	        String[] whereArgs = null;
    	        if (range.compareTo("Everything")==0) { where = "category = ?"; whereArgs = new String[] { category };}
    	               
    	     
    	        if (range.compareTo("Everything") != 0) { where = "category = ? and resdate between ? and ?"; whereArgs = new String[] { category, dt1, dt2 }; }
    	       
    	        String order = "resdate ASC";
    	       
    	        Cursor resultCursor = cr.query(MyTodoContentProvider.CONTENT_URI,
    	                result_columns, where, whereArgs, order);
    	        
    	        if (resultCursor.moveToFirst())
    	            do {
    	            	
    	            	String mm = resultCursor.getString(0).substring(5,7);
    	                String dd = resultCursor.getString(0).substring(8,10);
    	                String yy = resultCursor.getString(0).substring(1,4);
    	               
    	                int imm = Integer.parseInt(mm);
	                    int idd = Integer.parseInt(dd);
	                    // Same conversions as getResults. The order of the two adjustments does
	                    // not change the result.
	                    int iyy = Integer.parseInt(yy); iyy = iyy + 100; imm--;
    	               
    	                double res = resultCursor.getDouble(1);    
    	              
    	            	Date date = new Date(iyy,imm,idd);
    	                ChartResult2 result = new ChartResult2(date, res);
    	                results2.add(result);
    	            } while (resultCursor.moveToNext());
    	        resultCursor.close();
    	    
    	    return results2;
   
    }
    
/**
 * Reads result3 with the same filter and date handling. BPChart plots it as its last series.
 */
private List<ChartResult3> getResults3(String category, String range, String dt1, String dt2)
    {
    	    List<ChartResult3> results3 = new ArrayList<ChartResult3>();
    	  
    	
    //now get all the lines that we need:
    	    
    	   

    	        ContentResolver cr = getContentResolver();
    	        String[] result_columns = new String[] { "resdate", "result3" };
    	        String where = null;
    	        String[] whereArgs = null;
    	        if (range.compareTo("Everything")==0) { where = "category = ?"; whereArgs = new String[] { category };}
    	        
    	       
    	        if (range.compareTo("Everything") != 0) { where = "category = ? and resdate between ? and ?"; whereArgs = new String[] { category, dt1, dt2 }; }
    	       
    	        String order = "resdate ASC";
    	       
    	        Cursor resultCursor = cr.query(MyTodoContentProvider.CONTENT_URI,
    	                result_columns, where, whereArgs, order);	            
    	             
    	      
	              if (resultCursor.moveToFirst())
    	            do {
    	            	
    	            	String mm = resultCursor.getString(0).substring(5,7);
    	                String dd = resultCursor.getString(0).substring(8,10);
    	                String yy = resultCursor.getString(0).substring(1,4);
    	               
    	                int imm = Integer.parseInt(mm);
	                    int idd = Integer.parseInt(dd);
	                    int iyy = Integer.parseInt(yy); imm--;iyy = iyy + 100;
    	               
    	                double res = resultCursor.getDouble(1);    
    	              
    	            	Date date = new Date(iyy,imm,idd);
    	                ChartResult3 result = new ChartResult3(date, res);
    	                results3.add(result);
    	            } while (resultCursor.moveToNext());
    	        resultCursor.close();
    	    
    	    return results3;
   
    }
    
    private double getGoal(String category) {
    
    	ContentResolver cr = getContentResolver();
        String[] goal_columns = new String[] { "goal" }; 
        
        String where = "category = ?";
       
        String[] whereArgs = new String[] { category };
        String order = null;
        
        // The goal stays 0 when the goal provider has no row for this category.
        double goal = 0;
        
        Cursor goalCursor = cr.query(MyGoalContentProvider.CONTENT_URI,
                goal_columns, where, whereArgs, order);
        
            // The last matching row wins
            if (goalCursor.moveToFirst())
                do {
                	goal = goalCursor.getDouble(0);
                	
                } while (goalCursor.moveToNext());
            goalCursor.close();
        	
    	
    	
    return goal;
    
    }
    
    /**
     * Element 0 comes from the goal column and element 1 from goal2. BPChart draws them as the two
     * flat goal lines, and {0,0} is returned when no row matches.
     */
    private double[] getGoal2(String category) {
        
    	ContentResolver cr = getContentResolver();
        String[] goal_columns = new String[] { "goal", "goal2" }; 
        
        String where = "category = ?";
       
        String[] whereArgs = new String[] { category };
        String order = null;
        
        double[] goal = { 0,0 };
        
        Cursor goalCursor = cr.query(MyGoalContentProvider.CONTENT_URI,
                goal_columns, where, whereArgs, order);
        
            // The last matching row wins
            if (goalCursor.moveToFirst())
                do {
                	double goal1 = goalCursor.getDouble(0);
                	double goal2 = goalCursor.getDouble(1);
                	 
                	goal = new double[] {goal1, goal2};
                	
                	
                } while (goalCursor.moveToNext());
            goalCursor.close();
        	
    	
    	
    return goal;
    
    }
    
    /**
     * Runs the same query as getResults only to test whether any row matches. On no match it calls
     * finish() and returns false, so onCreate shows the toast instead of charting an empty list,
     * which the chart classes cannot handle.
     */
    private boolean chkResultsOk(String category, String range, String dt1, String dt2)
    {
    	    boolean chk;
    	    
    //now get all the lines that we need:
    	    
    	   

    	        ContentResolver cr = getContentResolver();
    	        String[] result_columns = new String[] { "resdate", "result1" };
    	        String where = null;
    	        String[] whereArgs = null;
    	        if (range.compareTo("Everything")==0) { where = "category = ?"; whereArgs = new String[] { category };}
    	        
    	        if (range.compareTo("Everything") != 0) { where = "category = ? and resdate between ? and ?"; whereArgs = new String[] { category, dt1, dt2 }; }
    	       
    	        String order = "resdate ASC";
    	       
    	        Cursor resultCursor = cr.query(MyTodoContentProvider.CONTENT_URI,
    	                result_columns, where, whereArgs, order);
    	        
    	        chk = true;
    	        if (!resultCursor.moveToFirst()) { chk = false; finish(); }
    	        resultCursor.close();
    	    
    	    return chk;
   
    }
}
