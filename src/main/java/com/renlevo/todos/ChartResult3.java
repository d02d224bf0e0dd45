package com.renlevo.todos;

import java.util.Date;

/**
 * A dated third result value (Blood Pressure's pulse).
 */
public class ChartResult3 extends ChartResult {

	/**
	 * Same value order as ChartResult; only the type marks the third value.
	 */
	public ChartResult3(Date date, double value) {
		super(date, value);
	}
}
