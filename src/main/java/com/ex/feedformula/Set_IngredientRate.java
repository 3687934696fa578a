/*
 * Lets the user price feed items through a table of rows, each pairing a spinner of items loaded
 * from MyDataBaseHelper with a rate-per-kg box; add and remove icons grow and shrink the table,
 * and a submit button saves the rates. Each row's chosen item id is kept in AllItemIdList at the
 * row's index, matching its EditText in Edt_StockRateList. That list is copied into
 * SelectedItemIdList, which feeds the database query that fills the next row's spinner. Submitting
 * rejects duplicate choices, keeps only rows with a positive rate, saves them in one call and
 * reports through a modal dialog whose OK button may switch to GridActivity. A help icon opens a
 * bundled PDF in an external viewer.
 */
package com.ex.feedformula;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class Set_IngredientRate extends Activity {
	
	
	/**
	 * Dynamic rows store their icons at their own child index in the table: the header is child 0
	 * and the first data row child 1, so dynamic rows start at 2. The first row's add icon uses
	 * the count taken before the header is added. Indexes past 999 throw
	 * ArrayIndexOutOfBoundsException.
	 */
	ImageView img_AddRow[] = new ImageView[1000];
	ImageView img_RemoveRow[] = new ImageView[1000];
	/**
	 * Holds only the most recently built dynamic row; each addDynamicRow call overwrites it.
	 */
	TableRow tr_SaleDetailDynamic;
	ImageView Img_Help;
	TextView txt_Energy,txt_Protine,txt_Lysine,txt_Choline,txt_Cystine,txt_Phenylalanine,txt_Serine,txt_Methionine,txt_Histidine,txt_Leucine,txt_Tryptophan,txt_Tyrosine,txt_Valine,txt_Argenine,txt_Folicacid,txt_Fibre,txt_Fat,txt_TotalHufa,txt_Linoleicacid,txt_2005,txt_2004,txt_1803,txt_2206,txt_Calcium,
	txt_K,txt_Chloride,txt_Soleusin,txt_A,txt_E,txt_Biotin,txt_Niacin,txt_B6,txt_B2,txt_B1,txt_B12,txt_Potassium,txt_Pantacid,txt_Zinc,txt_Cobalt,txt_Iron,txt_Iodine,txt_Copper,txt_Mangenese,txt_Selenium,txt_Sodium,txt_Threonine;
	Button btn_NewItem,btn_Submit;
	TableLayout tl_IngredientStock;
	/**
	 * Spinner and rate box of every data row in table order; index i here, in Edt_StockRateList
	 * and in AllItemIdList all describe the same row, which submit relies on.
	 */
	private List<Spinner> Sp_IngredientMedicineList = new ArrayList<Spinner>();
	private List<EditText> Edt_StockRateList = new ArrayList<EditText>();
	 String selectedAgeGroup,selectedBreedId,selectedFeedId,selectedSeasonId,fontCode;
	 /**
	  * Id of the item most recently chosen in any row; it starts as "First" and is passed to the
	  * database query each time a new row's choices are loaded.
	  */
	 String selectedIngredientMedicineId="First";
	 String ingredientFeedQty="0";
	 /**
	  * Ids handed to the query that fills a new row's spinner. The first row writes its slot 0
	  * directly, and the add and remove icons rebuild it as a copy of AllItemIdList.
	  */
	 ArrayList<String> SelectedItemIdList = new ArrayList<String>();
	 /**
	  * Chosen item id per data row: the first row at index 0 and each dynamic row at the index
	  * stored as its spinner id.
	  */
	 ArrayList<String> AllItemIdList = new ArrayList<String>();
	 Dialog myDialog1;
	 /**
	  * Turns true once alert has created a dialog, so callers dismiss myDialog1 only after it
	  * exists.
	  */
	 private boolean isShown = false;
	 /**
	  * Screen size in pixels, read in onCreate and used by the spinner adapters to pick their text
	  * size.
	  */
	 int width,height;
	    /**
	     * Order matters: fontCode and the screen size must be read before addFirstRow builds the
	     * rows that use them, and each listener setup needs its view looked up first.
	     */
	    @Override
		protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState);
		   setContentView(R.layout.ingredient_rate);
		   Img_Help=(ImageView)findViewById(R.id.imgView_Help);
		   helpQuickReference();

		   btn_Submit=(Button)findViewById(R.id.btn_stockSubmit);
		   tl_IngredientStock = (TableLayout) findViewById(R.id.tl_stock_Ingredient);
		   TextView txt_FontSize = (TextView) findViewById(R.id.txt_premix_fontsize);
		   // A one-letter code held as the text of a layout TextView. "s" or "n" gives 12sp text
		   // and 90px widths, "l" gives 18sp and 150px, and any other value keeps the widget
		   // defaults.
		   fontCode=txt_FontSize.getText().toString();
		   Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
					.getDefaultDisplay();
		   width = display.getWidth();  // deprecated
		   height = display.getHeight();
		   addFirstRow();
			submitIngredientRate();
		   
		  
	  }
	    /**
	     * Only wires the help icon; the PDF is copied and opened on each tap, not here.
	     */
	    public void helpQuickReference()
		{
			Img_Help.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					readPdf();
					
				}
			});
			
		}

	/**
	 * Copies the whole stream in 1 KB chunks; neither stream is closed here, so the caller owns
	 * both.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		// Transfer bytes from in to out
		byte[] buffer = new byte[1024];
		int read;
		// read returns -1 at end of stream. Only the count it returns is written, because the last
		// chunk may be shorter than the buffer.
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/**
	 * Copies the ItemRate.pdf asset into the app's private files directory, replacing any earlier
	 * copy, then asks another app to show it through a content URI from GenericFileProvider.
	 */
	private void readPdf()
	{
		InputStream in;
        OutputStream out;
        AssetManager assetManager = getAssets();
        File outFile = new File(this.getFilesDir(), "ItemRate.pdf");
        try
        {
        	in = assetManager.open("ItemRate.pdf");
            // openFileOutput takes a bare name and writes inside getFilesDir(), so this is the
            // same file as outFile.
            out = openFileOutput(outFile.getName(), MODE_PRIVATE);
            copyFile(in, out);
            in.close();
            out.flush();
            out.close();

            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = GenericFileProvider.getUri(getApplicationContext(), new File(getFilesDir(), "ItemRate.pdf"));
            intent.setDataAndType(uri, "application/pdf");
            // Without this flag the viewer app could not read the private file behind the URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
                       
        }
        catch (Exception e)
        {
        	// Any failure lands here: a missing asset, a write error, or no installed app that
        	// handles PDFs, where startActivity throws ActivityNotFoundException.
        	Toast.makeText(getApplicationContext(),"Pdf Not Supporting To This Device.",Toast.LENGTH_SHORT).show();
        }
        
	}
		/**
		 * Attaches the submit handler; all validation and saving happen when the button is tapped.
		 */
		public void submitIngredientRate()
		{
			btn_Submit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				// Stays 1 unless two rows hold the same item id; it is checked before any rate is
				// read.
				int isUnique = 1;
				if(AllItemIdList.size() > 0)
				{
					String newItemId="";
					// An id already held by an earlier row is a duplicate. For example, both
					// [a, a, b] and [a, b, a] are rejected.
					for(int i = 0;i < AllItemIdList.size();i++)
					{
						newItemId = AllItemIdList.get(i).toString();
						if(AllItemIdList.indexOf(newItemId) != i)
						{
							isUnique = 0;
							break;
						}
					}
				}
				if(isUnique != 0)
				{
					if(Edt_StockRateList.size() > 0)
					{
						ArrayList<String> ItemId = new ArrayList<String>();
						ArrayList<String> ItemRate = new ArrayList<String>();
						// Rows with an empty rate box are skipped without a message. A row whose
						// rate is zero or less raises alert 4 but does not stop the other rows
						// from being saved. For example, rates "12.5", "" and "0" store only the
						// first row, and the zero-rate dialog is replaced by the save result.
						for(int i=0;i < Edt_StockRateList.size();i++)
						{
							if(Edt_StockRateList.get(i).getText().toString().length() > 0)
							{
								float  rate = 0;
								try
								{
									rate = Float.parseFloat(Edt_StockRateList.get(i).getText().toString());
								}
								catch(NumberFormatException e)
								{
									// A lone decimal point is no number, so the row counts as a zero rate.
								}
								if(rate > 0)
								{
									// Relies on AllItemIdList index i holding the item of the row
									// whose rate box is Edt_StockRateList index i.
									ItemId.add(AllItemIdList.get(i));
									ItemRate.add(rate+"");
								}
								else
								{
									// A dialog from an earlier alert is dismissed first, so only
									// the newest message stays on screen.
									if(isShown)
									{
										myDialog1.dismiss();
										alert(4,"Same");
									}
									else
									{
										alert(4,"Same");
									}
								}
								
							}
						}
						// Nothing is written when no row has a positive rate; the only feedback is
						// then any zero-rate dialog already shown.
						if(ItemId.size() > 0)
						{
							MyDataBaseHelper mydb = new MyDataBaseHelper(getApplicationContext());
							// Both outcomes use exitKey "Grid", so confirming either dialog leaves
							// this screen for GridActivity.
							if(mydb.setItemRate(ItemId,ItemRate))
							{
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
					}
					
					
				}
				else
				{
					// A duplicate blocks the whole submit, so no rate is saved until every row
					// holds a different item.
					if(isShown)
					{
						myDialog1.dismiss();
						alert(3,"Same");
					}
					else
					{
						alert(3,"Same");
					}
				}
				}
			});
		}
		/**
		 * Builds the header row and the first data row, fills its spinner from the database and
		 * lets its add icon create the next row. Unlike dynamic rows, this row has no remove icon
		 * and records its choice at slot 0 of both id lists.
		 */
		public void addFirstRow()
		{
			
			TableRow tr_SaleDetail = new TableRow(getApplicationContext());
			tr_SaleDetail.setGravity(Gravity.CENTER);
			   TextView ItemTV = new TextView(getApplicationContext());
			   ItemTV.setText("Item");
			   ItemTV.setGravity(Gravity.CENTER);
			   ItemTV.setTextColor(Color.BLACK);
			   ItemTV.setTypeface(Typeface.SERIF);
			   ItemTV.setPadding(5, 5, 5, 5);
			   TextView RateTV = new TextView(getApplicationContext());
			   RateTV.setText("Rate/Kg");
			   RateTV.setGravity(Gravity.CENTER);
			   RateTV.setTextColor(Color.BLACK);
			   RateTV.setTypeface(Typeface.SERIF);
			   RateTV.setPadding(5, 5, 5, 5);
			   TextView txt_emptycell = new TextView(getApplicationContext());
			   TextView txt_secondEmptyCell = new TextView(getApplicationContext());
			   
			   if(fontCode.equals("s") || fontCode.equals("n"))
				   {
					   ItemTV.setTextSize(12);
					   RateTV.setTextSize(12);
					   ItemTV.setWidth(90);
					   RateTV.setWidth(90);
				   }
				   else if(fontCode.equals("l"))
				   {
					   ItemTV.setTextSize(18);
					   RateTV.setTextSize(18);
					   ItemTV.setWidth(150);
					   RateTV.setWidth(150);
				   }
			   
			   // The four header cells line up with the data row's columns: icon, item spinner,
			   // rate box and add icon.
			   tr_SaleDetail.addView(txt_secondEmptyCell);
			   tr_SaleDetail.addView(ItemTV);
			   tr_SaleDetail.addView(RateTV);
			   tr_SaleDetail.addView(txt_emptycell);
			   ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
			    		ViewGroup.LayoutParams.MATCH_PARENT,
			    		ViewGroup.LayoutParams.MATCH_PARENT);
			
			 TableRow tr_SaleDetailFirstRow = new TableRow(getApplicationContext());
			 tr_SaleDetailFirstRow.setGravity(Gravity.CENTER);
			 tr_SaleDetailFirstRow.setLayoutParams(params);
				
			 // A blank image in the first column, where dynamic rows have their remove icon, keeps
			 // the columns aligned.
			 ImageView txt_1 = new ImageView(getApplicationContext());
	    	 txt_1.setImageResource(0);
	    	 txt_1.setPadding(2, 0, 2, 0);
	    	 Spinner Sp_IngredientMedicine = new Spinner(this);
	    	 Sp_IngredientMedicineList.add(Sp_IngredientMedicine);
	    	 EditText txt_2 = new EditText(getApplicationContext());
	    	 txt_2.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
	    	 txt_2.setTypeface(Typeface.SERIF);
	    	 txt_2.requestFocus();
	    	 txt_2.setTextColor(Color.BLACK);
	    	 txt_2.setGravity(Gravity.LEFT);
	    	 Edt_StockRateList.add(txt_2);
	    	int rows = tl_IngredientStock.getChildCount();
			img_AddRow[rows] = new ImageView(this);
			img_AddRow[rows].setImageResource(R.drawable.add);
			img_AddRow[rows].setPadding(2, 0,2, 0);
			if(fontCode.equals("s") || fontCode.equals("n"))
			   {
				   txt_2.setTextSize(12);
				   txt_2.setWidth(90);
			   }
			   else if(fontCode.equals("l"))
			   {
				   txt_2.setTextSize(18);
				   txt_2.setWidth(150);
			   }
			tr_SaleDetailFirstRow.addView(txt_1);
			tr_SaleDetailFirstRow.addView(Sp_IngredientMedicine);
			tr_SaleDetailFirstRow.addView(txt_2);
			tr_SaleDetailFirstRow.addView(img_AddRow[rows]);
			
			
			tl_IngredientStock.addView(tr_SaleDetail);
			tl_IngredientStock.addView(tr_SaleDetailFirstRow);
			  ArrayList<String> ItemList = new ArrayList<String>();
			  // Called once from onCreate, so the query gets "First" and an empty selected list.
			  ItemList=getIngredientMedicine(selectedIngredientMedicineId, SelectedItemIdList);
			  
			  final ArrayList<String> ItemIdList = new ArrayList<String>();
			  ArrayList<String> ItemNameList = new ArrayList<String>();
			  final ArrayList<String> ItemRateList = new ArrayList<String>();
			  
			 
			  
			  if(ItemList.size() > 0)
				{
					// each entry is "itemId>itemName>itemRate"
					for(int i=0;i<ItemList.size();i++)
					{
						String ItemDetail = ItemList.get(i);
						// Each entry must split into id, name and rate. StringTokenizer skips
						// empty fields, and nextElement throws NoSuchElementException on an
						// incomplete triple, so "7>>30" yields only two tokens and throws.
						StringTokenizer st = new StringTokenizer(ItemDetail,">");
						while(st.hasMoreElements())
						{
							String itemId = st.nextElement().toString();
							String item = st.nextElement().toString();
							String itemRate = st.nextElement().toString();
							ItemIdList.add(itemId);
							ItemNameList.add(item);
							ItemRateList.add(itemRate);
							
						}
						
					}
					
					
					
					 // The three lists share positions, so a spinner position maps to the item's
					 // id and stored rate.
					 ArrayAdapter<String> Form_adapter = new ArrayAdapter<String>(
							 					Set_IngredientRate.this,
							 					android.R.layout.simple_spinner_item,
							 					ItemNameList){
							 
							 @Override
			                 public View getView(int position, View convertView, ViewGroup parent) {
			                     View v = super.getView(position, convertView, parent);
			                     if (v instanceof TextView) {
									// Closed-spinner text size depends on the screen: 800x600 gets
									// 18sp, while 480x800 gets 12sp because its width is under
									// 800.
									if(width >=800 && height >500)
									{
										((TextView) v).setTextSize(18);
									}
									else
									{
										((TextView) v).setTextSize(12);
									}
								}
			                     ((TextView) v).setTypeface(Typeface.SERIF);
			                     return v;
			                  }
							  		
							    @Override
							    public View getDropDownView(int position, View convertView,
							                                ViewGroup parent) {
							 
							    View v = super.getDropDownView(position, convertView, parent);
							    if (v instanceof TextView) {
									if(width >=800 && height >500)
									{
										((TextView) v).setTextSize(18);
									}
									else
									{
										((TextView) v).setTextSize(12);
									}
								}
							    TextView tv = (TextView) v;
	                            // Drop-down entries are drawn white on black in serif.
	                            tv.setBackgroundColor(Color.parseColor("#000000"));
	                            tv.setTextColor(Color.parseColor("#ffffff"));
	                            tv.setTypeface(Typeface.SERIF);
							    return v;
							    }
							  };
					 
					Form_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			 		Sp_IngredientMedicine.setAdapter(Form_adapter);
			 		Sp_IngredientMedicine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			            @Override
			            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			            	// Runs on every choice in the first row. Its id replaces slot 0 of
			            	// both id lists, keeping one entry for this row, and its stored rate
			            	// is put in the rate box with the cursor at the end so the user can
			            	// edit it.
			            	selectedIngredientMedicineId=ItemIdList.get(position).toString();
			           
			            	if(AllItemIdList.size() > 0)
							{
			            		AllItemIdList.remove(0);
			            		SelectedItemIdList.remove(0);
							}
			            	SelectedItemIdList.add(0,selectedIngredientMedicineId);
			            	AllItemIdList.add(0,selectedIngredientMedicineId);	
			            	txt_2.setText(ItemRateList.get(position));
			            	txt_2.setSelection(txt_2.getText().toString().length());
							
			            }

			            @Override
			            public void onNothingSelected(AdapterView<?> parent) {
			            }
			        });
					
				}
			 // The add icon works once: it is blanked and disabled, and only removing the last
			 // dynamic row in the three-child case restores it.
			 img_AddRow[rows].setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						img_AddRow[rows].setImageResource(0);
						img_AddRow[rows].setEnabled(false);
						addDynamicRow();
					}
				});
			
		}
		/**
		 * Returns MyDataBaseHelper's item list for the given current id and already chosen ids, as
		 * "id>name>rate" strings that the row builders parse; a new helper is made on each call.
		 */
		public ArrayList<String> getIngredientMedicine(String MedicineId,ArrayList<String> AddedId)
		{		
			ArrayList<String> ItemList = new ArrayList<String>();
			
			MyDataBaseHelper mydb = new MyDataBaseHelper(getApplicationContext());
			ItemList = mydb.getIngredientMedicineList(MedicineId,AddedId);
			return ItemList;
			
		}
		
	/**
	 * Appends one data row with remove and add icons, but only if the database returns items for
	 * it; otherwise no row is added.
	 */
	public void addDynamicRow()
	{
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
	    		ViewGroup.LayoutParams.MATCH_PARENT,
	    		ViewGroup.LayoutParams.MATCH_PARENT);
	    	 tr_SaleDetailDynamic = new TableRow(this);
	     	 tr_SaleDetailDynamic.setGravity(Gravity.CENTER);
	     	tr_SaleDetailDynamic.setLayoutParams(params);
	     	
	     	// The child count before this row is added equals the new row's child index, for
	     	// example 2 for the first dynamic row, and it indexes the row's icons.
	     	int rows = tl_IngredientStock.getChildCount();
	    	img_RemoveRow[rows] = new ImageView(this);
	    	img_RemoveRow[rows].setImageResource(R.drawable.minus);
	    	img_RemoveRow[rows].setPadding(2, 0, 2, 0);
	    	 
		     Spinner Sp_IngredientMedicine = new Spinner(this);
	    	 EditText txt_2 = new EditText(getApplicationContext());
	    	 txt_2.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
	    	 txt_2.setTypeface(Typeface.SERIF);
	    	 txt_2.setTextColor(Color.BLACK);
	    	 txt_2.setGravity(Gravity.LEFT);
	    	 txt_2.requestFocus();
	    	img_AddRow[rows] = new ImageView(this);
			img_AddRow[rows].setImageResource(R.drawable.add);
			img_AddRow[rows].setPadding(2, 0, 2, 0);
			if(fontCode.equals("s") || fontCode.equals("n"))
			   {
				   txt_2.setTextSize(12);
				   txt_2.setWidth(90);
			   }
			   else if(fontCode.equals("l"))
			   {
				   txt_2.setTextSize(18);
				   txt_2.setWidth(150);
			   }
			   
			 ArrayList<String> ItemList = new ArrayList<String>();
			  ItemList=getIngredientMedicine(selectedIngredientMedicineId, SelectedItemIdList);
			  
			  final ArrayList<String> ItemIdList = new ArrayList<String>();
			  ArrayList<String> ItemNameList = new ArrayList<String>();
			  final ArrayList<String> ItemRateList = new ArrayList<String>();
			
			  // With no items left the new views are discarded, so a dynamic row is never shown
			  // with an empty spinner.
			  if(ItemList.size() > 0)
				{
				  
				  	tr_SaleDetailDynamic.addView(img_RemoveRow[rows]);
					tr_SaleDetailDynamic.addView(Sp_IngredientMedicine);
					tr_SaleDetailDynamic.addView(txt_2);
					tr_SaleDetailDynamic.addView(img_AddRow[rows]);
				    tl_IngredientStock.addView(tr_SaleDetailDynamic);
				    Sp_IngredientMedicineList.add(Sp_IngredientMedicine);
				    Edt_StockRateList.add(txt_2);
				    // the spinner id doubles as its index in AllItemIdList
				    Sp_IngredientMedicine.setId(tl_IngredientStock.getChildCount()-2);
				  
					for(int i=0;i<ItemList.size();i++)
					{
						String ItemDetail = ItemList.get(i);
						StringTokenizer st = new StringTokenizer(ItemDetail,">");
						while(st.hasMoreElements())
						{
							String itemId = st.nextElement().toString();
							String item = st.nextElement().toString();
							String itemRate = st.nextElement().toString();
							ItemIdList.add(itemId);
							ItemNameList.add(item);
							ItemRateList.add(itemRate);
							
						}
						
					}
					
					 // Uses the same sizing and colours as the first row's adapter.
					 ArrayAdapter<String> Form_adapter = new ArrayAdapter<String>(
							 					Set_IngredientRate.this,
							 					android.R.layout.simple_spinner_item,
							 					ItemNameList){
							 
							 @Override
			                 public View getView(int position, View convertView, ViewGroup parent) {
			                     View v = super.getView(position, convertView, parent);
			                     if (v instanceof TextView) {
									if(width >=800 && height >500)
									{
										((TextView) v).setTextSize(18);
									}
									else
									{
										((TextView) v).setTextSize(12);
									}
								}
			                     ((TextView) v).setTypeface(Typeface.SERIF);
			                     return v;
			                  }
							  		
							    @Override
							    public View getDropDownView(int position, View convertView,
							                                ViewGroup parent) {
							 
							    View v = super.getDropDownView(position, convertView, parent);
							    if (v instanceof TextView) {
									if(width >=800 && height >500)
									{
										((TextView) v).setTextSize(18);
									}
									else
									{
										((TextView) v).setTextSize(12);
									}
								}
							    TextView tv = (TextView) v;
	                            tv.setBackgroundColor(Color.parseColor("#000000"));
	                            tv.setTextColor(Color.parseColor("#ffffff"));
	                            tv.setTypeface(Typeface.SERIF);
							    return v;
							    }
							  };
					Form_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			 		 Sp_IngredientMedicine.setAdapter(Form_adapter);
			 		 Sp_IngredientMedicine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(
									AdapterView<?> parent, View view,
									int position, long id) {

								try
								{
									selectedIngredientMedicineId=ItemIdList.get(position).toString();
									// Replaces this row's slot, or appends when the list is
									// exactly that long. For example, with one entry, the row with
									// id 1 finds a size of 1, not above 1, so it adds at index 1.
									// If the list is shorter than the id, add throws and the catch
									// below shows the message as a toast.
									if(AllItemIdList.size() > Sp_IngredientMedicine.getId())
									{
									AllItemIdList.remove(Sp_IngredientMedicine.getId());
									}
									AllItemIdList.add(Sp_IngredientMedicine.getId(),selectedIngredientMedicineId);
									txt_2.setText(ItemRateList.get(position));
									txt_2.setSelection(txt_2.getText().toString().length());
								}
								catch(Exception e)
								{
									Toast.makeText(getApplicationContext(),"Exception="+e.getMessage(),Toast.LENGTH_SHORT).show();
								}
								
							}

							@Override
							public void onNothingSelected(
									AdapterView<?> parent) {
							
								
							}
						});
			 		 
				}
	         
			img_AddRow[rows].setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Every row's current choice is passed to the query for the next row.
					SelectedItemIdList.clear();
					SelectedItemIdList.addAll(AllItemIdList);
					ArrayList<String> ItemList = new ArrayList<String>();
					ItemList=getIngredientMedicine(selectedIngredientMedicineId, SelectedItemIdList);
					// The icons are hidden only when another row will really be added. With no
					// items left they stay usable, and addDynamicRow adds nothing.
					if(ItemList.size() > 0)
					{
						img_AddRow[rows].setVisibility(View.GONE);
						img_RemoveRow[rows].setVisibility(View.GONE);
						img_RemoveRow[rows].setEnabled(false);
						img_AddRow[rows].setEnabled(false);
					}
						
					addDynamicRow();
				}
			});
			
			// Always removes the last table row and its list entries. Earlier rows' icons are
			// hidden when a later row is added, so the tapped icon belongs to that last row.
			img_RemoveRow[rows].setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int rowCount = tl_IngredientStock.getChildCount();
					// The removed row's item no longer counts as chosen; the items of the rows left do.
					if(AllItemIdList.size() > rowCount-2)
						AllItemIdList.remove(rowCount-2);
					SelectedItemIdList.clear();
					SelectedItemIdList.addAll(AllItemIdList);
					// Three children means the header, the first row and one dynamic row, so
					// removing the dynamic row gives back the first row's add icon at index 0.
					// With more rows, for example 5 children, child 4 goes and the icons of child
					// 3, the new last row, are shown and enabled again.
					if(rowCount == 3)
					{
						tl_IngredientStock.removeViewAt(rowCount-1);
						Sp_IngredientMedicineList.remove(rowCount-2);
						Edt_StockRateList.remove(rowCount-2);
						img_AddRow[rowCount-3].setImageResource(R.drawable.add);
						img_AddRow[rowCount-3].setEnabled(true);
					}
					else if(rowCount > 1)
					{
						tl_IngredientStock.removeViewAt(rowCount-1);
						Sp_IngredientMedicineList.remove(rowCount-2);
						Edt_StockRateList.remove(rowCount-2);
						img_AddRow[rowCount-2].setVisibility(View.VISIBLE);
						img_RemoveRow[rowCount-2].setVisibility(View.VISIBLE);
						img_AddRow[rowCount-2].setEnabled(true);
						img_RemoveRow[rowCount-2].setEnabled(true);
					}
					
				}
			});	
			
		}
		/**
		 * Shows a modal message dialog for code i: 1 saved, 2 save failed, 3 duplicate item, 4
		 * non-positive rate; any other code leaves the layout's own text. A new dialog is built on
		 * each call and stored in myDialog1.
		 */
		public void alert(int i,final String exitKey)
		{
			myDialog1 = new Dialog(this);
			myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	myDialog1.setContentView(R.layout.dialog_toast);
	    	ImageView img_custom_toast1=(ImageView)myDialog1.findViewById(R.id.toast_imageView1);
			TextView txt_custom_toast=(TextView)myDialog1.findViewById(R.id.txt_custom_toast);
			
			switch (i) {
			case 1:
				img_custom_toast1.setImageResource(R.drawable.success);
				txt_custom_toast.setText("Data Submitted Successfully.");
				break;
			case 2:
				img_custom_toast1.setImageResource(R.drawable.error);
				txt_custom_toast.setText("Data Submission Failed.");
				break;
			case 3:
				img_custom_toast1.setImageResource(R.drawable.error);
				txt_custom_toast.setText("Duplicate Item Selected, Please Select Unique Item.");
				break;
			case 4:
				img_custom_toast1.setImageResource(R.drawable.error);
				txt_custom_toast.setText("Please Enter Rate Greater Than Zero.");
			default:
				break;
			}
			Button btn_ok=(Button)myDialog1.findViewById(R.id.btn_ok);
			btn_ok.setOnClickListener(new View.OnClickListener() {
				
			    @Override
			    public void onClick(View v) {
			    	myDialog1.cancel();
			    	// With "Grid", OK closes this screen and opens GridActivity;
			    	// FLAG_ACTIVITY_CLEAR_TOP brings an existing GridActivity in the task to the
			    	// front and closes the activities above it. With "Same", the user stays here
			    	// to correct the rows.
			    	if(exitKey.equals("Grid"))
			    	{
			    		Intent intent = new Intent();
				    	intent.setClass(getBaseContext(),  GridActivity.class);
				    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    	finish();
				    	startActivity(intent);

			    	}
				  
			    }
			});
			
			// Set before show and never cleared, so every later alert first dismisses the previous
			// dialog.
			isShown=true;
			// Back cannot close the dialog; only the OK button does.
			myDialog1.setCancelable(false);
			myDialog1.show();
		}

}
