/*
 * Builds an achartengine bar chart of one category's results against a flat goal. getView sizes
 * the axes from the list. buildRenderer adds a blue and a red series renderer for each base color,
 * and buildDateDataset adds the values and then the goal, so the values are blue and the goal is
 * red. The list must be non-empty and sorted by date, because its first and last entries set the x
 * range.
 */
package com.renlevo.todos;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class BarChart {
	
	private static final String DATE_FORMAT ="MM/dd/yyyy";
	
    public GraphicalView getView(Context context,List<ChartResult> results,double goal,String cat)
    {
    	    	
    	 int[] colors = new int[] { Color.BLUE };
 	     String chtitle =   cat + " " + context.getString(R.string.chartTitle);
 	    
    	 
          
        XYMultipleSeriesRenderer renderer = buildRenderer(colors, new PointStyle[] { PointStyle.CIRCLE } );
        
        // The extremes come from ChartResult's natural ordering. An empty list throws
        // NoSuchElementException here.
        ChartResult maxy    = Collections.max(results);
        ChartResult miny    = Collections.min(results);
              
      setChartSettings(renderer, chtitle, context.getString(R.string.date), context.getString(R.string.value), 
    		              results.get(0).getDate().getTime(),results.get(results.size()-1).getDate().getTime(), miny.getValue(), maxy.getValue(), Color.BLUE, Color.GREEN);
    	    
    	renderer.setXLabels(5);
        renderer.setYLabels(10);
        renderer.setYLabelsAlign(Paint.Align.LEFT,0);
        
        // Turns on value labels for the blue value bars only. The red goal renderer's setting is
        // left unchanged.
        renderer.getSeriesRendererAt(0).setDisplayChartValues(true);
        
        return ChartFactory.getBarChartView(context,buildDateDataset(cat,results,goal), renderer, org.achartengine.chart.BarChart.Type.DEFAULT);
    }
        
    protected void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle, String yTitle, double xMin, double xMax, double yMin, double yMax, int axesColor, int labelsColor)
	    {
	        renderer.setChartTitle(title);
	        renderer.setXTitle(" ");
	        renderer.setYTitle(yTitle);
	        renderer.setXAxisMin(xMin);
	        renderer.setXAxisMax(xMax);
	        // Pads 10 below and 100 above the extremes. For example, values from 20 to 80 give an
	        // axis from 10 to 180, and the zoom limits below repeat the same bounds.
	        renderer.setYAxisMin(yMin - 10);
	        renderer.setYAxisMax(yMax + 100);
	        renderer.setZoomLimits(new double[] {xMin, xMax, yMin - 10, yMax + 100});
	        renderer.setBarSpacing(0.75);
	        renderer.setAxesColor(axesColor);
	        renderer.setLabelsColor(labelsColor);
	   }
	  
	    protected XYMultipleSeriesRenderer buildRenderer(int[] colors, PointStyle[] styles)
	    {
	        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
	        setRendererProperties(renderer, colors, styles);
	        return renderer;
	    }
	    
	    protected XYMultipleSeriesDataset buildDateDataset(String titles ,List<ChartResult> results, double goal)
	    {
	    	XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	    	
	            // The value series takes the category string as its legend title.
	            TimeSeries series = new TimeSeries(titles);
	                      
	            // The formatter uses the default time zone, and new Date(String) parses the text
	            // back as local midnight, so readings on the same day share one x value.
	            SimpleDateFormat curFormatter = new SimpleDateFormat(DATE_FORMAT); 
	            TimeSeries series1 = new TimeSeries("Goal");
	       
	             // Round-trip through the date format to drop the time of day
	             for (ChartResult value : results) {
	                 series.add(new Date (curFormatter.format( value.getDate() )), value.getValue());
	                 }
	             
	             // The goal series repeats the same value at every reading date, so all its bars
	             // are the same height.
	             for (ChartResult value : results) {
		                 series1.add(new Date (curFormatter.format( value.getDate() )), goal);
		                 }
	       
	             dataset.addSeries(series);
	             dataset.addSeries(series1);
	             
	                 
	                   
	        return dataset;
	    }

	    protected void setRendererProperties(XYMultipleSeriesRenderer renderer, int[] colors, PointStyle[] styles)
	    {
	        renderer.setAxisTitleTextSize(20);
	        renderer.setChartTitleTextSize(30);
	        renderer.setLabelsTextSize(20);
	        renderer.setLegendTextSize(35);
	        renderer.setPointSize(4f);
	        renderer.setApplyBackgroundColor(true);
	        renderer.setBackgroundColor(Color.WHITE);
	        renderer.setShowGrid(true);
	        renderer.setGridColor(Color.GRAY);
	        renderer.setZoomButtonsVisible(true);
	        renderer.setZoomRate(1.05f);
	        renderer.setMargins(new int[] {20, 30, 15, 20});
	        
	        // styles needs at least as many entries as colors. Each pass adds two renderers, so
	        // the single color from getView yields exactly the two that the dataset's series need.
	        for (int i = 0; i < colors.length; i++)
	        {
	        	
	            XYSeriesRenderer r = new XYSeriesRenderer();
	            
	            r.setColor(colors[i]);
	            
	            r.setPointStyle(styles[i]);
	            r.setLineWidth(4f);
	            
	            r.setChartValuesTextSize(22f);
	          
	            renderer.addSeriesRenderer(r);
	           	           
	            XYSeriesRenderer s = new XYSeriesRenderer();
		            
		            s.setColor(Color.RED);
		            
		            s.setPointStyle(styles[i]);
		            s.setLineWidth(4f);		            
		            s.setChartValuesTextSize(22f);
		          
		            renderer.addSeriesRenderer(s);		           
	        }
	    }
}
