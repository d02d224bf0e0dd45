/*
 * Launches the main screen through a launcher intent, clicks each of its seven buttons in turn,
 * and checks both which screen each click starts and that the started screen builds and sets up
 * without finishing itself.
 */
package com.renlevo.todos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app at its launcher screen, as the README's start command does.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startScreenOpensEachScreen() {
		EdTodoMainActivity main = Robolectric.buildActivity(EdTodoMainActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// buttons[i] must start screens[i], so the two arrays stay parallel; the search and chart
		// buttons both expect EdTodoSearchActivity.
		int[] buttons = { R.id.list, R.id.add, R.id.search, R.id.chart, R.id.bmi, R.id.bkup, R.id.about };
		Class<?>[] screens = { EdTodosOverviewActivity.class, EdTodoDetailActivity.class, EdTodoSearchActivity.class,
				EdTodoSearchActivity.class, EdBMIActivity.class, EdBkupActivity.class, EdAboutActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			// getNextStartedActivity removes the intent from Robolectric's record, so each pass
			// reads only the intent of its own click.
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// The recorded intent is passed to the new screen, so it is set up with exactly what
			// its button sent; isFinishing false means it did not close itself during setup.
			@SuppressWarnings("unchecked")
			Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i], next).setup().get();
			assertFalse(screen.isFinishing());
		}
	}
}
