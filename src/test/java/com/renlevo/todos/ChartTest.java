/*
 * Robolectric tests insert rows through the two providers, build chart screens from them, and read
 * back the GraphicalView each screen shows: its series titles, y values, first x value and chart
 * title. The helpers insert a goal and start ChartActivityDB with the extras the search screen
 * sends. They take the first child of the content view and flatten a series into its title
 * followed by its y values. The tests cover reaching a chart from the start screen, date-range
 * filtering, the five Blood Pressure series, a range with no data, the sample chart, and a
 * BarChart built directly.
 */
package com.renlevo.todos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.renlevo.goals.contentprovider.MyGoalContentProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Charts of a category's results against its goal, the sample chart and the bar chart.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartTest {

	/**
	 * Inserts a goal row through the goals provider with a fixed date; goal2 holds the second
	 * goal, which Blood Pressure uses for diastolic.
	 */
	private static void addGoal(String category, String goal, String goal2) {
		ContentValues values = new ContentValues();
		values.put("category", category);
		values.put("goal", goal);
		values.put("goal2", goal2);
		values.put("goaldate", "2013-01-01");
		RuntimeEnvironment.getApplication().getContentResolver().insert(MyGoalContentProvider.CONTENT_URI, values);
	}

	/**
	 * The extras are the category, the range choice and the two bounding dates; the dates are null
	 * for "Everything".
	 */
	private static ChartActivityDB chart(String category, String range, String dt1, String dt2) {
		Intent intent = new Intent().putExtra("param1", category).putExtra("param2", range)
				.putExtra("pdt1", dt1).putExtra("pdt2", dt2);
		// setup runs create, start and resume, so the chart view exists when this returns.
		return Robolectric.buildActivity(ChartActivityDB.class, intent).setup().get();
	}

	private static GraphicalView shown(Activity activity) {
		// The chart is expected to be the first child of the content view; the cast fails
		// otherwise.
		return (GraphicalView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Returns a list so that a single assertEquals compares the title and every value in order,
	 * for example ["HDL", 8.0, 9.5].
	 */
	private static List<Object> series(XYMultipleSeriesDataset dataset, int index) {
		TimeSeries series = dataset.getSeriesAt(index);
		List<Object> values = new ArrayList<Object>();
		values.add(series.getTitle());
		for (int i = 0; i < series.getItemCount(); i++) {
			values.add(series.getY(i));
		}
		return values;
	}

	@Test
	public void chartsCategoryFromStartScreenWithItsGoal() {
		// The rows are inserted out of date order and include an LDL row, so the chart must filter
		// to HDL and order by date: 8 (January) before 9.5 (March).
		ResultsTest.addResult("HDL", "2013-03-01", "9.5", "0", "0");
		ResultsTest.addResult("HDL", "2013-01-01", "8", "0", "0");
		ResultsTest.addResult("LDL", "2013-02-01", "100", "0", "0");
		addGoal("HDL", "7.5", "0");
		EdTodoMainActivity main = Robolectric.setupActivity(EdTodoMainActivity.class);
		main.findViewById(R.id.chart).performClick();
		EdTodoSearchActivity search = Robolectric
				.buildActivity(EdTodoSearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// Idling lets the spinner listeners run. Position 1 is HDL, because the search list is the
		// full category list without "--None--".
		shadowOf(Looper.getMainLooper()).idle();
		((Spinner) search.findViewById(R.id.category)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		search.findViewById(R.id.showchart).performClick();
		// The "chart" extra set by the start screen makes Show open ChartActivityDB instead of the
		// list.
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(ChartActivityDB.class.getName(), next.getComponent().getClassName());

		GraphicalView view = shown(Robolectric.buildActivity(ChartActivityDB.class, next).setup().get());
		assertEquals(Arrays.asList("HDL", 8.0, 9.5), series(view.getDataset(), 0));
		// The goal series repeats the goal once per result, so two results give 7.5 twice.
		assertEquals(Arrays.asList("Goal", 7.5, 7.5), series(view.getDataset(), 1));
		// new Date(113, 0, 1) is local midnight on 2013-01-01, because the year counts from 1900;
		// the first point sits at the earliest result.
		assertEquals(new Date(113, 0, 1).getTime(), view.getDataset().getSeriesAt(0).getX(0), 0);
		assertEquals("HDL Results", view.getRenderer().getChartTitle());

		// The range from 2013-02-01 to 2013-12-31 leaves only the March row.
		view = shown(chart("HDL", "Specify date range", "2013-02-01", "2013-12-31"));
		assertEquals(Arrays.asList("HDL", 9.5), series(view.getDataset(), 0));
	}

	@Test
	public void chartsBloodPressureWithBothGoals() {
		ResultsTest.addResult("Blood Pressure", "2013-01-01", "130", "85", "72");
		ResultsTest.addResult("Blood Pressure", "2013-02-01", "120", "80", "70");
		addGoal("Blood Pressure", "120", "80");
		GraphicalView view = shown(chart("Blood Pressure", "Everything", null, null));
		XYMultipleSeriesDataset dataset = view.getDataset();
		// The expected order is systolic, the two goals, diastolic and pulse; index 4, pulse, is
		// drawn cyan.
		assertEquals(Arrays.asList("Systolic", 130.0, 120.0), series(dataset, 0));
		assertEquals(Arrays.asList("Syst. Goal", 120.0, 120.0), series(dataset, 1));
		assertEquals(Arrays.asList("Diast. Goal", 80.0, 80.0), series(dataset, 2));
		assertEquals(Arrays.asList("Diastolic", 85.0, 80.0), series(dataset, 3));
		assertEquals(Arrays.asList("Pulse", 72.0, 70.0), series(dataset, 4));
		// There is one renderer per series, giving five in all.
		assertEquals(5, view.getRenderer().getSeriesRendererCount());
		assertEquals(Color.CYAN, view.getRenderer().getSeriesRendererAt(4).getColor());
	}

	@Test
	public void closesWithToastWhenNoData() {
		ResultsTest.addResult("HDL", "2013-03-01", "9.5", "0", "0");
		// The only row is from 2013, so a 2014 range has no data; the screen finishes itself and
		// names the category in a toast.
		ChartActivityDB chart = chart("HDL", "Specify date range", "2014-01-01", "2014-12-31");
		assertTrue(chart.isFinishing());
		assertEquals("There is no data for: HDL or for the date range specified.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void showsSampleChart() {
		// The sample chart needs no rows: four fixed values in an untitled series and a goal
		// series of zeros.
		GraphicalView view = shown(Robolectric.setupActivity(ChartActivity.class));
		assertEquals(Arrays.asList("", 8.8, 9.0, 10.0, 9.5), series(view.getDataset(), 0));
		assertEquals(Arrays.asList("Goal", 0.0, 0.0, 0.0, 0.0), series(view.getDataset(), 1));
	}

	@Test
	public void barChartShowsResultsBesideGoal() {
		// The first date carries a 15:30 time, and the assertion below expects its x value at
		// midnight, so the time of day is not kept.
		List<ChartResult> results = Arrays.asList(new ChartResult(new Date(113, 0, 1, 15, 30), 50),
				new ChartResult(new Date(113, 1, 1), 60));
		// The goal 55 is repeated once for each of the two results.
		GraphicalView view = new BarChart().getView(RuntimeEnvironment.getApplication(), results, 55, "HDL");
		assertEquals(Arrays.asList("HDL", 50.0, 60.0), series(view.getDataset(), 0));
		assertEquals(Arrays.asList("Goal", 55.0, 55.0), series(view.getDataset(), 1));
		assertEquals(new Date(113, 0, 1).getTime(), view.getDataset().getSeriesAt(0).getX(0), 0);
		assertEquals("HDL Results", view.getRenderer().getChartTitle());
	}
}
