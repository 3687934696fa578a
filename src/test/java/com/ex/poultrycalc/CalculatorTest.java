/*
 * Drives the broiler and layer calculators from the menu. Values typed into an input screen update
 * running totals and SharedPreferences as they change, then Next opens the output screen, which
 * shows the results and saves them as a PDF through a name dialog. Expected figures follow from
 * the typed numbers, and each saved PDF is read back with iText to check its text. savePdf and
 * savedPathText act on the latest dialog, so they must run right after the dialog they target
 * opens.
 */
package com.ex.poultrycalc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The broiler and layer calculators from the menu, their results, the PDFs they save, the list
 * of saved PDFs and the input screens' help.
 */
public class CalculatorTest extends PoultryTestBase
{
	@Test
	public void broilerBatchShowsItsResultsSavesAPdfAndListsIt() throws Exception
	{
		ChooseBusiness menu = menu();
		CommercialBroiler_Input input = open(menu, R.id.btn_chooseBusiness_CommertialBroiler, CommercialBroiler_Input.class);
		type(input, R.id.edt_CommertialBroilerInput_PlacedChicks, "3200");
		// Typing ".5" key by key, point first, already gives 3200 × 0.5 = 1600.00, before the rate
		// is replaced by 35.
		keys(input, R.id.edt_CommertialBroilerInput_RatePerChicks, ".5");
		assertEquals("1600.00", text(input, R.id.txt_CommertialBroilerInput_PlaceAmount));
		type(input, R.id.edt_CommertialBroilerInput_RatePerChicks, "35");
		type(input, R.id.edt_CommertialBroilerInput_TotalConsumeFeedPrestarter, "800");
		type(input, R.id.edt_CommertialBroilerInput_RatePerKgFeedPrestarter, "42");
		type(input, R.id.edt_CommertialBroilerInput_TotalConsumeFeedStarter, "2400");
		type(input, R.id.edt_CommertialBroilerInput_RatePerKgFeedStarter, "40");
		type(input, R.id.edt_CommertialBroilerInput_TotalConsumeFeedFinisher, "6800");
		type(input, R.id.edt_CommertialBroilerInput_RatePerKgFeedFinisher, "38");
		type(input, R.id.edt_CommertialBroilerInput_TotalMedicineCost, "16000");
		type(input, R.id.edt_CommertialBroilerInput_TotalAdminCost, "9600");
		// Sale row 1 is age 35, 2000 birds, 3900 kg at 90. Its '+' adds row 2 for 1000 birds of
		// age 42, 2300 kg at 95.
		bill(input, 1, "35", "2000", "3900", "90");
		billButton(input, 1, 6).performClick();
		bill(input, 2, "42", "1000", "2300", "95");
		// 3200 × 35 = 112000. Feed is 800 × 42 + 2400 × 40 + 6800 × 38 = 33600 + 96000 + 258400 =
		// 388000.
		assertEquals("112000.00", text(input, R.id.txt_CommertialBroilerInput_PlaceAmount));
		assertEquals("388000.00", text(input, R.id.txt_CommertialBroilerInput_FeedAmount));
		assertEquals("3000", text(input, R.id.txt_CommertialBroilerInput_TootalSoldBirds));
		assertEquals("6200.000", text(input, R.id.txt_CommertialBroilerInput_TootalSoldWeight));

		click(input, R.id.txt_CommertialBroilerInput_NextPage);
		CommercialBroiler_Output output = next(CommercialBroiler_Output.class);
		// FCR is 10000 kg of feed over 6200 kg sold = 1.613. Livability is 3000 of 3200 = 93.75 %.
		// Mean age is (35 × 2000 + 42 × 1000) / 3000 = 37.33.
		assertEquals("1.613", text(output, R.id.txt_CommertialBroilerOutput_FcrValue));
		assertEquals("1.596", text(output, R.id.txt_CommertialBroilerOutput_CfcrValue));
		assertEquals("322", text(output, R.id.txt_CommertialBroilerOutput_BpiValue));
		assertEquals("93.75", text(output, R.id.txt_CommertialBroilerOutput_LivabilityPercent));
		assertEquals("6.25", text(output, R.id.txt_CommertialBroilerOutput_MortalityPercent));
		assertEquals("37.33", text(output, R.id.txt_CommertialBroilerOutput_MeanAge));
		assertEquals("55.37", text(output, R.id.txt_CommertialBroilerOutput_WaitGainValue));
		// Cost is 112000 + 388000 + 16000 + 9600 = 525600, or 175.20 for each of 3000 birds. Sales
		// are 3900 × 90 + 2300 × 95 = 569500, so the profit is 43900, which is 8.35 % of cost.
		assertEquals("` 175.20", text(output, R.id.txt_CommertialBroilerOutput_PerBirdCostValue));
		assertEquals("` 84.76", text(output, R.id.txt_CommertialBroilerOutput_ProdCostValue));
		assertEquals("` 43900.00", text(output, R.id.txt_CommertialBroilerOutput_Profit));
		assertEquals("8.35", text(output, R.id.txt_CommertialBroilerOutput_ProfitPercent));

		// Broiler PDFs go to CalculatorPDF/Broiler with the BR_ prefix.
		savePdf(output, R.id.btn_CommertialBroilerOutput_SavePdf, "batch", "Green Farm");
		File pdf = new File(Environment.getExternalStorageDirectory(), "CalculatorPDF/Broiler/BR_batch.pdf");
		assertEquals("PDF Generated Successfully.", alertText());
		assertEquals("File Save Here...\nsdCard/CalculatorPDF/Broiler/BR_batch.pdf", savedPathText());
		assertPdfHas(pdf, "Green Farm", "Report By Ravi Patil", "Mobile No. +919876543210", "1.613", "1.596", "37.33",
				"175.20", "84.76", "43900.00(8.35 %)");

		Commercial_PdfViewer viewer = open(menu, R.id.btn_chooseBusiness_ViewPdf, Commercial_PdfViewer.class);
		TextView entry = pdfEntry(viewer, 0);
		assertEquals("BR_batch.pdf", entry.getText().toString());
		entry.performClick();
		// Tapping an entry opens it with an ACTION_VIEW intent on the app's content provider URI
		// and grants read access to the viewer.
		Intent view = nextIntent();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("content://com.ex.poultrycalc.provider/pdf/Broiler/BR_batch.pdf", view.getData().toString());
		assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
	}

	@Test
	public void broilerBillsAbovePlacementAreRefusedUntilOneIsRemoved()
	{
		CommercialBroiler_Input input = open(menu(), R.id.btn_chooseBusiness_CommertialBroiler, CommercialBroiler_Input.class);
		bill(input, 1, "35");
		EditText quantity = (EditText) billButton(input, 1, 3);
		// With no placement typed, any sold quantity is too many. The quantity is typed key by
		// key, so both "2" and "25" exceed zero.
		quantity.requestFocus();
		quantity.append("2");
		quantity.append("5");
		assertEquals("Please Check Placement Quantity With total Sold Birds.", alertText());
		dialogClick(R.id.btn_ok);
		// One OK leaves no shown dialog open, so the repeated alerts do not pile up.
		for(Dialog dialog : ShadowDialog.getShownDialogs())
			assertFalse(dialog.isShowing());
		type(input, R.id.edt_CommertialBroilerInput_PlacedChicks, "3200");
		bill(input, 1, "35", "2000", "3900", "90");
		billButton(input, 1, 6).performClick();
		// 2000 + 1500 = 3500 sold exceeds 3200 placed, so the alert comes back and Next stays
		// hidden.
		bill(input, 2, "42", "1500", "3400", "95");
		assertEquals("Please Check Placement Quantity With total Sold Birds.", alertText());
		assertEquals(View.GONE, input.findViewById(R.id.tr_CommertialBroilerInput_NextPage).getVisibility());

		// '-' on row 2 removes it. The table keeps its heading and one row, the totals fall back
		// to row 1's, and the stored TotSoldBirds follows.
		billButton(input, 2, 0).performClick();
		assertEquals(2, ((TableLayout) input.findViewById(R.id.tl_CommertialBroilerInput_birdsAgeQty)).getChildCount());
		assertEquals("2000", text(input, R.id.txt_CommertialBroilerInput_TootalSoldBirds));
		assertEquals("3900.000", text(input, R.id.txt_CommertialBroilerInput_TootalSoldWeight));
		assertEquals(View.VISIBLE, input.findViewById(R.id.tr_CommertialBroilerInput_NextPage).getVisibility());
		assertEquals("2000", prefs().getString("TotSoldBirds", ""));
		// Row 1's '+' is enabled again once row 2 is gone.
		assertTrue(billButton(input, 1, 6).isEnabled());
	}

	@Test
	public void layerFlockShowsItsResultsAndSavesAPdf() throws Exception
	{
		CommercialLayer_Input input = open(menu(), R.id.btn_chooseBusiness_CommertialLayer, CommercialLayer_Input.class);
		type(input, R.id.edt_CommertialLayerInput_PlacedChicks, "1000");
		// As for broilers, ".5" typed key by key gives 1000 × 0.5 = 500.00.
		keys(input, R.id.edt_CommertialLayerInput_RatePerChicks, ".5");
		assertEquals("500.00", text(input, R.id.txt_CommertialLayerInput_PlaceAmount));
		type(input, R.id.edt_CommertialLayerInput_RatePerChicks, "25.5");
		type(input, R.id.edt_CommertialLayerInput_Upto17FeedConsume, "7000");
		type(input, R.id.edt_CommertialLayerInput_Upto17AvgFeedRate, "30");
		type(input, R.id.edt_CommertialLayerInput_After17FeedConsume, "38000");
		type(input, R.id.edt_CommertialLayerInput_After17AvgFeedRate, "28");
		type(input, R.id.edt_CommertialLayerInput_upTo17Mortality, "50");
		type(input, R.id.edt_CommertialLayerInput_after17Mortality, "30");
		type(input, R.id.edt_CommertialLayerInput_upto17MedicineCost, "5000");
		type(input, R.id.edt_CommertialLayerInput_after17MedicineCost, "8000");
		type(input, R.id.edt_CommertialLayerInput_upto17AdminCost, "6000");
		type(input, R.id.edt_CommertialLayerInput_after17AdminCost, "15000");
		type(input, R.id.edt_CommertialLayerInput_TotalEggsProduction, "285000");
		// Mortality is 50 + 30 = 80. Feed cost is 7000 × 30 + 38000 × 28 = 210000 + 1064000 =
		// 1274000.
		assertEquals("80", text(input, R.id.txt_CommertialLayerInput_TotalMortality));
		assertEquals("1274000.00", text(input, R.id.txt_CommertialLayerInput_TotalFeedCost));

		click(input, R.id.txt_CommertialLayerInput_NextPage);
		CommercialLayer_Output output = next(CommercialLayer_Output.class);
		// 950 = 1000 − 50 birds reach laying, and 920 = 950 − 30 are sold. Livability after 17
		// weeks is 920 / 950 = 96.84 %.
		assertEquals("950", text(output, R.id.txt_CommertialLayerOutput_BirdsAtLaying));
		assertEquals("920", text(output, R.id.txt_CommertialLayerOutput_TotalSoldBirds));
		assertEquals("95.00", text(output, R.id.txt_CommertialLayerOutput_LivPercentUpto17Wk));
		assertEquals("96.84", text(output, R.id.txt_CommertialLayerOutput_LivPercentAfter17Wk));
		assertEquals("5.00", text(output, R.id.txt_CommertialLayerOutput_MortPercentUpto17Wk));
		assertEquals("3.16", text(output, R.id.txt_CommertialLayerOutput_MortPercentAfter17Wk));
		// Eggs per hen housed are 285000 / 950 = 300. Feed per egg is 45000 kg / 285000 = 0.158.
		assertEquals("300", text(output, R.id.txt_CommertialLayerOutput_HenHouse));
		assertEquals("0.158", text(output, R.id.txt_CommertialLayerOutput_feedPerEgg));
		// Total cost is 25500 + 1274000 + 13000 + 21000 = 1333500, giving 4.68 per egg over 285000
		// and 1403.68 per bird over 950. Costs up to 17 weeks are 25500 + 210000 + 5000 + 6000 =
		// 246500, or 246.50 for each of 1000 chicks.
		assertEquals("` 4.68", text(output, R.id.txt_CommertialLayerOutput_prodCostPerEgg));
		assertEquals("` 246.50", text(output, R.id.txt_CommertialLayerOutput_growingCostPerBird));
		assertEquals("` 1403.68", text(output, R.id.txt_CommertialLayerOutput_PerBirdCostValue));

		// Layer PDFs use the LY_ prefix in CalculatorPDF/Layer.
		savePdf(output, R.id.btn_CommertialLayerOutput_SavePdf, "flock", "Hill Farm");
		assertEquals("PDF Generated Successfully.", alertText());
		assertEquals("File Save Here...\nsdCard/CalculatorPDF/Layer/LY_flock.pdf", savedPathText());
		assertPdfHas(new File(Environment.getExternalStorageDirectory(), "CalculatorPDF/Layer/LY_flock.pdf"), "Hill Farm",
				"Report By Ravi Patil", "Mobile No. +919876543210", "950 No.", "920 No.", "96.84 %", "300 No.", "0.158",
				"Mortality 50 30 80", "4.68", "246.50", "1403.68");
	}

	@Test
	public void layerMortalityTypedFirstAndAFlockWithoutFeedAfterOneWithFeed()
	{
		ChooseBusiness menu = menu();
		CommercialLayer_Input input = open(menu, R.id.btn_chooseBusiness_CommertialLayer, CommercialLayer_Input.class);
		type(input, R.id.edt_CommertialLayerInput_upTo17Mortality, "96");
		type(input, R.id.edt_CommertialLayerInput_after17Mortality, "180");
		// Mortality typed before the placement still counts: 2400 − 96 − 180 = 2124 sold and 276
		// dead, and livability after 17 weeks is 2124 / 2304 = 92.19 %.
		keys(input, R.id.edt_CommertialLayerInput_PlacedChicks, "2400");
		assertEquals("2124", text(input, R.id.txt_CommertialLayerInput_TotalSoldBirds));
		assertEquals("276", text(input, R.id.txt_CommertialLayerInput_TotalMortality));
		type(input, R.id.edt_CommertialLayerInput_Upto17FeedConsume, "7000");
		type(input, R.id.edt_CommertialLayerInput_Upto17AvgFeedRate, "30");
		// Results are stored as formatted strings in the preferences; the feed cost is 7000 × 30 =
		// 210000.00.
		assertEquals("2124", prefs().getString("TotalSoldBirds", ""));
		assertEquals("276", prefs().getString("TotalMortality", ""));
		assertEquals("92.19", prefs().getString("LivabilityPerAfter17Wk", ""));
		assertEquals("210000.00", prefs().getString("TotalFeedCost", ""));

		// A new flock with no feed must store 0.00, not the previous flock's 210000.00.
		input = open(menu, R.id.btn_chooseBusiness_CommertialLayer, CommercialLayer_Input.class);
		type(input, R.id.edt_CommertialLayerInput_PlacedChicks, "500");
		assertEquals("0.00", prefs().getString("TotalFeedCost", ""));
	}

	@Test
	public void calculatorsWorkWhereTheDecimalSeparatorIsAComma()
	{
		Locale locale = Locale.getDefault();
		// With a German default locale, the decimal separator is a comma. The screens must still
		// read the input and store figures with points, such as 800.000.
		Locale.setDefault(Locale.GERMANY);
		try
		{
			ChooseBusiness menu = menu();
			CommercialBroiler_Input broiler = open(menu, R.id.btn_chooseBusiness_CommertialBroiler, CommercialBroiler_Input.class);
			type(broiler, R.id.edt_CommertialBroilerInput_PlacedChicks, "3200");
			type(broiler, R.id.edt_CommertialBroilerInput_TotalConsumeFeedPrestarter, "800");
			type(broiler, R.id.edt_CommertialBroilerInput_RatePerKgFeedPrestarter, "42");
			bill(broiler, 1, "35", "3000", "6200", "90");
			assertEquals(View.VISIBLE, broiler.findViewById(R.id.tr_CommertialBroilerInput_NextPage).getVisibility());
			assertEquals("800.000", prefs().getString("TotFeedConsume", ""));

			CommercialLayer_Input layer = open(menu, R.id.btn_chooseBusiness_CommertialLayer, CommercialLayer_Input.class);
			type(layer, R.id.edt_CommertialLayerInput_PlacedChicks, "1000");
			type(layer, R.id.edt_CommertialLayerInput_Upto17FeedConsume, "7000");
			type(layer, R.id.edt_CommertialLayerInput_Upto17AvgFeedRate, "30");
			assertEquals("210000.00", prefs().getString("TotalFeedCost", ""));
		}
		finally
		{
			// The original locale is restored so later tests run with it.
			Locale.setDefault(locale);
		}
	}

	@Test
	public void savingAPdfNeedsBothNamesAndNumbersTheCopies()
	{
		ChooseBusiness menu = menu();
		CommercialBroiler_Input broiler = open(menu, R.id.btn_chooseBusiness_CommertialBroiler, CommercialBroiler_Input.class);
		type(broiler, R.id.edt_CommertialBroilerInput_PlacedChicks, "3200");
		// Next works with only a placement typed.
		click(broiler, R.id.txt_CommertialBroilerInput_NextPage);
		CommercialBroiler_Output broilerOutput = next(CommercialBroiler_Output.class);
		// An empty farm name is refused with a toast, and the name dialog stays open.
		savePdf(broilerOutput, R.id.btn_CommertialBroilerOutput_SavePdf, "batch", "");
		assertEquals("Please Enter Pdf & Farm Name", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Saving under the same name three times gives the plain file, then Copy1 and Copy2.
		for(int i = 0; i < 3; i++)
			savePdf(broilerOutput, R.id.btn_CommertialBroilerOutput_SavePdf, "batch", "Green Farm");
		assertArrayEquals(new String[] {"BR_batch.pdf", "BR_batchCopy1.pdf", "BR_batchCopy2.pdf"}, saved("Broiler"));
		// A name with a slash fails with a toast and adds no file.
		savePdf(broilerOutput, R.id.btn_CommertialBroilerOutput_SavePdf, "12/03", "Green Farm");
		assertEquals("PDF Generation Failed.", ShadowToast.getTextOfLatestToast());
		assertEquals(3, saved("Broiler").length);

		CommercialLayer_Input layer = open(menu, R.id.btn_chooseBusiness_CommertialLayer, CommercialLayer_Input.class);
		type(layer, R.id.edt_CommertialLayerInput_PlacedChicks, "1000");
		click(layer, R.id.txt_CommertialLayerInput_NextPage);
		CommercialLayer_Output layerOutput = next(CommercialLayer_Output.class);
		// An empty PDF name is refused as well and writes nothing.
		savePdf(layerOutput, R.id.btn_CommertialLayerOutput_SavePdf, "", "Hill Farm");
		assertEquals("Please Enter Pdf & Farm Name", ShadowToast.getTextOfLatestToast());
		assertEquals(0, saved("Layer").length);
		for(int i = 0; i < 3; i++)
			savePdf(layerOutput, R.id.btn_CommertialLayerOutput_SavePdf, "flock", "Hill Farm");
		assertArrayEquals(new String[] {"LY_flock.pdf", "LY_flockCopy1.pdf", "LY_flockCopy2.pdf"}, saved("Layer"));
		assertEquals("File Save Here...\nsdCard/CalculatorPDF/Layer/LY_flockCopy2.pdf", savedPathText());
		for(int i = 0; i < 2; i++)
			savePdf(layerOutput, R.id.btn_CommertialLayerOutput_SavePdf, "hen", "Hill Farm");
		assertEquals("File Save Here...\nsdCard/CalculatorPDF/Layer/LY_henCopy1.pdf", savedPathText());
		savePdf(layerOutput, R.id.btn_CommertialLayerOutput_SavePdf, "12/03", "Hill Farm");
		assertEquals("PDF Generation Failed.", ShadowToast.getTextOfLatestToast());
		// 3 flock files + 2 hen files = 5; the failed name adds none.
		assertEquals(5, saved("Layer").length);
	}

	@Test
	public void pdfListSaysWhenThereIsNoneAndOpensAFeedMillPdf() throws Exception
	{
		ChooseBusiness menu = menu();
		Commercial_PdfViewer viewer = open(menu, R.id.btn_chooseBusiness_ViewPdf, Commercial_PdfViewer.class);
		// With no saved PDFs, a toast reports it and the list stays empty.
		assertEquals("Pdf Not Availavle", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((LinearLayout) viewer.findViewById(R.id.ll_Pdf_AllPdf)).getChildCount());

		File feedMill = new File(Environment.getExternalStorageDirectory(), "CalculatorPDF/Feedmill/FM_mix.pdf");
		// An empty file is enough for the list to show it and open it under the Feedmill path.
		feedMill.getParentFile().mkdirs();
		assertTrue(feedMill.createNewFile());
		viewer = open(menu, R.id.btn_chooseBusiness_ViewPdf, Commercial_PdfViewer.class);
		pdfEntry(viewer, 0).performClick();
		assertEquals("content://com.ex.poultrycalc.provider/pdf/Feedmill/FM_mix.pdf", nextIntent().getData().toString());
	}

	@Test
	public void helpOpensEachInputScreensGuide() throws Exception
	{
		ChooseBusiness menu = menu();
		Activity broiler = open(menu, R.id.btn_chooseBusiness_CommertialBroiler, CommercialBroiler_Input.class);
		// Each input screen opens its own guide from img_help.
		assertHelp(broiler, R.id.img_help, "BroilerInput.pdf");
		Activity layer = open(menu, R.id.btn_chooseBusiness_CommertialLayer, CommercialLayer_Input.class);
		assertHelp(layer, R.id.img_help, "LayerInput.pdf");
	}

	/** Types one bill's age, quantity, weight and rate into sale row number n. */
	private void bill(CommercialBroiler_Input input, int n, String... values)
	{
		TableRow row = (TableRow) ((TableLayout) input.findViewById(R.id.tl_CommertialBroilerInput_birdsAgeQty)).getChildAt(n);
		for(int i = 0; i < values.length; i++)
		{
			// Fields start at cell 2 (age, quantity, weight, rate), and fewer values fill only the
			// first of them. Each field is focused before its text is set, as it would be when
			// typing.
			TextView field = (TextView) row.getChildAt(2 + i);
			field.requestFocus();
			field.setText(values[i]);
		}
	}

	/** A sale row's "-" (cell 0) or "+" (cell 6). */
	private View billButton(CommercialBroiler_Input input, int n, int cell)
	{
		TableRow row = (TableRow) ((TableLayout) input.findViewById(R.id.tl_CommertialBroilerInput_birdsAgeQty)).getChildAt(n);
		return row.getChildAt(cell);
	}

	/** Types key by key, each key reaching the watchers as on a device. */
	private void keys(Activity activity, int id, String text)
	{
		EditText field = activity.findViewById(id);
		field.requestFocus();
		// Appending one character at a time makes every partial text, such as a lone point, reach
		// the watchers.
		for(char c : text.toCharArray())
			field.append(String.valueOf(c));
	}

	private void savePdf(Activity output, int saveButton, String pdfName, String farmName)
	{
		click(output, saveButton);
		// After the save button is tapped, the name dialog is the latest dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edt_Pdf_PdfName)).setText(pdfName);
		((EditText) dialog.findViewById(R.id.edt_Pdf_FarmName)).setText(farmName);
		dialog.findViewById(R.id.btn_alertPdf_Save).performClick();
		idle();
	}

	private String savedPathText()
	{
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_custom_pdfpath)).getText().toString();
	}

	private String[] saved(String folder)
	{
		String[] names = new File(Environment.getExternalStorageDirectory(), "CalculatorPDF/" + folder).list();
		// File.list gives no fixed order, so the names are sorted before they are compared.
		Arrays.sort(names);
		return names;
	}

	private void assertPdfHas(File pdf, String... figures) throws Exception
	{
		PdfReader reader = new PdfReader(pdf.getPath());
		StringBuilder text = new StringBuilder();
		// The text of all pages is joined, so a figure may sit on any page; a failure message
		// includes the full text.
		for(int page = 1; page <= reader.getNumberOfPages(); page++)
			text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
		reader.close();
		for(String figure : figures)
			assertTrue(figure + " in:\n" + text, text.toString().contains(figure));
	}

	private TextView pdfEntry(Commercial_PdfViewer viewer, int i)
	{
		LinearLayout list = viewer.findViewById(R.id.ll_Pdf_AllPdf);
		return (TextView) ((TableRow) list.getChildAt(i)).getChildAt(0);
	}

	private SharedPreferences prefs()
	{
		// The input screens store their totals and results in this private preferences file, and
		// the tests read them back from it.
		return app.getSharedPreferences("PEOPLE_PREFERENCES", Context.MODE_PRIVATE);
	}
}
