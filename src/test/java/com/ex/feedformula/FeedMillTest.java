/*
 * Robolectric tests that drive the feed-mill screens from the business menu and check both the
 * widgets and the bundled poultryCalc database afterwards. Each test opens the grid through
 * grid(), reaches a screen through cell(), and reads results with rows(), which opens its own
 * read-only connection. The expectations rest on the bundled data: ten items, a new item getting
 * _id 11, and Maize, Limestone, Rice Bran, Coccidiostat and Toxin Binder at ids 1, 3, 4, 5 and 6
 * with rates 14, 3, 12, 250 and 90.
 */
package com.ex.feedformula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ex.poultrycalc.ChooseBusiness;
import com.ex.poultrycalc.PoultryTestBase;
import com.ex.poultrycalc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The feed mill: its grid, items, item rates, nutrient values and nutrient limits, on the bundled database. */
public class FeedMillTest extends PoultryTestBase
{
	/**
	 * Cells are read in layout order, so label i and the screen started by tapping cell i line up;
	 * the back press must start ChooseBusiness with AppClose set to "Close" and finish the grid.
	 */
	@Test
	public void gridOpensItsScreensAndBackReturnsToMenu()
	{
		GridActivity grid = grid();
		GridView cells = grid.findViewById(R.id.gridView1);
		List<String> labels = new ArrayList<String>();
		List<String> opened = new ArrayList<String>();
		for(int i = 0; i < cells.getChildCount(); i++)
		{
			labels.add(((TextView) cells.getChildAt(i).findViewById(R.id.grid_item_label)).getText().toString());
			assertNotNull(((ImageView) cells.getChildAt(i).findViewById(R.id.grid_item_image)).getDrawable());
			cells.performItemClick(cells.getChildAt(i), i, 0);
			opened.add(nextIntent().getComponent().getClassName());
		}
		assertEquals(Arrays.asList("Item Create", "Item Rate", "Nutrient Set", "Min-Max Nutrient", "Formula"), labels);
		assertEquals(Arrays.asList(Creation_Item.class.getName(), Set_IngredientRate.class.getName(),
				Set_NutrientValue.class.getName(), Set_NutrientMinMax.class.getName(), Creation_Formula1.class.getName()), opened);
		grid.onBackPressed();
		Intent back = nextIntent();
		assertEquals(ChooseBusiness.class.getName(), back.getComponent().getClassName());
		assertEquals("Close", back.getStringExtra("AppClose"));
		assertTrue(grid.isFinishing());
	}

	@Test
	public void createItem()
	{
		GridActivity grid = grid();
		Creation_Item screen = cell(grid, 0, Creation_Item.class);
		Spinner group = screen.findViewById(R.id.sp_ingredient_Group);
		assertEquals(Arrays.asList("INGREDIENT", "MEDICINE", "FEED", "BIRD"), items(group));
		assertEquals(Arrays.asList("Kg"), items((Spinner) screen.findViewById(R.id.sp_ingredient_Unit)));
		choose(group, "MEDICINE");
		type(screen, R.id.edt_ingredient_Name, "Vitamin Premix");
		click(screen, R.id.btn_stockSubmit);
		assertEquals("Data Submitted Successfully.", alertText());
		// With ten bundled items the new row gets _id 11; the unit comes from the only choice, Kg,
		// and the rate starts at 0.
		assertEquals("11,MEDICINE,Kg,0", rows("select _id, item_group, item_unit, item_tentative_rate from ItemCreation where item_name = 'Vitamin Premix'"));
		dialogClick(R.id.btn_ok);
		assertEquals(GridActivity.class.getName(), nextIntent().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void itemCreationAlertsAndUnitlessGroups()
	{
		Creation_Item screen = cell(grid(), 0, Creation_Item.class);
		click(screen, R.id.btn_stockSubmit);
		assertEquals("Enter Item Name.", alertText());
		dialogClick(R.id.btn_ok);
		// The name is typed in capitals yet still matches the bundled Maize; neither refusal
		// writes a row, so the count stays at 10.
		type(screen, R.id.edt_ingredient_Name, "MAIZE");
		click(screen, R.id.btn_stockSubmit);
		assertEquals("Item Already Exist.", alertText());
		dialogClick(R.id.btn_ok);
		assertFalse(screen.isFinishing());
		assertEquals("10", rows("select count(*) from ItemCreation"));
		choose((Spinner) screen.findViewById(R.id.sp_ingredient_Group), "FEED");
		type(screen, R.id.edt_ingredient_Name, "Layer Mash");
		click(screen, R.id.btn_stockSubmit);
		// A FEED item gets no unit: its unit column is NULL, which rows() renders as "null".
		assertEquals("FEED,null", rows("select item_group, item_unit from ItemCreation where item_name = 'Layer Mash'"));
	}

	@Test
	public void deleteItem()
	{
		Creation_Item screen = cell(grid(), 0, Creation_Item.class);
		click(screen, R.id.btn_Get);
		Dialog dialog = ShadowDialog.getLatestDialog();
		choose((Spinner) dialog.findViewById(R.id.sp_getItem_ItemGroup), "MEDICINE");
		Spinner name = dialog.findViewById(R.id.sp_getItem_Name);
		assertEquals(Arrays.asList("Coccidiostat", "Toxin Binder"), items(name));
		choose(name, "Toxin Binder");
		dialog.findViewById(R.id.btn_getItem_Delete).performClick();
		idle();
		Dialog sure = ShadowDialog.getLatestDialog();
		assertEquals("Are You Sure To Delete?", ((TextView) sure.findViewById(R.id.txt_custom_title)).getText().toString());
		sure.findViewById(R.id.btn_alert_yes).performClick();
		idle();
		assertEquals("Data Deleted Successfully.", alertText());
		// MEDICINE holds exactly two items; deleting Toxin Binder, _id 6, must also drop its
		// nutrient rows in IngredientPropertySet.
		assertEquals("", rows("select * from ItemCreation where _id = 6"));
		assertEquals("0", rows("select count(*) from IngredientPropertySet where item_id = 6"));
		assertEquals("9", rows("select count(*) from ItemCreation"));
	}

	@Test
	public void itemRates()
	{
		GridActivity grid = grid();
		createItem(grid, "INGREDIENT", "Wheat");
		// A new item has rate 0, and the formula screen leaves it out until a rate is saved.
		assertFalse(formulaItems(grid).contains("Wheat"));
		Set_IngredientRate screen = cell(grid, 1, Set_IngredientRate.class);
		TableLayout table = screen.findViewById(R.id.tl_stock_Ingredient);
		assertEquals(Arrays.asList("Coccidiostat", "Limestone", "Maize", "Rice Bran", "Soybean Meal", "Toxin Binder", "Wheat"),
				items(spinner(table, 1)));
		// Row 0 is the header; row 1 starts on the first item alphabetically, Coccidiostat,
		// showing its rate 250.
		assertEquals("250", rate(table, 1).getText().toString());
		choose(spinner(table, 1), "Wheat");
		assertEquals("0", rate(table, 1).getText().toString());
		rate(table, 1).setText("16.5");
		tap(table, 1, 3);
		// A new row never offers an item already chosen in an earlier row.
		assertFalse(items(spinner(table, 2)).contains("Wheat"));
		choose(spinner(table, 2), "Maize");
		assertEquals("14", rate(table, 2).getText().toString());
		rate(table, 2).setText("15");
		tap(table, 2, 3);
		// Header plus three item rows; row 3, added with its default item, is removed again before
		// submitting.
		assertEquals(4, table.getChildCount());
		tap(table, 3, 0);
		assertEquals(3, table.getChildCount());
		click(screen, R.id.btn_stockSubmit);
		assertEquals("Data Submitted Successfully.", alertText());
		// Submitted rates come back as reals, "15.0", while Coccidiostat, whose row was removed,
		// keeps its stored 250.
		assertEquals("Maize,15.0;Coccidiostat,250;Wheat,16.5", rows("select item_name, item_tentative_rate from ItemCreation where _id in (1, 5, 11)"));
		dialogClick(R.id.btn_ok);
		assertEquals(GridActivity.class.getName(), nextIntent().getComponent().getClassName());
		assertTrue(formulaItems(grid).contains("Wheat"));
	}

	@Test
	public void itemRateAlerts()
	{
		Set_IngredientRate screen = cell(grid(), 1, Set_IngredientRate.class);
		TableLayout table = screen.findViewById(R.id.tl_stock_Ingredient);
		tap(table, 1, 3);
		choose(spinner(table, 1), "Limestone");
		// Row 2 starts on Limestone; choosing Limestone in row 1 as well creates the duplicate.
		assertEquals("Limestone", spinner(table, 2).getSelectedItem());
		click(screen, R.id.btn_stockSubmit);
		assertEquals("Duplicate Item Selected, Please Select Unique Item.", alertText());
		dialogClick(R.id.btn_ok);
		tap(table, 2, 0);
		choose(spinner(table, 1), "Maize");
		// A lone "." and "0" both count as not greater than zero; after the three refusals the
		// stored rates are unchanged.
		rate(table, 1).setText(".");
		click(screen, R.id.btn_stockSubmit);
		assertEquals("Please Enter Rate Greater Than Zero.", alertText());
		dialogClick(R.id.btn_ok);
		rate(table, 1).setText("0");
		click(screen, R.id.btn_stockSubmit);
		assertEquals("Please Enter Rate Greater Than Zero.", alertText());
		dialogClick(R.id.btn_ok);
		assertFalse(screen.isFinishing());
		assertEquals("14;38;3;12;250;90", rows("select item_tentative_rate from ItemCreation where _id <= 6"));
	}

	@Test
	public void removedRowItemIsOfferedAgain()
	{
		Set_IngredientRate screen = cell(grid(), 1, Set_IngredientRate.class);
		TableLayout table = screen.findViewById(R.id.tl_stock_Ingredient);
		tap(table, 1, 3);
		tap(table, 2, 3);
		// Rows 2 and 3 default to Limestone and Maize; after row 3 is removed and row 2 changed to
		// Rice Bran, both Limestone and Maize are offered again.
		assertEquals("Maize", spinner(table, 3).getSelectedItem());
		tap(table, 3, 0);
		choose(spinner(table, 2), "Rice Bran");
		tap(table, 2, 3);
		assertEquals(Arrays.asList("Limestone", "Maize", "Soybean Meal", "Toxin Binder"), items(spinner(table, 3)));
		for(int row = 3; row <= 5; row++)
			tap(table, row, 3);
		tap(table, 6, 3);
		// Six item rows use all six items, so the + on the last row adds nothing.
		assertEquals(7, table.getChildCount());
		tap(table, 6, 0);
		tap(table, 5, 3);
		// Removing row 6 frees Toxin Binder, the only item the re-added row can offer.
		assertEquals(Arrays.asList("Toxin Binder"), items(spinner(table, 6)));
		click(screen, R.id.btn_stockSubmit);
		assertEquals("Data Submitted Successfully.", alertText());
		// All six rows are submitted, so every rate is rewritten as a real.
		assertEquals("14.0;38.0;3.0;12.0;250.0;90.0", rows("select item_tentative_rate from ItemCreation where _id <= 6"));
	}

	@Test
	public void itemRatesOnTypedItems()
	{
		registerUser();
		Set_IngredientRate1 screen = Robolectric.buildActivity(Set_IngredientRate1.class).setup().get();
		TableLayout table = screen.findViewById(R.id.tl_stock_Ingredient);
		// Entries on this screen are the item name followed by its _id, as in "Maize1"; picking
		// Rice Bran4 over Maize1 leaves Maize's rate untouched.
		pick(table, 1, "M", "Maize1");
		pick(table, 1, "R", "Rice Bran4");
		tap(table, 1, 3);
		TextView first = (TextView) ((TableRow) table.getChildAt(1)).getChildAt(1);
		first.requestFocus();
		first.setText("R");
		pick(table, 2, "L", "Limestone3");
		assertEquals("3", rate(table, 2).getText().toString());
		pick(table, 1, "R", "Rice Bran4");
		click(screen, R.id.btn_stockSubmit);
		assertEquals("Data Submitted Successfully.", alertText());
		// Only the final picks, Rice Bran in row 1 and Limestone in row 2, are written, as 12.0
		// and 3.0, so ids 1 and 2 keep 14 and 38.
		assertEquals("14;38;3.0;12.0", rows("select item_tentative_rate from ItemCreation where _id <= 4"));
	}

	@Test
	public void nutrientValues()
	{
		Set_NutrientValue screen = cell(grid(), 2, Set_NutrientValue.class);
		Spinner ingredient = screen.findViewById(R.id.sp_nutrientset_Ingredient);
		assertEquals(Arrays.asList("Coccidiostat", "Limestone", "Maize", "Rice Bran", "Soybean Meal", "Toxin Binder"), items(ingredient));
		choose(ingredient, "Maize");
		// Fields run protein, fibre, fat, energy, calcium, which is also the nutrient_id order in
		// IngredientPropertySet.
		assertEquals("9,2.5,3.5,3300,0.02", fields(screen, NUTRIENT_FIELDS));
		type(screen, R.id.edt_nutrientset_Protine, "8.5");
		type(screen, R.id.edt_nutrientset_Energy, "3350");
		click(screen, R.id.btn_Submit);
		assertEquals("Data Submitted Successfully.", alertText());
		// Only protein and energy were retyped; the other three values are written back unchanged.
		assertEquals("8.5;2.5;3.5;3350;0.02", rows("select nutrient_value from IngredientPropertySet where item_id = 1 order by nutrient_id"));
		dialogClick(R.id.btn_ok);
		assertEquals(GridActivity.class.getName(), nextIntent().getComponent().getClassName());
	}

	@Test
	public void nutrientValuesOfCreatedItem()
	{
		GridActivity grid = grid();
		createItem(grid, "INGREDIENT", "Wheat");
		Set_NutrientValue screen = cell(grid, 2, Set_NutrientValue.class);
		choose((Spinner) screen.findViewById(R.id.sp_nutrientset_Ingredient), "Wheat");
		// An item with no stored nutrient values shows 0 in every field.
		assertEquals("0,0,0,0,0", fields(screen, NUTRIENT_FIELDS));
		String[] values = { "12", "2.7", "1.8", "3100", "0.05" };
		for(int i = 0; i < values.length; i++)
			type(screen, NUTRIENT_FIELDS[i], values[i]);
		click(screen, R.id.btn_Submit);
		assertEquals("Data Submitted Successfully.", alertText());
		dialogClick(R.id.btn_ok);
		nextIntent();
		// The screen is opened afresh so the values are read back from the database, not from the
		// old widgets.
		screen = cell(grid, 2, Set_NutrientValue.class);
		choose((Spinner) screen.findViewById(R.id.sp_nutrientset_Ingredient), "Wheat");
		assertEquals("12,2.7,1.8,3100,0.05", fields(screen, NUTRIENT_FIELDS));
	}

	@Test
	public void nutrientMinMax()
	{
		Set_NutrientMinMax screen = cell(grid(), 3, Set_NutrientMinMax.class);
		// Min and max pairs per nutrient, in the value screen's nutrient order; NutrientMinMax
		// keeps one row per nutrient, with _id 1 to 5.
		assertEquals("21,23,2,5,3,7,2900,3100,0.9,1.1", fields(screen, MIN_MAX_FIELDS));
		type(screen, R.id.edt_nutrientset_MinProtine, "20");
		type(screen, R.id.edt_nutrientset_MaxCalcium, "1.2");
		click(screen, R.id.btn_Submit);
		assertEquals("Data Submitted Successfully.", alertText());
		assertEquals("1,20,23;2,2,5;3,3,7;4,2900,3100;5,0.9,1.2", rows("select _id, nutri_min_val, nutri_max_val from NutrientMinMax order by _id"));
		dialogClick(R.id.btn_ok);
		assertEquals(GridActivity.class.getName(), nextIntent().getComponent().getClassName());
	}

	@Test
	public void nutrientScreensRequireEveryValue()
	{
		GridActivity grid = grid();
		Set_NutrientValue values = cell(grid, 2, Set_NutrientValue.class);
		type(values, R.id.edt_nutrientset_Calcium, "");
		click(values, R.id.btn_Submit);
		assertEquals("Enter All Nutrient Values.", alertText());
		dialogClick(R.id.btn_ok);
		assertFalse(values.isFinishing());
		Set_NutrientMinMax minMax = cell(grid, 3, Set_NutrientMinMax.class);
		type(minMax, R.id.edt_nutrientset_MaxFat, "");
		type(minMax, R.id.edt_nutrientset_MinProtine, "1");
		click(minMax, R.id.btn_Submit);
		assertEquals("Enter All Nutrient Min Max Values.", alertText());
		dialogClick(R.id.btn_ok);
		assertFalse(minMax.isFinishing());
		// Clearing any single field blocks submission on both screens, and the minimum typed
		// before the refusal is never written.
		assertEquals("21", rows("select nutri_min_val from NutrientMinMax where _id = 1"));
	}

	@Test
	public void helpOnEachScreen() throws Exception
	{
		GridActivity grid = grid();
		// The grid uses img_help and the other screens imgView_Help; both rate screens share
		// ItemRate.pdf.
		assertHelp(grid, R.id.img_help, "FeedmillGrid.pdf");
		assertHelp(cell(grid, 0, Creation_Item.class), R.id.imgView_Help, "ItemCreate.pdf");
		assertHelp(cell(grid, 1, Set_IngredientRate.class), R.id.imgView_Help, "ItemRate.pdf");
		assertHelp(Robolectric.buildActivity(Set_IngredientRate1.class).setup().get(), R.id.imgView_Help, "ItemRate.pdf");
		assertHelp(cell(grid, 2, Set_NutrientValue.class), R.id.imgView_Help, "NutrientValueSet.pdf");
		assertHelp(cell(grid, 3, Set_NutrientMinMax.class), R.id.imgView_Help, "NutrientMinMaxSet.pdf");
	}

	private static final int[] NUTRIENT_FIELDS = { R.id.edt_nutrientset_Protine, R.id.edt_nutrientset_Fibre,
			R.id.edt_nutrientset_Fat, R.id.edt_nutrientset_Energy, R.id.edt_nutrientset_Calcium };
	private static final int[] MIN_MAX_FIELDS = { R.id.edt_nutrientset_MinProtine, R.id.edt_nutrientset_MaxProtine,
			R.id.edt_nutrientset_MinFibre, R.id.edt_nutrientset_MaxFibre, R.id.edt_nutrientset_MinFat, R.id.edt_nutrientset_MaxFat,
			R.id.edt_nutrientset_MinEnergy, R.id.edt_nutrientset_MaxEnergy, R.id.edt_nutrientset_MinCalcium, R.id.edt_nutrientset_MaxCalcium };

	private GridActivity grid()
	{
		// Every test reaches the grid through the menu's feed-mill button.
		GridActivity grid = open(menu(), R.id.btn_chooseBusiness_PoultryFeedMill, GridActivity.class);
		idle();
		return grid;
	}

	/** Taps a grid cell and starts the screen it opens, its spinners' first selections made. */
	private <T extends Activity> T cell(GridActivity grid, int position, Class<T> cls)
	{
		GridView cells = grid.findViewById(R.id.gridView1);
		// Grid positions follow the label order: 0 items, 1 rates, 2 nutrient values, 3 min-max, 4
		// formula.
		cells.performItemClick(cells.getChildAt(position), position, 0);
		T screen = next(cls);
		idle();
		return screen;
	}

	private void createItem(GridActivity grid, String group, String name)
	{
		Creation_Item screen = cell(grid, 0, Creation_Item.class);
		choose((Spinner) screen.findViewById(R.id.sp_ingredient_Group), group);
		type(screen, R.id.edt_ingredient_Name, name);
		click(screen, R.id.btn_stockSubmit);
		// Confirms the success alert and then reads off the grid intent that closing it starts.
		dialogClick(R.id.btn_ok);
		nextIntent();
	}

	/** The names the formula screen offers in its first ingredient row. */
	private List<String> formulaItems(GridActivity grid)
	{
		Creation_Formula1 formula = cell(grid, 4, Creation_Formula1.class);
		TableLayout table = formula.findViewById(R.id.tl_formula_IngredientMedicine);
		// Reads the last table row, the one holding the ingredient spinner, and fails if that row
		// has none.
		TableRow row = (TableRow) table.getChildAt(table.getChildCount() - 1);
		for(int i = 0; i < row.getChildCount(); i++)
			if(row.getChildAt(i) instanceof Spinner)
				return items((Spinner) row.getChildAt(i));
		throw new AssertionError("no ingredient spinner");
	}

	private Spinner spinner(TableLayout table, int row)
	{
		// Child 1 of an item row is its item widget and child 2 its rate.
		return (Spinner) ((TableRow) table.getChildAt(row)).getChildAt(1);
	}

	/** Types the first letter into a row's item field and picks the item from its list, as the drop-down does. */
	private void pick(TableLayout table, int row, String letter, String item)
	{
		AutoCompleteTextView field = (AutoCompleteTextView) ((TableRow) table.getChildAt(row)).getChildAt(1);
		field.requestFocus();
		field.setText(letter);
		// A ListView over the field's own adapter plays the drop-down's part, so the listener gets
		// the parent and position a real pick would give; the search has no bound, so the item
		// must be in the list.
		ListView list = new ListView(app);
		list.setAdapter(field.getAdapter());
		int position = 0;
		while(!item.equals(list.getItemAtPosition(position)))
			position++;
		// The text is set before the click listener runs, the same order in which a real pick
		// replaces the text first.
		field.setText(item);
		field.getOnItemClickListener().onItemClick(list, null, position, position);
		idle();
	}

	private EditText rate(TableLayout table, int row)
	{
		return (EditText) ((TableRow) table.getChildAt(row)).getChildAt(2);
	}

	/** Taps a row's button: child 3 is "+", child 0 is "-". */
	private void tap(TableLayout table, int row, int child)
	{
		((TableRow) table.getChildAt(row)).getChildAt(child).performClick();
		idle();
	}

	private String fields(Activity screen, int[] ids)
	{
		StringBuilder text = new StringBuilder();
		for(int id : ids)
			text.append(text.length() > 0 ? "," : "").append(((TextView) screen.findViewById(id)).getText());
		return text.toString();
	}

	/** Rows of a query on the app's database: columns joined by ",", rows by ";". */
	private String rows(String query)
	{
		// Opened read-only on its own and closed in finally, even when the query throws.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("poultryCalc").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		StringBuilder rows = new StringBuilder();
		try(Cursor cursor = db.rawQuery(query, null))
		{
			while(cursor.moveToNext())
			{
				rows.append(rows.length() > 0 ? ";" : "");
				// getString on a NULL column gives null, which append writes as "null"; a query
				// with no rows returns "".
				for(int i = 0; i < cursor.getColumnCount(); i++)
					rows.append(i > 0 ? "," : "").append(cursor.getString(i));
			}
		}
		finally
		{
			db.close();
		}
		return rows.toString();
	}
}
