/*
 * Builds a poultry feed formula on one screen and saves, updates or deletes it through
 * MyDataBaseHelper. Each ingredient row holds a spinner, a quantity, a rate per kg and a total
 * rate, and its views are kept in parallel lists. Two list sets exist, one for a new formula
 * ("Insert") and one for a loaded formula ("Update"), and the mode travels as that string through
 * every shared method. Each edit flows through getNutrientValue, getTotalFeedQty and
 * setNutrientTotal in that order. Together these refresh the kg total, the cost figures and five
 * weighted nutrient averages, which are coloured against min/max limits. Records from the helper
 * are strings split on '}' or '>'. Outcomes appear through alert, whose "Grid" target returns to
 * GridActivity.
 */
package com.ex.feedformula;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.ex.poultrycalc.MyDataBaseHelper;
import com.ex.poultrycalc.GenericFileProvider;
import com.ex.poultrycalc.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Activity holding all form state in fields. Row-level lists are indexed by row position, so a
 * row's spinner, quantity, rate and total sit at the same index in their lists. The nutrient
 * arrays use the same index.
 */
public class Creation_Formula extends Activity
{
	Spinner sp_Feed,sp_Breed,sp_Dialog_Formula;
	Button btn_Date,btn_Submit,btn_Get,btn_Update,btn_Delete;
	TextView txt_Date;
	EditText edt_NickName,edt_ProcessingCharge;
	/**
	 * Text of a hidden layout view; "s", "n" and "l" choose text sizes and widths for heading and
	 * row views, and any other value leaves the platform defaults.
	 */
	String fontCode;
	/**
	 * Display size in pixels; width >= 800 together with height > 500 picks the larger spinner
	 * text sizes, so 800x480 still gets the small size.
	 */
	int width,height;
	int frmYear,frmMonth,frmDay;
	
	ImageView Img_Help;
	
	TableRow tr_Protine,tr_SaleDetailDynamic,tr_Fibre,tr_Fat,tr_Energy,tr_Calcium;
	TableLayout tl_Item;
	TextView txt_ProtineMinVal,txt_ProtineMaxVal,txt_ProtineTotal;
	TextView txt_FibreMinVal,txt_FibreMaxVal,txt_FibreTotal;
	TextView txt_FatMinVal,txt_FatMaxVal,txt_FatTotal;
	TextView txt_EnergyMinVal,txt_EnergyMaxVal,txt_EnergyTotal;
	TextView txt_CalciumMinVal,txt_CalciumMaxVal,txt_CalciumTotal;
	TextView txt_TotalKg,txt_RemainingKg,txt_TotalRate,txt_AvgRatePerKg;

	Dialog myDialog,myDialog1;
	
	/**
	 * Key passed to showDialog and matched in onCreateDialog to build the date picker.
	 */
	static final int PLACE_DATE_DIALOG_ID = 1;

	/**
	 * selectedIngredientMedicineId starts as "FirstPremix", is reset to it in removeRow, and is
	 * the first argument passed to getIngredientMedicine when building a new row's choices.
	 */
	String selectedFeedId,selectedFeedName,selectedBreedName,selectedItemRate,selectedIngredientMedicineId="FirstPremix";
	/**
	 * ingredientFeedQty is the text of the quantity field edited last; getNutrientValue and
	 * setNutrientTotal multiply by it, so it must be set before they run. totalInputFeedQty is the
	 * formatted kg total written by getTotalFeedQty and divided by in setNutrientTotal.
	 * insertedFormulaId is the loaded formula's id and must parse as an int for update and delete.
	 */
	String ingredientFeedQty="0",totalInputFeedQty,insertedFormulaId,insertedIngredientId;
	/**
	 * Per-kg nutrient values, as text, of the ingredient looked up last by getNutrientValue, in
	 * the order protein, fibre, fat, energy, calcium.
	 */
	String nutriValue1,nutriValue2,nutriValue3,nutriValue4,nutriValue5;
	/**
	 * Max and min limits from the same lookup; they are also copied into the min/max text views
	 * that the colour checks read back.
	 */
	String nutriMaxValue1,nutriMinValue1,nutriMaxValue2,nutriMinValue2,nutriMaxValue3,nutriMinValue3;
	String nutriMaxValue4,nutriMinValue4,nutriMaxValue5,nutriMinValue5;
	String selectedAgeGroup,selectedSeasonId,dynamicIpCntTemp;
	
	int updateSpinnerId;
	
	/**
	 * Insert-mode row views. getTotalFeedQty pairs Edt_QuantityList.get(i) with
	 * Txt_RateList.get(i), so these two lists must stay the same length and in row order.
	 */
	private List<Spinner> Sp_IngredientMedicineList = new ArrayList<Spinner>();
	private List<EditText> Edt_QuantityList  = new ArrayList<EditText>();
	private List<TextView> Txt_RateList = new ArrayList<TextView>();
	private List<TextView> Txt_RatePerKgList = new ArrayList<TextView>();
	
	/**
	 * Update-mode counterparts of the insert lists; the update save walks Edt_UpdateQuantityList
	 * and reads the other update lists at the same index.
	 */
	private List<Spinner> Sp_UpdateIngredientList = new ArrayList<Spinner>();
	private List<EditText> Edt_UpdateQuantityList  = new ArrayList<EditText>();
	private List<TextView> Txt_UpdateRateList = new ArrayList<TextView>();
	private List<TextView> Txt_UpdateRatePerKgList = new ArrayList<TextView>();
	
	/**
	 * SelectedItemIdList is handed to the ingredient lookup when a new row's choices are built.
	 * AllItemIdList and AllItemNameList hold the chosen ingredient per row index and feed the
	 * duplicate scan and the insert save.
	 */
	ArrayList<String> SelectedItemIdList = new ArrayList<String>(); 
	ArrayList<String> AllItemIdList = new ArrayList<String>(); 
	ArrayList<String> AllItemNameList = new ArrayList<String>(); 
	
	/**
	 * Ingredient id and name chosen per row in update mode, lined up with Edt_UpdateQuantityList
	 * for the update save.
	 */
	ArrayList<String> UpdateAllItemIdList = new ArrayList<String>(); 
	ArrayList<String> UpdateAllItemNameList = new ArrayList<String>(); 
	
	/**
	 * Ids of the loaded formula's ingredients plus later selections; passed to
	 * getInsertedIngredient when an update-mode row is added.
	 */
	ArrayList<String> InsertedIngredientIdList = new ArrayList<String>(); 
	ArrayList<String> InsertedIngredientNameList = new ArrayList<String>(); 
	
	/**
	 * Date captured in onCreate; used as the initial date of the picker dialog.
	 */
	private int pYear;
    private int pMonth;
    private int pDay;

 // the callback received when the user "sets" the date in the dialog
    private DatePickerDialog.OnDateSetListener placeDateSetListener =  
    	new DatePickerDialog.OnDateSetListener() {
		
		@Override
		public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) 
		{
			// monthOfYear counts from zero, so 1 is added before display.
			int month = monthOfYear+1;
			String m="",d="";
			// Day and month below 10 get a leading "0", so day 7 shows as "07" and the text reads
			// dd/MM/yyyy.
			if(month<10)
			{
				m="0";
			}
			if(dayOfMonth<10)
			{
				d="0";
			}
			txt_Date.setText(d+dayOfMonth + "/" +m+ (month) + "/" +  year);
		}
	};
	
	ArrayList<Double> NutrientTotalList = new ArrayList<Double>();
	
	/**
	 * Per-row nutrient amounts (per-kg value times row quantity) for the five nutrients, indexed
	 * by row id with 46 slots. A null slot means the row has no amount yet and is skipped when
	 * summing. removeRow replaces the arrays with fresh ones.
	 */
	Float NutrientArray1[]=new Float[46];
	Float NutrientArray2[]=new Float[46];
	Float NutrientArray3[]=new Float[46];
	Float NutrientArray4[]=new Float[46];
	Float NutrientArray5[]=new Float[46];
	
	/**
	 * Set true by the first alert and not reset here; from then on every outcome branch dismisses
	 * the previous myDialog1 before showing a new one.
	 */
	private boolean isShown = false;
	
	/**
	 * Wires the screen. fontCode and the display size are read before addFirstRow, because the
	 * heading and first row read them while being built. The Submit and Get listeners are attached
	 * last, after the feed, breed and ingredient spinners are filled.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.creation_formula);
		
		Img_Help = (ImageView) findViewById(R.id.imgView_Help);
		helpQuickReference();

		sp_Feed = (Spinner)findViewById(R.id.sp_formula_Feed);
		sp_Breed = (Spinner)findViewById(R.id.sp_formula_Breed);
		
		btn_Date =(Button)findViewById(R.id.btn_formula_Date);
		btn_Submit =(Button)findViewById(R.id.btn_Submit);
		btn_Get =(Button)findViewById(R.id.btn_Get);
		btn_Update =(Button)findViewById(R.id.btn_Update);
		btn_Delete =(Button)findViewById(R.id.btn_Delete);
		
		// A new screen starts in insert mode; Update and Delete appear only after a saved formula
		// is loaded through the Get dialog.
		btn_Delete.setVisibility(View.GONE);
		btn_Update.setVisibility(View.GONE);
		
		edt_NickName =(EditText)findViewById(R.id.edt_formula_NickName);
		edt_ProcessingCharge =(EditText)findViewById(R.id.edt_formula_ProcessCharge);
		// The average rate includes the processing charge, so a changed charge works it out again.
		edt_ProcessingCharge.addTextChangedListener(new TextWatcher() 
		{
			public void afterTextChanged(Editable s) 
			{
				getTotalFeedQty(btn_Update.getVisibility() == View.VISIBLE ? "Update" : "Insert");
			}
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
			public void onTextChanged(CharSequence s, int start,int before, int count){}
		});
		
		txt_Date = (TextView)findViewById(R.id.txt_formula_date);
		
		tr_Protine =(TableRow)findViewById(R.id.tr_formula_protine);
		txt_ProtineMinVal =(TextView)findViewById(R.id.txt_formula_protineMin);
		txt_ProtineMaxVal =(TextView)findViewById(R.id.txt_formula_protineMax);
		txt_ProtineTotal =(TextView)findViewById(R.id.txt_formula_protineTotal);
		
		tr_Fibre =(TableRow)findViewById(R.id.tr_formula_fibre);
		txt_FibreMinVal =(TextView)findViewById(R.id.txt_formula_fibreMin);
		txt_FibreMaxVal =(TextView)findViewById(R.id.txt_formula_fibreMax);
		txt_FibreTotal =(TextView)findViewById(R.id.txt_formula_fibreTotal);
		
		tr_Fat =(TableRow)findViewById(R.id.tr_formula_fat);
		txt_FatMinVal =(TextView)findViewById(R.id.txt_formula_fatMin);
		txt_FatMaxVal =(TextView)findViewById(R.id.txt_formula_fatMax);
		txt_FatTotal =(TextView)findViewById(R.id.txt_formula_fatTotal);
		
		tr_Energy =(TableRow)findViewById(R.id.tr_formula_energy);
		txt_EnergyMinVal =(TextView)findViewById(R.id.txt_formula_energyMin);
		txt_EnergyMaxVal =(TextView)findViewById(R.id.txt_formula_energyMax);
		txt_EnergyTotal =(TextView)findViewById(R.id.txt_formula_energyTotal);
		
		tr_Calcium =(TableRow)findViewById(R.id.tr_formula_calcium);
		txt_CalciumMinVal =(TextView)findViewById(R.id.txt_formula_calciumMin);
		txt_CalciumMaxVal =(TextView)findViewById(R.id.txt_formula_calciumMax);
		txt_CalciumTotal =(TextView)findViewById(R.id.txt_formula_calciumTotal);
		
		txt_TotalKg =(TextView)findViewById(R.id.txt_formula_TotalKg);
		txt_RemainingKg =(TextView)findViewById(R.id.txt_formula_RemainingQty);
		txt_TotalRate =(TextView)findViewById(R.id.txt_formula_TotalRate);
		txt_AvgRatePerKg =(TextView)findViewById(R.id.txt_formula_AvgRatePerKg);
		
		// Get Current Date
		final Calendar c = Calendar.getInstance();
	    pYear = c.get(Calendar.YEAR);
	    pMonth = c.get(Calendar.MONTH);
	    pDay = c.get(Calendar.DAY_OF_MONTH);
		setDate();
		tl_Item = (TableLayout)findViewById(R.id.tl_formula_IngredientMedicine);
		
		TextView txt_FontSize = (TextView)findViewById(R.id.txt_formula_fontsize);
 		fontCode = txt_FontSize.getText().toString();
 		
 		// Pixel size of the default display, read once and used by the spinner adapters to size
 		// text.
 		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
 		width = display.getWidth();  
 		height = display.getHeight();  
		
		getFeedData();	
		getBreedData();
		addFirstRow();
		submitFormulaCreation();
		getSubmitEntry();
	}
	
	/**
	 * Opens the bundled help PDF when the help image is tapped.
	 */
	public void helpQuickReference()
	{
		Img_Help.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				readPdf();
			}
		});
	}
	
	/**
	 * Copies the stream in 1024-byte chunks until read returns -1; it does not close either
	 * stream, so the caller closes both.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException 
	{
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1)
		{
			out.write(buffer, 0, read);
		}
	}
	// Read Help PDF
	private void readPdf() 
	{
		try{
			AssetManager assets = getAssets();
			// The asset is copied to app-private storage on every tap and opened through the app's
			// file provider. A failed copy and a missing PDF viewer both end in the toast.
			File outFile = new File(getFilesDir(), "FeedFormula.pdf");
			InputStream in = assets.open("FeedFormula.pdf");
			OutputStream out = openFileOutput(outFile.getName(),MODE_PRIVATE);
			copyFile(in, out);
			in.close();
			out.flush();
			out.close();

			Intent vpdf = new Intent(Intent.ACTION_VIEW);
			// The file is offered through GenericFileProvider as a content URI, and the read-grant
			// flag below lets the chosen PDF viewer open it.
			vpdf.setDataAndType(GenericFileProvider.getUri(getApplicationContext(), new File(getFilesDir(), "FeedFormula.pdf")),"application/pdf");

			vpdf.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(vpdf);
		} 
		catch (Exception e) 
		{
			Toast.makeText(getApplicationContext(), "Pdf Not Supporting To This Device.",Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Each tap on Get builds a new dialog. sp_Dialog_Formula is assigned before showDialogFormula
	 * runs, because that method fills it.
	 */
	public void getSubmitEntry()
	{
		btn_Get.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				myDialog = new Dialog(Creation_Formula.this);
				myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				myDialog.setContentView(R.layout.get_formula_entry);
				sp_Dialog_Formula = (Spinner)myDialog.findViewById(R.id.sp_get_formula);
				showDialogFormula();
				myDialog.show();
			}
		});
	}
	
	/**
	 * Fills the dialog spinner with saved formula names. If the helper returns no records, the
	 * spinner stays empty and no listener is set on the dialog's OK button here.
	 */
	public void showDialogFormula()
	{
		MyDataBaseHelper myDB1=new MyDataBaseHelper(getApplicationContext());
		ArrayList<String> getRecord = new ArrayList<String>();
		getRecord = myDB1.getFormula();

		if(getRecord.size()>0)
		{
			final ArrayList<String> FormulaIdList = new ArrayList<String>(); 
			ArrayList<String> FormulaNameList = new ArrayList<String>(); 

			for(int i=0;i<getRecord.size();i++)
			{
				String formulaRow = getRecord.get(i);
				// A record is split on '}' and read two tokens per pass, id then name; a record
				// with an odd token count throws from nextElement.
				StringTokenizer strtok = new StringTokenizer(formulaRow,"}");

				while(strtok.hasMoreElements()) 
				{
					String formulaId = (String) strtok.nextElement();
					String formulaName = (String) strtok.nextElement();
					FormulaIdList.add(formulaId);
					FormulaNameList.add(formulaName);
				}
			}

			// Closed spinner text is 18 on a display of width >= 800 and height > 500, otherwise
			// 16, e.g. 1280x720 gives 18. Drop-down rows are white on black, and text may wrap.
			ArrayAdapter<String> dataAdapter  = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, FormulaNameList)
			{
				@Override
				public View getView(int position, View convertView, ViewGroup parent) 
				{    
					View v =super.getView(position, convertView, parent);
					if(v instanceof TextView)
					{
						if(width>= 800 && height>500)
					    {
					    	((TextView) v).setTextSize(18);
					    }
					    else
					    {
						 	((TextView) v).setTextSize(16);
						}
 					}
					TextView tv = (TextView) v;
					tv.setTypeface(Typeface.SERIF);
					tv.setSingleLine(false);
					return v;
				}
				@Override
				public View getDropDownView(int position, View convertView, ViewGroup parent) 
				{          
					View v = super.getDropDownView(position, convertView, parent);
					if(v instanceof TextView)
					{
						if(width>= 800 && height>500)
					    {
					    	((TextView) v).setTextSize(18);
					    }
					    else
					    {
						 	((TextView) v).setTextSize(16);
						}
 					}
					TextView tv = (TextView) v;
					tv.setBackgroundColor(Color.parseColor("#000000"));
					tv.setTextColor(Color.parseColor("#ffffff"));
					tv.setTypeface(Typeface.SERIF);
					tv.setSingleLine(false);
					return v;
				}
			};
			
			// Drop down layout style - list view with radio button
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// attaching data adapter to spinner
			sp_Dialog_Formula.setAdapter(dataAdapter);
			
			sp_Dialog_Formula.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView<?> parent, View arg1,
						int position, long arg3) 
				{
					// The position indexes FormulaIdList because both lists were filled in the
					// same order. The OK listener is set again on each selection; only the last
					// one set is kept, and the loaded formula stays until OK is tapped.
					dialogOkButton(FormulaIdList.get(position));
					
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {}
			});
		}
	}
	
	/**
	 * Attaches the listener that switches the screen to update mode for formulaId. On OK the
	 * screen loads the header fields, then the single-choice feed and breed spinners
	 * (showDataPart1), the ingredient rows (showDataPart2) and the stored nutrient totals
	 * (showDataPart3). Only after that are the Update and Delete listeners attached.
	 */
	public void dialogOkButton(final String formulaId)
	{
		Button dialogButtonSubmit = (Button)myDialog.findViewById(R.id.btn_get_ok);
		dialogButtonSubmit.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Clearing the update lists keeps rows of a formula loaded earlier out of the new
				// sums.
				insertedFormulaId = formulaId;
				Edt_UpdateQuantityList.clear();
				Txt_UpdateRateList.clear();
				Txt_UpdateRatePerKgList.clear();
				btn_Submit.setVisibility(View.GONE);
				// Update becomes visible before the processing charge text is set below. That
				// order lets the charge field's watcher pick "Update" when it recalculates totals.
				btn_Update.setVisibility(View.VISIBLE);
				btn_Delete.setVisibility(View.VISIBLE);
				myDialog.cancel();
				// In update mode only the processing charge and ingredient rows can change.
				// update_FormulaFormulation takes no feed, breed, date or nick name, so those
				// fields are locked.
				sp_Feed.setEnabled(false);
				sp_Breed.setEnabled(false);
				btn_Date.setEnabled(false);
				edt_NickName.setEnabled(false);
				MyDataBaseHelper myDB1=new MyDataBaseHelper(getApplicationContext());
				// Returns one '}'-separated string; the loop body reads five tokens, so a shorter
				// record throws.
				String getRecord = myDB1.getFormulaDetails(insertedFormulaId);
				// The record is "date}feedName}breedName}nickName}processCharge".
				StringTokenizer strtok = new StringTokenizer(getRecord, "}");
				while(strtok.hasMoreElements())
				{
					String getDate = (String) strtok.nextElement();
					String getFeedName = (String) strtok.nextElement();
					String getBreedName = (String) strtok.nextElement();
					String getNickName = (String) strtok.nextElement();
					String getProcessCharge = (String) strtok.nextElement();

					txt_Date.setText(getDate);
					edt_NickName.setText(getNickName);
					// Setting this text fires the processing-charge watcher, which recomputes
					// totals from the update lists as they stand at this point.
					edt_ProcessingCharge.setText(getProcessCharge);
					
					ArrayList<String> Feedlist = new ArrayList<String>();
					Feedlist.add(getFeedName);
					ArrayList<String> Breedlist = new ArrayList<String>();
					Breedlist.add(getBreedName);
					
					// Feed and breed spinners get single-item lists holding the stored names, so
					// they display the loaded formula's values.
					showDataPart1(Feedlist,Breedlist);
					showDataPart2();
					showDataPart3();
					updateFeedFormula();
					deleteFeedFormula();
				}
			}
		});
	}
	
	/**
	 * Validates and saves an edited formula in this order: duplicate ingredient scan (alert 12),
	 * non-empty total (alert 9), total exactly 1000 (alert 14), then update_FormulaFormulation
	 * with success alert 1 or failure alert 2. Success and failure return to the grid; the
	 * validation alerts keep the screen.
	 */
	public void updateFeedFormula()
	{
		btn_Update.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				boolean flag1=true;
				
				String prev="";
				
				// Compares each id with the one just before it in the list; a match sets flag1
				// false and stops. For ["7","9","9"] the match at index 2 fails the check.
				if(UpdateAllItemIdList.size()>0)
				{
					for(int i=0;i<UpdateAllItemIdList.size();i++) 
					{
						String currentId = UpdateAllItemIdList.get(i); 
						if (prev.equals(currentId)) 
						{
							flag1=false;
							break;
						}
						else
						{
							flag1=true;
						}
						prev = UpdateAllItemIdList.get(i); 
					}
				}
				// Not Same Item Selected
				if(flag1)
				{
					String totalKg = txt_TotalKg.getText().toString();
					if(totalKg.length()>0)
					{
						// The total text comes from DecimalFormat "#0.000", so "1000.000" parses
						// to 1000.0 and passes, while "999.500" shows alert 14.
						if(Double.parseDouble(totalKg)==1000.0)
						{
							ArrayList<String> ingredientIdList = new ArrayList<String>();
							ArrayList<String> ingredientNameList = new ArrayList<String>();
							ArrayList<String> qtyList = new ArrayList<String>();
							ArrayList<String> rateList = new ArrayList<String>();
 
							// Rows with empty, zero or negative quantities are left out of the
							// saved lists. Index i is used on four update lists at once, so they
							// must line up by row.
							for(int i=0;i<Edt_UpdateQuantityList.size();i++)
							{
								String Qty = Edt_UpdateQuantityList.get(i).getText().toString();
								if(Qty.length()>0 && Float.parseFloat(Qty)>0)
								{
									ingredientIdList.add(UpdateAllItemIdList.get(i));
									ingredientNameList.add(UpdateAllItemNameList.get(i));
									qtyList.add(Qty);
									rateList.add(Txt_UpdateRatePerKgList.get(i).getText().toString());
								}
							}

							// Nutrient totals are saved as the displayed text, in the order
							// protein, fibre, fat, energy, calcium.
							ArrayList<String> nutriTotalValueList = new ArrayList<String>();
							nutriTotalValueList.clear();
							nutriTotalValueList.add(txt_ProtineTotal.getText().toString());
							nutriTotalValueList.add(txt_FibreTotal.getText().toString());
							nutriTotalValueList.add(txt_FatTotal.getText().toString());
							nutriTotalValueList.add(txt_EnergyTotal.getText().toString());
							nutriTotalValueList.add(txt_CalciumTotal.getText().toString());
							
							// An empty processing charge is saved as "0.0".
							String processCharge = edt_ProcessingCharge.getText().toString();
							if(processCharge.length() == 0)
							{
								processCharge ="0.0";
							}

							MyDataBaseHelper myDB=new MyDataBaseHelper(getApplicationContext());
							boolean returnStatus = myDB.update_FormulaFormulation(processCharge, Integer.parseInt(insertedFormulaId), txt_AvgRatePerKg.getText().toString(), ingredientIdList, ingredientNameList, qtyList, rateList,nutriTotalValueList);

							if(returnStatus == true)
							{
								// Any earlier alert dialog is dismissed first so only the new one
								// is on screen.
								if(isShown)
								{
									myDialog1.dismiss();
									alert(1,"Grid");
								}
								else
								{
									alert(1,"Grid");
								}
							}
							else
							{
								if(isShown)
								{
									myDialog1.dismiss();
									alert(2,"Grid");
								}
								else
								{
									alert(2,"Grid");
								}
							}
						}
						else
						{
							if(isShown)
							{
								myDialog1.dismiss();
								alert(14,"Same");
							}
							else
							{
								alert(14,"Same");
							}

						}
					}
					else
					{
						if(isShown)
						{
							myDialog1.dismiss();
							alert(9,"Same");
						}
						else
						{
							alert(9,"Same");
						}
					}
				}
				else
				{
					if(isShown)
					{
						myDialog1.dismiss();
						alert(12,"Same");
					}
					else
					{
						alert(12,"Same");
					}

				}
			}
		});
	}
	
	/**
	 * Deletes the loaded formula by parsing insertedFormulaId as an int; success (alert 3) and
	 * failure (alert 4) both return to the grid.
	 */
	public void deleteFeedFormula()
	{
		btn_Delete.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				MyDataBaseHelper myDB=new MyDataBaseHelper(getApplicationContext());
				boolean returnStatus = myDB.deleteFeedFormula(Integer.parseInt(insertedFormulaId));

				if(returnStatus == true)
				{
					if(isShown)
					{
						myDialog1.dismiss();
						alert(3,"Grid");
					}
					else
					{
						alert(3,"Grid");
					}
				}
				else
				{
					if(isShown)
					{
						myDialog1.dismiss();
						alert(4,"Grid");
					}
					else
					{
						alert(4,"Grid");
					}
				}
			}
		});
	}
	
	/**
	 * Shows the loaded formula's stored nutrient totals, read as "v1}v2}v3}v4}v5". The local
	 * nutriValue names shadow the fields, so the shared per-kg values are left unchanged. The
	 * limits are parsed from the min/max text views, so those views must hold numbers or
	 * parseFloat throws.
	 */
	public void showDataPart3()
	{
		MyDataBaseHelper myDB3=new MyDataBaseHelper(getApplicationContext());
		String getRecord3 = myDB3.getFormulaNutrient(insertedFormulaId);
		StringTokenizer strtok = new StringTokenizer(getRecord3, "}");
		while(strtok.hasMoreElements()) 
		{
			String nutriValue1 = (String) strtok.nextElement();
			String nutriValue2 = (String) strtok.nextElement();
			String nutriValue3 = (String) strtok.nextElement();
			String nutriValue4 = (String) strtok.nextElement();
			String nutriValue5 = (String) strtok.nextElement();
			
			// Three fixed decimals: 21.5 shows as "21.500".
			NumberFormat nf = new DecimalFormat("#0.000");
			String NutriMinVal1 = txt_ProtineMinVal.getText().toString();
			String NutriMinVal2 = txt_FibreMinVal.getText().toString();
			String NutriMinVal3 = txt_FatMinVal.getText().toString();
			String NutriMinVal4 = txt_EnergyMinVal.getText().toString();
			String NutriMinVal5 = txt_CalciumMinVal.getText().toString();
			
			String NutriMaxVal1 = txt_ProtineMaxVal.getText().toString();
			String NutriMaxVal2 = txt_FibreMaxVal.getText().toString();
			String NutriMaxVal3 = txt_FatMaxVal.getText().toString();
			String NutriMaxVal4 = txt_EnergyMaxVal.getText().toString();
			String NutriMaxVal5 = txt_CalciumMaxVal.getText().toString();
			
			float Min1 = Float.parseFloat(NutriMinVal1);
			float Min2 = Float.parseFloat(NutriMinVal2);
			float Min3 = Float.parseFloat(NutriMinVal3);
			float Min4 = Float.parseFloat(NutriMinVal4);
			float Min5 = Float.parseFloat(NutriMinVal5);
			
			float Max1 = Float.parseFloat(NutriMaxVal1);
			float Max2 = Float.parseFloat(NutriMaxVal2);
			float Max3 = Float.parseFloat(NutriMaxVal3);
			float Max4 = Float.parseFloat(NutriMaxVal4);
			float Max5 = Float.parseFloat(NutriMaxVal5);
			
			float val1 = Float.parseFloat(nutriValue1);
			float val2 = Float.parseFloat(nutriValue2);
			float val3 = Float.parseFloat(nutriValue3);
			float val4 = Float.parseFloat(nutriValue4);
			float val5 = Float.parseFloat(nutriValue5);
			
			txt_ProtineTotal.setText(nf.format(val1));
			txt_FibreTotal.setText(nf.format(val2));
			txt_FatTotal.setText(nf.format(val3));
			txt_EnergyTotal.setText(nf.format(val4));
			txt_CalciumTotal.setText(nf.format(val5));
			
			// A value is red when it reaches or passes either limit, boundaries included. With min
			// 20 and max 23, 23.000 is red and 22.999 is black.
			if(val1>=Max1 || val1<=Min1)
			{
				txt_ProtineTotal.setTextColor(Color.RED);
			}
			else
			{
				txt_ProtineTotal.setTextColor(Color.BLACK);
			}
			
			if(val2>=Max2 || val2<=Min2)
			{
				txt_FibreTotal.setTextColor(Color.RED);
			}
			else
			{
				txt_FibreTotal.setTextColor(Color.BLACK);
			}
			
			if(val3>=Max3 || val3<=Min3)
			{
				txt_FatTotal.setTextColor(Color.RED);
			}
			else
			{
				txt_FatTotal.setTextColor(Color.BLACK);
			}
			
			if(val4>=Max4 || val4<=Min4)
			{
				txt_EnergyTotal.setTextColor(Color.RED);
			}
			else
			{
				txt_EnergyTotal.setTextColor(Color.BLACK);
			}
			
			if(val5>=Max5 || val5<=Min5)
			{
				txt_CalciumTotal.setTextColor(Color.RED);
			}
			else
			{
				txt_CalciumTotal.setTextColor(Color.BLACK);
			}
		}
	}
	
	/**
	 * Rebuilds the ingredient table from the stored rows of insertedFormulaId. It clears the
	 * loaded-id, update-id and table views first, so rows of a previous load are not kept. Each
	 * row call receives its position and the row count, so the heading comes with the first row
	 * and the last row gets live controls.
	 */
	public void showDataPart2()
	{
		MyDataBaseHelper myDB2=new MyDataBaseHelper(getApplicationContext());
		ArrayList<String> getRecord2 = new ArrayList<String>();
		getRecord2 = myDB2.getFormulaIngredient(insertedFormulaId);

		InsertedIngredientIdList.clear();
		InsertedIngredientNameList.clear();
		UpdateAllItemIdList.clear();
		UpdateAllItemNameList.clear();
		tl_Item.removeAllViews();
		
			for(int i=0;i<getRecord2.size();i++)
			{
				String formulaRow = getRecord2.get(i);
				StringTokenizer strtok = new StringTokenizer(formulaRow, "}");

				// Each row is "rowId}ingredientId}name}qty}rate"; all five fields must be
				// non-empty.
				while(strtok.hasMoreElements()) 
				{
					String rowId = (String) strtok.nextElement();
					String ingredientId = (String) strtok.nextElement();
					String ingredientName = (String) strtok.nextElement();
					String qty = (String) strtok.nextElement();
					String rate = (String) strtok.nextElement();
 
					// The id is appended before the row is built, because
					// insertedFormulaIngredient reads ingredientId.get(i) for the current row.
					InsertedIngredientIdList.add(ingredientId);
					InsertedIngredientNameList.add(ingredientName);

					insertedFormulaIngredient(i, getRecord2.size(), rowId, InsertedIngredientIdList,InsertedIngredientNameList,qty,rate);
				}
			}
		
	}

	/**
	 * Adds the heading as the table's first child. Two empty views pad it to six columns so it
	 * lines up with ingredient rows: spinner, quantity, rate/kg, total, add, remove.
	 * setNutrientTotal counts this heading when it derives the row count from the table's child
	 * count.
	 */
	public void addHeading()
	{
		// TableRow Layout For Heading Set
	    TableRow tr_head = new TableRow(getApplicationContext());
	    tr_head.setGravity(Gravity.CENTER);

	    TextView txt_HeadingIngredient = new TextView(getApplicationContext());
	    txt_HeadingIngredient.setText("Ingredient");
	    txt_HeadingIngredient.setGravity(Gravity.CENTER);
	    txt_HeadingIngredient.setTextColor(Color.BLACK);
	    txt_HeadingIngredient.setTextAppearance(getApplicationContext(), R.style.bold);
	    txt_HeadingIngredient.setPadding(5, 5, 5, 5);

	    TextView txt_HeadingQty = new TextView(getApplicationContext());
	    txt_HeadingQty.setText("Qty");
	    txt_HeadingQty.setGravity(Gravity.CENTER);
	    txt_HeadingQty.setTextColor(Color.BLACK);
	    txt_HeadingQty.setTextAppearance(getApplicationContext(), R.style.bold);
	    txt_HeadingQty.setPadding(5, 5, 5, 5);

	    TextView txt_HeadingRatePerKg = new TextView(getApplicationContext());
	    txt_HeadingRatePerKg.setText("Rate/Kg");
	    txt_HeadingRatePerKg.setGravity(Gravity.CENTER);
	    txt_HeadingRatePerKg.setTextColor(Color.BLACK);
	    txt_HeadingRatePerKg.setTextAppearance(getApplicationContext(), R.style.bold);
	    txt_HeadingRatePerKg.setPadding(3, 5, 5, 5);

	    TextView txt_HeadingRate = new TextView(getApplicationContext());
	    txt_HeadingRate.setText("Total Rate");
	    txt_HeadingRate.setGravity(Gravity.CENTER);
	    txt_HeadingRate.setTextColor(Color.BLACK);
	    txt_HeadingRate.setTextAppearance(getApplicationContext(), R.style.bold);
	    txt_HeadingRate.setPadding(3, 5, 5, 5);

	    TextView txt_space1 = new TextView(getApplicationContext());
	    TextView txt_space2 = new TextView(getApplicationContext());

	    // Font code picks text size and column widths; "s" gives 15 with widths 50, "n" 15 with
	    // 100/70, "l" 18 with 120/120.
	    if(fontCode.equals("s"))
		{
		 	txt_HeadingIngredient.setTextSize(15);
		    txt_HeadingQty.setTextSize(15); 
		    txt_HeadingRatePerKg.setTextSize(15); 
		    txt_HeadingRate.setTextSize(15);
		    txt_HeadingIngredient.setWidth(50);
		    txt_HeadingQty.setWidth(50);
		}
	    else if(fontCode.equals("n"))
		{
		    txt_HeadingIngredient.setTextSize(15);
		    txt_HeadingQty.setTextSize(15); 
		    txt_HeadingRatePerKg.setTextSize(15); 
		    txt_HeadingRate.setTextSize(15);
		    txt_HeadingIngredient.setWidth(100);
		    txt_HeadingQty.setWidth(70);
		}
	    else if(fontCode.equals("l"))
		{
		    txt_HeadingIngredient.setTextSize(18);
		    txt_HeadingQty.setTextSize(18); 
		    txt_HeadingRatePerKg.setTextSize(18);
		    txt_HeadingRate.setTextSize(18);
		    txt_HeadingIngredient.setWidth(120);
		    txt_HeadingQty.setWidth(120);
		}

	    tr_head.addView(txt_HeadingIngredient);
	    tr_head.addView(txt_HeadingQty);
	    tr_head.addView(txt_HeadingRatePerKg);
	    tr_head.addView(txt_HeadingRate);
	    tr_head.addView(txt_space1);
	    tr_head.addView(txt_space2);

	    tl_Item.addView(tr_head);
	}
	/**
	 * Builds table row i for a stored ingredient in update mode and registers its views at the end
	 * of the update lists. The spinner offers only the stored ingredient, so a loaded row can
	 * change its quantity but not its ingredient. The initial total rate is qty times the stored
	 * rate per kg.
	 */
	public void insertedFormulaIngredient(final int i, int size, String rowId,final ArrayList<String> ingredientId,ArrayList<String> ingredientName, String qty, String rate)
	{
		if(i==0)
		{
			addHeading();
		}

		ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		final TableRow tr_SaleDetailDynamic = new TableRow(getApplicationContext());

		tr_SaleDetailDynamic.setGravity(Gravity.CENTER);
		tr_SaleDetailDynamic.setLayoutParams(lparams);

		final Spinner sp_IngredientMedicine = new Spinner(this);
		Sp_UpdateIngredientList.add(sp_IngredientMedicine);

		final TextView txt_ItemRatePerKg = new TextView(getApplicationContext());
		txt_ItemRatePerKg.setGravity(Gravity.CENTER);
		txt_ItemRatePerKg.setTextColor(Color.BLACK);
		txt_ItemRatePerKg.setTypeface(Typeface.SERIF);
		txt_ItemRatePerKg.setPadding(3, 5, 5, 5);
		txt_ItemRatePerKg.setText(rate);

		Txt_UpdateRatePerKgList.add(txt_ItemRatePerKg);

		final TextView txt_ItemTotalRate = new TextView(getApplicationContext());
		txt_ItemTotalRate.setGravity(Gravity.CENTER);
		txt_ItemTotalRate.setTextColor(Color.BLACK);
		txt_ItemTotalRate.setTypeface(Typeface.SERIF);
		txt_ItemTotalRate.setPadding(3, 5, 5, 5);

		// Total Rate Set = Qty * Rate/Kg
		float total = Float.parseFloat(qty) * Float.parseFloat(txt_ItemRatePerKg.getText().toString());
		txt_ItemTotalRate.setText(""+total);
		Txt_UpdateRateList.add(txt_ItemTotalRate);

		final EditText edt_Quantity = new EditText(getApplicationContext());
		edt_Quantity.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		edt_Quantity.setTypeface(Typeface.SERIF);
		edt_Quantity.setTextColor(Color.BLACK);
		edt_Quantity.setGravity(Gravity.LEFT);
		edt_Quantity.setText(qty);

		Edt_UpdateQuantityList.add(edt_Quantity);
		
		edt_Quantity.addTextChangedListener(new TextWatcher() 
		{
			public void afterTextChanged(Editable s) 
			{
				// The watcher acts only on the field being typed in, so text set by code on an
				// unfocused field does not recalculate.
				if(edt_Quantity.isFocused() && edt_Quantity.isInputMethodTarget())
				{
					ingredientFeedQty = edt_Quantity.getText().toString();
					// An empty field or a lone "." blanks the row total instead of parsing it;
					// getTotalFeedQty then skips the row because it needs both texts.
					if(ingredientFeedQty.length() == 0 || ingredientFeedQty.equals("."))
					{
					 	txt_ItemTotalRate.setText("");
					}
					else if(ingredientFeedQty.length() > 0)
					{
					 	float item_Rate = Float.parseFloat(ingredientFeedQty)*Float.parseFloat(txt_ItemRatePerKg.getText().toString());
					 	txt_ItemTotalRate.setText(""+item_Rate);
					}
					// The field's id holds the ingredient id set when the spinner selected it. The
					// calls store the row's amounts, refresh the kg total, and then average the
					// nutrients over that new total.
					int id = edt_Quantity.getId();

					getNutrientValue(""+id,"Update",i);
					getTotalFeedQty("Update");
					setNutrientTotal("No",i);
				}
			}
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
			public void onTextChanged(CharSequence s, int start,int before, int count){}
		});
		
		final ImageView img_AddRow = new ImageView(getApplicationContext());
		img_AddRow.setImageResource(R.drawable.add);
		img_AddRow.setPadding(10, 0, 10, 0);

		final ImageView img_RemoveRow = new ImageView(getApplicationContext());
		img_RemoveRow.setImageResource(R.drawable.minus);

		if(fontCode.equals("s"))
		{
			edt_Quantity.setTextSize(15); 
			edt_Quantity.setWidth(50);
			txt_ItemRatePerKg.setTextSize(15);
			txt_ItemTotalRate.setTextSize(15);
		}
		else if(fontCode.equals("n"))
		{
			edt_Quantity.setTextSize(15); 
			edt_Quantity.setWidth(100);
			txt_ItemRatePerKg.setTextSize(15);
			txt_ItemTotalRate.setTextSize(15);
		}
		else if(fontCode.equals("l"))
		{
			edt_Quantity.setTextSize(18);
			edt_Quantity.setWidth(120);
			txt_ItemRatePerKg.setTextSize(18);
			txt_ItemTotalRate.setTextSize(18);
		}

		tr_SaleDetailDynamic.addView(sp_IngredientMedicine);
		tr_SaleDetailDynamic.addView(edt_Quantity);
		tr_SaleDetailDynamic.addView(txt_ItemRatePerKg);
		tr_SaleDetailDynamic.addView(txt_ItemTotalRate);
		
		// Only the last loaded row (i == size - 1) keeps the add and remove images and an enabled
		// spinner, and it triggers the first totals.
		if(i==size-1)
		{
			tr_SaleDetailDynamic.addView(img_AddRow);
			tr_SaleDetailDynamic.addView(img_RemoveRow);
			sp_IngredientMedicine.setEnabled(true);
			// Runs once the last loaded row is registered, so the first totals cover every loaded
			// row.
			getTotalFeedQty("Update");
 		}
		else
		{
			tr_SaleDetailDynamic.addView(img_AddRow);
			tr_SaleDetailDynamic.addView(img_RemoveRow);
			// Only the last row shows the add/remove images
			img_AddRow.setImageResource(0);
			img_RemoveRow.setImageResource(0);
			sp_IngredientMedicine.setEnabled(false);
		}

		tl_Item.addView(tr_SaleDetailDynamic);

		// Spinner For Ingredient Medicine Set
		final ArrayList<String> ItemIdList = new ArrayList<String>(); 
		final ArrayList<String> ItemNameList = new ArrayList<String>(); 
		ArrayList<String> ItemRateList = new ArrayList<String>(); 

		ItemIdList.add(ingredientId.get(i));
		ItemNameList.add(ingredientName.get(i));
		ItemRateList.add(rate);
	
 		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ItemNameList)
 		{
		    // Closed text is 22 on large displays, otherwise 16; the drop-down uses 24 or 16,
		    // white on black.
		    @Override
		    public View getView(int position, View convertView, ViewGroup parent) 
		    {    
		         View v =super.getView(position, convertView, parent);
		         if(v instanceof TextView)
		         {
					if(width>= 800 && height>500)
				    {
				    	((TextView) v).setTextSize(22);
				    }
				    else
				    {
					 	((TextView) v).setTextSize(16);
					}
				}
				TextView tv = (TextView) v;
 				tv.setTypeface(Typeface.SERIF);
				return v;
		    }
		    @Override
		    public View getDropDownView(int position, View convertView, ViewGroup parent) 
		    {          
		        View v = super.getDropDownView(position, convertView, parent);
 		        if(v instanceof TextView)
		         {
					if(width>= 800 && height>500)
				    {
				    	((TextView) v).setTextSize(24);
				    }
				    else
				    {
					 	((TextView) v).setTextSize(16);
					}
				}
				TextView tv = (TextView) v;
				tv.setBackgroundColor(Color.parseColor("#000000"));
				tv.setTextColor(Color.parseColor("#ffffff"));
 				tv.setTypeface(Typeface.SERIF);
				return v;
		    }
		};
		// Drop down layout style - list view with radio button
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_IngredientMedicine.setAdapter(dataAdapter);
		
		sp_IngredientMedicine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1,
					int position, long arg3) 
			{
				// Stores the row's selection at index i of UpdateAllItemIdList and
				// UpdateAllItemNameList to match the quantity list. add(i, …) needs those lists to
				// already hold at least i entries.
				insertedIngredientId = ItemIdList.get(position);
				String Rate = ItemRateList.get(position);
	    		txt_ItemRatePerKg.setText(Rate.trim());
				
	    		String IngredientName = ItemNameList.get(position);
	    		
	    		InsertedIngredientIdList.add(insertedIngredientId); 
 	    		UpdateAllItemIdList.add(i, insertedIngredientId);
	    		UpdateAllItemNameList.add(i, IngredientName);
	    		
	    		// The quantity is read first because getNutrientValue in update mode multiplies
	    		// the per-kg values by ingredientFeedQty and stores the result at row i.
	    		ingredientFeedQty = edt_Quantity.getText().toString();
	    		getNutrientValue(insertedIngredientId,"Update",i);
	    		// The field's id is set to the ingredient id so the quantity watcher can look the
	    		// ingredient up again.
	    		edt_Quantity.setId(Integer.parseInt(insertedIngredientId));
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
		// Appends an update-mode row, then blanks this row's images and locks its spinner so only
		// the newest row offers add and remove.
		img_AddRow.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				addDynamicRow("Update");
				img_AddRow.setImageResource(0);
				img_RemoveRow.setImageResource(0);
				sp_IngredientMedicine.setEnabled(false);
			}
		});
		
		// Removing in update mode rebuilds the table from the database, so rows and quantities not
		// yet saved are dropped.
		img_RemoveRow.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				removeRow("Update");
			}
		});
	}
	/**
	 * Replaces the feed and breed adapters with the given lists, used to show a loaded formula's
	 * stored names.
	 */
	public void showDataPart1(ArrayList<String> Feedlist, ArrayList<String> Breedlist)
	{
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Feedlist);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_Feed.setAdapter(dataAdapter);

		ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Breedlist);
		dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_Breed.setAdapter(dataAdapter1);
	}

	/**
	 * Shows the managed date dialog. The Activity builds it through onCreateDialog on first use
	 * and reuses it afterwards.
	 */
	public void setDate()
	{
		btn_Date.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				showDialog(PLACE_DATE_DIALOG_ID);
				
			}
		});
	}
	/**
	 * Only PLACE_DATE_DIALOG_ID builds a dialog; other ids get null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
	    switch (id) 
	    {
	        case PLACE_DATE_DIALOG_ID:
	            return new DatePickerDialog(this,
	                        placeDateSetListener,
	                        pYear, pMonth, pDay);
	    }
	    return null;
	}
	
	/**
	 * Validates and saves a new formula in this order: duplicate scan (alert 12), total and nick
	 * name filled (alert 9), total exactly 1000 (alert 8), date filled (alert 7), then
	 * add_FormulaFormulation. "true" gives alert 5 and returns to the grid. "duplicate" gives
	 * alert 13 and stays on the screen. Any other result gives alert 6 and returns to the grid.
	 */
	public void submitFormulaCreation()
	{
		btn_Submit.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				boolean flag1=true;
				String prev="";
 				
 				if(AllItemIdList.size()>0)
 				{
 					for(int i=0;i<AllItemIdList.size();i++) 
 					{
 						String currentId = AllItemIdList.get(i); 
 						if (prev.equals(currentId)) 
 						{
 							flag1=false;
 							break;
 						}
 						else
 						{
 							flag1=true;
 						}
 						prev = AllItemIdList.get(i); 
 					}
 				}
				// Not Same Item Selected
				if(flag1)
				{
					String totalKg = txt_TotalKg.getText().toString();
					String nickName = edt_NickName.getText().toString();
					String processCharge = edt_ProcessingCharge.getText().toString();
					if(totalKg.length()>0 && nickName.length()>0)
					{
						if(Double.parseDouble(totalKg)==1000.0)
						{
							String date = txt_Date.getText().toString();
							if(date.length()>0)
							{
								ArrayList<String> ingredientIdList = new ArrayList<String>();
								ArrayList<String> ingredientNameList = new ArrayList<String>();
								ArrayList<String> qtyList = new ArrayList<String>();
								ArrayList<String> rateList = new ArrayList<String>();

								// Rows whose quantity is empty or not above zero are skipped; the
								// same index reads AllItemIdList, AllItemNameList and
								// Txt_RatePerKgList.
								for(int i=0;i<Edt_QuantityList.size();i++)
								{
									String Qty = Edt_QuantityList.get(i).getText().toString();
									if(Qty.length()>0 && Float.parseFloat(Qty)>0)
									{
										ingredientIdList.add(AllItemIdList.get(i));
										ingredientNameList.add(AllItemNameList.get(i));
										qtyList.add(Qty);
										rateList.add(Txt_RatePerKgList.get(i).getText().toString());
									}
								}
 
								ArrayList<String> nutriVal1List = new ArrayList<String>();
								ArrayList<String> nutriVal2List = new ArrayList<String>();
								ArrayList<String> nutriVal3List = new ArrayList<String>();

								// Three parallel lists in the order protein, fibre, fat, energy,
								// calcium: nutrient numbers 1 to 5, their names, and the displayed
								// totals.
								nutriVal1List.clear();
								nutriVal1List.add("1");
								nutriVal1List.add("2");
								nutriVal1List.add("3");
								nutriVal1List.add("4");
								nutriVal1List.add("5");

								nutriVal2List.clear();
 								nutriVal2List.add("PROTINE");
								nutriVal2List.add("FIBRE");
								nutriVal2List.add("FAT");
								nutriVal2List.add("ENERGY");
								nutriVal2List.add("CALCIUM");

								nutriVal3List.clear();
								nutriVal3List.add(txt_ProtineTotal.getText().toString());
								nutriVal3List.add(txt_FibreTotal.getText().toString());
								nutriVal3List.add(txt_FatTotal.getText().toString());
								nutriVal3List.add(txt_EnergyTotal.getText().toString());
								nutriVal3List.add(txt_CalciumTotal.getText().toString());
								
								if(processCharge.length() == 0)
								{
									processCharge ="0.0";
								}
 								
								MyDataBaseHelper myDB=new MyDataBaseHelper(getApplicationContext());
								// The batch quantity is passed as the fixed text "1000", matching
								// the total already checked above. selectedFeedId and
								// selectedFeedName come from the feed spinner's listener.
								String returnStatus = myDB.add_FormulaFormulation(processCharge, nickName, date, selectedFeedId, selectedFeedName, "1000", selectedBreedName, txt_AvgRatePerKg.getText().toString(), ingredientIdList,ingredientNameList,qtyList, rateList, nutriVal1List,nutriVal2List,nutriVal3List);

								if(returnStatus.equalsIgnoreCase("true"))
								{
									if(isShown)
									{
										myDialog1.dismiss();
										alert(5,"Grid");
									}
									else
									{
										alert(5,"Grid");
									}
								}
								else if(returnStatus.equalsIgnoreCase("duplicate"))
								{
									if(isShown)
									{
										myDialog1.dismiss();
										alert(13,"Same");
									}
									else
									{
										alert(13,"Same");
									}

								}
								else
								{
									if(isShown)
									{
										myDialog1.dismiss();
										alert(6,"Grid");
									}
									else
									{
										alert(6,"Grid");
									}
								}
							}
							else
							{
								if(isShown)
								{
									myDialog1.dismiss();
									alert(7,"Same");
								}
								else
								{
									alert(7,"Same");
								}
							}
						}
						else
						{
							if(isShown)
							{
								myDialog1.dismiss();
								alert(8,"Same");
							}
							else
							{
								alert(8,"Same");
							}

						}
					}
					else
					{
						if(isShown)
						{
							myDialog1.dismiss();
							alert(9,"Same");
						}
						else
						{
							alert(9,"Same");
						}
					}
				}
				else
				{
					if(isShown)
					{
						myDialog1.dismiss();
						alert(12,"Same");
					}
					else
					{
						alert(12,"Same");
					}

				}
			}
		});
	}
	/**
	 * Fills the feed spinner from records of the form "id>name". A record without '>' makes
	 * parts[1] throw. With no records the spinner stays empty and selectedFeedId stays null.
	 */
	public void getFeedData()
	{
		MyDataBaseHelper myDB=new MyDataBaseHelper(getApplicationContext());
		ArrayList<String> getRecord = new ArrayList<String>();
		getRecord = myDB.getFeedList();

		if(getRecord.size()>0)
		{
			final ArrayList<String> ItemIdList = new ArrayList<String>(); 
			ArrayList<String> ItemNameList = new ArrayList<String>(); 

			for(int i=0;i<getRecord.size();i++)
			{
 				String[] parts = getRecord.get(i).split(">"); 
				ItemIdList.add(parts[0]);
				ItemNameList.add(parts[1]);
			}

			ArrayAdapter<String> dataAdapter  = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ItemNameList)
			{
			    @Override
			    public View getView(int position, View convertView, ViewGroup parent) 
			    {    
			         View v =super.getView(position, convertView, parent);
			         if(v instanceof TextView)
			         {
			        	 	if(width>= 800 && height>500)
						    {
						    	((TextView) v).setTextSize(22);
						    }
						    else
						    {
							 	((TextView) v).setTextSize(16);
							}
	 				}
					TextView tv = (TextView) v;
	 				tv.setTypeface(Typeface.SERIF);
					return v;
			    }
			    @Override
			    public View getDropDownView(int position, View convertView, ViewGroup parent) 
			    {          
			        View v = super.getDropDownView(position, convertView, parent);
	 		        if(v instanceof TextView)
			         {
				        if(width>= 800 && height>500)
					    {
					    	((TextView) v).setTextSize(24);
					    }
					    else
					    {
						 	((TextView) v).setTextSize(16);
						}
 					}
					TextView tv = (TextView) v;
					tv.setBackgroundColor(Color.parseColor("#000000"));
					tv.setTextColor(Color.parseColor("#ffffff"));
	 				tv.setTypeface(Typeface.SERIF);
					return v;
			    }
			};
			// Drop down layout style - list view with radio button
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// attaching data adapter to spinner
			sp_Feed.setAdapter(dataAdapter);
			
			sp_Feed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView<?> parent, View arg1,
						int position, long arg3) 
				{
					// The two lists were filled in the same order, so the position selects the
					// matching id and name.
					selectedFeedId = ItemIdList.get(position);
					selectedFeedName = ItemNameList.get(position);

				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}
			});
		}
	}
	
	/**
	 * Fills the breed spinner from the "BIRD" group's "id>name" records; only the chosen name is
	 * kept, in selectedBreedName.
	 */
	public void getBreedData()
	{
		MyDataBaseHelper myDB=new MyDataBaseHelper(getApplicationContext());
		ArrayList<String> getRecord = new ArrayList<String>();
		getRecord = myDB.getGroupWiseItemList("BIRD");

		if(getRecord.size()>0)
		{
			final ArrayList<String> ItemIdList = new ArrayList<String>(); 
			ArrayList<String> ItemNameList = new ArrayList<String>(); 

			for(int i=0;i<getRecord.size();i++)
			{
 				String[] parts = getRecord.get(i).split(">"); 
				ItemIdList.add(parts[0]);
				ItemNameList.add(parts[1]);
			}

			ArrayAdapter<String> dataAdapter  = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ItemNameList)
			{
			    @Override
			    public View getView(int position, View convertView, ViewGroup parent) 
			    {    
			         View v =super.getView(position, convertView, parent);
			         if(v instanceof TextView)
			         {
			        	 	if(width>= 800 && height>500)
						    {
						    	((TextView) v).setTextSize(22);
						    }
						    else
						    {
							 	((TextView) v).setTextSize(16);
							}
	 				}
					TextView tv = (TextView) v;
	 				tv.setTypeface(Typeface.SERIF);
					return v;
			    }
			    @Override
			    public View getDropDownView(int position, View convertView, ViewGroup parent) 
			    {          
			        View v = super.getDropDownView(position, convertView, parent);
	 		        if(v instanceof TextView)
			         {
				        if(width>= 800 && height>500)
					    {
					    	((TextView) v).setTextSize(24);
					    }
					    else
					    {
						 	((TextView) v).setTextSize(16);
						}
 					}
					TextView tv = (TextView) v;
					tv.setBackgroundColor(Color.parseColor("#000000"));
					tv.setTextColor(Color.parseColor("#ffffff"));
	 				tv.setTypeface(Typeface.SERIF);
					return v;
			    }
			};
			// Drop down layout style - list view with radio button
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// attaching data adapter to spinner
			sp_Breed.setAdapter(dataAdapter);
			
			sp_Breed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView<?> parent, View arg1,
						int position, long arg3) 
				{
					selectedBreedName = ItemNameList.get(position);

				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}
			});
		}
	}
	
	/**
	 * Builds the heading and the first insert-mode row, which always uses index 0 of the insert
	 * lists and nutrient arrays. Its choices come from getIngredientMedicine as "id>name>rate"
	 * records; with none returned, the spinner gets no adapter or listener.
	 */
	public void addFirstRow()
	{
		addHeading();

		ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		
	    final TableRow tr_SaleDetail = new TableRow(getApplicationContext());
	    tr_SaleDetail.setGravity(Gravity.CENTER);
	    tr_SaleDetail.setLayoutParams(lparams);
	    
	    final Spinner sp_IngredientMedicine = new Spinner(this);
	    Sp_IngredientMedicineList.add(sp_IngredientMedicine);
	    
	    final TextView txt_ItemRatePerKg = new TextView(getApplicationContext());
	    txt_ItemRatePerKg.setGravity(Gravity.CENTER);
	    txt_ItemRatePerKg.setTextColor(Color.BLACK);
 	 	txt_ItemRatePerKg.setTypeface(Typeface.SERIF);
 	 	txt_ItemRatePerKg.setPadding(3, 5, 5, 5);
  	 	
 	 	Txt_RatePerKgList.add(txt_ItemRatePerKg);
 	 	
 	 	final TextView txt_ItemTotalRate = new TextView(getApplicationContext());
	    txt_ItemTotalRate.setGravity(Gravity.CENTER);
	    txt_ItemTotalRate.setTextColor(Color.BLACK);
 	 	txt_ItemTotalRate.setTypeface(Typeface.SERIF);
 	 	txt_ItemTotalRate.setPadding(3, 5, 5, 5);
 	 
 	 	final EditText edt_Quantity = new EditText(getApplicationContext());
 	 	edt_Quantity.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
 	 	edt_Quantity.setTypeface(Typeface.SERIF);
 	 	edt_Quantity.setTextColor(Color.BLACK);
 	 	edt_Quantity.setGravity(Gravity.LEFT);
  	 	
 	 	// Both views are registered as soon as the row is built, so getTotalFeedQty can pair them
 	 	// before any edit.
 	 	Edt_QuantityList.add(edt_Quantity);
 	 	Txt_RateList.add(txt_ItemTotalRate);
 	 	
 	 	edt_Quantity.addTextChangedListener(new TextWatcher() 
 	 	{
			public void afterTextChanged(Editable s) 
			{
				if(edt_Quantity.isFocused() && edt_Quantity.isInputMethodTarget())
				{
					ingredientFeedQty = edt_Quantity.getText().toString();
					if(ingredientFeedQty.length() == 0 || ingredientFeedQty.equals("."))
 					{
 					 	txt_ItemTotalRate.setText("");
					}
					else if(ingredientFeedQty.length() > 0)
					{
					 	float item_Rate = Float.parseFloat(ingredientFeedQty)*Float.parseFloat(txt_ItemRatePerKg.getText().toString());
					 	txt_ItemTotalRate.setText(""+item_Rate);
					}
					
					// Removing slot 0 and inserting this view again keeps the first row's
					// total-rate view at index 0 without growing the list.
					if(Txt_RateList.size()>0)
  					{
 	 					Txt_RateList.remove(0);
  					}
					
					Txt_RateList.add(0, txt_ItemTotalRate);
					int id = edt_Quantity.getId();
					
 					getNutrientValue(""+id,"Insert",0);
					getTotalFeedQty("Insert");
					setNutrientTotal("No",0);
				}
 			}
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
			public void onTextChanged(CharSequence s, int start,int before, int count){}
		});
 	 	
 	 	final ImageView img_AddRow = new ImageView(getApplicationContext());
	    img_AddRow.setImageResource(R.drawable.add);
	    img_AddRow.setPadding(10, 0, 10, 0);
	    
	    final ImageView img_RemoveRow = new ImageView(getApplicationContext());
	    img_RemoveRow.setImageResource(R.drawable.minus);
	    
	    // Same font-code table as the dynamic rows: "n" gives a quantity width of 70 here.
	    if(fontCode.equals("s"))
		{
		 	edt_Quantity.setTextSize(15); 
		 	edt_Quantity.setWidth(50);
		 	txt_ItemRatePerKg.setTextSize(15);
		 	txt_ItemTotalRate.setTextSize(15);
		}
	    else if(fontCode.equals("n"))
		{
		 	edt_Quantity.setTextSize(15); 
		 	edt_Quantity.setWidth(70);
		 	txt_ItemRatePerKg.setTextSize(15);
		 	txt_ItemTotalRate.setTextSize(15);
		}
	    else if(fontCode.equals("l"))
		{
	    	edt_Quantity.setTextSize(18); 
	    	edt_Quantity.setWidth(120);
	    	txt_ItemRatePerKg.setTextSize(18);
		 	txt_ItemTotalRate.setTextSize(18);
		}

	    tr_SaleDetail.addView(sp_IngredientMedicine);
        tr_SaleDetail.addView(edt_Quantity);
        tr_SaleDetail.addView(txt_ItemRatePerKg);
        tr_SaleDetail.addView(txt_ItemTotalRate);       
        tr_SaleDetail.addView(img_AddRow);
        tr_SaleDetail.addView(img_RemoveRow);
        tl_Item.addView(tr_SaleDetail);
        
		// Spinner For Ingredient Medicine Set
		ArrayList<String> getRecord = new ArrayList<String>();
        getRecord = getIngredientMedicine(selectedIngredientMedicineId,SelectedItemIdList);
		
		final ArrayList<String> ItemIdList = new ArrayList<String>(); 
		ArrayList<String> ItemNameList = new ArrayList<String>(); 
		ArrayList<String> ItemRateList = new ArrayList<String>(); 
	
		if(getRecord.size()>0)
		{
			for(int i=0;i<getRecord.size();i++)
			{
				String itemRow= getRecord.get(i);
				StringTokenizer strtok = new StringTokenizer(itemRow, ">");

				while(strtok.hasMoreElements()) 
				{
					String itemId = (String) strtok.nextElement();
					String itemName = (String) strtok.nextElement();
					String itemRate = (String) strtok.nextElement();
 
					ItemIdList.add(itemId);
					ItemNameList.add(itemName);
					ItemRateList.add(itemRate);
				}
			}

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ItemNameList)
			{
			    @Override
			    public View getView(int position, View convertView, ViewGroup parent) 
			    {    
			         View v =super.getView(position, convertView, parent);
			         if(v instanceof TextView)
			         {
		        	 		if(width>= 800 && height>500)
						    {
						    	((TextView) v).setTextSize(22);
						    }
						    else
						    {
							 	((TextView) v).setTextSize(16);
							}
	 				}
					TextView tv = (TextView) v;
	 				tv.setTypeface(Typeface.SERIF);
					return v;
			    }
			    @Override
			    public View getDropDownView(int position, View convertView, ViewGroup parent) 
			    {          
			        View v = super.getDropDownView(position, convertView, parent);
	 		        if(v instanceof TextView)
			         {
			        	 	if(width>= 800 && height>500)
						    {
						    	((TextView) v).setTextSize(24);
						    }
						    else
						    {
							 	((TextView) v).setTextSize(16);
							}
	 				}
					TextView tv = (TextView) v;
					tv.setBackgroundColor(Color.parseColor("#000000"));
					tv.setTextColor(Color.parseColor("#ffffff"));
	 				tv.setTypeface(Typeface.SERIF);
					return v;
			    }
			};
			// Drop down layout style - list view with radio button
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_IngredientMedicine.setAdapter(dataAdapter);
			
			sp_IngredientMedicine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView<?> parent, View arg1,
						int position, long arg3) 
				{
 					selectedIngredientMedicineId = ItemIdList.get(position);
 		    		selectedItemRate = ItemRateList.get(position);
 					txt_ItemRatePerKg.setText(selectedItemRate.trim());
 		    		String IngredientName = ItemNameList.get(position).trim();
 		    		
					// A new choice on the first row replaces slot 0 in all three lists. The size
					// check reads AllItemIdList but removes from each list, so they must be the
					// same length.
					if(AllItemIdList.size()>0)
					{
						SelectedItemIdList.remove(0);
 						AllItemIdList.remove(0);
 						AllItemNameList.remove(0);
					}
					
 		    		SelectedItemIdList.add(0, selectedIngredientMedicineId); 
 		    		AllItemIdList.add(0, selectedIngredientMedicineId); 
		    		AllItemNameList.add(0, IngredientName);
		    		
   					// Loads the new ingredient's per-kg values and limits. The field's id becomes
   					// the ingredient id for later quantity edits.
   					getNutrientValue(selectedIngredientMedicineId,"Insert",0);
					edt_Quantity.setId(Integer.parseInt(selectedIngredientMedicineId));
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {}
			});
		}
		// Appends an insert-mode row and blanks this row's images; this row's spinner stays
		// enabled.
		img_AddRow.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				addDynamicRow("Insert");
		    	img_AddRow.setImageResource(0);
				img_RemoveRow.setImageResource(0);
			}
		});
		
		img_RemoveRow.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Removing clears every row and starts again from one empty first row.
				removeRow("Insert");
			}
		});
	}

	/**
	 * Sums quantity and total rate over rows where both texts are non-empty, then shows total kg,
	 * total rate, average rate per kg and kg remaining to 1000. Example: 600 kg at 20 (12000) and
	 * 400 kg at 30 (12000) give 1000.000 kg and 24000.000. With a charge of 500 the average is
	 * (24000 + 500) / 1000 = 24.500, and 0.000 kg remains. Any exception ends the refresh
	 * silently, leaving views already written as they are.
	 */
	public void getTotalFeedQty(String InsertorUpdate)
	{
		try
		{
		if(InsertorUpdate.equals("Insert"))
		{
			if(Edt_QuantityList.size()>0)
			{
				NumberFormat nf = new DecimalFormat("#0.000");

				float Qty = 0;
				float TotalRate = 0;
			
				for(int i=0;i<Edt_QuantityList.size();i++)
				{
					String qty = Edt_QuantityList.get(i).getText().toString();
					String total_rate = Txt_RateList.get(i).getText().toString();
					if(qty.length()>0 && total_rate.length()>0)
					{
						Qty = Qty +  (float)Double.parseDouble(qty);
						TotalRate = TotalRate + (float)Double.parseDouble(total_rate);
 					}
				}
				totalInputFeedQty = nf.format(Qty);
				txt_TotalKg.setText(totalInputFeedQty);
				txt_TotalRate.setText(nf.format(TotalRate));
				
				// Calculate Avg Rate
				if(TotalRate > 0)
				{
					float addProcessCharge = 0;
					
					String charge = edt_ProcessingCharge.getText().toString();
					if(charge.length() >0)
					{
						addProcessCharge = Float.parseFloat(charge);
					}
					
					float avgRate = (TotalRate + addProcessCharge) / Qty;
					txt_AvgRatePerKg.setText(nf.format(avgRate));
				}
				else
				{
					txt_AvgRatePerKg.setText("");
				}
				
				// Remaining Qty
				float remainingQty = 1000.0f - Qty;
				txt_RemainingKg.setText(nf.format(remainingQty));
			}
 		}
		else if(InsertorUpdate.equals("Update"))
		{
 			if(Edt_UpdateQuantityList.size()>0)
			{
				NumberFormat nf = new DecimalFormat("#0.000");
				
				float Qty = 0;
				float TotalRate = 0;
			
				for(int i=0;i<Edt_UpdateQuantityList.size();i++)
				{
					String qty = Edt_UpdateQuantityList.get(i).getText().toString();
					String total_rate = Txt_UpdateRateList.get(i).getText().toString();
					if(qty.length()>0 && total_rate.length()>0)
					{
						Qty = Qty +  (float)Double.parseDouble(qty);
						TotalRate = TotalRate + (float)Double.parseDouble(total_rate);
 					}
				}
				totalInputFeedQty = nf.format(Qty);
				txt_TotalKg.setText(totalInputFeedQty);
			
				txt_TotalRate.setText(nf.format(TotalRate));
				
				// Calculate Avg Rate
				if(TotalRate > 0)
				{
					float addProcessCharge = 0;
					
					String charge = edt_ProcessingCharge.getText().toString();
					if(charge.length() >0)
					{
						addProcessCharge = Float.parseFloat(charge);
					}
					
					double avgRate = (TotalRate + addProcessCharge) / Qty;
					txt_AvgRatePerKg.setText(nf.format(avgRate));
				}
				else
				{
					txt_AvgRatePerKg.setText("");
				}

				// Remaining Qty
				float remainingQty = 1000.0f - Qty;
				txt_RemainingKg.setText(nf.format(remainingQty));
 			}
		}
		}catch(Exception e)
		{
		}
	}
	
	/**
	 * Returns "id>name>rate" records from the helper, given the current selection id and the list
	 * of ids already chosen.
	 */
	public ArrayList<String> getIngredientMedicine(String selectedItemId,ArrayList<String> SelectedIdList)
	{
		ArrayList<String> getRecord = new ArrayList<String>();
		MyDataBaseHelper myDB=new MyDataBaseHelper(getApplicationContext());
		getRecord = myDB.getIngredientNoZeroList(selectedItemId, SelectedIdList);
		return getRecord;
	}
	
	/**
	 * Same lookup as getIngredientMedicine, with an empty selection argument and the loaded
	 * formula's ingredient ids.
	 */
	public ArrayList<String> getInsertedIngredient(ArrayList<String> SelectedIdList)
	{
		ArrayList<String> getRecord = new ArrayList<String>();
		MyDataBaseHelper myDB=new MyDataBaseHelper(getApplicationContext());
		getRecord = myDB.getIngredientNoZeroList("", SelectedIdList);
		return getRecord;
	}
	
	/**
	 * Appends one ingredient row for the given mode. Its views go into that mode's lists, and the
	 * spinner's id becomes the row index used for list slots and nutrient array slots. The row is
	 * added to the table only if the choice lookup returns records. Its views are registered in
	 * the lists either way.
	 */
	public void addDynamicRow(final String InsertorUpdate)
	{
		ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		tr_SaleDetailDynamic = new TableRow(this);
		tr_SaleDetailDynamic.setGravity(Gravity.CENTER);
		tr_SaleDetailDynamic.setLayoutParams(lparams);
		
		final Spinner sp_IngredientMedicine = new Spinner(this);

		final TextView txt_DynItemRatePerKg = new TextView(getApplicationContext());
		txt_DynItemRatePerKg.setGravity(Gravity.CENTER);
		txt_DynItemRatePerKg.setTextColor(Color.BLACK);
 	 	txt_DynItemRatePerKg.setTypeface(Typeface.SERIF);
 	 	txt_DynItemRatePerKg.setPadding(3, 5, 5, 5);

 	 	final TextView txt_DynItemTotalRate = new TextView(getApplicationContext());
		txt_DynItemTotalRate.setGravity(Gravity.CENTER);
		txt_DynItemTotalRate.setTextColor(Color.BLACK);
 	 	txt_DynItemTotalRate.setTypeface(Typeface.SERIF);
 	 	txt_DynItemTotalRate.setPadding(3, 5, 5, 5);
 	 	
 	 	
		final EditText edt_Quantity = new EditText(getApplicationContext());
 	 	edt_Quantity.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
 	 	edt_Quantity.setTypeface(Typeface.SERIF);
 	 	edt_Quantity.setTextColor(Color.BLACK);
 	 	edt_Quantity.setGravity(Gravity.LEFT);
 	 	edt_Quantity.requestFocus();
 	 	
 	 	final ImageView img_AddRow = new ImageView(getApplicationContext());
	    img_AddRow.setImageResource(R.drawable.add);
	    img_AddRow.setPadding(10, 0, 10, 0);

	    final ImageView img_RemoveRow = new ImageView(getApplicationContext());
	    img_RemoveRow.setImageResource(R.drawable.minus);
 	    
	 	// The child count is taken before this row is added, so it equals the new row's index. A
	 	// heading plus one row gives 2 children and id 1.
	 	sp_IngredientMedicine.setId(tl_Item.getChildCount()-1);

 	 	if(InsertorUpdate.equals("Insert"))
	 	{
 	 		Sp_IngredientMedicineList.add(sp_IngredientMedicine);
 	 		Txt_RatePerKgList.add(txt_DynItemRatePerKg);
 	 		Edt_QuantityList.add(edt_Quantity);
 	 		Txt_RateList.add(txt_DynItemTotalRate);
	 	}
	 	else if(InsertorUpdate.equals("Update"))
	 	{
	 		Sp_UpdateIngredientList.add(sp_IngredientMedicine);
	 		Txt_UpdateRatePerKgList.add(txt_DynItemRatePerKg);
	 		Edt_UpdateQuantityList.add(edt_Quantity);
	 		Txt_UpdateRateList.add(txt_DynItemTotalRate);
	 	}

 	 	edt_Quantity.addTextChangedListener(new TextWatcher() 
 	 	{
			public void afterTextChanged(Editable s) 
			{
 				if(edt_Quantity.isFocused() && edt_Quantity.isInputMethodTarget())
				{
					// The spinner id is the row index, while the field id is the ingredient id set
					// on selection.
					int spinnerRowId = sp_IngredientMedicine.getId();
					int id = edt_Quantity.getId();
					// This lookup runs before ingredientFeedQty is read from this field below.
					// setNutrientTotal later stores the row's amounts again using the new
					// quantity.
					getNutrientValue(""+id,InsertorUpdate,spinnerRowId);
					
					ingredientFeedQty = edt_Quantity.getText().toString();
					if(ingredientFeedQty.length() == 0 || ingredientFeedQty.equals("."))
 					{
 					 	txt_DynItemTotalRate.setText("");
					}
					else if(ingredientFeedQty.length() > 0)
					{
					 	float item_Rate = Float.parseFloat(ingredientFeedQty)*Float.parseFloat(txt_DynItemRatePerKg.getText().toString());
						txt_DynItemTotalRate.setText(""+item_Rate);
					}
					
					if(InsertorUpdate.equals("Insert"))
					{
						
					 	// The quantity and total-rate views join their lists when the row is
					 	// built; each edit puts them again at the row's index. The size check
					 	// reads the rate list but removes from both lists, so the two must stay
					 	// the same length.
					 	if(Txt_RateList.size()>spinnerRowId)
			  			{
			 				Txt_RateList.remove(spinnerRowId);  
			 				Edt_QuantityList.remove(spinnerRowId);
			  			}
						Edt_QuantityList.add(spinnerRowId, edt_Quantity);
						Txt_RateList.add(spinnerRowId, txt_DynItemTotalRate);
					}
					else if(InsertorUpdate.equals("Update"))
					{
					 	if(Txt_UpdateRateList.size()>spinnerRowId)
			  			{
			 				Txt_UpdateRateList.remove(spinnerRowId);  
			 				Edt_UpdateQuantityList.remove(spinnerRowId);
			  			}
					 	Edt_UpdateQuantityList.add(spinnerRowId, edt_Quantity);
					 	Txt_UpdateRateList.add(spinnerRowId, txt_DynItemTotalRate);
					}

					// Totals are refreshed before the nutrient averages because setNutrientTotal
					// divides by totalInputFeedQty.
					getTotalFeedQty(InsertorUpdate);
					setNutrientTotal("No",spinnerRowId);
				}
			}
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
			public void onTextChanged(CharSequence s, int start,int before, int count){}
		});
	   
	    if(fontCode.equals("s"))
		{
	    	edt_Quantity.setTextSize(15); 
	    	edt_Quantity.setWidth(50);
	    	txt_DynItemRatePerKg.setTextSize(15);
	    	txt_DynItemTotalRate.setTextSize(15);
		}
	    else if(fontCode.equals("n"))
		{
	    	edt_Quantity.setTextSize(15); 
	    	edt_Quantity.setWidth(70);
	    	txt_DynItemRatePerKg.setTextSize(15);
	    	txt_DynItemTotalRate.setTextSize(15);
		}
	    else if(fontCode.equals("l"))
		{
	    	edt_Quantity.setTextSize(18); 
	    	edt_Quantity.setWidth(120);
	    	txt_DynItemRatePerKg.setTextSize(18);
	    	txt_DynItemTotalRate.setTextSize(18);
		}

	    // Get Ingredient Medicine Item Before Row Add
  		ArrayList<String> ingredientMedicineList = new ArrayList<String>();
		// Insert rows offer ingredients not yet chosen on this screen; update rows are built from
		// the loaded formula's id list.
		if(InsertorUpdate.equals("Insert"))
		{
			ingredientMedicineList = getIngredientMedicine(selectedIngredientMedicineId,SelectedItemIdList);
		}
		else if(InsertorUpdate.equals("Update"))
		{
			ingredientMedicineList = getInsertedIngredient(InsertedIngredientIdList);
		}
		
		final ArrayList<String> ItemIdList = new ArrayList<String>(); 
		final ArrayList<String> ItemNameList = new ArrayList<String>(); 
		final ArrayList<String> ItemRateList = new ArrayList<String>(); 

		if(ingredientMedicineList.size()>0)
		{
			tr_SaleDetailDynamic.addView(sp_IngredientMedicine);
		    tr_SaleDetailDynamic.addView(edt_Quantity);
		    tr_SaleDetailDynamic.addView(txt_DynItemRatePerKg);
		    tr_SaleDetailDynamic.addView(txt_DynItemTotalRate);	
		    tr_SaleDetailDynamic.addView(img_AddRow);
		    tr_SaleDetailDynamic.addView(img_RemoveRow);
		    tl_Item.addView(tr_SaleDetailDynamic);
		    
			for(int i=0;i<ingredientMedicineList.size();i++)
			{
				String itemRow = ingredientMedicineList.get(i);
				StringTokenizer strtok = new StringTokenizer(itemRow, ">");

				while(strtok.hasMoreElements()) 
				{
					String itemId = (String) strtok.nextElement();
					String itemName = (String) strtok.nextElement();
	 				String itemRate = (String) strtok.nextElement();
	 
					 ItemIdList.add(itemId);
					 ItemNameList.add(itemName);
					 ItemRateList.add(itemRate);
				}
			}

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ItemNameList)
			{
			    @Override
			    public View getView(int position, View convertView, ViewGroup parent) 
			    {    
			         View v =super.getView(position, convertView, parent);
			         if(v instanceof TextView)
			         {
		        	 		if(width>= 800 && height>500)
						    {
						    	((TextView) v).setTextSize(22);
						    }
						    else
						    {
							 	((TextView) v).setTextSize(16);
							}
	 				}
					TextView tv = (TextView) v;
	 				tv.setTypeface(Typeface.SERIF);
					return v;
			    }
			    @Override
			    public View getDropDownView(int position, View convertView, ViewGroup parent) 
			    {          
			        View v = super.getDropDownView(position, convertView, parent);
	 		        if(v instanceof TextView)
			         {
			        	 	if(width>= 800 && height>500)
						    {
						    	((TextView) v).setTextSize(24);
						    }
						    else
						    {
							 	((TextView) v).setTextSize(16);
							}
	 				}
					TextView tv = (TextView) v;
					tv.setBackgroundColor(Color.parseColor("#000000"));
					tv.setTextColor(Color.parseColor("#ffffff"));
	 				tv.setTypeface(Typeface.SERIF);
					return v;
			    }
			};
			// Drop down layout style - list view with radio button
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_IngredientMedicine.setAdapter(dataAdapter);
			
			sp_IngredientMedicine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView<?> parent, View arg1,
						int position, long arg3) 
				{
					String IngredientName = ItemNameList.get(position);
		    		int id = sp_IngredientMedicine.getId();
					if(InsertorUpdate.equals("Insert"))
					{
						selectedIngredientMedicineId = ItemIdList.get(position);
						selectedItemRate = ItemRateList.get(position);
						txt_DynItemRatePerKg.setText(selectedItemRate.trim());
						
						// Replaces the row's slot when it exists. add(id, …) needs the list to
						// hold at least id entries, which holds when earlier rows have made their
						// selections.
						if(AllItemIdList.size()>id)
						{
							AllItemIdList.remove(id);
 							AllItemNameList.remove(id);
						}
						
						AllItemIdList.add(id, selectedIngredientMedicineId);
			    		AllItemNameList.add(id, IngredientName);
		
						getNutrientValue(selectedIngredientMedicineId,InsertorUpdate,id);
						edt_Quantity.setId(Integer.parseInt(selectedIngredientMedicineId));	
					}
	 				else
					{
						insertedIngredientId = ItemIdList.get(position);
						String Rate = ItemRateList.get(position);
			    		txt_DynItemRatePerKg.setText(Rate.trim());
			    		
			    		// In update mode any exception from the list updates, lookup or id parse
			    		// is swallowed, leaving the row as it stood.
			    		try
			    		{
 			    			if(UpdateAllItemIdList.size()>id)
							{
								UpdateAllItemIdList.remove(id);
	 							UpdateAllItemNameList.remove(id);
							}
							
							UpdateAllItemIdList.add(id, insertedIngredientId);
				    		UpdateAllItemNameList.add(id, IngredientName);
		
							getNutrientValue(insertedIngredientId,InsertorUpdate,id);
							edt_Quantity.setId(Integer.parseInt(insertedIngredientId));
			    		}
			    		catch (Exception e) 
			    		{}
					}
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {}
			});
		}

		img_AddRow.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
		 		// The current selection is added to the exclusion list before the lookup, so the
		 		// next row's choices are computed with it included. This row's images are blanked
		 		// only when choices remain, but addDynamicRow runs either way.
		 		ArrayList<String> ItemGetRecord = new ArrayList<String>();
				if(InsertorUpdate.equals("Insert"))
				{
					SelectedItemIdList.add(selectedIngredientMedicineId);
					ItemGetRecord = getIngredientMedicine(selectedIngredientMedicineId,SelectedItemIdList);
				}
				else if(InsertorUpdate.equals("Update"))
				{
					InsertedIngredientIdList.add(insertedIngredientId);
					ItemGetRecord = getInsertedIngredient(InsertedIngredientIdList);
				}

				if(ItemGetRecord.size()>0)
 				{
					img_AddRow.setImageResource(0);
					img_RemoveRow.setImageResource(0);
				}
		    	addDynamicRow(InsertorUpdate);
			}
			
		});
		
		img_RemoveRow.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				removeRow(InsertorUpdate);
			}
		});
	}
	
	/**
	 * Looks up one ingredient's five nutrients as "value}max}min" strings in the order protein,
	 * fibre, fat, energy, calcium. It stores them in the shared fields and copies the limits into
	 * the min/max views. An empty result changes nothing. In update mode it also stores value
	 * times ingredientFeedQty at slot spinnerId, e.g. 0.44 times 250 stores 110.0.
	 */
	public void getNutrientValue(String IngredientId,String InsertOrUpdate,int spinnerId)
	{
		MyDataBaseHelper myDB1=new MyDataBaseHelper(getApplicationContext());
		String[] getRecord = myDB1.getNutrientValueList(IngredientId);
		
		if(getRecord.length>0)
		{
			// Every space is removed before splitting, so values like "0. 44" become "0.44".
			String getRecord1 = getRecord[0].replaceAll(" ", "").trim(); 
			String getRecord2 = getRecord[1].replaceAll(" ", "").trim(); 
			String getRecord3 = getRecord[2].replaceAll(" ", "").trim(); 
			String getRecord4 = getRecord[3].replaceAll(" ", "").trim(); 
			String getRecord5 = getRecord[4].replaceAll(" ", "").trim(); 

			StringTokenizer strtok = new StringTokenizer(getRecord1, "}");
			while(strtok.hasMoreElements())
			{
				nutriValue1 = strtok.nextElement().toString().trim();
				nutriMaxValue1 = strtok.nextElement().toString();
				nutriMinValue1 = strtok.nextElement().toString();
				txt_ProtineMaxVal.setText(nutriMaxValue1);
				txt_ProtineMinVal.setText(nutriMinValue1);
			}

			StringTokenizer strtok2 = new StringTokenizer(getRecord2, "}");
			while(strtok2.hasMoreElements()) 
			{
				nutriValue2 = strtok2.nextElement().toString().trim();
				nutriMaxValue2 = strtok2.nextElement().toString();
				nutriMinValue2 = strtok2.nextElement().toString();
				txt_FibreMaxVal.setText(nutriMaxValue2);
				txt_FibreMinVal.setText(nutriMinValue2);
			}

			StringTokenizer strtok3 = new StringTokenizer(getRecord3, "}");
			while(strtok3.hasMoreElements()) 
			{
				nutriValue3 = strtok3.nextElement().toString().trim();
				nutriMaxValue3 = strtok3.nextElement().toString();
				nutriMinValue3 = strtok3.nextElement().toString();
				txt_FatMaxVal.setText(nutriMaxValue3);
				txt_FatMinVal.setText(nutriMinValue3);
			}

			StringTokenizer strtok4 = new StringTokenizer(getRecord4, "}");
			while(strtok4.hasMoreElements()) 
			{
				nutriValue4 = strtok4.nextElement().toString().trim();
				nutriMaxValue4 = strtok4.nextElement().toString();
				nutriMinValue4 = strtok4.nextElement().toString();
				txt_EnergyMaxVal.setText(nutriMaxValue4);
				txt_EnergyMinVal.setText(nutriMinValue4);
			}

			StringTokenizer strtok5 = new StringTokenizer(getRecord5, "}");
			while(strtok5.hasMoreElements()) 
			{
				nutriValue5 = strtok5.nextElement().toString().trim();
				nutriMaxValue5 = strtok5.nextElement().toString();
				nutriMinValue5 = strtok5.nextElement().toString();
				txt_CalciumMaxVal.setText(nutriMaxValue5);
				txt_CalciumMinVal.setText(nutriMinValue5);
			}
			
			// Insert mode leaves the array slots to setNutrientTotal, which writes them on each
			// quantity edit.
			if(InsertOrUpdate.equals("Update"))
			{
				float qty=0;
				if(ingredientFeedQty.length()>0 && !ingredientFeedQty.equals("."))
				{
					qty = Float.parseFloat(ingredientFeedQty);
				}
				
				float val1 = Float.parseFloat(nutriValue1);
				float val2 = Float.parseFloat(nutriValue2);
				float val3 = Float.parseFloat(nutriValue3);
				float val4 = Float.parseFloat(nutriValue4);
				float val5 = Float.parseFloat(nutriValue5);
				
				float mul1 = val1*qty;
				float mul2 = val2*qty;
				float mul3 = val3*qty;
				float mul4 = val4*qty;
				float mul5 = val5*qty;
				
				NutrientArray1[spinnerId]=mul1;	
				NutrientArray2[spinnerId]=mul2;
				NutrientArray3[spinnerId]=mul3;
				NutrientArray4[spinnerId]=mul4;
				NutrientArray5[spinnerId]=mul5;
			}
		}
	}
	
	/**
	 * With "Yes" it blanks the five totals. Otherwise it stores the current row's amounts at
	 * spinnerRowId and shows each nutrient as the sum of row amounts divided by the total kg.
	 * Example: rows of 600 kg at 0.2 (120) and 400 kg at 0.3 (120) give 240 / 1000 = 0.240. Any
	 * exception inside the block, such as an empty limit text, a null totalInputFeedQty or a slot
	 * past index 45, shows alert 11.
	 */
	public void setNutrientTotal(String clear, int spinnerRowId)
	{
		if(clear.equals("Yes"))
		{
			txt_ProtineTotal.setText("");
			txt_FibreTotal.setText("");
			txt_FatTotal.setText("");
			txt_EnergyTotal.setText("");
			txt_CalciumTotal.setText("");
		}
		else
		{
			float qty=0;
			
			if(ingredientFeedQty.length()>0 && !ingredientFeedQty.equals("."))
			{
				qty = Float.parseFloat(ingredientFeedQty);
			}

			float val1 = Float.parseFloat(nutriValue1);
			float val2 = Float.parseFloat(nutriValue2);
			float val3 = Float.parseFloat(nutriValue3);
			float val4 = Float.parseFloat(nutriValue4);
			float val5 = Float.parseFloat(nutriValue5);
			
			float mul1 = val1*qty;
			float mul2 = val2*qty;
			float mul3 = val3*qty;
			float mul4 = val4*qty;
			float mul5 = val5*qty;
			
			try 
			{
				NutrientArray1[spinnerRowId]=mul1;	
				NutrientArray2[spinnerRowId]=mul2;
				NutrientArray3[spinnerRowId]=mul3;
				NutrientArray4[spinnerRowId]=mul4;
				NutrientArray5[spinnerRowId]=mul5;

				int ingredCount = tl_Item.getChildCount();
				// The table holds the heading plus the rows, so child count minus 2 is the last
				// row's index. A heading with three rows gives 4 - 2 = 2, and the loop covers
				// slots 0 to 2.
				int spinnerRowCount = ingredCount - 2;
				float Qty = 0;

				if(totalInputFeedQty.length()>0)
				{
					Qty = Float.parseFloat(totalInputFeedQty); 
				}

				NumberFormat nf = new DecimalFormat("#0.000");

				String nutriMinVal1 = txt_ProtineMinVal.getText().toString();
				String nutriMinVal2 = txt_FibreMinVal.getText().toString();
				String nutriMinVal3 = txt_FatMinVal.getText().toString();
				String nutriMinVal4 = txt_EnergyMinVal.getText().toString();
				String nutriMinVal5 = txt_CalciumMinVal.getText().toString();
				
				String nutriMaxVal1 = txt_ProtineMaxVal.getText().toString();
				String nutriMaxVal2 = txt_FibreMaxVal.getText().toString();
				String nutriMaxVal3 = txt_FatMaxVal.getText().toString();
				String nutriMaxVal4 = txt_EnergyMaxVal.getText().toString();
				String nutriMaxVal5 = txt_CalciumMaxVal.getText().toString();
				
				float min1 = Float.parseFloat(nutriMinVal1);
				float min2 = Float.parseFloat(nutriMinVal2);
				float min3 = Float.parseFloat(nutriMinVal3);
				float min4 = Float.parseFloat(nutriMinVal4);
				float min5 = Float.parseFloat(nutriMinVal5);
				
				float max1 = Float.parseFloat(nutriMaxVal1);
				float max2 = Float.parseFloat(nutriMaxVal2);
				float max3 = Float.parseFloat(nutriMaxVal3);
				float max4 = Float.parseFloat(nutriMaxVal4);
				float max5 = Float.parseFloat(nutriMaxVal5);
				
				// With a single row only its own amount is used. A value equal to a limit shows
				// red here.
				if(spinnerRowCount == 0)
				{
					if(Qty>0)
					{
						mul1 = mul1/Qty;
						mul2 = mul2/Qty;
						mul3 = mul3/Qty;
						mul4 = mul4/Qty;
						mul5 = mul5/Qty;
						
						txt_ProtineTotal.setText(nf.format(mul1));
						txt_FibreTotal.setText(nf.format(mul2));
						txt_FatTotal.setText(nf.format(mul3));
						txt_EnergyTotal.setText(nf.format(mul4));
						txt_CalciumTotal.setText(nf.format(mul5));
						
						if(mul1>=max1 || mul1<=min1)
						{
							txt_ProtineTotal.setTextColor(Color.RED);
						}
						else
						{
							txt_ProtineTotal.setTextColor(Color.BLACK);
						}
						
						if(mul2>=max2 || mul2<=min2)
						{
							txt_FibreTotal.setTextColor(Color.RED);
						}
						else
						{
							txt_FibreTotal.setTextColor(Color.BLACK);
						}
						
						if(mul3>=max3 || mul3<=min3)
						{
							txt_FatTotal.setTextColor(Color.RED);
						}
						else
						{
							txt_FatTotal.setTextColor(Color.BLACK);
						}
						
						if(mul4>=max4 || mul4<=min4)
						{
							txt_EnergyTotal.setTextColor(Color.RED);
						}
						else
						{
							txt_EnergyTotal.setTextColor(Color.BLACK);
						}
						
						if(mul5>=max5 || mul5<=min5)
						{
							txt_CalciumTotal.setTextColor(Color.RED);
						}
						else
						{
							txt_CalciumTotal.setTextColor(Color.BLACK);
						}
 					}
					else
					{
						txt_ProtineTotal.setText("");
						txt_FibreTotal.setText("");
						txt_FatTotal.setText("");
						txt_EnergyTotal.setText("");
						txt_CalciumTotal.setText("");
					}
				}
				else
				{
					float nutri1=0,nutri2=0,nutri3=0,nutri4=0,nutri5=0; 
					if(Qty>0)
					{
						// Null slots, rows without an amount yet, are skipped. The views are
						// rewritten after each slot, so the last pass leaves the full sum.
						for(int i=0;i<=spinnerRowCount;i++)
						{
							if(NutrientArray1[i] != null)
							{
								nutri1=nutri1+ NutrientArray1[i];
								nutri2 = nutri2 + NutrientArray2[i];
								nutri3 = nutri3 + NutrientArray3[i];
								nutri4 = nutri4 + NutrientArray4[i];
								nutri5 = nutri5 + NutrientArray5[i];

								if(Qty>0)
								{
									float avg1 = nutri1/Qty;
									txt_ProtineTotal.setText(nf.format(avg1));
									float avg2 = nutri2/Qty;
									txt_FibreTotal.setText(nf.format(avg2));
									float avg3 = nutri3/Qty;
									txt_FatTotal.setText(nf.format(avg3));
									float avg4 = nutri4/Qty;
									txt_EnergyTotal.setText(nf.format(avg4));
									float avg5 = nutri5/Qty;
									txt_CalciumTotal.setText(nf.format(avg5));
									
									// In the multi-row case a value within the limits, boundaries
									// included, is black and anything outside is red.
									if(avg1<=max1 && avg1>=min1)
									{
										txt_ProtineTotal.setTextColor(Color.BLACK);
									}
									else
									{
										txt_ProtineTotal.setTextColor(Color.RED);
									}
									
									if(avg2<=max2 && avg2>=min2)
									{
										txt_FibreTotal.setTextColor(Color.BLACK);
									}
									else
									{
										txt_FibreTotal.setTextColor(Color.RED);
									}
									
									if(avg3<=max3 && avg3>=min3)
									{
										txt_FatTotal.setTextColor(Color.BLACK);
									}
									else
									{
										txt_FatTotal.setTextColor(Color.RED);
									}
									
									if(avg4<=max4 && avg4>=min4)
									{
										txt_EnergyTotal.setTextColor(Color.BLACK);
									}
									else
									{
										txt_EnergyTotal.setTextColor(Color.RED);
									}
									
									if(avg5<=max5 && avg5>=min5)
									{
										txt_CalciumTotal.setTextColor(Color.BLACK);
									}
									else
									{
										txt_CalciumTotal.setTextColor(Color.RED);
									}
 								}
							}
						}
					}
					else
					{
						txt_ProtineTotal.setText("");
						txt_FibreTotal.setText("");
						txt_FatTotal.setText("");
						txt_EnergyTotal.setText("");
						txt_CalciumTotal.setText("");
					}
				}
			} 
			catch (Exception e)
			{
				if(isShown)
				{
					myDialog1.dismiss();
					alert(11,"Same");
				}
				else
				{
					alert(11,"Same");
				}
			}
		}
	}
	
	/**
	 * Shows a non-cancelable result dialog for a numbered message and replaces myDialog1 with it.
	 * Numbers outside 1 to 14 show the layout with no image or text set. OK closes it. With "Grid"
	 * it also finishes this screen and starts GridActivity with FLAG_ACTIVITY_CLEAR_TOP.
	 */
	public void alert(int alertValue,final String BackTo)
	{
		myDialog1 = new Dialog(Creation_Formula.this);
		myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog1.setContentView(R.layout.dialog_toast);

		ImageView img = (ImageView)myDialog1.findViewById(R.id.toast_imageView1);
		TextView txt = (TextView)myDialog1.findViewById(R.id.txt_custom_toast);

		switch (alertValue) 
		{
			case 1:
				img.setImageResource(R.drawable.success);
				txt.setText("Data Updated Successfully.");
				break;
			case 2:
				img.setImageResource(R.drawable.error);
				txt.setText("Data Updation Failed.");
				break;
			case 3:
				img.setImageResource(R.drawable.success);
				txt.setText("Data Deleted Successfully.");
				break;
			case 4:
				img.setImageResource(R.drawable.error);
				txt.setText("Data Deletion Failed.");
				break;
			case 5:
				img.setImageResource(R.drawable.success);
				txt.setText("Data Submitted Successfully.");
				break;
			case 6:
				img.setImageResource(R.drawable.error);
				txt.setText("Data Submition Failed.");
				break;
			case 7:
				img.setImageResource(R.drawable.information);
				txt.setText("Please Select Date");
				break;
			case 8:
				img.setImageResource(R.drawable.information);
				txt.setText("Add Feed Upto = 1000 Kg");
				break;
			case 9:
				img.setImageResource(R.drawable.warning);
				txt.setText("Fill All Data.");
				break;
			case 10:
				img.setImageResource(R.drawable.information);
				txt.setText("Nutrient Value Not Set");
				break;
			case 11:
				img.setImageResource(R.drawable.error);
				txt.setText("Exception In Total Nutrients Value Setting."); 
				break;
			case 12:
				img.setImageResource(R.drawable.error);
				txt.setText("Duplicate Item Selected, Please Select Unique Item.");
				break;
			case 13:
				img.setImageResource(R.drawable.error);
				txt.setText("Nick Name Already Exist.");
				break;
			case 14:
				img.setImageResource(R.drawable.information);
				txt.setText("Add Feed Upto = 1000.00 Kg");
				break;
		}

		Button dialogButton = (Button)myDialog1.findViewById(R.id.btn_ok);

		dialogButton.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				myDialog1.cancel();
				
				if(BackTo.equals("Grid"))
				{
					Intent intent = new Intent();
		 			intent.setClass(getBaseContext(), GridActivity.class);
		 			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 			finish();
		 			startActivity(intent);
				}
			}
		});
		
		// Marks that myDialog1 exists, so later outcomes dismiss it before showing another.
		isShown = true;
		myDialog1.setCancelable(false);
		myDialog1.show();
	}
	
	/**
	 * Clears the whole table rather than one row. It resets the insert lists, nutrient arrays,
	 * selection state and kg/rate totals. Insert mode then rebuilds an empty first row and blanks
	 * the nutrient totals. Update mode clears the update lists and reloads the rows and stored
	 * totals of insertedFormulaId from the database.
	 */
	public void removeRow(String insertOrUpdate)
	{
		InsertedIngredientIdList.clear();
		InsertedIngredientNameList.clear();
		tl_Item.removeAllViews();
		
		Sp_IngredientMedicineList.clear();
		Edt_QuantityList.clear();
		Txt_RateList.clear();
		Txt_RatePerKgList.clear();
		NutrientArray1 = new Float[46];
		NutrientArray2 = new Float[46];
		NutrientArray3 = new Float[46];
		NutrientArray4 = new Float[46];
		NutrientArray5 = new Float[46];
		selectedIngredientMedicineId = "FirstPremix";
		
		SelectedItemIdList.clear();
		AllItemIdList.clear();
		AllItemNameList.clear();
		txt_TotalKg.setText("");
		txt_TotalRate.setText("");
		txt_AvgRatePerKg.setText("");
		txt_RemainingKg.setText("");
		
		if(insertOrUpdate.equals("Insert"))
		{
			addFirstRow();
			// Runs after addFirstRow so the nutrient totals start blank for the new empty row.
			setNutrientTotal("Yes",0);	
		}
		else
		{
			Edt_UpdateQuantityList.clear();
			Txt_UpdateRateList.clear();
			Txt_UpdateRatePerKgList.clear();
			showDataPart2();
			showDataPart3();
		}
	}
}
