/*
 * Collects the inputs for one broiler flock (placed chicks and their rate, feed for three phases,
 * total medicine and admin cost, and a growable table of sale rows) and turns them into figures
 * shown on screen and saved as strings in the PEOPLE_PREFERENCES file. Each input EditText carries
 * a TextWatcher that, while the user types in it, refreshes the derived cells beside it and then
 * calls getCalculatedValue, which re-reads every field, totals the sale rows, checks sold birds
 * against placed chicks and writes the results. The sale table keeps four parallel EditText lists
 * and two icon arrays, all indexed by data-row position, which addFirstRow, addDynamicRow and the
 * remove handler must keep in step. onCreate must read width and fontCode before addFirstRow runs,
 * and the row that opens CommercialBroiler_Output appears only after a complete save.
 */
package com.ex.poultrycalc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.ex.feedformula.GridActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Screen for the flock inputs; every figure is recomputed from the visible fields on each edit
 * rather than kept in running totals, so the views themselves are the state.
 */
public class CommercialBroiler_Input extends Activity {
	
	/**
	 * Sale summary rows start hidden and are shown by getCalculatedValue once sale rows exist and
	 * the sold count passes its check; tr_SaleDetailDynamic holds the row most recently built by
	 * addDynamicRow.
	 */
	TableRow tr_SaleDetailsHeading,tr_SaleDetailsHeading1,tr_DaleDetails,tr_NextPage,tr_SaleDetailDynamic;
	TextView txt_NextPage,txt_TotalSoldWeightLable,txt_TotalSoldBirdsLable,txt_TotalSoldWeight,txt_TotalSoldBirds,txt_ChicksPlaceAmount;
	EditText edt_PlacedChicks,edt_RatePerChick;
	TableLayout tl_BirdsAgeQty;
	/**
	 * Four parallel lists: position i in each list is the same sale row, so every row adds one
	 * entry to each and removal takes the same index from all four; getCalculatedValue reads them
	 * pairwise and relies on equal sizes.
	 */
	private List<EditText> Edt_BirdAgeList = new ArrayList<EditText>();
	private List<EditText> Edt_BirdQtyList = new ArrayList<EditText>();
	private List<EditText> Edt_BirdWeightList = new ArrayList<EditText>();
	private List<EditText> Edt_RatePerKgList = new ArrayList<EditText>();
	/**
	 * Add and remove icons are stored at the data row's position (0 for the first data row, 1 for
	 * the next), which is how a click handler finds the previous row's icons to restore.
	 */
	ImageView Img_Help,img_AddRow[]=new ImageView[1000],img_RemoveRow[]=new ImageView[1000];
	SharedPreferences sharedPreferences,myprefs;
	/**
	 * Preferences file that getCalculatedValue writes every result key into and reads back from
	 * for the figures built on earlier results.
	 */
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	/**
	 * Screen width in pixels, used to size the input cells as fractions of the screen.
	 */
	int width,heightOfInput;
	/**
	 * Text-size code read from a layout TextView; the row builders compare it against "s", "n" and
	 * "l".
	 */
	String fontCode,url;
	/**
	 * The single dialog built by alert, kept so alert can tell whether one is already on screen.
	 */
	Dialog myDialog1;
	Button btn_Update,btn_Feedback,btn_Report;
	/**
	 * Derived feed, medicine, admin and sale-rate cells; their text is parsed again by
	 * getCalculatedValue, so they must only ever hold a number or be blank.
	 */
	TextView txt_TotalFeedAmountPrestarter,txt_TotalFeedAmountStarter,txt_TotalFeedAmountFinisher,txt_TotalFeedAmount,txt_TotRatePerKgFeed,txt_TotConsumeFeed,txt_MediCostPerBird,txt_AdminCostPerBird,
	                                                                  txt_AvgRatePerKgUnit,txt_AvgRatePerKgValue;
	/**
	 * Feed quantity and rate fields for the three phases, plus the medicine and admin totals.
	 */
	EditText edt_TotConsumeFeedPrestarter,edt_RatePerKgFeedPrestarter,edt_TotConsumeFeedStarter,edt_RatePerKgFeedStarter,edt_TotConsumeFeedFinisher,edt_RatePerKgFeedFinisher,
	         edt_TotalMedicineCost,edt_TotalAdminCost;
	
	/**
	 * Finds the layout views, sizes them against the screen width, builds the first sale row and
	 * attaches the watchers; width and fontCode are set before addFirstRow because that method
	 * sizes and styles its cells from them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commertial_broiler_input);
		Img_Help=(ImageView)findViewById(R.id.img_help);
		// Img_Help must already be found, because helpQuickReference attaches its click handler to
		// it.
		helpQuickReference();
		
		// Width is read once here; only the first row's age watcher reads it again later.
		Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		width = display.getWidth();
				
		tr_SaleDetailsHeading = (TableRow) findViewById(R.id.tr_CommertialBroilerInput_SaleDetailsHeading);
		tr_SaleDetailsHeading1 = (TableRow) findViewById(R.id.tr_CommertialBroilerInput_SaleDetailsHeading1);
		tr_DaleDetails = (TableRow) findViewById(R.id.tr_CommertialBroilerInput_SaleDetails);
		// Hidden until getCalculatedValue finds sale rows and a valid placement count.
		tr_SaleDetailsHeading.setVisibility(View.GONE);
		tr_SaleDetailsHeading1.setVisibility(View.GONE);
		tr_DaleDetails.setVisibility(View.GONE);
		tr_NextPage= (TableRow) findViewById(R.id.tr_CommertialBroilerInput_NextPage);
		// Hidden until getCalculatedValue reaches the end of its save branch, so the next screen
		// cannot be opened with a failed or partial save.
		tr_NextPage.setVisibility(View.GONE);
		txt_NextPage = (TextView) findViewById(R.id.txt_CommertialBroilerInput_NextPage);
		// Opens the output screen with no extras attached; FLAG_ACTIVITY_CLEAR_TOP brings an
		// existing instance forward and closes any activities above it.
		txt_NextPage.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) 
			{
				Intent m = new Intent();
		        m.setClass(getBaseContext(), CommercialBroiler_Output.class);
		        m.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	startActivity(m);
			}
		});
		
		
		TextView txt_fontCode=(TextView)findViewById(R.id.txt_CommertialBroilerInput_fontsize);
		// Must be read before addFirstRow at the end of onCreate, which uses it to pick text
		// sizes.
		fontCode= txt_fontCode.getText().toString();
		
		// Table holding the heading row followed by the sale rows; its child count gives each new
		// row its position and bill number.
		tl_BirdsAgeQty= (TableLayout) findViewById(R.id.tl_CommertialBroilerInput_birdsAgeQty);
		txt_TotalSoldWeight = (TextView) findViewById(R.id.txt_CommertialBroilerInput_TootalSoldWeight);
		txt_TotalSoldBirds = (TextView) findViewById(R.id.txt_CommertialBroilerInput_TootalSoldBirds);
		
		
//                        Layout for Placement Cost
		
		edt_PlacedChicks = (EditText) findViewById(R.id.edt_CommertialBroilerInput_PlacedChicks);
		edt_RatePerChick = (EditText) findViewById(R.id.edt_CommertialBroilerInput_RatePerChicks);
		txt_ChicksPlaceAmount = (TextView) findViewById(R.id.txt_CommertialBroilerInput_PlaceAmount);
		// Placement quantity, rate and amount share the row in three equal cells, for example 240
		// px each on a 720 px screen.
		edt_PlacedChicks.setWidth(width/3);
		edt_RatePerChick.setWidth(width/3);
		txt_ChicksPlaceAmount.setWidth(width/3);
		
//                     Layout for Feed Calculator
		
		edt_TotConsumeFeedPrestarter = (EditText) findViewById(R.id.edt_CommertialBroilerInput_TotalConsumeFeedPrestarter);
		edt_RatePerKgFeedPrestarter = (EditText) findViewById(R.id.edt_CommertialBroilerInput_RatePerKgFeedPrestarter);
		txt_TotalFeedAmountPrestarter                 = (TextView) findViewById(R.id.txt_CommertialBroilerInput_FeedAmountPrestarter);
		// Feed rows follow the same three-column split: quantity consumed, rate per kg, amount.
		edt_TotConsumeFeedPrestarter.setWidth(width/3);
		edt_RatePerKgFeedPrestarter.setWidth(width/3);
		txt_TotalFeedAmountPrestarter.setWidth(width/3);
		
		edt_TotConsumeFeedStarter = (EditText) findViewById(R.id.edt_CommertialBroilerInput_TotalConsumeFeedStarter);
		edt_RatePerKgFeedStarter = (EditText) findViewById(R.id.edt_CommertialBroilerInput_RatePerKgFeedStarter);
		txt_TotalFeedAmountStarter                 = (TextView) findViewById(R.id.txt_CommertialBroilerInput_FeedAmountStarter);
		edt_TotConsumeFeedStarter.setWidth(width/3);
		edt_RatePerKgFeedStarter.setWidth(width/3);
		txt_TotalFeedAmountStarter.setWidth(width/3);
		
		edt_TotConsumeFeedFinisher = (EditText) findViewById(R.id.edt_CommertialBroilerInput_TotalConsumeFeedFinisher);
		edt_RatePerKgFeedFinisher = (EditText) findViewById(R.id.edt_CommertialBroilerInput_RatePerKgFeedFinisher);
		txt_TotalFeedAmountFinisher                 = (TextView) findViewById(R.id.txt_CommertialBroilerInput_FeedAmountFinisher);
		edt_TotConsumeFeedFinisher.setWidth(width/3);
		edt_RatePerKgFeedFinisher.setWidth(width/3);
		txt_TotalFeedAmountFinisher.setWidth(width/3);
		
		// Total row for the feed block: summed quantity, weighted average rate and summed amount,
		// all filled by the feed watchers.
		txt_TotConsumeFeed = (TextView) findViewById(R.id.txt_CommertialBroilerInput_TotalConsumeFeed);
		txt_TotRatePerKgFeed                 = (TextView) findViewById(R.id.txt_CommertialBroilerInput_RatePerKgFeed);
		txt_TotalFeedAmount                 = (TextView) findViewById(R.id.txt_CommertialBroilerInput_FeedAmount);
		txt_TotConsumeFeed.setWidth(width/3);
		txt_TotRatePerKgFeed.setWidth(width/3);
		txt_TotalFeedAmount.setWidth(width/3);
		
//                        Layout for Medicine Cost

		txt_MediCostPerBird = (TextView) findViewById(R.id.txt_CommertialBroilerInput_PerBirdMediCost);
		// The per-bird cell starts on a plain background color; the watchers swap in the cell
		// drawable while a value is shown and return to this color when it is cleared.
		txt_MediCostPerBird.setBackgroundColor(Color.parseColor("#66CCFF"));
		edt_TotalMedicineCost = (EditText) findViewById(R.id.edt_CommertialBroilerInput_TotalMedicineCost);
		// Per-bird value and total medicine cost split the row into two halves.
		txt_MediCostPerBird.setWidth(width/2);
		edt_TotalMedicineCost.setWidth(width/2);
		
//                     Layout for Admin Cost

		txt_AdminCostPerBird = (TextView) findViewById(R.id.txt_CommertialBroilerInput_PerBirdAdminCost);
		// Same background scheme as the medicine cell, toggled by the placed-chicks and admin
		// watchers.
		txt_AdminCostPerBird.setBackgroundColor(Color.parseColor("#66CCFF"));
		edt_TotalAdminCost = (EditText) findViewById(R.id.edt_CommertialBroilerInput_TotalAdminCost);
		txt_AdminCostPerBird.setWidth(width/2);
		edt_TotalAdminCost.setWidth(width/2);
		
//                     Layout for Avg Rate Per Kg Calculator

		txt_AvgRatePerKgValue = (TextView) findViewById(R.id.txt_CommertialBroilerInput_AvgRatePerKg);
		
        // addFirstRow clears the table and adds the heading row and one data row; addInputListener
        // comes after every field above has been found, because its watchers read them all.
        addFirstRow();
		addInputListener();
	}   
	
//	Show Help Content
	
	public void helpQuickReference(){
	// Tapping the help icon copies the bundled PDF and hands it to a viewer.
	Img_Help.setOnClickListener(new OnClickListener(){
		@Override
		public void onClick(View arg0) 
		{
			readPdf(); 
		}
	});
	
	}
    
    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the count actually read so
     * the last short chunk adds no padding; neither stream is closed here, which is left to the
     * caller.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException 
    {
    	byte[] buffer = new byte[1024];
    	int read;
    	while((read = in.read(buffer)) != -1){
    		out.write(buffer, 0, read);
    	}
    }
    
    /**
     * Copies the BroilerInput.pdf asset into the app's private files folder on every call and
     * opens that copy with a VIEW intent through a content URI; any failure, from a missing asset
     * to no app that handles PDFs, ends in the toast below.
     */
    private void readPdf(){
        AssetManager assetManager=getAssets();
        InputStream in=null;
        OutputStream out = null;
        // Only the file's name is used from this object; the URI below builds the same path again
        // from getFilesDir.
        File file = new File(getFilesDir(), "BroilerInput.pdf");
        try
        {
        	 in = assetManager.open("BroilerInput.pdf"); 
        	 // openFileOutput resolves the name inside getFilesDir, the same folder used for the
        	 // URI, and MODE_PRIVATE replaces any earlier copy instead of appending to it.
        	 out =  openFileOutput(file.getName(), MODE_PRIVATE);
        	 copyFile(in, out);
             in.close();
             // Flushed and closed before the viewer starts so it reads the complete file.
             out.flush();
             out.close();
        
             Intent intent = new Intent("android.intent.action.VIEW");
        	 // GenericFileProvider turns the private file into a URI that another app can open; a
        	 // plain file path would not be readable from outside the app.
        	 intent.setDataAndType(GenericFileProvider.getUri(getApplicationContext(), new File(getFilesDir(), "BroilerInput.pdf")), "application/pdf");
            // Grants the receiving viewer read access to that URI for this intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }  
        catch(Exception e)
        {
         // Shown for any exception in the block, including the case where no installed app accepts
         // the intent.
         Toast.makeText(getApplicationContext(),"Pdf Not Supporting To This Device.",Toast.LENGTH_SHORT).show();
        }   
   }
	
	
/**
 * Attaches the watchers for the placement, feed, medicine and admin fields. Each updates its
 * derived views and then calls getCalculatedValue. While a field holds only a decimal point (a
 * decimal begun with its point), it is no number yet, and the figures wait for its next key.
 */
public void addInputListener()
{
	// The figures are parsed back from the views they fill, so they take "." whatever the device's
	// language.
	final NumberFormat   Decimal2Place = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
	// Three decimals are used for feed quantities; amounts and rates use two.
	final NumberFormat   Decimal3Place = new DecimalFormat("#0.000", DecimalFormatSymbols.getInstance(Locale.US));
    // The placed count feeds three derived cells (placement amount, per-bird medicine and per-bird
    // admin cost), so this watcher refreshes all three before the full recalculation.
    edt_PlacedChicks.addTextChangedListener(new TextWatcher() {	
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void afterTextChanged(Editable s) 
		{
			// Runs only while this field has focus and receives keyboard input, so text put into
			// an unfocused field by code does not start a recalculation.
			if (edt_PlacedChicks.isFocused() && edt_PlacedChicks.isInputMethodTarget())
			{
				try{
				String str_PlacedChicks=edt_PlacedChicks.getText().toString();
				String str_RatePerChick=edt_RatePerChick.getText().toString();
				String str_TotalMedicineCost = edt_TotalMedicineCost.getText().toString();
				String str_TotalAdminCost = edt_TotalAdminCost.getText().toString();
				
				// Amount is chicks times rate, for example 1000 × 35.50 = 35500.00; the count is
				// parsed as an int, so it must be a whole number for this cell to fill.
				if((str_PlacedChicks.length()>0 && str_RatePerChick.length()>0))
				{
				float floatChicksPlaceAmount=Integer.parseInt(str_PlacedChicks)*Float.parseFloat(str_RatePerChick);
				String ChicksPlaceAmount = Decimal2Place.format(floatChicksPlaceAmount);
				txt_ChicksPlaceAmount.setText(ChicksPlaceAmount);
				}else{
					txt_ChicksPlaceAmount.setText("");
				}
				// Per-bird medicine cost is the total over the placed count, for example 5000 /
				// 1000 = 5.00; either field blank clears the cell.
				if((str_TotalMedicineCost.length()>0 && str_PlacedChicks.length()>0))
				{
				    float floatPlacedChicks=Float.parseFloat(str_PlacedChicks);
					float floatPerBirdCost=Float.parseFloat(str_TotalMedicineCost)/floatPlacedChicks;
					String   str_PerBirdCost = Decimal2Place.format(floatPerBirdCost);
					
					txt_MediCostPerBird.setText(str_PerBirdCost);
					// The cell drawable marks a filled value; the else branch restores the empty
					// background.
					txt_MediCostPerBird.setBackgroundResource(R.drawable.background_cell);
				}else{
					txt_MediCostPerBird.setText("");
					txt_MediCostPerBird.setBackgroundColor(Color.parseColor("#66CCFF"));
				}
				
				// Same division for admin cost, for example 3000 / 1000 = 3.00.
				if((str_TotalAdminCost.length()>0 && str_PlacedChicks.length()>0))
				{
				    float floatPlacedChicks=Float.parseFloat(str_PlacedChicks);
					float floatPerBirdAdminCost=Float.parseFloat(str_TotalAdminCost)/floatPlacedChicks;
					String   str_PerBirdAdminCost = Decimal2Place.format(floatPerBirdAdminCost);
					
					txt_AdminCostPerBird.setText(str_PerBirdAdminCost);
					txt_AdminCostPerBird.setBackgroundResource(R.drawable.background_cell);
				}else{
					txt_AdminCostPerBird.setText("");
					txt_AdminCostPerBird.setBackgroundColor(Color.parseColor("#66CCFF"));
				}
				
				// Called last because it reads the cells just written above.
				getCalculatedValue();
				}catch(NumberFormatException e){}
			}
		}
	});
    
    // Only the placement amount depends on the rate, so the per-bird cells are left as they are.
    edt_RatePerChick.addTextChangedListener(new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void afterTextChanged(Editable s) 
		{

			if (edt_RatePerChick.isFocused() && edt_RatePerChick.isInputMethodTarget())
			{
				try{
				String str_PlacedChicks   = edt_PlacedChicks.getText().toString();
				String str_RatePerChick   = edt_RatePerChick.getText().toString();
				
				// Blank rate or blank count clears the amount instead of showing 0.00.
				if( str_RatePerChick.length()>0 && str_PlacedChicks.length()>0)
				{
				float floatChicksPlaceAmount = Integer.parseInt(str_PlacedChicks) * Float.parseFloat(str_RatePerChick);
				String ChicksPlaceAmount = Decimal2Place.format(floatChicksPlaceAmount);
				txt_ChicksPlaceAmount.setText(ChicksPlaceAmount);
				}else{
					txt_ChicksPlaceAmount.setText("");
				}
				getCalculatedValue();
				}catch(NumberFormatException e){}
			}
		}
	});
    
    // The six feed watchers run the same steps; each differs only in which phase's amount cell it
    // refreshes, the other two phase cells keeping what their own watchers last wrote.
    edt_RatePerKgFeedPrestarter.addTextChangedListener(new TextWatcher() {
    	
    	@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void afterTextChanged(Editable s) 
		{
			// Same focus guard as the placement watchers.
			if (edt_RatePerKgFeedPrestarter.isFocused() && edt_RatePerKgFeedPrestarter.isInputMethodTarget())
			{
				try{
				float FloatTotConsumeFeedSum;
				
				String str_TotConsumeFeedPrestarter   = edt_TotConsumeFeedPrestarter.getText().toString();
				String str_RatePerKgFeedPrestarter   = edt_RatePerKgFeedPrestarter.getText().toString();
				String str_TotConsumeFeedStarter   = edt_TotConsumeFeedStarter.getText().toString();
				String str_RatePerKgFeedStarter   = edt_RatePerKgFeedStarter.getText().toString();
				String str_TotConsumeFeedFinisher   = edt_TotConsumeFeedFinisher.getText().toString();
				String str_RatePerKgFeedFinisher   = edt_RatePerKgFeedFinisher.getText().toString();
				
				// Phase quantities start at 0 so a blank phase adds nothing to the sums below.
				float FloatTotConsumeFeedPrestarter=0.0f,FloatTotConsumeFeedStarter=0.0f,FloatTotConsumeFeedFinisher=0.0f;
				float  FloatRatePerKgFeedPrestarter=0.0f;
						    // The phase amount needs both its quantity and its rate; otherwise its
						    // cell is cleared.
						    if((str_TotConsumeFeedPrestarter.length()>0 && str_RatePerKgFeedPrestarter.length()>0))
				{
			         FloatTotConsumeFeedPrestarter=Float.parseFloat(str_TotConsumeFeedPrestarter);
				     FloatRatePerKgFeedPrestarter=Float.parseFloat(str_RatePerKgFeedPrestarter);
				float FloatPrestarterFeedAmount = FloatTotConsumeFeedPrestarter * FloatRatePerKgFeedPrestarter;
				String PrestarterFeedAmount = Decimal2Place.format(FloatPrestarterFeedAmount);
				txt_TotalFeedAmountPrestarter.setText(PrestarterFeedAmount);
				
				}else{
					txt_TotalFeedAmountPrestarter.setText("");
				}
				
				// Quantities are parsed again independently of the amount check, so a phase with a
				// quantity but no rate still counts toward the total consumed.
				if(str_TotConsumeFeedPrestarter.length()>0)
				FloatTotConsumeFeedPrestarter=Float.parseFloat(str_TotConsumeFeedPrestarter);
				if(str_TotConsumeFeedStarter.length()>0)
				FloatTotConsumeFeedStarter=Float.parseFloat(str_TotConsumeFeedStarter);
				if(str_TotConsumeFeedFinisher.length()>0)
				FloatTotConsumeFeedFinisher=Float.parseFloat(str_TotConsumeFeedFinisher);
				
				// Total feed is the sum of the three phases, for example 100 + 250 + 400 =
				// 750.000.
				FloatTotConsumeFeedSum=FloatTotConsumeFeedPrestarter+FloatTotConsumeFeedStarter+FloatTotConsumeFeedFinisher;
				
				txt_TotConsumeFeed.setText(Decimal3Place.format(FloatTotConsumeFeedSum));
				
				//For Total Feed Amount
				float RateFeed1=0.0f,RateFeed2=0.0f,RateFeed3=0.0f,TotalFeedAmount;
				// A blank rate counts as 0, so that phase adds quantity to the total but no cost.
				if(str_RatePerKgFeedPrestarter.length()>0)
					RateFeed1=Float.parseFloat(str_RatePerKgFeedPrestarter);
				if(str_RatePerKgFeedStarter.length()>0)
				RateFeed2=Float.parseFloat(str_RatePerKgFeedStarter);
				if(str_RatePerKgFeedFinisher.length()>0)
				RateFeed3=Float.parseFloat(str_RatePerKgFeedFinisher);
				
 // Total cost sums each phase's quantity times its rate, for example 100×40 + 250×38 + 400×36 =
 // 27900.00.
 TotalFeedAmount=(FloatTotConsumeFeedPrestarter*RateFeed1)+(FloatTotConsumeFeedStarter*RateFeed2)+(FloatTotConsumeFeedFinisher*RateFeed3);
           txt_TotalFeedAmount.setText(Decimal2Place.format(TotalFeedAmount));
           
           //For Avg. Rate Per Kg Feed
           if(FloatTotConsumeFeedSum>0f)
           { 
             float RatePerKgFeed=TotalFeedAmount/FloatTotConsumeFeedSum;
           txt_TotRatePerKgFeed.setText(Decimal2Place.format(RatePerKgFeed));           		
           }else{
              txt_TotRatePerKgFeed.setText("");
           }
           // Runs after the total cells are set, since getCalculatedValue reads
           // txt_TotConsumeFeed, txt_TotRatePerKgFeed and txt_TotalFeedAmount.
           getCalculatedValue();
				}catch(NumberFormatException e){}
			}
		}
	});
    
    
    // Prestarter quantity changes affect the same cells as the prestarter rate, so this body
    // matches the watcher above.
    edt_TotConsumeFeedPrestarter.addTextChangedListener(new TextWatcher() {
    	
    	@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void afterTextChanged(Editable s) 
		{
			if (edt_TotConsumeFeedPrestarter.isFocused() && edt_TotConsumeFeedPrestarter.isInputMethodTarget())
			{
				try{
				float FloatTotConsumeFeedSum;
				
				String str_TotConsumeFeedPrestarter   = edt_TotConsumeFeedPrestarter.getText().toString();
				String str_RatePerKgFeedPrestarter   = edt_RatePerKgFeedPrestarter.getText().toString();
				String str_TotConsumeFeedStarter   = edt_TotConsumeFeedStarter.getText().toString();
				String str_RatePerKgFeedStarter   = edt_RatePerKgFeedStarter.getText().toString();
				String str_TotConsumeFeedFinisher   = edt_TotConsumeFeedFinisher.getText().toString();
				String str_RatePerKgFeedFinisher   = edt_RatePerKgFeedFinisher.getText().toString();
				
				float FloatTotConsumeFeedPrestarter=0.0f,FloatTotConsumeFeedStarter=0.0f,FloatTotConsumeFeedFinisher=0.0f;
				float  FloatRatePerKgFeedPrestarter=0.0f;
						    if((str_TotConsumeFeedPrestarter.length()>0 && str_RatePerKgFeedPrestarter.length()>0))
				{
				FloatTotConsumeFeedPrestarter=Float.parseFloat(str_TotConsumeFeedPrestarter);
				FloatRatePerKgFeedPrestarter=Float.parseFloat(str_RatePerKgFeedPrestarter);
				float FloatPrestarterFeedAmount = FloatTotConsumeFeedPrestarter * FloatRatePerKgFeedPrestarter;
				String PrestarterFeedAmount = Decimal2Place.format(FloatPrestarterFeedAmount);
				txt_TotalFeedAmountPrestarter.setText(PrestarterFeedAmount);
				
				}else{
					txt_TotalFeedAmountPrestarter.setText("");
				}
				
				if(str_TotConsumeFeedPrestarter.length()>0)
				FloatTotConsumeFeedPrestarter=Float.parseFloat(str_TotConsumeFeedPrestarter);
				if(str_TotConsumeFeedStarter.length()>0)
				FloatTotConsumeFeedStarter=Float.parseFloat(str_TotConsumeFeedStarter);
				if(str_TotConsumeFeedFinisher.length()>0)
				FloatTotConsumeFeedFinisher=Float.parseFloat(str_TotConsumeFeedFinisher);
				
				FloatTotConsumeFeedSum=FloatTotConsumeFeedPrestarter+FloatTotConsumeFeedStarter+FloatTotConsumeFeedFinisher;
				
				txt_TotConsumeFeed.setText(Decimal3Place.format(FloatTotConsumeFeedSum));
				
				//For Total Feed Amount
				float RateFeed1=0.0f,RateFeed2=0.0f,RateFeed3=0.0f,TotalFeedAmount;
				if(str_RatePerKgFeedPrestarter.length()>0)
					RateFeed1=Float.parseFloat(str_RatePerKgFeedPrestarter);
				if(str_RatePerKgFeedStarter.length()>0)
				RateFeed2=Float.parseFloat(str_RatePerKgFeedStarter);
				if(str_RatePerKgFeedFinisher.length()>0)
				RateFeed3=Float.parseFloat(str_RatePerKgFeedFinisher);
				
 TotalFeedAmount=(FloatTotConsumeFeedPrestarter*RateFeed1)+(FloatTotConsumeFeedStarter*RateFeed2)+(FloatTotConsumeFeedFinisher*RateFeed3);
           txt_TotalFeedAmount.setText(Decimal2Place.format(TotalFeedAmount));
           
           //For Avg. Rate Per Kg Feed
           if(FloatTotConsumeFeedSum>0f)
           { 
             float RatePerKgFeed=TotalFeedAmount/FloatTotConsumeFeedSum;
           txt_TotRatePerKgFeed.setText(Decimal2Place.format(RatePerKgFeed));           		
           }else{
              txt_TotRatePerKgFeed.setText("");
           }
           getCalculatedValue();
				}catch(NumberFormatException e){}
			}
		}
	});
    
    // Starter rate watcher: refreshes the starter amount cell and the three total cells.
    edt_RatePerKgFeedStarter.addTextChangedListener(new TextWatcher() {
    	
    	@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void afterTextChanged(Editable s) 
		{
			if (edt_RatePerKgFeedStarter.isFocused() && edt_RatePerKgFeedStarter.isInputMethodTarget())
			{
				try{
				float FloatTotConsumeFeedSum;
				
				String str_TotConsumeFeedPrestarter   = edt_TotConsumeFeedPrestarter.getText().toString();
				String str_RatePerKgFeedPrestarter   = edt_RatePerKgFeedPrestarter.getText().toString();
				String str_TotConsumeFeedStarter   = edt_TotConsumeFeedStarter.getText().toString();
				String str_RatePerKgFeedStarter   = edt_RatePerKgFeedStarter.getText().toString();
				String str_TotConsumeFeedFinisher   = edt_TotConsumeFeedFinisher.getText().toString();
				String str_RatePerKgFeedFinisher   = edt_RatePerKgFeedFinisher.getText().toString();
				
				float FloatTotConsumeFeedPrestarter=0.0f,FloatTotConsumeFeedStarter=0.0f,FloatTotConsumeFeedFinisher=0.0f;
				float  FloatRatePerKgFeedStarter=0.0f;
						    // The starter amount needs both the starter quantity and the starter
						    // rate.
						    if((str_TotConsumeFeedStarter.length()>0 && str_RatePerKgFeedStarter.length()>0))
				{
				FloatTotConsumeFeedStarter=Float.parseFloat(str_TotConsumeFeedStarter);
				FloatRatePerKgFeedStarter=Float.parseFloat(str_RatePerKgFeedStarter);
				float FloatStarterFeedAmount = FloatTotConsumeFeedStarter * FloatRatePerKgFeedStarter;
				String StarterFeedAmount = Decimal2Place.format(FloatStarterFeedAmount);
				txt_TotalFeedAmountStarter.setText(StarterFeedAmount);
				
				}else{
					txt_TotalFeedAmountStarter.setText("");
				}
				
				if(str_TotConsumeFeedPrestarter.length()>0)
				FloatTotConsumeFeedPrestarter=Float.parseFloat(str_TotConsumeFeedPrestarter);
				if(str_TotConsumeFeedStarter.length()>0)
				FloatTotConsumeFeedStarter=Float.parseFloat(str_TotConsumeFeedStarter);
				if(str_TotConsumeFeedFinisher.length()>0)
				FloatTotConsumeFeedFinisher=Float.parseFloat(str_TotConsumeFeedFinisher);
				
				FloatTotConsumeFeedSum=FloatTotConsumeFeedPrestarter+FloatTotConsumeFeedStarter+FloatTotConsumeFeedFinisher;
				
				txt_TotConsumeFeed.setText(Decimal3Place.format(FloatTotConsumeFeedSum));
				
				//For Total Feed Amount
				float RateFeed1=0.0f,RateFeed2=0.0f,RateFeed3=0.0f,TotalFeedAmount;
				if(str_RatePerKgFeedPrestarter.length()>0)
					RateFeed1=Float.parseFloat(str_RatePerKgFeedPrestarter);
				if(str_RatePerKgFeedStarter.length()>0)
				RateFeed2=Float.parseFloat(str_RatePerKgFeedStarter);
				if(str_RatePerKgFeedFinisher.length()>0)
				RateFeed3=Float.parseFloat(str_RatePerKgFeedFinisher);
				
 TotalFeedAmount=(FloatTotConsumeFeedPrestarter*RateFeed1)+(FloatTotConsumeFeedStarter*RateFeed2)+(FloatTotConsumeFeedFinisher*RateFeed3);
           txt_TotalFeedAmount.setText(Decimal2Place.format(TotalFeedAmount));
           
           //For Avg. Rate Per Kg Feed
           if(FloatTotConsumeFeedSum>0f)
           { 
             float RatePerKgFeed=TotalFeedAmount/FloatTotConsumeFeedSum;
           txt_TotRatePerKgFeed.setText(Decimal2Place.format(RatePerKgFeed));           		
           }else{
              txt_TotRatePerKgFeed.setText("");
           }
           getCalculatedValue();
				}catch(NumberFormatException e){}
			}
		}
	});
    
    
    // Starter quantity watcher, same steps as the starter rate watcher.
    edt_TotConsumeFeedStarter.addTextChangedListener(new TextWatcher() {
    	
    	@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void afterTextChanged(Editable s) 
		{
			if (edt_TotConsumeFeedStarter.isFocused() && edt_TotConsumeFeedStarter.isInputMethodTarget())
			{
				try{
				float FloatTotConsumeFeedSum;
				
				String str_TotConsumeFeedPrestarter   = edt_TotConsumeFeedPrestarter.getText().toString();
				String str_RatePerKgFeedPrestarter   = edt_RatePerKgFeedPrestarter.getText().toString();
				String str_TotConsumeFeedStarter   = edt_TotConsumeFeedStarter.getText().toString();
				String str_RatePerKgFeedStarter   = edt_RatePerKgFeedStarter.getText().toString();
				String str_TotConsumeFeedFinisher   = edt_TotConsumeFeedFinisher.getText().toString();
				String str_RatePerKgFeedFinisher   = edt_RatePerKgFeedFinisher.getText().toString();
				
				float FloatTotConsumeFeedPrestarter=0.0f,FloatTotConsumeFeedStarter=0.0f,FloatTotConsumeFeedFinisher=0.0f;
				float  FloatRatePerKgFeedStarter=0.0f;
						    if((str_TotConsumeFeedStarter.length()>0 && str_RatePerKgFeedStarter.length()>0))
				{
				FloatTotConsumeFeedStarter=Float.parseFloat(str_TotConsumeFeedStarter);
				FloatRatePerKgFeedStarter=Float.parseFloat(str_RatePerKgFeedStarter);
				float FloatStarterFeedAmount = FloatTotConsumeFeedStarter * FloatRatePerKgFeedStarter;
				String StarterFeedAmount = Decimal2Place.format(FloatStarterFeedAmount);
				txt_TotalFeedAmountStarter.setText(StarterFeedAmount);
				
				}else{
					txt_TotalFeedAmountStarter.setText("");
				}
				
				if(str_TotConsumeFeedPrestarter.length()>0)
				FloatTotConsumeFeedPrestarter=Float.parseFloat(str_TotConsumeFeedPrestarter);
				if(str_TotConsumeFeedStarter.length()>0)
				FloatTotConsumeFeedStarter=Float.parseFloat(str_TotConsumeFeedStarter);
				if(str_TotConsumeFeedFinisher.length()>0)
				FloatTotConsumeFeedFinisher=Float.parseFloat(str_TotConsumeFeedFinisher);
				
				FloatTotConsumeFeedSum=FloatTotConsumeFeedPrestarter+FloatTotConsumeFeedStarter+FloatTotConsumeFeedFinisher;
				
				txt_TotConsumeFeed.setText(Decimal3Place.format(FloatTotConsumeFeedSum));
				
				//For Total Feed Amount
				float RateFeed1=0.0f,RateFeed2=0.0f,RateFeed3=0.0f,TotalFeedAmount;
				if(str_RatePerKgFeedPrestarter.length()>0)
					RateFeed1=Float.parseFloat(str_RatePerKgFeedPrestarter);
				if(str_RatePerKgFeedStarter.length()>0)
				RateFeed2=Float.parseFloat(str_RatePerKgFeedStarter);
				if(str_RatePerKgFeedFinisher.length()>0)
				RateFeed3=Float.parseFloat(str_RatePerKgFeedFinisher);
				
 TotalFeedAmount=(FloatTotConsumeFeedPrestarter*RateFeed1)+(FloatTotConsumeFeedStarter*RateFeed2)+(FloatTotConsumeFeedFinisher*RateFeed3);
           txt_TotalFeedAmount.setText(Decimal2Place.format(TotalFeedAmount));
           
           //For Avg. Rate Per Kg Feed
           if(FloatTotConsumeFeedSum>0f)
           { 
             float RatePerKgFeed=TotalFeedAmount/FloatTotConsumeFeedSum;
           txt_TotRatePerKgFeed.setText(Decimal2Place.format(RatePerKgFeed));           		
           }else{
              txt_TotRatePerKgFeed.setText("");
           }
           getCalculatedValue();
				}catch(NumberFormatException e){}
			}
		}
	});

    
    // Finisher rate watcher: refreshes the finisher amount cell and the three total cells.
    edt_RatePerKgFeedFinisher.addTextChangedListener(new TextWatcher() {
    	
    	@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void afterTextChanged(Editable s) 
		{
			if (edt_RatePerKgFeedFinisher.isFocused() && edt_RatePerKgFeedFinisher.isInputMethodTarget())
			{
				try{
				float FloatTotConsumeFeedSum;
				
				String str_TotConsumeFeedPrestarter   = edt_TotConsumeFeedPrestarter.getText().toString();
				String str_RatePerKgFeedPrestarter   = edt_RatePerKgFeedPrestarter.getText().toString();
				String str_TotConsumeFeedStarter   = edt_TotConsumeFeedStarter.getText().toString();
				String str_RatePerKgFeedStarter   = edt_RatePerKgFeedStarter.getText().toString();
				String str_TotConsumeFeedFinisher   = edt_TotConsumeFeedFinisher.getText().toString();
				String str_RatePerKgFeedFinisher   = edt_RatePerKgFeedFinisher.getText().toString();
				
				float FloatTotConsumeFeedPrestarter=0.0f,FloatTotConsumeFeedStarter=0.0f,FloatTotConsumeFeedFinisher=0.0f;
				float  FloatRatePerKgFeedFinisher=0.0f;
						    // The finisher amount needs both the finisher quantity and the
						    // finisher rate.
						    if((str_TotConsumeFeedFinisher.length()>0 && str_RatePerKgFeedFinisher.length()>0))
				{
				     FloatTotConsumeFeedFinisher=Float.parseFloat(str_TotConsumeFeedFinisher);
				     FloatRatePerKgFeedFinisher=Float.parseFloat(str_RatePerKgFeedFinisher);
				float FloatFinisherFeedAmount = FloatTotConsumeFeedFinisher * FloatRatePerKgFeedFinisher;
				String FinisherFeedAmount = Decimal2Place.format(FloatFinisherFeedAmount);
				txt_TotalFeedAmountFinisher.setText(FinisherFeedAmount);
				
				}else{
					txt_TotalFeedAmountFinisher.setText("");
				}
				
				if(str_TotConsumeFeedPrestarter.length()>0)
				FloatTotConsumeFeedPrestarter=Float.parseFloat(str_TotConsumeFeedPrestarter);
				if(str_TotConsumeFeedStarter.length()>0)
				FloatTotConsumeFeedStarter=Float.parseFloat(str_TotConsumeFeedStarter);
				if(str_TotConsumeFeedFinisher.length()>0)
				FloatTotConsumeFeedFinisher=Float.parseFloat(str_TotConsumeFeedFinisher);
				
				FloatTotConsumeFeedSum=FloatTotConsumeFeedPrestarter+FloatTotConsumeFeedStarter+FloatTotConsumeFeedFinisher;
				
				txt_TotConsumeFeed.setText(Decimal3Place.format(FloatTotConsumeFeedSum));
				
				//For Total Feed Amount
				float RateFeed1=0.0f,RateFeed2=0.0f,RateFeed3=0.0f,TotalFeedAmount;
				if(str_RatePerKgFeedPrestarter.length()>0)
					RateFeed1=Float.parseFloat(str_RatePerKgFeedPrestarter);
				if(str_RatePerKgFeedStarter.length()>0)
				RateFeed2=Float.parseFloat(str_RatePerKgFeedStarter);
				if(str_RatePerKgFeedFinisher.length()>0)
				RateFeed3=Float.parseFloat(str_RatePerKgFeedFinisher);
				
 TotalFeedAmount=(FloatTotConsumeFeedPrestarter*RateFeed1)+(FloatTotConsumeFeedStarter*RateFeed2)+(FloatTotConsumeFeedFinisher*RateFeed3);
           txt_TotalFeedAmount.setText(Decimal2Place.format(TotalFeedAmount));
           
           //For Avg. Rate Per Kg Feed
           if(FloatTotConsumeFeedSum>0f)
           { 
             float RatePerKgFeed=TotalFeedAmount/FloatTotConsumeFeedSum;
           txt_TotRatePerKgFeed.setText(Decimal2Place.format(RatePerKgFeed));           		
           }else{
              txt_TotRatePerKgFeed.setText("");
           }
           getCalculatedValue();
				}catch(NumberFormatException e){}
			}
		}
	});

    
    // Finisher quantity watcher, same steps as the finisher rate watcher.
    edt_TotConsumeFeedFinisher.addTextChangedListener(new TextWatcher() {
    	
    	@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void afterTextChanged(Editable s) 
		{
			if (edt_TotConsumeFeedFinisher.isFocused() && edt_TotConsumeFeedFinisher.isInputMethodTarget())
			{
				try{
				float FloatTotConsumeFeedSum;
				
				String str_TotConsumeFeedPrestarter   = edt_TotConsumeFeedPrestarter.getText().toString();
				String str_RatePerKgFeedPrestarter   = edt_RatePerKgFeedPrestarter.getText().toString();
				String str_TotConsumeFeedStarter   = edt_TotConsumeFeedStarter.getText().toString();
				String str_RatePerKgFeedStarter   = edt_RatePerKgFeedStarter.getText().toString();
				String str_TotConsumeFeedFinisher   = edt_TotConsumeFeedFinisher.getText().toString();
				String str_RatePerKgFeedFinisher   = edt_RatePerKgFeedFinisher.getText().toString();
				
				float FloatTotConsumeFeedPrestarter=0.0f,FloatTotConsumeFeedStarter=0.0f,FloatTotConsumeFeedFinisher=0.0f;
				float  FloatRatePerKgFeedFinisher=0.0f;
						    if((str_TotConsumeFeedFinisher.length()>0 && str_RatePerKgFeedFinisher.length()>0))
				{
				     FloatTotConsumeFeedFinisher=Float.parseFloat(str_TotConsumeFeedFinisher);
				     FloatRatePerKgFeedFinisher=Float.parseFloat(str_RatePerKgFeedFinisher);
				float FloatFinisherFeedAmount = FloatTotConsumeFeedFinisher * FloatRatePerKgFeedFinisher;
				String FinisherFeedAmount = Decimal2Place.format(FloatFinisherFeedAmount);
				txt_TotalFeedAmountFinisher.setText(FinisherFeedAmount);
				
				}else{
					txt_TotalFeedAmountFinisher.setText("");
				}
				
				if(str_TotConsumeFeedPrestarter.length()>0)
				FloatTotConsumeFeedPrestarter=Float.parseFloat(str_TotConsumeFeedPrestarter);
				if(str_TotConsumeFeedStarter.length()>0)
				FloatTotConsumeFeedStarter=Float.parseFloat(str_TotConsumeFeedStarter);
				if(str_TotConsumeFeedFinisher.length()>0)
				FloatTotConsumeFeedFinisher=Float.parseFloat(str_TotConsumeFeedFinisher);
				
				FloatTotConsumeFeedSum=FloatTotConsumeFeedPrestarter+FloatTotConsumeFeedStarter+FloatTotConsumeFeedFinisher;
				
				txt_TotConsumeFeed.setText(Decimal3Place.format(FloatTotConsumeFeedSum));
				
				//For Total Feed Amount
				float RateFeed1=0.0f,RateFeed2=0.0f,RateFeed3=0.0f,TotalFeedAmount;
				if(str_RatePerKgFeedPrestarter.length()>0)
					RateFeed1=Float.parseFloat(str_RatePerKgFeedPrestarter);
				if(str_RatePerKgFeedStarter.length()>0)
				RateFeed2=Float.parseFloat(str_RatePerKgFeedStarter);
				if(str_RatePerKgFeedFinisher.length()>0)
				RateFeed3=Float.parseFloat(str_RatePerKgFeedFinisher);
				
 TotalFeedAmount=(FloatTotConsumeFeedPrestarter*RateFeed1)+(FloatTotConsumeFeedStarter*RateFeed2)+(FloatTotConsumeFeedFinisher*RateFeed3);
           txt_TotalFeedAmount.setText(Decimal2Place.format(TotalFeedAmount));
           
           //For Avg. Rate Per Kg Feed
           if(FloatTotConsumeFeedSum>0f)
           { 
             float RatePerKgFeed=TotalFeedAmount/FloatTotConsumeFeedSum;
           txt_TotRatePerKgFeed.setText(Decimal2Place.format(RatePerKgFeed));           		
           }else{
              txt_TotRatePerKgFeed.setText("");
           }
           getCalculatedValue();
				}catch(NumberFormatException e){}
			}
		}
	});

    
    // Only the per-bird medicine cell depends on the total medicine cost.
    edt_TotalMedicineCost.addTextChangedListener(new TextWatcher() {
    	
    	@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void afterTextChanged(Editable s) 
		{
			if (edt_TotalMedicineCost.isFocused() && edt_TotalMedicineCost.isInputMethodTarget())
			{
				try{
				String str_MediCost = edt_TotalMedicineCost.getText().toString();
				String str_PlacedChicks   = edt_PlacedChicks.getText().toString();
				
				// Needs a placed count as the divisor; without one the cell is cleared and given
				// the empty background.
				if(str_MediCost.length()>0 && str_PlacedChicks.length()>0)
				{
				   float floatPlacedChicks=Float.parseFloat(str_PlacedChicks);
					float floatPerBirdCost=Float.parseFloat(str_MediCost)/floatPlacedChicks;
					String PerBirdMediCost = Decimal2Place.format(floatPerBirdCost);
					
					txt_MediCostPerBird.setText(PerBirdMediCost);
					txt_MediCostPerBird.setBackgroundResource(R.drawable.background_cell);
				}else{
					txt_MediCostPerBird.setText("");
					txt_MediCostPerBird.setBackgroundColor(Color.parseColor("#66CCFF"));
				}
				getCalculatedValue();
				}catch(NumberFormatException e){}
				
			}
		}
	});

    
    // Only the per-bird admin cell depends on the total admin cost.
    edt_TotalAdminCost.addTextChangedListener(new TextWatcher() {
    	
    	@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void afterTextChanged(Editable s) 
		{
			if (edt_TotalAdminCost.isFocused() && edt_TotalAdminCost.isInputMethodTarget())
			{
				try{
				String str_AdminCost = edt_TotalAdminCost.getText().toString();
				String str_PlacedChicks   = edt_PlacedChicks.getText().toString();
				
				// Same divisor rule as for medicine: a blank placed count clears the cell.
				if(str_AdminCost.length()>0 && str_PlacedChicks.length()>0)
				{
				   float floatPlacedChicks=Float.parseFloat(str_PlacedChicks);
					float floatPerBirdAdminCost=Float.parseFloat(str_AdminCost)/floatPlacedChicks;
					String PerBirdAdminCost = Decimal2Place.format(floatPerBirdAdminCost);
					
					txt_AdminCostPerBird.setText(PerBirdAdminCost);
					txt_AdminCostPerBird.setBackgroundResource(R.drawable.background_cell);
				}else{
					txt_AdminCostPerBird.setText("");
					txt_AdminCostPerBird.setBackgroundColor(Color.parseColor("#66CCFF"));
				}
				getCalculatedValue();
				}catch(NumberFormatException e){}
				
			}
		}
	});

}	
/**
 * Clears the table and rebuilds it with a heading row and a first data row whose cells are
 * appended to the four lists; the first row carries an add icon but no remove icon, so it can
 * never be removed.
 */
public void addFirstRow(){
	
	    tl_BirdsAgeQty.removeAllViews();
		// The heading row has seven cells so its columns line up with the seven cells of each data
		// row.
		final TableRow tr_BirdsAgeQty1 = new TableRow(getApplicationContext());
		tr_BirdsAgeQty1.setGravity(Gravity.CENTER);
	
            TextView txt_Heading1 = new TextView(getApplicationContext());
		txt_Heading1.setGravity(Gravity.LEFT);
		txt_Heading1.setTextColor(Color.BLACK);
        txt_Heading1.setTypeface(Typeface.SERIF);
        txt_Heading1.setText("");
        
            TextView txt_Heading2 = new TextView(getApplicationContext());
        txt_Heading2.setGravity(Gravity.CENTER);
        txt_Heading2.setTextColor(Color.BLACK);
        txt_Heading2.setTypeface(Typeface.SERIF);
        txt_Heading2.setText("Bill");
        txt_Heading2.setBackgroundResource(R.drawable.background_cell);

            TextView txt_Heading3 = new TextView(getApplicationContext());
        txt_Heading3.setGravity(Gravity.CENTER);
        txt_Heading3.setTextColor(Color.BLACK);
        txt_Heading3.setTypeface(Typeface.SERIF);
        txt_Heading3.setText("Age");
        txt_Heading3.setBackgroundResource(R.drawable.background_cell);
    	
            TextView txt_Heading4 = new TextView(getApplicationContext());
        txt_Heading4.setGravity(Gravity.CENTER);
        txt_Heading4.setTextColor(Color.BLACK);
        txt_Heading4.setTypeface(Typeface.SERIF);
        txt_Heading4.setText("Quantity");
        txt_Heading4.setBackgroundResource(R.drawable.background_cell);
    	
            TextView txt_Heading5 = new TextView(getApplicationContext());
        txt_Heading5.setGravity(Gravity.CENTER);
        txt_Heading5.setTextColor(Color.BLACK);
        txt_Heading5.setTypeface(Typeface.SERIF);
        txt_Heading5.setText("Sale Wt.");
        txt_Heading5.setBackgroundResource(R.drawable.background_cell);
        
            TextView txt_Heading6 = new TextView(getApplicationContext());
        txt_Heading6.setGravity(Gravity.CENTER);
        txt_Heading6.setTextColor(Color.BLACK);
        txt_Heading6.setTypeface(Typeface.SERIF);
        txt_Heading6.setText("Rate/Kg");
        txt_Heading6.setBackgroundResource(R.drawable.background_cell);
     
            TextView txt_Heading7 = new TextView(getApplicationContext());
        txt_Heading7.setGravity(Gravity.LEFT);
        txt_Heading7.setTextColor(Color.BLACK);
        txt_Heading7.setTypeface(Typeface.SERIF);
        txt_Heading7.setText("");
        
        
        
        
        // Order must match the data rows: icon slot, bill, age, quantity, sale weight, rate, icon
        // slot.
        tr_BirdsAgeQty1.addView(txt_Heading1);
		tr_BirdsAgeQty1.addView(txt_Heading2);
		tr_BirdsAgeQty1.addView(txt_Heading3);
		tr_BirdsAgeQty1.addView(txt_Heading4);
		tr_BirdsAgeQty1.addView(txt_Heading5);
		tr_BirdsAgeQty1.addView(txt_Heading6);
		tr_BirdsAgeQty1.addView(txt_Heading7);
		
		tl_BirdsAgeQty.addView(tr_BirdsAgeQty1);
		
		final TableRow tr_BirdsAgeQty = new TableRow(getApplicationContext());
		tr_BirdsAgeQty.setGravity(Gravity.CENTER);
		
            // An empty image fills the slot where later rows show their remove icon, keeping the
            // columns aligned.
            ImageView img_Blank = new ImageView(getApplicationContext());
        img_Blank.setImageResource(0);
        img_Blank.setPadding(2, 0, 2, 0);
     
		    final TextView txt_BillNumber = new TextView(getApplicationContext());
        txt_BillNumber.setGravity(Gravity.CENTER);
        txt_BillNumber.setTextColor(Color.BLACK);
        txt_BillNumber.setTypeface(Typeface.SERIF);
        // Cell widths are fractions of the screen, for example on 720 px: bill 100, age 102,
        // quantity 144, weight 164, rate 102.
        txt_BillNumber.setWidth((width/6)-20);
        
        	InputFilter[] FilterArray = new InputFilter[1];
	        // Limits the age field to two characters, so an age is at most 99.
	        FilterArray[0] = new InputFilter.LengthFilter(2);
	    final  EditText edt_BirdsAge = new EditText(getApplicationContext());
        edt_BirdsAge.setWidth(width/7);
        edt_BirdsAge.setFilters(FilterArray);
        edt_BirdsAge.setBackgroundResource(R.drawable.background_cell);
        // Age and quantity take whole numbers only; weight and rate below also accept a decimal
        // point.
        edt_BirdsAge.setInputType(InputType.TYPE_CLASS_NUMBER);
		edt_BirdsAge.setTextColor(Color.BLACK);
		edt_BirdsAge.setGravity(Gravity.LEFT);
        // Each cell is appended to its list as soon as it is built, so all four lists grow to the
        // same size at the same index.
        Edt_BirdAgeList.add(edt_BirdsAge);

            final EditText edt_BirdSaleQty = new EditText(getApplicationContext());
        edt_BirdSaleQty.setWidth(width/5);
        edt_BirdSaleQty.setBackgroundResource(R.drawable.background_cell);
        edt_BirdSaleQty.setInputType(InputType.TYPE_CLASS_NUMBER);
		edt_BirdSaleQty.setTextColor(Color.BLACK);
		edt_BirdSaleQty.setGravity(Gravity.LEFT);
        Edt_BirdQtyList.add(edt_BirdSaleQty);
         
            final EditText edt_BirdSaleWeight = new EditText(getApplicationContext());
		edt_BirdSaleWeight.setBackgroundResource(R.drawable.background_cell);
        edt_BirdSaleWeight.setWidth((width/5)+20);
        edt_BirdSaleWeight.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		edt_BirdSaleWeight.setTextColor(Color.BLACK);
		edt_BirdSaleWeight.setGravity(Gravity.LEFT);
        Edt_BirdWeightList.add(edt_BirdSaleWeight);

            final EditText edt_RatePerKg = new EditText(getApplicationContext());
		edt_RatePerKg.setBackgroundResource(R.drawable.background_cell);
        edt_RatePerKg.setWidth(width/7);
        edt_RatePerKg.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		edt_RatePerKg.setTextColor(Color.BLACK);
		edt_RatePerKg.setGravity(Gravity.LEFT);
		Edt_RatePerKgList.add(edt_RatePerKg);

        // Taken while only the heading row is in the table, so the first data row gets position 0;
        // it must come before the row is added below.
        final int index=tl_BirdsAgeQty.getChildCount()-1;
    	img_AddRow[index] = new ImageView(CommercialBroiler_Input.this);
		img_AddRow[index].setImageResource(R.drawable.add);
		img_AddRow[index].setPadding(2, 0, 2, 0);
        
		// Codes "s" and "n" get size 12 throughout, "l" gets 14 for headings and 16 for inputs;
		// any other code keeps the default sizes.
		if(fontCode.equals("s") || fontCode.equals("n"))
		{
			txt_Heading1.setTextSize(12);
			txt_Heading2.setTextSize(12);
			txt_Heading3.setTextSize(12);
			txt_Heading4.setTextSize(12);
			txt_Heading5.setTextSize(12);
			txt_Heading6.setTextSize(12);
			txt_Heading7.setTextSize(12);
			txt_BillNumber.setTextSize(12);
			edt_BirdsAge.setTextSize(12);
			edt_BirdSaleQty.setTextSize(12);
			edt_BirdSaleWeight.setTextSize(12);
			edt_RatePerKg.setTextSize(12);
		}else if(fontCode.equals("l"))
		{
			txt_Heading1.setTextSize(14);
			txt_Heading2.setTextSize(14);
			txt_Heading3.setTextSize(14);
			txt_Heading4.setTextSize(14);
			txt_Heading5.setTextSize(14);
			txt_Heading6.setTextSize(14);
			txt_Heading7.setTextSize(14);
			txt_BillNumber.setTextSize(16);
			edt_BirdsAge.setTextSize(16);
			edt_BirdSaleQty.setTextSize(16);
			edt_BirdSaleWeight.setTextSize(16);
			edt_RatePerKg.setTextSize(16);
		}
		
		tr_BirdsAgeQty.addView(img_Blank);
		tr_BirdsAgeQty.addView(txt_BillNumber);
		tr_BirdsAgeQty.addView(edt_BirdsAge);
		tr_BirdsAgeQty.addView(edt_BirdSaleQty);
		tr_BirdsAgeQty.addView(edt_BirdSaleWeight); 
		tr_BirdsAgeQty.addView(edt_RatePerKg);
		tr_BirdsAgeQty.addView(img_AddRow[index]);
		
		
		// The data row is added before the bill number is set, because the number is taken from
		// the updated child count.
		tl_BirdsAgeQty.addView(tr_BirdsAgeQty);
		
		// Child count is now 2 (heading plus this row), so the first bill is numbered 1.
		txt_BillNumber.setText(""+(tl_BirdsAgeQty.getChildCount()-1));
		
	    
		// Adding a row blanks and disables this icon so the first row cannot add twice; the remove
		// handler gives the image back and enables it once only this row remains.
		img_AddRow[index].setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) 
			{
				img_AddRow[index].setImageResource(0);
				img_AddRow[index].setEnabled(false);
					addDynamicRow();
			}
		});  

		    edt_BirdsAge.addTextChangedListener(new TextWatcher() {	
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) 
			{
				// Only the first row's age watcher reads the screen width again and resizes its
				// cells before recalculating.
				if (edt_BirdsAge.isFocused() && edt_BirdsAge.isInputMethodTarget())
				{
					               Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
				           		width = display.getWidth();
					txt_BillNumber.setWidth((width/6)-20);
					edt_BirdsAge.setWidth(width/7);
					edt_BirdSaleQty.setWidth(width/5);
					edt_BirdSaleWeight.setWidth((width/5)+20);
					edt_RatePerKg.setWidth(width/7);
					
					getCalculatedValue();
				}
			}
		});
		    // Quantity, weight and rate in this row each trigger a full recalculation while the
		    // user types in them.
		    edt_BirdSaleQty.addTextChangedListener(new TextWatcher() {
  			
  			@Override
  			public void onTextChanged(CharSequence s, int start, int before, int count) {}
  			@Override
  			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  			@Override
  			public void afterTextChanged(Editable s) 
  			{
  				if (edt_BirdSaleQty.isFocused() && edt_BirdSaleQty.isInputMethodTarget())
  				{
  					getCalculatedValue();
  				}
  			}
  		});
		    edt_BirdSaleWeight.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) 
			{
				if (edt_BirdSaleWeight.isFocused() && edt_BirdSaleWeight.isInputMethodTarget())
				{
					getCalculatedValue();
				}
			}
		});
		    
		    edt_RatePerKg.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				@Override
				public void afterTextChanged(Editable s) 
				{
					if (edt_RatePerKg.isFocused() && edt_RatePerKg.isInputMethodTarget())
					{
						getCalculatedValue();
					}
				}
			});
}		
		    
/**
 * Appends one sale row after the current last row, with a remove icon, a bill number, four inputs
 * and an add icon, and appends its inputs to the four lists; only the last row shows icons, so
 * rows are always added and removed at the end.
 */
public void addDynamicRow()
{
	
	// Full-size layout parameters for the new row inside the table.
	ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    tr_SaleDetailDynamic = new TableRow(this);
    tr_SaleDetailDynamic.setGravity(Gravity.CENTER);
    tr_SaleDetailDynamic.setLayoutParams(lp);
    // Position of the new data row, taken before it is added: with the heading and first row
    // present the child count is 2, giving 1, which matches its index in the four lists.
    final int i=tl_BirdsAgeQty.getChildCount()-1;
    img_RemoveRow[i] = new ImageView(CommercialBroiler_Input.this);
	img_RemoveRow[i].setImageResource(R.drawable.minus);
	img_RemoveRow[i].setPadding(2, 0, 2, 0);
    
    final TextView txt_BillNumber = new TextView(getApplicationContext());
    txt_BillNumber.setGravity(Gravity.CENTER);
    txt_BillNumber.setTextColor(Color.BLACK);
    txt_BillNumber.setTypeface(Typeface.SERIF);
   
    	// Same two-character age limit as in the first row.
    	InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(2);
        final EditText edt_BirdsAge = new EditText(getApplicationContext());
        edt_BirdsAge.setFilters(FilterArray);
        edt_BirdsAge.setWidth(width/7);
        edt_BirdsAge.setBackgroundResource(R.drawable.background_cell);
        edt_BirdsAge.setInputType(InputType.TYPE_CLASS_NUMBER);
	    edt_BirdsAge.setTextColor(Color.BLACK);
	    edt_BirdsAge.setGravity(Gravity.LEFT);
	    // Asks for focus on the new row's age field so typing can start there.
	    edt_BirdsAge.requestFocus();
	    // List appends follow the same order as in addFirstRow, keeping index i equal to this
	    // row's position.
	    Edt_BirdAgeList.add(edt_BirdsAge);
        
        final EditText edt_BirdSaleQty = new EditText(getApplicationContext());
        edt_BirdSaleQty.setWidth(width/5);
        edt_BirdSaleQty.setBackgroundResource(R.drawable.background_cell);
        edt_BirdSaleQty.setInputType(InputType.TYPE_CLASS_NUMBER);
        edt_BirdSaleQty.setTextColor(Color.BLACK);
        edt_BirdSaleQty.setGravity(Gravity.LEFT);
        Edt_BirdQtyList.add(edt_BirdSaleQty);
        
        final EditText edt_BirdSaleWeight = new EditText(getApplicationContext());
        edt_BirdSaleWeight.setWidth((width/5)+20);
        edt_BirdSaleWeight.setBackgroundResource(R.drawable.background_cell);
        edt_BirdSaleWeight.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edt_BirdSaleWeight.setTextColor(Color.BLACK);
        edt_BirdSaleWeight.setGravity(Gravity.LEFT);
        Edt_BirdWeightList.add(edt_BirdSaleWeight);
        
        final EditText edt_RatePerKg = new EditText(getApplicationContext());
        edt_RatePerKg.setBackgroundResource(R.drawable.background_cell);
        edt_RatePerKg.setWidth(width/7);
        edt_RatePerKg.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		edt_RatePerKg.setTextColor(Color.BLACK);
		edt_RatePerKg.setGravity(Gravity.LEFT);
		Edt_RatePerKgList.add(edt_RatePerKg);
        
        // Each row gets its own add icon at its position, replacing nothing, since the slot is
        // new.
        img_AddRow[i] = new ImageView(CommercialBroiler_Input.this);
        img_AddRow[i].setImageResource(R.drawable.add);
        img_AddRow[i].setPadding(2, 0, 2, 0);
        // Adding from this row hides and disables both of its icons so that only the newest row
        // shows controls, then builds the next row.
        img_AddRow[i].setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) 
			{
				img_AddRow[i].setVisibility(View.GONE);
				img_RemoveRow[i].setVisibility(View.GONE);
				
				img_RemoveRow[i].setEnabled(false);
				img_AddRow[i].setEnabled(false);
					addDynamicRow();
			}
		});
        
        // Removes the last row, which is the only one whose remove icon is visible, so the child
        // count is at least 3 when this runs.
        img_RemoveRow[i].setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) 
			{
				   int index=tl_BirdsAgeQty.getChildCount();
				// With 3 children (heading, first row, one added row) the added row at view index
				// 2 and list index 1 goes, and the first row's add icon, which was blanked, gets
				// its image back and is enabled.
				if(tl_BirdsAgeQty.getChildCount()==3 )
				{
			    tl_BirdsAgeQty.removeViewAt(index-1);
			    Edt_BirdAgeList.remove(index-2);
			    Edt_BirdQtyList.remove(index-2);
			    Edt_BirdWeightList.remove(index-2);
			    Edt_RatePerKgList.remove(index-2);
			    
			    img_AddRow[0].setImageResource(R.drawable.add);
		    	img_AddRow[0].setEnabled(true);
				}else if(tl_BirdsAgeQty.getChildCount()>1){
					 tl_BirdsAgeQty.removeViewAt(index-1);
					 Edt_BirdAgeList.remove(index-2);
					    Edt_BirdQtyList.remove(index-2);
					    Edt_BirdWeightList.remove(index-2);
					    Edt_RatePerKgList.remove(index-2);
					 
					 img_AddRow[index-3].setVisibility(View.VISIBLE);
				     img_RemoveRow[index-3].setVisibility(View.VISIBLE);
				     img_AddRow[index-3].setEnabled(true);
					 img_RemoveRow[index-3].setEnabled(true);
				}
					// Recalculates so the totals drop the removed row.
					getCalculatedValue();
			}
		});
   

     	// Same text-size codes as in addFirstRow, without the heading sizes.
     	if((fontCode.equals("s") || fontCode.equals("n"))){
      	   txt_BillNumber.setTextSize(12);
      	   edt_BirdsAge.setTextSize(12);
      	   edt_BirdSaleQty.setTextSize(12);
      	   edt_BirdSaleWeight.setTextSize(12);
      	   edt_RatePerKg.setTextSize(12);
      	     	   
     	}else if(fontCode.equals("l")){
       	   txt_BillNumber.setTextSize(16);
       	   edt_BirdsAge.setTextSize(16);
       	   edt_BirdSaleQty.setTextSize(16);
       	   edt_BirdSaleWeight.setTextSize(16);
       	   edt_RatePerKg.setTextSize(16);
       	}
       	
	
     	// Cells go in the same order as the heading row so the columns line up.
     	tr_SaleDetailDynamic.addView(img_RemoveRow[i]);
     	tr_SaleDetailDynamic.addView(txt_BillNumber);
     	tr_SaleDetailDynamic.addView(edt_BirdsAge);
     	tr_SaleDetailDynamic.addView(edt_BirdSaleQty);
     	tr_SaleDetailDynamic.addView(edt_BirdSaleWeight);
     	tr_SaleDetailDynamic.addView(edt_RatePerKg);
     	tr_SaleDetailDynamic.addView(img_AddRow[i]);
     	
     	
     	tl_BirdsAgeQty.addView(tr_SaleDetailDynamic);
     	
     	// Bill number is the row's one-based position, for example 2 for the first added row.
     	txt_BillNumber.setText(""+(tl_BirdsAgeQty.getChildCount()-1));
	
	    // Added rows trigger a recalculation on every field but do not resize their cells as the
	    // first row's age field does.
	    edt_BirdsAge.addTextChangedListener(new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void afterTextChanged(Editable s) 
		{
			if (edt_BirdsAge.isFocused() && edt_BirdsAge.isInputMethodTarget())
			{
				getCalculatedValue();
			}
		}
	});
	    edt_BirdSaleQty.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) 
			{
				if (edt_BirdSaleQty.isFocused() && edt_BirdSaleQty.isInputMethodTarget())
				{
					getCalculatedValue();
				}
			}
		});
	    edt_BirdSaleWeight.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) 
			{
				if (edt_BirdSaleWeight.isFocused() && edt_BirdSaleWeight.isInputMethodTarget())
				{
					getCalculatedValue();
				}
			}
		});
	    
	    edt_RatePerKg.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) 
			{
				if (edt_RatePerKg.isFocused() && edt_RatePerKg.isInputMethodTarget())
				{
					getCalculatedValue();
				}
			}
		});

}   

/**
 * Re-reads every input and derived cell, totals the sale rows and, when sold birds do not exceed a
 * positive placed count, writes the flock results to preferences and shows the next-page row; it
 * is called by every watcher and by the remove handler, so it must tolerate blank or half-typed
 * fields.
 */
public void getCalculatedValue()
{
    // Every result is stored as a formatted string under its own key, for example "Fcr" or
    // "MeanAge".
    myprefs     = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
    Editor edit = myprefs.edit();

	// All formats use US symbols, so stored strings parse back with "." as the decimal separator.
	NumberFormat   Decimal2Place = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
	NumberFormat   NoDecimalPlace = new DecimalFormat("#0", DecimalFormatSymbols.getInstance(Locale.US));
	NumberFormat   Decimal3Place = new DecimalFormat("#0.000", DecimalFormatSymbols.getInstance(Locale.US));
    
    // Any exception, such as a field that does not parse, ends in the catch below, which shows its
    // message and hides the next-page row.
    try{
	String PlacedChicks,RatePerChicks,PlacedChicksAmount,TotConsumeFeed,RatePerKgFeed,TotalFeedAmount,TotalMedicineCost,TotalAdminCost;
	double PlacedChicksValue=0.0,TotalSoldBirds;
	float   Quantity=0.0f,TotalSoldWeight=0.0f,TootalSaleAmount=0.0f;
	float AvgWeightPerBird=0.0f,MeanAge=0.0f;
	
	PlacedChicks = edt_PlacedChicks.getText().toString();
	RatePerChicks = edt_RatePerChick.getText().toString();
	// Placement amount and feed totals come from the derived cells, so they reflect the last pass
	// of the corresponding watcher.
	PlacedChicksAmount = txt_ChicksPlaceAmount.getText().toString();
	
	TotConsumeFeed = txt_TotConsumeFeed.getText().toString();
	RatePerKgFeed  = txt_TotRatePerKgFeed.getText().toString();
	TotalFeedAmount = txt_TotalFeedAmount.getText().toString();
	
	TotalMedicineCost = edt_TotalMedicineCost.getText().toString();
	TotalAdminCost = edt_TotalAdminCost.getText().toString();
	
		// The else branch hides the sale summary rows when no sale row exists at all.
		if(Edt_BirdAgeList.size()>0)
		{
			for(int i=0;i<Edt_BirdAgeList.size();i++)
		{
						
			String str_BirdAge = Edt_BirdAgeList.get(i).getText().toString();
			String str_BirdQty = Edt_BirdQtyList.get(i).getText().toString();
			String str_BirdWeight = Edt_BirdWeightList.get(i).getText().toString();
			String str_RatePerKg = Edt_RatePerKgList.get(i).getText().toString();
			
			// A row's quantity counts only when its age is also filled, for example age 35 with
			// quantity 600 adds 600.
			if(str_BirdAge.length()>0 && str_BirdQty.length()>0)
			{
			   Quantity=Quantity+Float.parseFloat(str_BirdQty);
			}
			// The weight field is the row's total sale weight: it is summed as typed and
			// multiplied by the rate, for example 1200 kg at 90 adds 108000 and 880 kg at 95 adds
			// 83600.
			if(str_BirdAge.length()>0 && str_BirdWeight.length()>0 && str_RatePerKg.length()>0)
			{
			   float PerBirdWeight=Float.parseFloat(str_BirdWeight);
			   TotalSoldWeight=TotalSoldWeight+PerBirdWeight;
			   TootalSaleAmount=TootalSaleAmount+(Float.parseFloat(str_RatePerKg) * PerBirdWeight);
			}
			// Shown for each row visited, whether or not its fields are filled.
			tr_SaleDetailsHeading.setVisibility(View.VISIBLE);
			tr_SaleDetailsHeading1.setVisibility(View.VISIBLE);
			tr_DaleDetails.setVisibility(View.VISIBLE);

		}
		}else{
			tr_SaleDetailsHeading.setVisibility(View.GONE);
			tr_SaleDetailsHeading1.setVisibility(View.GONE);
			tr_DaleDetails.setVisibility(View.GONE);
		}
		
		// A blank placed count stays 0, which the checks below treat as missing.
		if(PlacedChicks.length()>0)
			{
			   PlacedChicksValue=Double.parseDouble(PlacedChicks);
			}
			// Totals with nothing counted are shown blank rather than as 0.
			if(Quantity>0f)
		    {
			   txt_TotalSoldBirds.setText(NoDecimalPlace.format(Quantity));
		    }else{txt_TotalSoldBirds.setText("");}
			
			if(TotalSoldWeight>0.0f)
			  {
			     txt_TotalSoldWeight.setText(Decimal3Place.format(TotalSoldWeight));
			  }else{txt_TotalSoldWeight.setText("");}
			
			// Average sale rate is amount over weight, for example 191600 / 2080 = 92.12.
			if(TootalSaleAmount>0.0f && TotalSoldWeight>0.0f)
			  {
				 double AvgRatePerKg=TootalSaleAmount/TotalSoldWeight;
			     txt_AvgRatePerKgValue.setText(Decimal2Place.format(AvgRatePerKg));
			     // This key is written before the placed-versus-sold check, so it is saved even
			     // when that check fails.
			     edit.putString("SaleAvgRatePerKg", Decimal2Place.format(AvgRatePerKg));
			  }else{
				  txt_AvgRatePerKgValue.setText("");
			     edit.putString("SaleAvgRatePerKg", "0.00");
			  }
			
			// Sold birds is the summed quantity of rows that have an age.
			TotalSoldBirds=Quantity;
			
		// Runs on every qualifying keystroke, so the dialog opens again on an edit after its OK
		// while sold birds exceed placed chicks. A blank placed field counts as 0 here.
		if(!(PlacedChicksValue>=TotalSoldBirds))
			{
			   // "Same" as the exit key makes the dialog's OK button only close it; the save
			   // branch below is skipped and the next-page row hidden.
			   alert(1,"Same");
			   tr_NextPage.setVisibility(View.GONE);
			   tr_SaleDetailsHeading.setVisibility(View.GONE);
			   tr_SaleDetailsHeading1.setVisibility(View.GONE);
			   tr_DaleDetails.setVisibility(View.GONE);
			} else if(!(PlacedChicksValue>0))
			{
			   tr_NextPage.setVisibility(View.GONE);
			   tr_SaleDetailsHeading.setVisibility(View.GONE);
			   tr_SaleDetailsHeading1.setVisibility(View.GONE);
			   tr_DaleDetails.setVisibility(View.GONE);
			} else
			{ 
				// Save branch: reached only when 0 < sold birds ≤ placed chicks, or when no birds
				// are sold yet but a placed count exists.
				edit.putString("TotalSaleAmount", Decimal2Place.format(TootalSaleAmount));
				
				edit.putString("PlacedChicks", PlacedChicks);
				
				// The total consumed is reformatted to three decimals; a blank total is stored as
				// 0.000.
				if(TotConsumeFeed.length()>0)
					edit.putString("TotFeedConsume", Decimal3Place.format(Float.parseFloat(TotConsumeFeed)));
				else 
				    edit.putString("TotFeedConsume", "0.000");
				
				edit.putString("TotSoldBirds", NoDecimalPlace.format(TotalSoldBirds));
				
				edit.putString("TotSoldWeight", Decimal3Place.format(TotalSoldWeight));
			
				// Mean age weights each row's age by its quantity, for example (35×600 + 42×400) /
				// 1000 = 37.80.
				for(int i=0;i<Edt_BirdAgeList.size();i++)
				{
					String str_BirdAge = Edt_BirdAgeList.get(i).getText().toString();
					String str_BirdQty = Edt_BirdQtyList.get(i).getText().toString();
					
					if(str_BirdAge.length()>0 && str_BirdQty.length()>0)
					{
						double BirdAge=Double.parseDouble(str_BirdAge);
					    double BirdQty=Double.parseDouble(str_BirdQty);
					    MeanAge=(float)(MeanAge+(Quantity>0f ? (BirdAge*BirdQty)/TotalSoldBirds : 0.0));
					}
				}
				/*---------Mean Age--------*/
				String string_MeanAge = Decimal2Place.format(MeanAge);
				
					if(MeanAge>0.0f)
					{
				   edit.putString("MeanAge", string_MeanAge);
					}else{
						edit.putString("MeanAge", "0.00");
					}
				
				/*--------------------------*/
				
				if(Quantity>0f)
				{ 
					// The average weight is the total sold weight over sold birds, for example
					// 2080 / 1000 = 2.080.
					AvgWeightPerBird=TotalSoldWeight/Quantity;
					if(AvgWeightPerBird>0f)
				edit.putString("AvgBodyWeight", Decimal3Place.format(AvgWeightPerBird));
				 else
				    edit.putString("AvgBodyWeight", "0.000"); 	
				}else{
					edit.putString("AvgBodyWeight", "0.000");
				}
			
				// for Livability and Mortality
				if(PlacedChicks.length()>0 && Quantity>0f)
				{
					double PlacedChicksLive=Double.parseDouble(PlacedChicks);
					if(PlacedChicksLive>0 && TotalSoldBirds<=PlacedChicksLive)
					{
						double LivabilityPer=TotalSoldBirds/PlacedChicksLive*100;
						String MortalityPer=Decimal2Place.format(100-LivabilityPer);
						edit.putString("LivabilityPercent", Decimal2Place.format(LivabilityPer));
						edit.putString("MortalityPercent", MortalityPer);
					}else{
						edit.putString("LivabilityPercent", "0.00");
						edit.putString("MortalityPercent", "0.00");
					}
				} else { 
					edit.putString("LivabilityPercent", "0.00");
					edit.putString("MortalityPercent", "0.00");
				}
					
				// for FCR and Corrected FCR
				if(TotConsumeFeed.length()>0 && Quantity>0f)
				{
					// FCR is feed consumed over sold weight, for example 3500 / 2080 = 1.683.
					double ConsumeFeed=Double.parseDouble(TotConsumeFeed);
					if(TotalSoldWeight>0f)
					{
						double FCR=ConsumeFeed/TotalSoldWeight;
						edit.putString("Fcr", Decimal3Place.format(FCR));
						// The corrected FCR adds 0.25 for each unit the average weight falls below
						// 2.0 and subtracts the same for each unit above, for example (2.0 −
						// 2.080) × 0.25 + 1.6827 = 1.663.
						double CFCR=(2.0f-AvgWeightPerBird)*0.25+FCR;
						if(CFCR>0.0)
							edit.putString("Cfcr", Decimal3Place.format(CFCR));
						else 
							edit.putString("Cfcr", "0.000");
					}else {	
				        edit.putString("Fcr", "0.000");	
				        edit.putString("Cfcr", "0.000");	
					}						
				}else{ 
					edit.putString("Fcr", "0.000");
					edit.putString("Cfcr", "0.000");
				}
					
			// The commit comes before the reads below, because getString only sees the average
			// weight, FCR and mean age after they are committed; later keys are saved by the
			// commit at the end of the branch.
			edit.commit();
			
			
			// for Body Production Index
			SharedPreferences pref     = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
			// These are the rounded strings just stored, so BPI and weight gain use the rounded
			// values, not the floats above.
			String AvgBodyWeight = pref.getString("AvgBodyWeight", "");
			String FcrValue = pref.getString("Fcr", "");
			String MeanAgeForBPI = pref.getString("MeanAge", "");
			if(PlacedChicks.length()>0 && Quantity>0f  && AvgBodyWeight.length() > 0 && FcrValue.length() > 0 && MeanAgeForBPI.length() > 0 )
			{
				double PlacedChicksBody=Double.parseDouble(PlacedChicks);
				// Named mortality but holds placed minus sold birds, so (placed − this) / placed
				// equals sold over placed.
				double Mortality = PlacedChicksBody-TotalSoldBirds;
				double AvgBodyWeightBody = Double.parseDouble(AvgBodyWeight);
				double FcrBody = Double.parseDouble(FcrValue);
				double MeanAgeBody = Double.parseDouble(MeanAgeForBPI);
				if(PlacedChicksBody > 0 && AvgBodyWeightBody > 0 && FcrBody > 0 && MeanAgeBody > 0 )
				{
				 // For example 95.238 × 2.080 × 100 / (1.683 × 37.80) gives about 311.39, stored
				 // as 311.
				 double BPIValue=((PlacedChicksBody-Mortality) / PlacedChicksBody)*100 * AvgBodyWeightBody * 100 / (FcrBody * MeanAgeBody);
				   if(BPIValue>0.0)
					    edit.putString("BPI", NoDecimalPlace.format(BPIValue));
					  else
						edit.putString("BPI", "0");	
				}else{
					edit.putString("BPI", "0");
			}
			}else{
				edit.putString("BPI", "0");
			}
			
			// for Weight Gain
			String MeanAgeForWeightGain = pref.getString("MeanAge", "");
			String AvgBodyWeightForWeightGain = pref.getString("AvgBodyWeight", "");
			// Weight gain is the stored average weight times 1000 over the mean age, for example
			// 2080 / 37.80 = 55.03; without a mean age or average weight nothing is written.
			if(MeanAgeForWeightGain.length() > 0 && AvgBodyWeightForWeightGain.length() > 0)
			{
				 	
				double MeanAgeValue = Double.parseDouble(MeanAgeForWeightGain);
				double AvgBodyWeightGain = Double.parseDouble(AvgBodyWeightForWeightGain) * 1000;
				    if(MeanAgeValue > 0)
				 {
					 double WeightGain=AvgBodyWeightGain/MeanAgeValue;
					   if(WeightGain>0.0)
						    edit.putString("WeightGain", Decimal2Place.format(WeightGain));
						  else
							edit.putString("WeightGain", "0.00");	
				 }else{
				 edit.putString("WeightGain", "0.00");
					}
	      }
			
			//	 for Per Bird Cost
			String AvgBodyWeightForProduction = pref.getString("AvgBodyWeight", "");
			// Any one of the four costs is enough, the others counting as 0, but sold birds and a
			// stored average weight are also needed.
			if((PlacedChicksAmount.length()>0 || TotalFeedAmount.length()>0 || TotalMedicineCost.length()>0 || TotalAdminCost.length()>0) && AvgBodyWeightForProduction.length() > 0 && Quantity > 0f)
			{
				double PlacementAmount=PlacedChicksAmount.length()>0 ? Double.parseDouble(PlacedChicksAmount) : 0.0;
				double FeedCost=TotalFeedAmount.length()>0 ? Double.parseDouble(TotalFeedAmount) : 0.0;
				double MediCost=TotalMedicineCost.length()>0 ? Double.parseDouble(TotalMedicineCost) : 0.0;
				double AdminCost=TotalAdminCost.length()>0 ? Double.parseDouble(TotalAdminCost) : 0.0;
				double AvgBodyWeightForProd=Double.parseDouble(AvgBodyWeightForProduction);	
				if(Quantity > 0f && AvgBodyWeightForProd > 0 )
			    {
					// Cost per bird divides by sold birds, not placed chicks, for example (36750 +
					// 126000 + 5000 + 3000) / 1000 = 170.75, and per kg then 170.75 / 2.080 =
					// 82.09.
					double PerBirdProduction=(PlacementAmount+FeedCost+MediCost+AdminCost)/TotalSoldBirds;
					   if(PerBirdProduction>0.0)
					   {
						   double ProdCostPerKg = PerBirdProduction/AvgBodyWeightForProd;
						    if(ProdCostPerKg > 0.0)
						    {
						    	String Perbird=Decimal2Place.format(PerBirdProduction);
						    	String ProdCost=Decimal2Place.format(ProdCostPerKg);
						   edit.putString("PerBirdCost", Perbird);
						   edit.putString("ProdCostPerKg", ProdCost);
						    }else{
						    	edit.putString("PerBirdCost", "0.00");
								edit.putString("ProdCostPerKg", "0.00");	
						    }
					   }else{
						   edit.putString("PerBirdCost", "0.00");
							edit.putString("ProdCostPerKg", "0.00");
					   }
				 }else{
				  edit.putString("PerBirdCost", "0.00");
					edit.putString("ProdCostPerKg", "0.00");
					}
            }else{
				  edit.putString("PerBirdCost", "0.00");
					edit.putString("ProdCostPerKg", "0.00");
				}
			
			// The rate per chick and the placement amount are stored exactly as shown in their
			// fields, without reformatting.
			if(RatePerChicks.length()>0){
				edit.putString("RatePerChick", RatePerChicks);
			}else{
				edit.putString("RatePerChick", "0.00");
				}
			if(PlacedChicksAmount.length()>0){
				edit.putString("PlacementAmount", PlacedChicksAmount);
			}else{
				edit.putString("PlacementAmount", "0.00");
				}
			if(RatePerKgFeed.length()>0){
				edit.putString("FeedCostPerKg", RatePerKgFeed);
			}else{
				edit.putString("FeedCostPerKg", "0.00");
				}
			if(TotalFeedAmount.length()>0){
				edit.putString("FeedCost", TotalFeedAmount);
			}else{
				edit.putString("FeedCost", "0.00");
				}
			
			String PerBirdMediCost=txt_MediCostPerBird.getText().toString();
		    // A blank value is saved as the default. The same rule applies to every length()>0
		    // check below.
		    if(PerBirdMediCost.length()>0){
                edit.putString("MediCostPerBird", PerBirdMediCost);
			}else{
				edit.putString("MediCostPerBird", "0.00");
				}	
		    
			 String TotalMedicostValue=edt_TotalMedicineCost.getText().toString();
			   if(TotalMedicostValue.length()>0){
                // Unlike the per-bird cells, the typed totals are reformatted to two decimals
                // before they are stored.
                edit.putString("TotalMediCost", Decimal2Place.format(Float.parseFloat(TotalMedicostValue)));
			}else{
				edit.putString("TotalMediCost", "0.00");
				}	
				
				String PerBirdAdminCost=txt_AdminCostPerBird.getText().toString();
			    if(PerBirdAdminCost.length()>0){
                 edit.putString("AdminCostPerBird", PerBirdAdminCost);
			}else{
				edit.putString("AdminCostPerBird", "0.00");
				}	
			    
				 String TotalAdmincostValue=edt_TotalAdminCost.getText().toString();
				   if(TotalAdmincostValue.length()>0){
                    edit.putString("TotalAdminCost", Decimal2Place.format(Float.parseFloat(TotalAdmincostValue)));
				}else{
					edit.putString("TotalAdminCost", "0.00");
					}	
			
				           String TotalFeedPrestarterValue=edt_TotConsumeFeedPrestarter.getText().toString();
				   if(TotalFeedPrestarterValue.length()>0){
                    // Feed quantities and rates are stored exactly as typed, not reformatted.
                    edit.putString("TotalFeedPrestarter", TotalFeedPrestarterValue);
				}else{
					edit.putString("TotalFeedPrestarter", "0.000");
					}	     
				   String TotalFeedStarterValue=edt_TotConsumeFeedStarter.getText().toString();
				   if(TotalFeedStarterValue.length()>0){
                     edit.putString("TotalFeedStarter", TotalFeedStarterValue);
				     }else{
					edit.putString("TotalFeedStarter", "0.000");
					}	        
				   String TotalFeedFinisherValue=edt_TotConsumeFeedFinisher.getText().toString();
				   if(TotalFeedFinisherValue.length()>0){
                     edit.putString("TotalFeedFinisher", TotalFeedFinisherValue);
				  }else{
					edit.putString("TotalFeedFinisher", "0.000");
					}	
				   
				   String RatePerKgFeedPrestarterValue=edt_RatePerKgFeedPrestarter.getText().toString();
				   if(RatePerKgFeedPrestarterValue.length()>0){
                     edit.putString("RatePrestarter", RatePerKgFeedPrestarterValue);
				 }else{
					edit.putString("RatePrestarter", "0.00");
					}	
				   
				   String RatePerKgFeedStarterValue=edt_RatePerKgFeedStarter.getText().toString();
				   if(RatePerKgFeedStarterValue.length()>0){
                     edit.putString("RateStarter", RatePerKgFeedStarterValue);
				}else{
					edit.putString("RateStarter", "0.00");
					}		
					 String RatePerKgFeedFinisherValue=edt_RatePerKgFeedFinisher.getText().toString();
				   if(RatePerKgFeedFinisherValue.length()>0){
                     edit.putString("RateFinisher", RatePerKgFeedFinisherValue);
				 }else{
					edit.putString("RateFinisher", "0.00");
					}	
            
				   // Phase amounts come from the display cells, which each hold the last value
				   // their own watchers wrote.
				   String TotalFeedPrestarterAmountValue=txt_TotalFeedAmountPrestarter.getText().toString();
				   if(TotalFeedPrestarterAmountValue.length()>0){
                     edit.putString("AmountPrestarter", TotalFeedPrestarterAmountValue);
				}else{
					edit.putString("AmountPrestarter", "0.00");
					}
            
				   String TotalFeedStarterAmountValue=txt_TotalFeedAmountStarter.getText().toString();
				   if(TotalFeedStarterAmountValue.length()>0){
                    edit.putString("AmountStarter", TotalFeedStarterAmountValue);
				}else{
					edit.putString("AmountStarter", "0.00");
					}
					
				   String TotalFeedFinisherAmountValue=txt_TotalFeedAmountFinisher.getText().toString();
				   if(TotalFeedFinisherAmountValue.length()>0){
                    edit.putString("AmountFinisher", TotalFeedFinisherAmountValue);
				}else{
					edit.putString("AmountFinisher", "0.00");
					}		
				
			// Reached only after every key above is queued, so the next page is offered only after
			// a complete save.
			tr_NextPage.setVisibility(View.VISIBLE);
		   }
		   // Saves the keys queued after the first commit; in the failing branches it saves what
		   // was queued before the check, such as SaleAvgRatePerKg.
		   edit.commit();
		
	}catch(Exception e){
		  // Shows the exception's own message and hides the way forward until a later pass
		  // succeeds.
		  Toast.makeText(getApplicationContext(),e.getMessage() ,Toast.LENGTH_LONG).show();
		   tr_NextPage.setVisibility(View.GONE);
	}	 
	   // Runs after the catch too, so keys queued before an exception are still saved.
	   edit.commit();    
}


/**
 * Builds a dialog without a title from the dialog_toast layout; type 1 sets the information icon
 * and the sold-versus-placed message, and any other type keeps the layout's own content. On OK, an
 * exit key of "Grid" finishes this screen and opens GridActivity; any other key only closes the
 * dialog.
 */
public void alert(int type,final String exitKey)
{
	// One message at a time: while it is on screen, further edits open no second one.
	if(myDialog1!=null && myDialog1.isShowing())
		return;
	myDialog1 = new Dialog(CommercialBroiler_Input.this);
	myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
	myDialog1.setContentView(R.layout.dialog_toast);
	ImageView image=(ImageView)myDialog1.findViewById(R.id.toast_imageView1);
	TextView txt=(TextView)myDialog1.findViewById(R.id.txt_custom_toast);
	if(type==1)
	{
	 image.setImageResource(R.drawable.information);
	 txt.setText("Please Check Placement Quantity With total Sold Birds.");
	}
	
	Button btn_Ok=(Button)myDialog1.findViewById(R.id.btn_ok);	
	btn_Ok.setOnClickListener(new OnClickListener() 
	{
			@Override
			public void onClick(View arg0) 
			{
				myDialog1.cancel();
				
				// Only the "Grid" key leaves the screen; the "Same" key passed by
				// getCalculatedValue falls through.
				if(exitKey.equals("Grid"))
				{
				   Intent m = new Intent();
			       m.setClass(getBaseContext(), GridActivity.class);
			       m.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			       finish();
			       startActivity(m);
				}
			}
	});
	
	
	// Not cancelable, so back and outside touches do not close it; the OK button is the only way
	// out.
	myDialog1.setCancelable(false);
	myDialog1.show();	
}

/**
 * Adds nothing to the default teardown.
 */
@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}
		
 /**
  * After the default back handling, opens ChooseBusiness with the extra AppClose set to "Close"
  * and FLAG_ACTIVITY_CLEAR_TOP, which clears the activities above an existing ChooseBusiness
  * instance.
  */
 @Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		Intent intent = new Intent(this , ChooseBusiness.class);
		Bundle bundle = new Bundle();
		bundle.putString("AppClose", "Close");
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Ends this screen before the next one starts.
		finish();
		startActivity(intent);
	}


}
