// Stand-in for AChartEngine's bar chart: only its Type, which the bar chart view is asked for with.
package org.achartengine.chart;

public class BarChart {

	public enum Type {
		/**
		 * AChartEngine also has STACKED, but only DEFAULT exists here.
		 */
		DEFAULT
	}
}
