/*
 * Drives Registration_Feedback as opened from the ChooseBusiness menu. Next checks the suggestion
 * and the connection, then starts a version-check service whose reply sets the status icon and
 * decides whether Submit or Update shows. Submit checks the form and posts it off the main thread;
 * its reply arrives later as an alert whose OK button returns to the menu. Update downloads an APK
 * and opens the installer only when the download's signature matches the installed app's. The
 * static helpers of MenuTest hold the server, wait for results and read back what it stored.
 */
package com.ex.poultrycalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Spinner;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Registration_Feedback from the main menu: its two steps, alerts, version check and update. */
public class FeedbackTest extends PoultryTestBase
{
	@Test
	public void feedbackIsSentAndStored() throws Exception
	{
		Registration_Feedback feedback = feedback();
		((Spinner) feedback.findViewById(R.id.sp_feedback_About)).setSelection(1);
		type(feedback, R.id.edt_feedback_Suggestion, "Add a water calculator");
		// Next hides the suggestion and shows the second step; runServices runs the version check
		// it started.
		click(feedback, R.id.btn_Feedback_Next);
		assertEquals(View.GONE, feedback.findViewById(R.id.edt_feedback_Suggestion).getVisibility());
		runServices();
		// Green: the released version asks for no update, so Submit shows and Update stays hidden.
		assertEquals(R.drawable.green, icon(feedback));
		assertTrue(feedback.findViewById(R.id.btn_Feedback_Submit).isShown());
		assertEquals(View.GONE, feedback.findViewById(R.id.btn_Feedback_Update).getVisibility());
		type(feedback, R.id.edt_feedback_FirstName, "Ravi");
		type(feedback, R.id.edt_feedback_LastName, "Patil");
		type(feedback, R.id.edt_feedback_PhoneCode, "+91");
		type(feedback, R.id.edt_feedback_contactNo, "9876543210");
		((RatingBar) feedback.findViewById(R.id.rating_feedback_SoftwareQuality)).setRating(4);
		// Submit returns while the server is still busy; the reply shows when it comes.
		CountDownLatch release = new CountDownLatch(1);
		Thread busy = MenuTest.busy(server, release);
		Dialog before = ShadowDialog.getLatestDialog();
		click(feedback, R.id.btn_Feedback_Submit);
		// busy holds the server's lock from another thread; the click must come back while that
		// thread is still alive, so Submit did not wait on the server.
		assertTrue("Submit returned while the server was busy", busy.isAlive());
		release.countDown();

		// reply waits for a dialog newer than before, since the alert appears only once the post
		// finishes.
		assertEquals("Thank You For Your Valuable Feedback !!!", reply(before));
		// feedback}mobile}dateTime}about}name}rating
		String[] stored = MenuTest.call(server, "GetAllFeedbackDetails").split("}");
		// Field 2, the date and time, depends on the clock and is not checked.
		assertEquals("Add a water calculator", stored[0]);
		assertEquals("+919876543210", stored[1]);
		// Spinner position 1, chosen above, is stored as its text.
		assertEquals("Layer", stored[3]);
		assertEquals("Ravi Patil", stored[4]);
		assertEquals("4.0", stored[5]);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertEquals(ChooseBusiness.class.getName(), nextIntent().getComponent().getClassName());
	}

	@Test
	public void feedbackAlertsOnMissingDataAndOffline() throws Exception
	{
		Registration_Feedback feedback = feedback();
		assertHelp(feedback, R.id.img_help, "Feedback.pdf");
		// An empty suggestion is caught before the connection is checked.
		click(feedback, R.id.btn_Feedback_Next);
		assertEquals("Enter Your Suggestion First.", alertText());
		type(feedback, R.id.edt_feedback_Suggestion, "Add a water calculator");
		setOnline(false);
		click(feedback, R.id.btn_Feedback_Next);
		assertEquals("Please Check Internet.", alertText());
		setOnline(true);
		click(feedback, R.id.btn_Feedback_Next);
		runServices();

		type(feedback, R.id.edt_feedback_FirstName, "Ravi");
		type(feedback, R.id.edt_feedback_PhoneCode, "+91");
		type(feedback, R.id.edt_feedback_contactNo, "9876543210");
		click(feedback, R.id.btn_Feedback_Submit);
		assertEquals("Fill All Data.", alertText());
		type(feedback, R.id.edt_feedback_LastName, "Patil");
		type(feedback, R.id.edt_feedback_contactNo, "98765");
		click(feedback, R.id.btn_Feedback_Submit);
		// A five-digit number is refused; the ten-digit one below passes this check.
		assertEquals("Enter Proper Mobile Number", alertText());
		type(feedback, R.id.edt_feedback_contactNo, "9876543210");
		click(feedback, R.id.btn_Feedback_Submit);
		assertEquals("Rating Should Be Greater Than Zero", alertText());
		((RatingBar) feedback.findViewById(R.id.rating_feedback_SoftwareQuality)).setRating(4);
		setOnline(false);
		click(feedback, R.id.btn_Feedback_Submit);
		assertEquals("Please Check Internet.", alertText());
		// The offline check stopped the post, so the server has no feedback stored.
		assertEquals("", MenuTest.call(server, "GetAllFeedbackDetails"));

		// The server answers with its plain error marker.
		HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		failing.createContext("/", exchange -> {
			// The declared length of 1 matches the single byte written; every path gets this
			// reply.
			exchange.sendResponseHeaders(200, 1);
			exchange.getResponseBody().write('E');
			exchange.close();
		});
		failing.start();
		setOnline(true);
		// Submit posts to url, so pointing it here makes the reply the error marker.
		feedback.url = "http://127.0.0.1:" + failing.getAddress().getPort() + "/";
		Dialog before = ShadowDialog.getLatestDialog();
		click(feedback, R.id.btn_Feedback_Submit);
		assertEquals("Please Contact Administrator.", reply(before));
		failing.stop(0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		// Drain every started intent so later nextIntent calls see only new ones.
		while(nextIntent() != null)
			;

		// The server down: the red icon, and Submit cannot be tapped.
		setOnline(true);
		// With the server stopped, the version check started by the radio button fails: red icon,
		// Submit shown but disabled.
		server.stop();
		click(feedback, R.id.radio_Url_170);
		runServices();
		assertEquals(R.drawable.r, icon(feedback));
		assertTrue(feedback.findViewById(R.id.btn_Feedback_Submit).isShown());
		assertFalse(feedback.findViewById(R.id.btn_Feedback_Submit).isEnabled());
	}

	@Test
	public void updateInstallsOnlyApkSignedLikeTheApp() throws Exception
	{
		// The app's resource package: its package name, but unsigned.
		Path apk = Files.createTempFile("update", ".apk");
		Files.copy(Paths.get("target/resources.ap_"), apk, StandardCopyOption.REPLACE_EXISTING);
		// The server hands out this file, fileURL points the download at it, and version 1.1 makes
		// the check offer an update (blue icon, Submit hidden).
		server.setApkFile(apk);
		Registration_Feedback feedback = feedback();
		feedback.fileURL = server.apkUrl();
		server.setReleasedVersion("1.1");
		type(feedback, R.id.edt_feedback_Suggestion, "Add a water calculator");
		click(feedback, R.id.btn_Feedback_Next);
		runServices();
		assertEquals(R.drawable.blue, icon(feedback));
		assertEquals(View.GONE, feedback.findViewById(R.id.btn_Feedback_Submit).getVisibility());

		File downloaded = new File(Environment.getExternalStorageDirectory(), "Download/PoultryCalculator.apk");
		click(feedback, R.id.btn_Feedback_Update);
		// Without matching signatures the download is refused: a toast, the file deleted and no
		// installer.
		assertEquals("Downloaded file could not be verified.", MenuTest.await(ShadowToast::getTextOfLatestToast));
		assertFalse(downloaded.exists());
		assertNull(nextIntent());

		// The device reads the download as this app signed with the installed app's key.
		Signature key = new Signature(new byte[] { 1, 2, 3 });
		// The installed app and the archive at the download path now report the same package and
		// key, so the next download passes.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] { key };
		PackageInfo archive = new PackageInfo();
		archive.packageName = app.getPackageName();
		archive.signatures = new Signature[] { key };
		shadowOf(app.getPackageManager()).setPackageArchiveInfo(downloaded.getAbsolutePath(), archive);
		click(feedback, R.id.btn_Feedback_Update);
		Intent installer = MenuTest.await(this::nextIntent);
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		// The installer gets a content URI from the app's provider with read permission, not a
		// file path.
		assertEquals("content://com.ex.poultrycalc.provider/download/PoultryCalculator.apk", installer.getDataString());
		assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertTrue(downloaded.exists());
		// Opening the installer finishes the activity.
		assertTrue(feedback.isFinishing());
	}

	/** Feedback from the main menu, past the menu's permission request. */
	private Registration_Feedback feedback()
	{
		ChooseBusiness menu = menu();
		// Drain the intents the menu started, its permission request among them, so next finds the
		// feedback screen.
		while(nextIntent() != null)
			;
		click(menu, R.id.btn_chooseBusiness_feedback);
		return next(Registration_Feedback.class);
	}

	/** The text of the alert that the server's reply brings, once a dialog other than before shows. */
	private String reply(Dialog before) throws Exception
	{
		// Compared by identity, so a dialog already showing when Submit was tapped does not count.
		MenuTest.await(() -> ShadowDialog.getLatestDialog() != before ? ShadowDialog.getLatestDialog() : null);
		return alertText();
	}

	private static int icon(Registration_Feedback feedback)
	{
		ImageView icon = feedback.findViewById(R.id.imageView1);
		assertEquals(View.VISIBLE, icon.getVisibility());
		// The resource id the drawable came from, compared with R.drawable values.
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}
}
