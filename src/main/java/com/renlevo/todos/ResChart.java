/*
 * Builds an AChartEngine time chart of one category's readings, with a second red line holding the
 * goal value at every reading's date. getView first builds the renderer through buildRenderer and
 * setRendererProperties, which add a result renderer and then a goal renderer for each color. It
 * then sets axis ranges in setChartSettings from the readings, and pairs the renderer with the
 * dataset from buildDateDataset. The dataset adds the result series before the goal series, so
 * each series lines up with the renderer at the same position.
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

public class ResChart {

	private static final String DATE_FORMAT = "MM/dd/yyyy";

	/**
	 * Returns a ready view; chartdata must be non-empty, and its first and last entries give the x
	 * range, so it is expected to be in date order.
	 */
	public GraphicalView getView(Context context, List<ChartResult> chartdata,
			double goal, String cat) {

		// The title is the category followed by the localized chart title string, separated by a
		// space.
		String chtitle = cat + " "
				+ context.getString(R.string.chartTitle);

		// one series: set up its color
		int[] colors = new int[] { Color.BLUE };
		// and a point style
		PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE };

		XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);

		// pull out the max and min values, and set up the axes
		ChartResult mx = Collections.max(chartdata);
		ChartResult mn = Collections.min(chartdata);

		// Collections.max and min use ChartResult's natural ordering and throw
		// NoSuchElementException on an empty list. The y range comes from the values of those two
		// entries.
		setChartSettings(renderer, chtitle,
				context.getString(R.string.date), context.getString(R.string.value),
				chartdata.get(0).getDate().getTime(), chartdata.get(
						chartdata.size() - 1).getDate().getTime(), mn
						.getValue(), mx.getValue(), Color.BLUE, Color.BLUE);

		renderer.setXLabels(5);
		renderer.setYLabels(10);
		renderer.setYLabelsAlign(Paint.Align.LEFT, 0);

		renderer.setMarginsColor(Color.WHITE);
		renderer.setXLabelsColor(Color.BLACK);

		// Renderer 0 is the blue result series; the goal renderer at index 1 also shows its
		// values, because setRendererProperties enables that.
		renderer.getSeriesRendererAt(0).setDisplayChartValues(true);

		// use a time chart
		return ChartFactory.getTimeChartView(context, buildDateDataset(cat,
				chartdata, goal), renderer, DATE_FORMAT);
	}

	/**
	 * The X title is always set to a single space, so xTitle has no effect and the date axis shows
	 * no title.
	 */
	protected void setChartSettings(XYMultipleSeriesRenderer renderer,
			String title, String xTitle, String yTitle, double xMin,
			double xMax, double yMin, double yMax, int axesColor,
			int labelsColor) {
		renderer.setChartTitle(title);
		renderer.setXTitle(" ");
		renderer.setYTitle(yTitle);
		renderer.setXAxisMin(xMin);
		renderer.setXAxisMax(xMax);
		// The y axis is padded unevenly: for readings from 120 to 200, it runs from 110 to 300,
		// leaving room above for value labels.
		renderer.setYAxisMin(yMin - 10);
		renderer.setYAxisMax(yMax + 100);
		// Limits are xMin, xMax, yMin, yMax in chart units, so zoom stays over the data.
		renderer.setZoomLimits(new double[] { xMin, xMax, yMin - 10, yMax + 100 });
		renderer.setAxesColor(axesColor);
		renderer.setLabelsColor(labelsColor);
	}

	protected XYMultipleSeriesRenderer buildRenderer(int[] colors,
			PointStyle[] styles) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		setRendererProperties(renderer, colors, styles);
		return renderer;
	}

	// result series plus a flat goal series over the same dates
	protected XYMultipleSeriesDataset buildDateDataset(String title,
			List<ChartResult> chartdata, double goal) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		TimeSeries series = new TimeSeries(title);
		TimeSeries series2 = new TimeSeries("Goal");
		for (ChartResult p : chartdata) {
			series.add(p.getDate(), p.getValue());
		}
		for (ChartResult p : chartdata) {
			series2.add(p.getDate(), goal);
		}
		dataset.addSeries(series);
		dataset.addSeries(series2);
		return dataset;
	}

	/**
	 * For each color, two series renderers are added: one for the results in that color and one
	 * for the goal in red. styles must be at least as long as colors, or styles[i] throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected void setRendererProperties(XYMultipleSeriesRenderer renderer,
			int[] colors, PointStyle[] styles) {
		// set up text style
		renderer.setAxisTitleTextSize(20);
		renderer.setChartTitleTextSize(30);
		renderer.setLabelsTextSize(20);
		renderer.setLegendTextSize(35);
		renderer.setPointSize(4f);
		// set the background
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(Color.WHITE);
		// set up the grid options
		renderer.setShowGrid(true);
		renderer.setGridColor(Color.GRAY);
		// and the zoom
		renderer.setZoomButtonsVisible(true);
		// how much to zoom at a time?
		renderer.setZoomRate(1.05f);

		// AChartEngine reads these margins as top, left, bottom, right.
		renderer.setMargins(new int[] { 20, 30, 15, 20 });

		for (int i = 0; i < colors.length; i++) {
			// set up the renderers
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setDisplayChartValues(true);
			r.setColor(colors[i]);
			r.setPointStyle(styles[i]);
			r.setLineWidth(4f);
			r.setChartValuesTextSize(22f);
			renderer.addSeriesRenderer(r);

			// red goal series
			XYSeriesRenderer r2 = new XYSeriesRenderer();
			r2.setDisplayChartValues(true);
			r2.setColor(Color.RED);
			r2.setPointStyle(styles[i]);
			r2.setLineWidth(4f);
			r2.setChartValuesTextSize(22f);
			renderer.addSeriesRenderer(r2);

			// Only y scale i is colored, with the result color; the goal series has no labels
			// colored of its own.
			renderer.setYLabelsColor(i, colors[i]);

		}
	}
}
