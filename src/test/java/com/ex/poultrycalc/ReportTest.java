package com.ex.poultrycalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * The admin report: Report_PartCI's dashboards over what the stand-in server stored, an entry's
 * users on Report_PartCII, and their export to an .xls workbook.
 */
public class ReportTest extends PoultryTestBase
{
	@Test
	public void dashboardsListTheStoredUsersAndExportThem() throws Exception
	{
		post("AccountCreate", "Asha", "Kale", "+919812345678", "India", "Maharashtra", "Pune", "1.0", "dev-1");
		post("AccountCreate", "Ravi", "Patil", "+919876543210", "India", "Maharashtra", "Nashik", "0.9", "dev-2");
		post("AccountCreate", "Hari", "Thapa", "+9779801234567", "Nepal", "Bagmati", "Kathmandu", "1.0", "dev-3");
		post("SendFeedback", "+919876543210", "More breeds", "dev-2", "Broiler", "Ravi", "Patil", "4.5");
		post("SoftwareUpdateDate", "dev-2");

		setImei("350000000000011");
		ChooseBusiness menu = menu();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.btn_chooseBusiness_Report).getVisibility());
		click(menu, R.id.btn_chooseBusiness_Report);
		Report_PartCI report = next(Report_PartCI.class);
		runServices();

		assertEquals("3", text(report, R.id.txt_dash_TotalUser));
		assertEquals("1", text(report, R.id.txt_dash_TotalFeedback));
		assertEquals("India : 2|Nepal : 1", entries(report, R.id.ll_dash_Country));
		assertEquals("Maharashtra : 2", entries(report, R.id.ll_dash_State));
		assertEquals("0.9 : 1|1.0 : 2", entries(report, R.id.ll_dash_Version));
		assertEquals("3", text(report, R.id.txt_dash_DayTotal));
		assertEquals("3", text(report, R.id.txt_dash_TimeTotal));

		((LinearLayout) report.findViewById(R.id.ll_dash_State)).getChildAt(0).performClick();
		Report_PartCII users = next(Report_PartCII.class);
		TableLayout table = users.findViewById(R.id.tl_Page1_Scrollable);
		assertEquals(3, table.getChildCount());
		String rows = rowText((TableRow) table.getChildAt(1)) + rowText((TableRow) table.getChildAt(2));
		assertTrue(rows, rows.contains("Asha Kale") && rows.contains("Pune") && rows.contains("4.5"));

		click(users, R.id.img);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialalert_dial).performClick();
		Intent excel = nextIntent();
		assertTrue(excel.getDataString(), excel.getDataString().startsWith("content://com.ex.poultrycalc.provider/report/All%20Report("));
		assertTrue((excel.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		assertEquals("the report stays on screen", 3, table.getChildCount());
		File[] files = new File(Environment.getExternalStorageDirectory(), "PolutryCalculator").listFiles();
		assertEquals(1, files.length);
		Sheet sheet = new HSSFWorkbook(new FileInputStream(files[0])).getSheet("Report");
		assertEquals("+919812345678", sheet.getRow(3).getCell(1).getStringCellValue());
		assertEquals("Ravi Patil", sheet.getRow(4).getCell(7).getStringCellValue());
		assertEquals("4.5", sheet.getRow(4).getCell(8).getStringCellValue());

		// No app opens .xls files: the export says it failed, and the report stays.
		shadowOf(app).checkActivities(true);
		click(users, R.id.img);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialalert_dial).performClick();
		assertEquals("Excel Sheet Not Exported.", ShadowToast.getTextOfLatestToast());
		assertEquals(3, ((TableLayout) users.findViewById(R.id.tl_Page1_Scrollable)).getChildCount());
	}

	@Test
	public void dashboardsShowNoneWhenNoUserOrNoIndianUser() throws Exception
	{
		setImei("350000000000011");
		ChooseBusiness menu = menu();
		click(menu, R.id.btn_chooseBusiness_Report);
		Report_PartCI report = next(Report_PartCI.class);
		runServices();
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals("0", text(report, R.id.txt_dash_TotalUser));
		assertEquals("0", text(report, R.id.txt_dash_CountryTotal));
		assertEquals("0", text(report, R.id.txt_dash_VersionTotal));
		assertEquals("0", text(report, R.id.txt_dash_DayTotal));

		post("AccountCreate", "Hari", "Thapa", "+9779801234567", "Nepal", "Bagmati", "Kathmandu", "1.0", "dev-3");
		report = Robolectric.buildActivity(Report_PartCI.class).setup().get();
		runServices();
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals("Nepal : 1", entries(report, R.id.ll_dash_Country));
		assertEquals("", entries(report, R.id.ll_dash_State));
		assertEquals("0", text(report, R.id.txt_dash_StateTotal));
	}

	@Test
	public void reportIsOnlyForListedDevicesAndSaysWhenTheServerFails()
	{
		assertEquals(View.GONE, menu().findViewById(R.id.btn_chooseBusiness_Report).getVisibility());

		setImei("350000000000052");
		ChooseBusiness admin = Robolectric.buildActivity(ChooseBusiness.class).setup().get();
		runServices();
		server.stop();
		click(admin, R.id.btn_chooseBusiness_Report);
		next(Report_PartCI.class);
		runServices();
		assertEquals("Server Not Reachable.", ShadowToast.getTextOfLatestToast());
	}

	/** The device's IMEI, by which the report devices are listed. */
	private void setImei(String imei)
	{
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
	}

	private void post(String call, String... values) throws Exception
	{
		new ConnectionHttpUrl().new doPostRequest(new JSONArray(values), null).execute(server.baseUrl() + call).get();
	}

	private String entries(Report_PartCI report, int id)
	{
		LinearLayout list = report.findViewById(id);
		StringBuilder all = new StringBuilder();
		for(int i = 0; i < list.getChildCount(); i++)
			all.append(i > 0 ? "|" : "").append(((TextView) list.getChildAt(i)).getText());
		return all.toString();
	}

	private String rowText(TableRow row)
	{
		StringBuilder all = new StringBuilder();
		for(int i = 0; i < row.getChildCount(); i++)
			all.append(((TextView) row.getChildAt(i)).getText()).append(' ');
		return all.toString();
	}
}
