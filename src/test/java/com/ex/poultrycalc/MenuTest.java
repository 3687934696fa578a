/*
 * Covers ChooseBusiness: where each button leads online and offline, the status icon, Update and
 * feedback buttons set by the version-check services ConnectionUrl227 and ConnectionUrl170, the
 * update download and installer, the Share dialog and the BootService receiver. Its static helpers
 * are shared with FeedbackTest: await idles the main looper until a background result appears,
 * busy holds the server object's lock on another thread until released, and call posts a JSON
 * array to a named endpoint and returns the first value of the reply. Tests start the menu through
 * startMenu so its permission request is out of the way.
 */
package com.ex.poultrycalc;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ex.feedformula.GridActivity;
import com.ex.stubs.PoultryServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main menu (ChooseBusiness), its version check through ConnectionUrl170/227, and BootService. */
public class MenuTest extends PoultryTestBase
{
	@Test
	public void menuButtonsOpenTheirScreens() throws Exception
	{
		ChooseBusiness menu = startMenu();
		// The Report button starts hidden.
		assertEquals(View.GONE, menu.findViewById(R.id.btn_chooseBusiness_Report).getVisibility());
		assertEquals(CommercialBroiler_Input.class.getName(), tap(menu, R.id.btn_chooseBusiness_CommertialBroiler).getComponent().getClassName());
		assertEquals(CommercialLayer_Input.class.getName(), tap(menu, R.id.btn_chooseBusiness_CommertialLayer).getComponent().getClassName());
		assertEquals(GridActivity.class.getName(), tap(menu, R.id.btn_chooseBusiness_PoultryFeedMill).getComponent().getClassName());
		assertEquals(FormulaList.class.getName(), tap(menu, R.id.btn_chooseBusiness_PoultryFormulae).getComponent().getClassName());
		assertEquals(Commercial_PdfViewer.class.getName(), tap(menu, R.id.btn_chooseBusiness_ViewPdf).getComponent().getClassName());
		Intent web = tap(menu, R.id.btn_chooseBusiness_SeeAboutCompany);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		// Online, About Company opens the web page in a browser intent.
		assertEquals("https://www.farmtools.example", web.getDataString());
		// Planner starts nothing and shows a coming-soon dialog instead.
		assertNull(tap(menu, R.id.btn_chooseBusiness_PoultryPlanner));
		assertTrue(shows(ShadowDialog.getLatestDialog(), "Poultry Planner is coming in the next launch."));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

		setOnline(false);
		// Offline, the same button plays VideoPlayerActivity1 instead of the web page; Planner
		// behaves as it does online.
		assertEquals(VideoPlayerActivity1.class.getName(), tap(menu, R.id.btn_chooseBusiness_SeeAboutCompany).getComponent().getClassName());
		assertNull(tap(menu, R.id.btn_chooseBusiness_PoultryPlanner));
		assertTrue(shows(ShadowDialog.getLatestDialog(), "Poultry Planner is coming in the next launch."));

		click(menu, R.id.img_Video);
		assertEquals(VideoPlayerActivity.class.getName(), nextIntent().getComponent().getClassName());
		click(menu, R.id.img_Video1);
		assertEquals(VideoPlayerActivity1.class.getName(), nextIntent().getComponent().getClassName());

		assertHelp(menu, R.id.img_help, "ChooseBusiness.pdf");

		menu.onBackPressed();
		Intent back = nextIntent();
		// Back reopens Registration_Account with AppClose set to Close and finishes the menu.
		assertEquals(Registration_Account.class.getName(), back.getComponent().getClassName());
		assertEquals("Close", back.getStringExtra("AppClose"));
		assertTrue(menu.isFinishing());
	}

	/** Issue 3: ConnectionUrl227 first, the radio buttons switch service; the reply sets the icon. */
	@Test
	public void versionCheckSetsConnectionIcon()
	{
		server.setReleasedVersion("1.1");
		ChooseBusiness menu = startMenu();
		// A released version of 1.1 differs from the app's, so the icon is blue, Update shows and
		// feedback hides.
		assertEquals(R.drawable.blue, icon(menu));
		assertEquals(View.VISIBLE, menu.findViewById(R.id.btn_chooseBusiness_Update).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.btn_chooseBusiness_feedback).getVisibility());
		assertNull(tap(menu, R.id.btn_chooseBusiness_PoultryPlanner));
		// While an update is pending, Planner shows the update alert rather than the coming-soon
		// dialog.
		assertEquals("Please Update Your Software", alertText());

		server.setReleasedVersion("1.0");
		click(menu, R.id.radio_Url_170);
		// peekNextStartedService checks which service the radio button started and leaves it
		// queued for runServices.
		assertEquals(ConnectionUrl170.class.getName(), shadowOf(app).peekNextStartedService().getComponent().getClassName());
		runServices();
		// Released 1.0 matches: green icon, Update hidden, feedback usable.
		assertEquals(R.drawable.green, icon(menu));
		assertEquals(View.GONE, menu.findViewById(R.id.btn_chooseBusiness_Update).getVisibility());
		assertTrue(menu.findViewById(R.id.btn_chooseBusiness_feedback).isShown());
		assertTrue(menu.findViewById(R.id.btn_chooseBusiness_feedback).isEnabled());

		server.stop();
		click(menu, R.id.radio_Url_227);
		assertEquals(ConnectionUrl227.class.getName(), shadowOf(app).peekNextStartedService().getComponent().getClassName());
		runServices();
		// A stopped server gives the red icon; feedback stays visible but disabled.
		assertEquals(R.drawable.r, icon(menu));
		assertEquals(View.GONE, menu.findViewById(R.id.btn_chooseBusiness_Update).getVisibility());
		assertTrue(menu.findViewById(R.id.btn_chooseBusiness_feedback).isShown());
		assertFalse(menu.findViewById(R.id.btn_chooseBusiness_feedback).isEnabled());
	}

	@Test
	public void offlineMenuHidesServerChoiceAndFeedback()
	{
		setOnline(false);
		ChooseBusiness menu = startMenu();
		assertEquals(View.GONE, menu.findViewById(R.id.imageView1).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.radio_Url_170).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.radio_Url_227).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.btn_chooseBusiness_Update).getVisibility());
		assertFalse(menu.findViewById(R.id.btn_chooseBusiness_feedback).isEnabled());
	}

	@Test
	public void updateDownloadsApkTellsServerAndOpensInstaller() throws Exception
	{
		byte[] apk = new byte[5000];
		// Bytes 0 to 255 repeat, since the cast keeps the low eight bits: apk[300] is 44, which
		// lets the check below catch shifted or truncated data.
		for(int i = 0; i < apk.length; i++)
			apk[i] = (byte) i;
		Path file = Files.createTempFile("update", ".apk");
		Files.write(file, apk);
		server.setReleasedVersion("1.1");
		// An account record on the server for this number, at version 1.0, is what the update
		// later stamps with its date.
		call(server, "AccountCreate", "Ravi", "Patil", "+919876543210", "India", "Maharashtra", "Pune", "1.0", "a1b2c3d4e5");
		ChooseBusiness menu = startMenu();
		// Points the download at the server's APK endpoint.
		menu.fileURL = server.apkUrl();

		// No APK on the server yet: the download fails and says so.
		click(menu, R.id.btn_chooseBusiness_Update);
		// With no APK set the download fails: a toast, no installer, and the menu stays open.
		assertEquals("Download failed", await(ShadowToast::getTextOfLatestToast));
		assertNull(nextIntent());
		assertFalse(menu.isFinishing());

		// The installer opens while the server is still busy with the update date.
		server.setApkFile(file);
		CountDownLatch release = new CountDownLatch(1);
		// busy holds the server's lock, so the installer must open without waiting for the
		// update-date call.
		Thread busy = busy(server, release);
		click(menu, R.id.btn_chooseBusiness_Update);
		Intent installer = await(this::nextIntent);
		assertTrue("installer opened while the server was busy", busy.isAlive());
		release.countDown();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals("content://com.ex.poultrycalc.provider/download/PoultryCalculator.apk", installer.getDataString());
		assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// The saved file matches the served bytes exactly.
		assertArrayEquals(apk, read(new File(Environment.getExternalStorageDirectory(), "Download/PoultryCalculator.apk")));
		assertEquals("Download complete", ShadowToast.getTextOfLatestToast());
		assertTrue(menu.isFinishing());
		// The user's record: mobile}country}state}district}dateTime}version}updateDateTime}name}rating
		String[] user = await(() -> {
			// Field 6 is "-" until the update date reaches the server after release; returning
			// null keeps await polling.
			String[] record = call(server, "GetAllUserDetails").split("}");
			return record[6].equals("-") ? null : record;
		});
		assertEquals("+919876543210", user[0]);
	}

	@Test
	public void shareOffersBluetoothSmsAndGmail()
	{
		ChooseBusiness menu = startMenu();
		// Item 0 wraps a send aimed at the Bluetooth package in a chooser; the stream is the app's
		// provider URI under help.
		Intent bluetooth = share(menu, 0).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, bluetooth.getAction());
		assertEquals("com.android.bluetooth", bluetooth.getPackage());
		assertEquals(Uri.parse("content://com.ex.poultrycalc.provider/help/PoultryCalculator.apk"), bluetooth.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue((bluetooth.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// Before sharing, the installed APK at publicSourceDir is copied into the app's files
		// directory.
		assertArrayEquals(read(new File(app.getApplicationInfo().publicSourceDir)), read(new File(app.getFilesDir(), "PoultryCalculator.apk")));
		// SMS is a plain view intent with the link in sms_body, not a chooser.
		Intent sms = share(menu, 1);
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("www.farmtools.example/apk/PoultryCalculator.apk", sms.getStringExtra("sms_body"));
		// Gmail is a chooser around an rfc822 send with subject and link.
		Intent gmail = share(menu, 2).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, gmail.getAction());
		assertEquals("message/rfc822", gmail.getType());
		assertEquals("Poultry Calculator App Link", gmail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("www.farmtools.example/apk/PoultryCalculator.apk", gmail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void bootServiceOpensBroilerInputWhenAPackageIsAddedOrReplaced()
	{
		// Robolectric's filter for the manifest's receiver keeps only the actions, so these
		// broadcasts carry no package: data.
		for(String action : new String[] { Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REPLACED })
		{
			// Each broadcast must start the broiler input screen with FLAG_ACTIVITY_NEW_TASK,
			// which Android needs to start an activity from outside one.
			app.sendBroadcast(new Intent(action));
			idle();
			Intent started = nextIntent();
			// The action is the failure message, naming which broadcast failed.
			assertEquals(action, CommercialBroiler_Input.class.getName(), started.getComponent().getClassName());
			assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		}
	}

	/** The menu, past the permission request that it starts. */
	private ChooseBusiness startMenu()
	{
		ChooseBusiness menu = menu();
		// Drain every intent the menu started so the tests' nextIntent calls see only their own.
		while(nextIntent() != null)
			;
		return menu;
	}

	/** Opens the Share menu ("Send Via") and picks the item at position; the intent it started. */
	private Intent share(ChooseBusiness menu, int position)
	{
		click(menu, R.id.img_Share);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(shows(dialog, "Send Via"));
		ListView items = dialog.getListView();
		// share picks by position, so the order Bluetooth, SMS, Gmail must hold.
		assertEquals(Arrays.asList("Bluetooth", "SMS", "Gmail"), Arrays.asList(items.getAdapter().getItem(0).toString(),
				items.getAdapter().getItem(1).toString(), items.getAdapter().getItem(2).toString()));
		shadowOf(items).performItemClick(position);
		// Idling runs the click handler before reading the intent it started.
		idle();
		return nextIntent();
	}

	/** Taps a menu button and lets its fade_in animation end; the intent it started, if any. */
	private Intent tap(ChooseBusiness menu, int id)
	{
		menu.findViewById(id).performClick();
		// One second of looper time runs past the animation, after which the button's action
		// starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return nextIntent();
	}

	private static int icon(ChooseBusiness menu)
	{
		ImageView icon = menu.findViewById(R.id.imageView1);
		assertEquals(View.VISIBLE, icon.getVisibility());
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	private static boolean shows(Dialog dialog, String text)
	{
		ArrayList<View> found = new ArrayList<>();
		dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Both must hold: a dismissed dialog with the text still in its views does not count.
		return dialog.isShowing() && !found.isEmpty();
	}

	private static byte[] read(File file)
	{
		try
		{
			return Files.readAllBytes(file.toPath());
		}
		catch(Exception e)
		{
			// Any read failure becomes an AssertionError so callers need not declare IOException.
			throw new AssertionError(e);
		}
	}

	/** A value that may need a call to the server. */
	interface Check<T>
	{
		/**
		 * Declared to throw so lambdas can make server calls or reads that throw checked
		 * exceptions.
		 */
		T get() throws Exception;
	}

	/** Idles the main looper until the value appears (a background task's result), for at most 10 s. */
	static <T> T await(Check<T> value) throws Exception
	{
		long end = System.currentTimeMillis() + 10000;
		T found;
		// The value is read before any wait, so one already present returns at once; otherwise
		// each round sleeps 20 ms so background threads progress, then idles the main looper to
		// run what they posted, giving up to about 500 rounds.
		while((found = value.get()) == null && System.currentTimeMillis() < end)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A value still null after 10 s fails the test here.
		assertNotNull("waited 10 s", found);
		return found;
	}

	/** Keeps the stand-in server busy (its calls wait) until released, for at most 5 s; the thread doing so. */
	static Thread busy(PoultryServer server, CountDownLatch release) throws InterruptedException
	{
		CountDownLatch held = new CountDownLatch(1);
		Thread busy = new Thread(() -> {
			synchronized(server)
			{
				// Counting down inside the synchronized block means busy returns only once the
				// lock is held.
				held.countDown();
				try
				{
					// The timed wait caps the hold at 5 s if release is never counted down; an
					// interrupt also ends it, and leaving the block frees the lock.
					release.await(5, TimeUnit.SECONDS);
				}
				catch(InterruptedException e)
				{
				}
			}
		});
		busy.start();
		held.await();
		return busy;
	}

	/** Posts a call to the stand-in server; its reply's single value. */
	static String call(PoultryServer server, String name, String... values) throws Exception
	{
		// The endpoint is baseUrl followed by the call's name.
		HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + name).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		try(OutputStream out = connection.getOutputStream())
		{
			// The values go as one JSON array in UTF-8; with no values the body is [].
			out.write(new JSONArray(Arrays.asList(values)).toString().getBytes(UTF_8));
		}
		try(InputStream in = connection.getInputStream())
		{
			// The reply is read as a JSON array and only its first element is returned.
			return new JSONArray(new String(in.readAllBytes(), UTF_8)).getString(0);
		}
	}
}
