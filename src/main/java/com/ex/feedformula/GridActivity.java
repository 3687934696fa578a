/*
 * Home menu that shows the five feature labels from FARMER_GRID_ICON in a grid and opens the
 * matching screen when one is tapped. A help icon copies a bundled PDF into private storage and
 * opens it in an external viewer. Pressing Back leaves through ChooseBusiness, passing an
 * "AppClose" extra.
 */
package com.ex.feedformula;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.ex.poultrycalc.ChooseBusiness;
import com.ex.poultrycalc.GenericFileProvider;
import com.ex.poultrycalc.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GridActivity extends Activity {
	
	//Preference file name
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	ImageView Img_Help;
	//Grid Icon Name
	static final String[] FARMER_GRID_ICON = new String[] { "Item Create",
		"Item Rate",  "Nutrient Set","Min-Max Nutrient", "Formula"
	};
	Dialog myDialog1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid);
		Img_Help = (ImageView) findViewById(R.id.img_help);
		helpQuickReference();
		 
		/* getting reference to GridView */ 
		GridView gridview = (GridView) findViewById(R.id.gridView1);
		/* creating an ImageAdapter to generate the grid of icons */
		ImageAdapter ia = new ImageAdapter(this, FARMER_GRID_ICON);
		/* assigning image adapter to the GridView */
		gridview.setAdapter(ia); 
		
		/* adding onItemClickListener to navigate to other screens */
		gridview.setOnItemClickListener(new OnItemClickListener() { 
		@Override
			public void onItemClick(AdapterView<?> parent, View v,
				int position, long id) {
			
			Intent intent = null;
			// Positions 0 to 4 open item creation, ingredient rate, nutrient value, nutrient
			// min-max and formula, in that order.
			if(position==0)
				intent = new Intent(v.getContext(), Creation_Item.class); 
			if(position==1)
			    intent = new Intent(v.getContext(), Set_IngredientRate.class);	
			if(position==2)
				intent = new Intent(v.getContext(), Set_NutrientValue.class);
			if(position==3)
				intent = new Intent(v.getContext(), Set_NutrientMinMax.class);
			if(position==4)
				intent = new Intent(v.getContext(), Creation_Formula1.class);
			startActivity(intent);
			} 
		});
 
		
	}
	 
	public void helpQuickReference() {
		Img_Help.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				readPdf();

			}
		});
	}

	/**
	 * Copies in 1024-byte chunks until end of stream; the caller must close both streams.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/**
	 * Same steps as the help view on the item screen, but for FeedmillGrid.pdf. Any failure,
	 * including having no PDF viewer, ends in the toast.
	 */
	private void readPdf(){
		try {
			/* get input stream for PDF from assets folder */
			AssetManager assetManager = getAssets();
			File outFile = new File(getFilesDir(), "FeedmillGrid.pdf");
			InputStream in = assetManager.open("FeedmillGrid.pdf");
			/* get output stream to write PDF file */
			OutputStream out = openFileOutput(outFile.getName(),MODE_PRIVATE);
			/* this is the method to write PDF file */
			copyFile(in, out);
			in.close();
			out.flush();
			out.close();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(GenericFileProvider.getUri(getApplicationContext(), new File(getFilesDir(), "FeedmillGrid.pdf")), "application/pdf");
			// Grants the viewer read access to the provider URI, since the file itself is in
			// private storage.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(intent);
		} catch (Exception ex) {
			Toast.makeText(getApplicationContext(),
					"Pdf Not Supporting To This Device.", Toast.LENGTH_SHORT)
			.show();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

// Back Button Event
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Goes to ChooseBusiness with the extra "AppClose" set to "Close" and CLEAR_TOP, which
		// removes activities above an existing ChooseBusiness instance.
		Intent chooseBusiness = new Intent(this, ChooseBusiness.class);
		Bundle b = new Bundle(); 
    	b.putString("AppClose", "Close");
    	chooseBusiness.putExtras(b); 
    	chooseBusiness.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// finish() ends this grid before ChooseBusiness starts.
		finish();
		startActivity(chooseBusiness);
	}

}
