/*
 * Shows a user report as two side-by-side tables and can export the same records to an Excel file.
 * onCreate reads the report type and an input value from the launching intent, sets the heading
 * and background, and calls showUserReport, which gets a delimited string from
 * MyDataBaseHelperReport, splits it into seven-field records and builds one row per record.
 * Tapping the image or a mobile number opens giveDialAlert, which either places a call through
 * dialNumber or runs exportToExcel. exportToExcel fetches the same string again, writes an .xls
 * file, opens it in a viewer and then calls showUserReport to rebuild the screen. The tables, the
 * heading text and the two intent values are fields shared by all of these methods.
 */
package com.ex.poultrycalc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;

public class Report_PartCII extends Activity {
	int width, height;

	/**
	 * Filled only by exportToExcel to build the file name; pMonth keeps Calendar's 0-based month,
	 * so March is stored as 2.
	 */
	private int pYear;

	private int pMonth;

	private int pDay;

	ScrollView sv;

	ImageView img;

	/**
	 * Static, so it is read once when the class loads; every export path is resolved under this
	 * directory.
	 */
	static File rootDir = Environment.getExternalStorageDirectory();

	String url, key = "", reportHeading = "", userOrFeedbackReport,
			whichExport = "Page1";
	Dialog myDialog;

	LinearLayout ll_ReportBackground;

	TextView txt_ReportHeading;

	/**
	 * The frozen table holds only the Sr.No. column and the scrollable table holds the other
	 * seven, so row i of one must always match row i of the other.
	 */
	TableLayout tl_FreezeLayout, tl_ScrollableLayout;

	TableRow tr_TapContact;

	/**
	 * Value from the "Input" extra; it is passed to the report query and also appears in the State
	 * and Day headings.
	 */
	String input;

	/**
	 * The "Which" extra picks the heading, the background colour and, through reportHeading, the
	 * cell drawables used later; a value outside the six handled ones sets nothing and builds no
	 * table.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_country);

		ll_ReportBackground = (LinearLayout) findViewById(R.id.ll_dashScreen1);

		img = (ImageView) findViewById(R.id.img);

		tl_FreezeLayout = (TableLayout) findViewById(R.id.tl_Page1_freeze);
		tl_ScrollableLayout = (TableLayout) findViewById(R.id.tl_Page1_Scrollable);
		tr_TapContact = (TableRow) findViewById(R.id.tr_TapContact);
		txt_ReportHeading = (TextView) findViewById(R.id.txt_ReportHeading);

		// The image is the export trigger; the empty number and name are ignored because the
		// "Export" key takes the other branch of giveDialAlert.
		img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				giveDialAlert("", "", "Export");
			}
		});

		// get all intent values from previous activity
		Bundle b = getIntent().getExtras();
		// The intent must carry extras with a "Which" string; if it is missing, reportHeading is
		// null and the equals call below throws outside any try.
		input = b.getString("Input");
		reportHeading = b.getString("Which");

		// Country, State and Month share one blue; Version, Time and Day each get their own
		// colour, matching the drawable choice made per cell in showUserReport.
		if (reportHeading.equals("Country")) {
			txt_ReportHeading.setText("Countrywise Users");
			showUserReport();
			ll_ReportBackground.setBackgroundColor(Color
					.parseColor("#49B4FA"));
		} else if (reportHeading.equals("State")) {

			// For State the input is shown in the heading, e.g. input "Goa" gives "India(Goa)
			// Users".
			txt_ReportHeading.setText("India(" + input + ") Users");
			showUserReport();
			ll_ReportBackground.setBackgroundColor(Color
					.parseColor("#49B4FA"));
		} else if (reportHeading.equals("Month")) {

			txt_ReportHeading.setText("Monthwise Users");
			showUserReport();
			ll_ReportBackground.setBackgroundColor(Color
					.parseColor("#49B4FA"));
		} else if (reportHeading.equals("Version")) {

			txt_ReportHeading.setText("Versionwise Users");
			showUserReport();
			ll_ReportBackground.setBackgroundColor(Color.parseColor("#FDC801"));
		} else if (reportHeading.equals("Time")) {

			txt_ReportHeading.setText("TimeSlotwise Users");
			showUserReport();
			ll_ReportBackground.setBackgroundColor(Color.parseColor("#FC830B"));
		} else if (reportHeading.equals("Day")) {
			if (input.equals("-")) {// that means old users are selected
				txt_ReportHeading.setText("Old Users");
			} else {
				txt_ReportHeading.setText(input + " Users");
			}
			showUserReport();
			ll_ReportBackground.setBackgroundColor(Color.RED);
		}
	}

	/**
	 * Rebuilds both tables from the report string. The helper gives "" when no user matches, which
	 * builds no rows; it never answers the "Exception" or "Empty" markers checked below. Any
	 * exception, a malformed record included, ends the build with its message in a toast and keeps
	 * the rows added so far.
	 */
	public void showUserReport() {
		// Everything below runs in one try, so a failure anywhere leaves the tables as they were
		// when it struck.
		try {

			String userReport;
			// Font size comes from the text of a hidden-style TextView in the layout rather than
			// from a setting object.
			String fontSize = ((TextView) findViewById(R.id.txt_fontSize))
					.getText().toString();

			String whereClause;

			// The where clause is always empty here, so only input and reportHeading narrow the
			// query.
			MyDataBaseHelperReport userHelper = new MyDataBaseHelperReport(
					getApplicationContext());
			whereClause = "";

			userReport = userHelper.getUserReport(input, reportHeading,
					whereClause);

			if (userReport.equals("Exception")) {
				Toast.makeText(getApplicationContext(),
						"Please Contact Administrator", Toast.LENGTH_SHORT)
						.show();
			}

			else if (userReport.equals("Empty")) {
				tr_TapContact.setVisibility(View.GONE);
				tl_FreezeLayout.removeAllViews();
				tl_ScrollableLayout.removeAllViews();  
			} else {

				// Both tables are cleared first so that calling this again, as exportToExcel does,
				// replaces rows instead of appending duplicates.
				tl_FreezeLayout.removeAllViews();
				tl_ScrollableLayout.removeAllViews();
				tr_TapContact.setVisibility(View.VISIBLE);
				// Seven parallel lists, one per field; index k in each list belongs to the same
				// record.
				List<String> Mobile = new ArrayList<String>();
				List<String> _SD = new ArrayList<String>();
				List<String> date = new ArrayList<String>();
				List<String> versionArr = new ArrayList<String>();
				List<String> _UdateDate = new ArrayList<String>();
				List<String> name = new ArrayList<String>();
				List<String> ratingArr = new ArrayList<String>();

				// Records are separated by '>' and fields by '}'. StringTokenizer drops empty
				// tokens, so an empty field between two '}' shifts the later fields of that record
				// one place.
				StringTokenizer st = new StringTokenizer(userReport, ">");
				String reportFetch;
				String token;

				while (st.hasMoreElements()) {

					token = st.nextElement().toString();

					StringTokenizer stReport = new StringTokenizer(token, "}");
					// Each pass takes exactly seven tokens in order: mobile, state/district, date,
					// version, update date, name, rating. A segment with fourteen tokens yields
					// two records.
					while (stReport.hasMoreElements()) {

						reportFetch = stReport.nextElement().toString(); // Mobile No

						_SD.add(stReport.nextElement().toString());

						date.add(stReport.nextElement().toString());

						versionArr.add(stReport.nextElement().toString());

						_UdateDate.add(stReport.nextElement().toString());

						// Only the name is trimmed; the other fields keep any surrounding spaces.
						name.add(stReport.nextElement().toString().trim());

						ratingArr.add(stReport.nextElement().toString());

						// The mobile is added last, after the other six reads succeed, so a short
						// record that throws part-way leaves the lists of unequal length but the
						// exception ends the build anyway.
						Mobile.add(reportFetch);

					}

				}

				// add heading
				for (int k = 0; k < name.size(); k++) {
					// The heading row is added only together with the first record, so an empty
					// report shows no headings at all.
					if (k == 0) {// add headings

						TableRow tr_Freeze = new TableRow(
								getApplicationContext());
						TableRow tr_Scrollable = new TableRow(
								getApplicationContext());

						TextView txt_HeadingSRNO = new TextView(
								getApplicationContext());
						txt_HeadingSRNO.setTextColor(Color
								.parseColor("#FC830B"));
						txt_HeadingSRNO.setPadding(2, 2, 2, 2);
						txt_HeadingSRNO.setText("Sr.No.");
						txt_HeadingSRNO.setGravity(Gravity.CENTER);
						txt_HeadingSRNO.setTextAppearance(
								getApplicationContext(), R.style.bold);

						TextView txt_HeadingName = new TextView(
								getApplicationContext());

						txt_HeadingName.setTextColor(Color
								.parseColor("#FC830B"));
						txt_HeadingName.setPadding(2, 2, 2, 2);
						txt_HeadingName.setText("Name");
						txt_HeadingName.setGravity(Gravity.CENTER);
						txt_HeadingName.setTextAppearance(
								getApplicationContext(), R.style.bold);

						TextView txt_HeadingMobileNo = new TextView(
								getApplicationContext());
						txt_HeadingMobileNo.setTextColor(Color
								.parseColor("#FC830B"));
						txt_HeadingMobileNo.setPadding(2, 2, 2, 2);
						txt_HeadingMobileNo.setText("Mobile No.");
						txt_HeadingMobileNo.setGravity(Gravity.CENTER);
						txt_HeadingMobileNo.setTextAppearance(
								getApplicationContext(), R.style.bold);

						TextView txt_HeadingMobileSD = new TextView(
								getApplicationContext());
						txt_HeadingMobileSD.setTextColor(Color
								.parseColor("#FC830B"));
						txt_HeadingMobileSD.setPadding(2, 2, 2, 2);
						// The fourth column is labelled "District" for the State report, whose
						// rows are already inside one state, and "State(Dist)" for every other
						// type.
						if (reportHeading.equals("State"))
							txt_HeadingMobileSD.setText("District");
						else
							txt_HeadingMobileSD.setText("State(Dist)");
						txt_HeadingMobileSD.setGravity(Gravity.CENTER);
						txt_HeadingMobileSD.setTextAppearance(
								getApplicationContext(), R.style.bold);

						TextView txt_HeadingDate = new TextView(
								getApplicationContext());
						txt_HeadingDate.setTextColor(Color
								.parseColor("#FC830B"));
						txt_HeadingDate.setPadding(2, 2, 2, 2);
						txt_HeadingDate.setText("Date(Time)");
						txt_HeadingDate.setGravity(Gravity.CENTER);
						txt_HeadingDate.setTextAppearance(
								getApplicationContext(), R.style.bold);

						TextView txt_HeadingVersion = new TextView(
								getApplicationContext());
						txt_HeadingVersion.setTextColor(Color
								.parseColor("#FC830B"));
						txt_HeadingVersion.setPadding(2, 2, 2, 2);
						txt_HeadingVersion.setText("Version");
						txt_HeadingVersion.setGravity(Gravity.CENTER);
						txt_HeadingVersion.setTextAppearance(
								getApplicationContext(), R.style.bold);

						TextView txt_HeadingDateOfUpdate = new TextView(
								getApplicationContext());
						txt_HeadingDateOfUpdate.setTextColor(Color
								.parseColor("#FC830B"));
						txt_HeadingDateOfUpdate.setPadding(2, 2, 2, 2);
						txt_HeadingDateOfUpdate.setText("Update Date(Time)");
						txt_HeadingDateOfUpdate.setGravity(Gravity.CENTER);
						txt_HeadingDateOfUpdate.setTextAppearance(
								getApplicationContext(), R.style.bold);

						TextView txt_HeadingRating = new TextView(
								getApplicationContext());
						txt_HeadingRating.setTextColor(Color
								.parseColor("#FC830B"));
						txt_HeadingRating.setPadding(2, 2, 2, 2);
						txt_HeadingRating.setText("Rating");
						txt_HeadingRating.setGravity(Gravity.CENTER);
						txt_HeadingRating.setTextAppearance(
								getApplicationContext(), R.style.bold);

						// Heading cells take the same drawable per report type as the record cells
						// below: bg_dash1 for Country, State and Month, bg_dash3 for Version,
						// bg_dash4 for Time, bg_dash5 for Day.
						if (reportHeading.equals("Country")
								|| reportHeading.equals("State")
								|| reportHeading.equals("Month")) {
							txt_HeadingSRNO.setBackgroundResource(R.drawable.bg_dash1);
							txt_HeadingMobileNo.setBackgroundResource(R.drawable.bg_dash1);
							txt_HeadingDateOfUpdate.setBackgroundResource(R.drawable.bg_dash1);
							txt_HeadingVersion.setBackgroundResource(R.drawable.bg_dash1);
							txt_HeadingDate.setBackgroundResource(R.drawable.bg_dash1);
							txt_HeadingMobileSD.setBackgroundResource(R.drawable.bg_dash1);
							txt_HeadingName.setBackgroundResource(R.drawable.bg_dash1);
							txt_HeadingRating.setBackgroundResource(R.drawable.bg_dash1);

						} else if (reportHeading.equals("Version")) {
							txt_HeadingSRNO.setBackgroundResource(R.drawable.bg_dash3);
							txt_HeadingMobileNo.setBackgroundResource(R.drawable.bg_dash3);
							txt_HeadingDateOfUpdate.setBackgroundResource(R.drawable.bg_dash3);
							txt_HeadingVersion.setBackgroundResource(R.drawable.bg_dash3);
							txt_HeadingDate.setBackgroundResource(R.drawable.bg_dash3);
							txt_HeadingMobileSD.setBackgroundResource(R.drawable.bg_dash3);
							txt_HeadingName.setBackgroundResource(R.drawable.bg_dash3);
							txt_HeadingRating.setBackgroundResource(R.drawable.bg_dash3);

						} else if (reportHeading.equals("Time")) {
							txt_HeadingSRNO.setBackgroundResource(R.drawable.bg_dash4);
							txt_HeadingMobileNo.setBackgroundResource(R.drawable.bg_dash4);
							txt_HeadingDateOfUpdate.setBackgroundResource(R.drawable.bg_dash4);
							txt_HeadingVersion.setBackgroundResource(R.drawable.bg_dash4);
							txt_HeadingDate.setBackgroundResource(R.drawable.bg_dash4);
							txt_HeadingMobileSD.setBackgroundResource(R.drawable.bg_dash4);
							txt_HeadingName.setBackgroundResource(R.drawable.bg_dash4);
							txt_HeadingRating.setBackgroundResource(R.drawable.bg_dash4);
						} else if (reportHeading.equals("Day")) {
							txt_HeadingSRNO.setBackgroundResource(R.drawable.bg_dash5);
							txt_HeadingMobileNo.setBackgroundResource(R.drawable.bg_dash5);
							txt_HeadingDateOfUpdate.setBackgroundResource(R.drawable.bg_dash5);
							txt_HeadingVersion.setBackgroundResource(R.drawable.bg_dash5);
							txt_HeadingDate.setBackgroundResource(R.drawable.bg_dash5);
							txt_HeadingMobileSD.setBackgroundResource(R.drawable.bg_dash5);
							txt_HeadingName.setBackgroundResource(R.drawable.bg_dash5);
							txt_HeadingRating.setBackgroundResource(R.drawable.bg_dash5);
						}

						// "l" -> large, "n" -> normal, "s" -> small
						if (fontSize.equals("l")) {

							txt_HeadingSRNO.setTextSize(16);
							txt_HeadingMobileNo.setTextSize(16);
							txt_HeadingMobileSD.setTextSize(16);
							txt_HeadingDate.setTextSize(16);
							txt_HeadingVersion.setTextSize(16);
							txt_HeadingDateOfUpdate.setTextSize(16);
							txt_HeadingName.setTextSize(16);
							txt_HeadingRating.setTextSize(16);

						} else if (fontSize.equals("n")
								|| fontSize.equals("s")) {
							// "n" and "s" share size 12; any other value leaves the platform
							// default size on the TextViews.
							txt_HeadingSRNO.setTextSize(12);
							txt_HeadingMobileNo.setTextSize(12);
							txt_HeadingMobileSD.setTextSize(12);
							txt_HeadingDate.setTextSize(12);
							txt_HeadingVersion.setTextSize(12);
							txt_HeadingDateOfUpdate.setTextSize(12);
							txt_HeadingName.setTextSize(12);
							txt_HeadingRating.setTextSize(12);
						}
						// Sr.No. goes to the frozen table and the seven other headings to the
						// scrollable one, in the same order the record cells are added.
						tr_Freeze.addView(txt_HeadingSRNO);

						// add other headings into scrollable table
						tr_Scrollable.addView(txt_HeadingName);
						tr_Scrollable.addView(txt_HeadingMobileNo);
						tr_Scrollable.addView(txt_HeadingMobileSD);
						tr_Scrollable.addView(txt_HeadingDate);
						tr_Scrollable.addView(txt_HeadingVersion);
						tr_Scrollable.addView(txt_HeadingDateOfUpdate);
						tr_Scrollable.addView(txt_HeadingRating);

						tl_FreezeLayout.addView(tr_Freeze);
						tl_ScrollableLayout.addView(tr_Scrollable);
					}

					// add records

					TableRow tr_FreezeLayout = new TableRow(
							getApplicationContext());

					TableRow tr_ScrollableLayout = new TableRow(
							getApplicationContext());

					// The loop runs over name.size(); all seven lists hold the same count after a
					// complete parse, so every get(k) is in range.
					String mobileNo = Mobile.get(k).toString();

					String sdStr = _SD.get(k).toString();

					String _Date = date.get(k).toString();
					String _Version = versionArr.get(k).toString();

					String _UpdateDate = _UdateDate.get(k).toString();

					String _Name = name.get(k).toString();
					String ratingStr = ratingArr.get(k).toString();

					TextView txt_SRNO = new TextView(getApplicationContext());

					txt_SRNO.setTextColor(Color.parseColor("#FC830B"));
					txt_SRNO.setPadding(2, 2, 2, 2);
					// Serial numbers are 1-based: the first record (k = 0) shows "1".
					txt_SRNO.setText("" + (k + 1));
					txt_SRNO.setGravity(Gravity.CENTER);

					// Declared final because the click listener below reads the name and number
					// from these views when tapped.
					final TextView txt_NameHeading = new TextView(
							getApplicationContext());
					txt_NameHeading.setTextColor(Color.parseColor("#FC830B"));
					txt_NameHeading.setPadding(15, 2, 2, 2);
					txt_NameHeading.setText(_Name);
					txt_NameHeading.setGravity(Gravity.LEFT);

					final TextView txt_MobileHeading = new TextView(
							getApplicationContext());
					txt_MobileHeading.setTextColor(Color.parseColor("#FC830B"));
					txt_MobileHeading.setPadding(2, 2, 2, 2);
					txt_MobileHeading.setText(mobileNo);
					txt_MobileHeading.setGravity(Gravity.RIGHT);

					TextView txt_SD = new TextView(getApplicationContext());
					txt_SD.setTextColor(Color.parseColor("#FC830B"));
					txt_SD.setPadding(15, 2, 2, 2);
					txt_SD.setText(sdStr);
					txt_SD.setGravity(Gravity.LEFT);

					TextView txt_date = new TextView(getApplicationContext());
					txt_date.setTextColor(Color.parseColor("#FC830B"));
					txt_date.setPadding(2, 2, 2, 2);
					txt_date.setText(_Date);
					txt_date.setGravity(Gravity.CENTER);

					TextView txt_version = new TextView(getApplicationContext());
					txt_version.setTextColor(Color.parseColor("#FC830B"));
					txt_version.setPadding(2, 2, 15, 2);
					txt_version.setText(_Version);
					txt_version.setGravity(Gravity.RIGHT);

					TextView txt_UdateDate = new TextView(
							getApplicationContext());
					txt_UdateDate.setTextColor(Color.parseColor("#FC830B"));
					txt_UdateDate.setPadding(2, 2, 2, 2);
					txt_UdateDate.setText(_UpdateDate);
					txt_UdateDate.setGravity(Gravity.CENTER);

					TextView txt_Rating = new TextView(getApplicationContext());
					txt_Rating.setTextColor(Color.parseColor("#FC830B"));
					txt_Rating.setPadding(2, 2, 15, 2);
					txt_Rating.setText(ratingStr);
					txt_Rating.setGravity(Gravity.RIGHT);

					// Tapping a mobile number opens the dial dialog, passing the displayed number
					// and name as they are at that moment.
					txt_MobileHeading.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							giveDialAlert(txt_MobileHeading.getText()
									.toString(), txt_NameHeading.getText()
									.toString(), "Dial");

						}
					});

					// Same report-type to drawable mapping as the heading row, so each column
					// keeps one background.
					if (reportHeading.equals("Country")
							|| reportHeading.equals("State")
							|| reportHeading.equals("Month")) {
						txt_SRNO.setBackgroundResource(R.drawable.bg_dash1);
						txt_MobileHeading.setBackgroundResource(R.drawable.bg_dash1);
						txt_UdateDate.setBackgroundResource(R.drawable.bg_dash1);
						txt_version.setBackgroundResource(R.drawable.bg_dash1);
						txt_date.setBackgroundResource(R.drawable.bg_dash1);
						txt_SD.setBackgroundResource(R.drawable.bg_dash1);
						txt_NameHeading.setBackgroundResource(R.drawable.bg_dash1);
						txt_Rating.setBackgroundResource(R.drawable.bg_dash1);

					} else if (reportHeading.equals("Version")) {
						txt_SRNO.setBackgroundResource(R.drawable.bg_dash3);
						txt_MobileHeading.setBackgroundResource(R.drawable.bg_dash3);
						txt_UdateDate.setBackgroundResource(R.drawable.bg_dash3);
						txt_version.setBackgroundResource(R.drawable.bg_dash3);
						txt_date.setBackgroundResource(R.drawable.bg_dash3);
						txt_SD.setBackgroundResource(R.drawable.bg_dash3);
						txt_NameHeading.setBackgroundResource(R.drawable.bg_dash3);
						txt_Rating.setBackgroundResource(R.drawable.bg_dash3);
					} else if (reportHeading.equals("Time")) {
						txt_SRNO.setBackgroundResource(R.drawable.bg_dash4);
						txt_MobileHeading.setBackgroundResource(R.drawable.bg_dash4);
						txt_UdateDate.setBackgroundResource(R.drawable.bg_dash4);
						txt_version.setBackgroundResource(R.drawable.bg_dash4);
						txt_date.setBackgroundResource(R.drawable.bg_dash4);
						txt_SD.setBackgroundResource(R.drawable.bg_dash4);
						txt_NameHeading.setBackgroundResource(R.drawable.bg_dash4);
						txt_Rating.setBackgroundResource(R.drawable.bg_dash4);
					} else if (reportHeading.equals("Day")) {
						txt_SRNO.setBackgroundResource(R.drawable.bg_dash5);
						txt_MobileHeading.setBackgroundResource(R.drawable.bg_dash5);
						txt_UdateDate.setBackgroundResource(R.drawable.bg_dash5);
						txt_version.setBackgroundResource(R.drawable.bg_dash5);
						txt_date.setBackgroundResource(R.drawable.bg_dash5);
						txt_SD.setBackgroundResource(R.drawable.bg_dash5);
						txt_NameHeading.setBackgroundResource(R.drawable.bg_dash5);
						txt_Rating.setBackgroundResource(R.drawable.bg_dash5);
					}

					// "l" -> large, "n" -> normal, "s" -> small
					if (fontSize.equals("l")) {

						txt_SRNO.setTextSize(16);
						txt_MobileHeading.setTextSize(16);
						txt_SD.setTextSize(16);
						txt_date.setTextSize(16);
						txt_version.setTextSize(16);
						txt_UdateDate.setTextSize(16);
						txt_NameHeading.setTextSize(16);
						txt_Rating.setTextSize(16);

					} else if (fontSize.equals("n")
							|| fontSize.equals("s")) {
						txt_SRNO.setTextSize(12);
						txt_MobileHeading.setTextSize(12);
						txt_SD.setTextSize(12);
						txt_date.setTextSize(12);
						txt_version.setTextSize(12);
						txt_UdateDate.setTextSize(12);
						txt_NameHeading.setTextSize(12);
						txt_Rating.setTextSize(12);
					}

					// Adding the serial cell to the frozen row and the rest to the scrollable row,
					// then both rows in one step, keeps the two tables aligned row for row.
					tr_FreezeLayout.addView(txt_SRNO);

					// add other columns into scrollable table
					tr_ScrollableLayout.addView(txt_NameHeading);
					tr_ScrollableLayout.addView(txt_MobileHeading);
					tr_ScrollableLayout.addView(txt_SD);
					tr_ScrollableLayout.addView(txt_date);
					tr_ScrollableLayout.addView(txt_version);
					tr_ScrollableLayout.addView(txt_UdateDate);
					tr_ScrollableLayout.addView(txt_Rating);

					tl_FreezeLayout.addView(tr_FreezeLayout);
					tl_ScrollableLayout.addView(tr_ScrollableLayout);

				}

			}
		} catch (Exception e) {
			// The toast shows the exception's message, which for a NoSuchElementException from the
			// tokenizer may be null.
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_SHORT).show();

		}
	}

	/**
	 * One dialog layout serves both actions: key "Dial" makes it a call prompt for cntNo, and any
	 * other key turns it into the Excel export prompt. myDialog is replaced on each call, so the
	 * button handlers always cancel the dialog that was just shown.
	 */
	public void giveDialAlert(final String cntNo, String txt_Name, final String key) {

		myDialog = new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.dialog_dialnumber);

		TextView txt_Name1 = (TextView) myDialog
				.findViewById(R.id.txt_dialalert_title);
		txt_Name1.setText("Do You Want To Call " + txt_Name + "?");
		Button btn_Dial = (Button) myDialog
				.findViewById(R.id.btn_dialalert_dial);
		Button btn_Cancel = (Button) myDialog
				.findViewById(R.id.btn_dialalert_cancel);

		// The title is set again per branch, so the "Export" path replaces the call text set just
		// above.
		if (key.equals("Dial")) {
			txt_Name1.setText("Do You Want To Call " + txt_Name + "?");
			btn_Dial.setText("Dial");
		} else {
			txt_Name1.setText("Do You Want To Export As Excel Sheet?");
			btn_Dial.setText("Yes");
		}
		btn_Dial.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The key chosen when the dialog was built decides the action; the dialog is
				// cancelled after the action returns, including after a full export.
				if (key.equals("Dial"))
					dialNumber(cntNo);
				else
					exportToExcel();
				myDialog.cancel();
			}

		});

		btn_Cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.cancel();
			}

		});

		// Not cancelable, so back or an outside touch does nothing; only Dial/Yes or Cancel closes
		// it.
		myDialog.setCancelable(false);
		myDialog.show();
	}

	/**
	 * Uses the CALL action, which places the call at once rather than opening the dialer; Android
	 * requires the CALL_PHONE permission for this action.
	 */
	public void dialNumber(String cntNo) {

		Intent dialIntent = new Intent("android.intent.action.CALL");
		// The number is placed after "tel:" as it stands, with no trimming or formatting.
		dialIntent.setData(Uri.parse("tel:" + cntNo));
		startActivity(dialIntent);

	}

	/**
	 * Returns to Report_PartCI instead of relying on the back stack alone.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		Intent i = new Intent(Report_PartCII.this, Report_PartCI.class);
		// FLAG_ACTIVITY_CLEAR_TOP brings an existing Report_PartCI forward and removes activities
		// above it, so repeated back presses do not stack copies.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(i);
	}

	/**
	 * Builds a fresh workbook from a new query rather than from the on-screen tables, so the
	 * export matches the database at the moment of export. Both failure markers are handled as in
	 * showUserReport, and showUserReport is called at the end whatever happened here.
	 */
	public void exportToExcel() {

		try {
			// Date Time of export
			final Calendar c = Calendar.getInstance();
			this.pYear = c.get(Calendar.YEAR);
			this.pMonth = c.get(Calendar.MONTH);
			this.pDay = c.get(Calendar.DAY_OF_MONTH);

			int _Hour, _Min;
			// Calendar.HOUR is the 12-hour field with values 0 to 11, so 14:05 gives 2.
			_Hour = c.get(Calendar.HOUR);
			_Min = c.get(Calendar.MINUTE);

			// 12-hour clock: hour 0 is shown as 12
			if (_Hour == 0)
				_Hour = 12;

			// Minutes are not zero-padded, so 10:07 gives "10 7", with a space between hour and
			// minute.
			String vCap = _Hour + " " + _Min;

			String mon, dt, fileMonth, fileDt;

			// Adding 1 turns the 0-based month into a calendar number before padding.
			mon = (this.pMonth + 1) + "";

			// Single digits get a leading zero; for day 12 of month index 10 the parts stay "12"
			// and "11" with no padding.
			if (mon.length() == 1)
				fileMonth = "0" + mon;
			else
				fileMonth = mon;

			dt = this.pDay + "";

			if (dt.length() == 1)
				fileDt = "0" + dt;
			else
				fileDt = dt;

			// Day comes first, then month, then year and the time, joined by underscores.
			String name = fileDt + "_" + fileMonth + "_" + pYear + "_" + vCap;
			// DateTime ends

			String userReport;
			String whereClause;

			// The where clause is empty as in showUserReport, so the export covers the same
			// records as the screen.
			MyDataBaseHelperReport userHelper = new MyDataBaseHelperReport(
					getApplicationContext());
			whereClause = "";

			userReport = userHelper.getUserReport(input, reportHeading,
					whereClause);

			if (userReport.equals("Exception")) {
				Toast.makeText(getApplicationContext(),
						"Please Contact Administrator", Toast.LENGTH_SHORT)
						.show();
			}

			else if (userReport.equals("Empty")) {
				tr_TapContact.setVisibility(View.GONE);
				tl_FreezeLayout.removeAllViews();
				tl_ScrollableLayout.removeAllViews();
			} else {
				// ----------Exporting Start----------

				Workbook wb = new HSSFWorkbook();

				// HSSFWorkbook writes the older binary .xls format, which matches the .xls
				// extension and the vnd.ms-excel type used below.
				Sheet sheet0 = wb.createSheet("Report");

				/* cell style for the title */
				CellStyle cs = wb.createCellStyle();
				// Title style: bold 11-point royal-blue text on a solid light grey fill.
				Font f = wb.createFont();
				f.setColor(IndexedColors.ROYAL_BLUE.getIndex());
				f.setBoldweight(Font.BOLDWEIGHT_BOLD);
				f.setFontHeightInPoints((short) 11);
				cs.setFont(f);
				cs.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
				cs.setFillPattern(CellStyle.SOLID_FOREGROUND);

				/* cell style for column headings */
				CellStyle csHeading = wb.createCellStyle();
				// Column-heading style: bold 11-point white text on a darker grey fill.
				Font fHeading = wb.createFont();
				fHeading.setColor(IndexedColors.WHITE.getIndex());
				fHeading.setBoldweight(Font.BOLDWEIGHT_BOLD);
				fHeading.setFontHeightInPoints((short) 11);
				csHeading.setFont(fHeading);
				csHeading.setFillForegroundColor(IndexedColors.GREY_50_PERCENT.getIndex());
				csHeading.setFillPattern(CellStyle.SOLID_FOREGROUND);

				/* cell styles for records, not applied to any cell */
				CellStyle cs_RecordHeading = wb.createCellStyle();
				Font f_RecordHeading = wb.createFont();
				f_RecordHeading.setColor(IndexedColors.BLACK.getIndex());
				cs_RecordHeading.setFont(f_RecordHeading);
				cs_RecordHeading.setFillForegroundColor(IndexedColors.LEMON_CHIFFON.getIndex());
				cs_RecordHeading.setFillPattern(CellStyle.SOLID_FOREGROUND);

				CellStyle cs_Records = wb.createCellStyle();
				Font f_Records = wb.createFont();
				f_Records.setColor(IndexedColors.BLACK.getIndex());
				cs_Records.setFont(f_Records);
				cs_Records.setFillForegroundColor(IndexedColors.WHITE.getIndex());
				cs_Records.setFillPattern(CellStyle.SOLID_FOREGROUND);

				// Row 0 holds the title merged across columns 0 to 4; row 1 is left empty as a
				// gap.
				Row row = sheet0.createRow(0); // brand new row
				Cell cell;
				cell = row.createCell(0); // brand new cell at row 0
				cell.setCellValue(" Report ");
				cell.setCellStyle(cs);
				sheet0.addMergedRegion(new CellRangeAddress(0, // first row (0-based)
						0, // last row (0-based)
						0, // first column (0-based)
						4 // last column (0-based)
				));

				// Column headings sit on row 2, so records start on row 3.
				Row rowHeadings = sheet0.createRow(2); // brand new row
				Cell cellSrNo = rowHeadings.createCell(0); // brand new cell at row 2
				cellSrNo.setCellValue("Sr.No.");
				cellSrNo.setCellStyle(csHeading);

				Cell cellMobileNo = rowHeadings.createCell(1); // brand new cell at row 2
				cellMobileNo.setCellValue("Mobile No");
				cellMobileNo.setCellStyle(csHeading);
				// The mobile heading spans columns 1 and 2, which is why the state/district
				// heading starts at column 3; every record row repeats this merge.
				sheet0.addMergedRegion(new CellRangeAddress(2, // first row (0-based)
						2, // last row (0-based)
						1, // first column (0-based)
						2 // last column (0-based)
				));

				Cell cellSD = rowHeadings.createCell(3); // brand new cell at row 2
				cellSD.setCellValue("State District");
				cellSD.setCellStyle(csHeading);

				// The remaining headings follow the field order of the report string, so Name and
				// Rating come last here while Name is the first scrollable column on screen.
				Cell cellDate = rowHeadings.createCell(4); // brand new cell at row 2
				cellDate.setCellValue("Date Time");
				cellDate.setCellStyle(csHeading);

				Cell cellVersion = rowHeadings.createCell(5);
				cellVersion.setCellValue("Version");
				cellVersion.setCellStyle(csHeading);

				Cell cellUpdateDate = rowHeadings.createCell(6);
				cellUpdateDate.setCellValue("UpdatedateTime");
				cellUpdateDate.setCellStyle(csHeading);

				Cell cellName = rowHeadings.createCell(7);
				cellName.setCellValue("name");
				cellName.setCellStyle(csHeading);

				Cell cellRating = rowHeadings.createCell(8);
				cellRating.setCellValue("rating");
				cellRating.setCellStyle(csHeading);

				// The on-screen tables are cleared here and filled again by the showUserReport
				// call after the try.
				tl_FreezeLayout.removeAllViews();
				tl_ScrollableLayout.removeAllViews();
				tr_TapContact.setVisibility(View.VISIBLE);

				// Parsed with the same '>' and '}' rules as showUserReport, but fields are written
				// straight to cells and the name is not trimmed.
				StringTokenizer st = new StringTokenizer(userReport, ">");
				String token;
				// row counter, advanced once per '>' separated segment
				int k = 0;

				// Each '>' segment writes to row k + 3 and then advances k by one: the first
				// segment fills row 3 with serial 1.
				while (st.hasMoreElements()) {

					token = st.nextElement().toString();

					StringTokenizer stReport = new StringTokenizer(token, "}");
					while (stReport.hasMoreElements()) {

						String mobileNo = stReport.nextElement().toString();

						String sdStr = stReport.nextElement().toString();

						String _Date = stReport.nextElement().toString();
						String _Version = stReport.nextElement().toString();

						String _UpdateDate = stReport.nextElement().toString();

						String _Name = stReport.nextElement().toString();
						String ratingStr = stReport.nextElement().toString();

						// add data below the headings

						Row row_Records = sheet0.createRow(k + 3); // brand new row
						Cell cell_Records;

						// The serial number is stored as a numeric cell, unlike the other fields,
						// which are stored as text.
						cell_Records = row_Records.createCell(0);
						cell_Records.setCellValue(k + 1);

						cell_Records = row_Records.createCell(1);
						cell_Records.setCellValue(mobileNo);
						// Each record row merges columns 1 and 2 for the mobile number, matching
						// the heading merge on row 2.
						sheet0.addMergedRegion(new CellRangeAddress(k + 3, // first row (0-based)
								k + 3, // last row (0-based)
								1, // first column (0-based)
								2 // last column (0-based)
						));

						cell_Records = row_Records.createCell(3);
						cell_Records.setCellValue(sdStr);

						cell_Records = row_Records.createCell(4);
						cell_Records.setCellValue(_Date);

						cell_Records = row_Records.createCell(5);
						cell_Records.setCellValue(_Version);

						cell_Records = row_Records.createCell(6);
						cell_Records.setCellValue(_UpdateDate);

						cell_Records = row_Records.createCell(7);
						cell_Records.setCellValue(_Name);

						cell_Records = row_Records.createCell(8);
						cell_Records.setCellValue(ratingStr);
					}
					// k advances per segment, not per record, so the row index follows the number
					// of '>' segments.
					k++;
				}

				// Every export uses the fixed prefix "All Report", whatever the report type.
				String _UserOrFeedback = "All Report";
				// FileOutputStream does not create missing parent folders, so the
				// PolutryCalculator directory is made first. Example path:
				// /PolutryCalculator/All Report(05_03_<year>_2 7).xls.
				String dir = "/PolutryCalculator/" + _UserOrFeedback + "("
						+ name + ").xls";
				// Write the workbook in filesystem
				File file = new File(rootDir, dir);
				file.getParentFile().mkdirs();
				// The stream is opened only after the folder exists; the file is overwritten if an
				// export in the same minute already wrote the same name.
				FileOutputStream fos = new FileOutputStream(file);
				wb.write(fos);
				fos.close();
				// After writing, the file is handed to any installed app that views the Excel MIME
				// type; exceptions from writing or from starting the viewer both reach the catch
				// below.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(GenericFileProvider.getUri(getApplicationContext(), file), "application/vnd.ms-excel");
				// The read-grant flag lets the receiving app open the content URI without holding
				// storage permission of its own.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(intent);

				// ----------Exporting Finish----------
			}
		}

		catch (Exception ee) {
			// The stack trace goes to the log and the user sees only a fixed toast; execution then
			// continues to the rebuild of the tables.
			ee.printStackTrace();
			Toast.makeText(getApplicationContext(), "Excel Sheet Not Exported.", Toast.LENGTH_SHORT).show();
		}
		// The export cleared both tables; they show the report again.
		showUserReport();

	}
}
