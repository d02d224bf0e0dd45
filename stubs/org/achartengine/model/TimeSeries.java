// Stand-in for AChartEngine's time series: a titled list of dated values.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Unlike AChartEngine's TimeSeries, which extends XYSeries, this stands alone with only these
 * methods.
 */
public class TimeSeries {

	private final String title;
	private final List<Date> dates = new ArrayList<Date>();
	private final List<Double> values = new ArrayList<Double>();

	public TimeSeries(String title) {
		this.title = title;
	}

	public void add(Date date, double value) {
		dates.add(date);
		values.add(value);
	}

	public String getTitle() {
		return title;
	}

	public int getItemCount() {
		return values.size();
	}

	public double getX(int index) {
		return dates.get(index).getTime();
	}

	public double getY(int index) {
		return values.get(index);
	}
}
