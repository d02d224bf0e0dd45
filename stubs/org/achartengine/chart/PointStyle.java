// Stand-in for AChartEngine's point styles: only the one the charts use.
package org.achartengine.chart;

public enum PointStyle {
	CIRCLE
}
