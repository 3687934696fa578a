/*
 * Turns the figures a user types for a commercial layer flock into running totals and per-bird and
 * per-egg results. The inputs are placed chicks, rate per chick, feed consumed and feed rate per
 * kg up to and after 17 weeks, mortality, medicine and admin costs, and total eggs. While a field
 * has focus, each keystroke makes its watcher rewrite the derived text views for that section and
 * then call getCalculatedValue. That method reads every input and derived view back as text,
 * computes the summary figures and saves all of them as strings in the PREF_NAME preferences file.
 * The derived views are shared state: one watcher's output is read by another watcher and by
 * getCalculatedValue, so the order of these writes and reads matters.
 */
package com.ex.poultrycalc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Keeps no numeric state in fields; every intermediate figure lives in view text or in the
 * preferences file, and each calculation starts again from those strings.
 */
public class CommercialLayer_Input extends Activity 
{
	/**
	 * Name of the private preferences file that getCalculatedValue writes to and, for the two
	 * mortality percentages, reads back within the same call.
	 */
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	/**
	 * Screen size in pixels, captured once in onCreate; width sets the input and result cells to a
	 * third or a quarter of the screen.
	 */
	int width, height;
	SharedPreferences sharedPreferences;
	/**
	 * Reassigned to the PREF_NAME file on each getCalculatedValue call.
	 */
	SharedPreferences myprefs;
	/**
	 * fontCode is copied in onCreate from the text of a layout text view.
	 */
	String fontCode, url;
	/**
	 * Inputs come in pairs, one for the period up to 17 weeks and one for the period after. Blank
	 * fields are read as zero or leave a result blank, depending on the watcher.
	 */
	EditText edt_PlacedChicks, edt_RatePerChick;
	EditText edt_ConsumeFeedUpto17Wk, edt_ConsumeFeedAfter17Wk;
	EditText edt_RatePerKgFeedUpto17Wk, edt_RatePerKgFeedAfter17Wk;
	EditText edt_MortalityUpto17Wk, edt_MortalityAfter17Wk;	
	EditText edt_MediCostUpto17Wk, edt_MediCostAfter17Wk;	
	EditText edt_AdminUpto17Wk, edt_AdminAfter17Wk;	
	EditText edt_TotalEggsProduction;
	/**
	 * Result views filled by the watchers. Their text is parsed back with Float.parseFloat, so
	 * they only ever receive formatted numbers with a "." separator, or an empty string.
	 */
	TextView txt_ChicksPlaceAmount;
	TextView txt_FeedCostAfter17Wk, txt_FeedCostUpto17Wk, txt_TotalFeedConsumed;
	TextView txt_TotalAvgFeedRate, txt_TotalFeedCost, txt_TotalMortality;
	TextView txt_TotalMediCost, txt_TotalAdminCost, txt_TotalSoldBirds;
	/**
	 * The next-page row stays hidden until getCalculatedValue sees a placed-chick count.
	 */
	TextView txt_NextPage;
	TableRow tr_NextPage;
	Button btn_Update;
	Button btn_Feedback;
	
	ImageView Img_Help;
	
	/**
	 * Binds every view, sizes cells from the screen width and attaches the watchers. Nothing is
	 * calculated until the user types into a focused field.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Must run before any findViewById call, since all the view ids come from this layout.
		setContentView(R.layout.commertial_layer_input);
		Img_Help = (ImageView)findViewById(R.id.img_help);
		// Img_Help has to be bound on the line above before the click listener is attached, or the
		// call would hit a null reference.
		helpQuickReference();
		
		// Pixel width of the default display. For example, 720 px gives 240 px for the
		// three-across placement cells and 175 px for the per-phase cells.
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		
		tr_NextPage = (TableRow)findViewById(R.id.tr_CommertialLayerInput_NextPage);
		// Hidden at start; getCalculatedValue shows the row once placed chicks is non-empty and
		// hides it again when the field is cleared.
		tr_NextPage.setVisibility(View.GONE);
		txt_NextPage = (TextView)findViewById(R.id.txt_CommertialLayerInput_NextPage);
		// Opens the results screen. CLEAR_TOP means that if CommercialLayer_Output is already in
		// the task, the activities above it are closed instead of a second copy being stacked.
		txt_NextPage.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getBaseContext(), CommercialLayer_Output.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);	
			}});
		
		txt_ChicksPlaceAmount = (TextView)findViewById(R.id.txt_CommertialLayerInput_PlaceAmount);
		edt_PlacedChicks = (EditText)findViewById(R.id.edt_CommertialLayerInput_PlacedChicks);
		edt_RatePerChick = (EditText)findViewById(R.id.edt_CommertialLayerInput_RatePerChicks);
		// Placed chicks, rate per chick and the placement amount share one row, so each takes a
		// third of the width.
		edt_PlacedChicks.setWidth(width/3);
		edt_RatePerChick.setWidth(width/3);
		txt_ChicksPlaceAmount.setWidth(width/3);
		
		//Feed Cost Screen
		txt_FeedCostAfter17Wk = (TextView)findViewById(R.id.txt_CommertialLayerInput_After17FeedCost);
		// Per-phase cells are five pixels narrower than a plain quarter; the total cells use the
		// full quarter.
		txt_FeedCostAfter17Wk.setWidth((width/4)-5);
		txt_FeedCostUpto17Wk = (TextView)findViewById(R.id.txt_CommertialLayerInput_Upto17FeedCost);
		txt_FeedCostUpto17Wk.setWidth((width/4)-5);
		txt_TotalFeedConsumed = (TextView)findViewById(R.id.txt_CommertialLayerInput_FeedConsumeTotal);
		txt_TotalFeedConsumed.setWidth(width/4);
		txt_TotalAvgFeedRate = (TextView)findViewById(R.id.txt_CommertialLayerInput_TotalAvgFeedRate);
		txt_TotalAvgFeedRate.setWidth(width/4);
		txt_TotalFeedCost = (TextView)findViewById(R.id.txt_CommertialLayerInput_TotalFeedCost);
		txt_TotalFeedCost.setWidth(width/4);
		
		txt_TotalMortality = (TextView)findViewById(R.id.txt_CommertialLayerInput_TotalMortality);
		txt_TotalMortality.setWidth(width/4);
		txt_TotalMediCost = (TextView)findViewById(R.id.txt_CommertialLayerInput_TotalMedicineCost);
		txt_TotalMediCost.setWidth(width/4);
		txt_TotalAdminCost = (TextView)findViewById(R.id.txt_CommertialLayerInput_TotalAdminCost);
		txt_TotalAdminCost.setWidth(width/4);
		// The sold-birds view keeps its layout width.
		txt_TotalSoldBirds = (TextView)findViewById(R.id.txt_CommertialLayerInput_TotalSoldBirds);

		edt_ConsumeFeedUpto17Wk = (EditText)findViewById(R.id.edt_CommertialLayerInput_Upto17FeedConsume);
		edt_ConsumeFeedUpto17Wk.setWidth((width/4)-5);
		edt_ConsumeFeedAfter17Wk = (EditText)findViewById(R.id.edt_CommertialLayerInput_After17FeedConsume);
		edt_ConsumeFeedAfter17Wk.setWidth((width/4)-5);
		edt_RatePerKgFeedUpto17Wk = (EditText)findViewById(R.id.edt_CommertialLayerInput_Upto17AvgFeedRate);
		edt_RatePerKgFeedUpto17Wk.setWidth((width/4)-5);
		edt_RatePerKgFeedAfter17Wk = (EditText)findViewById(R.id.edt_CommertialLayerInput_After17AvgFeedRate);		
		edt_RatePerKgFeedAfter17Wk.setWidth((width/4)-5);
		
		edt_MortalityUpto17Wk = (EditText)findViewById(R.id.edt_CommertialLayerInput_upTo17Mortality);
		edt_MortalityUpto17Wk.setWidth((width/4)-5);
		edt_MortalityAfter17Wk = (EditText)findViewById(R.id.edt_CommertialLayerInput_after17Mortality);
		edt_MortalityAfter17Wk.setWidth((width/4)-5);
		
		edt_MediCostUpto17Wk = (EditText)findViewById(R.id.edt_CommertialLayerInput_upto17MedicineCost);
		edt_MediCostUpto17Wk.setWidth((width/4)-5);
		edt_MediCostAfter17Wk = (EditText)findViewById(R.id.edt_CommertialLayerInput_after17MedicineCost);
		edt_MediCostAfter17Wk.setWidth((width/4)-5);
		
		edt_AdminUpto17Wk = (EditText)findViewById(R.id.edt_CommertialLayerInput_upto17AdminCost);
		edt_AdminUpto17Wk.setWidth((width/4)-5);
		edt_AdminAfter17Wk = (EditText)findViewById(R.id.edt_CommertialLayerInput_after17AdminCost);
		edt_AdminAfter17Wk.setWidth((width/4)-5);
		
		// Total eggs has no derived view of its own; only getCalculatedValue reads it.
		edt_TotalEggsProduction = (EditText)findViewById(R.id.edt_CommertialLayerInput_TotalEggsProduction);

		TextView txt_fontsize = (TextView)findViewById(R.id.txt_CommertialLayerInput_fontsize);
		// The font code is taken from the text the layout puts in this view, not from code.
		fontCode = txt_fontsize.getText().toString();
		
		// Called last, because each watcher reads and writes views that must already be bound.
		addInputListener();
	}
	/**
	 * Wires the help image to readPdf, so every tap copies the bundled guide again and tries to
	 * open it.
	 */
	public void helpQuickReference()
	{
		Img_Help.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				readPdf();				
			}
		});
	}
	/**
	 * Streams in 1024-byte chunks until read returns -1. For example, a 2500-byte asset is written
	 * as 1024, 1024 and 452 bytes. Neither stream is closed here; the caller does that.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException 
	{	    
		byte[] buffer = new byte[1024];	    
		int read;	    
		while((read = in.read(buffer)) != -1)
		{
			out.write(buffer, 0, read);	    
		}	
	}
	/**
	 * Copies the PDF from assets into app-internal storage, then hands a content URI for it to
	 * whatever app handles application/pdf.
	 */
	private void readPdf()
	{		
		AssetManager assetManager = getAssets();		
		// Used only for its name and path. openFileOutput writes into getFilesDir, so the copy
		// lands at this same location.
		File file = new File(getFilesDir(), "LayerInput.pdf");        
		try 
		{	
			InputStream in = assetManager.open("LayerInput.pdf");			         
			// Without an append flag, openFileOutput truncates, so each tap overwrites the earlier
			// copy instead of growing it.
			OutputStream out = openFileOutput(file.getName(), Context.MODE_PRIVATE);	
			copyFile(in, out);
			in.close();	
			in = null;			 
			// Flushing and closing before startActivity makes sure the viewer reads a complete
			// file.
			out.flush();			         
			out.close();	
			out = null;		
			
			Intent intent = new Intent(Intent.ACTION_VIEW);	
			// The URI comes from GenericFileProvider and is built for the same path the copy was
			// written to.
			intent.setDataAndType(GenericFileProvider.getUri(getApplicationContext(), new File(getFilesDir(), "LayerInput.pdf")),"application/pdf");	
			// Lets the receiving viewer read the content URI for this one intent, without the file
			// itself being shared.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(intent);	
		}
		 catch (Exception e) {	
			 // Any failure shows this toast, including an I/O error during the copy or an
			 // ActivityNotFoundException when no installed app accepts application/pdf.
			 Toast.makeText(getApplicationContext(), "Pdf Not Supporting To This Device.", Toast.LENGTH_SHORT).show();
		}    
	}
	/**
	 * Attaches a watcher to every input field. Each watcher refreshes the derived text views for
	 * its own section, then calls getCalculatedValue to store the full set of results. While a
	 * field holds only a decimal point (a decimal begun with its point), it is no number yet, and
	 * the figures wait for its next key.
	 */
	public void addInputListener()
	{
		// This is the shared two-decimal pattern for amounts; watchers that need three decimals
		// build their own. All of them write "." whatever the device's language, because the
		// figures are parsed back from the views they fill.
		NumberFormat formatter = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
		
		// Placed chicks feeds three results: the placement amount, the mortality total (checked
		// against the placed count) and sold birds. It is the only watcher that updates all three.
		edt_PlacedChicks.addTextChangedListener(new TextWatcher(){
						
			public void afterTextChanged(Editable c) 
			{
				// Reacts only while this field has focus and is the keyboard's target, so changes
				// to its text that do not come from typing in it start no recalculation.
				if(edt_PlacedChicks.isFocused())
				{
					if(edt_PlacedChicks.isInputMethodTarget()) 
					{
						try{
						// PlacedChicks is parsed as an int, so a value such as "10.5" throws
						// NumberFormatException. The catch below then leaves the earlier results
						// on screen.
						int PlacedChicks = 0;
						String input_PlacedChicks = edt_PlacedChicks.getText().toString();
						String input_rateperchick = edt_RatePerChick.getText().toString();
						int TotalOccurMortality = 0;
						
						// line5 and line6 only record whether each mortality field has text; the
						// values are parsed further down.
						int line5 = 0;
						line5 = edt_MortalityUpto17Wk.getText().toString().length();		
					
						int line6 = 0;
						line6 = edt_MortalityAfter17Wk.getText().toString().length();	
					
						// The amount needs both placed count and rate. For example, 1000 chicks at
						// 25.5 gives 25500.0, shown as "25500.00". If either field is blank, the
						// amount is cleared.
						if(input_PlacedChicks.length() > 0 && input_rateperchick.length() > 0)
						{	
							PlacedChicks = Integer.parseInt(input_PlacedChicks);
							float rate = Float.parseFloat(input_rateperchick);
							float TotalPlaceChicksRate = PlacedChicks * rate;
												
							String PlaceChicksRate = formatter.format(TotalPlaceChicksRate);
							txt_ChicksPlaceAmount.setText(PlaceChicksRate);
						}
						else
						{
							txt_ChicksPlaceAmount.setText("");
						}
						
						// The total is computed when placed chicks is filled and at least one
						// mortality field is, with a blank one counted as 0. For example, 30 and
						// empty gives 30.
						if((input_PlacedChicks.length() > 0) && ( line5 > 0 || line6 > 0))
						{	
							PlacedChicks = Integer.parseInt(input_PlacedChicks);
							int mortalityUpTo17, mortalityAfter17;
							mortalityUpTo17 = mortalityAfter17 = 0;
							
							if(line5 > 0)
							{
								mortalityUpTo17=Integer.parseInt(edt_MortalityUpto17Wk.getText().toString());
							}
							if(line6 > 0)
							{
								mortalityAfter17 = Integer.parseInt(edt_MortalityAfter17Wk.getText().toString());
							}
							// A mortality sum above the placed count blanks the total, as in the
							// mortality watchers.
							if((mortalityUpTo17 + mortalityAfter17) > PlacedChicks)
							{
								txt_TotalMortality.setText("");
							}
							else
							{
								int TotalMortality = mortalityUpTo17 + mortalityAfter17;						
								txt_TotalMortality.setText(""+TotalMortality);
							}
						}
						else
						{
							txt_TotalMortality.setText("");
						}
						// Sold birds is derived from the total-mortality view written just above,
						// so this block must stay after it. A blanked total leaves sold birds
						// blank.
						int line1 = 0;
						int line2 = 0;
						line1 = input_PlacedChicks.length();		
						line2 = txt_TotalMortality.getText().toString().length();			
						
						if(line1 > 0)
						{
							PlacedChicks = Integer.parseInt(input_PlacedChicks);
							if(line2 > 0)
							{
								TotalOccurMortality = Integer.parseInt(txt_TotalMortality.getText().toString());
								// For example, 1000 placed with a total mortality of 50 gives 950
								// sold birds.
								int soldbirds = PlacedChicks - TotalOccurMortality;
								txt_TotalSoldBirds.setText(""+soldbirds);
							}
							else
							{
								txt_TotalSoldBirds.setText("");
							}
						}
						else
						{
							txt_TotalSoldBirds.setText("");
						}
							
						// Called last so that it reads the placement amount, total mortality and
						// sold birds this watcher has just written.
						getCalculatedValue();
						}catch(NumberFormatException e){}
					}
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}	
		});
		// The rate changes only the placement amount. Mortality and sold birds do not depend on
		// it, so they are not recomputed here.
		edt_RatePerChick.addTextChangedListener(new TextWatcher(){
			
			public void afterTextChanged(Editable c) 
			{
				if(edt_RatePerChick.isFocused())
				{
					if(edt_RatePerChick.isInputMethodTarget()) 
					{
						try{
						int PlacedChicks = 0;
						String input_PlacedChicks = edt_PlacedChicks.getText().toString();
						String input_rateperchick = edt_RatePerChick.getText().toString();
					
						if(input_PlacedChicks.length() > 0 && input_rateperchick.length() > 0)
						{	
							PlacedChicks = Integer.parseInt(input_PlacedChicks);				
							float rate = Float.parseFloat(input_rateperchick);
							// The int count is widened to float for the product; for example, 500
							// × 30.25 shows "15125.00".
							float TotalPlaceChicksRate = PlacedChicks * rate;							
							String PlaceChicksRate = formatter.format(TotalPlaceChicksRate);							
							txt_ChicksPlaceAmount.setText(PlaceChicksRate);
						}
						else
						{
							txt_ChicksPlaceAmount.setText("");
						}
						getCalculatedValue();
						}catch(NumberFormatException e){}
					}
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}	
		});
		
		// Both mortality watchers run the same steps, so a change in either field gives the same
		// total and sold birds.
		edt_MortalityUpto17Wk.addTextChangedListener(new TextWatcher(){
			
			public void afterTextChanged(Editable c) 
			{
				if(edt_MortalityUpto17Wk.isFocused())
				{
					if(edt_MortalityUpto17Wk.isInputMethodTarget()) 
					{
						String input_PlaceChicks = edt_PlacedChicks.getText().toString();
						String input_Mortality1 = edt_MortalityUpto17Wk.getText().toString();
						String input_Mortality2 = edt_MortalityAfter17Wk.getText().toString();
						int Mortality1, Mortality2, Placechicks, MortalitySum;
						Mortality1 = Mortality2 = Placechicks = MortalitySum = 0;
						
						// A blank placed count stays 0, so any positive mortality exceeds it and
						// the total is blanked. For example, placed empty with mortality 5 blanks
						// the total.
						if(input_PlaceChicks.length() > 0)
						{
							Placechicks = Integer.parseInt(input_PlaceChicks);
						}
					
						if(input_Mortality1.length() > 0)
						{
							Mortality1 = Integer.parseInt(input_Mortality1);
						}
						
						if(input_Mortality2.length() > 0)
						{
							Mortality2 = Integer.parseInt(input_Mortality2);
						}
						MortalitySum = Mortality1 + Mortality2;
					
						// The total may equal the placed count, which leaves 0 sold birds; only a
						// sum strictly above the placed count is rejected.
						if(MortalitySum > Placechicks)
						{
							txt_TotalMortality.setText("");
						}
						else
						{
							txt_TotalMortality.setText(""+MortalitySum);
						}
						String input_TotalMortality = txt_TotalMortality.getText().toString();
					
						// Unlike the placed-chicks watcher, this one fills sold birds only when
						// both mortality fields are filled and the total is present. For example,
						// 1000 placed with 30 and 20 gives 950. Clearing either mortality field
						// clears sold birds.
						if((input_Mortality1.length() > 0) && (input_Mortality2.length() > 0))
						{	
							if(input_TotalMortality.length() > 0)
							{
								MortalitySum = Integer.parseInt(input_TotalMortality);
								int TotalSoldBirds = Placechicks - MortalitySum;
								txt_TotalSoldBirds.setText(""+TotalSoldBirds);
							}
						}
						else
						{
							txt_TotalSoldBirds.setText("");
						}
						// Runs after the total and sold-birds views are set, so the saved
						// mortality figures match the screen.
						getCalculatedValue();
					}
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}	
		});
		// Mirrors the up-to-17-weeks mortality watcher; any change made to one must be made to the
		// other to keep the two consistent.
		edt_MortalityAfter17Wk.addTextChangedListener(new TextWatcher(){
			
			public void afterTextChanged(Editable c) 
			{
				if(edt_MortalityAfter17Wk.isFocused())
				{
					if(edt_MortalityAfter17Wk.isInputMethodTarget()) 
					{
						String input_PlaceChicks = edt_PlacedChicks.getText().toString();
						String input_Mortality1 = edt_MortalityUpto17Wk.getText().toString();
						String input_Mortality2 = edt_MortalityAfter17Wk.getText().toString();
						int Mortality1, Mortality2, Placechicks, MortalitySum;
						Mortality1 = Mortality2 = Placechicks = MortalitySum = 0;
						
						if(input_PlaceChicks.length() > 0)
						{
							Placechicks = Integer.parseInt(input_PlaceChicks);
						}
					
						if(input_Mortality1.length() > 0)
						{
							Mortality1 = Integer.parseInt(input_Mortality1);
						}
						
						if(input_Mortality2.length() > 0)
						{
							Mortality2 = Integer.parseInt(input_Mortality2);
						}
						MortalitySum = Mortality1 + Mortality2;
					
						// A sum equal to the placed count is allowed; for example, 1000 placed
						// with 600 and 400 shows 1000 and 0 sold birds.
						if(MortalitySum > Placechicks)
						{
							txt_TotalMortality.setText("");
						}
						else
						{
							txt_TotalMortality.setText(""+MortalitySum);
						}
						String input_TotalMortality = txt_TotalMortality.getText().toString();
					
						if((input_Mortality1.length() > 0) && (input_Mortality2.length() > 0))
						{	
							if(input_TotalMortality.length() > 0)
							{
								MortalitySum = Integer.parseInt(input_TotalMortality);
								int TotalSoldBirds = Placechicks - MortalitySum;
								txt_TotalSoldBirds.setText(""+TotalSoldBirds);
							}
						}
						else
						{
							txt_TotalSoldBirds.setText("");
						}
						getCalculatedValue();
					}
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}	
		});
		// Feed up to 17 weeks drives, in order, total consumption, the up-to-17-weeks feed cost,
		// the total feed cost and the average feed rate. Each later step reads the view the
		// earlier step wrote.
		edt_ConsumeFeedUpto17Wk.addTextChangedListener(new TextWatcher(){
			
			public void afterTextChanged(Editable c) 
			{
				// Three decimals for consumption and cost in this watcher.
				NumberFormat formatter1 = new DecimalFormat("#0.000", DecimalFormatSymbols.getInstance(Locale.US));
				if(edt_ConsumeFeedUpto17Wk.isFocused())
				{
					if(edt_ConsumeFeedUpto17Wk.isInputMethodTarget()) 
					{
						try{
						String input_ConsumeFeedUpto17Wk = edt_ConsumeFeedUpto17Wk.getText().toString();
						String input_ConsumeFeedAfter17Wk = edt_ConsumeFeedAfter17Wk.getText().toString();
											
						float totalfeed;
						totalfeed = 0;
						float feed1, feed2;
						feed1 = feed2 = 0;
					
						// Either phase may be blank and counts as 0. For example, 1200.5 and 3400
						// give "4600.500"; two blanks clear the total.
						if((input_ConsumeFeedUpto17Wk.length() > 0) || (input_ConsumeFeedAfter17Wk.length() > 0))
						{	
							if(input_ConsumeFeedUpto17Wk.length() > 0)
							{
								feed1 = Float.parseFloat(input_ConsumeFeedUpto17Wk);
							}
							if(input_ConsumeFeedAfter17Wk.length() > 0)
							{
								feed2 = Float.parseFloat(input_ConsumeFeedAfter17Wk);
							}
							totalfeed = feed1 + feed2;
						
							String total;
							total = formatter1.format(totalfeed);
						
							txt_TotalFeedConsumed.setText(total);
						}
						else
						{
							txt_TotalFeedConsumed.setText("");
						}
					
						String line1 = input_ConsumeFeedUpto17Wk;
						String rateline1 = edt_RatePerKgFeedUpto17Wk.getText().toString();
					
						// Cost is filled when either consumption or rate is present; the missing
						// one counts as 0. For example, a consumption with no rate shows "0.000"
						// instead of a blank.
						if((line1.length() > 0) || (rateline1.length() > 0))
						{	
							float kgrate1;
							float TotalFeedCost1;
							// totalfeed is reused here to hold the up-to-17-weeks consumption, not
							// the total.
							kgrate1  = TotalFeedCost1 = totalfeed = 0;
						
							if(line1.length() > 0)
							{
								totalfeed = Float.parseFloat(line1);
							}
							if(rateline1.length() > 0)
							{
								kgrate1 = Float.parseFloat(rateline1);
							}
						
							TotalFeedCost1 = totalfeed * kgrate1;
							String fc1;
							fc1 = formatter1.format(TotalFeedCost1);
						
							txt_FeedCostUpto17Wk.setText(fc1);
						}
						else
						{
							txt_FeedCostUpto17Wk.setText("");
						}
						
						// The total cost is read back from both phase views, so the after-17-weeks
						// cost last written by its own watchers is included unchanged. For
						// example, 30000.000 + 56000.000 gives "86000.000".
						String Amount1, Amount2, totalAmt;
						Amount1 = txt_FeedCostUpto17Wk.getText().toString();
						Amount2 = txt_FeedCostAfter17Wk.getText().toString();
					
						float a1, a2, tAmt;
						a1 = a2 = tAmt = 0;
					
						if(Amount1.length() > 0)
						{
							a1 = Float.parseFloat(Amount1);
						}
					
						if(Amount2.length() > 0)
						{
							a2 = Float.parseFloat(Amount2);
						}
					
						tAmt = a1 + a2;
						totalAmt = formatter1.format(tAmt);
						txt_TotalFeedCost.setText(totalAmt);
					
						NumberFormat formatter2 = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
						float amount;
						// The variables are reset so this step depends only on the two total views
						// read below.
						amount = feed1 = feed2 = totalfeed = 0;
						String amount1, fTotal;
						amount1 = txt_TotalFeedCost.getText().toString();
						fTotal = txt_TotalFeedConsumed.getText().toString();
					
						if(fTotal.length() > 0)
						{
							amount = Float.parseFloat(fTotal);
							if(amount1.length() > 0)
							{
								totalfeed = Float.parseFloat(amount1);
							}
						
							float avgKgFeedRate;
							avgKgFeedRate = 0;
							// The division runs before the amount > 0 check. With a zero total,
							// float division gives Infinity or NaN instead of throwing, and that
							// value is discarded by the check.
							avgKgFeedRate = totalfeed / amount;
						
							if(amount > 0)
							{
								// For example, a cost of 86000 over 3000 consumed gives 28.666…,
								// shown as "28.67".
								String afeedrate = formatter2.format(avgKgFeedRate);
								txt_TotalAvgFeedRate.setText(afeedrate);
							}
							else
							{
								txt_TotalAvgFeedRate.setText("");
							}
						}
						else
						{
							txt_TotalAvgFeedRate.setText("");
						}			
						getCalculatedValue();
						}catch(NumberFormatException e){}
					}	
				}			
		}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}	
		});
		// Same steps as the up-to-17-weeks feed watcher, but the cost for the period after 17
		// weeks is recomputed, and formatter1 here gives two decimals, so 3400 and 1200.5 show
		// "4600.50".
		edt_ConsumeFeedAfter17Wk.addTextChangedListener(new TextWatcher(){
			
			public void afterTextChanged(Editable c) 
			{
				NumberFormat formatter1 = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
				if(edt_ConsumeFeedAfter17Wk.isFocused())
				{
					if(edt_ConsumeFeedAfter17Wk.isInputMethodTarget()) 
					{
						try{
						String input_ConsumeFeedUpto17Wk = edt_ConsumeFeedUpto17Wk.getText().toString();
						String input_ConsumeFeedAfter17Wk = edt_ConsumeFeedAfter17Wk.getText().toString();
											
						float totalfeed;
						totalfeed = 0;
						float feed1, feed2;
						feed1 = feed2 = 0;
					
						if((input_ConsumeFeedUpto17Wk.length() > 0) || (input_ConsumeFeedAfter17Wk.length() > 0))
						{	
							if(input_ConsumeFeedUpto17Wk.length() > 0)
							{
								feed1 = Float.parseFloat(input_ConsumeFeedUpto17Wk);
							}
							if(input_ConsumeFeedAfter17Wk.length() > 0)
							{
								feed2 = Float.parseFloat(input_ConsumeFeedAfter17Wk);
							}
							totalfeed = feed1 + feed2;
						
							String total;
							total = formatter1.format(totalfeed);
						
							txt_TotalFeedConsumed.setText(total);
						}
						else
						{
							txt_TotalFeedConsumed.setText("");
						}
					
						
						String line2 = input_ConsumeFeedAfter17Wk;	
						String rateline2 = edt_RatePerKgFeedAfter17Wk.getText().toString();
					
						// Filled when either the after-17-weeks consumption or its rate is
						// present. For example, 2000 at 28 gives "56000.00".
						if((line2.length() > 0) || (rateline2.length() > 0))
						{	
							float kgrate2, TotalFeedCost2;
							kgrate2 = TotalFeedCost2 = totalfeed = 0;
														
							if(line2.length() > 0)
							{
								totalfeed = Float.parseFloat(line2);
							}	
							if(rateline2.length() > 0)
							{
								kgrate2 = Float.parseFloat(rateline2);	
							}						
						
							TotalFeedCost2 = totalfeed * kgrate2;	
							String fc2;
							fc2 = formatter1.format(TotalFeedCost2);
						
							txt_FeedCostAfter17Wk.setText(fc2);
						}
						else
						{
							txt_FeedCostAfter17Wk.setText("");
						}
						
						// The up-to-17-weeks cost is taken from its view as last written, so this
						// total changes only through this watcher's own cost.
						String Amount1, Amount2, totalAmt;
						Amount1 = txt_FeedCostUpto17Wk.getText().toString();
						Amount2 = txt_FeedCostAfter17Wk.getText().toString();
					
						float a1, a2, tAmt;
						a1 = a2 = tAmt = 0;
					
						if(Amount1.length() > 0)
						{
							a1 = Float.parseFloat(Amount1);
						}
					
						if(Amount2.length() > 0)
						{
							a2 = Float.parseFloat(Amount2);
						}
					
						tAmt = a1 + a2;
						totalAmt = formatter1.format(tAmt);
						txt_TotalFeedCost.setText(totalAmt);
					
						NumberFormat formatter2 = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
						float amount;
						amount = feed1 = feed2 = totalfeed = 0;
						String amount1, fTotal;
						amount1 = txt_TotalFeedCost.getText().toString();
						fTotal = txt_TotalFeedConsumed.getText().toString();
					
						if(fTotal.length() > 0)
						{
							amount = Float.parseFloat(fTotal);
							if(amount1.length() > 0)
							{
								totalfeed = Float.parseFloat(amount1);
							}
						
							float avgKgFeedRate;
							avgKgFeedRate = 0;
							// A zero total consumption gives Infinity or NaN here without an
							// exception; the check below blanks the view in that case.
							avgKgFeedRate = totalfeed / amount;
						
							if(amount > 0)
							{
								String afeedrate = formatter2.format(avgKgFeedRate);
								txt_TotalAvgFeedRate.setText(afeedrate);
							}
							else
							{
								txt_TotalAvgFeedRate.setText("");
							}
						}
						else
						{
							txt_TotalAvgFeedRate.setText("");
						}			
						getCalculatedValue();
						}catch(NumberFormatException e){}
					}	
				}	
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}	
		});
		// A rate change recomputes only the cost for its own period, the total cost and the
		// average rate. It reads total consumption from its view and never rewrites it.
		edt_RatePerKgFeedUpto17Wk.addTextChangedListener(new TextWatcher(){
			
			public void afterTextChanged(Editable c) 
			{
				if(edt_RatePerKgFeedUpto17Wk.isFocused())
				{
					if(edt_RatePerKgFeedUpto17Wk.isInputMethodTarget()) 
					{
						try{
						float kgrate1, TotalFeedCost1;
						kgrate1  = TotalFeedCost1 = 0;
						float totalfeed;
						totalfeed = 0;
					
						String line1 = edt_ConsumeFeedUpto17Wk.getText().toString();
						String rateline1 = edt_RatePerKgFeedUpto17Wk.getText().toString();
					
						if((line1.length() > 0) || (rateline1.length() > 0))
						{	
							if(line1.length() > 0)
							{
								totalfeed = Float.parseFloat(line1);
							}
							if(rateline1.length() > 0)
							{
								kgrate1 = Float.parseFloat(rateline1);
							}	
							// A blank consumption or rate counts as 0. For example, 1000 at 30
							// gives "30000.00" through the shared two-decimal formatter.
							TotalFeedCost1 = totalfeed * kgrate1;
							String fc1;
							fc1 = formatter.format(TotalFeedCost1);
	
							txt_FeedCostUpto17Wk.setText(fc1);
						}
						else
						{
							txt_FeedCostUpto17Wk.setText("");
						}
					
						String Amount1, Amount2, totalAmt;
						Amount1 = txt_FeedCostUpto17Wk.getText().toString();
						Amount2 = txt_FeedCostAfter17Wk.getText().toString();
					
						float a1, a2, tAmt;
						a1 = a2 = tAmt = 0;
					
						if(Amount1.length() > 0)
						{
							a1 = Float.parseFloat(Amount1);
						}
					
						if(Amount2.length() > 0)
						{
							a2 = Float.parseFloat(Amount2);
						}
					
						tAmt = a1 + a2;
						totalAmt = formatter.format(tAmt);
						// Shown with two decimals here, while the feed-consumption watcher for the
						// same period shows three, so the number of decimals depends on which
						// field was edited last.
						txt_TotalFeedCost.setText(totalAmt);
					
						// For Average Kg Feed Rate Calculation
						NumberFormat formatter2 = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
						float amount;
						amount = totalfeed = 0;
						String amount1, fTotal;
						amount1 = txt_TotalFeedCost.getText().toString();
						fTotal = txt_TotalFeedConsumed.getText().toString();
					
						if(fTotal.length() > 0)
						{
							amount = Float.parseFloat(fTotal);
							if(amount1.length() > 0)
							{
								totalfeed = Float.parseFloat(amount1);
							}
						
							float avgKgFeedRate;
							avgKgFeedRate = 0;
							// Uses the total-consumption view as last set by a consumption
							// watcher. If that view is blank, the average is cleared instead of
							// computed.
							avgKgFeedRate = totalfeed / amount;
						
							if(amount > 0)
							{
								String afeedrate = formatter2.format(avgKgFeedRate);
								txt_TotalAvgFeedRate.setText(afeedrate);
							}
							else
							{
								txt_TotalAvgFeedRate.setText("");
							}
						}
						else
						{
							txt_TotalAvgFeedRate.setText("");
						}			
						
						getCalculatedValue();
						}catch(NumberFormatException e){}
					}	
				}	
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}	
		});
		// After-17-weeks counterpart of the watcher above: the cost for its own period first, then
		// the total and the average, all with two decimals.
		edt_RatePerKgFeedAfter17Wk.addTextChangedListener(new TextWatcher(){
			
			public void afterTextChanged(Editable c) 
			{
				if(edt_RatePerKgFeedAfter17Wk.isFocused())
				{
					if(edt_RatePerKgFeedAfter17Wk.isInputMethodTarget()) 
					{
						try{
						String line2 = edt_ConsumeFeedAfter17Wk.getText().toString();	
						String rateline2 = edt_RatePerKgFeedAfter17Wk.getText().toString();
					
						if((line2.length() > 0) || (rateline2.length() > 0))
						{	
							float kgrate2, TotalFeedCost2,totalfeed;
							kgrate2 = TotalFeedCost2 = totalfeed = 0;
														
							if(line2.length() > 0)
							{
								totalfeed = Float.parseFloat(line2);
							}	
							if(rateline2.length() > 0)
							{
								kgrate2 = Float.parseFloat(rateline2);	
							}						
						
							// For example, 2000 consumed at 28 gives 56000.0, shown as "56000.00".
							TotalFeedCost2 = totalfeed * kgrate2;	
							String fc2;
							fc2 = formatter.format(TotalFeedCost2);
						
							txt_FeedCostAfter17Wk.setText(fc2);
						}
						else
						{
							txt_FeedCostAfter17Wk.setText("");
						}
					
						String Amount1, Amount2, totalAmt;
						Amount1 = txt_FeedCostUpto17Wk.getText().toString();
						Amount2 = txt_FeedCostAfter17Wk.getText().toString();
					
						float a1, a2, tAmt;
						a1 = a2 = tAmt = 0;
					
						if(Amount1.length() > 0)
						{
							a1 = Float.parseFloat(Amount1);
						}
					
						if(Amount2.length() > 0)
						{
							a2 = Float.parseFloat(Amount2);
						}
					
						tAmt = a1 + a2;
						totalAmt = formatter.format(tAmt);
						txt_TotalFeedCost.setText(totalAmt);
					
						float amount, totalfeed;
						amount = totalfeed = 0;
						String amount1, fTotal;
						amount1 = txt_TotalFeedCost.getText().toString();
						fTotal = txt_TotalFeedConsumed.getText().toString();
					
						if(fTotal.length() > 0)
						{
							amount = Float.parseFloat(fTotal);
							if(amount1.length() > 0)
							{
								totalfeed = Float.parseFloat(amount1);
							}
						
							float avgKgFeedRate;
							avgKgFeedRate = 0;
							avgKgFeedRate = totalfeed / amount;
						
							if(amount > 0)
							{
								// Two decimals here too; for example, 86000.00 over 3000.000 shows
								// "28.67".
								String afeedrate = formatter.format(avgKgFeedRate);
								txt_TotalAvgFeedRate.setText(afeedrate);
							}
							else
							{
								txt_TotalAvgFeedRate.setText("");
							}
						}
						else
						{
							txt_TotalAvgFeedRate.setText("");
						}
						
						
						getCalculatedValue();
						}catch(NumberFormatException e){}
					}	
				}				
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}	
		});
		// Medicine costs are summed, with a blank side counting as 0. For example, 1500 and 2250.5
		// give "3750.50"; both blank clears the total.
		edt_MediCostUpto17Wk.addTextChangedListener(new TextWatcher(){
			
			   public void afterTextChanged(Editable c) 
				{
				
					if(edt_MediCostUpto17Wk.isFocused())
					{
						if(edt_MediCostUpto17Wk.isInputMethodTarget()) 
						{
							try{
							String MediCost1;
							String MediCost2;
							MediCost1 = edt_MediCostUpto17Wk.getText().toString();
							MediCost2 = edt_MediCostAfter17Wk.getText().toString();
					
							// The total is blanked only when both fields are empty; a single
							// filled side is shown as the total on its own.
							if((MediCost1.length() > 0) || (MediCost2.length() > 0))
							{	
								float medi1;
								float medi2;
								float sumMedi;
								medi1 = medi2 = sumMedi = 0;
								
								String ans;
						
								if(MediCost1.length() > 0)
								{
									medi1 = Float.parseFloat(MediCost1);
							
								}
							
								if(MediCost2.length() > 0)
								{
									medi2 = Float.parseFloat(MediCost2);
								}
							
								sumMedi = medi1 + medi2;
								ans = formatter.format(sumMedi);
								txt_TotalMediCost.setText(ans);
							}
							else
							{
								txt_TotalMediCost.setText("");
							}
							
							
							getCalculatedValue();							
							}catch(NumberFormatException e){}
						}
					}				
				}			
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				public void onTextChanged(CharSequence s, int start, int before, int count) {}	
			});
		
		// Same sum as the up-to-17-weeks medicine watcher, so editing either field gives the same
		// total.
		edt_MediCostAfter17Wk.addTextChangedListener(new TextWatcher(){
			
			   public void afterTextChanged(Editable c) 
				{
				
					if(edt_MediCostAfter17Wk.isFocused())
					{
						if(edt_MediCostAfter17Wk.isInputMethodTarget()) 
						{
							try{
							String MediCost1;
							String MediCost2;
							MediCost1 = edt_MediCostUpto17Wk.getText().toString();
							MediCost2 = edt_MediCostAfter17Wk.getText().toString();
					
							if((MediCost1.length() > 0) || (MediCost2.length() > 0))
							{	
								float medi1;
								float medi2;
								float sumMedi;
								medi1 = medi2 = sumMedi = 0;
								
								String ans;
						
								if(MediCost1.length() > 0)
								{
									medi1 = Float.parseFloat(MediCost1);
							
								}
							
								if(MediCost2.length() > 0)
								{
									medi2 = Float.parseFloat(MediCost2);
								}
							
								sumMedi = medi1 + medi2;
								ans = formatter.format(sumMedi);
								txt_TotalMediCost.setText(ans);
							}
							else
							{
								txt_TotalMediCost.setText("");
							}
							
							
							getCalculatedValue();							
							}catch(NumberFormatException e){}
						}
					}				
				}			
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				public void onTextChanged(CharSequence s, int start, int before, int count) {}	
			});
		
		// Admin costs are summed the same way as medicine: a blank side is 0, and both blank
		// clears the total. For example, 2000 and 3000 give "5000.00".
		edt_AdminUpto17Wk.addTextChangedListener(new TextWatcher(){
			
			   public void afterTextChanged(Editable c) 
				{
				
					if(edt_AdminUpto17Wk.isFocused())
					{
						if(edt_AdminUpto17Wk.isInputMethodTarget()) 
						{
							try{
							String Admin1;
							String Admin2;
							Admin1 = edt_AdminUpto17Wk.getText().toString();
							Admin2 = edt_AdminAfter17Wk.getText().toString();
					
							float a1, a2, aTotal;
							a1 = a2 = aTotal = 0;
							String ans;
							if((Admin1.length() > 0) || (Admin2.length() > 0))
							{		
								if(Admin1.length() > 0)
								{
									a1 = Float.parseFloat(Admin1);							
								}
							
								if(Admin2.length() > 0)
								{
									a2 = Float.parseFloat(Admin2);
								}
							
								aTotal = a1 + a2;
								ans = formatter.format(aTotal);
								txt_TotalAdminCost.setText(ans);
							}
							else
							{
								txt_TotalAdminCost.setText("");
							}
							
							getCalculatedValue();							
							}catch(NumberFormatException e){}
						}
					}				
				}			
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				public void onTextChanged(CharSequence s, int start, int before, int count) {}	
			});
		
		// Same sum as the up-to-17-weeks admin watcher, triggered from the after-17-weeks field.
		edt_AdminAfter17Wk.addTextChangedListener(new TextWatcher(){
			
			   public void afterTextChanged(Editable c) 
				{
				
					if(edt_AdminAfter17Wk.isFocused())
					{
						if(edt_AdminAfter17Wk.isInputMethodTarget()) 
						{
							try{
							String Admin1;
							String Admin2;
							Admin1 = edt_AdminUpto17Wk.getText().toString();
							Admin2 = edt_AdminAfter17Wk.getText().toString();
					
							float a1, a2, aTotal;
							a1 = a2 = aTotal = 0;
							String ans;
							if((Admin1.length() > 0) || (Admin2.length() > 0))
							{		
								if(Admin1.length() > 0)
								{
									a1 = Float.parseFloat(Admin1);							
								}
							
								if(Admin2.length() > 0)
								{
									a2 = Float.parseFloat(Admin2);
								}
							
								aTotal = a1 + a2;
								ans = formatter.format(aTotal);
								txt_TotalAdminCost.setText(ans);
							}
							else
							{
								txt_TotalAdminCost.setText("");
							}
							
							getCalculatedValue();							
							}catch(NumberFormatException e){}
						}
					}				
				}			
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				public void onTextChanged(CharSequence s, int start, int before, int count) {}	
			});
		
		// Eggs affect only the per-egg figures, which exist only in preferences, so this watcher
		// goes straight to getCalculatedValue.
		edt_TotalEggsProduction.addTextChangedListener(new TextWatcher(){
			
			   public void afterTextChanged(Editable c) 
				{
					if(edt_TotalEggsProduction.isFocused())
					{
						if(edt_TotalEggsProduction.isInputMethodTarget()) 
						{				
							getCalculatedValue();
						}
					}
				}
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				public void onTextChanged(CharSequence s, int start, int before, int count) {}	
			});
	}
	
	/**
	 * Rebuilds every saved figure from the current view text. Blank inputs become zero, and each
	 * result falls back to a zero string when its divisor or result is not positive. f gives two
	 * decimals, h whole numbers and p three decimals. Puts are committed in several batches, so an
	 * exception partway leaves the earlier keys updated and the later ones with their old values.
	 */
	public void getCalculatedValue()
	{
		// Opened on each call, so every calculation writes through a fresh editor.
		myprefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
	    SharedPreferences.Editor prefsEditor = myprefs.edit();
	    
	    NumberFormat f = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
	    NumberFormat h = new DecimalFormat("#0", DecimalFormatSymbols.getInstance(Locale.US));
	    NumberFormat p = new DecimalFormat("#0.000", DecimalFormatSymbols.getInstance(Locale.US));
	    
	    try
	    {
	    	String input_TotalPlaceChicks = edt_PlacedChicks.getText().toString();
	    	String input_PerChicksRate = edt_RatePerChick.getText().toString();
	    	String input_PlaceAmount = txt_ChicksPlaceAmount.getText().toString();
	    
	    	String Input_FeedConsume_Upto17Wk = edt_ConsumeFeedUpto17Wk.getText().toString();
	    	String Input_FeedConsume_After17Wk = edt_ConsumeFeedAfter17Wk.getText().toString();
	    	String input_TotalFeedConsumption = txt_TotalFeedConsumed.getText().toString();
	    
	    	String Input_KgFeedRate_Upto17Wk = edt_RatePerKgFeedUpto17Wk.getText().toString();
	    	String Input_KgFeedRate_After17Wk = edt_RatePerKgFeedAfter17Wk.getText().toString();
	    	String input_TotalFeedRate = txt_TotalAvgFeedRate.getText().toString();
	    
	    	String Input_FeedCost_Upto17Wk = txt_FeedCostUpto17Wk.getText().toString();
	    	String Input_FeedCost_After17Wk = txt_FeedCostAfter17Wk.getText().toString();
	    	String input_TotalFeedCost = txt_TotalFeedCost.getText().toString();
	    
	    	String Input_Mortality_Upto17Wk = edt_MortalityUpto17Wk.getText().toString();
	    	String Input_Mortality_After17Wk = edt_MortalityAfter17Wk.getText().toString();
	    	String input_TotalMortality = txt_TotalMortality.getText().toString();
	    
	    	String Input_MediCost_Upto17Wk = edt_MediCostUpto17Wk.getText().toString();
	    	String Input_MediCost_After17Wk = edt_MediCostAfter17Wk.getText().toString();
	    	String input_TotalMediCost = txt_TotalMediCost.getText().toString();
	    
	    	String Input_AdminCost_Upto17Wk = edt_AdminUpto17Wk.getText().toString();
	    	String Input_AdminCost_After17Wk = edt_AdminAfter17Wk.getText().toString();
	    	String input_TotalAdminCost = txt_TotalAdminCost.getText().toString();
	    
	    	String input_TotalSoldBirds = txt_TotalSoldBirds.getText().toString();
	    
	    	String input_TotalEggs = edt_TotalEggsProduction.getText().toString();
	    
	    	float INTTotalPlaceChicks = 0;
	    	if(input_TotalPlaceChicks.length() > 0)
	    	{
	    		// Parsed as float here, unlike the int parse in the watchers. The next-page row
	    		// follows the field's emptiness, not its value.
	    		INTTotalPlaceChicks = Float.parseFloat(input_TotalPlaceChicks);
	    		tr_NextPage.setVisibility(View.VISIBLE);
	    	}
	    	else
	    	{
	    		tr_NextPage.setVisibility(View.GONE);
	    	}
	    	// Whole-number output with the default half-even rounding; for example, 1000 gives
	    	// "1000".
	    	String Total = h.format(INTTotalPlaceChicks);
	    	prefsEditor.putString("PlacedChicks", Total);
	    	prefsEditor.commit();
	    
	    	float INTTotalFeedConsumption = 0;
	    	if(input_TotalFeedConsumption.length() > 0)
	    	{
	    		// Re-formats the view's text to three decimals, whichever format the watcher used;
	    		// for example, "4600.50" is stored as "4600.500".
	    		INTTotalFeedConsumption = Float.parseFloat(input_TotalFeedConsumption);
	    		String TotalFeedConsume = p.format(INTTotalFeedConsumption);
	    		prefsEditor.putString("TotalFeedConsume", TotalFeedConsume);
	    	}
	    	else
	    	{
	    		String TotalFeedConsume = "0.000";
	    		prefsEditor.putString("TotalFeedConsume", TotalFeedConsume);
	    		INTTotalFeedConsumption = 0;
	    	}
	    	prefsEditor.commit();
	    
	    	// birds reaching the laying stage: placed chicks minus mortality up to 17 weeks
	    	float INTBirdsAtLaying = INTTotalPlaceChicks
	    			- (Input_Mortality_Upto17Wk.length() > 0 ? Float.parseFloat(Input_Mortality_Upto17Wk) : 0);
	    	String BirdsLaying;
	    	// Mortality equal to or above the placed count stores "0", not a negative count.
	    	if(INTBirdsAtLaying > 0)
	    	{
	    		BirdsLaying = h.format(INTBirdsAtLaying);
	    		prefsEditor.putString("BirdsAtLaying", BirdsLaying);
	    	}
	    	else
	    	{
	    		prefsEditor.putString("BirdsAtLaying", "0");
	    	}
	    	prefsEditor.commit();
	    
	    	float INTSoldBirds = 0;
	    	// Taken from the sold-birds view; a blank view stores "0".
	    	if(input_TotalSoldBirds.length() > 0)
	    	{
	    		INTSoldBirds = Float.parseFloat(input_TotalSoldBirds);
	    	}
		
	    	String SoldBirds;
	    	SoldBirds = h.format(INTSoldBirds);
	    	prefsEditor.putString("TotalSoldBirds", SoldBirds + "");
	    	prefsEditor.commit();
	    
	    	// Livability needs a positive placed count; otherwise both percentages are stored as
	    	// "0.00".
	    	if(INTTotalPlaceChicks > 0)
	    	{
	    		float LivInt_17Wk, LivOutInt_17Wk;
	    		LivInt_17Wk = LivOutInt_17Wk = 0;
	    		String Liv_17Wk;
	    	
	    		// For example, 970 birds at laying from 1000 placed gives 0.97, stored as "97.00".
	    		LivInt_17Wk = INTBirdsAtLaying/INTTotalPlaceChicks;
	    		Liv_17Wk = f.format(LivInt_17Wk*100);
		    
	    		if(LivInt_17Wk*100 > 0)
	    			prefsEditor.putString("LivabilityPerUpto17Wk", Liv_17Wk);
	    		else
	    			prefsEditor.putString("LivabilityPerUpto17Wk", "0.00");
	    	
	    		prefsEditor.commit();
			
	    		float TotalMortality = input_TotalMortality.length() > 0 ? Float.parseFloat(input_TotalMortality) : 0;
	    	
	    		// For example, (1000 − 50) / 970 gives 0.97938, stored as "97.94". An empty
	    		// total-mortality view counts as 0.
	    		LivOutInt_17Wk = INTBirdsAtLaying > 0 ? (INTTotalPlaceChicks - TotalMortality)/INTBirdsAtLaying : 0;
	    		String LivOut_17Wk = f.format(LivOutInt_17Wk*100);
	    	
	    		if(LivOutInt_17Wk*100 > 0)
	    			prefsEditor.putString("LivabilityPerAfter17Wk", LivOut_17Wk);
	    		else
	    			prefsEditor.putString("LivabilityPerAfter17Wk", "0.00");
	    	
	    		prefsEditor.commit();
	    	}
	    	else
	    	{
	    		prefsEditor.putString("LivabilityPerUpto17Wk", "0.00");
	    		prefsEditor.putString("LivabilityPerAfter17Wk", "0.00");
	    		prefsEditor.commit();
	    	}
	    	// Reads back the livability strings committed just above, so those commits must stay
	    	// before these reads.
	    	SharedPreferences sharedPreferences1 = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
	  
	    	// For example, 100 − 97.00 stores "3.00". With no placed chicks both livabilities are
	    	// "0.00", so both mortality percentages come out as "100.00".
	    	float MorPerUpto17Wk = 100 - Float.parseFloat(sharedPreferences1.getString("LivabilityPerUpto17Wk", ""));
	    
	    	if(MorPerUpto17Wk > 0)
	    		prefsEditor.putString("MortalityPerUpto17Wk", f.format(MorPerUpto17Wk));
	    	else
	    		prefsEditor.putString("MortalityPerUpto17Wk", "0.00");
	    
	    	prefsEditor.commit();
	    
	    	// For example, 100 − 97.94 stores "2.06".
	    	float MorPerAfter17Wk =  100 - Float.parseFloat(sharedPreferences1.getString("LivabilityPerAfter17Wk", ""));
	    
	    	if(MorPerAfter17Wk > 0)
	    		prefsEditor.putString("MortalityPerAfter17Wk", f.format(MorPerAfter17Wk));
	    	else
	    		prefsEditor.putString("MortalityPerAfter17Wk", "0.00");
	    
	    	prefsEditor.commit();
	    
	    	float TotalEggs = 0;
	    	if(input_TotalEggs.length() > 0)
	    	{
	    		TotalEggs = Float.parseFloat(input_TotalEggs);
	    	}
	    	// Eggs are stored as a whole number; a blank field stores "0".
	    	String TotalEggsProduction = h.format(TotalEggs);
	    	prefsEditor.putString("TotalEggsProduction", TotalEggsProduction);
	    	prefsEditor.commit();
	    
	    	float eggs;
	    	// Eggs per bird at laying. For example, 300000 eggs over 970 birds gives 309.28,
	    	// stored as "309".
	    	eggs = INTBirdsAtLaying > 0 ? TotalEggs/INTBirdsAtLaying : 0;
	    
	    	if(eggs > 0)
	    	{
	    		prefsEditor.putString("HenHouse", h.format(eggs));
	    	}
	    	else
	    	{
	    		prefsEditor.putString("HenHouse", "0");
	    	}
	    	float FeedRate;
	    	FeedRate = 0;
	    	prefsEditor.commit();
		
	    	// Total consumption over total eggs. For example, 3000 over 300000 gives 0.01, stored
	    	// as "0.010". No eggs stores "0.000".
	    	FeedRate = TotalEggs > 0 ? INTTotalFeedConsumption / TotalEggs : 0;
	    	String FeedPerEgg = p.format(FeedRate);
	    	if(FeedRate>0)
	    	{
	    		prefsEditor.putString("FeedPerEgg",FeedPerEgg);
	    	}
	    	else
	    	{
	    		prefsEditor.putString("FeedPerEgg", "0.000");
	    	}
	    	prefsEditor.commit();
	    
	    //Cost per Egg Calculation
	    
	    	float PlaceAmount=0,AdminAmount=0,MediAmount=0,TotalFeedCost=0;
	    
	    	// The four cost totals are read from the derived views, not the raw inputs; a blank
	    	// view counts as 0.
	    	if(input_PlaceAmount.length() > 0)
	    		PlaceAmount=Float.parseFloat(input_PlaceAmount);
	    
	    	if(input_TotalAdminCost.length() > 0)
	    		AdminAmount=Float.parseFloat(input_TotalAdminCost);
	    
	    	if(input_TotalMediCost.length() > 0)
	    		MediAmount=Float.parseFloat(input_TotalMediCost);
	    
	    	if(input_TotalFeedCost.length() > 0)
	    		TotalFeedCost=Float.parseFloat(input_TotalFeedCost);
	    	
	    	if(TotalEggs > 0)
	    	{
	    		// All cost totals over eggs. For example, (25500 + 5000 + 3750.5 + 86000) / 300000
	    		// gives 0.40083, stored as "0.40".
	    		float ans=(PlaceAmount+AdminAmount+MediAmount+TotalFeedCost)/TotalEggs;
	    		String ans1 = f.format(ans);
	    		if(ans > 0)
	    			prefsEditor.putString("ProdCostPerEgg",ans1);
	    		else
	    			prefsEditor.putString("ProdCostPerEgg", "0.00");
	    	}
	    	else
	    	{
			   prefsEditor.putString("ProdCostPerEgg", "0.00");
	    	}
	    	prefsEditor.commit();
	    	
	    	// Growing cost uses only the up-to-17-weeks feed, admin and medicine costs plus the
	    	// placement amount, divided by placed chicks. For example, (30000 + 2000 + 1500 +
	    	// 25500) / 1000 stores "59.00".
	    	if(INTTotalPlaceChicks > 0)
			{
				float FeedCostUpTo17Wk=0,AdminCostUpTo17Wk=0,MediCostUpTo17Wk=0,TotalGrowPlaceAmount=0;		
				
				if(Input_FeedCost_Upto17Wk.length() > 0)
					FeedCostUpTo17Wk=Float.parseFloat(Input_FeedCost_Upto17Wk);
				if(Input_AdminCost_Upto17Wk.length() > 0)
					AdminCostUpTo17Wk=Float.parseFloat(Input_AdminCost_Upto17Wk);
				if(Input_MediCost_Upto17Wk.length() > 0)
					MediCostUpTo17Wk=Float.parseFloat(Input_MediCost_Upto17Wk);
				
				TotalGrowPlaceAmount=FeedCostUpTo17Wk+AdminCostUpTo17Wk+MediCostUpTo17Wk+PlaceAmount;
				
				float Growans=TotalGrowPlaceAmount/INTTotalPlaceChicks;
				String Growans1 = f.format(Growans);
				if(Growans > 0)
					prefsEditor.putString("GrowingCostPerBird",Growans1);
				else
					prefsEditor.putString("GrowingCostPerBird", "0.00");
			}
			else
			{
				prefsEditor.putString("GrowingCostPerBird", "0.00");
			}
			// Commits the growing cost before the per-bird and raw-value puts that follow.
			prefsEditor.commit();
			
			//For Over All Cost Calculation
			if(INTBirdsAtLaying > 0)
			{
				float TotalCost=0;
				
				// For example, a total of 120250.5 over 970 birds at laying gives 123.9696, stored
				// as "123.97".
				TotalCost=AdminAmount+MediAmount+TotalFeedCost+PlaceAmount;
				// The whole-flock cost is divided by birds at laying (INTBirdsAtLaying), not by
				// placed chicks. Zero or fewer birds stores "0.00".
				float CostAns=TotalCost/INTBirdsAtLaying;
				String CostAns1 = f.format(CostAns);
				if(CostAns > 0)
					prefsEditor.putString("PerBirdCost",CostAns1);
				else
					prefsEditor.putString("PerBirdCost", "0.00");
			}
			else
			{
				prefsEditor.putString("PerBirdCost", "0.00");
			}
			//Final We Save All object value in preference file
			if(input_PerChicksRate.length() > 0)
				prefsEditor.putString("RatePerChick", input_PerChicksRate);
			else
				prefsEditor.putString("RatePerChick", "0.00");
			// The placement amount comes from its view, which the watchers already format with two
			// decimals.
			if(input_PlaceAmount.length() > 0)
				prefsEditor.putString("PlacementAmount", input_PlaceAmount);
			else
				prefsEditor.putString("PlacementAmount", "0.00");
		
			// Feed consumption falls back to three decimals, matching the "0.000" used for the
			// total.
			if(Input_FeedConsume_Upto17Wk.length() > 0)
				prefsEditor.putString("FeedConsumeUpto17Wk", Input_FeedConsume_Upto17Wk);
			else
				prefsEditor.putString("FeedConsumeUpto17Wk", "0.000");
			if(Input_FeedConsume_After17Wk.length() > 0)
				prefsEditor.putString("FeedConsumeAfter17Wk", Input_FeedConsume_After17Wk);
			else
				prefsEditor.putString("FeedConsumeAfter17Wk", "0.000");
		
			if(Input_KgFeedRate_Upto17Wk.length() > 0)
				prefsEditor.putString("AvgFeedRateUpto17Wk", Input_KgFeedRate_Upto17Wk);
			else
				prefsEditor.putString("AvgFeedRateUpto17Wk", "0.00");
			if(Input_KgFeedRate_After17Wk.length() > 0)
				prefsEditor.putString("AvgFeedRateAfter17Wk", Input_KgFeedRate_After17Wk);
			else
				prefsEditor.putString("AvgFeedRateAfter17Wk", "0.00");
		
			// Recomputed as total feed cost over total consumption, not copied from the
			// average-rate view. For example, 86000 over 3000 stores "28.67".
			if(INTTotalFeedConsumption > 0)
				prefsEditor.putString("TotalFeedRate", f.format(TotalFeedCost/INTTotalFeedConsumption));
			else
				prefsEditor.putString("TotalFeedRate", "0.00");
			if(Input_FeedCost_Upto17Wk.length() > 0)
				prefsEditor.putString("FeedCostUpto17Wk", Input_FeedCost_Upto17Wk);
			else
				prefsEditor.putString("FeedCostUpto17Wk", "0.00");
			if(Input_FeedCost_After17Wk.length() > 0)
				prefsEditor.putString("FeedCostAfter17Wk", Input_FeedCost_After17Wk);
			else
				prefsEditor.putString("FeedCostAfter17Wk", "0.00");
		
			if(input_TotalFeedCost.length() > 0)
				prefsEditor.putString("TotalFeedCost", input_TotalFeedCost);
			else
				prefsEditor.putString("TotalFeedCost", "0.00");
		
			// Mortality counts fall back to a whole "0", like the other counts.
			if(Input_Mortality_Upto17Wk.length() > 0)
				prefsEditor.putString("MortalityUpto17Wk", Input_Mortality_Upto17Wk);
			else
				prefsEditor.putString("MortalityUpto17Wk", "0");
			if(Input_Mortality_After17Wk.length() > 0)
				prefsEditor.putString("MortalityAfter17Wk", Input_Mortality_After17Wk);
			else
				prefsEditor.putString("MortalityAfter17Wk", "0");
			if(input_TotalMortality.length() > 0)
				prefsEditor.putString("TotalMortality", input_TotalMortality);
			else
				prefsEditor.putString("TotalMortality", "0");
		
			if(Input_MediCost_Upto17Wk.length() > 0)
				prefsEditor.putString("MediCostUpto17Wk", Input_MediCost_Upto17Wk);
			else
				prefsEditor.putString("MediCostUpto17Wk", "0.00");
			if(Input_MediCost_After17Wk.length() > 0)
				prefsEditor.putString("MediCostAfter17Wk", Input_MediCost_After17Wk);
			else
				prefsEditor.putString("MediCostAfter17Wk", "0.00");
			if(input_TotalMediCost.length() > 0)
				prefsEditor.putString("TotalMediCost", input_TotalMediCost);
			else
				prefsEditor.putString("TotalMediCost", "0.00");
		
			if(Input_AdminCost_Upto17Wk.length() > 0)
				prefsEditor.putString("AdminCostUpto17Wk", Input_AdminCost_Upto17Wk);
			else
				prefsEditor.putString("AdminCostUpto17Wk", "0.00");
			if(Input_AdminCost_After17Wk.length() > 0)
				prefsEditor.putString("AdminCostAfter17Wk", Input_AdminCost_After17Wk);
			else
				prefsEditor.putString("AdminCostAfter17Wk", "0.00");
			if(input_TotalAdminCost.length() > 0)
				prefsEditor.putString("TotalAdminCost", input_TotalAdminCost);
			else
				prefsEditor.putString("TotalAdminCost", "0.00");
	    }
	    catch (Exception e) {
	    	// Any exception, such as a NumberFormatException from a field that holds only "." or
	    	// "-", shows its message. The keys not yet reached keep the values saved by the
	    	// previous call.
	    	Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	    // Runs on both paths. It is the only commit for the per-bird cost and all the raw-value
	    // puts, and after a failure it saves whatever was put before the exception.
	    prefsEditor.commit();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * After the default back handling finishes this screen, ChooseBusiness is started with an
	 * AppClose extra of "Close". CLEAR_TOP brings an existing ChooseBusiness instance forward and
	 * closes the activities above it.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		Intent intent = new Intent(this, ChooseBusiness.class);
		Bundle b = new Bundle();
		// The extra is set before the flags and the start, so ChooseBusiness receives it in its
		// starting intent.
		b.putString("AppClose", "Close"); 
		intent.putExtras(b);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(intent);
	}
}
