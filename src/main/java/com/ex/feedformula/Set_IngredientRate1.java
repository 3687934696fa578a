/*
 * Lets the user set a per-kilogram rate for feed ingredients in a table that grows by rows, each
 * pairing an autocomplete item field with a rate field, and saves them through MyDataBaseHelper.
 * onCreate builds a header and a first row, then wires the help icon and the submit button. Typing
 * a row's first character loads candidate items, and picking one fills the rate and records the
 * item id in AllItemIdList at the row's position. The plus and minus icons grow or shrink the
 * table from its end. The shared fields auto_IngredientMedicine, edt_Rate and
 * selectedIngredientMedicineId are repointed to the row being edited before the lookup and pick
 * handlers use them.
 */
package com.ex.feedformula;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

@SuppressWarnings({ "unused", "deprecation" })
public class Set_IngredientRate1 extends Activity 
{ 
	TableLayout tl_IngredientStock;
	TextView txt_TotalHufa,txt_Energy,txt_Protine,txt_Lysine,txt_Methionine,txt_Tryptophan,txt_Argenine,txt_Fibre,txt_Fat,txt_Leucine
	,txt_Cystine,txt_Valine,txt_Phenylalanine,txt_Linoleicacid,txt_Tyrosine,txt_Serine,txt_Histidine,txt_Calcium,txt_Potassium,txt_Sodium,txt_Chloride
	,txt_Soleusin,txt_Selenium,txt_Cobalt,txt_Iodine,txt_Copper,txt_Iron,txt_Zinc,txt_Mangenese,txt_A,txt_E,txt_K,txt_B1,txt_B2,txt_Niacin,txt_Pantacid,txt_B6,txt_Biotin,txt_Folicacid,txt_B12,txt_Choline,txt_Threonine;
	AutoCompleteTextView auto_IngredientMedicine;
	Button btn_Submit,btn_NewItem;
	TextView txt_1803,txt_2004,txt_2005,txt_2206;
	ImageView Img_Help;
	
	EditText edt_Rate;
	TableRow tr_SaleDetailDynamic;
    // Id of the most recent pick in any row, read by the plus icons and passed as ingredientIdStr
    // to later lookups; the first row's text watcher sets it to null, so that row's plus icon
    // refuses until an item is picked again.
    String selectedIngredientMedicineId="First";
    // Index in ItemIdList and ItemRateList of the first row's pick, set by
    // get_FirstIngredientIdPosition before get_FirstSelectedId reads it.
    int  ingredientCount;
    // Same kind of index, but into the Other lists of the added row whose dropdown was last set
    // up.
    int otherIngredientCount;
	
	String selectedBreedId;
	String selectedAgeGroup;
	String selectedSeasonId;
	String selectedFeedId;
	String ingredientFeedQty="0";
	// Parallel to Edt_StockRateList; both grow in addFirstRow and addDynamicRow and shrink only
	// from the end in the minus handler.
	private List<AutoCompleteTextView> auto_IngredientMedicineList = new ArrayList<AutoCompleteTextView>();
	private List<EditText> Edt_StockRateList = new ArrayList<EditText>();
	// Ids handed to the database helper with each lookup; it is refreshed from AllItemIdList when
	// a row is added or removed, and its slot 0 follows the first row's pick.
	ArrayList<String> SelectedItemIdList = new ArrayList<String>();
	// Picked item id per data row, at the same index as that row's rate field, so submit can pair
	// them by k; a row with no pick yet has no entry.
	ArrayList<String> AllItemIdList = new ArrayList<String>();
	// Indexed by the table child position the row had when it was built; a position of 1000 or
	// more falls outside these arrays.
	ImageView img_AddRow[]=new ImageView[1000];
	ImageView img_RemoveRow[]=new ImageView[1000];
	
	// Read from a TextView in the layout: "s" or "n" gives 12sp text, "l" gives 18sp, and any
	// other value keeps the default size.
	String fontCode;
	// Filled from the first row's lookup; the three lists share indexes, and each name carries its
	// id as a suffix so the dropdown text maps back to one position.
	ArrayList<String> ItemIdList=new ArrayList<String>();
	ArrayList<String> ItemNameList=new ArrayList<String>();
	ArrayList<String> ItemRateList=new ArrayList<String>();
	
	// Same layout for the lookup of whichever added row typed last; each new lookup clears them,
	// so only one added row's candidates are held at a time.
	ArrayList<String> OtherItemIdList=new ArrayList<String>();
	ArrayList<String> OtherItemNameList=new ArrayList<String>();
	ArrayList<String> OtherItemRateList=new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ingredient_rate);
	
		Img_Help=(ImageView) findViewById(R.id.imgView_Help);
		helpQuickReference();
		btn_Submit=(Button) findViewById(R.id.btn_stockSubmit);
		
		tl_IngredientStock=(TableLayout) findViewById(R.id.tl_stock_Ingredient);
		// fontCode and the screen width below must be set before addFirstRow, which sizes the
		// first row's views from both.
		fontCode = ((TextView)findViewById(R.id.txt_premix_fontsize)).getText().toString();
		
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		// Width in pixels; a 720-pixel-wide screen gives each first-row column 720/3+20 = 260.
		width1=display.getWidth();  // deprecated
		height=display.getHeight();  // deprecated
		
		addFirstRow();
		
		// Only attaches the click listener; nothing is saved until the button is pressed.
		submitIngredientRate();
		
	}
	
	
	// Opens the bundled PDF guide on each tap of the help icon.
	public void helpQuickReference() {
		Img_Help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				readPdf();
			}

		});

	}
	
	private void copyFile(InputStream in, OutputStream out)
			throws IOException {

		// Streams in 1024-byte chunks and writes only the count read, since the last chunk is
		// usually partial; -1 marks the end of input. The caller closes both streams.
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}

	}
	
	// Copies the asset into the app's private files directory on each call, overwriting the
	// earlier copy, so that a viewer app can read it through the content URI built from that file.
	private void readPdf() {

		AssetManager assetManager = getAssets();
		File outFile = new File(getFilesDir(), "ItemRate.pdf");

		try {

			InputStream in = assetManager.open("ItemRate.pdf");
			OutputStream out = openFileOutput(outFile.getName(),
					Context.MODE_PRIVATE);
			copyFile(in, out);

			in.close();

			out.flush();
			out.close();

			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The URI comes from GenericFileProvider for the copied file; the read-grant flag lets
			// the viewer app open it.
			Uri uri = GenericFileProvider.getUri(getApplicationContext(), new File(getFilesDir(), "ItemRate.pdf"));
			intent.setDataAndType(uri, "application/pdf");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(intent);

		} catch (Exception e) {
			// Any failure ends here with a short toast, whether the asset is missing or no app can
			// view PDFs.
			Toast toast1 = Toast.makeText(getApplicationContext(),
					"Pdf Not Supporting To This Device.", Toast.LENGTH_SHORT);
			toast1.show();
		}

	}
	
	public void submitIngredientRate()
	{
		btn_Submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Ids and rates accepted on this press, at matching indexes, passed together to
				// setItemRate.
				ArrayList<String> ItemIdList1=new ArrayList<String>();
				ArrayList<String> ItemRateList1=new ArrayList<String>();
				
				// An id already held by an earlier row means the same item was selected twice
				boolean allItemCheckFlag=false;
				if(AllItemIdList.size()>0)
				{
					// Example: ids 7, 9, 7 give indexOf(7)=0 at i=2, so the flag turns false and
					// nothing is saved.
					for(int i=0;i<AllItemIdList.size();i++)
					{
						String tempMid=AllItemIdList.get(i).toString();
						
						if(AllItemIdList.indexOf(tempMid)!=i)
						{
							allItemCheckFlag=false;
							break;
						}
						else
						{
							allItemCheckFlag=true;
						}
					}
				}
				else
				{
					// With no picks the check passes, but the loop below then skips every row, so
					// nothing is saved and no dialog appears.
					allItemCheckFlag=true;
				}
				
				if(allItemCheckFlag==true)
				{
					if(Edt_StockRateList.size()>0)
					{
						// k walks the rate fields, which line up with AllItemIdList by data row.
						for(int k=0;k<Edt_StockRateList.size();k++)
						{
							
							int rateQtyLength=Edt_StockRateList.get(k).getText().toString().length();
							// A row whose item was never picked holds no id and is skipped like an empty one.
							if(rateQtyLength>0&&k<AllItemIdList.size())
							{
								float rate=0;
								try
								{
									rate=Float.parseFloat(Edt_StockRateList.get(k).getText().toString());
								}
								catch(NumberFormatException e)
								{
									// A lone decimal point is no number, so the row counts as a zero rate.
								}
								// A zero, negative or unparseable rate raises the alert and the
								// loop goes on, so the positive rows are still saved afterwards.
								if(rate>0.0f)
								{
									ItemIdList1.add(AllItemIdList.get(k).toString());
									// The float is stored back as text, so an entry of 12.50 is
									// saved as "12.5".
									ItemRateList1.add(rate+"");
								}	
								else
								{
									// Once any alert has been shown, isShown stays true, so each
									// new alert first dismisses the previous dialog and only the
									// newest one stays on screen.
									if(isShown==true)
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
						if(ItemIdList1.size()>0)
						{
							// All accepted rows are written in one call; its boolean result picks
							// the success or the failure dialog, and both lead on to GridActivity
							// when OK is pressed.
							Boolean flagIngredientSubmit=new MyDataBaseHelper(getApplicationContext()).setItemRate(ItemIdList1, ItemRateList1);
							
							if(flagIngredientSubmit==true)
							{
								if(isShown==true)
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
								if(isShown==true)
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
					if(isShown==true)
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
	
	
	int width1,height;
	// Builds the header row and the first data row and appends both to the table; later code
	// expects these at table children 0 and 1 and at list index 0.
	@SuppressWarnings("deprecation")
	public void addFirstRow()
	{
		TableRow tr_SaleDetailDynamic2 = new TableRow(getApplicationContext());
		    tr_SaleDetailDynamic2.setGravity(Gravity.CENTER);
		    tr_SaleDetailDynamic2.setPadding(0, 0, 0, 5);

		    TextView txt_Item=new TextView(getApplicationContext());
		    txt_Item.setText("Item");
		    txt_Item.setBackgroundResource(R.drawable.background_gray);
		    txt_Item.setGravity(Gravity.CENTER);
		    txt_Item.setTextColor(Color.BLACK);
		    txt_Item.setTypeface(Typeface.SERIF);
		    txt_Item.setPadding(5, 5, 5, 5);
		    
		    TextView txt_Rate=new TextView(getApplicationContext());
		    txt_Rate.setText("Rate/Kg");
		    txt_Rate.setBackgroundResource(R.drawable.background_gray);
		    txt_Rate.setGravity(Gravity.CENTER);
		    txt_Rate.setTextColor(Color.BLACK);
		    txt_Rate.setTypeface(Typeface.SERIF);
		    txt_Rate.setPadding(5, 5, 5, 5);
		    
		    // txt_1 and txt_3 are empty cells over the minus and plus columns, so the header lines
		    // up with the data rows.
		    TextView txt_3=new TextView(getApplicationContext());
		    TextView txt_1=new TextView(getApplicationContext());
		    
		  if(fontCode.equals("s")||fontCode.equals("n"))
				{
					txt_Item.setTextSize(12);
					txt_Rate.setTextSize(12);
				}
				else if(fontCode.equals("l"))
				{
					txt_Item.setTextSize(18);
					txt_Rate.setTextSize(18);
				}
				
				
				txt_Item.setWidth((width1/3)+20);
				txt_Rate.setWidth((width1/3)+20);
		    
		    tr_SaleDetailDynamic2.addView(txt_1);
		    tr_SaleDetailDynamic2.addView(txt_Item);
		    tr_SaleDetailDynamic2.addView(txt_Rate);
		    tr_SaleDetailDynamic2.addView(txt_3);
		    
		    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
		            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		    final TableRow tr_SaleDetailDynamic = new TableRow(getApplicationContext());
		    tr_SaleDetailDynamic.setGravity(Gravity.CENTER);
		    tr_SaleDetailDynamic.setLayoutParams(lp);
		        // Placeholder in the minus column; the first row has no minus icon.
		        ImageView img_EmptyCell = new ImageView(getApplicationContext());
		        img_EmptyCell.setImageResource(0);
		        img_EmptyCell.setPadding(2, 0, 2, 0);
		        
		        auto_IngredientMedicine = new AutoCompleteTextView(this); 
		        auto_IngredientMedicine.addTextChangedListener(new TextWatcher() {  
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// The shared fields are pointed at this row first; an item picked replaces its slot 0.
						auto_IngredientMedicine=auto_IngredientMedicineList.get(0);
						edt_Rate=Edt_StockRateList.get(0);
						selectedIngredientMedicineId=null;
						edt_Rate.setText("");
						// Only the first character triggers a lookup; the adapter set then filters
						// the characters that follow. A dropdown pick also writes the name here
						// and fires this watcher, and the pick listener runs after it and restores
						// the id and rate cleared above.
						if(auto_IngredientMedicine.getText().toString().length()==1)
						{
							get_FirstIngredientList(auto_IngredientMedicine.getText().toString());
						}
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						
					}
				});
		        
		      // Adding Every AutoCompleteTextView in List
		        auto_IngredientMedicineList.add(auto_IngredientMedicine);
			  
		        edt_Rate=new EditText(getApplicationContext());
		        edt_Rate.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		        edt_Rate.setTypeface(Typeface.SERIF);
		        edt_Rate.requestFocus();
		        edt_Rate.setTextColor(Color.BLACK);
			    edt_Rate.setGravity(Gravity.LEFT);
			    
				Edt_StockRateList.add(edt_Rate);
				// With the table empty this is 0, the slot that the minus handler and
				// addDynamicRow's fallback use for this row's plus icon.
				final int rowIndex = tl_IngredientStock.getChildCount();
				img_AddRow[rowIndex]= new ImageView(this);
				img_AddRow[rowIndex].setImageResource(R.drawable.add);
				img_AddRow[rowIndex].setPadding(2, 0, 2, 0);
				
				if(fontCode.equals("s")||fontCode.equals("n"))
				{
					edt_Rate.setTextSize(12);
				}
				else if(fontCode.equals("l"))
				{
					edt_Rate.setTextSize(18);
				}
				
				auto_IngredientMedicine.setWidth((width1/3)+20);
				edt_Rate.setWidth((width1/3)+20);

			tr_SaleDetailDynamic.addView(img_EmptyCell);
			tr_SaleDetailDynamic.addView(auto_IngredientMedicine);
			tr_SaleDetailDynamic.addView(edt_Rate);
			tr_SaleDetailDynamic.addView(img_AddRow[rowIndex]);
			tl_IngredientStock.addView(tr_SaleDetailDynamic2);
			tl_IngredientStock.addView(tr_SaleDetailDynamic);
			Toast.makeText(getApplicationContext(),rowIndex+"<===", Toast.LENGTH_SHORT).show();
			
			img_AddRow[rowIndex].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The shared fields are pointed back at the first row, since typing in another
					// row may have moved them.
					auto_IngredientMedicine=auto_IngredientMedicineList.get(0);
					edt_Rate=Edt_StockRateList.get(0);
					// Same cleanup as the lookup: whitespace is collapsed and trimmed, and
					// apostrophes and commas are dropped, so a field holding only spaces, commas
					// or apostrophes counts as empty.
					String s = auto_IngredientMedicine.getText().toString().replaceAll("\\s+", " ").trim().replace("'", "").replace("\\", "\\\\").replace(",", "");
					int itemNameLength = s.length();
					
					if(itemNameLength>0&&selectedIngredientMedicineId!=null)
					{
						// The plus icon is blanked and disabled, not removed; addDynamicRow
						// restores it when no further item is left.
						img_AddRow[rowIndex].setImageResource(0);	
						img_AddRow[rowIndex].setEnabled(false);
						addDynamicRow();
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Select Ingredient First...", Toast.LENGTH_SHORT).show();
					}
				}
			});	    
	}
	
	// Rebuilds the first row's candidate lists from a fresh lookup with the "First" key, then
	// attaches them as the field's adapter along with the pick listener.
	public void get_FirstIngredientList(String SearchText)
	{
		try
		{
			ItemIdList.clear();
			ItemNameList.clear();
			ItemRateList.clear();
			ArrayList<String> rateList=new ArrayList<String>();
			ArrayList<String> IngredientList=getIngredientMedicine(SearchText, "First",SelectedItemIdList);
			if(IngredientList.size()>0)
			{
				for(int r=0;r<IngredientList.size();r++)
				{
					String test=IngredientList.get(r).toString();
					// Each entry is "id>name>rate"
					StringTokenizer st=new StringTokenizer(test, ">");
					// Each pass takes three tokens, so an entry with fewer throws
					// NoSuchElementException, which the catch below swallows and which leaves the
					// adapter unset. StringTokenizer skips empty fields, so an empty name also
					// drops a token.
					while(st.hasMoreElements())
					{
					String id=st.nextElement().toString();
					String name=st.nextElement().toString();
					String rate=st.nextElement().toString();
					// Example: "  Soya  D'oil, " becomes "Soya Doil".
					name=name.replaceAll("\\s+", " ").trim().replace("'", "").replace("\\", "\\\\").replace(",", "");
					ItemIdList.add(id);
					// With id 12 the shown text is "Soya Doil12", so items sharing a name stay
					// distinct in the dropdown and in the position lookup.
					ItemNameList.add(name+id);
					ItemRateList.add(rate);
					}
				}
				
				ArrayAdapter adapter= new ArrayAdapter(Set_IngredientRate1.this,R.drawable.auotocomplete,R.id.text2,ItemNameList); 
				auto_IngredientMedicine.setAdapter(adapter);
		        auto_IngredientMedicine.setThreshold(1);
		        auto_IngredientMedicine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View arg1, int position,
							long id) {
						// The clicked text is mapped back to its index first, because
						// get_FirstSelectedId reads ingredientCount.
						auto_IngredientMedicine.dismissDropDown();
						String selItemName = (String) parent.getItemAtPosition(position);
						get_FirstIngredientIdPosition(selItemName);
						get_FirstSelectedId();
					}
				});
			}
		}
			catch (Exception e)
			{}
	}
	
	// Counts mismatches before the first equal name, so a pick at position 3 leaves
	// ingredientCount at 3; with no match it ends at the list size, which the following get
	// rejects with IndexOutOfBoundsException.
	public void get_FirstIngredientIdPosition(String selectedItemName)
	{
		ingredientCount=0;
		for(int i=0;i<ItemNameList.size();i++)
		{   
			if(selectedItemName.equals(ItemNameList.get(i)))
			{	
				break;
			}
			else
			{
				ingredientCount++;
			}
		}
	}
	
	public void get_FirstSelectedId()
	{
		// Slot 0 of both id lists belongs to the first row, so a new pick replaces that slot
		// instead of adding a second entry; when AllItemIdList is empty the id is simply inserted.
		selectedIngredientMedicineId=ItemIdList.get(ingredientCount);
		
		if(AllItemIdList.size()>0)
		{
			AllItemIdList.remove(0);
			SelectedItemIdList.remove(0);
		}
		
		SelectedItemIdList.add(0, selectedIngredientMedicineId);
		AllItemIdList.add(0, selectedIngredientMedicineId);
		
		// The item's stored rate becomes the default entry, with the cursor placed at its end.
		edt_Rate.setText(ItemRateList.get(ingredientCount));
		edt_Rate.setSelection(edt_Rate.getText().toString().length());
		
	}
	
	// A new helper is built for each lookup, and its list is returned as is, with entries in the
	// id>name>rate form parsed by the list builders.
	public ArrayList<String> getIngredientMedicine(String SearchText,String ingredientIdStr,ArrayList<String> SelectedItemIdList)
	{
		ArrayList<String> stringArray=new ArrayList<String>();
		stringArray=new MyDataBaseHelper(getApplicationContext()).getIngredientMedicineList(ingredientIdStr,SelectedItemIdList);
		
		return stringArray;
	}
	
	// Appends one data row with minus and plus icons, but only when the lookup keyed by the last
	// pick and the chosen ids still returns items; otherwise no row is added.
	public void addDynamicRow()
	{
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
		        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		tr_SaleDetailDynamic = new TableRow(this);
		tr_SaleDetailDynamic.setGravity(Gravity.CENTER);
		tr_SaleDetailDynamic.setLayoutParams(lp);
			// Taken before adding, so the first added row gets 2 (header 0, first row 1), and its
			// list index, rowIndex-1, is 1.
			final int rowIndex = tl_IngredientStock.getChildCount();
			
			img_RemoveRow[rowIndex]= new ImageView(this);
			img_RemoveRow[rowIndex].setImageResource(R.drawable.minus);
			img_RemoveRow[rowIndex].setPadding(2, 0, 2, 0);
		        
		        auto_IngredientMedicine = new AutoCompleteTextView(this); 
		        auto_IngredientMedicine.addTextChangedListener(new TextWatcher() {  
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						
						// As in the first row, the shared fields are pointed at this row, the query
						// runs once on the first character and the adapter filters the rest.
						auto_IngredientMedicine=auto_IngredientMedicineList.get(rowIndex-1);
						edt_Rate=Edt_StockRateList.get(rowIndex-1);
						if(auto_IngredientMedicine.getText().toString().length()==1)
						{
							get_OtherIngredientList(auto_IngredientMedicine.getText().toString(),rowIndex);
						}
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						
					}
				});
		        
			  
		        edt_Rate=new EditText(getApplicationContext());
		        edt_Rate.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		        edt_Rate.setTypeface(Typeface.SERIF);
		        edt_Rate.setTextColor(Color.BLACK);
		        edt_Rate.setGravity(Gravity.LEFT);
			    edt_Rate.requestFocus();
				
				img_AddRow[rowIndex]= new ImageView(this);
		        img_AddRow[rowIndex].setImageResource(R.drawable.add);
		        img_AddRow[rowIndex].setPadding(2, 0, 2, 0);
		        
		        
				// Added rows fix only the rate field's width, 90 or 150 px by font code; the item
				// field keeps its natural width.
				if(fontCode.equals("s")||fontCode.equals("n"))
				{
					 
					edt_Rate.setTextSize(12);
					edt_Rate.setWidth(90);
				}
				else if(fontCode.equals("l"))
				{
					
					edt_Rate.setTextSize(18);
					edt_Rate.setWidth(150);
				}
				
				ArrayList<String> IngredientList=new ArrayList<String>();
				IngredientList=getIngredientMedicine("###", selectedIngredientMedicineId,SelectedItemIdList);
				if(IngredientList.size()>0)
				{
					tr_SaleDetailDynamic.addView(img_RemoveRow[rowIndex]);
			        tr_SaleDetailDynamic.addView(auto_IngredientMedicine);
					tr_SaleDetailDynamic.addView(edt_Rate);
			        tr_SaleDetailDynamic.addView(img_AddRow[rowIndex]);
			        tl_IngredientStock.addView(tr_SaleDetailDynamic);
			        // Only a row that is shown enters the lists, so list index k stays table row k+1.
			        auto_IngredientMedicineList.add(auto_IngredientMedicine);
			        Edt_StockRateList.add(edt_Rate);
			  
					img_AddRow[rowIndex].setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							// The shared fields are pointed back at this row, since typing in
							// another row may have moved them.
							auto_IngredientMedicine=auto_IngredientMedicineList.get(rowIndex-1);
							edt_Rate=Edt_StockRateList.get(rowIndex-1);

							String s = auto_IngredientMedicine.getText().toString().replaceAll("\\s+", " ").trim().replace("'", "").replace("\\", "\\\\").replace(",", "");
							int itemNameLength = s.length();
							
							if(itemNameLength>0&&selectedIngredientMedicineId!=null)
							{
								// Every row's pick is recorded before querying so the query excludes
								// them. The buttons are hidden only if more items remain, and
								// addDynamicRow is called either way.
								SelectedItemIdList.clear();
								SelectedItemIdList.addAll(AllItemIdList);
								ArrayList<String> IngredientList1=new ArrayList<String>();
								IngredientList1=getIngredientMedicine("###", selectedIngredientMedicineId,SelectedItemIdList);
								if(IngredientList1.size()>0)
								{
									img_AddRow[rowIndex].setVisibility(View.GONE);
									img_RemoveRow[rowIndex].setVisibility(View.GONE);
									img_RemoveRow[rowIndex].setEnabled(false);
									img_AddRow[rowIndex].setEnabled(false);
								}
								addDynamicRow();
							}
							else
							{
								Toast.makeText(getApplicationContext(), "Select Ingredient First...", Toast.LENGTH_SHORT).show();
							}
						}
					});
			        
			      //For Removing Row
					img_RemoveRow[rowIndex].setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							// Removal works from the end, at table child rowCount-1 and list index
							// rowCount-2; for example, 4 children remove child 3 and list entry 2,
							// the row whose icons are the ones left visible.
							int rowCount=tl_IngredientStock.getChildCount();
							// The removed row's item no longer counts as chosen; the items of the rows left do.
							if(AllItemIdList.size()>rowCount-2)
								AllItemIdList.remove(rowCount-2);
							SelectedItemIdList.clear();
							SelectedItemIdList.addAll(AllItemIdList);
							// Three children means header, first row and one added row; after the
							// removal the first row's blanked plus icon gets its image back and is
							// enabled.
							if(rowCount==3)
							{
								tl_IngredientStock.removeViewAt(rowCount-1);
								auto_IngredientMedicineList.remove(rowCount-2);
								Edt_StockRateList.remove(rowCount-2);
								img_AddRow[rowCount-3].setImageResource(R.drawable.add);
								img_AddRow[rowCount-3].setEnabled(true);
							}
							else if(rowCount>1)
							{
								// Otherwise the new last row, table child rowCount-2, gets back
								// the plus and minus icons that were hidden when the removed row
								// was added.
								tl_IngredientStock.removeViewAt(rowCount-1);
								auto_IngredientMedicineList.remove(rowCount-2);
								Edt_StockRateList.remove(rowCount-2);
								img_AddRow[rowCount-2].setVisibility(View.VISIBLE);
								img_RemoveRow[rowCount-2].setVisibility(View.VISIBLE);
								img_AddRow[rowCount-2].setEnabled(true);
								img_RemoveRow[rowCount-2].setEnabled(true);
							}
						}
					});
				}
				else
				{
					// No item is left to add, so no row is built and the first row's plus icon,
					// blanked when it was pressed, is restored.
					img_AddRow[0].setImageResource(R.drawable.add);	
					img_AddRow[0].setEnabled(true);
				}
	}
	
		// Works like get_FirstIngredientList, but keyed by the last pick and filling the Other
		// lists, with no try around the parsing.
		public void get_OtherIngredientList(String SearchText,int rowindex1)
		{
			
			OtherItemIdList.clear();
			OtherItemNameList.clear();
			OtherItemRateList.clear();
			ArrayList<String> rateList=new ArrayList<String>();
			ArrayList<String> IngredientList=getIngredientMedicine(SearchText, selectedIngredientMedicineId,SelectedItemIdList);
			if(IngredientList.size()>0)
			{
				// The id is the row's position in the rate and item lists, which have no header
				// entry. The first added row sits at table position 2, so this field gets id 1.
				auto_IngredientMedicine.setId(rowindex1-1);
				for(int r=0;r<IngredientList.size();r++)
				{
					String test=IngredientList.get(r).toString();
					// Each entry is "id>name>rate"
					StringTokenizer st=new StringTokenizer(test, ">");
					while(st.hasMoreElements())
					{
					String id=st.nextElement().toString();
					String name=st.nextElement().toString();
					String rate=st.nextElement().toString();
					name=name.replaceAll("\\s+", " ").trim().replace("'", "").replace("\\", "\\\\").replace(",", "");
					OtherItemIdList.add(id);
					OtherItemNameList.add(name+id);
					OtherItemRateList.add(rate);
					
					}
				}
				ArrayAdapter adapter1= new ArrayAdapter(Set_IngredientRate1.this,R.drawable.auotocomplete,R.id.text2,OtherItemNameList); 
				auto_IngredientMedicine.setAdapter(adapter1);
		        auto_IngredientMedicine.setThreshold(1);
		        auto_IngredientMedicine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View arg1, int position,
							long id) {
						auto_IngredientMedicine.dismissDropDown();
						String selItemName = (String) parent.getItemAtPosition(position);
						// As in the first row, the index is resolved before get_OtherSelectedId
						// reads otherIngredientCount.
						get_OtherIngredientIdPosition(selItemName);
						get_OtherSelectedId();
					}
				});
		        
		        
		        
			}
	
		}
		
		// Index of the first equal name in OtherItemNameList, or the list size when none matches.
		public void get_OtherIngredientIdPosition(String selectedItemName)
		{
			otherIngredientCount=0;
			for(int i=0;i<OtherItemNameList.size();i++)
			{   
				if(selectedItemName.equals(OtherItemNameList.get(i)))
				{	
					break;
				}
				else
				{
					otherIngredientCount++;
				}
			}
		}
		
		public void get_OtherSelectedId()
		{
			selectedIngredientMedicineId=OtherItemIdList.get(otherIngredientCount);
			
			edt_Rate.setText(OtherItemRateList.get(otherIngredientCount));
			edt_Rate.setSelection(edt_Rate.getText().toString().length());
			
			try
			{
					// Replaces the row's slot when it exists; otherwise it inserts at the id,
					// which appends when the list is exactly that long, e.g. size 1 and id 1. A
					// larger gap makes add throw IndexOutOfBoundsException, which is shown as a
					// toast.
					if(AllItemIdList.size()>auto_IngredientMedicine.getId())
					{
						AllItemIdList.remove(auto_IngredientMedicine.getId());
					}
					
					AllItemIdList.add(auto_IngredientMedicine.getId(), selectedIngredientMedicineId);
			}
			
			catch(Exception e)
			{
				Toast.makeText(getApplicationContext(), "Exception="+e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
		
		
		// Most recent alert dialog; each alert call replaces it.
		Dialog myDialog1;
		// Set by the first alert and never reset; it tells the submit handler that there is a
		// dialog to dismiss.
		private boolean isShown=false;
		public void alert(int msgNo,final String exitKey)
		{
			// Builds a fresh non-cancelable dialog; msgNo 1 to 4 picks the success, failure,
			// duplicate or zero-rate text, and any other number leaves the layout's own content.
			myDialog1 = new Dialog(Set_IngredientRate1.this);
			myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
			myDialog1.setContentView(R.layout.dialog_toast);
			ImageView imgDlgImage = (ImageView)myDialog1.findViewById(R.id.toast_imageView1);
			TextView txt_Msg = (TextView) myDialog1.findViewById(R.id.txt_custom_toast);
			
			switch(msgNo)
			{
			case 1:
				imgDlgImage.setImageResource(R.drawable.success);
				txt_Msg.setText("Data Submitted Successfully.");
				break;
			case 2:
				imgDlgImage.setImageResource(R.drawable.error);
				txt_Msg.setText("Data Submission Failed.");	
				break;
			case 3:
				imgDlgImage.setImageResource(R.drawable.error);
				txt_Msg.setText("Duplicate Item Selected, Please Select Unique Item.");
				break;
			case 4:
				imgDlgImage.setImageResource(R.drawable.error);
				txt_Msg.setText("Please Enter Rate Greater Than Zero.");
				break;
			}
			
			Button btn_OK = (Button) myDialog1.findViewById(R.id.btn_ok);
			
			btn_OK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					myDialog1.cancel();
					// "Grid" ends this screen and returns to GridActivity, clearing the activities
					// above it; "Same" only closes the dialog so the rows can be fixed.
					if(exitKey.equals("Grid"))
					{
						Intent intent = new Intent();
						intent.setClass(getBaseContext(), GridActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						finish();
						startActivity(intent);
					}
				}
			});
			
			isShown=true;
			myDialog1.setCancelable(false);
			myDialog1.show();

			
		}
}
