package com.renlevo.todos;

import java.util.Date;

/**
 * A dated second result value (Blood Pressure's diastolic).
 */
public class ChartResult2 extends ChartResult {

	/**
	 * Same value order as ChartResult; only the type marks the second value.
	 */
	public ChartResult2(Date date, double value) {
		super(date, value);
	}
}
