/*
 * Builds an achartengine time chart of blood pressure readings. getView sizes the axes from the
 * first list. buildRenderer gets one base color and style but adds five series renderers, and
 * buildDateDataset adds five time series, so renderers and series are paired by position. The
 * series are, in order, the first list's values, two flat goal lines from goal[0] and goal[1]
 * drawn at the first list's dates, then the second and third lists. The first list must be
 * non-empty and sorted by date, because its first and last entries set the x range.
 */
package com.renlevo.todos;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Collections;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class BPChart {
	
	private static final String DATE_FORMAT ="MM/dd/yyyy";
	
    /**
     * Series colors come from setRendererProperties, not from the one-entry array below: blue for
     * the first list, red and magenta for the two goal lines, green for the second list and cyan
     * for the third.
     */
    public GraphicalView getView(Context context,List<ChartResult> results,List<ChartResult2> results2,List<ChartResult3> results3,double[] goal,String cat)
    {
    	    	
    	 int[] colors = new int[] { Color.BLUE };
 	     String chtitle =   cat + " " + context.getString(R.string.chartTitle);
 	     
 	     
    	 
          
        XYMultipleSeriesRenderer renderer = buildRenderer(colors, new PointStyle[] { PointStyle.CIRCLE } );
        
        // Collections.max and min use ChartResult's natural ordering and throw
        // NoSuchElementException on an empty list. Only the first list is consulted, so values in
        // the second and third lists do not widen the y range.
        ChartResult maxy    = Collections.max(results);
        ChartResult miny    = Collections.min(results);
              
      // The x bounds are the epoch milliseconds of the first and last entries, which matches the
      // date-ascending lists ChartActivityDB queries.
      setChartSettings(renderer, chtitle, context.getString(R.string.date), context.getString(R.string.value), 
    		                           results.get(0).getDate().getTime(),results.get(results.size()-1).getDate().getTime(), miny.getValue(), maxy.getValue(), Color.BLUE, Color.BLUE);
    	    
    	renderer.setXLabels(5);
        renderer.setYLabels(10);
        renderer.setYLabelsAlign(Paint.Align.LEFT,0);
        renderer.setMarginsColor(Color.WHITE);
        renderer.setXLabelsColor(Color.BLACK);
        renderer.getSeriesRendererAt(0).setDisplayChartValues(true);
        
        // DATE_FORMAT formats the x-axis labels. The dataset is built here, and its series order
        // must line up with the renderers added in setRendererProperties.
        return ChartFactory.getTimeChartView(context,buildDateDataset(cat,results,results2,results3,goal), renderer,DATE_FORMAT);
    }
        
    protected void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle, String yTitle, double xMin, double xMax, double yMin, double yMax, int axesColor, int labelsColor)
	    {
	        renderer.setChartTitle(title);
	        renderer.setXTitle(" ");
	        renderer.setYTitle(yTitle);
	        renderer.setXAxisMin(xMin);
	        renderer.setXAxisMax(xMax);
	        // Pads the y range by 70 below and 30 above the extremes. For example, first-list
	        // values from 110 to 140 give an axis from 40 to 170.
	        renderer.setYAxisMin(yMin - 70);
	        renderer.setYAxisMax(yMax + 30);
	        // Zoom limits take xMin, xMax, yMin and yMax in that order and repeat the padded
	        // bounds, so zooming stays within them.
	        renderer.setZoomLimits(new double[] {xMin, xMax, yMin - 70, yMax + 30});
	        renderer.setAxesColor(axesColor);
	        renderer.setLabelsColor(labelsColor);
	   }
	  
	    protected XYMultipleSeriesRenderer buildRenderer(int[] colors, PointStyle[] styles)
	    {
	        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
	        setRendererProperties(renderer, colors, styles);
	        return renderer;
	    }
	    
	    protected XYMultipleSeriesDataset buildDateDataset(String titles ,List<ChartResult> results, List<ChartResult2> results2,List<ChartResult3> results3, double[] goal)
	    {
	    	XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	    	
	    	
	            // These names become the legend entries. Reordering the addSeries calls below
	            // changes which color each series gets.
	            TimeSeries systolic  = new TimeSeries("Systolic");
	            TimeSeries systolicGoal = new TimeSeries("Syst. Goal");
	            TimeSeries diastolicGoal = new TimeSeries("Diast. Goal");
	            TimeSeries diastolic = new TimeSeries("Diastolic");
	            TimeSeries pulse = new TimeSeries("Pulse");
	       
	             for (ChartResult value : results) {
	                 systolic.add(value.getDate(), value.getValue());
	                 }
	             
	             // Both goal lines reuse the first list's dates, so each has one point per reading
	             // and spans exactly those readings. goal needs at least two elements.
	             for (ChartResult value : results) {
		                 systolicGoal.add(value.getDate(), goal[0]);
		                 }
	             
	             for (ChartResult value : results) {
		                 diastolicGoal.add(value.getDate(), goal[1]);
		                 }
	             
	             for (ChartResult2 value2 : results2) {
	            	 diastolic.add(value2.getDate(), value2.getValue());
        			}
        			
        			for (ChartResult3 value3 : results3) {
        				pulse.add(value3.getDate(), value3.getValue());
        			}
       
	             dataset.addSeries(systolic);
	             dataset.addSeries(systolicGoal);
	             dataset.addSeries(diastolicGoal);
	             dataset.addSeries(diastolic);
	             dataset.addSeries(pulse);	             
	                 
	                   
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
	        // achartengine reads the margins as top, left, bottom and right.
	        renderer.setMargins(new int[] {20, 30, 15, 20});
	        
	        // styles needs at least as many entries as colors. Each pass adds five renderers, so
	        // the single color getView passes yields exactly the five that the dataset's five
	        // series need.
	        for (int i = 0; i < colors.length; i++)
	        {
	        	
	            XYSeriesRenderer r = new XYSeriesRenderer();
	            r.setDisplayChartValues(true);
	            r.setColor(colors[i]);
	            
	            r.setPointStyle(styles[i]);
	            r.setLineWidth(4f);
	            
	            r.setChartValuesTextSize(22f);
	          
	            renderer.addSeriesRenderer(r);
	           	           
	            XYSeriesRenderer s = new XYSeriesRenderer();
		            s.setDisplayChartValues(true);
		            s.setColor(Color.RED);
		            
		            s.setPointStyle(styles[i]);
		            s.setLineWidth(4f);
		            
		            s.setChartValuesTextSize(22f);
		          
		            renderer.addSeriesRenderer(s);
		            
		            XYSeriesRenderer t = new XYSeriesRenderer();
		            t.setDisplayChartValues(true);
		            t.setColor(Color.MAGENTA);
		            
		            t.setPointStyle(styles[i]);
		            t.setLineWidth(4f);
		            
		            t.setChartValuesTextSize(22f);
		          
		            renderer.addSeriesRenderer(t);
		            
		      XYSeriesRenderer u = new XYSeriesRenderer();
			            u.setDisplayChartValues(true);
			            u.setColor(Color.GREEN);
				            
			            u.setPointStyle(styles[i]);
			            u.setLineWidth(4f);
				            
			            u.setChartValuesTextSize(22f);
			          
			            renderer.addSeriesRenderer(u);
			            
			      XYSeriesRenderer v = new XYSeriesRenderer();
				            v.setDisplayChartValues(true);
				            v.setColor(Color.CYAN);
					            
				            v.setPointStyle(styles[i]);
				            v.setLineWidth(4f);
					            
				            v.setChartValuesTextSize(22f);
				          
				            renderer.addSeriesRenderer(v);
	            
	            // Colors the y-axis labels of scale i with its base color, so the scale 0 labels
	            // are blue here.
	            renderer.setYLabelsColor(i, colors[i]);
	        }
	    }
}
