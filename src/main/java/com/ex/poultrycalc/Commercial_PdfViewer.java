/*
 * Lists PDF files kept under the Broiler, Layer and Feedmill folders of external storage and shows
 * each name as an underlined blue link. onCreate records the display size and then builds the
 * list. Tapping a name maps its two-letter prefix back to a folder and hands the file to an
 * outside PDF viewer through the file provider. When none of the three folders holds a file, only
 * a toast appears.
 */
package com.ex.poultrycalc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Commercial_PdfViewer extends Activity {

	/**
	 * Screen size in pixels, read once in onCreate.
	 */
	int width,height;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdf_viewer);
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		width = display.getWidth ();
		height = display.getHeight ();

		pdfList();
	}

	/**
	 * Collects bare file names, not paths, from the three folders in that order, skipping
	 * subfolders and folders that do not exist, then adds one table row per name to ll_Pdf_AllPdf.
	 * Because only names are kept, the click handler has to rebuild each path.
	 */
	public void pdfList() {
		File SDCardRoot = Environment.getExternalStorageDirectory();
		File directory = new File(SDCardRoot, "/CalculatorPDF/Broiler");
		List<String> items = new ArrayList<String>();

		if (directory.exists()) {

			for (File file : directory.listFiles()) {
				if (file.isFile())
					items.add(file.getName());

			}
		}
		
		File directory1 = new File(SDCardRoot, "/CalculatorPDF/Layer");
		if (directory1.exists()) {

			for (File file1 : directory1.listFiles()) {
				if (file1.isFile())
					items.add(file1.getName());

			}
		}

		File directory2 = new File(SDCardRoot, "/CalculatorPDF/Feedmill");
		if (directory2.exists()) {
			for (File file2 : directory2.listFiles()) {
				if (file2.isFile())
					items.add(file2.getName());

			}
		}
		if(items.size()>0) {
			LinearLayout l_lout = (LinearLayout) findViewById(R.id.ll_Pdf_AllPdf);
			TextView txt_fontsize = (TextView) findViewById(R.id.txt_Pdf_fontsize);

			// The text of the font-size view sets the label size: "l" gives 20, "n" or "s" gives
			// 16, and any other value keeps the default size.
			String font_Name =txt_fontsize.getText().toString();

			TableRow tr = new TableRow(getApplicationContext());
			TextView t_view= new TextView(getApplicationContext());


			for (int i = 0; i < items.size(); i++) {

				final String pdfName = items.get(i);

				tr = new TableRow(this);
				t_view = new TextView(this);

				t_view.setTextColor(Color.parseColor("#0000ff"));
				t_view.setPadding(0, 10, 0, 10);
				t_view.setText(pdfName);
				String text;
				text = t_view.getText().toString();
				SpannableString spannableString = new SpannableString(text);
				UnderlineSpan underlineSpan = new UnderlineSpan();
				// Underlines the whole name, from index 0 to its length, so it reads as a link.
				spannableString.setSpan(underlineSpan, 0, text.length(), 0);
				t_view.setText(spannableString);

				if(font_Name.equals("l")){
					t_view.setTextSize(20);
				}else if(font_Name.equals("n") || font_Name.equals("s")){
					t_view.setTextSize(16);
				}



				tr.addView(t_view);
				l_lout.addView(tr);

				t_view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						try {
							String modName = "";
							// For example, "BR_Report.pdf" yields "BR" and so the Broiler folder,
							// while an unknown prefix leaves modName empty and the path points
							// directly under CalculatorPDF; a name shorter than two characters
							// throws here and ends in the toast below.
							String pdf_subStr = pdfName.substring(0, 2);

							// the file name prefix tells which module folder holds the pdf
							if (pdf_subStr.equalsIgnoreCase("BR")) {
								modName = "Broiler";
							} else if (pdf_subStr.equalsIgnoreCase("LY")) {
								modName = "Layer";
							} else if (pdf_subStr.equalsIgnoreCase("FM")) {
								modName = "Feedmill";
							}

							String path = Environment.getExternalStorageDirectory() + "/CalculatorPDF/" + modName + "/" + pdfName;
							Uri uri = GenericFileProvider.getUri(getApplicationContext(), new File(path));

							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(uri, "application/pdf");
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							// Gives the receiving viewer read access to the content URI; without
							// it the other app cannot open the file.
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							startActivity(intent);
						}catch (Exception e){
							Toast.makeText(getApplicationContext(),"Pdf Not Supporting To This Device.",Toast.LENGTH_SHORT).show();
						}
					}
				});

			}
		}else{

			Toast.makeText(getApplicationContext(),"Pdf Not Availavle",Toast.LENGTH_SHORT).show();
		}
	}
}
