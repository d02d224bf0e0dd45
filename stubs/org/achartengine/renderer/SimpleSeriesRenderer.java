// Stand-in for AChartEngine's series renderer: it keeps the values set on it and draws nothing.
package org.achartengine.renderer;

public class SimpleSeriesRenderer {

	/**
	 * This starts at 0, while AChartEngine's default is blue.
	 */
	private int color;
	private boolean displayChartValues;
	private float chartValuesTextSize;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setDisplayChartValues(boolean display) {
		displayChartValues = display;
	}

	public void setChartValuesTextSize(float textSize) {
		chartValuesTextSize = textSize;
	}
}
