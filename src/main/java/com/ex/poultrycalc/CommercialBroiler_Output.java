/*
 * Shows the results of a commercial broiler batch on screen and exports them as a PDF report.
 * onCreate reads every figure as text from a private preferences file and puts it on screen. It
 * also parses five cost and sale totals to work out profit and profit percent, kept in fields so
 * the PDF can reuse them. Save PDF runs saveAsPdf, which creates the output folder on external
 * storage and opens a name dialog prefilled from today's date. generatePdf then wires the dialog's
 * Save button, whose handler picks an unused file name, lays the figures out with iText in a
 * three-column table and writes the file. cancel wires the dialog's Cancel button, and alert shows
 * the success dialog naming the saved file.
 */
package com.ex.poultrycalc;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.itextpdf.text.Anchor;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.StringTokenizer;

/**
 * The batch figures live in the String fields below, filled once in onCreate. Both the screen and
 * the PDF handler read them, so a PDF can only reflect what onCreate loaded when the activity was
 * created.
 */
public class CommercialBroiler_Output extends Activity
{
	
	String url;
	EditText edt_DialogPdfName, edt_DialogFarmName;
	Button btn_DialogSave, btn_DialogCancel;
	
	/**
	 * Set by saveAsPdf from the current date each time the name dialog opens. pMonth keeps
	 * Calendar's zero-based month (0 for the first month), so it is shifted by one before use.
	 */
	private int pYear,pMonth,pDay;
	
	android.view.View content;
	/**
	 * Request code 999 goes with the six-permission request in saveAsPdf and with the storage and
	 * phone-state requests in the Save handler.
	 */
	private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE = 999;
	/**
	 * Starts at -1, the value of PackageManager.PERMISSION_DENIED. It is read in the Save
	 * handler's permission check and not assigned anywhere else in this class.
	 */
	private int checkedPermission = -1;
	/**
	 * Turns true the first time alert builds a success dialog. The Save handler reads it to decide
	 * whether to dismiss the previous success dialog before showing a new one.
	 */
	private boolean isShown 		= false;
	/**
	 * Request code 101 goes with the two location requests in the Save handler.
	 */
	private static final int ALL_PERMISSIONS_RESULT = 101;
	
	SharedPreferences sharedPreferences;
	/**
	 * Name of the private preferences file that onCreate reads every figure from.
	 */
	public static final String PREF_NAME="PEOPLE_PREFERENCES";
	SharedPreferences myprefs;
	ImageView imViewAndroid,imageViewWaterMark;
	
	Button btn_Feedback,btn_SavePdf;
	ImageView img_PreviousPage;
	TableLayout tableLayout;
	/**
	 * myDialog is the name dialog, rebuilt on each saveAsPdf call. myDialog1 is the success
	 * dialog, rebuilt on each alert call. Listeners read these fields when clicked, so they act on
	 * whichever dialog the field holds at that moment.
	 */
	Dialog myDialog,myDialog1;

	//Commertial Broiler OutPut Page Activity members...
	String PlacedChicks,TotFeedConsume, TotSoldBirds, TotSoldWeight, AvgBodyWeight,LivabilityPercent,MortalityPercent,MeanAge;
	/**
	 * These strings are shown and printed exactly as read; none of them is parsed or reformatted.
	 */
	String Fcr,Cfcr,BPI,WeightGain, PerBirdCost,ProdCostPerKg ;	

	/**
	 * PlacementAmount and FeedCost, with TotalMediCost, TotalAdminCost and TotalSaleAmount below,
	 * are the only fields parsed to numbers. Their difference gives the profit.
	 */
	String RatePerChick, PlacementAmount, FeedCostPerKg, FeedCost;//Inputs for Feed Cost
	String MediCostPerBird,TotalMediCost, AdminCostPerBird, TotalAdminCost;//Medicine and admin cost
	String TotalSaleAmount, SaleAvgRatePerKg;

	/**
	 * Each feed stage fills one four-cell row of the PDF: stage name, quantity, rate and amount.
	 */
	String  TotalFeedPrestarter,TotalFeedStarter, TotalFeedFinisher;//On click Feed Consumed
	String  RatePrestarter, RateStarter,RateFinisher;//On click Feed Consumed
	String 	AmountPrestarter, AmountStarter, AmountFinisher;//On click Feed Consumed

	/**
	 * Sale total minus the four cost totals, kept as a double so the Save handler can format it
	 * again for the report.
	 */
	double profitLossAmount;
	/**
	 * Profit as a percent of total cost, already formatted with two decimals in onCreate.
	 */
	String profitLossPercent;
	

	/**
	 * Filled once in onCreate; nothing else in this class writes to these views.
	 */
	TextView txt_TotalChicksPlace,txt_TotalFeedConsumed,txt_TotalSoldBirds,txt_TotalSoldWeight; 
	TextView txt_AvgBodyWeight,txt_LivabilityPercent,txt_MortalityPercent,txt_MeanAge;
	TextView txt_Fcr,txt_Cfcr,txt_Bpi,txt_WeightGain; 
	TextView txt_PerBirdCost, txt_ProductionCost, txt_Profit,txt_ProfitPercent,txt_AvgRatePerKgSale;
	
	/**
	 * Wires the buttons, loads all figures from preferences, shows them, and computes the profit
	 * values that the PDF later reuses. It must finish before Save can be tapped, which the
	 * activity lifecycle guarantees.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commertial_broiler_output);

		// The pattern "#0.00" keeps at least one integer digit and exactly two decimals, with no
		// grouping: 0.5 becomes "0.50" and 1234.5 becomes "1234.50".
		final NumberFormat formatter = new DecimalFormat("#0.00");
		
		txt_TotalChicksPlace	=(TextView)findViewById(R.id.txt_CommertialBroilerOutput_PlaceChicks);
		txt_TotalFeedConsumed	=(TextView)findViewById(R.id.txt_CommertialBroilerOutput_TotalFeedConsumed);
		txt_TotalSoldBirds		=(TextView)findViewById(R.id.txt_CommertialBroilerOutput_TotalSoldBirds);
		txt_TotalSoldWeight		=(TextView)findViewById(R.id.txt_CommertialBroilerOutput_TotalSoldWeight);
		txt_AvgBodyWeight		=(TextView)findViewById(R.id.txt_CommertialBroilerOutput_AvgWeightValue);
		txt_LivabilityPercent	=(TextView)findViewById(R.id.txt_CommertialBroilerOutput_LivabilityPercent);
		txt_MortalityPercent	=(TextView)findViewById(R.id.txt_CommertialBroilerOutput_MortalityPercent);
		txt_MeanAge				=(TextView)findViewById(R.id.txt_CommertialBroilerOutput_MeanAge);
		txt_Fcr					=(TextView)findViewById(R.id.txt_CommertialBroilerOutput_FcrValue);
		txt_Cfcr				=(TextView)findViewById(R.id.txt_CommertialBroilerOutput_CfcrValue);
		txt_Bpi					=(TextView)findViewById(R.id.txt_CommertialBroilerOutput_BpiValue);
		txt_WeightGain			=(TextView)findViewById(R.id.txt_CommertialBroilerOutput_WaitGainValue);
		txt_PerBirdCost			=(TextView)findViewById(R.id.txt_CommertialBroilerOutput_PerBirdCostValue);
		txt_ProductionCost		=(TextView)findViewById(R.id.txt_CommertialBroilerOutput_ProdCostValue);		
		txt_Profit				=(TextView)findViewById(R.id.txt_CommertialBroilerOutput_Profit);
		txt_ProfitPercent		=(TextView)findViewById(R.id.txt_CommertialBroilerOutput_ProfitPercent);
		txt_AvgRatePerKgSale	=(TextView)findViewById(R.id.txt_CommertialBroilerOutput_SaleAvgRatePerKgValue);
		
		// FLAG_ACTIVITY_CLEAR_TOP brings an existing Registration_Feedback forward and clears
		// activities above it in the task, instead of stacking a second copy.
		btn_Feedback=(Button)findViewById(R.id.btn_CommertialBroilerOutput_Feedback);
		btn_Feedback.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent i=new Intent();
				i.setClass(getBaseContext(), Registration_Feedback.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		
		// Each tap builds a fresh name dialog through saveAsPdf; nothing is written until that
		// dialog's Save button is tapped.
		btn_SavePdf=(Button)findViewById(R.id.btn_CommertialBroilerOutput_SavePdf);
		btn_SavePdf.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v)
			{
				saveAsPdf();
			}
		});
		
		// The on-screen back arrow behaves exactly like the system back key.
		img_PreviousPage=(ImageView)findViewById(R.id.img_CommertialBroilerOutput_Back);
		img_PreviousPage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				onBackPressed();
			}
		});

		// Loaded from the app's assets and applied below to each view whose text starts with a
		// backtick, so that prefix is drawn with this font rather than the default one.
		Typeface typeface = Typeface.createFromAsset(getAssets(), "Rupee_Foradian.ttf");

		// Every value arrives as a string from the preferences file PREF_NAME. A missing key
		// reads as "".
		SharedPreferences ReteriveDataFromPreference=getSharedPreferences(PREF_NAME,MODE_PRIVATE);
		PlacedChicks	=ReteriveDataFromPreference.getString("PlacedChicks", "");
		TotFeedConsume	=ReteriveDataFromPreference.getString("TotFeedConsume", "");
		TotSoldBirds	=ReteriveDataFromPreference.getString("TotSoldBirds", "");
		TotSoldWeight	=ReteriveDataFromPreference.getString("TotSoldWeight", "");
		AvgBodyWeight	=ReteriveDataFromPreference.getString("AvgBodyWeight", "");
		LivabilityPercent=ReteriveDataFromPreference.getString("LivabilityPercent", "");
		MortalityPercent=ReteriveDataFromPreference.getString("MortalityPercent", "");
		MeanAge			=ReteriveDataFromPreference.getString("MeanAge", "");
		Fcr				=ReteriveDataFromPreference.getString("Fcr", "");
		Cfcr			=ReteriveDataFromPreference.getString("Cfcr", "");
		BPI				=ReteriveDataFromPreference.getString("BPI", "");

		WeightGain		=ReteriveDataFromPreference.getString("WeightGain", "");
		PerBirdCost 	=ReteriveDataFromPreference.getString("PerBirdCost", "");
		ProdCostPerKg 	=ReteriveDataFromPreference.getString("ProdCostPerKg", "");
		
		RatePerChick	=ReteriveDataFromPreference.getString("RatePerChick", "");
		PlacementAmount	=ReteriveDataFromPreference.getString("PlacementAmount", "");
		FeedCostPerKg	=ReteriveDataFromPreference.getString("FeedCostPerKg", "");
		FeedCost		=ReteriveDataFromPreference.getString("FeedCost", "");
		MediCostPerBird	=ReteriveDataFromPreference.getString("MediCostPerBird", "");
		TotalMediCost	=ReteriveDataFromPreference.getString("TotalMediCost","");
		AdminCostPerBird=ReteriveDataFromPreference.getString("AdminCostPerBird", "");
		TotalAdminCost	=ReteriveDataFromPreference.getString("TotalAdminCost", "");
		TotalSaleAmount	=ReteriveDataFromPreference.getString("TotalSaleAmount", "");
		SaleAvgRatePerKg=ReteriveDataFromPreference.getString("SaleAvgRatePerKg", "");

		TotalFeedPrestarter    =ReteriveDataFromPreference.getString("TotalFeedPrestarter", "");
		TotalFeedStarter    =ReteriveDataFromPreference.getString("TotalFeedStarter", "");
		TotalFeedFinisher	=ReteriveDataFromPreference.getString("TotalFeedFinisher", "");

		RatePrestarter		=ReteriveDataFromPreference.getString("RatePrestarter", "");
		RateStarter			=ReteriveDataFromPreference.getString("RateStarter", "");
		RateFinisher		=ReteriveDataFromPreference.getString("RateFinisher", "");

		
		AmountPrestarter	=ReteriveDataFromPreference.getString("AmountPrestarter", "");
		AmountStarter		=ReteriveDataFromPreference.getString("AmountStarter", "");
		AmountFinisher		=ReteriveDataFromPreference.getString("AmountFinisher", "");

		// Only these two figures get a default when missing. Every other missing key is shown as
		// blank text, on screen and in the PDF.
		if(TotFeedConsume.length()==0){ TotFeedConsume="0.000";}
		if(TotSoldWeight.length()==0){ TotSoldWeight="0.00";}

		txt_TotalChicksPlace.setText(PlacedChicks);
		txt_TotalFeedConsumed.setText(TotFeedConsume);
		txt_TotalSoldBirds.setText(TotSoldBirds);
		txt_TotalSoldWeight.setText(TotSoldWeight);
		txt_AvgBodyWeight.setText(AvgBodyWeight);
		txt_LivabilityPercent.setText(LivabilityPercent);
		txt_MortalityPercent.setText(MortalityPercent);
		txt_MeanAge.setText(MeanAge);
		txt_Fcr.setText(Fcr);
		txt_Cfcr.setText(Cfcr);
		txt_Bpi.setText(BPI);
		txt_WeightGain.setText(WeightGain);
		// The typeface must be set on the view as well as the text, because the backtick prefix
		// depends on it.
		txt_PerBirdCost.setTypeface(typeface);
		txt_PerBirdCost.setText("` "+PerBirdCost);
		txt_ProductionCost.setTypeface(typeface);
		txt_ProductionCost.setText("` "+ProdCostPerKg);
	
		// These five keys must hold numbers. Double.parseDouble throws NumberFormatException on
		// other text, and onCreate has no catch, so the activity would not finish starting.
		double doubPlacementAmount	=Double.parseDouble(PlacementAmount);
		double doubFeedCost 		=Double.parseDouble(FeedCost);
		double doubTotalMediCost    =Double.parseDouble(TotalMediCost);
		double doubTotalAdminCost   =Double.parseDouble(TotalAdminCost);
		double doubTotalSaleAmount  =Double.parseDouble(TotalSaleAmount);
		double profitAmount			=0; 

		// Example: placement 10000 + feed 25000 + medicine 2000 + admin 1000 gives totCost 38000.
		// A sale total of 50000 then gives a profit of 12000.
		double totCost= doubPlacementAmount+doubFeedCost+doubTotalMediCost+doubTotalAdminCost;
		profitAmount=doubTotalSaleAmount-totCost;
		// The same difference is kept in the field so the Save handler can print it without
		// recomputing.
		profitLossAmount= doubTotalSaleAmount-totCost;

		double proprofitPercent=0.0;
		// Guards the division. With a total cost of zero or less the percent stays 0 and shows
		// "0.00" rather than Infinity or NaN. In the example above, 12000 / 38000 * 100 = 31.578…,
		// which the formatter prints as "31.58".
		if(totCost>0)
		{
			proprofitPercent=(profitAmount/totCost)*100;	
		}		

		// A loss keeps its sign: -500 is formatted as "-500.00".
		String Profit=formatter.format(profitAmount);
		profitLossPercent=formatter.format(proprofitPercent);

		txt_Profit.setTypeface(typeface);
		txt_Profit.setText("` "+Profit);
		txt_ProfitPercent.setText(profitLossPercent);
		txt_AvgRatePerKgSale.setText(SaleAvgRatePerKg);
		
	}	

	/**
	 * Prepares the output folder and opens the name dialog, then hands the folder to generatePdf,
	 * which attaches the Save behaviour, and calls cancel, which attaches Cancel. The PDF itself
	 * is written later, when Save is tapped.
	 */
	public void saveAsPdf()
	{
		try
		{		    
			// On API 23 and later storage access needs a runtime grant. Only READ_EXTERNAL_STORAGE
			// is checked; when it is missing, one request asks for six permissions under code 999.
			// requestPermissions returns at once, so the folder and dialog steps below run before
			// the user answers.
			if(android.os.Build.VERSION.SDK_INT >= 23) 
			{
				int READ_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
				boolean hasPermission = (READ_EXTERNAL_STORAGE == PackageManager.PERMISSION_GRANTED);
				if (!hasPermission)
				{
					ActivityCompat.requestPermissions(this,
							new String[]{
									Manifest.permission.READ_EXTERNAL_STORAGE,
									Manifest.permission.WRITE_EXTERNAL_STORAGE,
									Manifest.permission.ACCESS_NETWORK_STATE,
									Manifest.permission.RECORD_AUDIO,
									Manifest.permission.MODIFY_AUDIO_SETTINGS,
									Manifest.permission.INTERNET
							},
							PERMISSIONS_REQUEST_READ_PHONE_STATE);
				}
			}

			File createPdfForDirectory = null;
			try 
			{
				// The folder is external storage root + "/CalculatorPDF/Broiler". The Save handler
				// builds the same path string to list files and to test whether a name is taken.
				String outputDirectory = Environment.getExternalStorageDirectory().getAbsolutePath()+"/CalculatorPDF/Broiler";
				createPdfForDirectory = new File(outputDirectory);
				if (!createPdfForDirectory.exists())
				{
					// mkdirs also creates the missing parent CalculatorPDF. Its boolean result is
					// not checked; if writing fails later, the Save handler reports "PDF
					// Generation Failed."
					createPdfForDirectory.mkdirs();
				} 
			}
			catch (Exception e)
			{
				// Any exception while building the path is logged as a warning, and setup goes on.
				Log.w("creating file error", e.toString());
			}

			if(!createPdfForDirectory.exists()){ createPdfForDirectory.mkdirs();}
			// The dialog content comes from dialog_pdfname. Its views are looked up into fields
			// right after, because generatePdf and cancel attach listeners through those fields.
			myDialog = new Dialog(CommercialBroiler_Output.this);
			myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			myDialog.setContentView(R.layout.dialog_pdfname);

			ImageView img_Pdf_Formate=(ImageView)myDialog.findViewById(R.id.img_Pdf_Formate);
			// Shows the broiler image in the dialog's format preview.
			img_Pdf_Formate.setImageResource(R.drawable.pdf_broiler);
			edt_DialogPdfName=(EditText)myDialog.findViewById(R.id.edt_Pdf_PdfName);
			edt_DialogFarmName=(EditText)myDialog.findViewById(R.id.edt_Pdf_FarmName);
			btn_DialogSave=(Button)myDialog.findViewById(R.id.btn_alertPdf_Save);
			btn_DialogCancel=(Button)myDialog.findViewById(R.id.btn_alertPdf_Cancel);
			
			Calendar c = Calendar.getInstance();
			pYear  = c.get(Calendar.YEAR);
			pMonth = c.get(Calendar.MONTH);
			pDay   = c.get(Calendar.DAY_OF_MONTH);
			// Calendar.MONTH counts from 0, so one is added. Day and month are zero-padded to two
			// digits: day 7 of month index 8 gives "07_09_", then the year.
			int mon	 = pMonth+1;
			String Month=""+mon;
			if(mon<10){Month="0"+mon;}
			String Day=""+pDay;
			if(pDay<10){Day="0"+pDay;}
			String date=Day+"_"+Month+"_"+pYear; 
			// The suggested name is the date text plus "_2"; the Save handler later adds the "BR_"
			// prefix and ".pdf".
			String pdfName=date+"_2";
			edt_DialogPdfName.setText(pdfName);
			// Moves the cursor to the end of the suggested name so typing appends to it.
			int pos=edt_DialogPdfName.getText().length();
			edt_DialogPdfName.setSelection(pos);		
			
			// With cancelable false, back and outside taps do not close the dialog; only Save
			// after a successful write, or Cancel, closes it.
			myDialog.setCancelable(false);
			myDialog.show();
			// Both calls attach listeners through btn_DialogSave and btn_DialogCancel, so they
			// must follow the findViewById calls above. Showing the dialog first is fine because
			// listeners only run on a later tap.
			generatePdf(createPdfForDirectory);
			cancel();
		} 
		catch (Exception e)
		{
			// Any other failure during setup is logged under the tag PDFCreator, and no dialog
			// behaviour is attached past that point.
			Log.e("PDFCreator", "DocumentException:" + e);
		}
	}
	
	/**
	 * Attaches the Save listener that does all the writing. createPdfForDirectory is the folder
	 * the new file is created in; the handler captures it for every later tap on that dialog's
	 * Save button.
	 */
	public void generatePdf(final File createPdfForDirectory)
	{
		// If WRITE_EXTERNAL_STORAGE is not granted, it is requested with code 23. When the system
		// says a rationale should be shown, the empty branch runs and nothing is requested.
		if(ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {}
			else
			{
				// No explanation needed, we can request the permission.					
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 23);			
			}
		}
		try
		{
			// Each tap either shows a validation toast, reports a failure, or writes one PDF and
			// shows the success dialog.
			btn_DialogSave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0)
				{
					// On API 23 and later the handler may issue up to four more permission
					// requests. Each call returns at once, and the save continues in the same tap
					// without waiting for an answer.
					if(android.os.Build.VERSION.SDK_INT >= 23) 
					{
						if (checkedPermission != PackageManager.PERMISSION_GRANTED &&
								checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED &&
								checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
								checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
							requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_READ_PHONE_STATE);
							requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSIONS_REQUEST_READ_PHONE_STATE);
							requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, ALL_PERMISSIONS_RESULT);
							requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, ALL_PERMISSIONS_RESULT);
						}
					}
					// Declared outside the try so the catch can close the stream if it was opened
					// before the failure.
					FileOutputStream fileOutputStream =  null;
					try
					{
						// Name starts as the typed text and is later rewritten to the full file
						// name used for the exists check.
						String pdfName 		= edt_DialogPdfName.getText().toString();
						String Name=pdfName;
						String farmName=edt_DialogFarmName.getText().toString();
						// Only length is tested, so names made of spaces pass. An empty name or
						// farm name leaves the dialog open, with just a toast.
						if(Name.length()==0 || farmName.length()==0)
						{
							Toast.makeText(getApplicationContext(), "Please Enter Pdf & Farm Name", Toast.LENGTH_SHORT).show();
						}
						else
						{
							File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/CalculatorPDF/Broiler/");
							// The folder listing is used only to find the highest copy number
							// already taken.
							File[] files = directory.listFiles();
							
							// The file itself is named from the edit field again below, which
							// gives the same text during this tap.
							Name="BR_"+Name+".pdf";
							String isAva = Environment.getExternalStorageDirectory().getAbsolutePath()+"/CalculatorPDF/Broiler/"+Name;
							File ff=new File(isAva);
							boolean exists = ff.exists();
							File	file=null;
							// When the name is already taken, "Copy<n>" goes before the extension,
							// n being one above the highest copy of this name in the folder:
							// "BR_<name>Copy1.pdf", then "BR_<name>Copy2.pdf".
							if(exists)
							{
								int newsno = 1;
								String copyName = "BR_"+edt_DialogPdfName.getText().toString()+"Copy";
								// Gaps are skipped, not filled: with BR_aCopy1.pdf and
								// BR_aCopy3.pdf present, newsno becomes max(1, 2, 4) = 4, so
								// BR_aCopy4.pdf is written. BR_aCopy.pdf and BR_aCopyx.pdf fail
								// the digit test and are ignored, and BR_abCopy2.pdf does not
								// start with "BR_aCopy". A copy number too large for an int makes
								// parseInt throw, which the handler reports as a failed PDF.
								for(File f : files)
								{
									String n = f.getName();
									// For BR_aCopy2.pdf with the name a, this is "2".
									String copyNumber = n.startsWith(copyName) && n.endsWith(".pdf") ? n.substring(copyName.length(), n.length()-4) : "";
									if(copyNumber.matches("[0-9]+"))
										newsno = Math.max(newsno, Integer.parseInt(copyNumber)+1);
								}
								file = new File(createPdfForDirectory, "BR_"+edt_DialogPdfName.getText().toString()+"Copy"+newsno+".pdf");
							}
							else
							{
								// The plain name is used only when BR_<name>.pdf does not exist
								// yet.
								file = new File(createPdfForDirectory, "BR_"+edt_DialogPdfName.getText().toString()+".pdf");
							}
							
							try 
							{
								// A file that cannot be opened is printed and rethrown, so the
								// outer catch shows the failure toast and the dialog stays open.
								fileOutputStream = new FileOutputStream(file);
							}
							catch (FileNotFoundException e)
							{
								e.printStackTrace();
								throw e;
							}
							
							String absolutePath = "assets/Rupee_Foradian.ttf";
							// The font is embedded in the PDF. fontBlack and fontWhite share it
							// and are used for every cell whose text starts with a backtick; the
							// white one goes only on red cells.
							BaseFont bf1 = BaseFont.createFont(absolutePath,"UTF-8",true);
							Font fontWhite=new Font(bf1, 8);
							fontWhite.setColor(BaseColor.WHITE);
							Font fontBlack=new Font(bf1, 8);
							fontBlack.setColor(BaseColor.BLACK);							

							// A new Document uses iText's default page size and margins. It must
							// be opened through the PdfWriter before anything is added.
							Document document = new Document();
							PdfWriter pdfWriter = PdfWriter.getInstance(document,fileOutputStream);
							document.open();
							Font fontdata = new Font();
							// This colour matches the blue background of the spacer cells, so
							// their filler letter "d" cannot be seen but still gives each cell
							// content and height.
							fontdata.setColor(new BaseColor(102, 204, 255));

							// The single-column outer table wraps the whole report in one padded
							// blue cell, added near the end.
							PdfPTable table = new PdfPTable(1); // 1 column.
							table.setWidthPercentage(100);

							PdfPTable tabledata = new PdfPTable(3); // 3 columns
							tabledata.setWidthPercentage(100);
							// The widths are relative: 2 + 0.1 + 2 = 4.1. Each outer column gets
							// about 48.8% of the width and the middle spacer about 2.4%.
							float[] columnWidths = {2f, .1f,2f};
							tabledata.setWidths(columnWidths);

							// This 15-point bold font is used for the header labels and the report
							// title.
							Font f = new Font();
							f.setSize( 15f );
							f.setStyle(f.BOLD);

							// getUserName's result is split into the name printed under "Report
							// By" and the number printed under "Mobile No.".
							MyDataBaseHelper myDB=new MyDataBaseHelper(getApplicationContext());
							String pwd=myDB.getUserName();
							// StringTokenizer skips empty tokens, so "x;;y" yields just x and y.
							StringTokenizer tk=new StringTokenizer(pwd,";");
							String mno="";
							String nm="";
							// Each pass takes two tokens. An odd token count throws
							// NoSuchElementException, which the Save handler's catch reports, so
							// no PDF is finished. With several pairs only the last one is printed.
							// With no tokens both values stay empty.
							while( tk.hasMoreElements())
							{
								nm=(String) tk.nextElement();
								mno=(String) tk.nextElement();
							}
							
							PdfPCell cell=null;
							PdfPCell celluser=null;
							
							// tabledata fills its cells left to right, three per row. Every row
							// below gets exactly three cells or one three-column span, giving 21
							// complete rows. Adding or dropping a single cell would shift every
							// later item into the wrong column.
							cell = new PdfPCell (new Paragraph("d",fontdata));

							cell.setBorder(Rectangle. NO_BORDER);
							cell.setBackgroundColor(new BaseColor(102, 204, 255));
							tabledata.addCell(cell);

							cell = new PdfPCell (new Paragraph("d",fontdata));
							cell.setBorder(Rectangle. NO_BORDER);
							cell.setBackgroundColor(new BaseColor(102, 204, 255));
							tabledata.addCell(cell);

							// The right cell of row 1 holds a nested two-column table, so the
							// label and the value share that column equally.
							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);

							PdfPTable tblinnerfname = new PdfPTable(2);
							tblinnerfname.setWidthPercentage(100);
							tblinnerfname.setWidths(new float[] { 1f, 1f });							
							PdfPCell CellFnamelable = new PdfPCell(new Paragraph("Report By ", f));
							CellFnamelable.setBorder(Rectangle. NO_BORDER);
							PdfPCell CellFname = new PdfPCell(new Paragraph(nm,f));
							CellFname.setBorder(Rectangle. NO_BORDER);
							CellFname.setHorizontalAlignment(Element.ALIGN_LEFT);
							tblinnerfname.addCell(CellFnamelable);
							tblinnerfname.addCell(CellFname);

							celluser.addElement(tblinnerfname);
							tabledata.addCell(celluser);


							cell =new PdfPCell(new Paragraph("d",fontdata));
							cell.setBorder(Rectangle. NO_BORDER);
							cell.setBackgroundColor(new BaseColor(102, 204, 255));
							tabledata.addCell(cell);

							cell =new PdfPCell(new Paragraph("d",fontdata));
							cell.setBorder(Rectangle. NO_BORDER);
							cell.setBackgroundColor(new BaseColor(102, 204, 255));
							tabledata.addCell(cell);


							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);

							PdfPTable tblinnerusername = new PdfPTable(2);
							tblinnerusername.setWidthPercentage(100);
							tblinnerusername.setWidths(new float[] { 1f, 1f });

							PdfPCell CellUnamelable = new PdfPCell(new Paragraph("Mobile No. ", f));
							CellUnamelable.setBorder(Rectangle. NO_BORDER);
							PdfPCell CellUserNamehh= new PdfPCell(new Paragraph(mno, f));
							CellUserNamehh.setBorder(Rectangle. NO_BORDER);
							CellUserNamehh.setHorizontalAlignment(Element.ALIGN_LEFT);

							tblinnerusername.addCell(CellUnamelable);
							tblinnerusername.addCell(CellUserNamehh);

							celluser.addElement(tblinnerusername);
							tabledata.addCell(celluser);


							// Row 3 spans all three columns to carry the centred report title. Row
							// 4, right after, is a full-width blue bar.
							cell = new PdfPCell (new Paragraph("Commercial Broiler",f));
							cell.setHorizontalAlignment(Element.ALIGN_CENTER);
							cell.setPaddingTop(5);
							cell.setPaddingBottom(5);
							cell.setBackgroundColor(new BaseColor(255, 255, 255));
							cell.setColspan(3);
							tabledata.addCell(cell);

							cell = new PdfPCell (new Paragraph("d",fontdata));
							cell.setBorder(Rectangle. NO_BORDER);
							cell.setBackgroundColor(new BaseColor(102, 204, 255));
							cell.setColspan(3);
							tabledata.addCell(cell);

							//Project Info
							Font projectFont = new Font();
							projectFont.setSize( 12f );
							projectFont.setStyle(f.BOLD);
					
							
							// Row 5 starts the pairing used to the end of the table: the left cell
							// carries input figures, the middle is a spacer, and the right carries
							// outputs.
							celluser = new PdfPCell (new Paragraph());

							PdfPTable tblinnerprojectinfo = new PdfPTable(1);
							tblinnerprojectinfo.setWidthPercentage(100);
							PdfPCell CellprojectInfo= new PdfPCell(new Paragraph("Inputs", projectFont));
							CellprojectInfo.setBackgroundColor(new BaseColor(255, 255, 204));
							CellprojectInfo.setBorder(Rectangle.NO_BORDER);
							CellprojectInfo.setHorizontalAlignment(Element.ALIGN_CENTER);
							tblinnerprojectinfo.addCell(CellprojectInfo);
							celluser.setBorder(Rectangle.NO_BORDER);
							celluser.addElement(tblinnerprojectinfo);
							tabledata.addCell(celluser);

							cell = new PdfPCell (new Paragraph("d",fontdata));
							cell.setBorder(Rectangle. NO_BORDER);
							cell.setBackgroundColor(new BaseColor(102, 204, 255));
							tabledata.addCell(cell);	

							//Output
							celluser = new PdfPCell (new Paragraph());

							// The right-hand heading of row 5 sits above the output figures.
							PdfPTable tblinnerD= new PdfPTable(1);
							tblinnerD.setWidthPercentage(100);
							PdfPCell CellOutput= new PdfPCell(new Paragraph("Output", projectFont));
							CellOutput.setBackgroundColor(new BaseColor(255, 255, 204));
							CellOutput.setBorder(Rectangle.NO_BORDER);
							CellOutput.setHorizontalAlignment(Element.ALIGN_CENTER);
							tblinnerD.addCell(CellOutput);
							celluser.setBorder(Rectangle.NO_BORDER);
							celluser.addElement(tblinnerD);
							tabledata.addCell(celluser);

							
							// Cellfont is the 8-point bold label font and Contentfont the 8-point
							// plain value font for every data cell.
							Font Cellfont = new Font();
							Cellfont.setSize( 8f );
							Cellfont.setStyle(f.BOLD);
							
							Font Contentfont = new Font();
							Contentfont.setSize( 8f );
							
							//Place Chicks
							celluser = new PdfPCell (new Paragraph(""));

							// Row 6, left: a section heading in peach for the chick placement
							// inputs.
							PdfPTable tblinnerplaceChicks = new PdfPTable(1);
							tblinnerplaceChicks.setWidthPercentage(100);
							PdfPCell CellPlaceChicks= new PdfPCell(new Paragraph("Place Chicks",Cellfont));
						
							CellPlaceChicks.setBackgroundColor(new BaseColor(252,213,180));
							CellPlaceChicks.setBorderColor(BaseColor.LIGHT_GRAY);
							tblinnerplaceChicks.addCell(CellPlaceChicks);
							celluser.setBorder(Rectangle.NO_BORDER);
							celluser.addElement(tblinnerplaceChicks);
							tabledata.addCell(celluser);

							cell = new PdfPCell (new Paragraph("d",fontdata));
							cell.setBorder(Rectangle. NO_BORDER);
							cell.setBackgroundColor(new BaseColor(102, 204, 255));
							tabledata.addCell(cell);	

							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);

							// Row 6, right: placed chicks as a number with the suffix " No.".
							PdfPTable tblinnerPlaceChicks = new PdfPTable(2);
							tblinnerPlaceChicks.setWidthPercentage(100);
							tblinnerPlaceChicks.setWidths(new float[] { 1f, 1f });

							PdfPCell CellPlaceChicksl= new PdfPCell(new Paragraph("Place Chicks",Cellfont));
						
							CellPlaceChicksl.setBackgroundColor(BaseColor.WHITE);
							CellPlaceChicksl.setBorderColor(BaseColor.LIGHT_GRAY);
							PdfPCell CellPlaceChickssv= new PdfPCell(new Paragraph(PlacedChicks+" No.",Contentfont));
							CellPlaceChickssv.setBackgroundColor(BaseColor.WHITE);
							CellPlaceChickssv.setHorizontalAlignment(Element.ALIGN_RIGHT);
							CellPlaceChickssv.setBorderColor(BaseColor.LIGHT_GRAY);

							tblinnerPlaceChicks.addCell(CellPlaceChicksl);
							tblinnerPlaceChicks.addCell(CellPlaceChickssv);

							celluser.addElement(tblinnerPlaceChicks);
							tabledata.addCell(celluser);	

							// A white 8-point font for text on the red total cells of the sale
							// section.
							Font Cellfont1 = new Font();
							Cellfont1.setColor(BaseColor.WHITE);
							Cellfont1.setSize( 8f );
							
							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);

							// Row 7, left: chick count, rate per chick, and the placement amount
							// in red as the section total.
							PdfPTable tblinnerPlaceChicksAmnt = new PdfPTable(3);
							tblinnerPlaceChicksAmnt.setWidthPercentage(100);
							tblinnerPlaceChicksAmnt.setWidths(new float[] { 1f, 1f,1f });

							PdfPCell CellPlaceChicksl2= new PdfPCell(new Paragraph(PlacedChicks,Contentfont));
							
							CellPlaceChicksl2.setBackgroundColor(BaseColor.WHITE);
							CellPlaceChicksl2.setHorizontalAlignment(Element.ALIGN_RIGHT);
							CellPlaceChicksl2.setBorderColor(BaseColor.LIGHT_GRAY);
							PdfPCell CellPlaceChicksv2= new PdfPCell(new Paragraph("`"+RatePerChick,fontBlack));
							CellPlaceChicksv2.setBackgroundColor(BaseColor.WHITE);
							CellPlaceChicksv2.setHorizontalAlignment(Element.ALIGN_RIGHT);
							CellPlaceChicksv2.setBorderColor(BaseColor.LIGHT_GRAY);

							PdfPCell CellPlaceChicksAmnt= new PdfPCell(new Paragraph("`"+PlacementAmount,fontWhite));
							
							CellPlaceChicksAmnt.setBackgroundColor(BaseColor.RED);
							CellPlaceChicksAmnt.setHorizontalAlignment(Element.ALIGN_RIGHT);
							CellPlaceChicksAmnt.setBorderColor(BaseColor.LIGHT_GRAY);

							tblinnerPlaceChicksAmnt.addCell(CellPlaceChicksl2);
							tblinnerPlaceChicksAmnt.addCell(CellPlaceChicksv2);
							tblinnerPlaceChicksAmnt.addCell(CellPlaceChicksAmnt);

							celluser.addElement(tblinnerPlaceChicksAmnt);
							tabledata.addCell(celluser);	

							cell = new PdfPCell (new Paragraph("d",fontdata));
							cell.setBorder(Rectangle. NO_BORDER);
							cell.setBackgroundColor(new BaseColor(102, 204, 255));
							tabledata.addCell(cell);	
							
							//Total Feed Consumed 
							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);

							PdfPTable tblinnerTotalFeedConsumed = new PdfPTable(2);
							tblinnerTotalFeedConsumed.setWidthPercentage(100);
							tblinnerTotalFeedConsumed.setWidths(new float[] { 1f, 1f });

							PdfPCell CellTotalFeedConsumedl= new PdfPCell(new Paragraph("Total Feed Consumed",Cellfont));
							CellTotalFeedConsumedl.setBackgroundColor(BaseColor.WHITE);
							CellTotalFeedConsumedl.setBorderColor(BaseColor.LIGHT_GRAY);

							PdfPCell CellTotalFeedConsumedv= new PdfPCell(new Paragraph(TotFeedConsume+" Kg.",Contentfont));
							CellTotalFeedConsumedv.setBackgroundColor(BaseColor.WHITE);
							CellTotalFeedConsumedv.setHorizontalAlignment(Element.ALIGN_RIGHT); 
							CellTotalFeedConsumedv.setBorderColor(BaseColor.LIGHT_GRAY);

							tblinnerTotalFeedConsumed.addCell(CellTotalFeedConsumedl);
							tblinnerTotalFeedConsumed.addCell(CellTotalFeedConsumedv);

							celluser.addElement(tblinnerTotalFeedConsumed);
							tabledata.addCell(celluser);

							//Total Feed Consumed
							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);

							// Row 8, left: the heading that opens the feed stage rows.
							PdfPTable tblinnerTotalFeed = new PdfPTable(1);
							tblinnerTotalFeed.setWidthPercentage(100);

							PdfPCell CellTotalFeedConsumedl1= new PdfPCell(new Paragraph("Total Feed Consumed(Kg)",Cellfont));
							CellTotalFeedConsumedl1.setBackgroundColor(new BaseColor(252,213,180));
							CellTotalFeedConsumedl1.setBorderColor(BaseColor.LIGHT_GRAY);

							tblinnerTotalFeed.addCell(CellTotalFeedConsumedl1);

							celluser.addElement(tblinnerTotalFeed);
							tabledata.addCell(celluser);
							
							cell = new PdfPCell (new Paragraph("d",fontdata));
							cell.setBorder(Rectangle. NO_BORDER);
							cell.setBackgroundColor(new BaseColor(102, 204, 255));
							tabledata.addCell(cell);	
							
							//Total sold birds

							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);

							// Row 8, right: sold bird count.
							PdfPTable tblinnerTotalSoldBirds = new PdfPTable(2);
							tblinnerTotalSoldBirds.setWidthPercentage(100);
							tblinnerTotalSoldBirds.setWidths(new float[] { 1f, 1f });

							PdfPCell CellTotalSoldBirdsl= new PdfPCell(new Paragraph("Total Sold Birds",Cellfont));
							CellTotalSoldBirdsl.setBackgroundColor(BaseColor.WHITE);
							CellTotalSoldBirdsl.setBorderColor(BaseColor.LIGHT_GRAY);


							PdfPCell CellTotalSoldBirdsv= new PdfPCell(new Paragraph(TotSoldBirds+" No.",Contentfont));
							CellTotalSoldBirdsv.setBackgroundColor(BaseColor.WHITE);
							CellTotalSoldBirdsv.setHorizontalAlignment(Element.ALIGN_RIGHT); 
							CellTotalSoldBirdsv.setBorderColor(BaseColor.LIGHT_GRAY);

							tblinnerTotalSoldBirds.addCell(CellTotalSoldBirdsl);
							tblinnerTotalSoldBirds.addCell(CellTotalSoldBirdsv);

							celluser.addElement(tblinnerTotalSoldBirds);
							tabledata.addCell(celluser);

							//Prestarter
							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);

							// Row 9, left: prestarter quantity, rate and amount in four equal
							// columns.
							PdfPTable PrestarterTable = new PdfPTable(4);
							PrestarterTable.setWidthPercentage(100);
							PrestarterTable.setWidths(new float[] { 1f,1f,1f,1f });

							PdfPCell TxtPrestarter= new PdfPCell(new Paragraph("Prestarter",Contentfont));
							TxtPrestarter.setBackgroundColor(BaseColor.WHITE);
							TxtPrestarter.setBorderColor(BaseColor.LIGHT_GRAY);

							PdfPCell AmntPrestarter= new PdfPCell(new Paragraph(TotalFeedPrestarter,Contentfont));
							AmntPrestarter.setBackgroundColor(BaseColor.WHITE);
							AmntPrestarter.setHorizontalAlignment(Element.ALIGN_RIGHT);
							AmntPrestarter.setBorderColor(BaseColor.LIGHT_GRAY);

							PdfPCell RatePre= new PdfPCell(new Paragraph("`"+RatePrestarter,fontBlack));
							RatePre.setBackgroundColor(BaseColor.WHITE);
							RatePre.setHorizontalAlignment(Element.ALIGN_RIGHT); 
							RatePre.setBorderColor(BaseColor.LIGHT_GRAY);

							PdfPCell AmountPre= new PdfPCell(new Paragraph("`"+AmountPrestarter,fontBlack));
							AmountPre.setBackgroundColor(BaseColor.WHITE);
							AmountPre.setHorizontalAlignment(Element.ALIGN_RIGHT); 
							AmountPre.setBorderColor(BaseColor.LIGHT_GRAY);

							PrestarterTable.addCell(TxtPrestarter);
							PrestarterTable.addCell(AmntPrestarter);
							PrestarterTable.addCell(RatePre);
							PrestarterTable.addCell(AmountPre);

							celluser.addElement(PrestarterTable);
							tabledata.addCell(celluser);
							
							cell = new PdfPCell (new Paragraph("d",fontdata));
							cell.setBorder(Rectangle. NO_BORDER);
							cell.setBackgroundColor(new BaseColor(102, 204, 255));
							tabledata.addCell(cell);	

							//Total Sold Weight
							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);

							// Row 9, right: sold weight, showing "0.00 Kg." when the key was
							// missing.
							PdfPTable tblinnerTotalSoldWeight = new PdfPTable(2);
							tblinnerTotalSoldWeight.setWidthPercentage(100);
							tblinnerTotalSoldWeight.setWidths(new float[] { 1f, 1f });

							PdfPCell CellTotalSoldWeightl= new PdfPCell(new Paragraph("Total Sold Weight",Cellfont));
							CellTotalSoldWeightl.setBackgroundColor(BaseColor.WHITE);
							CellTotalSoldWeightl.setBorderColor(BaseColor.LIGHT_GRAY);

							PdfPCell CellTotalSoldWeightv= new PdfPCell(new Paragraph(TotSoldWeight+" Kg.",Contentfont));
							CellTotalSoldWeightv.setBackgroundColor(BaseColor.WHITE);
							CellTotalSoldWeightv.setHorizontalAlignment(Element.ALIGN_RIGHT); 
							CellTotalSoldWeightv.setBorderColor(BaseColor.LIGHT_GRAY);

							tblinnerTotalSoldWeight.addCell(CellTotalSoldWeightl);
							tblinnerTotalSoldWeight.addCell(CellTotalSoldWeightv);

							celluser.addElement(tblinnerTotalSoldWeight);
							tabledata.addCell(celluser);

							//Starter
							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);

							// Row 10, left: starter quantity, rate and amount.
							PdfPTable StarterTable = new PdfPTable(4);
							StarterTable.setWidthPercentage(100);
							StarterTable.setWidths(new float[] { 1f,1f,1f,1f });

							PdfPCell TxtStarter= new PdfPCell(new Paragraph("Starter",Contentfont));
							TxtStarter.setBackgroundColor(BaseColor.WHITE);
							TxtStarter.setBorderColor(BaseColor.LIGHT_GRAY);

							PdfPCell AmntStarter= new PdfPCell(new Paragraph(TotalFeedStarter,Contentfont));
							AmntStarter.setBackgroundColor(BaseColor.WHITE);
							AmntStarter.setHorizontalAlignment(Element.ALIGN_RIGHT);
							AmntStarter.setBorderColor(BaseColor.LIGHT_GRAY);

							PdfPCell RateStarterPre= new PdfPCell(new Paragraph("`"+RateStarter,fontBlack));
							RateStarterPre.setBackgroundColor(BaseColor.WHITE);
							RateStarterPre.setHorizontalAlignment(Element.ALIGN_RIGHT); 
							RateStarterPre.setBorderColor(BaseColor.LIGHT_GRAY);

							PdfPCell AmountPreStarter= new PdfPCell(new Paragraph("`"+AmountStarter,fontBlack));
							AmountPreStarter.setBackgroundColor(BaseColor.WHITE);
							AmountPreStarter.setHorizontalAlignment(Element.ALIGN_RIGHT); 
							AmountPreStarter.setBorderColor(BaseColor.LIGHT_GRAY);

							StarterTable.addCell(TxtStarter);
							StarterTable.addCell(AmntStarter);
							StarterTable.addCell(RateStarterPre);
							StarterTable.addCell(AmountPreStarter);

							celluser.addElement(StarterTable);
							tabledata.addCell(celluser);
							
							cell = new PdfPCell (new Paragraph("d",fontdata));
							cell.setBorder(Rectangle. NO_BORDER);
							cell.setBackgroundColor(new BaseColor(102, 204, 255));
							tabledata.addCell(cell);	

							
							//Avg. Wt./Bird
							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);
							// Row 10, right: average weight per bird.
							PdfPTable tblinnerAvgWtBird = new PdfPTable(2);
							tblinnerAvgWtBird.setWidthPercentage(100);
							tblinnerAvgWtBird.setWidths(new float[] { 1f, 1f });

							PdfPCell CellAvgWtBirdl= new PdfPCell(new Paragraph("Avg. Wt./Bird(Kg)",Cellfont));
							CellAvgWtBirdl.setBackgroundColor(BaseColor.WHITE);
							CellAvgWtBirdl.setBorderColor(BaseColor.LIGHT_GRAY);
							
							PdfPCell CellAvgWtBirdv= new PdfPCell(new Paragraph(AvgBodyWeight+" Kg.",Contentfont));
							CellAvgWtBirdv.setBackgroundColor(BaseColor.WHITE);
							CellAvgWtBirdv.setHorizontalAlignment(Element.ALIGN_RIGHT);
							CellAvgWtBirdv.setBorderColor(BaseColor.LIGHT_GRAY);
							
							tblinnerAvgWtBird.addCell(CellAvgWtBirdl);
							tblinnerAvgWtBird.addCell(CellAvgWtBirdv);

							celluser.addElement(tblinnerAvgWtBird);
							tabledata.addCell(celluser);

							//Finisher
							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);

							// Row 11, left: finisher quantity, rate and amount.
							PdfPTable FinisherTable = new PdfPTable(4);
							FinisherTable.setWidthPercentage(100);
							FinisherTable.setWidths(new float[] { 1f,1f,1f,1f });

							PdfPCell TxtFinisher= new PdfPCell(new Paragraph("Finisher",Contentfont));
							TxtFinisher.setBackgroundColor(BaseColor.WHITE);
							TxtFinisher.setBorderColor(BaseColor.LIGHT_GRAY);

							PdfPCell AmntFinisher= new PdfPCell(new Paragraph(TotalFeedFinisher,Contentfont));
							AmntFinisher.setBackgroundColor(BaseColor.WHITE);
							AmntFinisher.setHorizontalAlignment(Element.ALIGN_RIGHT);
							AmntFinisher.setBorderColor(BaseColor.LIGHT_GRAY);

							PdfPCell RateFinisherPre= new PdfPCell(new Paragraph("`"+RateFinisher,fontBlack));
							RateFinisherPre.setBackgroundColor(BaseColor.WHITE);
							RateFinisherPre.setHorizontalAlignment(Element.ALIGN_RIGHT); 
							RateFinisherPre.setBorderColor(BaseColor.LIGHT_GRAY);

							PdfPCell AmountFinisherPre= new PdfPCell(new Paragraph("`"+AmountFinisher,fontBlack));
							AmountFinisherPre.setBackgroundColor(BaseColor.WHITE);
							AmountFinisherPre.setHorizontalAlignment(Element.ALIGN_RIGHT); 
							AmountFinisherPre.setBorderColor(BaseColor.LIGHT_GRAY);

							FinisherTable.addCell(TxtFinisher);
							FinisherTable.addCell(AmntFinisher);
							FinisherTable.addCell(RateFinisherPre);
							FinisherTable.addCell(AmountFinisherPre);

							celluser.addElement(FinisherTable);
							tabledata.addCell(celluser);
							
							cell = new PdfPCell (new Paragraph("d",fontdata));
							cell.setBorder(Rectangle. NO_BORDER);
							cell.setBackgroundColor(new BaseColor(102, 204, 255));
							tabledata.addCell(cell);	
							
							//Livability %
							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);
							// Row 11, right: livability with a percent sign appended.
							PdfPTable LivabilityTbl = new PdfPTable(2);
							LivabilityTbl.setWidthPercentage(100);
							LivabilityTbl.setWidths(new float[] { 1f, 1f });

							PdfPCell CellTxtLivability= new PdfPCell(new Paragraph("Livability %",Cellfont));
							CellTxtLivability.setBackgroundColor(BaseColor.WHITE);
							CellTxtLivability.setBorderColor(BaseColor.LIGHT_GRAY);

							PdfPCell CellLivabilityv= new PdfPCell(new Paragraph(LivabilityPercent+" %",Contentfont));
							CellLivabilityv.setBackgroundColor(BaseColor.WHITE);
							CellLivabilityv.setHorizontalAlignment(Element.ALIGN_RIGHT); 
							CellLivabilityv.setBorderColor(BaseColor.LIGHT_GRAY);

							LivabilityTbl.addCell(CellTxtLivability);
							LivabilityTbl.addCell(CellLivabilityv);

							celluser.addElement(LivabilityTbl);
							tabledata.addCell(celluser);
							
							//Total Row with feed cost
							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);

							// Row 12, left: feed totals under the stage rows, with total quantity,
							// cost per kg, and total feed cost in red.
							PdfPTable tblinnerTotal = new PdfPTable(4);
							tblinnerTotal.setWidthPercentage(100);
							tblinnerTotal.setWidths(new float[] { 1f, 1f,1f,1f });

							PdfPCell CellTotall= new PdfPCell(new Paragraph("Total",Contentfont));
						
							CellTotall.setBackgroundColor(new BaseColor(255, 255, 204));
							CellTotall.setHorizontalAlignment(Element.ALIGN_RIGHT);
							CellTotall.setBorderColor(BaseColor.LIGHT_GRAY);

							PdfPCell CellTotalv= new PdfPCell(new Paragraph(TotFeedConsume,Contentfont));
							
							CellTotalv.setBackgroundColor(new BaseColor(255, 255, 204));
							CellTotalv.setHorizontalAlignment(Element.ALIGN_RIGHT);
							CellTotalv.setBorderColor(BaseColor.LIGHT_GRAY);

							PdfPCell AmountFeedPerkg= new PdfPCell(new Paragraph("`"+FeedCostPerKg,fontBlack));
							AmountFeedPerkg.setBackgroundColor(new BaseColor(255, 255, 204));
							AmountFeedPerkg.setHorizontalAlignment(Element.ALIGN_RIGHT); 
							AmountFeedPerkg.setBorderColor(BaseColor.LIGHT_GRAY);

							PdfPCell AmountFeedTotal= new PdfPCell(new Paragraph("`"+FeedCost,fontWhite));
							
							AmountFeedTotal.setBackgroundColor(BaseColor.RED);
							AmountFeedTotal.setHorizontalAlignment(Element.ALIGN_RIGHT); 
							AmountFeedTotal.setBorderColor(BaseColor.LIGHT_GRAY);

							tblinnerTotal.addCell(CellTotall);
							tblinnerTotal.addCell(CellTotalv);
							tblinnerTotal.addCell(AmountFeedPerkg);
							tblinnerTotal.addCell(AmountFeedTotal);

							celluser.addElement(tblinnerTotal);
							tabledata.addCell(celluser);


							cell =new PdfPCell(new Paragraph("d",fontdata));
							cell.setBorder(Rectangle. NO_BORDER);
							cell.setBackgroundColor(new BaseColor(102, 204, 255));
							tabledata.addCell(cell);
							
							//Mortality %
							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);
							// Row 12, right: mortality percent.
							PdfPTable MortalityTbl = new PdfPTable(2);
							MortalityTbl.setWidthPercentage(100);
							MortalityTbl.setWidths(new float[] { 1f, 1f });

							PdfPCell CellTxtMortality= new PdfPCell(new Paragraph("Mortality%",Cellfont));
							CellTxtMortality.setBackgroundColor(BaseColor.WHITE);
							CellTxtMortality.setBorderColor(BaseColor.LIGHT_GRAY);
							
							PdfPCell Mortalityv= new PdfPCell(new Paragraph(MortalityPercent+" %",Contentfont));
							Mortalityv.setBackgroundColor(BaseColor.WHITE);
							Mortalityv.setHorizontalAlignment(Element.ALIGN_RIGHT); 
							Mortalityv.setBorderColor(BaseColor.LIGHT_GRAY);

							MortalityTbl.addCell(CellTxtMortality);
							MortalityTbl.addCell(Mortalityv);

							celluser.addElement(MortalityTbl);
							tabledata.addCell(celluser);
							
							//Medicine Cost

							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);

							// Row 13, left: heading for the medicine cost inputs.
							PdfPTable tblinnerMedicineCosth = new PdfPTable(1);
							tblinnerMedicineCosth.setWidthPercentage(100);

							PdfPCell CellMedicineCost= new PdfPCell(new Paragraph("Medicine Cost",Cellfont));
							CellMedicineCost.setBackgroundColor(new BaseColor(252,213,180));
							CellMedicineCost.setBorderColor(BaseColor.LIGHT_GRAY);

							tblinnerMedicineCosth.addCell(CellMedicineCost);
							celluser.addElement(tblinnerMedicineCosth);
							tabledata.addCell(celluser);
							
							cell = new PdfPCell (new Paragraph("d",fontdata));
							cell.setBorder(Rectangle. NO_BORDER);
							cell.setBackgroundColor(new BaseColor(102, 204, 255));
							tabledata.addCell(cell);	


							//Mean Liquidation Age
							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);
							// Row 13, right: mean age, printed as stored with no unit.
							PdfPTable MeanLiquidationAgeTbl = new PdfPTable(2);
							MeanLiquidationAgeTbl.setWidthPercentage(100);
							MeanLiquidationAgeTbl.setWidths(new float[] { 1f, 1f });

							PdfPCell CellMeanLiquidationAgel= new PdfPCell(new Paragraph("Mean Liquidation Age",Cellfont));
							CellMeanLiquidationAgel.setBackgroundColor(BaseColor.WHITE);
							CellMeanLiquidationAgel.setBorderColor(BaseColor.LIGHT_GRAY);

							PdfPCell CellMeanLiquidationAgev= new PdfPCell(new Paragraph(MeanAge,Contentfont));
							CellMeanLiquidationAgev.setBackgroundColor(BaseColor.WHITE);
							CellMeanLiquidationAgev.setHorizontalAlignment(Element.ALIGN_RIGHT); 
							CellMeanLiquidationAgev.setBorderColor(BaseColor.LIGHT_GRAY);

							MeanLiquidationAgeTbl.addCell(CellMeanLiquidationAgel);
							MeanLiquidationAgeTbl.addCell(CellMeanLiquidationAgev);

							celluser.addElement(MeanLiquidationAgeTbl);
							tabledata.addCell(celluser);
							
							//Cost/Bird
							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);

							// Row 14, left: medicine cost per bird and total medicine cost in red.
							PdfPTable tblinnerCostPerBird = new PdfPTable(3);
							tblinnerCostPerBird.setWidthPercentage(100);
							tblinnerCostPerBird.setWidths(new float[] { 1f, 1f,1f});

							PdfPCell CellCostPerBirdl= new PdfPCell(new Paragraph("Cost/Bird",Cellfont));
							CellCostPerBirdl.setBackgroundColor(BaseColor.WHITE);
							CellCostPerBirdl.setBorderColor(BaseColor.LIGHT_GRAY);
							
							PdfPCell CostPerBirdPerKg= new PdfPCell(new Paragraph("`"+MediCostPerBird,fontBlack));
							
							CostPerBirdPerKg.setBackgroundColor(BaseColor.WHITE);
							CostPerBirdPerKg.setHorizontalAlignment(Element.ALIGN_RIGHT); 
							CostPerBirdPerKg.setBorderColor(BaseColor.LIGHT_GRAY);

							PdfPCell CostPerBirdTotal= new PdfPCell(new Paragraph("`"+TotalMediCost,fontWhite));
							
							CostPerBirdTotal.setBackgroundColor(BaseColor.RED);
							CostPerBirdTotal.setHorizontalAlignment(Element.ALIGN_RIGHT); 
							CostPerBirdTotal.setBorderColor(BaseColor.LIGHT_GRAY);

							tblinnerCostPerBird.addCell(CellCostPerBirdl);
							tblinnerCostPerBird.addCell(CostPerBirdPerKg);
							tblinnerCostPerBird.addCell(CostPerBirdTotal);

							celluser.addElement(tblinnerCostPerBird);
							tabledata.addCell(celluser);

							cell = new PdfPCell (new Paragraph("d",fontdata));
							cell.setBorder(Rectangle. NO_BORDER);
							cell.setBackgroundColor(new BaseColor(102, 204, 255));
							tabledata.addCell(cell);	

							//F.C.R.
							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);
							// Row 14, right: FCR value with " Kg." appended.
							PdfPTable FCRTbl = new PdfPTable(2);
							FCRTbl.setWidthPercentage(100);
							FCRTbl.setWidths(new float[] { 1f, 1f });

							PdfPCell CellTxtFCR= new PdfPCell(new Paragraph("F.C.R.",Cellfont));
							CellTxtFCR.setBackgroundColor(BaseColor.WHITE);
							CellTxtFCR.setBorderColor(BaseColor.LIGHT_GRAY);

							PdfPCell CellFCRV= new PdfPCell(new Paragraph(Fcr+" Kg.",Contentfont));
							CellFCRV.setBackgroundColor(BaseColor.WHITE);
							CellFCRV.setHorizontalAlignment(Element.ALIGN_RIGHT); 
							CellFCRV.setBorderColor(BaseColor.LIGHT_GRAY);

							FCRTbl.addCell(CellTxtFCR);
							FCRTbl.addCell(CellFCRV);

							celluser.addElement(FCRTbl);
							tabledata.addCell(celluser);
							
							//Admin Cost
							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);

							// Row 15, left: heading for the admin cost inputs.
							PdfPTable tblinnerAdminCost = new PdfPTable(1);
							tblinnerAdminCost.setWidthPercentage(100);

							PdfPCell CellAdminCost= new PdfPCell(new Paragraph("Admin Cost",Cellfont));
							CellAdminCost.setBackgroundColor(new BaseColor(252,213,180));
							CellAdminCost.setBorderColor(BaseColor.LIGHT_GRAY);
							tblinnerAdminCost.addCell(CellAdminCost);
							celluser.addElement(tblinnerAdminCost);
							tabledata.addCell(celluser);

							cell = new PdfPCell (new Paragraph("d",fontdata));
							cell.setBorder(Rectangle. NO_BORDER);
							cell.setBackgroundColor(new BaseColor(102, 204, 255));
							tabledata.addCell(cell);	

							//C.F.C.R.
							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);
							// Row 15, right: CFCR value with " Kg." appended.
							PdfPTable FCRTblc = new PdfPTable(2);
							FCRTblc.setWidthPercentage(100);
							FCRTblc.setWidths(new float[] { 1f, 1f });

							PdfPCell CellTxtFCRc= new PdfPCell(new Paragraph("C.F.C.R.",Cellfont));
							CellTxtFCRc.setBackgroundColor(BaseColor.WHITE);
							CellTxtFCRc.setBorderColor(BaseColor.LIGHT_GRAY);
							
							PdfPCell CellFCRVc= new PdfPCell(new Paragraph(Cfcr+" Kg.",Contentfont));
							CellFCRVc.setBackgroundColor(BaseColor.WHITE);
							CellFCRVc.setBorderColor(BaseColor.LIGHT_GRAY);
							CellFCRVc.setHorizontalAlignment(Element.ALIGN_RIGHT); 

							FCRTblc.addCell(CellTxtFCRc);
							FCRTblc.addCell(CellFCRVc);

							celluser.addElement(FCRTblc);
							tabledata.addCell(celluser);
							
							//Cost/Bird
							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);

							// Row 16, left: admin cost per bird and total admin cost in red.
							PdfPTable tblinnerCostPerBirdAdmin = new PdfPTable(3);
							tblinnerCostPerBirdAdmin.setWidthPercentage(100);
							tblinnerCostPerBirdAdmin.setWidths(new float[] { 1f, 1f,1f});

							PdfPCell CellCostPerBirdAdmin= new PdfPCell(new Paragraph("Cost/Bird",Cellfont));
							CellCostPerBirdAdmin.setBackgroundColor(BaseColor.WHITE);
							CellCostPerBirdAdmin.setBorderColor(BaseColor.LIGHT_GRAY);
							
							PdfPCell CostPerBirdPerKgAdmin= new PdfPCell(new Paragraph("`"+AdminCostPerBird,fontBlack));
							
							CostPerBirdPerKgAdmin.setBackgroundColor(BaseColor.WHITE);
							CostPerBirdPerKgAdmin.setHorizontalAlignment(Element.ALIGN_RIGHT); 
							CostPerBirdPerKgAdmin.setBorderColor(BaseColor.LIGHT_GRAY);

							PdfPCell CostPerBirdTotalAdmin= new PdfPCell(new Paragraph("`"+TotalAdminCost,fontWhite));
							
							CostPerBirdTotalAdmin.setBackgroundColor(BaseColor.RED);
							CostPerBirdTotalAdmin.setHorizontalAlignment(Element.ALIGN_RIGHT); 
							CostPerBirdTotalAdmin.setBorderColor(BaseColor.LIGHT_GRAY);

							tblinnerCostPerBirdAdmin.addCell(CellCostPerBirdAdmin);
							tblinnerCostPerBirdAdmin.addCell(CostPerBirdPerKgAdmin);
							tblinnerCostPerBirdAdmin.addCell(CostPerBirdTotalAdmin);

							celluser.addElement(tblinnerCostPerBirdAdmin);
							tabledata.addCell(celluser);

							cell = new PdfPCell (new Paragraph("d",fontdata));
							cell.setBorder(Rectangle. NO_BORDER);
							cell.setBackgroundColor(new BaseColor(102, 204, 255));
							tabledata.addCell(cell);	

							//B.P.I.
							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);
							// Row 16, right: BPI, printed as stored.
							PdfPTable BPITbl = new PdfPTable(2);
							BPITbl.setWidthPercentage(100);
							BPITbl.setWidths(new float[] { 1f, 1f });

							PdfPCell CellTxtBPI= new PdfPCell(new Paragraph("B.P.I.",Cellfont));
							CellTxtBPI.setBackgroundColor(BaseColor.WHITE);
							CellTxtBPI.setBorderColor(BaseColor.LIGHT_GRAY);

							PdfPCell BPIVal= new PdfPCell(new Paragraph(BPI,Contentfont));
							BPIVal.setBackgroundColor(BaseColor.WHITE);
							BPIVal.setHorizontalAlignment(Element.ALIGN_RIGHT); 
							BPIVal.setBorderColor(BaseColor.LIGHT_GRAY);

							BPITbl.addCell(CellTxtBPI);
							BPITbl.addCell(BPIVal);

							celluser.addElement(BPITbl);
							tabledata.addCell(celluser);


							//Main Cell for Bird Sale
							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);

							// Row 17, left: heading for the sale inputs.
							PdfPTable tblinnerBirdSale = new PdfPTable(1);
							tblinnerBirdSale.setWidthPercentage(100);

							PdfPCell BirdSale= new PdfPCell(new Paragraph("Bird Sale",Cellfont));
							BirdSale.setBackgroundColor(new BaseColor(252,213,180));
							BirdSale.setBorderColor(BaseColor.LIGHT_GRAY);

							tblinnerBirdSale.addCell(BirdSale);

							celluser.addElement(tblinnerBirdSale);
							tabledata.addCell(celluser);

							cell = new PdfPCell (new Paragraph("d",fontdata));
							cell.setBorder(Rectangle. NO_BORDER);
							cell.setBackgroundColor(new BaseColor(102, 204, 255));
							tabledata.addCell(cell);	
							
							//Weight Gain
							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);

							// Row 17, right: weight gain with " gm." appended.
							PdfPTable tblinnerWeightGain = new PdfPTable(2);
							tblinnerWeightGain.setWidthPercentage(100);
							tblinnerWeightGain.setWidths(new float[] { 1f, 1f });

							PdfPCell CellWeightGaintl= new PdfPCell(new Paragraph("Weight Gain",Cellfont));
							CellWeightGaintl.setBackgroundColor(BaseColor.WHITE);
							CellWeightGaintl.setBorderColor(BaseColor.LIGHT_GRAY);


							PdfPCell CellWeightGainv= new PdfPCell(new Paragraph(WeightGain+" gm.",Contentfont));
							CellWeightGainv.setBackgroundColor(BaseColor.WHITE);
							CellWeightGainv.setHorizontalAlignment(Element.ALIGN_RIGHT); 
							CellWeightGainv.setBorderColor(BaseColor.LIGHT_GRAY);

							tblinnerWeightGain.addCell(CellWeightGaintl);
							tblinnerWeightGain.addCell(CellWeightGainv);

							celluser.addElement(tblinnerWeightGain);
							tabledata.addCell(celluser);
							
							//Bird sale values: mean age, sold birds, sold weight, rate
							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);
							// Row 18, left: four equal cells, with the sale rate per kg last, in
							// red.
							PdfPTable tblinnerWeightGainValues = new PdfPTable(4);
							tblinnerWeightGainValues.setWidthPercentage(100);
							tblinnerWeightGainValues.setWidths(new float[] { 1f, 1f,1f,1f });

							PdfPCell WeightGainSaleDatev = new PdfPCell(new Paragraph(MeanAge,Contentfont));
							WeightGainSaleDatev.setBackgroundColor(BaseColor.WHITE);
							WeightGainSaleDatev.setBorderColor(BaseColor.LIGHT_GRAY);
							WeightGainSaleDatev.setHorizontalAlignment(Element.ALIGN_RIGHT);

							PdfPCell TotalSoldBirdsv = new PdfPCell(new Paragraph(TotSoldBirds,Contentfont));
							TotalSoldBirdsv.setBackgroundColor(BaseColor.WHITE);
							TotalSoldBirdsv.setBorderColor(BaseColor.LIGHT_GRAY);
							TotalSoldBirdsv.setHorizontalAlignment(Element.ALIGN_RIGHT);

							PdfPCell SoldWeightv = new PdfPCell(new Paragraph(TotSoldWeight+" Kg.",Contentfont));
							SoldWeightv.setBackgroundColor(BaseColor.WHITE);
							SoldWeightv.setBorderColor(BaseColor.LIGHT_GRAY);
							SoldWeightv.setHorizontalAlignment(Element.ALIGN_RIGHT);

							PdfPCell SaleRatePerKgv = new PdfPCell(new Paragraph("`"+SaleAvgRatePerKg,fontWhite));
							SaleRatePerKgv.setBackgroundColor(BaseColor.RED);
							SaleRatePerKgv.setBorderColor(BaseColor.LIGHT_GRAY);
							SaleRatePerKgv.setHorizontalAlignment(Element.ALIGN_RIGHT);

							tblinnerWeightGainValues.addCell(WeightGainSaleDatev);
							tblinnerWeightGainValues.addCell(TotalSoldBirdsv);
							tblinnerWeightGainValues.addCell(SoldWeightv);
							tblinnerWeightGainValues.addCell(SaleRatePerKgv);

							celluser.addElement(tblinnerWeightGainValues);
							tabledata.addCell(celluser);
							
							cell = new PdfPCell (new Paragraph("d",fontdata));
							cell.setBorder(Rectangle. NO_BORDER);
							cell.setBackgroundColor(new BaseColor(102, 204, 255));
							tabledata.addCell(cell);	
							
							

							//Per Bird Cost Sale							
							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);
							// Row 18, right: cost per bird.
							PdfPTable tblinnerPerbirdCostSale = new PdfPTable(2);
							tblinnerPerbirdCostSale.setWidthPercentage(100);
							tblinnerPerbirdCostSale.setWidths(new float[] { 1f, 1f });

							PdfPCell CellPerbirdCostSaletl= new PdfPCell(new Paragraph("Per Bird Cost",Cellfont));
							CellPerbirdCostSaletl.setBackgroundColor(BaseColor.WHITE);
							CellPerbirdCostSaletl.setBorderColor(BaseColor.LIGHT_GRAY);

							PdfPCell CellPerbirdCostSalev= new PdfPCell(new Paragraph("`"+PerBirdCost,fontBlack));
							CellPerbirdCostSalev.setBackgroundColor(BaseColor.WHITE);
							CellPerbirdCostSalev.setHorizontalAlignment(Element.ALIGN_RIGHT); 
							CellPerbirdCostSalev.setBorderColor(BaseColor.LIGHT_GRAY);

							tblinnerPerbirdCostSale.addCell(CellPerbirdCostSaletl);
							tblinnerPerbirdCostSale.addCell(CellPerbirdCostSalev);

							celluser.addElement(tblinnerPerbirdCostSale);
							tabledata.addCell(celluser);
							
							//Total Sold Birds
							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);
							// Row 19, left: a three-cell band with the label, an empty peach
							// middle cell, and the sold bird count in white on red.
							PdfPTable tblinnerTotalSoldBirdsSale = new PdfPTable(3);
							tblinnerTotalSoldBirdsSale.setWidthPercentage(100);
							tblinnerTotalSoldBirdsSale.setWidths(new float[] { 1f, 1f,1f });

							PdfPCell TotalSoldBirdsSalel	= new PdfPCell(new Paragraph("Total Sold Birds",Cellfont));
							TotalSoldBirdsSalel.setBackgroundColor(new BaseColor(252,213,180));
							TotalSoldBirdsSalel.setHorizontalAlignment(Element.ALIGN_LEFT);
							TotalSoldBirdsSalel.setBorderColor(BaseColor.LIGHT_GRAY);

							PdfPCell TotalSoldBirdsSalem = new PdfPCell(new Paragraph(""));
							TotalSoldBirdsSalem.setBackgroundColor(new BaseColor(252,213,180));
							TotalSoldBirdsSalem.setBorderColor(BaseColor.LIGHT_GRAY);

							PdfPCell TotalSoldBirdsSaler = new PdfPCell(new Paragraph(TotSoldBirds+" No.",Cellfont1));
							TotalSoldBirdsSaler.setBackgroundColor(BaseColor.RED);
							TotalSoldBirdsSaler.setHorizontalAlignment(Element.ALIGN_RIGHT);
							TotalSoldBirdsSaler.setBorderColor(BaseColor.LIGHT_GRAY);

							tblinnerTotalSoldBirdsSale.addCell(TotalSoldBirdsSalel);
							tblinnerTotalSoldBirdsSale.addCell(TotalSoldBirdsSalem);
							tblinnerTotalSoldBirdsSale.addCell(TotalSoldBirdsSaler);

							celluser.addElement(tblinnerTotalSoldBirdsSale);
							tabledata.addCell(celluser);
							
							cell = new PdfPCell (new Paragraph("d",fontdata));
							cell.setBorder(Rectangle. NO_BORDER);
							cell.setBackgroundColor(new BaseColor(102, 204, 255));
							tabledata.addCell(cell);	
							
                                //Production Cost/Kg							
							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);
							// Row 19, right: production cost per kg.
							PdfPTable tblinnerProdCostPerKg = new PdfPTable(2);
							tblinnerProdCostPerKg.setWidthPercentage(100);
							tblinnerProdCostPerKg.setWidths(new float[] { 1f, 1f });

							PdfPCell CellProdCostPerKgtl= new PdfPCell(new Paragraph("Production Cost/Kg",Cellfont));
							CellProdCostPerKgtl.setBackgroundColor(BaseColor.WHITE);
							CellProdCostPerKgtl.setBorderColor(BaseColor.LIGHT_GRAY);

							PdfPCell CellProductionCostPerKgv= new PdfPCell(new Paragraph("`"+ProdCostPerKg,fontBlack));
							CellProductionCostPerKgv.setBackgroundColor(BaseColor.WHITE);
							CellProductionCostPerKgv.setHorizontalAlignment(Element.ALIGN_RIGHT); 
							CellProductionCostPerKgv.setBorderColor(BaseColor.LIGHT_GRAY);

							tblinnerProdCostPerKg.addCell(CellProdCostPerKgtl);
							tblinnerProdCostPerKg.addCell(CellProductionCostPerKgv);

							celluser.addElement(tblinnerProdCostPerKg);
							tabledata.addCell(celluser);
							
							//Total Sold Weight
							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);
							// Row 20, left: the same three-cell band for the sold weight.
							PdfPTable tblinnerTotalSoldWeightSale = new PdfPTable(3);
							tblinnerTotalSoldWeightSale.setWidthPercentage(100);
							tblinnerTotalSoldWeightSale.setWidths(new float[] { 1f, 1f,1f });

							PdfPCell TotalSoldWeightSalel	= new PdfPCell(new Paragraph("Total Sold Weight",Cellfont));
							TotalSoldWeightSalel.setBackgroundColor(new BaseColor(252,213,180));
							TotalSoldWeightSalel.setHorizontalAlignment(Element.ALIGN_LEFT);
							TotalSoldWeightSalel.setBorderColor(BaseColor.LIGHT_GRAY);

							PdfPCell TotalSoldWeightSalem = new PdfPCell(new Paragraph(""));
							TotalSoldWeightSalem.setBackgroundColor(new BaseColor(252,213,180));
							TotalSoldWeightSalem.setBorderColor(BaseColor.LIGHT_GRAY);

							PdfPCell TotalSoldWeightSaler = new PdfPCell(new Paragraph(TotSoldWeight+" Kg",Cellfont1));
							TotalSoldWeightSaler.setBackgroundColor(BaseColor.RED);
							TotalSoldWeightSaler.setHorizontalAlignment(Element.ALIGN_RIGHT);
							TotalSoldWeightSaler.setBorderColor(BaseColor.LIGHT_GRAY);

							tblinnerTotalSoldWeightSale.addCell(TotalSoldWeightSalel);
							tblinnerTotalSoldWeightSale.addCell(TotalSoldWeightSalem);
							tblinnerTotalSoldWeightSale.addCell(TotalSoldWeightSaler);

							celluser.addElement(tblinnerTotalSoldWeightSale);
							tabledata.addCell(celluser);

							cell = new PdfPCell (new Paragraph("d",fontdata));
							cell.setBorder(Rectangle. NO_BORDER);
							cell.setBackgroundColor(new BaseColor(102, 204, 255));
							tabledata.addCell(cell);	


							//Avg.Rate/Kg(Sale)
							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);
							// Row 20, right: average sale rate per kg, in black.
							PdfPTable tblinnerSaleAvgRateSale = new PdfPTable(2);
							tblinnerSaleAvgRateSale.setWidthPercentage(100);
							tblinnerSaleAvgRateSale.setWidths(new float[] { 1f, 1f });

							PdfPCell CellSaleAvgRateSaletl= new PdfPCell(new Paragraph("Avg.Rate/Kg(Sale)",Cellfont));
							CellSaleAvgRateSaletl.setBackgroundColor(BaseColor.WHITE);
							CellSaleAvgRateSaletl.setBorderColor(BaseColor.LIGHT_GRAY);

							PdfPCell CellAvgRatePerkg= new PdfPCell(new Paragraph("`"+SaleAvgRatePerKg,fontBlack));
							CellAvgRatePerkg.setBackgroundColor(BaseColor.WHITE);
							CellAvgRatePerkg.setHorizontalAlignment(Element.ALIGN_RIGHT); 
							CellAvgRatePerkg.setBorderColor(BaseColor.LIGHT_GRAY);

							tblinnerSaleAvgRateSale.addCell(CellSaleAvgRateSaletl);
							tblinnerSaleAvgRateSale.addCell(CellAvgRatePerkg);

							celluser.addElement(tblinnerSaleAvgRateSale);
							tabledata.addCell(celluser);
							
							//Avg.Rate/Kg
							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);
							// Row 21, left: the average sale rate again, in the red band style.
							PdfPTable tblinnerAvgRatePerKgSale = new PdfPTable(3);
							tblinnerAvgRatePerKgSale.setWidthPercentage(100);
							tblinnerAvgRatePerKgSale.setWidths(new float[] { 1f, 1f,1f });

							PdfPCell AvgRatePerKgSalel	= new PdfPCell(new Paragraph("Avg.Rate/Kg(Sale)",Cellfont));
							AvgRatePerKgSalel.setBackgroundColor(new BaseColor(252,213,180));
							AvgRatePerKgSalel.setHorizontalAlignment(Element.ALIGN_LEFT);
							AvgRatePerKgSalel.setBorderColor(BaseColor.LIGHT_GRAY);

							PdfPCell AvgRatePerKgSalem = new PdfPCell(new Paragraph(""));
							AvgRatePerKgSalem.setBackgroundColor(new BaseColor(252,213,180));
							AvgRatePerKgSalem.setBorderColor(BaseColor.LIGHT_GRAY);

							PdfPCell AvgRatePerKgSaler = new PdfPCell(new Paragraph("`"+SaleAvgRatePerKg,fontWhite));
							
							AvgRatePerKgSaler.setBackgroundColor(BaseColor.RED);
							AvgRatePerKgSaler.setHorizontalAlignment(Element.ALIGN_RIGHT);
							AvgRatePerKgSaler.setBorderColor(BaseColor.LIGHT_GRAY);

							tblinnerAvgRatePerKgSale.addCell(AvgRatePerKgSalel);
							tblinnerAvgRatePerKgSale.addCell(AvgRatePerKgSalem);
							tblinnerAvgRatePerKgSale.addCell(AvgRatePerKgSaler);

							celluser.addElement(tblinnerAvgRatePerKgSale);
							tabledata.addCell(celluser);
							
							cell = new PdfPCell (new Paragraph("d",fontdata));
							cell.setBorder(Rectangle. NO_BORDER);
							cell.setBackgroundColor(new BaseColor(102, 204, 255));
							tabledata.addCell(cell);	
							
							// Same "#0.00" pattern as in onCreate, applied to the stored double
							// amount.
							DecimalFormat df = new DecimalFormat("#0.00");
							//Profit Amount (%)
							celluser = new PdfPCell (new Paragraph(""));
							celluser.setBorder(Rectangle. NO_BORDER);
							PdfPTable tblinnerProfitAmt = new PdfPTable(2);
							tblinnerProfitAmt.setWidthPercentage(100);
							tblinnerProfitAmt.setWidths(new float[] { 1f, 1f });

							PdfPCell CellProfitAmtl= new PdfPCell(new Paragraph("Profit Amount(%)",Cellfont));
							CellProfitAmtl.setBackgroundColor(BaseColor.WHITE);
							CellProfitAmtl.setBorderColor(BaseColor.LIGHT_GRAY);

							// The amount and the stored percent are joined as text: -1234.5 and
							// "-3.25" print as "-1234.50(-3.25 %)".
							PdfPCell CellProfitAmtt= new PdfPCell(new Paragraph(df.format(profitLossAmount)+"("+profitLossPercent+" %)",Contentfont));
							CellProfitAmtt.setBackgroundColor(BaseColor.WHITE);
							CellProfitAmtt.setHorizontalAlignment(Element.ALIGN_RIGHT); 
							CellProfitAmtt.setBorderColor(BaseColor.LIGHT_GRAY);

							tblinnerProfitAmt.addCell(CellProfitAmtl);
							tblinnerProfitAmt.addCell(CellProfitAmtt);

							celluser.addElement(tblinnerProfitAmt);
							tabledata.addCell(celluser);


							// Row 21 completes tabledata, which is then wrapped in one cell with
							// 15 points of blue padding on every side, forming the blue frame
							// around the report.
							cell = new PdfPCell (tabledata);
							cell.setPadding(15);
							cell.setBackgroundColor(new BaseColor(102, 204, 255));
							table.addCell(cell);


							// The size is set twice; the later call wins, so the farm name heading
							// is 30-point bold.
							Font fontfooter = new Font();
							fontfooter.setSize( 8f );
							fontfooter.setStyle(f.BOLD);

							fontfooter.setSize( 30f );

							// Blue, bold, underlined 20-point Times, used only for the footer
							// link.
							Font fonts = new Font(Font.FontFamily.TIMES_ROMAN, 20,
									Font.BOLD | Font.UNDERLINE);
							fonts.setColor(BaseColor.BLUE);

							Font copyfont = new Font();
							copyfont.setSize( 15f );
							copyfont.setStyle(f.BOLD);

							// The anchor text and its target make the footer a clickable link in
							// viewers that support links.
							Anchor anchor = new Anchor("www.poultrycalc.example", fonts);
							anchor.setReference("http://www.poultrycalc.example");
							Paragraph paragraph1 = new Paragraph(anchor);
							paragraph1.setAlignment(Element.ALIGN_CENTER);
							// addEmptyLine puts one blank line inside the paragraph, after the
							// link text.
							addEmptyLine(paragraph1, 1);

							// The farm name typed in the dialog becomes the centred heading above
							// the table.
							Paragraph paragraph = new Paragraph(farmName,fontfooter);
							paragraph.setAlignment(Element.ALIGN_CENTER);
							addEmptyLine(paragraph, 1);
							// Order on the page: farm name heading, the framed table, then the
							// footer link.
							document.add(paragraph);
							document.add(table);

							document.add(paragraph1);
							// close completes the PDF. Under iText's default setting the PdfWriter
							// also closes fileOutputStream.
							document.close();
							// The name dialog closes only after a complete write; every failure
							// path leaves it open for another try.
							myDialog.cancel();
							
							// Both branches show the same success dialog. The first branch also
							// dismisses the success dialog built by an earlier save, because
							// isShown stays true after the first one.
							if(isShown)
							{
								myDialog1.dismiss();
								alert(1,"Same", file.getName());
							}
							else
							{
								alert(1,"Same", file.getName());
							}				
						}
					}
					catch (Exception e) 
					{
						// Failures while writing are printed to the console and reported to the
						// user; the name dialog stays open.
						System.out.println(e.getStackTrace());						
						// fileOutputStream is non-null only once the file was opened, so an
						// earlier failure skips the close. Errors from close are ignored because
						// the failure toast follows anyway.
						if(fileOutputStream!=null)
							try { fileOutputStream.close(); } catch (IOException ce) {}
						Toast.makeText(getApplicationContext(), "PDF Generation Failed.", Toast.LENGTH_SHORT).show();

					}
				}
			});
		}
		catch(Exception e){
			// Covers failures while attaching the listener. Failures during writing are reported
			// by the handler's own catch instead.
			Toast.makeText(getApplicationContext(), "==>"+e.getMessage(), Toast.LENGTH_SHORT).show();

		}	
	}
	
	/**
	 * Builds and shows a new success dialog in myDialog1. str is the saved file's name, shown
	 * under a fixed folder label.
	 */
	public void alert(int type,String otp,String str)
	{
		myDialog1 = new Dialog(this);
		myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog1.setContentView(R.layout.dialog_pdfsavepath);

		ImageView img = (ImageView) myDialog1.findViewById(R.id.toast_imageView1);
		TextView text = (TextView) myDialog1.findViewById(R.id.txt_custom_toast);
		TextView pdfsaveath = (TextView) myDialog1.findViewById(R.id.txt_custom_pdfpath);

		// Only type 1 fills the image and both texts; for any other value those views keep what
		// the layout gives them.
		if (type==1) 
		{
			img.setImageResource(R.drawable.success);
			text.setText("PDF Generated Successfully.");
			pdfsaveath.setText("File Save Here...\nsdCard/CalculatorPDF/Broiler/"+str);
		} 
		
		// OK only closes the dialog; nothing else changes.
		Button btnok=(Button)myDialog1.findViewById(R.id.btn_ok);
		btnok.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				myDialog1.cancel();
			}
		});
		// Set before showing and never cleared in this class, so every later save dismisses the
		// previous success dialog before replacing it.
		isShown=true;
		myDialog1.setCancelable(false);
		myDialog1.show();
	}
	
	/**
	 * Must run after saveAsPdf has looked up btn_DialogCancel. Cancel closes whichever dialog
	 * myDialog holds when tapped and writes nothing.
	 */
	public void cancel()
	{
		btn_DialogCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) {
				myDialog.cancel();
			}
		});
	}
	
	/**
	 * Appends number paragraphs of one space each, so each one adds a blank line; zero or a
	 * negative count adds nothing.
	 */
	private static void addEmptyLine(Paragraph paragraph, int number)
	{
		for (int i = 0; i < number; i++) 
		{
			paragraph.add(new Paragraph(" "));
		}
	}
	
	@Override
	 protected void onDestroy()
	 {
		super.onDestroy();
	 }
	
	/**
	 * Reached from the system back key and from the on-screen back arrow, and does only the
	 * default back handling.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
}
