/*
 * Lets the user view and edit a minimum and a maximum for each of five nutrients (protein, fibre,
 * fat, energy, calcium), stored through MyDataBaseHelper. On start the activity binds its views
 * and fills the ten fields from one delimited string read from the database. It then installs the
 * submit handler. Submitting checks that no field is empty, writes five "index>min>max" rows, and
 * reports the outcome in a modal dialog whose OK button can return to GridActivity. A help icon
 * copies a bundled PDF into private storage and hands it to a viewer app, while myDialog1 and
 * isShown let each new alert dismiss the previous one.
 */
package com.ex.feedformula;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public class Set_NutrientMinMax extends Activity {
	ImageView Img_Help;
	Button btn_Submit;
	EditText  edt_MinProtine,edt_MinFibre,edt_MinFat,edt_MinEnergy,edt_MinCalcium,
	          edt_MaxProtine,edt_MaxFibre,edt_MaxFat,edt_MaxEnergy,edt_MaxCalcium;
	
	/**
	 * Most recent dialog built by alert; each alert call replaces it, so the submit handler
	 * dismisses the old one through this field before opening another.
	 */
	Dialog myDialog1;
	/**
	 * Becomes true after the first alert and is never cleared, so every later submit dismisses
	 * myDialog1 before showing a new alert.
	 */
	private boolean isShown= false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nutrient_min_max);
		Img_Help =(ImageView)findViewById(R.id.imgView_Help);
		helpQuickReference();
		btn_Submit=(Button)findViewById(R.id.btn_Submit);
		edt_MinProtine=(EditText)findViewById(R.id.edt_nutrientset_MinProtine);
		edt_MinFibre=(EditText)findViewById(R.id.edt_nutrientset_MinFibre);
		edt_MinFat=(EditText)findViewById(R.id.edt_nutrientset_MinFat);
		edt_MinEnergy=(EditText)findViewById(R.id.edt_nutrientset_MinEnergy);
		edt_MinCalcium=(EditText)findViewById(R.id.edt_nutrientset_MinCalcium);
		edt_MaxProtine=(EditText)findViewById(R.id.edt_nutrientset_MaxProtine);
		edt_MaxFibre=(EditText)findViewById(R.id.edt_nutrientset_MaxFibre);
		edt_MaxFat=(EditText)findViewById(R.id.edt_nutrientset_MaxFat);
		edt_MaxEnergy=(EditText)findViewById(R.id.edt_nutrientset_MaxEnergy);
		edt_MaxCalcium=(EditText)findViewById(R.id.edt_nutrientset_MaxCalcium);
		
		getNutrientValue();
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
	 * Copies in 1024-byte chunks until read returns -1, writing only the count read so a short
	 * last chunk adds no padding: a 2500-byte asset is written as 1024, 1024 and 452 bytes.
	 * Neither stream is closed here; readPdf closes them.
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
        final File file = new File(getFilesDir(),"NutrientMinMaxSet.pdf");
        InputStream in = null;
        OutputStream out = null;
        try {
        	in = assetManager.open("NutrientMinMaxSet.pdf");
            // MODE_PRIVATE truncates any earlier copy, so every tap rewrites the file from the
            // asset.
            out = openFileOutput(file.getName(), Context.MODE_PRIVATE);
            copyFile(in, out);
            in.close();
            // write the output file
            out.flush();
            out.close();
            Intent in1=new Intent(Intent.ACTION_VIEW);
            // A viewer app cannot read this app's private files directly, so the file is exposed
            // as a content URI from GenericFileProvider, and the read-permission flag grants
            // access for this intent only.
            in1.setDataAndType(
        			GenericFileProvider.getUri(getApplicationContext(), new File(getFilesDir(), "NutrientMinMaxSet.pdf")), "application/pdf"); 
        	in1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        	startActivity(in1);
        	} 
        catch (Exception e) 
        {
        	 // Any exception lands here, including a missing asset, an I/O error, or no installed
        	 // app that can handle a PDF view intent.
        	 Toast.makeText(getApplicationContext(),
				"Pdf Not Supporting To This Device."	
					, Toast.LENGTH_SHORT).show();
        }
	}
	
	public void getNutrientValue()
	{
		MyDataBaseHelper db= new MyDataBaseHelper(getApplicationContext());
		
		String str=db.geNutrientMinMaxValue();
		// Drops the first character before tokenizing; an empty string makes substring throw
		// StringIndexOutOfBoundsException.
		String strnew=str.substring(1, str.length());
		
		// StringTokenizer skips empty tokens, so doubled "$" separators do not shift fields. Each
		// pass takes five tokens in the order protein, fibre, fat, energy, calcium; fewer than
		// five left throws NoSuchElementException, and a further group of five overwrites the
		// fields.
		StringTokenizer stk= new StringTokenizer(strnew, "$");
		while(stk.hasMoreElements())
		{
			String Protine,Fibre,Fat,Energy,Calcium;
			Protine=stk.nextElement().toString();
			Fibre=stk.nextElement().toString();
			Fat=stk.nextElement().toString();
			Energy=stk.nextElement().toString();
			Calcium=stk.nextElement().toString();
			
			// Each token holds min and max joined by ">": "18>22" gives min "18" and max "22". A
			// token without a second part has no index 1 and throws
			// ArrayIndexOutOfBoundsException.
			String Protine_Temp[]=Protine.split(">");
			String Protine_Min= Protine_Temp[0];
			String Protine_Max=Protine_Temp[1];
			
			String Fibre_Temp[]=Fibre.split(">");
			String Fibre_Min= Fibre_Temp[0];
			String Fibre_Max=Fibre_Temp[1];
			
			String Fat_Temp[]=Fat.split(">");
			String Fat_Min= Fat_Temp[0];
			String Fat_Max=Fat_Temp[1];
			
			String Energy_Temp[]=Energy.split(">");
			String Energy_Min= Energy_Temp[0];
			String Energy_Max=Energy_Temp[1];
			
			String Calcium_Temp[]=Calcium.split(">");
			String Calcium_Min= Calcium_Temp[0];
			String Calcium_Max=Calcium_Temp[1];
			
			edt_MinProtine.setText(Protine_Min);
			edt_MaxProtine.setText(Protine_Max);
			edt_MinFibre.setText(Fibre_Min);
			edt_MaxFibre.setText(Fibre_Max);
			edt_MinFat.setText(Fat_Min);
			edt_MaxFat.setText(Fat_Max);
			edt_MinEnergy.setText(Energy_Min);
			edt_MaxEnergy.setText(Energy_Max);
			edt_MinCalcium.setText(Calcium_Min);
			edt_MaxCalcium.setText(Calcium_Max);
							
			int len=edt_MinProtine.getText().toString().length();
			edt_MinProtine.setSelection(len);
		}
	}
	
	public void submitNutrientValue()
	{
		btn_Submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String Protine,Fibre,Fat,Energy,Calcium,Protine2,Fibre2,Fat2,Energy2,Calcium2;

				Protine=edt_MinProtine.getText().toString();
				Fibre=edt_MinFibre.getText().toString();
				Fat=edt_MinFat.getText().toString();
				Energy=edt_MinEnergy.getText().toString();
				Calcium=edt_MinCalcium.getText().toString();
				
				Protine2=edt_MaxProtine.getText().toString();
				Fibre2=edt_MaxFibre.getText().toString();
				Fat2=edt_MaxFat.getText().toString();
				Energy2=edt_MaxEnergy.getText().toString();
				Calcium2=edt_MaxCalcium.getText().toString();
				
				// Only emptiness is checked; values are saved as typed, with no numeric parsing
				// and no min-to-max comparison.
				if(Protine.length() != 0 && Fibre.length() != 0 && Fat.length() != 0 &&
						Energy.length() != 0 && Calcium.length() != 0 && Protine2.length() != 0 
						&& Fibre2.length() != 0 && Fat2.length() != 0 &&
						Energy2.length() != 0 && Calcium2.length() != 0)
				{
					// Each row is "index>min>max" with index 1 to 5 in the same nutrient order
					// used when reading, so protein min 18 and max 22 give "1>18>22".
					ArrayList<String> array =new ArrayList<String>();
					array.add("1>"+Protine+">"+Protine2);
					array.add("2>"+Fibre+">"+Fibre2);
					array.add("3>"+Fat+">"+Fat2);
					array.add("4>"+Energy+">"+Energy2);
					array.add("5>"+Calcium+">"+Calcium2);
					
					MyDataBaseHelper db= new MyDataBaseHelper(getApplicationContext());
					
					// Type 2 on success and 3 on failure; both pass "Grid", so OK leaves this
					// screen either way.
					if(db.updateNutrientMinMaxValue(array))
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
 * Type 1 means missing input, 2 means saved and 3 means failed. Any other type leaves the layout's
 * default text. With exitKey "Grid", OK leaves for GridActivity; any other value only closes the
 * dialog.
 */
public void alert(int type_alert,final String exitKey)
	{
		// Each call builds a new Dialog and overwrites the field, so the earlier dialog can only
		// be dismissed through myDialog1 before this runs.
		myDialog1 = new Dialog(this);
		myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog1.setContentView(R.layout.dialog_toast);
		ImageView toast_image=(ImageView)myDialog1.findViewById(R.id.toast_imageView1);
		TextView txt_alert_Msg=(TextView)myDialog1.findViewById(R.id.txt_custom_toast);
		
		switch (type_alert) 
		{
			case 1:
				toast_image.setImageResource(R.drawable.information);	
				txt_alert_Msg.setText("Enter All Nutrient Min Max Values.");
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
