/*
 * Shows the formula list layout. Pressing back finishes it and opens the business chooser with
 * "AppClose" set to "Close", clearing activities above that chooser.
 */
package com.ex.poultrycalc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FormulaList extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.formulalist);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i=new Intent(this,ChooseBusiness.class);
		Bundle b=new Bundle();
		b.putString("AppClose", "Close");
		i.putExtras(b);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();  
		startActivity(i);
		
	}
}
