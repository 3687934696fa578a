/*
 * Builds and edits a poultry feed formula of exactly 1000 kg on one screen. The user picks a feed
 * and a breed, then adds ingredient rows; each quantity sets that row's amount, the running
 * totals, the average rate per kg and five nutrient totals, which are checked against min and max
 * bounds. Row widgets live in parallel lists indexed by row position: one set for a new formula
 * ("Insert") and one for a formula loaded through the Get dialog ("Update"). The shared helpers
 * take that flag to pick the set. A quantity edit runs getNutrientValue, getTotalFeedQty and
 * setNutrientTotal in that order; they share ingredientFeedQty, the nutri* fields and the
 * NutrientArray slots. Submit, Update and Delete go through MyDataBaseHelper; a successful save
 * can end in a PDF report, and most outcomes show a message dialog whose OK can return to
 * GridActivity.
 */
package com.ex.feedformula;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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
import com.itextpdf.text.Anchor;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Font.FontFamily;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.StringTokenizer;

public class Creation_Formula1 extends Activity {

	/**
	 * After a formula is loaded, showDataPart1 swaps both spinners to one-entry adapters holding
	 * the saved names, and dialogOkButton disables them.
	 */
	Spinner sp_Feed;
	Spinner sp_Breed;
	Spinner sp_Dialog_Formula;
	Spinner sp_Dialog_ItemName;
	
	Button btn_Date;
	Button btn_Submit;
	Button btn_Get;
	Button btn_Update;
	Button btn_Delete;
	
	/**
	 * Widgets of the PDF name dialog. saveAsPdf looks them up again each time it builds that
	 * dialog, so they refer to the dialog most recently shown.
	 */
	EditText edt_DialogFarmName;
    EditText edt_DialogPdfName;
    Button btn_DialogSave;
    Button btn_DialogCancel;
    
    EditText edt_NickName;
    EditText edt_ProcessingCharge;
	
    /**
     * getNutrientValue writes the Min and Max columns from the ingredient it looked up last. The
     * Total columns hold the per-kg nutrient value of the whole mix with three decimals, coloured
     * red when out of bounds.
     */
    TextView txt_ProtineMinVal;
	TextView txt_ProtineMaxVal;
	TextView txt_ProtineTotal;
	TextView txt_FibreMinVal;
	TextView txt_FibreMaxVal;
	TextView txt_FibreTotal;
	TextView txt_FatMinVal;
	TextView txt_FatMaxVal;
	TextView txt_FatTotal;
	TextView txt_EnergyMinVal;
	TextView txt_EnergyMaxVal;
	TextView txt_EnergyTotal;
	TextView txt_CalciumMinVal;
	TextView txt_CalciumMaxVal;
	TextView txt_CalciumTotal;
	
	/**
	 * Written by getTotalFeedQty: total kilograms, summed row amounts, (amounts plus processing
	 * charge) divided by kilograms, and 1000 minus kilograms.
	 */
	TextView txt_TotalKg;
	TextView txt_RemainingKg;
	TextView txt_TotalRate;
	TextView txt_AvgRatePerKg;
	
	TextView txt_Date;
	int frmYear, frmMonth, frmDay;
	/**
	 * Date the picker opens on. onCreate sets it to today, and saveAsPdf sets it to today again
	 * when it builds the suggested file name.
	 */
	private int pYear, pMonth, pDay;
    /**
     * Id passed to showDialog and matched in onCreateDialog.
     */
    static final int PLACE_DATE_DIALOG_ID = 1;
    
    TableRow tr_Protine;
    TableRow tr_Fibre;
    TableRow tr_Fat;
    TableRow tr_Energy;
    TableRow tr_Calcium;
    
    /**
     * The row most recently built by addDynamicRow; each call replaces it with a new TableRow.
     */
    TableRow tr_SaleDetailDynamic;
    /**
     * Holds a heading row as child 0, then one row per ingredient. Child count minus one is the
     * index the next added row gets, and child count minus two is the index of the last row.
     */
    TableLayout tl_Item;
    
    /**
     * Item id passed to getIngredientNoZeroList when the choices of a new Insert row are listed.
     * It starts as this literal, each Insert spinner selection replaces it, and removeRow restores
     * it.
     */
    String selectedIngredientMedicineId = "FirstPremix";
    /**
     * Text of the quantity field edited last, shared by the watchers, getNutrientValue and
     * setNutrientTotal. It stays a string so that an empty field or a lone "." can be read as zero
     * instead of being parsed.
     */
    String ingredientFeedQty = "0";
	/**
	 * Insert-mode widgets per row, kept in row order so that index i in each list belongs to the
	 * same row. getTotalFeedQty and Submit depend on this alignment.
	 */
	private List<Spinner> Sp_IngredientMedicineList = new ArrayList<Spinner>();
	private List<EditText> Edt_QuantityList = new ArrayList<EditText>();
	private List<EditText> Txt_RateList = new ArrayList<EditText>();
	private List<EditText> Txt_RatePerKgList = new ArrayList<EditText>();

	/**
	 * Update-mode counterparts. They are filled while a saved formula is shown and by rows added
	 * during an update.
	 */
	private List<Spinner> Sp_UpdateIngredientList = new ArrayList<Spinner>();
	private List<EditText> Edt_UpdateQuantityList = new ArrayList<EditText>();
	private List<TextView> Txt_UpdateRateList = new ArrayList<TextView>();
	private List<TextView> Txt_UpdateRatePerKgList = new ArrayList<TextView>();
	
	/**
	 * Item ids gathered for Insert rows and passed, with the current id, to
	 * getIngredientNoZeroList whenever an Insert row's choices are listed.
	 */
	ArrayList<String> SelectedItemIdList = new ArrayList<String>();
	/**
	 * Chosen item id and name per Insert row, replaced in place when a row's spinner changes. Read
	 * by the duplicate check and by Submit.
	 */
	ArrayList<String> AllItemIdList = new ArrayList<String>();
	ArrayList<String> AllItemNameList = new ArrayList<String>();
	/**
	 * Chosen item id and name per Update row, read by the duplicate check and by Update.
	 */
	ArrayList<String> UpdateAllItemIdList = new ArrayList<String>();
	ArrayList<String> UpdateAllItemNameList = new ArrayList<String>();
	/**
	 * Ids of the loaded formula's ingredients plus those chosen for added rows, passed to
	 * getIngredientNoZeroList when an Update row's choices are listed.
	 */
	ArrayList<String> InsertedIngredientIdList = new ArrayList<String>();
	ArrayList<String> InsertedIngredientNameList = new ArrayList<String>();
	
	/**
	 * selectedFeedId and selectedFeedName follow the feed spinner. totalInputFeedQty is the total
	 * kilograms as formatted by getTotalFeedQty; setNutrientTotal divides nutrient amounts by it.
	 */
	String selectedFeedId, selectedFeedName, totalInputFeedQty;
	String selectedBreedName, selectedAgeGroup, selectedItemRate;
	String insertedFormulaId, insertedIngredientId, selectedSeasonId;
	String dynamicIpCntTemp;
	
	/**
	 * Per-kg value, max and min of protein, fibre, fat, energy and calcium for the item last
	 * passed to getNutrientValue. setNutrientTotal multiplies the value fields by
	 * ingredientFeedQty.
	 */
	String nutriValue1, nutriMinValue1, nutriMaxValue1, nutriValue2, nutriMinValue2, nutriMaxValue2;
	String nutriValue3, nutriMinValue3, nutriMaxValue3, nutriValue4, nutriMinValue4, nutriMaxValue4;
	String nutriValue5, nutriMinValue5, nutriMaxValue5;
	
	int updateSpinnerId;
	
	/**
	 * myDialog is reused for the Get dialog and for the PDF name dialog. myDialog1 is the message
	 * dialog from either alert overload, and areYouSureDialog asks whether a PDF is wanted.
	 */
	Dialog myDialog, myDialog1, areYouSureDialog;
	/**
	 * Display size in pixels. Spinner text is enlarged when the width is at least 800 and the
	 * height above 500.
	 */
	int width, height;
	/**
	 * Size code read from a text view in the layout. "s", "n" and "l" choose the text sizes and
	 * field widths of the heading and ingredient rows.
	 */
	String fontCode;
	ImageView Img_Help;
	//**********************Nutrient Calculation**************************
    ArrayList<Double> NutrientTotalList = new ArrayList<Double>();
    /**
     * Nutrient amount (quantity times per-kg value) of each row, one array per nutrient, indexed
     * by row. A null slot is a row with no amount yet. Indexes of 46 or more throw
     * ArrayIndexOutOfBoundsException; inside setNutrientTotal that is caught and shown as alert
     * 11.
     */
    Float[] NutrientArray1 = new Float[46];
    Float[] NutrientArray2 = new Float[46];
    Float[] NutrientArray3 = new Float[46];
    Float[] NutrientArray4 = new Float[46];
    Float[] NutrientArray5 = new Float[46];
	//*******************************************************************
    private boolean isShown = false;
	
	/**
	 * Finds the views, reads the size settings, fills the feed and breed spinners, builds the
	 * first Insert row and wires the buttons. Update and Delete come into play only after a
	 * formula is loaded through Get.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.creation_formula);

		// Img_Help must be assigned before helpQuickReference, which attaches its click listener
		// to it.
		Img_Help = (ImageView) findViewById(R.id.imgView_Help);
        helpQuickReference();
		sp_Feed = (Spinner)findViewById(R.id.sp_formula_Feed);
		sp_Breed = (Spinner) findViewById(R.id.sp_formula_Breed);
		btn_Date = (Button)findViewById(R.id.btn_formula_Date);
		btn_Submit = (Button) findViewById(R.id.btn_Submit);
		btn_Get = (Button) findViewById(R.id.btn_Get);
		btn_Update = (Button) findViewById(R.id.btn_Update);
		btn_Delete = (Button) findViewById(R.id.btn_Delete);
		// Update and Delete stay hidden until a saved formula is loaded through
		// the Get dialog, which also hides Submit.
		btn_Delete.setVisibility(View.GONE);
		btn_Update.setVisibility(View.GONE);
		
		edt_NickName = (EditText)findViewById(R.id.edt_formula_NickName);
		edt_ProcessingCharge = (EditText)findViewById(R.id.edt_formula_ProcessCharge);
		// The average rate includes the processing charge, so a changed charge works it out again.
		edt_ProcessingCharge.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Picks the row lists by which button is showing. Update is visible only after a
				// formula has been loaded, so this mirrors the current mode.
				getTotalFeedQty(btn_Update.getVisibility() == View.VISIBLE ? "Update" : "Insert");
			}
		});
		txt_Date = (TextView)findViewById(R.id.txt_formula_date);
		
		tr_Protine = (TableRow)findViewById(R.id.tr_formula_protine);
		txt_ProtineMinVal = (TextView)findViewById(R.id.txt_formula_protineMin);
		txt_ProtineMaxVal = (TextView)findViewById(R.id.txt_formula_protineMax);
		txt_ProtineTotal = (TextView)findViewById(R.id.txt_formula_protineTotal);
		
		tr_Fibre = (TableRow)findViewById(R.id.tr_formula_fibre);
		txt_FibreMinVal = (TextView)findViewById(R.id.txt_formula_fibreMin);
		txt_FibreMaxVal = (TextView)findViewById(R.id.txt_formula_fibreMax);
		txt_FibreTotal = (TextView)findViewById(R.id.txt_formula_fibreTotal);
		
		tr_Fat = (TableRow)findViewById(R.id.tr_formula_fat);
		txt_FatMinVal = (TextView)findViewById(R.id.txt_formula_fatMin);
		txt_FatMaxVal = (TextView)findViewById(R.id.txt_formula_fatMax);
		txt_FatTotal = (TextView)findViewById(R.id.txt_formula_fatTotal);
		
		tr_Energy = (TableRow)findViewById(R.id.tr_formula_energy);
		txt_EnergyMinVal = (TextView)findViewById(R.id.txt_formula_energyMin);
		txt_EnergyMaxVal = (TextView)findViewById(R.id.txt_formula_energyMax);
		txt_EnergyTotal = (TextView)findViewById(R.id.txt_formula_energyTotal);
		
		tr_Calcium = (TableRow)findViewById(R.id.tr_formula_calcium);
		txt_CalciumMinVal = (TextView)findViewById(R.id.txt_formula_calciumMin);
		txt_CalciumMaxVal = (TextView)findViewById(R.id.txt_formula_calciumMax);
		txt_CalciumTotal = (TextView)findViewById(R.id.txt_formula_calciumTotal);
		
		txt_TotalKg = (TextView)findViewById(R.id.txt_formula_TotalKg);
		txt_RemainingKg = (TextView)findViewById(R.id.txt_formula_RemainingQty);
		txt_TotalRate = (TextView)findViewById(R.id.txt_formula_TotalRate);
		txt_AvgRatePerKg = (TextView)findViewById(R.id.txt_formula_AvgRatePerKg);
		
		//Date
		final Calendar c = Calendar.getInstance();
        // The picker starts on today's date; txt_Date itself stays as the layout sets it until a
        // date is picked or a formula is loaded.
        pYear = c.get(Calendar.YEAR);
        pMonth = c.get(Calendar.MONTH);
        pDay = c.get(Calendar.DAY_OF_MONTH);
		setDate(); // Date button opens the date picker
		
		tl_Item = (TableLayout) findViewById(R.id.tl_formula_IngredientMedicine);
		//*********************Font Size*******************************************************
		
		TextView txt_FontSize = (TextView)findViewById(R.id.txt_formula_fontsize);
		// fontCode and the display size are read before addFirstRow and the spinner fillers below,
		// because addHeading, the row builders and the spinner adapters use them.
		fontCode = txt_FontSize.getText().toString();
		
		
		// getWidth and getHeight of the default display, in pixels; they only choose spinner text
		// sizes.
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		
	
				// get Feed Data
				getFeedData();
				// get Breed/Age Group Data
				getBreedData();
				
				// addFirstRow Call First
				addFirstRow();
				// submit button handler
				submitFormulaCreation();
				
				// The feed and breed spinners and the first ingredient row are built before the
				// Submit and Get listeners are wired; those listeners read the shared state only
				// when tapped.
				getSubmitEntry();
	}
	
	/**
	 * Wires the help icon to readPdf; nothing is copied until the icon is tapped.
	 */
	public void helpQuickReference()
    {
        Img_Help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                readPdf();
            }
        });
    }

    // Copies the help PDF from assets and opens it in a viewer
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies in 1024-byte chunks until read returns -1. Neither stream is closed here; readPdf
        // closes them.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Copies the help PDF from the assets into the app's private files, overwriting the earlier
     * copy, then asks a viewer app to open it.
     */
    private void readPdf(){
        try {
            AssetManager assetManager = getAssets();

            File outFile = new File(getFilesDir(), "FeedFormula.pdf");

            InputStream in = assetManager.open("FeedFormula.pdf");
            OutputStream out = openFileOutput(outFile.getName(), Context.MODE_PRIVATE);

            copyFile(in, out);

            in.close();
            out.flush();
            out.close();

            Intent targetIntent = new Intent(Intent.ACTION_VIEW);
            // The viewer gets a content URI from GenericFileProvider with
            // FLAG_GRANT_READ_URI_PERMISSION, so it can read a file kept in private storage.
            targetIntent.setDataAndType(GenericFileProvider.getUri(getApplicationContext(), new File(getFilesDir(), "FeedFormula.pdf")),"application/pdf");
            targetIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(targetIntent);

        } catch (Exception e) {
            // Any failure, such as a missing asset or no app able to show PDFs, ends in this toast
            // instead of a crash.
            Toast.makeText(getApplicationContext(), "Pdf Not Supporting To This Device." , Toast.LENGTH_SHORT).show();
        }
    }

	/**
	 * Each tap builds a fresh Get dialog, so the spinner and OK button wired by showDialogFormula
	 * belong to the dialog on screen.
	 */
	public void getSubmitEntry()
	{
		btn_Get.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				myDialog = new Dialog (Creation_Formula1.this);
				myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				myDialog.setContentView(R.layout.get_formula_entry);
				sp_Dialog_Formula = (Spinner)myDialog.findViewById(R.id.sp_get_formula);
				
				showDialogFormula(); // Get Formula List
				
				myDialog.show();
			}
		});
	}
	
	/**
	 * Fills the Get dialog's spinner from getFormula. Rows are read as id}name pairs, and the
	 * tokenizer loop reads pairs until the row runs out, so one row holding several pairs yields
	 * several entries. When no formulas come back, the spinner stays empty and OK gets no
	 * listener.
	 */
	public void showDialogFormula()
	{
		MyDataBaseHelper db1 = new MyDataBaseHelper(getApplicationContext());
		ArrayList<String> FormulaList = new ArrayList<String>();
		FormulaList = db1.getFormula();
		if (FormulaList.size() > 0) 
		{
			final ArrayList FormulaIdList=new ArrayList();
			ArrayList FormulaNameList = new ArrayList();
			for (int j = 0; j < FormulaList.size(); j++)
			{
				String row = FormulaList.get(j);
				for (StringTokenizer st = new StringTokenizer(row,"}"); st.hasMoreElements();) 
				{
					String id = (String) st.nextElement();
					String name = (String) st.nextElement();
					FormulaIdList.add(id);
					FormulaNameList.add(name);
				}
			}
			// The selected view uses size 18 when the display is at least 800 wide and over 500
			// high, else 16, in a serif face with wrapping allowed. The dropdown uses the same
			// sizes with white text on black.
			ArrayAdapter<String> arrayAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, FormulaNameList)
			{
			    @Override
			    public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) 
			    
			    {
	    		    android.view.View returnedView = super.getView(position, convertView, parent);
	    		    if(returnedView instanceof TextView) {
	    		    	if(width>=800 && height>500)
						{
							((TextView) returnedView).setTextSize(18);
						}
						else
						{
							((TextView) returnedView).setTextSize(16);
						}
	    	        }
	    		    
	    		    TextView tv = (TextView) returnedView;
	    		    tv.setTypeface(Typeface.SERIF);
	    		    tv.setSingleLine(false);
	    		    return returnedView;

			    };
			    
			    @Override
			    public android.view.View getDropDownView(int position, android.view.View convertView, android.view.ViewGroup parent)
			    {
    		    	android.view.View mView = super.getDropDownView(position, convertView, parent);
	    		    if(mView instanceof TextView) {
	    		    	if(width>=800 && height>500)
						{
	    		    		((TextView) mView).setTextSize(18);
						}
						else
						{
	    		    		((TextView) mView).setTextSize(16);
						}
	    	        }
	    	        
	    		    TextView tv = (TextView) mView;
	    		    tv.setBackgroundColor(Color.parseColor("#000000"));  //black background
		    		tv.setTextColor(Color.parseColor("#ffffff")); // white text
		    		tv.setTypeface(Typeface.SERIF);
		    		tv.setSingleLine(false);
    				return mView;
			    }
		    };
		    
		    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    sp_Dialog_Formula.setAdapter(arrayAdapter);
			// Setting the adapter selects position 0, so this fires once without a tap and wires
			// the OK button for the first formula. Each selection replaces the OK listener; the
			// loaded formula stays until OK is tapped.
			sp_Dialog_Formula.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					
					// FormulaIdList runs parallel to FormulaNameList, so the spinner position
					// indexes the id of the shown name.
					dialogOkButton((String) FormulaIdList.get(arg2));
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
					
				}
			});
		}
	}
	
	/**
	 * Replaces the OK listener with one bound to formulaId. Tapping OK switches the screen into
	 * Update mode and loads that formula.
	 */
	public void dialogOkButton(final String formulaId)
	{
		Button btn_Ok = (Button)myDialog.findViewById(R.id.btn_get_ok);
		btn_Ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Kept for showDataPart2, showDataPart3, Update and Delete, which all address the
				// formula by this id.
				insertedFormulaId = formulaId;
				// Cleared before showDataPart2 refills them one entry per saved row. Without this,
				// a second load would append its rows after those of the first.
				Edt_UpdateQuantityList.clear();
				Txt_UpdateRateList.clear();
				Txt_UpdateRatePerKgList.clear();
				btn_Submit.setVisibility(View.GONE);
				btn_Update.setVisibility(View.VISIBLE);
				btn_Delete.setVisibility(View.VISIBLE);
				
				myDialog.cancel();
				// Feed, breed, date and nick name are locked, leaving the ingredient rows,
				// quantities and processing charge editable.
				sp_Feed.setEnabled(false);
				sp_Breed.setEnabled(false);
				btn_Date.setEnabled(false);
				edt_NickName.setEnabled(false);
				
				MyDataBaseHelper db = new MyDataBaseHelper(getApplicationContext());
				String row1 = db.getFormulaDetails(insertedFormulaId);
				// Expects groups of five tokens: date, feedName, breedName, nickName,
				// processingCharge.
				for(StringTokenizer st = new StringTokenizer(row1,"}");st.hasMoreElements();)
				{
					String date = (String)st.nextElement();
					String feedName = (String)st.nextElement();
					String breedName = (String)st.nextElement();
					String nickName = (String)st.nextElement();
					String processingCharge = (String)st.nextElement();
					txt_Date.setText(date);
					edt_NickName.setText(nickName);
					// Setting the charge fires its watcher, which recomputes with the Update
					// lists. Those lists are still empty here, so getTotalFeedQty changes nothing
					// until the rows below exist.
					edt_ProcessingCharge.setText(processingCharge);
					
					ArrayList<String> FeedList = new ArrayList<String>();
					// The feed spinner shows feedName as its only entry and the breed spinner
					// shows breedName. Both are then passed to updateFeedFormula as the Feed and
					// Breed labels for the PDF.
					FeedList.add(feedName); // add Premix(Feed)
					ArrayList<String> BreedList = new ArrayList<String>();
					BreedList.add(breedName); // add Breed_Age
					// Order matters. showDataPart2 builds the rows and fills the quantity and
					// amount lists that getTotalFeedQty reads; showDataPart3 then writes the saved
					// nutrient totals into the Total views.
					showDataPart1(FeedList, BreedList);
					showDataPart2();
					showDataPart3();
					updateFeedFormula(feedName, breedName);
					deleteFeedFormula();
				}				
			}
		});
	}
	
	/**
	 * Wires the Update button for the loaded formula. Feed and Breed are only passed on as the
	 * labels of the PDF.
	 */
	public void updateFeedFormula(final String Feed, final String Breed)
	{
		btn_Update.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				//To Check All Spinner Item Are Diffrent Or Not
				boolean selectUniqueItem = true;
				// Compares each id with the one before it and stops at the first equal pair; that
				// case shows alert 12 below.
				int k = UpdateAllItemIdList.size();
				if (k > 0) 
				{
					String p1 = "";
					for (int i = 0; i < UpdateAllItemIdList.size(); i++) 
					{
						String p2 = UpdateAllItemIdList.get(i);
						if (p1.equals(p2)) 
						{
							selectUniqueItem = false;
							break;
						}
						p1 = p2;
					}
				}
				
				if (selectUniqueItem) 
				{
					String qty = txt_TotalKg.getText().toString();
					if (qty.length() > 0) 
					{
						double qtyVal = Double.parseDouble(qty);
						// Exact match on the parsed total. getTotalFeedQty shows it with three
						// decimals, so 999.999 fails and shows alert 14.
						if (qtyVal == 1000) 
						{
							ArrayList<String> itemId = new ArrayList<String>();
							ArrayList<String> itemName = new ArrayList<String>();
							ArrayList<String> updateItemQty = new ArrayList<String>();
							ArrayList<String> updateItemRatePerKg = new ArrayList<String>();
							
							// Rows with an empty or zero quantity are left out. Index i picks the
							// same row in the id, name and rate-per-kg lists, so those lists must
							// stay aligned with Edt_UpdateQuantityList.
							for (int i = 0; i < Edt_UpdateQuantityList.size(); i++) 
							{
								String qtyTemp = Edt_UpdateQuantityList.get(i).getText().toString();
								if (qtyTemp.length() > 0) 
								{
									float itemQty = Float.parseFloat(qtyTemp);
									if (itemQty > 0) 
									{
										itemId.add(UpdateAllItemIdList.get(i));
										itemName.add(UpdateAllItemNameList.get(i));
										updateItemQty.add(qtyTemp);
										String ratePerKg = Txt_UpdateRatePerKgList.get(i).getText().toString();
										updateItemRatePerKg.add(ratePerKg);
									}
								}
							}
							
							ArrayList<String> nutrientValue = new ArrayList<String>();
							nutrientValue.clear();
							// Nutrient totals are passed in the order protein, fibre, fat, energy,
							// calcium, the same order in which showDataPart3 reads them back.
							nutrientValue.add(txt_ProtineTotal.getText().toString());
							nutrientValue.add(txt_FibreTotal.getText().toString());
							nutrientValue.add(txt_FatTotal.getText().toString());
							nutrientValue.add(txt_EnergyTotal.getText().toString());
							nutrientValue.add(txt_CalciumTotal.getText().toString());
							
							// The average rate is saved as shown, so it already includes the
							// processing charge. An empty charge is saved as "0.0".
							String amount1 = txt_AvgRatePerKg.getText().toString();
							String p_Amount = "0.0";
							String sAmount = edt_ProcessingCharge.getText().toString();
							if (sAmount.length() == 0) 
							{
								sAmount = p_Amount;
							}
							
							MyDataBaseHelper db = new MyDataBaseHelper(
									getApplicationContext());
							// parseInt assumes the id chosen in the Get dialog is numeric.
							boolean value = db.update_FormulaFormulation(sAmount, Integer.parseInt(insertedFormulaId), amount1, itemId, itemName, updateItemQty, updateItemRatePerKg, nutrientValue);
							if (value) 
							{
								// Success leads to the PDF question. A failed update shows alert
								// 2, whose OK returns to GridActivity.
								wantPdf("Update", Feed, Breed, itemName, updateItemQty, updateItemRatePerKg);
							} 
							else 
							{
								// An earlier message dialog is dismissed first so that the new one
								// stands alone; the same pattern recurs throughout the screen.
								if (isShown) 
								{
									myDialog1.dismiss();
									alert(2, "Grid");
								} 
								else 
								{
									alert(2, "Grid");
								}
							}
						} 
						else 
						{
							if (isShown) 
							{
								myDialog1.dismiss();
								alert(14, "Same");
							} 
							else 
							{
								alert(14, "Same");
							}
						}
					} 
					else 
					{
						if (isShown) 
						{
							myDialog1.dismiss();
							alert(9, "Same");
						} 
						else 
						{
							alert(9, "Same");
						}
					}
				} 
				else 
				{
					if (isShown) 
					{
						myDialog1.dismiss();
						alert(12, "Same");
					} 
					else 
					{
						alert(12, "Same");
					}
				}
			}
		});
	}
	
	/**
	 * Deletes the loaded formula by id. Success (alert 3) and failure (alert 4) both use "Grid",
	 * so OK returns to GridActivity either way.
	 */
	public void deleteFeedFormula()
	{
		btn_Delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				MyDataBaseHelper db = new MyDataBaseHelper(getApplicationContext());
				boolean value = db.deleteFeedFormula(Integer.parseInt(insertedFormulaId));
				
				if(value == true)
				{
					if(isShown)
					{
						myDialog1.dismiss();
						alert(3, "Grid");
					}
					else
					{
						alert(3, "Grid");
					}
				}
				else
				{
					if(isShown)
					{
						myDialog1.dismiss();
						alert(4, "Grid");
					}
					else
					{
						alert(4, "Grid");
					}
				}
			}
		});
	}
	
	/**
	 * Loads the formula's five saved nutrient totals, read as protein}fibre}fat}energy}calcium,
	 * shows them with three decimals and colours each one. The bounds are read back from the Min
	 * and Max text views that getNutrientValue fills, so those must hold numbers when this runs,
	 * or parseFloat throws.
	 */
	public void showDataPart3()
	{
		MyDataBaseHelper db = new MyDataBaseHelper(getApplicationContext());
		String row1 = db.getFormulaNutrient(insertedFormulaId);
		for(StringTokenizer st = new StringTokenizer(row1,"}");st.hasMoreElements();)
		{
			String textPro = (String)st.nextElement();
			String textFi = (String)st.nextElement();
			String textFa = (String)st.nextElement();
			String textE = (String)st.nextElement();
			String textC = (String)st.nextElement();
			
			NumberFormat nf = new DecimalFormat("#0.000");
			String Min_Pro = txt_ProtineMinVal.getText().toString();
			String Min_Fi = txt_FibreMinVal.getText().toString();
			String Min_Fa = txt_FatMinVal.getText().toString();
			String Min_E = txt_EnergyMinVal.getText().toString();
			String Min_C = txt_CalciumMinVal.getText().toString();
			
			String Max_Pro = txt_ProtineMaxVal.getText().toString();
			String Max_Fi = txt_FibreMaxVal.getText().toString();
			String Max_Fa = txt_FatMaxVal.getText().toString();
			String Max_E = txt_EnergyMaxVal.getText().toString();
			String Max_C = txt_CalciumMaxVal.getText().toString();
			
			float minP = Float.parseFloat(Min_Pro);
			float minFi = Float.parseFloat(Min_Fi);
			float minFa = Float.parseFloat(Min_Fa);
			float minE = Float.parseFloat(Min_E);
			float minC = Float.parseFloat(Min_C);
			
			float maxP = Float.parseFloat(Max_Pro);
			float maxFi = Float.parseFloat(Max_Fi);
			float maxFa = Float.parseFloat(Max_Fa);
			float maxE = Float.parseFloat(Max_E);
			float maxC = Float.parseFloat(Max_C);
			
			float TP = Float.parseFloat(textPro);
			float TFi = Float.parseFloat(textFi);
			float TFa = Float.parseFloat(textFa);
			float TE = Float.parseFloat(textE);
			float TC = Float.parseFloat(textC);
			
			txt_ProtineTotal.setText(nf.format(TP));
			txt_FibreTotal.setText(nf.format(TFi));
			txt_FatTotal.setText(nf.format(TFa));
			txt_EnergyTotal.setText(nf.format(TE));
			txt_CalciumTotal.setText(nf.format(TC));
			
			// A total equal to a bound counts as outside. With min 18 and max 22, a total of 20 is
			// black, while 22 or 18 is red.
			if (TP >= maxP || TP <= minP) 
			{
				txt_ProtineTotal.setTextColor(Color.RED);
			} 
			else 
			{
				txt_ProtineTotal.setTextColor(Color.BLACK);
			}
			
			if(TFi >= maxFi || TFi <= minFi)
			{
				txt_FibreTotal.setTextColor(Color.RED);
			}
			else
			{
				txt_FibreTotal.setTextColor(Color.BLACK);
			}
			
			if(TFa >= maxFa || TFa <= minFa)
			{
				txt_FatTotal.setTextColor(Color.RED);
			}
			else
			{
				txt_FatTotal.setTextColor(Color.BLACK);
			}
			
			if(TE >= maxE || TE <= minE)
			{
				txt_EnergyTotal.setTextColor(Color.RED);
			}
			else
			{
				txt_EnergyTotal.setTextColor(Color.BLACK);
			}
			
			if(TC >= maxC || TC <= minC)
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
	 * Rebuilds the ingredient table of the loaded formula. Rows arrive as
	 * rowId}itemId}itemName}quantity}rate, and each row's index and the row count go to
	 * insertedFormulaIngredient. That method uses them to add the heading before row 0 and the
	 * live add and remove icons on the last row.
	 */
	public void showDataPart2()
	{
		MyDataBaseHelper db = new MyDataBaseHelper(getApplicationContext());
		ArrayList<String> feedIngredientList = new ArrayList<String>();
		feedIngredientList = db.getFormulaIngredient(insertedFormulaId);
		
		// Clearing first lets removeRow call this again to reload the saved rows. The per-row text
		// lists are cleared by the callers, not here.
		InsertedIngredientIdList.clear();
		InsertedIngredientNameList.clear();
		UpdateAllItemIdList.clear();
		UpdateAllItemNameList.clear();
		tl_Item.removeAllViews();
		
		for (int i = 0; i < feedIngredientList.size(); i++) 
		{
			String row = feedIngredientList.get(i);
			for (StringTokenizer st = new StringTokenizer(row,"}"); st.hasMoreElements();) 
			{
				String rowId = (String) st.nextElement();
				String itemId = (String) st.nextElement();
				String itemName = (String) st.nextElement();
				String quantity = (String) st.nextElement();
				String quantityRate = (String) st.nextElement();
				// The id and name lists grow by one entry per row, so insertedFormulaIngredient
				// can read entry i for row i.
				InsertedIngredientIdList.add(itemId);
				InsertedIngredientNameList.add(itemName);
				insertedFormulaIngredient(i, feedIngredientList.size(), rowId, InsertedIngredientIdList, InsertedIngredientNameList, quantity, quantityRate);
			}
		}
	}
	
	/**
	 * Adds the heading row as child 0 of the table. Its two blank cells sit above the add and
	 * remove icon columns. Text size and the quantity width follow fontCode; any other code keeps
	 * the default size.
	 */
	public void addHeading()
	{
		TableRow tr_Head = new TableRow(getApplicationContext());
		tr_Head.setGravity(Gravity.CENTER);
		
		TextView tv_Ingredient = new TextView(getApplicationContext());
		tv_Ingredient.setText("Ingredient");
		tv_Ingredient.setGravity(Gravity.CENTER);
		tv_Ingredient.setTextColor(Color.BLACK);
		tv_Ingredient.setTypeface(Typeface.SERIF);
		tv_Ingredient.setBackgroundResource(R.drawable.background_yello);
		tv_Ingredient.setPadding(5, 5, 5, 5);
		
		TextView tv_Qty = new TextView(getApplicationContext());
		tv_Qty.setText("Quantity");
		tv_Qty.setGravity(Gravity.CENTER);
		tv_Qty.setTextColor(Color.BLACK);
		tv_Qty.setBackgroundResource(R.drawable.background_yello);
		tv_Qty.setTypeface(Typeface.SERIF);
		tv_Qty.setPadding(5, 5, 5, 5);
		
		TextView tv_Rate = new TextView(getApplicationContext());
		tv_Rate.setText("Rate/Kg");
		tv_Rate.setGravity(Gravity.CENTER);
		tv_Rate.setTextColor(Color.BLACK);
		tv_Rate.setTypeface(Typeface.SERIF);
		tv_Rate.setBackgroundResource(R.drawable.background_yello);
		tv_Rate.setPadding(3, 5, 5, 5);
		
		TextView tv_TotalRate = new TextView(getApplicationContext());
		tv_TotalRate.setText("Amount");
		tv_TotalRate.setGravity(Gravity.CENTER);
		tv_TotalRate.setTextColor(Color.BLACK);
		tv_TotalRate.setBackgroundResource(R.drawable.background_yello);
		tv_TotalRate.setTypeface(Typeface.SERIF);
		tv_TotalRate.setPadding(3, 5, 5, 5);
		
		TextView tv_Blank1 = new TextView(getApplicationContext());
		TextView tv_Blank2 = new TextView(getApplicationContext());
		
		if (fontCode.equals("s") || fontCode.equals("n")) 
		{
			tv_Ingredient.setTextSize(12);
			tv_Qty.setTextSize(12);
			tv_Rate.setTextSize(12);
			tv_TotalRate.setTextSize(12);
			tv_Qty.setWidth(90);
		} 
		else if (fontCode.equals("l")) 
		{
			tv_Ingredient.setTextSize(18);
			tv_Qty.setTextSize(18);
			tv_Rate.setTextSize(18);
			tv_TotalRate.setTextSize(18);
			tv_Qty.setWidth(120);
		}
		
		tr_Head.addView(tv_Ingredient);
		tr_Head.addView(tv_Qty);
		tr_Head.addView(tv_Rate);
		tr_Head.addView(tv_TotalRate);
		tr_Head.addView(tv_Blank1);
		tr_Head.addView(tv_Blank2);
		tl_Item.addView(tr_Head);
	}
	
	/**
	 * Builds row i of a loaded formula: a one-item spinner fixed to the saved ingredient, a
	 * quantity field, the saved rate per kg and the amount. Only the last row keeps its spinner
	 * enabled and its icons visible. Earlier rows get the icon cells with no image, so the columns
	 * still line up.
	 */
	public void insertedFormulaIngredient(final int i, int size, String rowId, final ArrayList<String> IngredientId, final ArrayList<String> IngredientName, String quantity, String quantityRate)
	{
		if(i==0)
		{
			addHeading();
		}
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		TableRow tr1 = new TableRow(getApplicationContext());
		tr1.setGravity(Gravity.CENTER);
		tr1.setLayoutParams(lp);
		final Spinner sp_IngredientMedicine = new Spinner(this);
		// The spinner joins Sp_UpdateIngredientList, which dialogOkButton does not clear before a
		// reload.
		Sp_UpdateIngredientList.add(sp_IngredientMedicine);
		
		final TextView txt_ItemRatePerKg = new TextView(getApplicationContext());
		txt_ItemRatePerKg.setGravity(Gravity.CENTER);
		txt_ItemRatePerKg.setTextColor(Color.BLACK);
		txt_ItemRatePerKg.setTypeface(Typeface.SERIF);
		txt_ItemRatePerKg.setPadding(3, 5, 5, 5);
		txt_ItemRatePerKg.setText(quantityRate);
		Txt_UpdateRatePerKgList.add(txt_ItemRatePerKg);
		
		final TextView txt_ItemTotalRate = new TextView(getApplicationContext());
		txt_ItemTotalRate.setGravity(Gravity.CENTER);
		txt_ItemTotalRate.setTextColor(Color.BLACK);
		txt_ItemTotalRate.setTypeface(Typeface.SERIF);
		txt_ItemTotalRate.setPadding(3, 5, 5, 5);
		// The amount is quantity times rate, shown as unformatted float text: 200 kg at 25.5 shows
		// 5100.0.
		float qtyKg = Float.parseFloat(quantity);
		float qtyRate = Float.parseFloat(txt_ItemRatePerKg.getText().toString());
		float itemTotalRate = qtyKg * qtyRate;
		txt_ItemTotalRate.setText(itemTotalRate+"");
		Txt_UpdateRateList.add(txt_ItemTotalRate);
		
		final EditText edt_Quantity = new EditText(getApplicationContext());
		edt_Quantity.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		edt_Quantity.setTypeface(Typeface.SERIF);
		edt_Quantity.setTextColor(Color.BLACK);
		edt_Quantity.setGravity(Gravity.LEFT);
		edt_Quantity.setText(quantity);
		// The quantity, rate-per-kg and amount lists get one entry per row in row order.
		// getTotalFeedQty and Update rely on that index.
		Edt_UpdateQuantityList.add(edt_Quantity);
		
		edt_Quantity.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
				// Only edits typed into the focused field are handled. A setText from code on an
				// unfocused field, such as loading the saved quantity, recomputes nothing.
				if (edt_Quantity.isFocused() == true
						&& edt_Quantity.isInputMethodTarget() == true) 
				{
					ingredientFeedQty = edt_Quantity.getText().toString();
					// An empty field or a lone "." clears the amount instead of being parsed,
					// which would throw.
					if (ingredientFeedQty.length() != 0 && !ingredientFeedQty.equals(".")) 
					{
						if (ingredientFeedQty.length() > 0) 
						{
							float feedQty = Float.parseFloat(ingredientFeedQty);
							float feedRatePerKg = Float.parseFloat(txt_ItemRatePerKg.getText().toString());
							float amount = feedQty * feedRatePerKg;
							txt_ItemTotalRate.setText(amount+"");
						}
					} 
					else 
					{
						txt_ItemTotalRate.setText("");
					}
					// The field's view id was set to its ingredient id when the spinner selected
					// that ingredient, so this looks up the ingredient's nutrient values.
					int id = edt_Quantity.getId();
					String sId = "" + id;
					// getNutrientValue refreshes the bounds and writes slot i. getTotalFeedQty
					// then updates the total kilograms that setNutrientTotal divides by, and
					// setNutrientTotal rewrites slot i from the same quantity and refreshes the
					// totals.
					getNutrientValue(sId, "Update", i);
					getTotalFeedQty("Update");
					setNutrientTotal("No", i);
				}
			}
		});
		
		final ImageView img_AddRow = new ImageView(getApplicationContext());
		img_AddRow.setImageResource(R.drawable.add);
		img_AddRow.setPadding(10, 0, 10, 0);
		final ImageView img_RemoveRow = new ImageView(getApplicationContext());
		img_RemoveRow.setImageResource(R.drawable.minus);
		
		if (fontCode.equals("s")) 
		{
			edt_Quantity.setTextSize(15);
			edt_Quantity.setWidth(50);
			txt_ItemRatePerKg.setTextSize(15);
			txt_ItemTotalRate.setTextSize(15);
		} 
		else if (fontCode.equals("n")) 
		{
			edt_Quantity.setTextSize(15);
			edt_Quantity.setWidth(100);
			txt_ItemRatePerKg.setTextSize(15);
			txt_ItemTotalRate.setTextSize(15);
		} 
		else if (fontCode.equals("l")) 
		{
			edt_Quantity.setTextSize(18);
			edt_Quantity.setWidth(120);
			txt_ItemRatePerKg.setTextSize(18);
			txt_ItemTotalRate.setTextSize(18);
		}
		
		tr1.addView(sp_IngredientMedicine);
		tr1.addView(edt_Quantity);
		tr1.addView(txt_ItemRatePerKg);
		tr1.addView(txt_ItemTotalRate);
		
		// The last row triggers the totals, since by then every row and its amount field are in
		// the lists.
		if(i == (size - 1))
		{
			tr1.addView(img_AddRow);
			tr1.addView(img_RemoveRow);
			sp_IngredientMedicine.setEnabled(true);
			getTotalFeedQty("Update");
		}
		else
		{	
			tr1.addView(img_AddRow);
			tr1.addView(img_RemoveRow);
			// Clearing the images keeps the empty cells but leaves nothing visible to tap.
			img_AddRow.setImageResource(0);
			img_RemoveRow.setImageResource(0);
			sp_IngredientMedicine.setEnabled(false);
		}
		
		tl_Item.addView(tr1);
		// Single-item lists: the spinner can only show the saved ingredient, and its selection
		// fires with position 0 once the adapter is set.
		final ArrayList ItemIdList = new ArrayList();
		final ArrayList ItemNameList = new ArrayList();
		final ArrayList ItemRateList = new ArrayList();
		ItemIdList.add(IngredientId.get(i));
		ItemNameList.add(IngredientName.get(i));
		ItemRateList.add(quantityRate);
		
		// Spinner text is 22 (dropdown 24) on displays at least 800 wide and over 500 high, else
		// 16, in a serif face.
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ItemNameList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View returnedView = super.getView(position, convertView, parent);

				if (returnedView instanceof TextView) {
					if (width >= 800 && height > 500) {
						((TextView) returnedView).setTextSize(22);
					} else {
						((TextView) returnedView).setTextSize(16);
					}
				}

				TextView tv = (TextView) returnedView;
				tv.setTypeface(Typeface.SERIF);
				return returnedView;

			};

			@Override
			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
				View mView = super.getDropDownView(position, convertView, parent);

				if (mView instanceof TextView) {
					if (width >= 800 && height > 500) {
						((TextView) mView).setTextSize(24);
					} else {
						((TextView) mView).setTextSize(16);
					}
				}

				TextView tv = (TextView) mView;
				tv.setBackgroundColor(Color.parseColor("#000000")); // black
																	// background
				tv.setTextColor(Color.parseColor("#ffffff")); // white text
				tv.setTypeface(Typeface.SERIF);
				return mView;
			}
		};

		arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_IngredientMedicine.setAdapter(arrayAdapter);

		sp_IngredientMedicine.setOnItemSelectedListener(new OnItemSelectedListener() 
		{

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				// Records the ingredient for row i: the rate view takes its saved rate, and the id
				// and name go to position i of the Update lists that the duplicate check and
				// Update read.
				insertedIngredientId = (String)ItemIdList.get(arg2);
				String rate = (String)ItemRateList.get(arg2);
				txt_ItemRatePerKg.setText(rate.trim());
				String itemName = (String)ItemNameList.get(arg2);
				
				InsertedIngredientIdList.add(insertedIngredientId);
				UpdateAllItemIdList.add(i, insertedIngredientId);
				UpdateAllItemNameList.add(i, itemName);
				ingredientFeedQty = edt_Quantity.getText().toString();
				getNutrientValue(insertedIngredientId, "Update", i);
				// The ingredient id is stored as the quantity field's view id, where the quantity
				// watcher reads it back; parseInt needs a numeric id.
				edt_Quantity.setId(Integer.parseInt(insertedIngredientId));
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
				
			}
		});
		
		img_AddRow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Adds an Update row, then blanks this row's icons and locks its spinner, so only
				// the newest row carries the controls.
				addDynamicRow("Update");
				img_AddRow.setImageResource(0);
				img_RemoveRow.setImageResource(0);
				sp_IngredientMedicine.setEnabled(false);
			}
		});
		
		img_RemoveRow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// removeRow in Update mode drops unsaved edits and reloads the formula's rows from
				// the database.
				removeRow("Update");
			}
		});
	}
	
	/**
	 * Gives the feed and breed spinners plain one-entry adapters holding the loaded names.
	 */
	public void showDataPart1(ArrayList<String> FeedList, ArrayList<String> BreedList)
	{
		ArrayAdapter adapter1 = new ArrayAdapter(this, android.R.layout.simple_spinner_item,FeedList);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_Feed.setAdapter(adapter1);
		
		ArrayAdapter adapter2 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, BreedList);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_Breed.setAdapter(adapter2);
	}
	
	// Date button opens the date picker dialog
	public void setDate() {
		// showDialog builds the picker once through onCreateDialog and reuses that dialog on later
		// taps.
		btn_Date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showDialog(PLACE_DATE_DIALOG_ID);
			}
		});
	}

	/**
	 * Only PLACE_DATE_DIALOG_ID is handled; any other id yields null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case PLACE_DATE_DIALOG_ID:
			return new DatePickerDialog(this,	placeDateSetListener, pYear, pMonth, pDay);
		}
		return null;
	}

	/**
	 * Writes the picked date as day/month/year with zero padding. DatePicker months start at 0, so
	 * monthOfYear 2 and day 5 become "05/03/" followed by the year.
	 */
	private DatePickerDialog.OnDateSetListener placeDateSetListener = new DatePickerDialog.OnDateSetListener() 
	{
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) 
		{
			monthOfYear = monthOfYear + 1;
			String sMonth;
			String sDay;
			if (monthOfYear < 10) 
			{
				sMonth = "0" + monthOfYear;
			} 
			else 
			{
				sMonth = "" + monthOfYear;
			}
			if (dayOfMonth < 10) 
			{
				sDay = "0" + dayOfMonth;
			} 
			else 
			{
				sDay = "" + dayOfMonth;
			}

			txt_Date.setText(sDay + "/" + sMonth + "/" + year);
		}
	};

	/**
	 * Asks whether to write a PDF after a successful save. The dialog ignores back and outside
	 * taps, so one of its buttons must be used. Yes hands the saved rows to saveAsPdf. No shows
	 * alert 5, whose OK returns to GridActivity, for both Insert and Update.
	 */
	public void wantPdf(final String Flag, final String Feed, final String Breed, final ArrayList<String> IngredientNameList, final ArrayList<String> IngredientQtyList, final ArrayList<String> IngredientRatePerKgList) {

		areYouSureDialog = new Dialog(this);
		areYouSureDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		areYouSureDialog.setContentView(R.layout.dialog_yesno);
		TextView tv_CustomTitle = (TextView) areYouSureDialog.findViewById(R.id.txt_custom_title);
		if(Flag.equals("Update"))
		{
			tv_CustomTitle.setText("Data Updated Successfully. Do You Want Pdf?");
		}
		else if(Flag.equals("Insert"))
		{
			tv_CustomTitle.setText("Data Submitted Successfully. Do You Want Pdf?");
		}
		
		Button btn_Yes = (Button) areYouSureDialog.findViewById(R.id.btn_alert_yes);
		Button btn_No = (Button) areYouSureDialog.findViewById(R.id.btn_alert_no);

		btn_Yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The question closes before the name dialog opens, so only one dialog is on
				// screen.
				areYouSureDialog.cancel();
				saveAsPdf(Feed, Breed, IngredientNameList, IngredientQtyList, IngredientRatePerKgList);
			}
		});

		btn_No.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				areYouSureDialog.cancel();
				if (isShown) 
				{
					myDialog1.dismiss();
					alert(5, "Grid");
				} 
				else 
				{
					alert(5, "Grid");
				}
			}
		});
		areYouSureDialog.setCancelable(false);
		areYouSureDialog.show();
	}

	/**
	 * Wires Submit for a new formula. Checks run in this order: distinct neighbouring ingredient
	 * ids (alert 12), a non-empty total and nick name (alert 9), a total of exactly 1000 kg (alert
	 * 8), then a chosen date (alert 7). Only after all of them are the rows collected and saved.
	 */
	public void submitFormulaCreation()
	{
		btn_Submit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				/* To Check All Spinner Item Are Diffrent Or Not */
				boolean selectUniqueItem = true;
				int k = AllItemIdList.size();
				if (k > 0) {
					String p1 = "";
					for (int i = 0; i < AllItemIdList.size(); i++) {
						String p2 = AllItemIdList.get(i);
						if (p1.equals(p2)) {
							selectUniqueItem = false;
							break;
						}
						p1 = p2;
					}
				}

				if (selectUniqueItem) 
				{
					String qty = txt_TotalKg.getText().toString();
					String NickName = edt_NickName.getText().toString();
					String ProcessCharge = edt_ProcessingCharge.getText().toString();

					if (qty.length() > 0 && NickName.length() > 0)
					{
						double qtyVal = Double.parseDouble(qty);
						if (qtyVal == 1000) 
						{
							String date = txt_Date.getText().toString();
							if(date.length() > 0)
							{
								ArrayList<String> itemId = new ArrayList<String>();
								ArrayList<String> itemName = new ArrayList<String>();
								ArrayList<String> ItemQty = new ArrayList<String>();
								ArrayList<String> ItemRatePerKg = new ArrayList<String>();
								// Same row filter as Update: empty or zero quantities are dropped.
								// Index i must line up across Edt_QuantityList, AllItemIdList,
								// AllItemNameList and Txt_RatePerKgList.
								for (int i = 0; i < Edt_QuantityList.size(); i++) 
								{
									String qtyTemp = Edt_QuantityList.get(i).getText().toString();
									if (qtyTemp.length() > 0) 
									{
										float itemQty = Float.parseFloat(qtyTemp);
										if (itemQty > 0) 
										{
											itemId.add(AllItemIdList.get(i));
											itemName.add(AllItemNameList.get(i));
											ItemQty.add(qtyTemp);
											String ratePerKg = Txt_RatePerKgList.get(i).getText().toString();
											ItemRatePerKg.add(ratePerKg);
										}
									}
								}
								
								// Nutrient ids 1 to 5 pair by position with the names and with the
								// shown totals.
								ArrayList<String> NutriId = new ArrayList<String>();
								ArrayList<String> NutriName = new ArrayList<String>();
								ArrayList<String> NutriValue = new ArrayList<String>();
								NutriId.clear();
								NutriId.add("1");
								NutriId.add("2");
								NutriId.add("3");
								NutriId.add("4");
								NutriId.add("5");
								NutriName.clear();
								NutriName.add("PROTINE");
								NutriName.add("FIBRE");
								NutriName.add("FAT");
								NutriName.add("ENERGY");
								NutriName.add("CALCIUM");
								NutriValue.clear();
								NutriValue.add(txt_ProtineTotal.getText().toString());
								NutriValue.add(txt_FibreTotal.getText().toString());
								NutriValue.add(txt_FatTotal.getText().toString());
								NutriValue.add(txt_EnergyTotal.getText().toString());
								NutriValue.add(txt_CalciumTotal.getText().toString());
									
								
								//Feed(Premix) Formulation Create Time Run This
								String amount1 = txt_AvgRatePerKg.getText().toString();
								String p_Amount = "0.0";
								String pAmount = ProcessCharge;
								if(pAmount.length() == 0)
								{
									pAmount = p_Amount;
								}
								
								MyDataBaseHelper db = new MyDataBaseHelper(getApplicationContext());
								// The total is passed as the literal "1000", since the check above
								// requires that sum. selectedBreedName holds the breed display name,
								// as set in getBreedData.
								String value = db.add_FormulaFormulation(pAmount,
										NickName, date, selectedFeedId,
										selectedFeedName, "1000",
										selectedBreedName,
										amount1, itemId, itemName, ItemQty,
										ItemRatePerKg, NutriId, NutriName,
										NutriValue);
								// add_FormulaFormulation answers "true", "duplicate" (alert 13,
								// nick name already taken) or anything else, which counts as
								// failure (alert 6, which returns to GridActivity).
								if (value.equalsIgnoreCase("true")) 
								{
									wantPdf("Insert", selectedFeedName, selectedBreedName, itemName, ItemQty, ItemRatePerKg);
								} 
								else 
								{
									if (value.equalsIgnoreCase("duplicate")) 
									{
										if (isShown) 
										{
											myDialog1.dismiss();
											alert(13, "Same");
										} 
										else 
										{
											alert(13, "Same");
										}
									} 
									else 
									{
										if (isShown) 
										{
											myDialog1.dismiss();
											alert(6, "Grid");
										} 
										else 
										{
											alert(6, "Grid");
										}
									}
								}
							}
							else
							{
								if(isShown)
								{
									myDialog1.dismiss();
									alert(7, "Same");
								}
								else
								{
									alert(7, "Same");
								}
							}
						} 
						else 
						{
							if (isShown) 
							{
								myDialog1.dismiss();
								alert(8, "Same");
							} 
							else 
							{
								alert(8, "Same");
							}
						}
					} 
					else 
					{
						if (isShown) 
						{
							myDialog1.dismiss();
							alert(9, "Same");
						} 
						else 
						{
							alert(9, "Same");
						}
					}
				} 
				else 
				{
					if (isShown) 
					{
						myDialog1.dismiss();
						alert(12, "Same");
					} 
					else 
					{
						alert(12, "Same");
					}
				}
			}
		});
	}
	
	/**
	 * Prepares the PDF: creates the output folder under external storage, opens the name dialog
	 * with a suggested name and wires its Save and Cancel buttons. The file itself is written only
	 * when Save is tapped.
	 */
	public void saveAsPdf(final String Feed, final String Breed, final ArrayList<String> IngredientNameList, final ArrayList<String> IngredientQtyList, final ArrayList<String> IngredientRatePerKgList) 
	{
		try 
		{
			String directoryPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/CalculatorPDF/Feedmill";
			File dir = new File(directoryPath);
			if (!dir.exists()) 
			{
				dir.mkdirs();
			}
			myDialog = new Dialog(this);
			myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			myDialog.setContentView(R.layout.dialog_pdfname);
			ImageView img_Image = (ImageView) myDialog.findViewById(R.id.img_Pdf_Formate);
			img_Image.setImageResource(R.drawable.pdf_feedmill);
			edt_DialogPdfName = (EditText) myDialog.findViewById(R.id.edt_Pdf_PdfName);
			edt_DialogFarmName = (EditText) myDialog.findViewById(R.id.edt_Pdf_FarmName);
			btn_DialogSave = (Button) myDialog.findViewById(R.id.btn_alertPdf_Save);
			btn_DialogCancel = (Button) myDialog.findViewById(R.id.btn_alertPdf_Cancel);
			
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CalculatorPDF/Feedmill/";
			// listFiles returns null when the folder can't be listed; the resulting exception ends
			// in the log line below. The count only shapes the suggested name: with four files
			// already present the suffix is 5, whatever those files are.
			int fileCount = new File(path).listFiles().length;

			final Calendar c = Calendar.getInstance();
	        pYear = c.get(Calendar.YEAR);
	        pMonth = c.get(Calendar.MONTH);
	        pDay = c.get(Calendar.DAY_OF_MONTH);
			int month = pMonth + 1; // Calendar months are zero-based
			String smonth;
			String sday;
			
			if(month < 10)
			{
				smonth = "0"+month;
			}
			else
			{
				smonth = ""+month;
			}
			
			if(pDay < 10)
			{
				sday = "0"+pDay;
			}
			else
			{
				sday = ""+pDay;
			}
		
			// The suggested name is day_month_year_count: day 5, month 3 and four existing files
			// give "05_03_", the year, then "_5".
			String date = sday+"_"+smonth+"_"+pYear;
			String name = date+"_"+(fileCount+1);

			edt_DialogPdfName.setText(name);
			edt_DialogPdfName.setSelection(edt_DialogPdfName.getText().length());

			// Not cancelable, so the dialog closes only through Save or Cancel.
			myDialog.setCancelable(false);
			myDialog.show();

			// generatePdf and cancel only attach listeners; the dialog is already showing and
			// waits for a tap.
			generatePdf(dir, Feed, Breed, IngredientNameList, IngredientQtyList, IngredientRatePerKgList);
			cancel();
		} 
		catch (Exception e) 
		{
			Log.e("PDFCreator", "DocumentException:" + e);
		}
	}

	/**
	 * Attaches the name dialog's Cancel button. Cancelling writes nothing.
	 */
	public void cancel()
	{
		// Cancelling only closes the name dialog; no file is created and the screen stays as it
		// was.
		btn_DialogCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog.cancel();
			}
		});
	}

	/**
	 * Save handler: checks both names, picks a file name that keeps any earlier report, lays the
	 * report out as one outer table of nested tables, then closes the dialogs. Any exception,
	 * including a failed parse or write, shows its message in a toast and leaves the name dialog
	 * open.
	 */
	public void generatePdf(final File dir, final String Feed, final String Breed, final ArrayList<String> IngredientNameList, final ArrayList<String> IngredientQtyList, final ArrayList<String> IngredientRatePerKgList) 
	{
		btn_DialogSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				FileOutputStream fOut = null;
				try 
				{
					String PdfName = edt_DialogPdfName.getText().toString();
					String FarmName = edt_DialogFarmName.getText().toString();

					// Both the file name and the farm name printed at the top are required.
					// Returning keeps the dialog open for another try.
					if (PdfName.length() == 0 || FarmName.length() == 0)
					{
						Toast.makeText(getApplicationContext(), "Please Enter Pdf & Farm Name"	,Toast.LENGTH_SHORT).show();
						return;
					}

					File file;
					String newName = "FM_" + PdfName;
					
					// for index
					String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CalculatorPDF/Feedmill/";
					File internalFolder = new File(path);
					File listFiles[] = internalFolder.listFiles();
					
					String index = "0";
					// Scans for files with "Copy" in the name. index keeps the highest number after
					// "Copy" among the copies of newName, and stays "0" when none exist.
					// listFiles returns entries in no defined order.
					for (File file1 : listFiles) 
					{
						if (file1.isFile()) 
						{
							String name = file1.getName();
							if (name.contains("Copy")) 
							{
								String s[] = name.split("Copy");
								String nameTemp = s[0];

								// Example: for the name x with FM_xCopy2.pdf and FM_xCopy5.pdf
								// present, index ends at 5. A name in which "Copy" is followed by
								// something other than digits before the dot makes parseInt throw,
								// and the catch below shows the message.
								if (nameTemp.equals(newName) && Integer.parseInt(s[1].split("\\.")[0]) > Integer.parseInt(index)) 
								{
									index = s[1].split("\\.")[0];
								}
							}
						}
					}
					
					String name1 = "FM_" +PdfName+ ".pdf";
					String p = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CalculatorPDF/Feedmill/"+name1;
					File f1 = new File(p);
					// A copy is used only when FM_x.pdf already exists, and it is numbered one
					// past the highest found. With FM_x.pdf and FM_xCopy5.pdf present the new file
					// is FM_xCopy6.pdf; with only FM_x.pdf it is FM_xCopy1.pdf.
					if(f1.exists())
					{
						int incrementIndex = Integer.parseInt(index) + 1;
						String name2 = "FM_" +PdfName+ "Copy" + (incrementIndex) + ".pdf";
						file = new File(dir, name2);
					}
					else
					{
						String newName1 = "FM_" + PdfName+".pdf"; // making File
						file = new File(dir, newName1);
					}
					
					fOut = new FileOutputStream(file);
					

					// Every value in the report comes from the screen as currently shown, not from
					// the database.
					String date = txt_Date.getText().toString();
					String NickName = edt_NickName.getText().toString();
                    String ProcessCharge = edt_ProcessingCharge.getText().toString();
					String avg = txt_AvgRatePerKg.getText().toString();
					String total = txt_TotalRate.getText().toString();
					
					String min1 = txt_ProtineMinVal.getText().toString();
					String max1 = txt_ProtineMaxVal.getText().toString();
					String val1 = txt_ProtineTotal.getText().toString();
					
					String min5 = txt_EnergyMinVal.getText().toString();
					String max5 = txt_EnergyMaxVal.getText().toString();
					String val5 = txt_EnergyTotal.getText().toString();
					
					String min2 = txt_FibreMinVal.getText().toString();
					String max2 = txt_FibreMaxVal.getText().toString();
					String val2 = txt_FibreTotal.getText().toString();
					
					String min3 = txt_FatMinVal.getText().toString();
					String max3 = txt_FatMaxVal.getText().toString();
					String val3 = txt_FatTotal.getText().toString();
					
					String min4 = txt_CalciumMinVal.getText().toString();
					String max4 = txt_CalciumMaxVal.getText().toString();
					String val4 = txt_CalciumTotal.getText().toString();
					
					String fontName = "assets/Rupee_Foradian.ttf";	        
					String fontEncoding = "UTF-8";
					// Money cells use fonts built on this asset font, embedded in the PDF, and
					// their texts start with a backquote character drawn in it.
					BaseFont bf = BaseFont.createFont(fontName, fontEncoding, true);
					
					com.itextpdf.text.Font f_White = new com.itextpdf.text.Font(bf, 8);
					f_White.setColor(BaseColor.WHITE);
					com.itextpdf.text.Font f_Black = new com.itextpdf.text.Font(bf, 8);
					f_Black.setColor(BaseColor.BLACK);
					
					Font headerFont = new Font();
					headerFont.setSize(15);
					headerFont.setStyle(Font.BOLD);
					Font subHeaderFont = new Font();
					subHeaderFont.setSize(12);
					subHeaderFont.setStyle(Font.BOLD);
					Font myFont = new Font();
					myFont.setSize(8);

					
					// iText needs open() before any content is added; the PdfWriter bound here
					// writes the document into fOut.
					Document myDocument = new Document();

					PdfWriter.getInstance(myDocument, fOut);
					myDocument.open();
					PdfPTable table = new PdfPTable(1);
					table.setWidthPercentage(100);

					MyDataBaseHelper dd_db1 = new MyDataBaseHelper(
							getApplicationContext());
					// getUserName gives name;mobile pairs. The loop keeps the last pair, and both
					// stay empty when there is none.
					String dd_Row1 = dd_db1.getUserName();
					String dd_ReportedBy = "";
					String dd_MobileNo = "";
					for (StringTokenizer dd_st = new StringTokenizer(dd_Row1,";"); dd_st.hasMoreElements();) 
					{
						dd_ReportedBy = (String) dd_st.nextElement();
						dd_MobileNo = (String) dd_st.nextElement();
					}
					

					com.itextpdf.text.Font small = new Font();
					BaseColor colorDarkBlue = new BaseColor(102, 204, 255);
					small.setColor(colorDarkBlue);
					
					// Each numbered cell wraps a nested table and has no border, so the one-column
					// outer table only stacks them. The order of the addCell calls further down
					// sets the printed order, not the cell names.
					PdfPCell one = new PdfPCell(new Paragraph(""));
					one.setBorder(Rectangle.NO_BORDER);
					PdfPTable tab1 = new PdfPTable(2);
					tab1.setWidthPercentage(100);
					tab1.setWidths(new float[] { 1, 1 });
					
					PdfPCell c_2 = null;
					c_2 = new PdfPCell(new Paragraph("",myFont));
					c_2.setBorder(Rectangle.NO_BORDER);
					PdfPCell c_1 = null;
					c_1 = new PdfPCell(new Paragraph("Report By  : "+dd_ReportedBy,myFont));
					c_1.setHorizontalAlignment(Element.ALIGN_LEFT);
					c_1.setBorder(Rectangle.NO_BORDER);
					tab1.addCell(c_2);
					tab1.addCell(c_1);
					one.addElement(tab1);
					
					PdfPCell three = new PdfPCell(new Paragraph(""));
					three.setBorder(Rectangle.NO_BORDER);
					PdfPTable tab2 = new PdfPTable(2);
					tab2.setWidthPercentage(100);
					tab2.setWidths(new float[] { 1, 1 });
					PdfPCell c_4 = null;
					c_4 = new PdfPCell(new Paragraph("",myFont));
					c_4.setBorder(Rectangle.NO_BORDER);
					PdfPCell c_3 = null;
					c_3 = new PdfPCell(new Paragraph("Mobile No. : "+dd_MobileNo,myFont));
					c_3.setHorizontalAlignment(Element.ALIGN_LEFT);
					c_3.setBorder(Rectangle.NO_BORDER);
					tab2.addCell(c_4);
					tab2.addCell(c_3);
					
					three.addElement(tab2);
					
					PdfPCell two = new PdfPCell(new Paragraph(""));
					two.setBorder(Rectangle.NO_BORDER);
					PdfPTable tab3 = new PdfPTable(1);
					tab3.setWidthPercentage(100);
					
					c_2 = new PdfPCell(new Paragraph("Poultry FeedMill",headerFont));
					c_2.setBackgroundColor(colorDarkBlue);
					c_2.setBorderColor(BaseColor.LIGHT_GRAY);
					c_2.setHorizontalAlignment(Element.ALIGN_CENTER);
					tab3.addCell(c_2);
					two.addElement(tab3);
					
					PdfPCell four = new PdfPCell(new Paragraph(""));
					four.setBorder(Rectangle.NO_BORDER);
					PdfPTable tab4 = new PdfPTable(1);
					tab4.setWidthPercentage(100);
					c_2 = new PdfPCell(new Paragraph("Feed Formulation",subHeaderFont));
					c_2.setBackgroundColor(new BaseColor(255, 255, 204));
					c_2.setBorderColor(BaseColor.LIGHT_GRAY);
					c_2.setHorizontalAlignment(Element.ALIGN_CENTER);
					tab4.addCell(c_2);
					four.addElement(tab4);
					
					PdfPCell five = new PdfPCell(new Paragraph(""));
					five.setBorder(Rectangle.NO_BORDER);
					PdfPTable tab5 = new PdfPTable(2);
					tab5.setWidthPercentage(100);
					tab5.setWidths(new float[] { 1, 1 });
					c_2 = new PdfPCell(new Paragraph("Date : " + date,myFont));
					c_2.setBackgroundColor(BaseColor.WHITE);
					c_2.setBorderColor(BaseColor.LIGHT_GRAY);
					// The feed line shows 1000 Kg as fixed text, since Submit and Update accept
					// only that total.
					c_1 = new PdfPCell(new Paragraph("Feed : " +Feed+" 1000 Kg",myFont));
					c_1.setBackgroundColor(BaseColor.WHITE);
					c_1.setBorderColor(BaseColor.LIGHT_GRAY);
					tab5.addCell(c_2);
					tab5.addCell(c_1);
					five.addElement(tab5);
					
					PdfPCell six = new PdfPCell(new Paragraph(""));
					six.setBorder(Rectangle.NO_BORDER);
					PdfPTable tab6 = new PdfPTable(2);
					tab6.setWidthPercentage(100);
					tab6.setWidths(new float[] { 1, 1 });
					c_2 = new PdfPCell(new Paragraph("Breed : " + Breed,myFont));
					c_2.setBackgroundColor(BaseColor.WHITE);
					c_2.setBorderColor(BaseColor.LIGHT_GRAY);
					c_1 = new PdfPCell(new Paragraph("NickName : " + NickName,myFont));
					c_1.setBackgroundColor(BaseColor.WHITE);
					c_1.setBorderColor(BaseColor.LIGHT_GRAY);
					tab6.addCell(c_2);
					tab6.addCell(c_1);
					six.addElement(tab6);
					

					// Blank texts count as 0 here, so an empty charge, average or total still
					// prints 0.00.
					NumberFormat nf = new DecimalFormat("#0.00");
					float p_Amount = 0;
					if(ProcessCharge.length() > 0)
					{
						p_Amount = Float.parseFloat(ProcessCharge);
					}
					
					float amt1 = 0;
					if(avg.length() > 0)
					{
						amt1 = Float.parseFloat(avg);
					}
					
					float amt2 = 0;
					if(total.length() > 0)
					{
						amt2 = Float.parseFloat(total);
					}
					
					PdfPCell seven = new PdfPCell(new Paragraph(""));
					seven.setBorder(Rectangle.NO_BORDER);
					
					PdfPTable tab7 = new PdfPTable(2);
					tab7.setWidthPercentage(100);
					tab7.setWidths(new float[] { 1, 1 });
					c_2 = new PdfPCell(new Paragraph("Processing Charge : `" + nf.format(p_Amount),f_Black));
					c_2.setBackgroundColor(BaseColor.WHITE);
					c_2.setBorderColor(BaseColor.LIGHT_GRAY);
					c_1 = new PdfPCell(new Paragraph("Avg. Rate/Kg : `" + nf.format(amt1),f_Black));
					c_1.setBackgroundColor(BaseColor.WHITE);
					c_1.setBorderColor(BaseColor.LIGHT_GRAY);
					tab7.addCell(c_2);
					tab7.addCell(c_1);
					seven.addElement(tab7);
					
					PdfPCell eight = new PdfPCell(new Paragraph(""));
					eight.setBorder(Rectangle.NO_BORDER);
					PdfPTable tab8 = new PdfPTable(2);
					tab8.setWidthPercentage(100);
					tab8.setWidths(new float[] { 1, 1 });
					c_2 = new PdfPCell(new Paragraph("Total Feed(Kg) : 1000 Kg",myFont));
					c_2.setBackgroundColor(BaseColor.WHITE);
					c_2.setBorderColor(BaseColor.LIGHT_GRAY);
					c_1 = new PdfPCell(new Paragraph("Amount : `" + nf.format(amt2),f_Black));
					c_1.setBackgroundColor(BaseColor.WHITE);
					c_1.setBorderColor(BaseColor.LIGHT_GRAY);
					tab8.addCell(c_2);
					tab8.addCell(c_1);
					eight.addElement(tab8);
					
					PdfPCell nine = new PdfPCell(new Paragraph(""));
					nine.setBorder(Rectangle.NO_BORDER);
					// A nutrient header, then one four-column row each for energy, protein, fibre,
					// fat and calcium, in that printed order. The energy and protein values get an
					// orange cell.
					PdfPTable tab9 = new PdfPTable(4);
					tab9.setWidthPercentage(100);
					tab9.setWidths(new float[] { 1, 1 ,1, 1});
					c_2 = new PdfPCell(new Paragraph("Nutrient",myFont));
					c_2.setBackgroundColor(new BaseColor(255, 255, 204));
					c_2.setBorderColor(BaseColor.LIGHT_GRAY);
					tab9.addCell(c_2);
					
					c_1 = new PdfPCell(new Paragraph("Minimum",myFont));
					c_1.setBackgroundColor(new BaseColor(255, 255, 204));
					c_1.setBorderColor(BaseColor.LIGHT_GRAY);
					tab9.addCell(c_1);
					
					c_2 = new PdfPCell(new Paragraph("Maximum",myFont));
					c_2.setBackgroundColor(new BaseColor(255, 255, 204));
					c_2.setBorderColor(BaseColor.LIGHT_GRAY);
					tab9.addCell(c_2);
					
					c_1 = new PdfPCell(new Paragraph("Per Kg Nutrient Value",myFont));
					c_1.setBackgroundColor(new BaseColor(255, 255, 204));
					c_1.setBorderColor(BaseColor.LIGHT_GRAY);
					tab9.addCell(c_1);
					
					nine.addElement(tab9);
					
					PdfPCell ten = new PdfPCell(new Paragraph(""));
					ten.setBorder(Rectangle.NO_BORDER);
					PdfPTable tab10 = new PdfPTable(4);
					tab10.setWidthPercentage(100);
					tab10.setWidths(new float[] { 1, 1 ,1, 1});
					c_2 = new PdfPCell(new Paragraph("ENERGY",myFont));
					c_2.setBackgroundColor(new BaseColor(255, 255, 232));
					c_2.setBorderColor(BaseColor.LIGHT_GRAY);
					tab10.addCell(c_2);
					
					c_1 = new PdfPCell(new Paragraph(min5,f_Black));
					c_1.setBackgroundColor(BaseColor.WHITE);
					c_1.setBorderColor(BaseColor.LIGHT_GRAY);
					tab10.addCell(c_1);
					
					c_2 = new PdfPCell(new Paragraph(max5,f_Black));
					c_2.setBackgroundColor(BaseColor.WHITE);
					c_2.setBorderColor(BaseColor.LIGHT_GRAY);
					tab10.addCell(c_2);
					
					c_1 = new PdfPCell(new Paragraph(val5,f_Black));
					c_1.setBackgroundColor(new BaseColor(255, 165, 0));
					c_1.setBorderColor(BaseColor.LIGHT_GRAY);
					tab10.addCell(c_1);
					
					ten.addElement(tab10);
					
					
					PdfPCell eleven = new PdfPCell(new Paragraph(""));
					eleven.setBorder(Rectangle.NO_BORDER);
					PdfPTable tab11 = new PdfPTable(4);
					tab11.setWidthPercentage(100);
					tab11.setWidths(new float[] { 1, 1 ,1, 1});
					c_2 = new PdfPCell(new Paragraph("PROTINE",myFont));
					c_2.setBackgroundColor(new BaseColor(255, 255, 232));
					c_2.setBorderColor(BaseColor.LIGHT_GRAY);
					tab11.addCell(c_2);
					
					c_1 = new PdfPCell(new Paragraph(min1,f_Black));
					c_1.setBackgroundColor(BaseColor.WHITE);
					c_1.setBorderColor(BaseColor.LIGHT_GRAY);
					tab11.addCell(c_1);
					
					c_2 = new PdfPCell(new Paragraph(max1,f_Black));
					c_2.setBackgroundColor(BaseColor.WHITE);
					c_2.setBorderColor(BaseColor.LIGHT_GRAY);
					tab11.addCell(c_2);
					
					c_1 = new PdfPCell(new Paragraph(val1,f_Black));
					c_1.setBackgroundColor(new BaseColor(255, 165, 0));
					c_1.setBorderColor(BaseColor.LIGHT_GRAY);
					tab11.addCell(c_1);
					
					eleven.addElement(tab11);
							
					PdfPCell twelve = new PdfPCell(new Paragraph(""));
					twelve.setBorder(Rectangle.NO_BORDER);
					PdfPTable tab12 = new PdfPTable(4);
					tab12.setWidthPercentage(100);
					tab12.setWidths(new float[] { 1, 1 ,1, 1});
					c_2 = new PdfPCell(new Paragraph("FIBRE",myFont));
					c_2.setBackgroundColor(new BaseColor(255, 255, 232));
					c_2.setBorderColor(BaseColor.LIGHT_GRAY);
					tab12.addCell(c_2);
					
					c_1 = new PdfPCell(new Paragraph(min2,f_Black));
					c_1.setBackgroundColor(BaseColor.WHITE);
					c_1.setBorderColor(BaseColor.LIGHT_GRAY);
					tab12.addCell(c_1);
					
					c_2 = new PdfPCell(new Paragraph(max2,f_Black));
					c_2.setBackgroundColor(BaseColor.WHITE);
					c_2.setBorderColor(BaseColor.LIGHT_GRAY);
					tab12.addCell(c_2);
					
					c_1 = new PdfPCell(new Paragraph(val2,f_Black));
					c_1.setBackgroundColor(BaseColor.WHITE);
					c_1.setBorderColor(BaseColor.LIGHT_GRAY);
					tab12.addCell(c_1);
					
					twelve.addElement(tab12);
					

					PdfPCell thirteen = new PdfPCell(new Paragraph(""));
					thirteen.setBorder(Rectangle.NO_BORDER);
					PdfPTable tab13 = new PdfPTable(4);
					tab13.setWidthPercentage(100);
					tab13.setWidths(new float[] { 1, 1 ,1, 1});
					c_2 = new PdfPCell(new Paragraph("FAT",myFont));
					c_2.setBackgroundColor(new BaseColor(255, 255, 232));
					c_2.setBorderColor(BaseColor.LIGHT_GRAY);
					tab13.addCell(c_2);
					
					c_1 = new PdfPCell(new Paragraph(min3,f_Black));
					c_1.setBackgroundColor(BaseColor.WHITE);
					c_1.setBorderColor(BaseColor.LIGHT_GRAY);
					tab13.addCell(c_1);
					
					c_2 = new PdfPCell(new Paragraph(max3,f_Black));
					c_2.setBackgroundColor(BaseColor.WHITE);
					c_2.setBorderColor(BaseColor.LIGHT_GRAY);
					tab13.addCell(c_2);
					
					c_1 = new PdfPCell(new Paragraph(val3,f_Black));
					c_1.setBackgroundColor(BaseColor.WHITE);
					c_1.setBorderColor(BaseColor.LIGHT_GRAY);
					tab13.addCell(c_1);
					
					thirteen.addElement(tab13);
					

					PdfPCell fourteen = new PdfPCell(new Paragraph(""));
					fourteen.setBorder(Rectangle.NO_BORDER);
					PdfPTable tab14 = new PdfPTable(4);
					tab14.setWidthPercentage(100);
					tab14.setWidths(new float[] { 1, 1 ,1, 1});
					c_2 = new PdfPCell(new Paragraph("CALCIUM",myFont));
					c_2.setBackgroundColor(new BaseColor(255, 255, 232));
					c_2.setBorderColor(BaseColor.LIGHT_GRAY);
					tab14.addCell(c_2);
					
					c_1 = new PdfPCell(new Paragraph(min4,f_Black));
					c_1.setBackgroundColor(BaseColor.WHITE);
					c_1.setBorderColor(BaseColor.LIGHT_GRAY);
					tab14.addCell(c_1);
					
					c_2 = new PdfPCell(new Paragraph(max4,f_Black));
					c_2.setBackgroundColor(BaseColor.WHITE);
					c_2.setBorderColor(BaseColor.LIGHT_GRAY);
					tab14.addCell(c_2);
					
					c_1 = new PdfPCell(new Paragraph(val4,f_Black));
					c_1.setBackgroundColor(BaseColor.WHITE);
					c_1.setBorderColor(BaseColor.LIGHT_GRAY);
					tab14.addCell(c_1);
					
					fourteen.addElement(tab14);
					
					
					
					// Printed order: report-by, mobile number, title, subtitle, date and feed,
					// breed and nick name, charge and average, total and amount, nutrient header,
					// the five nutrients, then the ingredient rows.
					table.addCell(one);
					table.addCell(three);
					table.addCell(two);
					table.addCell(four);
					table.addCell(five);
					table.addCell(six);
					table.addCell(seven);
					table.addCell(eight);
					table.addCell(nine);
					table.addCell(ten);
					table.addCell(eleven);
					table.addCell(twelve);
					table.addCell(thirteen);
					table.addCell(fourteen);
					
					
					// The ingredient header is added before the first row only, so an empty list
					// prints no ingredient section.
					int j = 0;
					for(j = 0; j < IngredientNameList.size(); j++)
					{
						if (j == 0) 
						{
							PdfPCell ten1 = new PdfPCell(new Paragraph(""));
							ten1.setBorder(Rectangle.NO_BORDER);
							PdfPTable tab10_1 = new PdfPTable(4);
							tab10_1.setWidthPercentage(100);
							tab10_1.setWidths(new float[] { 1, 1, 1, 1 });
							c_2 = new PdfPCell(new Paragraph("Ingredient", myFont));
							c_2.setBackgroundColor(new BaseColor(255, 255, 204));
							c_2.setBorderColor(BaseColor.LIGHT_GRAY);
							tab10_1.addCell(c_2);

							c_1 = new PdfPCell(new Paragraph("Quantity", myFont));
							c_1.setBackgroundColor(new BaseColor(255, 255, 204));
							c_1.setBorderColor(BaseColor.LIGHT_GRAY);
							tab10_1.addCell(c_1);

							c_2 = new PdfPCell(new Paragraph("Rate/Kg", myFont));
							c_2.setBackgroundColor(new BaseColor(255, 255, 204));
							c_2.setBorderColor(BaseColor.LIGHT_GRAY);
							tab10_1.addCell(c_2);
							
							c_1 = new PdfPCell(new Paragraph("Amount", myFont));
							c_1.setBackgroundColor(new BaseColor(255, 255, 204));
							c_1.setBorderColor(BaseColor.LIGHT_GRAY);
							tab10_1.addCell(c_1);
							
							ten1.addElement(tab10_1);
							table.addCell(ten1);
						}
						
						NumberFormat nf1 = new DecimalFormat("#0.000");
						String IngredientName = IngredientNameList.get(j);
						String IngredientQty = IngredientQtyList.get(j);
						String IngredientRatePerKg = IngredientRatePerKgList.get(j);
						float ingrdQty = 0;
						if(IngredientQty.length() > 0)
						{
							ingrdQty = Float.parseFloat(IngredientQty);
						}
						
						float ingrdRatePerKg = 0;
						if(IngredientRatePerKg.length() > 0)
						{
							ingrdRatePerKg = Float.parseFloat(IngredientRatePerKg);
						}
						
						// The amount is recomputed from the saved strings, and a blank quantity or
						// rate counts as 0. 250 kg at 24.5 prints "250.000 Kg" and 6125.00.
						float ingrdAmount = ingrdQty * ingrdRatePerKg;
						
						PdfPCell ten1 = new PdfPCell(new Paragraph(""));
						ten1.setBorder(Rectangle.NO_BORDER);
						PdfPTable tab10_1 = new PdfPTable(4);
						tab10_1.setWidthPercentage(100);
						tab10_1.setWidths(new float[] { 1, 1, 1, 1 });
						c_2 = new PdfPCell(new Paragraph(IngredientName,myFont));
						c_2.setBackgroundColor(BaseColor.WHITE);
						c_2.setBorderColor(BaseColor.LIGHT_GRAY);
						tab10_1.addCell(c_2);

						c_1 = new PdfPCell(new Paragraph(nf1.format(ingrdQty)+" Kg",myFont));
						c_1.setBackgroundColor(BaseColor.WHITE);
						c_1.setBorderColor(BaseColor.LIGHT_GRAY);
						tab10_1.addCell(c_1);

						c_2 = new PdfPCell(new Paragraph("`"+nf.format(ingrdRatePerKg),f_Black));
						c_2.setBackgroundColor(BaseColor.WHITE);
						c_2.setBorderColor(BaseColor.LIGHT_GRAY);
						tab10_1.addCell(c_2);
						
						c_1 = new PdfPCell(new Paragraph("`"+nf.format(ingrdAmount),f_Black));
						c_1.setBackgroundColor(BaseColor.WHITE);
						c_1.setBorderColor(BaseColor.LIGHT_GRAY);
						tab10_1.addCell(c_1);
						
						ten1.addElement(tab10_1);
						table.addCell(ten1);
					}
					
					
					//NutrientName
					Font NutrientNamefont = new Font();
					NutrientNamefont.setSize(8);
					
					//FarmName
					Font FarmNamefont = new Font();
					FarmNamefont.setStyle(Font.BOLD);
					FarmNamefont.setSize(30);
					
					//WebSite
					Font WebSitefont = new Font(FontFamily.TIMES_ROMAN, 20,Font.BOLD | Font.UNDERLINE);
					WebSitefont.setColor(BaseColor.BLUE);
					
					// The farm name goes above the table as a large bold centred title; a centred
					// link paragraph follows the table.
					Paragraph preface = new Paragraph(FarmName,FarmNamefont);
					preface.setAlignment(Element.ALIGN_CENTER);
					addEmptyLine(preface, 1);
					
					Font myFont1 = new Font();
					myFont1.setSize(15);
					myFont1.setStyle(Font.BOLD);
					
					Anchor anchor = new Anchor("www.vendor.example",WebSitefont);
					anchor.setReference("http://www.vendor.example");
					Paragraph paragraph = new Paragraph(anchor);
					paragraph.setAlignment(Element.ALIGN_CENTER);
					addEmptyLine(paragraph, 1);
					
					myDocument.add(preface);
					myDocument.add(table);
					myDocument.add(paragraph);
					
					// Closing the document finishes the PDF. Only after that are the dialogs
					// closed and the file name reported.
					myDocument.close();

					myDialog.cancel();
					if (isShown) 
					{
						myDialog1.dismiss();
						// The three-argument alert's OK returns to GridActivity.
						alert(1, "Same", file.getName());
					} 
					else 
					{
						alert(1, "Same", file.getName());
					}
				} 
				catch (Exception e2) 
				{
					Toast.makeText(getApplicationContext(), e2.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * Adds number paragraphs holding a single space each, giving blank lines.
	 */
	private static void addEmptyLine(Paragraph paragraph, int number) {
		for (int i = 0; i < number; i++) {
			paragraph.add(new Paragraph(" "));
		}
	}

	/**
	 * Message dialog shown after a PDF is written. Only q of 1 sets the image and text, with the
	 * file name under the folder path. Its OK listener has no condition: it finishes this screen
	 * and starts GridActivity with FLAG_ACTIVITY_CLEAR_TOP, whatever Code holds.
	 */
	public void alert(int q, String Code, String Name) {

		myDialog1 = new Dialog(this);
		myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog1.setContentView(R.layout.dialog_pdfsavepath);
		ImageView toast_image = (ImageView) myDialog1.findViewById(R.id.toast_imageView1);
		TextView tv_toast = (TextView) myDialog1.findViewById(R.id.txt_custom_toast);
		TextView tv_path = (TextView) myDialog1.findViewById(R.id.txt_custom_pdfpath);

		if (q == 1) {
			toast_image.setImageResource(R.drawable.success);
			tv_toast.setText("PDF Generated Successfully.");
			tv_path.setText("File Save Here...\nsdCard/CalculatorPDF/Feedmill/"+ Name);
		}

		Button okButton = (Button) myDialog1.findViewById(R.id.btn_ok);
		okButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				myDialog1.cancel();
				// clear the back stack and return to GridActivity
				Intent myIntent = new Intent();
				myIntent.setClass(getBaseContext(), GridActivity.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Creation_Formula1.this.finish();
				startActivity(myIntent);

			}

		});
		// Recorded so the next caller dismisses this dialog before showing another.
		isShown = true;

		myDialog1.setCancelable(false);
		myDialog1.show();
	}

	// get Feed Data
	public void getFeedData() {
		// Fills the feed spinner from getFeedList rows of the form id>name and keeps
		// selectedFeedId and selectedFeedName in step with the selection. Setting the adapter
		// selects position 0, so both fields get a value without a tap. With no feeds, the spinner
		// gets no adapter and both fields stay null. A row without ">" makes the split index
		// throw.
		final ArrayList ItemIdList = new ArrayList();
		final ArrayList ItemNameList = new ArrayList();
		ArrayList<String> FeedList = new ArrayList<String>();
		
		MyDataBaseHelper db4 = new MyDataBaseHelper(getApplicationContext());
		FeedList = db4.getFeedList();
		if (FeedList.size() > 0) 
		{
			for (int i = 0; i < FeedList.size(); i++) 
			{
				String row = FeedList.get(i);
				String itemDescribe[] = row.split(">");
				String itemId = itemDescribe[0];
				String itemName = itemDescribe[1];
				ItemIdList.add(itemId);
				ItemNameList.add(itemName);
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, ItemNameList)
		    
		    {
	 		    @Override
			    public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) 
			    
			    {
		    		    android.view.View returnedView = super.getView(position, convertView, parent);
		    		    if(returnedView instanceof TextView) {
		    		    	if(width>=800 && height>500)
							{
								((TextView) returnedView).setTextSize(18);
							}
							else
							{
								((TextView) returnedView).setTextSize(12);
							}
		    	        }
		    	        

		    		    TextView tv = (TextView) returnedView;
		    		    tv.setTypeface(Typeface.SERIF);

		    		    return returnedView;
	 			    
			    	};
				    
			    	@Override
				    public android.view.View getDropDownView(int position, android.view.View convertView, android.view.ViewGroup parent)
				    {
	    		    	android.view.View mView = super.getDropDownView(position, convertView, parent);
		    		    if(mView instanceof TextView) {
		    		    	if(width>=800 && height>500)
							{
		    		    		((TextView) mView).setTextSize(18);
							}
							else
							{
		    		    		((TextView) mView).setTextSize(12);
							}
		    	        }
		    	        
		    		    TextView tv = (TextView) mView;
		    		    tv.setBackgroundColor(Color.parseColor("#000000"));  //black background
			    		 tv.setTextColor(Color.parseColor("#ffffff")); // white text
			    		tv.setTypeface(Typeface.SERIF);
	    				return mView;
				    }
		    };
		    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_Feed.setAdapter(adapter);

			// The id and name lists share indexes, so position arg2 gives the matching pair.
			sp_Feed.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {

				public void onItemSelected(
						android.widget.AdapterView arg0, View arg1,
						int arg2, long arg3) {
					
					selectedFeedId = (String) ItemIdList.get(arg2);
					selectedFeedName = (String) ItemNameList.get(arg2);
				}

				public void onNothingSelected(
						android.widget.AdapterView arg0) {
					
					
				}
			});
		}
	}
	
	//get BreedAge
	public void getBreedData() 
	{
		// Same pattern for the breed spinner, reading the "BIRD" group from getGroupWiseItemList.
		// Rows are id>name, and only the name is recorded on selection.
		final ArrayList breedIdList = new ArrayList();
		final ArrayList ItemNameList = new ArrayList();
		ArrayList<String> GroupWiseItemList = new ArrayList<String>();
		
		MyDataBaseHelper db1 = new MyDataBaseHelper(getApplicationContext());
		GroupWiseItemList = db1.getGroupWiseItemList("BIRD");
		if (GroupWiseItemList.size() > 0) {
			for (int i = 0; i < GroupWiseItemList.size(); i++) {
				String row = GroupWiseItemList.get(i);
				String itemDescribe[] = row.split(">");

				String itemId = itemDescribe[0];
				String itemName = itemDescribe[1];
				breedIdList.add(itemId);
				ItemNameList.add(itemName);
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, ItemNameList)
		    
		    {
	 		    @Override
			    public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent)
			    
			    {
		    		    android.view.View returnedView = super.getView(position, convertView, parent);
		    		    if(returnedView instanceof TextView) {
		    		    	if(width>=800 && height>500)
							{
								((TextView) returnedView).setTextSize(18);
							}
							else
							{
								((TextView) returnedView).setTextSize(12);
							}
		    	        }
		    	        

		    		    TextView tv = (TextView) returnedView;
		    		    tv.setTypeface(Typeface.SERIF);

		    		    return returnedView;
	 			    
			    	};
				    
			    	@Override
				    public android.view.View getDropDownView(int position, android.view.View convertView, android.view.ViewGroup parent)
				    {
	    		    	android.view.View mView = super.getDropDownView(position, convertView, parent);
		    		    if(mView instanceof TextView) {
		    		    	if(width>=800 && height>500)
							{
		    		    		((TextView) mView).setTextSize(18);
							}
							else
							{
		    		    		((TextView) mView).setTextSize(12);
							}
		    	        }
		    	        
		    		    TextView tv = (TextView) mView;
		    		    tv.setBackgroundColor(Color.parseColor("#000000"));  //black background
			    		 tv.setTextColor(Color.parseColor("#ffffff")); // white text
			    		tv.setTypeface(Typeface.SERIF);
	    				return mView;
				    }
		    };
		    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_Breed.setAdapter(adapter);
			sp_Breed.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {

				public void onItemSelected(
						android.widget.AdapterView arg0, View arg1,
						int arg2, long arg3) {
					
					// selectedBreedName receives the display name, not the id at the same position
					// in breedIdList.
					selectedBreedName = (String) ItemNameList.get(arg2);
					
				}

				public void onNothingSelected(
						android.widget.AdapterView arg0) {
					
					
				}
			});
		}
	}

	/**
	 * Starts the Insert table: the heading, then row 0, whose widgets take index 0 in each Insert
	 * list. The spinner offers the rows getIngredientMedicine returns for the current
	 * selectedIngredientMedicineId and SelectedItemIdList. The rate and amount fields are
	 * disabled, so only the quantity is typed.
	 */
	public void addFirstRow()
	{
		addHeading();
		NumberFormat dnf = new DecimalFormat("#0.00");
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		TableRow tr1 = new TableRow(getApplicationContext());
		tr1.setGravity(Gravity.CENTER);
		tr1.setLayoutParams(lp);
		Spinner sp_IngredientMedicine = new Spinner(this);
		Sp_IngredientMedicineList.add(sp_IngredientMedicine);
		
		final EditText txt_ItemRatePerKg = new EditText(getApplicationContext());
		txt_ItemRatePerKg.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		txt_ItemRatePerKg.setEnabled(false);
		txt_ItemRatePerKg.setGravity(Gravity.CENTER);
		txt_ItemRatePerKg.setTextColor(Color.BLACK);
		txt_ItemRatePerKg.setTypeface(Typeface.SERIF);
		txt_ItemRatePerKg.setBackgroundResource(R.drawable.background_cell);
		Txt_RatePerKgList.add(txt_ItemRatePerKg);
		
		final EditText txt_ItemTotalRate = new EditText(getApplicationContext());
		txt_ItemTotalRate.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		txt_ItemTotalRate.setEnabled(false);
		txt_ItemTotalRate.setGravity(Gravity.CENTER);
		txt_ItemTotalRate.setTextColor(Color.BLACK);
		txt_ItemTotalRate.setTypeface(Typeface.SERIF);
		txt_ItemTotalRate.setBackgroundResource(R.drawable.background_cell);
		
		final EditText edt_Quantity = new EditText(getApplicationContext());
		edt_Quantity.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		edt_Quantity.setTypeface(Typeface.SERIF);
		edt_Quantity.setTextColor(Color.BLACK);
		edt_Quantity.setBackgroundResource(R.drawable.background_cell);
		edt_Quantity.setGravity(Gravity.LEFT);
		Edt_QuantityList.add(edt_Quantity);
		// Both lists get row 0's entries here, before any edit, so getTotalFeedQty finds quantity
		// and amount lists of the same length.
		Txt_RateList.add(txt_ItemTotalRate);
		
		edt_Quantity.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				// Same guard as the Update rows: only edits typed into the focused field are
				// handled.
				if (edt_Quantity.isFocused() == true && edt_Quantity.isInputMethodTarget() == true) 
				{
					ingredientFeedQty = edt_Quantity.getText().toString();
					if (ingredientFeedQty.length() != 0 && !ingredientFeedQty.equals(".")) 
					{
						if (ingredientFeedQty.length() > 0) 
						{
							float feedQty = Float.parseFloat(ingredientFeedQty);
							float feedRatePerKg = Float.parseFloat(txt_ItemRatePerKg.getText().toString());
							float amount = feedQty*feedRatePerKg;
							// Amounts here are shown with two decimals: 12.5 kg at 30 shows
							// 375.00.
							txt_ItemTotalRate.setText(dnf.format(amount));
						}
					} 
					else 
					{
						txt_ItemTotalRate.setText("");
					}
					// Row 0's amount field holds slot 0 of Txt_RateList from the time the row is
					// built, and takes it again on each edit.
					if(Txt_RateList.size()>0)
					{
						Txt_RateList.remove(0);
					}
					Txt_RateList.add(0, txt_ItemTotalRate);
					
					int id = edt_Quantity.getId();
					String sId = "" + id;
					// Row 0 uses nutrient slot 0, and the field's view id carries the ingredient
					// chosen in its spinner.
					getNutrientValue(sId, "Insert", 0);
					getTotalFeedQty("Insert");
					setNutrientTotal("No", 0);
				}
			}
		});
		
		final ImageView img_AddRow = new ImageView(getApplicationContext());
		img_AddRow.setImageResource(R.drawable.add);
		img_AddRow.setPadding(10, 0, 10, 0);
		final ImageView img_RemoveRow = new ImageView(getApplicationContext());
		img_RemoveRow.setImageResource(R.drawable.minus);
	
		if (fontCode.equals("s") || fontCode.equals("n")) 
		{
			edt_Quantity.setTextSize(12);
			edt_Quantity.setWidth(90);
			txt_ItemRatePerKg.setTextSize(12);
			txt_ItemTotalRate.setTextSize(12);
		}
		else if (fontCode.equals("l")) 
		{
			edt_Quantity.setTextSize(18);
			edt_Quantity.setWidth(120);
			txt_ItemRatePerKg.setTextSize(18);
			txt_ItemTotalRate.setTextSize(18);
		}
		
		tr1.addView(sp_IngredientMedicine);
		tr1.addView(edt_Quantity);
		tr1.addView(txt_ItemRatePerKg);
		tr1.addView(txt_ItemTotalRate);
		tr1.addView(img_AddRow);
		tr1.addView(img_RemoveRow);
		tl_Item.addView(tr1);
		
		ArrayList ItemIdList = new ArrayList();
		final ArrayList ItemNameList = new ArrayList();
		final ArrayList ItemRateList = new ArrayList();
		ArrayList<String> IngredientMedicineList = new ArrayList<String>();
		// Row 0's choices come back as rows of id>name>rate.
		IngredientMedicineList = getIngredientMedicine(selectedIngredientMedicineId, SelectedItemIdList);
		
		if (IngredientMedicineList.size() > 0) 
		{
			for (int i = 0; i < IngredientMedicineList.size(); i++) {
				String row = IngredientMedicineList.get(i);

				for (StringTokenizer st = new StringTokenizer(row, ">"); st
						.hasMoreElements();) {
					String id = (String) st.nextElement();
					String ItemName = (String) st.nextElement();
					String ItemRate = (String) st.nextElement();
					ItemIdList.add(id);
					ItemNameList.add(ItemName);
					ItemRateList.add(ItemRate);
				}
			}
			
			ArrayAdapter<String> arrayAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, ItemNameList)
		    {
			    @Override
			    public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) 
			    
			    {
	    		    android.view.View returnedView = super.getView(position, convertView, parent);
	    		    if(returnedView instanceof TextView) {
	    		    	if(width>=800 && height>500)
						{
							((TextView) returnedView).setTextSize(18);
						}
						else
						{
							((TextView) returnedView).setTextSize(12);
						}
	    	        }
	    		    
	    		    TextView tv = (TextView) returnedView;
	    		    tv.setTypeface(Typeface.SERIF);
	    		    return returnedView;

			    };
			    
			    @Override
			    public android.view.View getDropDownView(int position, android.view.View convertView, android.view.ViewGroup parent)
			    {
	    		    android.view.View mView = super.getDropDownView(position, convertView, parent);
	    		    if(mView instanceof TextView) {
	    		    	if(width>=800 && height>500)
						{
	    		    		((TextView) mView).setTextSize(18);
						}
						else
						{
	    		    		((TextView) mView).setTextSize(12);
						}
	    	        }
	    	        
	    		    TextView tv = (TextView) mView;
	    		    tv.setBackgroundColor(Color.parseColor("#000000"));  //black background
		    		tv.setTextColor(Color.parseColor("#ffffff")); // white text
		    		tv.setTypeface(Typeface.SERIF);
    				return mView;
			    }
		    };
		    
		    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_IngredientMedicine.setAdapter(arrayAdapter);
			sp_IngredientMedicine.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) 
				{
					// Selection replaces slot 0 of the selected, id and name lists rather than
					// adding, so changing row 0's ingredient still leaves one entry per row.
					selectedIngredientMedicineId = (String) ItemIdList.get(arg2);
					selectedItemRate = (String) ItemRateList.get(arg2);
					txt_ItemRatePerKg.setText(selectedItemRate.trim());
					String ItemName = (String) ItemNameList.get(arg2);
					ItemName = ItemName.trim();
					
					if (AllItemIdList.size() > 0) 
					{
						SelectedItemIdList.remove(0);
						AllItemIdList.remove(0);
						AllItemNameList.remove(0);
					}
					SelectedItemIdList.add(0, selectedIngredientMedicineId);
					AllItemIdList.add(0, selectedIngredientMedicineId);
					AllItemNameList.add(0, ItemName);

					// In Insert mode this only refreshes the bounds and the nutri* values. The
					// slot is written by setNutrientTotal on the next quantity edit.
					getNutrientValue(selectedIngredientMedicineId, "Insert", 0);
					edt_Quantity.setId(Integer.parseInt(selectedIngredientMedicineId));
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
					
				}
			});
		}
		
		img_AddRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// A new row is allowed only when row 0's list had at least two items; otherwise
				// alert 15 says there is nothing more to pick.
				int size = ItemNameList.size();
				if((size-1)>0)
				{
					addDynamicRow("Insert");
					img_AddRow.setImageResource(0);
					img_RemoveRow.setImageResource(0);
				}
				else
				{
					if (isShown) 
					{
						myDialog1.dismiss();
						alert(15, "Same");
					} 
					else 
					{
						alert(15, "Same");
					}
				}
				
			}
		});
		
		img_RemoveRow.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				// Removing resets the whole Insert table to a fresh first row.
				removeRow("Insert");
			}
		});
	}
	
	/**
	 * Sums quantities and amounts over the rows whose quantity and amount texts are both
	 * non-empty. It shows the total kilograms (three decimals), the total amount (two), the
	 * average rate per kg as (amount plus processing charge) divided by kilograms, and the
	 * kilograms still missing to 1000. Any parse error is swallowed and leaves the remaining views
	 * as they were.
	 */
	public void getTotalFeedQty(String Flag) {
		try {

			NumberFormat dnf = new DecimalFormat("#0.00");
			NumberFormat nf = new DecimalFormat("#0.000");

			if (Flag.equals("Insert"))
			{
				if (Edt_QuantityList.size() > 0) 
				{
					float q = 0;
					float r = 0;

					for (int i = 0; i < Edt_QuantityList.size(); i++)
					{
						String qty = Edt_QuantityList.get(i).getText()
								.toString();
						// Index i must exist in Txt_RateList, so the quantity and amount lists
						// have to stay the same length.
						String rate = Txt_RateList.get(i).getText()
								.toString();
						if (qty.length() > 0 && rate.length() > 0) 
						{
							q = (float) (q + Double.parseDouble(qty));
							r = (float) (r + Double.parseDouble(rate));
						}
					}
					
					totalInputFeedQty = nf.format(q);
					txt_TotalKg.setText(totalInputFeedQty);
					txt_TotalRate.setText(dnf.format(r));
					
					// With no amount yet, the average is blanked.
					if(r > 0)
					{
						String p_Amount = edt_ProcessingCharge.getText().toString();
						float pAmount = 0;
						if(p_Amount.length() > 0)
						{
							pAmount = Float.parseFloat(p_Amount);
						}
						// Example: 600 kg for 15000 and 400 kg for 9000 with a charge of 500 give
						// 1000.000 kg, 24000.00 and an average of 24500 / 1000 = 24.50.
						float t = r + pAmount;
						float t1 = t / q;
						txt_AvgRatePerKg.setText(dnf.format(t1));
					}
					else
					{
						txt_AvgRatePerKg.setText("");
					}
					
					// The remainder goes negative past 1000 kg: 1100 kg shows -100.000.
					float remainingQty = 1000 - q;
					txt_RemainingKg.setText(nf.format(remainingQty));
				} 
			}
			else if (Flag.equals("Update")) 
			{
				// Same computation over the Update lists.
				if (Edt_UpdateQuantityList.size() > 0)
				{
					float q = 0;
					float r = 0;
					for (int i = 0; i < Edt_UpdateQuantityList.size(); i++) 
					{
						String qty = Edt_UpdateQuantityList.get(i).getText().toString();
						String rate = Txt_UpdateRateList.get(i).getText().toString();
						if (qty.length() > 0 && rate.length() > 0) 
						{
							q = (float) (q + Double.parseDouble(qty));
							r = (float) (r + Double.parseDouble(rate));
						}
					}

					totalInputFeedQty = nf.format(q);
					txt_TotalKg.setText(totalInputFeedQty);
					txt_TotalRate.setText(dnf.format(r));
					
					if(r > 0)
					{
						String p_Amount = edt_ProcessingCharge.getText().toString();
						float pAmount = 0;
						if(p_Amount.length() > 0)
						{
							pAmount = Float.parseFloat(p_Amount);
						}
						float t = r + pAmount;
						double t1 = t / q;
						txt_AvgRatePerKg.setText(dnf.format(t1));
					}
					else
					{
						txt_AvgRatePerKg.setText("");
					}
					
					float remainingQty = 1000 - q;
					txt_RemainingKg.setText(nf.format(remainingQty));
				} 
			}
		} 
		catch (Exception e)
		{
		}
	}
	
	/**
	 * Returns getIngredientNoZeroList's rows for the given id and list of ids.
	 */
	public ArrayList<String> getIngredientMedicine(String ItemId, ArrayList<String> itemIdList)
	{
		ArrayList<String> ingredientList = new ArrayList<String>();
		
		MyDataBaseHelper db = new MyDataBaseHelper(getApplicationContext());
		ingredientList = db.getIngredientNoZeroList(ItemId, itemIdList);
		
		return ingredientList;
	}
	
	/**
	 * Same query for Update rows, with an empty item id and the ids of the loaded and added
	 * ingredients.
	 */
	public ArrayList<String> getInsertedIngredient(ArrayList<String> itemIdList)
	{
		ArrayList<String> ingredientList = new ArrayList<String>();
		
		MyDataBaseHelper db = new MyDataBaseHelper(getApplicationContext());
		ingredientList = db.getIngredientNoZeroList("", itemIdList);
		
		return ingredientList;
	}
	
	/**
	 * Appends an ingredient row for either mode. Its index is the table's child count minus one,
	 * taken before the row is added, and is stored as the spinner's view id. With the heading and
	 * two rows present, the new row gets index 2. The widgets join the mode's lists straight away,
	 * and the row is added to the table only when the ingredient query returns something.
	 */
	public void addDynamicRow(final String Flag)
	{
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		
		tr_SaleDetailDynamic = new TableRow(this);
		tr_SaleDetailDynamic.setGravity(Gravity.CENTER);
        tr_SaleDetailDynamic.setLayoutParams(lp);
		final Spinner sp_IngredientMedicine = new Spinner(this);
		
		final EditText txt_DynItemRatePerKg = new EditText(getApplicationContext());
		txt_DynItemRatePerKg.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		txt_DynItemRatePerKg.setEnabled(false);
		txt_DynItemRatePerKg.setGravity(Gravity.CENTER);
		txt_DynItemRatePerKg.setTextColor(Color.BLACK);
		txt_DynItemRatePerKg.setBackgroundResource(R.drawable.background_cell);
		txt_DynItemRatePerKg.setTypeface(Typeface.SERIF);
		
		final EditText txt_DynItemTotalRate = new EditText(getApplicationContext());
		txt_DynItemTotalRate.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		txt_DynItemTotalRate.setGravity(Gravity.CENTER);
		txt_DynItemTotalRate.setEnabled(false);
		txt_DynItemTotalRate.setBackgroundResource(R.drawable.background_cell);
		txt_DynItemTotalRate.setTextColor(Color.BLACK);
		txt_DynItemTotalRate.setTypeface(Typeface.SERIF);
		
		final EditText edt_Quantity = new EditText(getApplicationContext());
		edt_Quantity.setInputType(InputType.TYPE_CLASS_NUMBER| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		edt_Quantity.setTypeface(Typeface.SERIF);
		edt_Quantity.setTextColor(Color.BLACK);
		edt_Quantity.setBackgroundResource(R.drawable.background_cell);
		edt_Quantity.setGravity(Gravity.LEFT);
		edt_Quantity.requestFocus();
				
		int id = tl_Item.getChildCount();
		sp_IngredientMedicine.setId(id-1);
		if(Flag.equals("Insert"))
		{
			Sp_IngredientMedicineList.add(sp_IngredientMedicine);
			Txt_RatePerKgList.add(txt_DynItemRatePerKg);
			Edt_QuantityList.add(edt_Quantity);
			Txt_RateList.add(txt_DynItemTotalRate);
		}
		else if(Flag.equals("Update"))
		{
			Sp_UpdateIngredientList.add(sp_IngredientMedicine);
			Txt_UpdateRatePerKgList.add(txt_DynItemRatePerKg);
			Edt_UpdateQuantityList.add(edt_Quantity);
			Txt_UpdateRateList.add(txt_DynItemTotalRate);
		}
		
		NumberFormat dnf = new DecimalFormat("#0.00");
		edt_Quantity.addTextChangedListener(new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) 
			{
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) 
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				if(edt_Quantity.isFocused()==true && edt_Quantity.isInputMethodTarget()==true)
				{
					// The row index comes from the spinner's view id and the ingredient id from
					// the quantity field's view id, both set in this method. ingredientFeedQty is
					// refreshed after the getNutrientValue call, and setNutrientTotal below writes
					// this row's slot from the fresh quantity.
					int id = sp_IngredientMedicine.getId();
					String s_ItemId;
					int itemId = edt_Quantity.getId();
					s_ItemId = ""+itemId;
					
					//*********************Nutrient Calculation*****************************************
					getNutrientValue(s_ItemId, Flag, id); // this Code For Nutrient
					//**********************************************************************************
					ingredientFeedQty = edt_Quantity.getText().toString();
					if(ingredientFeedQty.length()!=0 && !ingredientFeedQty.equals("."))
					{
						if(ingredientFeedQty.length() > 0)
						{
							float feedQty = Float.parseFloat(ingredientFeedQty);
							float feedRatePerKg = Float.parseFloat(txt_DynItemRatePerKg.getText().toString());
							float amount = feedQty*feedRatePerKg;
							// Dynamic rows format the amount with two decimals, like row 0.
							txt_DynItemTotalRate.setText(dnf.format(amount));
						}
					}
					else
					{
						txt_DynItemTotalRate.setText("");
					}
					
					if(Flag.equals("Insert"))
					{
						// Keeps the quantity and amount lists the same length and replaces this
						// row's entries, which joined the lists when the row was built.
						if(Txt_RateList.size()> id)
						{
							Txt_RateList.remove(id);
							Edt_QuantityList.remove(id);
						}
						Edt_QuantityList.add(id , edt_Quantity);
						Txt_RateList.add(id, txt_DynItemTotalRate);
					}
					else if(Flag.equals("Update"))
					{
						if(Txt_UpdateRateList.size()> id)
						{
							Txt_UpdateRateList.remove(id);
							Edt_UpdateQuantityList.remove(id);
						}
						Edt_UpdateQuantityList.add(id , edt_Quantity);
						Txt_UpdateRateList.add(id, txt_DynItemTotalRate);
					}
					// Totals first, so that setNutrientTotal divides by the updated total
					// kilograms.
					getTotalFeedQty(Flag);
					setNutrientTotal("No", id);
				}
			}
		});
		
		final ImageView img_AddRow = new ImageView(getApplicationContext());
		img_AddRow.setImageResource(R.drawable.add);
		img_AddRow.setPadding(10, 0, 10, 0);
		final ImageView img_RemoveRow = new ImageView(getApplicationContext());
		img_RemoveRow.setImageResource(R.drawable.minus);
		
		if (fontCode.equals("s") || fontCode.equals("n")) 
		{
			edt_Quantity.setTextSize(12);
			edt_Quantity.setWidth(90);
			txt_DynItemRatePerKg.setTextSize(12);
			txt_DynItemTotalRate.setTextSize(12);
		}
		else if (fontCode.equals("l")) 
		{
			edt_Quantity.setTextSize(18);
			edt_Quantity.setWidth(120);
			txt_DynItemRatePerKg.setTextSize(18);
			txt_DynItemTotalRate.setTextSize(18);
		}
		
		
				
		ArrayList ItemIdList = new ArrayList();
		final ArrayList ItemNameList = new ArrayList();
		final ArrayList ItemRateList = new ArrayList();
		ArrayList<String> IngredientMedicineList = new ArrayList<String>();
		// Insert rows list choices for the current selection and SelectedItemIdList; Update rows
		// list choices for InsertedIngredientIdList.
		if(Flag.equals("Insert"))
		{
			IngredientMedicineList = getIngredientMedicine(selectedIngredientMedicineId, SelectedItemIdList);
		}
		else if(Flag.equals("Update"))
		{
			IngredientMedicineList = getInsertedIngredient(InsertedIngredientIdList);
		}
		
		// With no choices, the row stays off the table.
		if (IngredientMedicineList.size() > 0)
		{
			tr_SaleDetailDynamic.addView(sp_IngredientMedicine);
			tr_SaleDetailDynamic.addView(edt_Quantity);
			tr_SaleDetailDynamic.addView(txt_DynItemRatePerKg);
			tr_SaleDetailDynamic.addView(txt_DynItemTotalRate);
			tr_SaleDetailDynamic.addView(img_AddRow);
			tr_SaleDetailDynamic.addView(img_RemoveRow);
			tl_Item.addView(tr_SaleDetailDynamic);
			
			for (int i = 0; i < IngredientMedicineList.size(); i++) {
				String row = IngredientMedicineList.get(i);

				for (StringTokenizer st = new StringTokenizer(row, ">"); st
						.hasMoreElements();) {
					String itemId = (String) st.nextElement();
					String itemName = (String) st.nextElement();
					String itemRate = (String) st.nextElement();
					ItemIdList.add(itemId);
					ItemNameList.add(itemName);
					ItemRateList.add(itemRate);
				}
			}

			ArrayAdapter<String> arrayAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, ItemNameList)
		    {
			    @Override
			    public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) 
			    
			    {
	    		    android.view.View returnedView = super.getView(position, convertView, parent);
	    		    if(returnedView instanceof TextView) {
	    		    	if(width>=800 && height>500)
						{
							((TextView) returnedView).setTextSize(18);
						}
						else
						{
							((TextView) returnedView).setTextSize(12);
						}
	    	        }
	    		    
	    		    TextView tv = (TextView) returnedView;
	    		    tv.setTypeface(Typeface.SERIF);
	    		    return returnedView;

			    };
			    
			    @Override
			    public android.view.View getDropDownView(int position, android.view.View convertView, android.view.ViewGroup parent)
			    {
	    		    android.view.View mView = super.getDropDownView(position, convertView, parent);
	    		    if(mView instanceof TextView) {
	    		    	if(width>=800 && height>500)
						{
	    		    		((TextView) mView).setTextSize(18);
						}
						else
						{
	    		    		((TextView) mView).setTextSize(12);
						}
	    	        }
	    	        
	    		    TextView tv = (TextView) mView;
	    		    tv.setBackgroundColor(Color.parseColor("#000000"));  //black background
		    		 tv.setTextColor(Color.parseColor("#ffffff")); // white text
		    		tv.setTypeface(Typeface.SERIF);
    				return mView;
			    }
		    };
		    
		    
			arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_IngredientMedicine.setAdapter(arrayAdapter);
			sp_IngredientMedicine.setOnItemSelectedListener(new OnItemSelectedListener() 
			{
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
				{
					// The spinner's view id is the row index. The remove-then-add at that index
					// replaces this row's entry in the id and name lists when the selection
					// changes, keeping one entry per row.
					int id_1 = sp_IngredientMedicine.getId();
					String ItemName = (String) ItemNameList.get(arg2);
					if(Flag.equals("Insert"))
					{
						selectedIngredientMedicineId = (String) ItemIdList.get(arg2);
						selectedItemRate = (String) ItemRateList.get(arg2);
						txt_DynItemRatePerKg.setText(selectedItemRate.trim());
						if (AllItemIdList.size() > id_1) 
						{
							AllItemIdList.remove(id_1);
							AllItemNameList.remove(id_1);
						}
						
						AllItemIdList.add(id_1, selectedIngredientMedicineId);
						AllItemNameList.add(id_1, ItemName);
						getNutrientValue(selectedIngredientMedicineId, Flag, id_1);
						edt_Quantity.setId(Integer.parseInt(selectedIngredientMedicineId));
					}
					else
					{
						insertedIngredientId = (String) ItemIdList.get(arg2);
						String rate = (String) ItemRateList.get(arg2);
						txt_DynItemRatePerKg.setText(rate.trim());
						try
						{
							if (UpdateAllItemIdList.size() > id_1) 
							{
								UpdateAllItemIdList.remove(id_1);
								UpdateAllItemNameList.remove(id_1);
							}
							
							UpdateAllItemIdList.add(id_1, insertedIngredientId);
							UpdateAllItemNameList.add(id_1, ItemName);
							getNutrientValue(insertedIngredientId, Flag, id_1);
							edt_Quantity.setId(Integer.parseInt(insertedIngredientId));
						}
						catch(Exception e)
						{}
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					

				}
			});
		}
		
		img_AddRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<String> ingredientMedicineList = new ArrayList<String>();
				if(Flag.equals("Insert"))
				{
					// The current row's choice is recorded before more choices are asked for. An
					// empty answer shows alert 15 and adds no row.
					SelectedItemIdList.add(selectedIngredientMedicineId);
					ingredientMedicineList = getIngredientMedicine(selectedIngredientMedicineId, SelectedItemIdList);
				}
				else if (Flag.equals("Update"))
				{
					InsertedIngredientIdList.add(insertedIngredientId);
					ingredientMedicineList = getInsertedIngredient(InsertedIngredientIdList);
				}
				
				int size = ingredientMedicineList.size();
				if(size>0)
				{
					img_AddRow.setImageResource(0);
					img_RemoveRow.setImageResource(0);
					addDynamicRow(Flag);
				}
				else
				{
					if (isShown) 
					{
						myDialog1.dismiss();
						alert(15, "Same");
					} 
					else 
					{
						alert(15, "Same");
					}
				}
			}
		});
		
		img_RemoveRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				removeRow(Flag);
			}
		});
	}
	
	/**
	 * Looks up an ingredient's five nutrient entries in the order protein, fibre, fat, energy,
	 * calcium. It stores the per-kg values in the nutri* fields and shows the ingredient's max and
	 * min for each nutrient with three decimals, so the bound columns follow the latest lookup. In
	 * Update mode it also writes row i_Id's slot in each NutrientArray from ingredientFeedQty.
	 * Fewer than five entries, or fewer than three tokens in one, make it throw.
	 */
	public void getNutrientValue(String ItemId, String Flag, int i_Id)
	{
		NumberFormat nf = new DecimalFormat("#0.000");
		
		MyDataBaseHelper db = new MyDataBaseHelper(getApplicationContext());
		String nutrientValue[] = db.getNutrientValueList(ItemId);
		// Spaces are stripped before tokenising, so "0.45 }22} 18" becomes "0.45}22}18" and each
		// token parses.
		if(nutrientValue.length > 0)
		{
			// each entry is "value}max}min"
			String data1 = nutrientValue[0].replaceAll(" ", "").trim();
			String data2 = nutrientValue[1].replaceAll(" ", "").trim();
			String data3 = nutrientValue[2].replaceAll(" ", "").trim();
			String data4 = nutrientValue[3].replaceAll(" ", "").trim();
			String data5 = nutrientValue[4].replaceAll(" ", "").trim();
			
			for (StringTokenizer st = new StringTokenizer(data1, "}"); st.hasMoreElements();)
			{
				nutriValue1 = st.nextElement().toString().trim();
				nutriMaxValue1 = st.nextElement().toString();
				nutriMinValue1 = st.nextElement().toString();

				float max = Float.parseFloat(nutriMaxValue1);
				float min = Float.parseFloat(nutriMinValue1);

				txt_ProtineMaxVal.setText(nf.format(max));
				txt_ProtineMinVal.setText(nf.format(min));
			}
			for (StringTokenizer st = new StringTokenizer(data2, "}"); st.hasMoreElements();) 
			{
				nutriValue2 = st.nextElement().toString().trim();
				nutriMaxValue2 = st.nextElement().toString();
				nutriMinValue2 = st.nextElement().toString();
				float max = Float.parseFloat(nutriMaxValue2);
				float min = Float.parseFloat(nutriMinValue2);
				txt_FibreMaxVal.setText(nf.format(max));
				txt_FibreMinVal.setText(nf.format(min));
			}
			for (StringTokenizer st = new StringTokenizer(data3, "}");
					st.hasMoreElements();) 
			{
				nutriValue3 = st.nextElement().toString().trim();
				nutriMaxValue3 = st.nextElement().toString();
				nutriMinValue3 = st.nextElement().toString();
				float max = Float.parseFloat(nutriMaxValue3);
				float min = Float.parseFloat(nutriMinValue3);
				txt_FatMaxVal.setText(nf.format(max));
				txt_FatMinVal.setText(nf.format(min));
			}
			for (StringTokenizer st = new StringTokenizer(data4, "}"); st
					.hasMoreElements();) 
			{
				nutriValue4 = st.nextElement().toString().trim();
				nutriMaxValue4 = st.nextElement().toString();
				nutriMinValue4 = st.nextElement().toString();
				float max = Float.parseFloat(nutriMaxValue4);
				float min = Float.parseFloat(nutriMinValue4);
				txt_EnergyMaxVal.setText(nf.format(max));
				txt_EnergyMinVal.setText(nf.format(min));
			}
			for (StringTokenizer st = new StringTokenizer(data5, "}"); st.hasMoreElements();)
			{
				nutriValue5 = st.nextElement().toString().trim();
				nutriMaxValue5 = st.nextElement().toString();
				nutriMinValue5 = st.nextElement().toString();
				float max = Float.parseFloat(nutriMaxValue5);
				float min = Float.parseFloat(nutriMinValue5);
				txt_CalciumMaxVal.setText(nf.format(max));
				txt_CalciumMinVal.setText(nf.format(min));
			}
			// Insert mode stops here; its slots are written by setNutrientTotal.
			if (Flag.equals("Update"))
			{
				float qtyConvert = 0;
				if (ingredientFeedQty.length() > 0 && !ingredientFeedQty.equals("."))
				{
					qtyConvert = Float.parseFloat(ingredientFeedQty);
				}
				float value1 = Float.parseFloat(nutriValue1);
				float value2 = Float.parseFloat(nutriValue2);
				float value3 = Float.parseFloat(nutriValue3);
				float value4 = Float.parseFloat(nutriValue4);
				float value5 = Float.parseFloat(nutriValue5);
				
				// Example: ingredientFeedQty 200 and value 0.45 store 90.0. An empty quantity
				// or a lone "." stores 0.
				float nutAmount1 = qtyConvert*value1;
				float nutAmount2 = qtyConvert*value2;
				float nutAmount3 = qtyConvert*value3;
				float nutAmount4 = qtyConvert*value4;
				float nutAmount5 = qtyConvert*value5;
				
				NutrientArray1[i_Id] = nutAmount1;
				NutrientArray2[i_Id] = nutAmount2;
				NutrientArray3[i_Id] = nutAmount3;
				NutrientArray4[i_Id] = nutAmount4;
				NutrientArray5[i_Id] = nutAmount5;
			}
		}
	}
	
	/**
	 * Recomputes the five nutrient totals shown as value per kg of mix. "Yes" only blanks them.
	 * Otherwise it writes row i_Id's amounts from ingredientFeedQty and the nutri* values, then
	 * divides by the total kilograms. A single row uses its own amounts, while several rows sum
	 * every non-null slot up to the last row index. A blank or zero total blanks the views, and
	 * any exception shows alert 11.
	 */
	public void setNutrientTotal(String reset, int i_Id)
	{
		if (reset.equals("Yes"))
		{
			txt_ProtineTotal.setText("");
			txt_FibreTotal.setText("");
			txt_FatTotal.setText("");
			txt_EnergyTotal.setText("");
			txt_CalciumTotal.setText("");
		} 
		else 
		{
			float qty = 0;
			if (ingredientFeedQty.length() > 0 && !ingredientFeedQty.equals(".")) 
			{
				qty = Float.parseFloat(ingredientFeedQty);
			}
			float vl1 = Float.parseFloat(nutriValue1);
			float vl2 = Float.parseFloat(nutriValue2);
			float vl3 = Float.parseFloat(nutriValue3);
			float vl4 = Float.parseFloat(nutriValue4);
			float vl5 = Float.parseFloat(nutriValue5);
			
			float nutAmount1 = qty * vl1;
			float nutAmount2 = qty * vl2;
			float nutAmount3 = qty * vl3;
			float nutAmount4 = qty * vl4;
			float nutAmount5 = qty * vl5;
			
			try 
			{
				NutrientArray1[i_Id] = nutAmount1;
				NutrientArray2[i_Id] = nutAmount2;
				NutrientArray3[i_Id] = nutAmount3;
				NutrientArray4[i_Id] = nutAmount4;
				NutrientArray5[i_Id] = nutAmount5;

				// Heading plus rows: with three rows the table has four children, so id1 is 2 and
				// slots 0 to 2 are summed; with one row, id1 is 0.
				int id1 = tl_Item.getChildCount() - 2;
				float totalQty;
				if (totalInputFeedQty.length() > 0) 
				{
					totalQty = Float.parseFloat(totalInputFeedQty);
				} 
				else 
				{
					totalQty = 0;
				}
				float minP1, minF1, minFAT, minE1, minC1;
				float maxP1, maxF1, maxFAT, maxE1, maxC1;
				
				
				NumberFormat df = new DecimalFormat("#0.000");
				
				String Min_Pro = txt_ProtineMinVal.getText().toString();
				String Min_Fi = txt_FibreMinVal.getText().toString();
				String Min_Fa = txt_FatMinVal.getText().toString();
				String Min_E = txt_EnergyMinVal.getText().toString();
				String Min_C = txt_CalciumMinVal.getText().toString();
				
				String Max_Pro = txt_ProtineMaxVal.getText().toString();
				String Max_Fi = txt_FibreMaxVal.getText().toString();
				String Max_Fa = txt_FatMaxVal.getText().toString();
				String Max_E = txt_EnergyMaxVal.getText().toString();
				String Max_C = txt_CalciumMaxVal.getText().toString();
				
				minP1 = Float.parseFloat(Min_Pro);
				minF1 = Float.parseFloat(Min_Fi);
				minFAT = Float.parseFloat(Min_Fa);
				minE1 = Float.parseFloat(Min_E);
				minC1 = Float.parseFloat(Min_C);
				
				maxP1 = Float.parseFloat(Max_Pro);
				maxF1 = Float.parseFloat(Max_Fi);
				maxFAT = Float.parseFloat(Max_Fa);
				maxE1 = Float.parseFloat(Max_E);
				maxC1 = Float.parseFloat(Max_C);
				
				float nutTotalValue1, nutTotalValue2, nutTotalValue3;
				float nutTotalValue4, nutTotalValue5;
				if (id1 == 0) 
				{
					if (totalQty > 0)
					{
						// Example: 200 kg at a protein value of 0.45 gives an amount of 90; over a
						// 200 kg total the shown value is 0.450.
						nutTotalValue1 = nutAmount1/totalQty;
						nutTotalValue2 = nutAmount2/totalQty;
						nutTotalValue3 = nutAmount3/totalQty;
						nutTotalValue4 = nutAmount4/totalQty;
						nutTotalValue5 = nutAmount5/totalQty;
						
						txt_ProtineTotal.setText(df.format(nutTotalValue1));
						txt_FibreTotal.setText(df.format(nutTotalValue2));
						txt_FatTotal.setText(df.format(nutTotalValue3));
						txt_EnergyTotal.setText(df.format(nutTotalValue4));
						txt_CalciumTotal.setText(df.format(nutTotalValue5));
						
						// In this single-row branch a total equal to min or max is red; the
						// several-row branch below treats the bounds as inside and shows them
						// black.
						if (nutTotalValue1 >= maxP1 || nutTotalValue1 <= minP1)
						{
							txt_ProtineTotal.setTextColor(Color.RED);
						} 
						else 
						{
							txt_ProtineTotal.setTextColor(Color.BLACK);
						}
						
						if(nutTotalValue2 >= maxF1 || nutTotalValue2 <= minF1)
						{
							txt_FibreTotal.setTextColor(Color.RED);
						}
						else
						{
							txt_FibreTotal.setTextColor(Color.BLACK);
						}
						
						if(nutTotalValue3 >= maxFAT || nutTotalValue3 <= minFAT)
						{
							txt_FatTotal.setTextColor(Color.RED);
						}
						else
						{
							txt_FatTotal.setTextColor(Color.BLACK);
						}
						
						if(nutTotalValue4 >= maxE1 || nutTotalValue4 <= minE1)
						{
							txt_EnergyTotal.setTextColor(Color.RED);
						}
						else
						{
							txt_EnergyTotal.setTextColor(Color.BLACK);
						}
						
						if(nutTotalValue5 >= maxC1 || nutTotalValue5 <= minC1)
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
					float nutTotalAmount1, nutTotalAmount2, nutTotalAmount3;
					float nutTotalAmount4, nutTotalAmount5;
					nutTotalAmount1 = 0;
					nutTotalAmount2 = 0;
					nutTotalAmount3 = 0;
					nutTotalAmount4 = 0;
					nutTotalAmount5 = 0;
					if (totalQty > 0) 
					{
						// The texts are rewritten after each slot is added, so the views end with
						// the full sum, and null slots of rows without an amount are skipped.
						// Example: slots of 90 and 30 over 1000 kg give 0.120.
						for (int j = 0; j <= id1; j++) 
						{
							if (NutrientArray1[j] != null)
							{
								nutTotalAmount1 = nutTotalAmount1 + NutrientArray1[j];
								nutTotalAmount2 = nutTotalAmount2 + NutrientArray2[j];
								nutTotalAmount3 = nutTotalAmount3 + NutrientArray3[j];
								nutTotalAmount4 = nutTotalAmount4 + NutrientArray4[j];
								nutTotalAmount5 = nutTotalAmount5 + NutrientArray5[j];
								if (totalQty > 0) 
								{
									float total1 = nutTotalAmount1/totalQty;
									txt_ProtineTotal.setText(df.format(total1));
									float total2 = nutTotalAmount2/totalQty;
									txt_FibreTotal.setText(df.format(total2));
									float total3 = nutTotalAmount3/totalQty;
									txt_FatTotal.setText(df.format(total3));
									float total4 = nutTotalAmount4/totalQty;
									txt_EnergyTotal.setText(df.format(total4));
									float total5 = nutTotalAmount5/totalQty;
									txt_CalciumTotal.setText(df.format(total5));
									
									if(total1 <= maxP1 && total1 >= minP1)
									{
										txt_ProtineTotal.setTextColor(Color.BLACK);
									}
									else
									{
										txt_ProtineTotal.setTextColor(Color.RED);
									}
									
									if(total2 <= maxF1 && total2 >= minF1)
									{
										txt_FibreTotal.setTextColor(Color.BLACK);
									}
									else
									{
										txt_FibreTotal.setTextColor(Color.RED);
									}
									
									if(total3 <= maxFAT && total3 >= minFAT)
									{
										txt_FatTotal.setTextColor(Color.BLACK);
									}
									else
									{
										txt_FatTotal.setTextColor(Color.RED);
									}
									
									if(total4 <= maxE1 && total4 >= minE1)
									{
										txt_EnergyTotal.setTextColor(Color.BLACK);
									}
									else
									{
										txt_EnergyTotal.setTextColor(Color.RED);
									}
									
									if(total5 <= maxC1 && total5 >= minC1)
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
			catch (Exception ex) 
			{
				// Any failure above, such as an unparsable bound or a row index beyond the 46
				// slots, leads here.
				if(isShown)
				{
					myDialog1.dismiss();
					alert(11, "Same");
				}
				else
				{
					alert(11, "Same");
				}
			}
		}
	}
	
	// display alert Message
		public void alert(int i, String Code) {

			// Message dialog for the numbered outcomes below. With "Grid", OK finishes this screen
			// and returns to GridActivity; with "Same", OK only closes the dialog so editing can
			// go on. A number without a case keeps the layout's default image and text.
			myDialog1 = new Dialog(this);
			myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
			myDialog1.setContentView(R.layout.dialog_toast);
			ImageView toast_image = (ImageView) myDialog1.findViewById(R.id.toast_imageView1);
			TextView tv_toast = (TextView) myDialog1.findViewById(R.id.txt_custom_toast);

			switch (i) {
			case 1: toast_image.setImageResource(R.drawable.success);
					tv_toast.setText("Data Updated Successfully.");
					break;
			case 2:	toast_image.setImageResource(R.drawable.error);
					tv_toast.setText("Data Updation Failed.");
					break;
			case 3: toast_image.setImageResource(R.drawable.success);
					tv_toast.setText("Data Deleted Successfully.");
					break;
			case 4:	toast_image.setImageResource(R.drawable.error);
					tv_toast.setText("Data Deletion Failed.");
					break;
			case 5: toast_image.setImageResource(R.drawable.success);
					tv_toast.setText("Data Submitted Successfully.");
					break;
			case 6: toast_image.setImageResource(R.drawable.error);
					tv_toast.setText("Data Submition Failed.");
					break;
			case 7:toast_image.setImageResource(R.drawable.information);
					tv_toast.setText("Please Select Date");
					break;
			case 8: toast_image.setImageResource(R.drawable.information);
					tv_toast.setText("Add Feed Upto = 1000 Kg");
					break;
			case 9: toast_image.setImageResource(R.drawable.warning);
					tv_toast.setText("Fill All Data.");
					break;
			case 10: toast_image.setImageResource(R.drawable.information);
					 tv_toast.setText("Nutrient Value Not Set");
					 break;
			case 11: toast_image.setImageResource(R.drawable.error);
					 tv_toast.setText("Exception In Total Nutrients Value Setting.");
					 break;

			case 12: toast_image.setImageResource(R.drawable.error);
					 tv_toast.setText("Duplicate Item Selected, Please Select Unique Item.");
					 break;
					 
			case 13: toast_image.setImageResource(R.drawable.error);
					 tv_toast.setText("Nick Name Already Exist.");
					 break;
					 
			case 14: toast_image.setImageResource(R.drawable.information);
					 tv_toast.setText("Add Feed Upto = 1000.00 Kg");
					 break;
					 
			case 15: toast_image.setImageResource(R.drawable.information);
					 tv_toast.setText("Item Not Available, Please Create Item Or Set Rate For Required Item.");
					 break;
			}

			Button okButton = (Button) myDialog1.findViewById(R.id.btn_ok);
			okButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					myDialog1.cancel();
					if (Code.equals("Grid")) {
						// clear the back stack and return to GridActivity
						Intent myIntent = new Intent();
						myIntent.setClass(getBaseContext(), GridActivity.class);
						myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						Creation_Formula1.this.finish();
						startActivity(myIntent);
					}
				}
			});
			isShown = true;
			// Not cancelable, so OK is the only way out and the "Grid" return cannot be skipped
			// with back.
			myDialog1.setCancelable(false);
			myDialog1.show();
		}
		
		public void removeRow(String Flag)
		{
			// Resets the ingredient table and every Insert list, nutrient slot and total, then
			// rebuilds it. Insert starts over with a fresh first row and blank nutrient totals.
			// Update reloads the saved rows and nutrient totals of the loaded formula, so unsaved
			// changes are dropped.
			InsertedIngredientIdList.clear();
			InsertedIngredientNameList.clear();
			tl_Item.removeAllViews();
			Sp_IngredientMedicineList.clear();
			Edt_QuantityList.clear();
			Txt_RateList.clear();
			Txt_RatePerKgList.clear();
			// Fresh arrays make every slot null again, so amounts of removed rows are no longer
			// summed.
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
			
			if (Flag.equals("Insert")) 
			{
				addFirstRow();
				setNutrientTotal("Yes", 0);
			} 
			else 
			{
				// The Update text lists are cleared here because showDataPart2 clears only the id
				// and name lists before it adds one entry per saved row.
				Edt_UpdateQuantityList.clear();
				Txt_UpdateRateList.clear();
				Txt_UpdateRatePerKgList.clear();
				showDataPart2();
				showDataPart3();
			}

		}
}
