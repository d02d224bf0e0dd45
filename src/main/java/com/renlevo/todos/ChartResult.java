package com.renlevo.todos;

import java.util.Date;

/**
 * One dated result value of a chart; Collections.max and min order results by value.
 */
public class ChartResult implements Comparable<ChartResult> {

	private final Date date;
	private final double value;

	public ChartResult(Date date, double value) {
		this.date = date;
		this.value = value;
	}

	public Date getDate() {
		return date;
	}

	public double getValue() {
		return value;
	}

	/**
	 * Compares by value only, so results on different dates with equal values compare as equal.
	 */
	public int compareTo(ChartResult other) {
		return Double.compare(value, other.value);
	}
}
