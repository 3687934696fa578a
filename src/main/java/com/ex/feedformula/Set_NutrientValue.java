/*
 * Lets the user pick an ingredient and view or edit its five nutrient values (protein, fibre, fat,
 * energy, calcium), stored through MyDataBaseHelper. onCreate binds the views and records the
 * screen size. It then fills a spinner from the ingredient list and installs the submit handler.
 * Choosing a spinner entry sets selectedIngredientId and loads that ingredient's values, so
 * loading and saving both depend on that shared field. Submitting writes five "index>value" rows
 * for the selected id and reports the result in a modal dialog whose OK can return to
 * GridActivity. A help icon opens a bundled PDF.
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
import android.view.Display;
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
import java.util.StringTokenizer;

public class Set_NutrientValue extends Activity {

	ImageView Img_Help;
	Button btn_Submit;
	EditText edt_Protine,edt_Fibre,edt_Fat,edt_Energy,edt_Calcium;
	Spinner sp_Ingredient;
	
	/**
	 * Most recent dialog built by alert; each alert call replaces it, so the submit handler
	 * dismisses the old one through this field first.
	 */
	Dialog myDialog1;
	/**
	 * Becomes true after the first alert and is never cleared, so every later submit dismisses
	 * myDialog1 before showing a new alert.
	 */
	private boolean isShown= false;
	
	/**
	 * Id at the spinner's current position; it stays null when the ingredient list is empty,
	 * because then no selection listener is installed.
	 */
	String selectedIngredientId;
	
	/**
	 * Display size in pixels, read once in onCreate; the spinner adapter uses it to choose text
	 * sizes.
	 */
	int width, height;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nutrient_value_set);
		
		Img_Help =(ImageView)findViewById(R.id.imgView_Help);
		helpQuickReference();
		btn_Submit=(Button)findViewById(R.id.btn_Submit);
		edt_Protine=(EditText)findViewById(R.id.edt_nutrientset_Protine);
		edt_Fibre=(EditText)findViewById(R.id.edt_nutrientset_Fibre);
		edt_Fat=(EditText)findViewById(R.id.edt_nutrientset_Fat);
		edt_Energy=(EditText)findViewById(R.id.edt_nutrientset_Energy);
		edt_Calcium=(EditText)findViewById(R.id.edt_nutrientset_Calcium);
		sp_Ingredient=(Spinner)findViewById(R.id.sp_nutrientset_Ingredient);
		
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	    width = display.getWidth();
		height = display.getHeight(); 
		
		getIngredientList();
		submitNutrientValue();
	}

	public void helpQuickReference()
	{
		Img_Help.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				readPdf();
			}
		});
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1, writing only the count read so the last
	 * partial chunk adds no padding; readPdf closes both streams.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
	
	private void readPdf() {
		AssetManager assetManager = getAssets();
        final File file = new File(getFilesDir(),"NutrientValueSet.pdf");
        InputStream in = null;
        OutputStream out = null;
        try {
        	in = assetManager.open("NutrientValueSet.pdf");
            // MODE_PRIVATE truncates any earlier copy, so each tap rewrites the file from the
            // asset.
            out = openFileOutput(file.getName(), Context.MODE_PRIVATE);
            copyFile(in, out);
            in.close();
            // write the output file
            out.flush();
            out.close();
            Intent in1=new Intent(Intent.ACTION_VIEW);
            // The file is exposed as a content URI from GenericFileProvider, and the
            // read-permission flag lets the chosen viewer read this private file for this intent
            // only.
            in1.setDataAndType(
        			GenericFileProvider.getUri(getApplicationContext(), new File(getFilesDir(), "NutrientValueSet.pdf")), "application/pdf"); 
        	in1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        	startActivity(in1);
        	} 
        catch (Exception e) 
        {
        	 // Any exception lands here, including a missing asset, an I/O error, or no app that
        	 // can view PDFs.
        	 Toast.makeText(getApplicationContext(),
				"Pdf Not Supporting To This Device."	
					, Toast.LENGTH_SHORT).show();
        }
	}
	
	public void getIngredientList()
	{
		// array_d starts empty and is handed to the helper; the list created for array is replaced
		// by the helper's result.
		ArrayList<String> array_d=new ArrayList<String>();
		ArrayList<String> array= new ArrayList<String>();
		MyDataBaseHelper db= new MyDataBaseHelper(Set_NutrientValue.this);
		String strnew ="";
		// Each row is read as three ">"-separated fields: id, name and rate. A row with fewer
		// fields throws NoSuchElementException.
		array= db.getIngredientMedicineList("First", array_d);		
		ArrayList Temp=new ArrayList();
		// ItemIdList and ItemNameList grow in step, so one spinner position indexes both: names
		// feed the adapter and ids map a selection back to its ingredient.
		final ArrayList ItemIdList=new ArrayList();
		final ArrayList ItemNameList = new ArrayList();
		// With no rows the spinner gets no adapter and no listener, so the nutrient fields stay as
		// the layout defines them.
		if(array.size()>0)
		{
			for(int i=0;i<array.size();i++)
			{
				strnew=array.get(i);
				StringTokenizer stk= new StringTokenizer(strnew, ">");
				// Each pass reads id, name and rate, and rate is read only to move past it. A row
				// with more than three fields is read again from its fourth token as another id.
				while(stk.hasMoreElements())
				{
					String Id=stk.nextElement().toString();
					String Item_Name=stk.nextElement().toString();
					String rate=stk.nextElement().toString();
					ItemIdList.add(Id);
					ItemNameList.add(Item_Name);
				}
			}
		
			ArrayAdapter<String> aspinn=new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, ItemNameList){

					@Override
					public View getView(int position, View convertView,ViewGroup parent) {
						View v = super.getView(position, convertView, parent);
						if(v instanceof TextView){

							// At 1280x800, width 1280 >= 800 and height 800 > 500, so the closed
							// spinner uses 22 and the drop-down 24. At 480x800 the width test
							// fails and both use 16.
							if(width >= 800 && height > 500){
								((TextView) v).setTextSize(22);
							}
							else{
								((TextView) v).setTextSize(16);
							}
						}

						((TextView) v).setTypeface(Typeface.SERIF);//change Text Style

						return v;
					}

					public View getDropDownView(int position, View convertView, ViewGroup parent) {
						// Drop-down rows are drawn as white serif text on black, unlike the closed
						// spinner, which keeps its default colours.
						View v = super.getDropDownView(position, convertView, parent);
						if(v instanceof TextView)
						{
							if(width >= 800 && height > 500){
								((TextView) v).setTextSize(24);
							}
							else{
								((TextView) v).setTextSize(16);
							}
						}

						((TextView) v).setBackgroundColor(Color.parseColor("#000000"));
						((TextView) v).setTextColor(Color.parseColor("#ffffff"));

						((TextView) v).setTypeface(Typeface.SERIF);
						return v;

					};

			
			};
			aspinn.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_Ingredient.setAdapter(aspinn);
			
			// The spinner also reports its first selection once laid out, so the first
			// ingredient's values load without a tap.
			sp_Ingredient.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{

				@Override
				public void onItemSelected(AdapterView<?> parent, View v,
						int position, long id) 
				{
					
					// Maps the position back through the parallel id list; getNutrientValue reads
					// this field.
					selectedIngredientId= ItemIdList.get(position).toString();
					
					getNutrientValue();
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent)
				{
				}
			});
		}
	}

	public void getNutrientValue()
	{
		MyDataBaseHelper db= new MyDataBaseHelper(getApplicationContext());
		
		String str=db.geNutrientIdValue(selectedIngredientId);
		// An empty result means no stored values for this id, so all five fields show "0".
		if(str.length()==0)
		{
			edt_Protine.setText("0");
			edt_Fibre.setText("0");
			edt_Fat.setText("0");
			edt_Energy.setText("0");
			edt_Calcium.setText("0");
		}
		else
		{
			// Drops the first character, then reads "$"-separated tokens five per pass in the
			// order protein, fibre, fat, energy, calcium. Tokens 18, 4, 3, 2800 and 0.9 fill the
			// fields in that order. Fewer than five left throws NoSuchElementException, and a
			// further group of five overwrites the fields.
			String strnew=str.substring(1, str.length());
			
			StringTokenizer stk= new StringTokenizer(strnew, "$");
			while(stk.hasMoreElements())
			{
				String Protine,Fibre,Fat,Energy,Calcium;
				Protine=stk.nextElement().toString();
				Fibre=stk.nextElement().toString();
				Fat=stk.nextElement().toString();
				Energy=stk.nextElement().toString();
				Calcium=stk.nextElement().toString();
				
				edt_Protine.setText(Protine);
				edt_Fibre.setText(Fibre);
				edt_Fat.setText(Fat);
				edt_Energy.setText(Energy);
				edt_Calcium.setText(Calcium);
			}
		}
		// Runs after either branch and puts the cursor after the protein text.
		int len=edt_Protine.getText().toString().length();
		edt_Protine.setSelection(len);
	}
	
	public void submitNutrientValue()
	{
		btn_Submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String Protine,Fibre,Fat,Energy,Calcium;

				Protine=edt_Protine.getText().toString();
				Fibre=edt_Fibre.getText().toString();
				Fat=edt_Fat.getText().toString();
				Energy=edt_Energy.getText().toString();
				Calcium=edt_Calcium.getText().toString();
				
				// Only emptiness is checked; values are saved as typed, with no numeric parsing.
				if(Protine.length() != 0 && Fibre.length() != 0 && Fat.length() != 0 &&
						Energy.length() != 0 && Calcium.length() != 0)
				{
					// Rows are "index>value" with index 1 to 5 in the reading order, so protein 18
					// becomes "1>18".
					ArrayList<String> array =new ArrayList<String>();
					array.add("1>"+Protine);
					array.add("2>"+Fibre);
					array.add("3>"+Fat);
					array.add("4>"+Energy);
					array.add("5>"+Calcium);
					
					MyDataBaseHelper db= new MyDataBaseHelper(getApplicationContext());
					
					// Saves against selectedIngredientId, so the rows apply to whichever
					// ingredient the spinner last reported.
					if(db.updateNutrientValue(array,selectedIngredientId))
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
					else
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
				}
				else
				{
					if(isShown)
					{
						myDialog1.dismiss();
						// Exit key "Same" keeps the user here to fill the empty fields.
						alert(1,"Same");
					}
					else
					{
						alert(1,"Same");
					}
				}
				
			}
		});
	}
	
/**
 * Type 1 means missing input, 2 means saved and 3 means failed. Other values keep the layout's
 * default text. With exitKey "Grid", OK closes this screen and opens GridActivity.
 */
public void alert(int type_alert,final String exitKey)
	{
		// Each call builds a new Dialog and overwrites the field, so callers dismiss the earlier
		// one through myDialog1 before this runs.
		myDialog1 = new Dialog(this);
		myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog1.setContentView(R.layout.dialog_toast);
		ImageView toast_image=(ImageView)myDialog1.findViewById(R.id.toast_imageView1);
		TextView txt_alert_Msg=(TextView)myDialog1.findViewById(R.id.txt_custom_toast);
		
		switch (type_alert) 
		{
			case 1:
				toast_image.setImageResource(R.drawable.information);	
				txt_alert_Msg.setText("Enter All Nutrient Values.");
				break;
				
			case 2:
				toast_image.setImageResource(R.drawable.success);
				txt_alert_Msg.setText("Data Submitted Successfully.");
				break;
				
			case 3:
				toast_image.setImageResource(R.drawable.error);
				txt_alert_Msg.setText("Data Submition Failed.");
				break;
		}
		
		Button btn_CustomDialogOK=(Button)myDialog1.findViewById(R.id.btn_ok);
		btn_CustomDialogOK.setOnClickListener(new View.OnClickListener() 
		{
				
			@Override
			public void onClick(View v) 
			{
				myDialog1.cancel();
				if(exitKey.equals("Grid"))
				{
					Intent in=new Intent();
					in.setClass(getBaseContext(), GridActivity.class);
	            	// With FLAG_ACTIVITY_CLEAR_TOP, a GridActivity already in the task is brought
	            	// forward and the activities above it are closed, instead of a second copy
	            	// being stacked.
	            	in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            	finish();
	            	startActivity(in);
				}
			}
		});
		isShown= true;
		// Back presses and outside taps cannot close it, so OK is the only way out.
		myDialog1.setCancelable(false);
		myDialog1.show();	
	}
	
}
