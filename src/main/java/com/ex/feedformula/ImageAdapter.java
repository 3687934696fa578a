/*
 * Builds grid cells for an array of menu labels: each cell is inflated from the gridlable layout,
 * shows its label as text and gets an icon picked by comparing the label against five fixed
 * strings.
 */
package com.ex.feedformula;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ex.poultrycalc.R;

public class ImageAdapter extends BaseAdapter{
	
	private Context context;
	/**
	 * One label per cell; its length sets the cell count, and getView indexes it by position.
	 */
	private final String[] iconText;
	 
	  public ImageAdapter(Context context, String[] values) { 	 
	    this.context = context; 
	    this.iconText = values;
	  }
	 
	  @Override 
	  public View getView(int position, View convertView, ViewGroup parent) { 			  
	    LayoutInflater inflater = (LayoutInflater) context 
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE); 	 
	    View rowView = new View(context); 
	    // Passing false lets parent supply layout params without attaching the row to it.
	    rowView = inflater.inflate(R.layout.gridlable, parent, false); 
	    
	    TextView title = (TextView) rowView.findViewById(R.id.grid_item_label);
	    title.setText(iconText[position]);

	    ImageView iconView = (ImageView) rowView.findViewById(R.id.grid_item_image);
	    // Matching is exact and case-sensitive, so "Formula" gets formula1 but "formula" takes the
	    // final else branch.
	    if(iconText[position].equals("Nutrient Set"))
	        iconView.setImageResource(R.drawable.pie_chart);
	    else if(iconText[position].equals("Item Create"))
	        iconView.setImageResource(R.drawable.fmms);
	    else if(iconText[position].equals("Min-Max Nutrient"))
	    iconView.setImageResource(R.drawable.minmax);
	    else if(iconText[position].equals("Formula"))
	        iconView.setImageResource(R.drawable.formula1);
	    else if(iconText[position].equals("Item Rate"))
	        iconView.setImageResource(R.drawable.accounting);
	    else
	    	// Labels without a known icon fall back to the recycled view
	    	return convertView;

	    return rowView; 
	  } 
	 
	  @Override 
	  public int getCount() { 
	    return iconText.length; 
	  } 
	 
	  @Override 
	  public Object getItem(int position) { 
	    // Every position yields a null item and id 0.
	    return null; 
	  } 
	 
	  @Override 
	  public long getItemId(int position) { 
	    return 0; 
	  } 
	}
