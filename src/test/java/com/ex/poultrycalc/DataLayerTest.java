/*
 * Checks the two database helpers: MyDataBaseHelper, once createDataBase has run, answers prefix
 * lookups, adds and removes items, and keeps an account row across a second createDataBase;
 * MyDataBaseHelperReport stores a user record, and its database file sits under the app's files
 * directory.
 */
package com.ex.poultrycalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

/**
 * The bundled poultryCalc database: copied on first use, read for its reference rows, written,
 * and kept with the user's rows on the next start.
 */
public class DataLayerTest extends PoultryTestBase
{
	@Test
	public void bundledDatabaseServesItsRowsAndKeepsWrites() throws Exception
	{
		MyDataBaseHelper db = new MyDataBaseHelper(app);
		db.createDataBase();
		assertEquals(Arrays.asList("India;+91"), db.getCountryList("Ind"));
		assertEquals(Arrays.asList("India;Maharashtra;+91"), db.getStateList("Mah"));
		assertEquals(Arrays.asList("Pune;Maharashtra;India;+91"), db.getDistrictList("Pun"));
		assertEquals("9}23}21", db.getNutrientValueList("1")[0]);

		assertEquals("true", db.add_ItemCreate("INGREDIENT", "Kg", "Fish Meal"));
		// The duplicate check ignores case, so "fish meal" clashes with the item just added.
		assertEquals("duplicate", db.add_ItemCreate("INGREDIENT", "Kg", "fish meal"));
		assertTrue(db.getGroupWiseItemList("INGREDIENT").contains("11>Fish Meal"));
		// A new item gets five nutrient rows, and deleting it removes them, leaving zero.
		assertEquals(5, db.getNutrientValueList("11").length);
		assertTrue(db.deleteItemCreate("11"));
		assertEquals(0, db.getNutrientValueList("11").length);

		db.add_AccountDetails("0", "Ravi", "Patil", "+919876543210", "India", "Maharashtra", "Pune", "Pune", "");
		// A second helper's createDataBase leaves the existing file alone, so the account row
		// written through db is still there.
		new MyDataBaseHelper(app).createDataBase();
		assertEquals("Ravi Patil;+919876543210", db.getUserName());
	}

	@Test
	public void reportImportKeepsItsBackupInTheAppsFiles() throws Exception
	{
		MyDataBaseHelperReport report = new MyDataBaseHelperReport(app);
		report.createDataBase();
		assertTrue(report.addAllUserDetails("+919876543210}India}Maharashtra}Pune}2024-01-05 10:00:00}1.0}-}Ravi Patil}4.0"));
		assertTrue(new File(app.getFilesDir(), "poultryCalcReport").exists());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "poultryCalcReport").exists());
	}
}
