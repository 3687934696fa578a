/*
 * Drives the feed formula screen end to end under Robolectric. grid() seeds item rates and opens
 * the feed mill grid, formulaScreen() taps its Formula cell, and fill() enters the worked example
 * row by row; each test then submits, loads, updates, deletes or prints that formula. Results are
 * checked both on screen and directly in the app's SQLite tables through rows(), which reads
 * FormulaFormulation and its ingredient and nutrient child tables. The helpers for the date
 * picker, Get and the PDF name act on the latest shown dialog, so each must run while its dialog
 * is the newest one.
 */
package com.ex.feedformula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ex.poultrycalc.ChooseBusiness;
import com.ex.poultrycalc.Commercial_PdfViewer;
import com.ex.poultrycalc.MyDataBaseHelper;
import com.ex.poultrycalc.PoultryTestBase;
import com.ex.poultrycalc.R;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The feed formula screen (Creation_Formula1) from the grid's Formula cell, with the worked example
 * of the issue: Maize 600 kg at 20, Soybean Meal 375 at 40, Limestone 25 at 5, processing charge
 * 375.
 */
public class FormulaTest extends PoultryTestBase
{
	/**
	 * Menu opened by grid(). It is kept so pdfAfterSubmit can return to it for the PDF list after
	 * the formula screen has closed.
	 */
	private ChooseBusiness menu;

	@Test
	public void createFormula() throws Exception
	{
		Creation_Formula1 screen = formulaScreen(grid());
		// The first row offers the six rated ingredients in alphabetical order. Wheat, which
		// grid() creates at rate 0, is not among them.
		assertEquals(Arrays.asList("Coccidiostat", "Limestone", "Maize", "Rice Bran", "Soybean Meal", "Toxin Binder"), items((Spinner) row(screen, 1).getChildAt(0)));
		fill(screen, "Starter A");
		// Later rows drop what earlier rows already chose: row 2 loses Maize, and row 3 also loses
		// Soybean Meal.
		assertEquals(Arrays.asList("Coccidiostat", "Limestone", "Rice Bran", "Soybean Meal", "Toxin Binder"), items((Spinner) row(screen, 2).getChildAt(0)));
		assertEquals(Arrays.asList("Coccidiostat", "Limestone", "Rice Bran", "Toxin Binder"), items((Spinner) row(screen, 3).getChildAt(0)));
		// The date set by pickDate is shown as day/month/year.
		assertEquals("07/03/2024", text(screen, R.id.txt_formula_date));
		// A row's amount is its quantity times its rate: 600 × 20 = 12000.00, and in row 3, 25 × 5
		// = 125.00.
		assertEquals("12000.00", ((TextView) row(screen, 1).getChildAt(3)).getText().toString());
		assertEquals("125.00", ((TextView) row(screen, 3).getChildAt(3)).getText().toString());
		// The feed's production quantity is 1000 kg, so 600 + 375 + 25 leaves 0.000 remaining.
		assertEquals("1000.000", text(screen, R.id.txt_formula_TotalKg));
		assertEquals("0.000", text(screen, R.id.txt_formula_RemainingQty));
		// The total rate covers the ingredient amounts only: 12000 + 15000 + 125 = 27125. The
		// average per kg adds the processing charge: (27125 + 375) / 1000 = 27.50.
		assertEquals("27125.00", text(screen, R.id.txt_formula_TotalRate));
		assertEquals("27.50", text(screen, R.id.txt_formula_AvgRatePerKg));
		// Each total is compared with three decimals and with its colour; fat and energy are
		// expected in red, the others in black.
		assertNutrients(screen, new String[] {"21.900", "3.750", "2.662", "2816.250", "1.074"},
				new int[] {Color.BLACK, Color.BLACK, Color.RED, Color.RED, Color.BLACK});

		// Submit first asks about a PDF. Declining shows the plain success alert, and its OK
		// finishes the screen and starts the grid again.
		click(screen, R.id.btn_Submit);
		assertEquals("Data Submitted Successfully. Do You Want Pdf?", dialogText(R.id.txt_custom_title));
		dialogClick(R.id.btn_alert_no);
		assertEquals("Data Submitted Successfully.", alertText());
		dialogClick(R.id.btn_ok);
		assertTrue(screen.isFinishing());
		assertEquals(GridActivity.class.getName(), nextIntent().getComponent().getClassName());

		// One FormulaFormulation row holds the header, including the 27.50 average. Its child rows
		// point back to it through formula_submit_id 1, and ingredient_id is the item id given to
		// setItemRate (Maize 1, Soybean Meal 2, Limestone 3), stored with the rate as saved there,
		// 20.0.
		assertEquals(Arrays.asList("1|Starter A|375|07/03/2024|8|Broiler Finisher|1000|Layer|27.50"),
				rows("select _id, nickName, processCharge, date, formula_id, formula_name, formula_prod_qty, formula_for_breed, formula_rate_per_kg from FormulaFormulation"));
		assertEquals(Arrays.asList("1|1|Maize|600|20.0", "1|2|Soybean Meal|375|40.0", "1|3|Limestone|25|5.0"),
				rows("select formula_submit_id, ingredient_id, ingredient_name, ingredient_qty, ingredi_rate_per_kg from FormulaFormulation_Ingredient order by _id"));
		// Nutrients are saved with the same three-decimal values the screen showed.
		assertEquals(Arrays.asList("1|1|PROTINE|21.900", "1|2|FIBRE|3.750", "1|3|FAT|2.662", "1|4|ENERGY|2816.250", "1|5|CALCIUM|1.074"),
				rows("select formula_submit_id, nutrient_id, nutrient_name, nutri_per_kg_val from FormulaFormulation_Nutrient order by _id"));
	}

	@Test
	public void submitAlerts()
	{
		GridActivity grid = grid();
		// A saved Starter A makes the later nick name a duplicate.
		submitExample(grid, "Starter A");
		grid = next(GridActivity.class);

		// The checks are met one at a time to show their order: missing data, then the 1000 kg
		// total, then the date, then the duplicate nick name.
		Creation_Formula1 screen = formulaScreen(grid);
		choose((Spinner) row(screen, 1).getChildAt(0), "Maize");
		quantity(row(screen, 1), "600");
		click(screen, R.id.btn_Submit);
		assertEquals("Fill All Data.", alertText());
		dialogClick(R.id.btn_ok);

		// Typing only the nick name gets past the first check, even with the processing charge
		// still empty.
		type(screen, R.id.edt_formula_NickName, "starter a");
		click(screen, R.id.btn_Submit);
		// 600 kg is short of the feed's 1000 kg.
		assertEquals("Add Feed Upto = 1000 Kg", alertText());
		dialogClick(R.id.btn_ok);

		addRow(screen, 2, "Soybean Meal", "375");
		addRow(screen, 3, "Limestone", "25");
		click(screen, R.id.btn_Submit);
		// The total now reaches 1000 kg, but no date has been picked yet.
		assertEquals("Please Select Date", alertText());
		dialogClick(R.id.btn_ok);

		pickDate(screen);
		click(screen, R.id.btn_Submit);
		// Lowercase "starter a" is refused against the saved "Starter A", so the name check
		// ignores case.
		assertEquals("Nick Name Already Exist.", alertText());
		dialogClick(R.id.btn_ok);
		// A refused submit keeps the screen open and writes nothing: there is still one header and
		// three ingredient rows.
		assertFalse(screen.isFinishing());
		assertEquals(Arrays.asList("1"), rows("select count(*) from FormulaFormulation"));
		assertEquals(Arrays.asList("3"), rows("select count(*) from FormulaFormulation_Ingredient"));
	}

	@Test
	public void openChangeAndUpdate() throws Exception
	{
		GridActivity grid = grid();
		submitExample(grid, "Starter A");
		// Get lists each saved formula as feed(nick name)(breed)-date.
		Creation_Formula1 screen = getFormula(next(GridActivity.class), "Broiler Finisher(Starter A)(Layer)-07/03/2024");
		assertEquals("07/03/2024", text(screen, R.id.txt_formula_date));
		assertEquals("Starter A", text(screen, R.id.edt_formula_NickName));
		// A loaded formula is edited in place: the nick name is locked and Update takes the place
		// of Submit.
		assertFalse(screen.findViewById(R.id.edt_formula_NickName).isEnabled());
		assertEquals("375", text(screen, R.id.edt_formula_ProcessCharge));
		assertEquals("Broiler Finisher", ((Spinner) screen.findViewById(R.id.sp_formula_Feed)).getSelectedItem());
		assertEquals("Layer", ((Spinner) screen.findViewById(R.id.sp_formula_Breed)).getSelectedItem());
		assertEquals(View.GONE, screen.findViewById(R.id.btn_Submit).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_Update).getVisibility());
		assertEquals("Soybean Meal", ((Spinner) row(screen, 2).getChildAt(0)).getSelectedItem());
		assertEquals("375", ((TextView) row(screen, 2).getChildAt(1)).getText().toString());
		// The rate comes back as it was saved, 40.0.
		assertEquals("40.0", ((TextView) row(screen, 2).getChildAt(2)).getText().toString());
		assertEquals("1000.000", text(screen, R.id.txt_formula_TotalKg));
		assertNutrients(screen, new String[] {"21.900", "3.750", "2.662", "2816.250", "1.074"},
				new int[] {Color.BLACK, Color.BLACK, Color.RED, Color.RED, Color.BLACK});

		// Maize 590 kg and a new row of Rice Bran 10 kg at its seed rate 12
		quantity(row(screen, 1), "590");
		// Changing Maize to 590 drops the total to 990.000 before any row is added.
		assertEquals("990.000", text(screen, R.id.txt_formula_TotalKg));
		// '-' reloads the saved rows
		row(screen, 3).getChildAt(5).performClick();
		idle();
		// The total is back at the saved 27125.00, so the 590 edit was discarded and is typed
		// again below.
		assertEquals("27125.00", text(screen, R.id.txt_formula_TotalRate));
		quantity(row(screen, 1), "590");
		row(screen, 3).getChildAt(4).performClick();
		idle();
		// The new fourth row offers only ingredients that no row uses, so Limestone, Maize and
		// Soybean Meal are gone.
		assertEquals(Arrays.asList("Coccidiostat", "Rice Bran", "Toxin Binder"), items((Spinner) row(screen, 4).getChildAt(0)));
		choose((Spinner) row(screen, 4).getChildAt(0), "Rice Bran");
		quantity(row(screen, 4), "10");
		assertEquals("1000.000", text(screen, R.id.txt_formula_TotalKg));
		// 11800 + 15000 + 125 + 10 × 12 = 27045. With the 375 charge, 27420 / 1000 = 27.42 per kg.
		assertEquals("27045.00", text(screen, R.id.txt_formula_TotalRate));
		assertEquals("27.42", text(screen, R.id.txt_formula_AvgRatePerKg));
		assertNutrients(screen, new String[] {"21.940", "3.845", "2.767", "2811.250", "1.075"},
				new int[] {Color.BLACK, Color.BLACK, Color.RED, Color.RED, Color.BLACK});

		click(screen, R.id.btn_Update);
		assertEquals("Data Updated Successfully. Do You Want Pdf?", dialogText(R.id.txt_custom_title));
		// Update rewrites the header's average, keeps its charge, and leaves exactly the four
		// ingredient rows now shown.
		assertEquals(Arrays.asList("27.42|375"), rows("select formula_rate_per_kg, processCharge from FormulaFormulation"));
		assertEquals(Arrays.asList("1|Maize|590|20.0", "2|Soybean Meal|375|40.0", "3|Limestone|25|5.0", "4|Rice Bran|10|12"),
				rows("select ingredient_id, ingredient_name, ingredient_qty, ingredi_rate_per_kg from FormulaFormulation_Ingredient order by _id"));
		assertEquals(Arrays.asList("PROTINE|21.940", "FIBRE|3.845", "FAT|2.767", "ENERGY|2811.250", "CALCIUM|1.075"),
				rows("select nutrient_name, nutri_per_kg_val from FormulaFormulation_Nutrient order by nutrient_id"));

		// the PDF name dialog can be cancelled: it closes and writes nothing
		dialogClick(R.id.btn_alert_yes);
		// Once Yes is tapped, the PDF name dialog is the latest dialog.
		Dialog nameDialog = ShadowDialog.getLatestDialog();
		assertTrue(nameDialog.findViewById(R.id.btn_alertPdf_Cancel).performClick());
		idle();
		assertFalse(nameDialog.isShowing());
		// The empty feed mill folder shows that cancelling wrote no file.
		assertEquals(0, feedmillFolder().listFiles().length);
	}

	@Test
	public void minusStartsTheRowsAgain()
	{
		Creation_Formula1 screen = formulaScreen(grid());
		fill(screen, "Starter A");
		// '-' on the last row of a new formula leaves a single row, so Maize is chosen again in
		// row 1, and row 2 is added from row 1's '+'.
		row(screen, 3).getChildAt(5).performClick();
		idle();
		choose((Spinner) row(screen, 1).getChildAt(0), "Maize");
		quantity(row(screen, 1), "600");
		addRow(screen, 2, "Soybean Meal", "400");
		// a row with no quantity where Limestone 25 kg stood before the '-'
		row(screen, 2).getChildAt(4).performClick();
		idle();
		choose((Spinner) row(screen, 3).getChildAt(0), "Limestone");
		// Retyping row 1 makes the screen recompute. The totals count only Maize 600 and Soybean
		// Meal 400: 1000 kg and 12000 + 16000 = 28000.00, with nothing from the Limestone 25 kg
		// typed before the '-'.
		quantity(row(screen, 1), "600");
		assertEquals("1000.000", text(screen, R.id.txt_formula_TotalKg));
		assertEquals("28000.00", text(screen, R.id.txt_formula_TotalRate));
		assertEquals("0.132", text(screen, R.id.txt_formula_calciumTotal));
	}

	@Test
	public void aSecondGetLoadsTheOtherFormula()
	{
		GridActivity grid = grid();
		submitExample(grid, "Starter A");
		Creation_Formula1 other = formulaScreen(next(GridActivity.class));
		fill(other, "Starter B");
		// Starter B is the worked example with row 1 switched to Rice Bran, which keeps the 600
		// kg.
		choose((Spinner) row(other, 1).getChildAt(0), "Rice Bran");
		click(other, R.id.btn_Submit);
		dialogClick(R.id.btn_alert_no);
		dialogClick(R.id.btn_ok);
		// Loading A and then B must leave B's rows on screen, not A's.
		Creation_Formula1 screen = getFormula(next(GridActivity.class), "Broiler Finisher(Starter A)(Layer)-07/03/2024");
		get(screen, "Broiler Finisher(Starter B)(Layer)-07/03/2024");
		assertEquals("Rice Bran", ((Spinner) row(screen, 1).getChildAt(0)).getSelectedItem());
		// Get once more, closed without OK: the loaded formula stays
		click(screen, R.id.btn_Get);
		ShadowDialog.getLatestDialog().cancel();
		idle();
		// Update after the cancelled Get writes to Starter B (formula_submit_id 2) and leaves
		// Starter A's rows untouched. Rice Bran keeps its item id 4 and rate 12.
		click(screen, R.id.btn_Update);
		assertEquals(Arrays.asList("4|Rice Bran|600|12", "2|Soybean Meal|375|40.0", "3|Limestone|25|5.0"),
				rows("select ingredient_id, ingredient_name, ingredient_qty, ingredi_rate_per_kg from FormulaFormulation_Ingredient where formula_submit_id = 2 order by _id"));
		assertEquals(Arrays.asList("1|Maize|600|20.0", "2|Soybean Meal|375|40.0", "3|Limestone|25|5.0"),
				rows("select ingredient_id, ingredient_name, ingredient_qty, ingredi_rate_per_kg from FormulaFormulation_Ingredient where formula_submit_id = 1 order by _id"));
	}

	@Test
	public void quantitiesAndChargeInAnyOrder()
	{
		Creation_Formula1 screen = formulaScreen(grid());
		choose((Spinner) screen.findViewById(R.id.sp_formula_Feed), "Broiler Finisher");
		choose((Spinner) screen.findViewById(R.id.sp_formula_Breed), "Layer");
		pickDate(screen);
		type(screen, R.id.edt_formula_NickName, "Starter A");
		choose((Spinner) row(screen, 1).getChildAt(0), "Maize");
		// the second row's quantity before the first's, and the charge last
		addRow(screen, 2, "Soybean Meal", "375");
		quantity(row(screen, 1), "600");
		addRow(screen, 3, "Limestone", "25");
		type(screen, R.id.edt_formula_ProcessCharge, "375");
		// The results match those reached in fill()'s order, 27125.00 and 27.50, so they do not
		// depend on the order of entry.
		assertEquals("1000.000", text(screen, R.id.txt_formula_TotalKg));
		assertEquals("27125.00", text(screen, R.id.txt_formula_TotalRate));
		assertEquals("27.50", text(screen, R.id.txt_formula_AvgRatePerKg));
		click(screen, R.id.btn_Submit);
		assertEquals(Arrays.asList("27.50"), rows("select formula_rate_per_kg from FormulaFormulation"));
		assertEquals(Arrays.asList("1|Maize|600|20.0", "2|Soybean Meal|375|40.0", "3|Limestone|25|5.0"),
				rows("select ingredient_id, ingredient_name, ingredient_qty, ingredi_rate_per_kg from FormulaFormulation_Ingredient order by _id"));
	}

	@Test
	public void aQuantityBegunWithItsPoint()
	{
		Creation_Formula1 screen = formulaScreen(grid());
		choose((Spinner) row(screen, 1).getChildAt(0), "Maize");
		// A lone point is typed first, as a keyboard would send it, and must not stop the screen
		// from reading ".5" next.
		quantity(row(screen, 1), ".");
		quantity(row(screen, 1), ".5");
		// 0.5 × 20 = 10.00.
		assertEquals("10.00", ((TextView) row(screen, 1).getChildAt(3)).getText().toString());
		assertEquals("0.500", text(screen, R.id.txt_formula_TotalKg));
		assertEquals("9.000", text(screen, R.id.txt_formula_protineTotal));
	}

	@Test
	public void rowsOfANewFormulaAfterADeleteHaveTheirOwnIds()
	{
		GridActivity grid = grid();
		submitExample(grid, "Starter A");
		submitExample(next(GridActivity.class), "Starter B");
		Creation_Formula1 screen = getFormula(next(GridActivity.class), "Broiler Finisher(Starter A)(Layer)-07/03/2024");
		click(screen, R.id.btn_Delete);
		dialogClick(R.id.btn_ok);
		submitExample(next(GridActivity.class), "Starter C");
		// Two formulas add 3 ingredient rows and 5 nutrient rows each. Deleting A and adding C
		// leaves 6 and 10, and the distinct _id counts equal to the row counts show that C's rows
		// did not reuse ids still held by B.
		assertEquals(Arrays.asList("6|6|10|10"), rows("select (select count(*) from FormulaFormulation_Ingredient), (select count(distinct _id) from FormulaFormulation_Ingredient),"
				+ " (select count(*) from FormulaFormulation_Nutrient), (select count(distinct _id) from FormulaFormulation_Nutrient)"));
	}

	@Test
	public void deleteFormula()
	{
		GridActivity grid = grid();
		submitExample(grid, "Starter A");
		Creation_Formula1 screen = getFormula(next(GridActivity.class), "Broiler Finisher(Starter A)(Layer)-07/03/2024");
		// Delete needs no confirmation: it removes the header with all its ingredient and nutrient
		// rows, then OK finishes the screen and reopens the grid.
		click(screen, R.id.btn_Delete);
		assertEquals("Data Deleted Successfully.", alertText());
		dialogClick(R.id.btn_ok);
		assertTrue(screen.isFinishing());
		assertEquals(GridActivity.class.getName(), nextIntent().getComponent().getClassName());
		assertEquals(Arrays.asList("0|0|0"), rows("select (select count(*) from FormulaFormulation), (select count(*) from FormulaFormulation_Ingredient),"
				+ " (select count(*) from FormulaFormulation_Nutrient)"));
	}

	@Test
	public void pdfAfterSubmit() throws Exception
	{
		Creation_Formula1 screen = formulaScreen(grid());
		fill(screen, "Starter A");
		click(screen, R.id.btn_Submit);
		dialogClick(R.id.btn_alert_yes);
		Dialog nameDialog = ShadowDialog.getLatestDialog();
		EditText pdfName = nameDialog.findViewById(R.id.edt_Pdf_PdfName);
		// The suggested PDF name is two digits, two digits and four digits joined by underscores,
		// then "_1".
		assertTrue(pdfName.getText().toString().matches("\\d\\d_\\d\\d_\\d{4}_1"));
		pdfName.setText("starterA");
		((EditText) nameDialog.findViewById(R.id.edt_Pdf_FarmName)).setText("Green Farm");
		nameDialog.findViewById(R.id.btn_alertPdf_Save).performClick();
		idle();
		assertFalse(nameDialog.isShowing());
		assertEquals("PDF Generated Successfully.", alertText());
		// The typed name gets the FM_ prefix and the .pdf extension in the Feedmill folder.
		assertEquals("File Save Here...\nsdCard/CalculatorPDF/Feedmill/FM_starterA.pdf", dialogText(R.id.txt_custom_pdfpath));

		File pdf = new File(feedmillFolder(), "FM_starterA.pdf");
		PdfReader reader = new PdfReader(pdf.getPath());
		String text = PdfTextExtractor.getTextFromPage(reader, 1);
		reader.close();
		// Runs of spaces are collapsed before matching, because the extracted table text is spaced
		// unevenly. Each nutrient line carries two further figures before its total, such as
		// 21.000 and 23.000 for protein at 21.900.
		for(String line : new String[] {"Green Farm", "Report By : Ravi Patil", "Mobile No. : +919876543210", "Date : 07/03/2024",
				"Feed : Broiler Finisher 1000 Kg", "Breed : Layer", "NickName : Starter A", "Processing Charge : `375.00",
				"Avg. Rate/Kg : `27.50", "Amount : `27125.00", "Maize 600.000 Kg `20.00 `12000.00", "Limestone 25.000 Kg `5.00 `125.00",
				"PROTINE 21.000 23.000 21.900", "CALCIUM 0.900 1.100 1.074"})
			assertTrue(line + " in\n" + text, text.replaceAll(" +", " ").contains(line));

		dialogClick(R.id.btn_ok);
		assertEquals(GridActivity.class.getName(), nextIntent().getComponent().getClassName());
		Commercial_PdfViewer viewer = open(menu, R.id.btn_chooseBusiness_ViewPdf, Commercial_PdfViewer.class);
		LinearLayout list = viewer.findViewById(R.id.ll_Pdf_AllPdf);
		// The new file is the last entry in the PDF list.
		assertEquals("FM_starterA.pdf", ((TextView) ((TableRow) list.getChildAt(list.getChildCount() - 1)).getChildAt(0)).getText().toString());
	}

	@Test
	public void pdfUnderATakenNameGetsTheNextCopyNumber() throws Exception
	{
		File folder = feedmillFolder();
		folder.mkdirs();
		// The name and its copies 1 to 9 are taken, plus Copy20 under another name.
		List<String> taken = new ArrayList<>(Arrays.asList("FM_starterA.pdf", "FM_otherCopy20.pdf"));
		for(int n = 1; n <= 9; n++)
			taken.add("FM_starterACopy" + n + ".pdf");
		for(String name : taken)
			Files.write(new File(folder, name).toPath(), "old".getBytes());
		Creation_Formula1 screen = formulaScreen(grid());
		fill(screen, "Starter A");
		click(screen, R.id.btn_Submit);
		dialogClick(R.id.btn_alert_yes);
		Dialog nameDialog = ShadowDialog.getLatestDialog();
		((EditText) nameDialog.findViewById(R.id.edt_Pdf_PdfName)).setText("starterA");
		((EditText) nameDialog.findViewById(R.id.edt_Pdf_FarmName)).setText("Green Farm");
		nameDialog.findViewById(R.id.btn_alertPdf_Save).performClick();
		idle();
		// With copies 1 to 9 taken, the new file is Copy10. Copy numbers are therefore compared as
		// numbers, not text, and FM_otherCopy20 under another name does not push the number to 21.
		assertEquals("File Save Here...\nsdCard/CalculatorPDF/Feedmill/FM_starterACopy10.pdf", dialogText(R.id.txt_custom_pdfpath));
		// Each existing file keeps its content, so no taken name is overwritten.
		for(String name : taken)
			assertEquals(name, "old", new String(Files.readAllBytes(new File(folder, name).toPath())));
	}

	@Test
	public void help() throws Exception
	{
		// Both the formula screen and Creation_Formula open the same FeedFormula.pdf guide from
		// imgView_Help.
		assertHelp(formulaScreen(grid()), R.id.imgView_Help, "FeedFormula.pdf");
		assertHelp(Robolectric.buildActivity(Creation_Formula.class).setup().get(), R.id.imgView_Help, "FeedFormula.pdf");
	}

	/**
	 * The grid from the menu, with the worked example's rates stored as the Item Rate screen stores
	 * them and an item made on the Item Create screen, which starts at rate 0.
	 */
	private GridActivity grid()
	{
		menu = menu();
		MyDataBaseHelper db = new MyDataBaseHelper(app);
		// Items 1, 2 and 3 get 20.0, 40.0 and 5.0, the rates that Maize, Soybean Meal and
		// Limestone show and save in the tests.
		db.setItemRate(Arrays.asList("1", "2", "3"), Arrays.asList("20.0", "40.0", "5.0"));
		// Wheat is left at rate 0, and the tests expect it to be missing from the ingredient
		// lists.
		db.add_ItemCreate("INGREDIENT", "Kg", "Wheat");
		return open(menu, R.id.btn_chooseBusiness_PoultryFeedMill, GridActivity.class);
	}

	private Creation_Formula1 formulaScreen(GridActivity grid)
	{
		GridView cells = grid.findViewById(R.id.gridView1);
		idle();
		// Position 4, the fifth cell, is the Formula cell.
		cells.performItemClick(cells.getChildAt(4), 4, 4);
		return next(Creation_Formula1.class);
	}

	/** The worked example on a new screen: feed Broiler Finisher, breed Layer, 07/03/2024. */
	private void fill(Creation_Formula1 screen, String nickName)
	{
		choose((Spinner) screen.findViewById(R.id.sp_formula_Feed), "Broiler Finisher");
		choose((Spinner) screen.findViewById(R.id.sp_formula_Breed), "Layer");
		pickDate(screen);
		type(screen, R.id.edt_formula_NickName, nickName);
		type(screen, R.id.edt_formula_ProcessCharge, "375");
		// Maize goes in row 1, and each later ingredient goes in a row added by the previous row's
		// '+'.
		choose((Spinner) row(screen, 1).getChildAt(0), "Maize");
		quantity(row(screen, 1), "600");
		addRow(screen, 2, "Soybean Meal", "375");
		addRow(screen, 3, "Limestone", "25");
	}

	/** Submits the worked example and declines the PDF; the screen then asks for the grid. */
	private void submitExample(GridActivity grid, String nickName)
	{
		Creation_Formula1 screen = formulaScreen(grid);
		fill(screen, nickName);
		click(screen, R.id.btn_Submit);
		dialogClick(R.id.btn_alert_no);
		dialogClick(R.id.btn_ok);
	}

	/** A new formula screen with the saved formula loaded through Get. */
	private Creation_Formula1 getFormula(GridActivity grid, String entry)
	{
		Creation_Formula1 screen = formulaScreen(grid);
		get(screen, entry);
		return screen;
	}

	/** Loads a saved formula into the screen through Get. */
	private void get(Creation_Formula1 screen, String entry)
	{
		click(screen, R.id.btn_Get);
		Dialog get = ShadowDialog.getLatestDialog();
		// The entry must match the spinner text exactly, in the form feed(nick name)(breed)-date.
		choose((Spinner) get.findViewById(R.id.sp_get_formula), entry);
		get.findViewById(R.id.btn_get_ok).performClick();
		idle();
		// OK loads the formula and closes the dialog.
		assertFalse(get.isShowing());
	}

	private void pickDate(Creation_Formula1 screen)
	{
		click(screen, R.id.btn_formula_Date);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month 2 is March, because the picker counts months from zero; the screen then shows
		// 07/03/2024.
		picker.updateDate(2024, 2, 7);
		// The date is set by tapping the positive button, as OK would be tapped on a device.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Taps the last row's "+" and fills the new row n. */
	private void addRow(Creation_Formula1 screen, int n, String ingredient, String kg)
	{
		// The '+' is cell 4 of the previous row; cell 5 is '-'.
		row(screen, n - 1).getChildAt(4).performClick();
		idle();
		choose((Spinner) row(screen, n).getChildAt(0), ingredient);
		quantity(row(screen, n), kg);
	}

	/** Ingredient row n; row 0 is the heading. */
	private TableRow row(Creation_Formula1 screen, int n)
	{
		return (TableRow) ((TableLayout) screen.findViewById(R.id.tl_formula_IngredientMedicine)).getChildAt(n);
	}

	/** Types a row's quantity as a person does: the field takes the focus, then the text. */
	private void quantity(TableRow row, String kg)
	{
		EditText field = (EditText) row.getChildAt(1);
		field.requestFocus();
		field.setText(kg);
	}

	private void assertNutrients(Creation_Formula1 screen, String[] totals, int[] colours)
	{
		// The order is protein, fibre, fat, energy, calcium; totals and colours are matched to
		// these ids by index.
		int[] ids = {R.id.txt_formula_protineTotal, R.id.txt_formula_fibreTotal, R.id.txt_formula_fatTotal, R.id.txt_formula_energyTotal,
				R.id.txt_formula_calciumTotal};
		for(int i = 0; i < ids.length; i++)
		{
			TextView total = screen.findViewById(ids[i]);
			assertEquals(totals[i], total.getText().toString());
			// The expected text is the failure message, so a wrong colour names the total it
			// belongs to.
			assertEquals(totals[i], colours[i], total.getCurrentTextColor());
		}
	}

	private String dialogText(int id)
	{
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	private File feedmillFolder()
	{
		// Feed mill PDFs are written here; the success dialog shows this folder as
		// sdCard/CalculatorPDF/Feedmill.
		return new File(Environment.getExternalStorageDirectory(), "CalculatorPDF/Feedmill");
	}

	/** The rows of a query on the app's database, columns joined by "|". */
	private List<String> rows(String query)
	{
		List<String> rows = new ArrayList<>();
		// The app's database file, poultryCalc, is opened read-only, and both the database and the
		// cursor close when the block ends.
		try(SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("poultryCalc").getPath(), null, SQLiteDatabase.OPEN_READONLY);
				Cursor cursor = db.rawQuery(query, null))
		{
			while(cursor.moveToNext())
			{
				// getString returns every column as text, so numbers appear as stored, e.g. 600
				// for a quantity and 20.0 for a rate. A query with no rows gives an empty list.
				StringBuilder row = new StringBuilder(cursor.getString(0));
				for(int i = 1; i < cursor.getColumnCount(); i++)
					row.append('|').append(cursor.getString(i));
				rows.add(row.toString());
			}
		}
		return rows;
	}
}
