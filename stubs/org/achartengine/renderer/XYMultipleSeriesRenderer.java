// Stand-in for AChartEngine's chart renderer: it keeps the chart's settings and its series
// renderers, in the order they were added, and draws nothing.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most setters here only store their value, with no getter to read it back, unlike AChartEngine's
 * renderer, whose getters expose these settings; only the title and series renderers can be read.
 */
public class XYMultipleSeriesRenderer {

	private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
	private final Map<Integer, Integer> yLabelsColors = new HashMap<Integer, Integer>();
	private String chartTitle, xTitle, yTitle;
	private double xAxisMin, xAxisMax, yAxisMin, yAxisMax, barSpacing;
	private int xLabels, yLabels, yLabelsAlignAxis, marginsColor, xLabelsColor, axesColor, labelsColor,
			backgroundColor, gridColor;
	private float axisTitleTextSize, chartTitleTextSize, labelsTextSize, legendTextSize, pointSize,
			zoomRate;
	private boolean applyBackgroundColor, showGrid, zoomButtonsVisible;
	private Paint.Align yLabelsAlign;
	private double[] zoomLimits;
	private int[] margins;

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	public void setChartTitle(String title) {
		chartTitle = title;
	}

	public String getChartTitle() {
		return chartTitle;
	}

	public void setXTitle(String title) {
		xTitle = title;
	}

	public void setYTitle(String title) {
		yTitle = title;
	}

	public void setXAxisMin(double min) {
		xAxisMin = min;
	}

	public void setXAxisMax(double max) {
		xAxisMax = max;
	}

	public void setYAxisMin(double min) {
		yAxisMin = min;
	}

	public void setYAxisMax(double max) {
		yAxisMax = max;
	}

	public void setBarSpacing(double spacing) {
		barSpacing = spacing;
	}

	public void setXLabels(int labels) {
		xLabels = labels;
	}

	public void setYLabels(int labels) {
		yLabels = labels;
	}

	/**
	 * One alignment and axis are kept for the whole chart, whereas AChartEngine keeps an alignment
	 * per y scale.
	 */
	public void setYLabelsAlign(Paint.Align align, int axis) {
		yLabelsAlign = align;
		yLabelsAlignAxis = axis;
	}

	public void setYLabelsColor(int axis, int color) {
		yLabelsColors.put(axis, color);
	}

	public void setMarginsColor(int color) {
		marginsColor = color;
	}

	public void setXLabelsColor(int color) {
		xLabelsColor = color;
	}

	public void setAxesColor(int color) {
		axesColor = color;
	}

	public void setLabelsColor(int color) {
		labelsColor = color;
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public void setGridColor(int color) {
		gridColor = color;
	}

	public void setAxisTitleTextSize(float textSize) {
		axisTitleTextSize = textSize;
	}

	public void setChartTitleTextSize(float textSize) {
		chartTitleTextSize = textSize;
	}

	public void setLabelsTextSize(float textSize) {
		labelsTextSize = textSize;
	}

	public void setLegendTextSize(float textSize) {
		legendTextSize = textSize;
	}

	public void setPointSize(float size) {
		pointSize = size;
	}

	public void setZoomRate(float rate) {
		zoomRate = rate;
	}

	public void setApplyBackgroundColor(boolean apply) {
		applyBackgroundColor = apply;
	}

	public void setShowGrid(boolean show) {
		showGrid = show;
	}

	public void setZoomButtonsVisible(boolean visible) {
		zoomButtonsVisible = visible;
	}

	public void setZoomLimits(double[] limits) {
		zoomLimits = limits;
	}

	public void setMargins(int[] margins) {
		this.margins = margins;
	}
}
