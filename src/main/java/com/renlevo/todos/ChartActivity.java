/*
 * Shows a chart built by ResChart from four hard-coded results, with a goal of 0 and an empty
 * category.
 */
package com.renlevo.todos;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChartActivity extends Activity {
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    
    	super.onCreate(savedInstanceState);
    	ResChart chart = new ResChart();
	    setContentView(chart.getView(this,getResults(),0,""));
 	    
    }      
      
    private List<ChartResult> getResults()
    {
    	    List<ChartResult> results = new ArrayList<ChartResult>();
    	    // Date(int,int,int) counts years from 1900 and months from zero. The four points are
    	    // seven days apart.
    	    results.add(new ChartResult(new Date(108,9,1),8.8));
    	    results.add(new ChartResult(new Date(108,9,8),9.0));
    	    results.add(new ChartResult(new Date(108,9,15),10.0));
    	    results.add(new ChartResult(new Date(108,9,22),9.5));
    	    
    	    return results;
    }
}
