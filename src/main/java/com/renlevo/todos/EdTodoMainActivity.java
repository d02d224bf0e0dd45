package com.renlevo.todos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * Start screen: one button for each screen of the app.
 */
public class EdTodoMainActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
	}

	// Called by the buttons of R.layout.main through android:onClick
	public void open(View v) {
		// The search and chart buttons both open the search screen
		Intent i = new Intent(this, EdTodoSearchActivity.class);
		// Ids not listed below keep the search intent without the chart extra.
		switch (v.getId()) {
		case R.id.list:
			i = new Intent(this, EdTodosOverviewActivity.class);
			// Everything in both params lists every category over every date.
			i.putExtra("param1", "Everything");
			i.putExtra("param2", "Everything");
			break;
		case R.id.add:
			i = new Intent(this, EdTodoDetailActivity.class);
			break;
		case R.id.chart:
			// The search screen's Show then opens the chart in place of the list
			i.putExtra("chart", true);
			break;
		case R.id.bmi:
			i = new Intent(this, EdBMIActivity.class);
			break;
		case R.id.bkup:
			i = new Intent(this, EdBkupActivity.class);
			break;
		case R.id.about:
			i = new Intent(this, EdAboutActivity.class);
			break;
		}
		startActivity(i);
	}
}
