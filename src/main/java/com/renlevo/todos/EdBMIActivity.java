/*
 * Computes body-mass index from weight and height typed either in pounds, feet and inches or in
 * kilograms and centimetres, as chosen with a unit spinner. The spinner listener swaps hints and
 * the visibility of the third field. The calculate button validates the fields, converts height to
 * inches or metres, applies the matching formula and shows the result to two decimals.
 * interpretBMI maps the value to one of seven bands and highlights the matching legend labels, and
 * the calculate handler colours the result label from the band name it returns. Cancel and reset
 * both finish the screen, and reset also relaunches a fresh copy of it.
 */
package com.renlevo.todos;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;

import java.text.DateFormat;
import java.util.Calendar;

public class EdBMIActivity extends SherlockActivity {
	DateFormat formatDateTime = DateFormat.getDateTimeInstance();
	Calendar dateTime = Calendar.getInstance();
	private EditText mTitleText1;
	private EditText mResText1;
	private EditText mResText2;
	private EditText mResText3;
	private EditText mBodyText;
	
	private TextView mresLbl2;
	private TextView mresLbl3;
	private Uri todoUri;
	private TextView timeLabel;
	private AdLayout adView;
	private boolean Cancel = false;
	private Spinner mCategory;
	/**
	 * Holds the selected unit label; any value other than "lbs/ft/inches", including this default,
	 * makes both handlers take the metric path.
	 */
	String mCat = "--None--";

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Returns to the main activity; FLAG_ACTIVITY_CLEAR_TOP removes activities stacked above
		// an existing instance of it instead of pushing another copy.
		case android.R.id.home:
			Intent intent = new Intent(this, EdTodoMainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.bmi_edit);
		ActionBar actionBar = getSupportActionBar();
		actionBar.show();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.bmicalc);
		// ~ ads
		AdRegistration.setAppKey("YOUR_AMAZON_APP_KEY");
		adView = (AdLayout)findViewById(R.id.adview); 
       	adView.loadAd(new AdTargetingOptions());
		// ~ ads
		mCategory=(Spinner)findViewById(R.id.category);
	    mResText2 = (EditText) findViewById(R.id.todo_edit_res2);
	    mResText3 = (EditText) findViewById(R.id.todo_edit_res3);
	    // Making the spinner focusable in touch mode and focusing it keeps the initial focus off
	    // the edit fields.
	    mCategory.setFocusableInTouchMode(true);
	    mCategory.requestFocus();
        mCategory.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
        	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				mCat = mCategory.getItemAtPosition(pos).toString();  
				// Imperial mode clears all three fields and shows the inches field, because height
				// is entered as feet plus inches.
				if (mCat.equals("lbs/ft/inches")){
					mResText1.setText("");
				    mResText2.setText("");
				    mResText3.setText("");
					mResText1.setHint("weight/lbs");
				    mResText2.setHint("feet");
				    mResText3.setHint("inches");
				    mResText3.setVisibility(View.VISIBLE);}
				   else {
					mResText1.setText("");
				    mResText2.setText("");
					mResText1.setHint("kg");
				    mResText2.setHint("cm");
				    // The hidden inches field is filled with "0" so the blank check in the
				    // calculate handler still passes in metric mode.
				    mResText3.setText("0");
				    mResText3.setVisibility(View.GONE);}  
				}

			public void onNothingSelected(AdapterView<?> parent) {}      
        });
		mResText1 = (EditText) findViewById(R.id.todo_edit_res);
	    mResText2 = (EditText) findViewById(R.id.todo_edit_res2);
	    mResText3 = (EditText) findViewById(R.id.todo_edit_res3);
		
		TextView mConfirmButton = (TextView) findViewById(R.id.calc);
		TextView mCancelButton = (TextView) findViewById(R.id.cancel);
		TextView mResetButton = (TextView) findViewById(R.id.reset);
		mCancelButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				Cancel=true;
		    	Toast.makeText(EdBMIActivity.this, "Cancelled..", Toast.LENGTH_LONG).show();
	      		finish();
			}
		});	
		mResetButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				// finish() closes this instance and reset() starts a new one, so the form comes
				// back with empty fields and the spinner in its default state.
				finish();
				reset();
			}
		});	
		mConfirmButton.setOnClickListener(new View.OnClickListener(){
			
			
			public void onClick(View view) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the soft keyboard so the result and legend labels can be seen; the window
				// token comes from whichever view currently has focus.
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				Cancel=false;
				// Rejects a weight or first height field that is exactly "0" or blank, and a blank
				// inches field; text such as "0.0" or non-numeric input gets past this check and
				// is handled by the parsing below.
				if ((!mResText1.getText().toString().equals("0"))&&(!mResText2.getText().toString().equals("0"))&&
						(!mResText1.getText().toString().trim().equals(""))&&(!mResText2.getText().toString().trim().equals(""))&&
						 (!mResText3.getText().toString().trim().equals(""))){	
					// The OK result is set as soon as validation passes, before any field is
					// parsed.
					setResult(RESULT_OK); 
					
					TextView bmiLbl=(TextView)findViewById(R.id.bmires);
					float bmiValue,height;
					// Any field that is not a valid float ends the handler with the prompt toast
					// and leaves the previous result text unchanged.
					try {
					float weight=Float.parseFloat(mResText1.getText().toString());
					if (mCat.equals("lbs/ft/inches")){
					// height in inches
					height =Float.parseFloat(mResText2.getText().toString())*12+Float.parseFloat(mResText3.getText().toString()) ;
					bmiValue=calculateBMI(weight,height);}
					else {
						// height in metres
						height =Float.parseFloat(mResText2.getText().toString())/100;
					  bmiValue=calculateBMIkg(weight,height);}
					} catch (NumberFormatException e) { makeToast(); return; }
					
					// Besides returning the band name, interpretBMI recolours the legend rows on
					// screen.
					String interpretation=interpretBMI(bmiValue);
					// %.2f follows the default locale, so the decimal separator may be a comma.
					String bmis = String.format("%.2f", bmiValue);
					bmiLbl.setText(getApplicationContext().getString(R.string.yourbmi)+bmis);
					// These checks compare against the exact strings interpretBMI returns and
					// repeat its band colours; only one of them can match, so the chain needs no
					// else.
					if(interpretation.equals("Severely underweight"))
						bmiLbl.setTextColor(Color.RED);
					
						if(interpretation.equals("Underweight"))
							bmiLbl.setTextColor(getResources().getColor(R.color.orange));
					
						if(interpretation.equals("Normal"))
							bmiLbl.setTextColor(getResources().getColor(R.color.dkgreen));
						if(interpretation.equals("Overweight"))
							bmiLbl.setTextColor(getResources().getColor(R.color.yellow));
						if(interpretation.equals("Moderate obesity"))
							bmiLbl.setTextColor(getResources().getColor(R.color.orange));
						if(interpretation.equals("Severe obesity"))
							bmiLbl.setTextColor(getResources().getColor(R.color.dkorange));
						if(interpretation.equals("Massive obesity"))
							bmiLbl.setTextColor(Color.RED);
					
				}
				else {makeToast();}
			}
	});
	
	} 
	
	// imperial formula: 703 * lbs / inches^2
	private float calculateBMI(float weight, float height) { 
		// Takes weight in pounds and height in inches; the factor 703 converts lb/in² to kg/m²,
		// and a zero height gives an infinite result.
		return 703*weight/(height*height);
	 }
	private float calculateBMIkg(float weight, float height) { 
		// Takes weight in kilograms and height in metres.
		return weight/(height*height);
	 }
	/**
	 * Each of the seven legend rows has a main label and a sub label, and all fourteen are reset
	 * to black first so that only the current band stays highlighted across repeated calculations.
	 */
	private String interpretBMI(float bmiValue) {
		String interpretation;
		TextView resLbl1=(TextView)findViewById(R.id.resLbl1);
		TextView subresLbl1=(TextView)findViewById(R.id.resLbl11);
		TextView resLbl2=(TextView)findViewById(R.id.resLbl2);
		TextView subresLbl2=(TextView)findViewById(R.id.resLbl22);
		TextView resLbl3=(TextView)findViewById(R.id.resLbl3);
		TextView subresLbl3=(TextView)findViewById(R.id.resLbl33);
		TextView resLbl4=(TextView)findViewById(R.id.resLbl4);
		TextView subresLbl4=(TextView)findViewById(R.id.resLbl44);
		TextView resLbl5=(TextView)findViewById(R.id.resLbl5);
		TextView subresLbl5=(TextView)findViewById(R.id.resLbl55);
		TextView resLbl6=(TextView)findViewById(R.id.resLbl6);
		TextView subresLbl6=(TextView)findViewById(R.id.resLbl66);
		TextView resLbl7=(TextView)findViewById(R.id.resLbl7);
		TextView subresLbl7=(TextView)findViewById(R.id.resLbl77);
		
		resLbl1.setTextColor(Color.BLACK);
		subresLbl1.setTextColor(Color.BLACK);
		resLbl2.setTextColor(Color.BLACK);
		subresLbl2.setTextColor(Color.BLACK);
		resLbl3.setTextColor(Color.BLACK);
		subresLbl3.setTextColor(Color.BLACK);
		resLbl4.setTextColor(Color.BLACK);
		subresLbl4.setTextColor(Color.BLACK);
		resLbl5.setTextColor(Color.BLACK);
		subresLbl5.setTextColor(Color.BLACK);
		resLbl6.setTextColor(Color.BLACK);
		subresLbl6.setTextColor(Color.BLACK);
		resLbl7.setTextColor(Color.BLACK);
		subresLbl7.setTextColor(Color.BLACK);
		
		// Bands are half-open: 16.5 is Underweight, 18.5 is Normal, 25 is Overweight, 30 is
		// Moderate obesity and 35 is Severe obesity.
		if (bmiValue < 16.5){
			interpretation = "Severely underweight";
			resLbl1.setTextColor(Color.RED);
			subresLbl1.setTextColor(Color.RED);
		}
		else if (bmiValue < 18.5 && bmiValue >= 16.5){
			interpretation = "Underweight";
			resLbl2.setTextColor(getResources().getColor(R.color.orange));
			subresLbl2.setTextColor(getResources().getColor(R.color.orange));
		}
		else if (bmiValue < 25 && bmiValue >= 18.5 ){
			interpretation = "Normal";
			resLbl3.setTextColor(getResources().getColor(R.color.dkgreen));
			subresLbl3.setTextColor(getResources().getColor(R.color.dkgreen));
		}
		else if (bmiValue < 30  && bmiValue >= 25.0 ) {
			interpretation = "Overweight";
			resLbl4.setTextColor(getResources().getColor(R.color.yellow));
			subresLbl4.setTextColor(getResources().getColor(R.color.yellow));
		}
		else if (bmiValue < 35  && bmiValue >= 30.0){
			interpretation = "Moderate obesity";
			resLbl5.setTextColor(getResources().getColor(R.color.orange));
			subresLbl5.setTextColor(getResources().getColor(R.color.orange));
		}
		else if (bmiValue < 40  && bmiValue >= 35.0){
			interpretation = "Severe obesity";
			resLbl6.setTextColor(getResources().getColor(R.color.dkorange));
			subresLbl6.setTextColor(getResources().getColor(R.color.dkorange));
			
		}
		else{
			// Reached for 40 and above, and also for NaN or infinite values, because those fail
			// every comparison above.
			interpretation = "Massive obesity";
			resLbl7.setTextColor(Color.RED);
			subresLbl7.setTextColor(Color.RED);
			
		}	        
		return interpretation;
	}

	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (!Cancel) {
			outState.putParcelable("vnd.android.cursor.item/todo", todoUri);
		} 
	}

	@Override
	protected void onPause() {
		super.onPause();

	}	
	/**
	 * A single prompt shared by the validation failure and the parse failure.
	 */
	private void makeToast(){
	 	 Toast.makeText(EdBMIActivity.this, "Please select/enter all required information. ", Toast.LENGTH_LONG).show();
	}
	
	private void reset(){
	 	  // Launches a new instance of this screen; the reset handler calls it right after
	 	  // finish().
	 	  Intent refresh = new Intent(getApplicationContext(), EdBMIActivity.class);
	    	startActivity(refresh);
	    }
	@Override
	   public void onDestroy() {
	      super.onDestroy();
	      // Releases the ad view that was loaded in onCreate.
	      adView.destroy();
	   }
}
