package com.ex.poultrycalc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.ex.stubs.PoultryServer;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The device's part for every test: an ANDROID_ID, a connected network, the granted permissions,
 * and the stand-in server from stubs/ that the app's server setting points at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PoultryTestBase.TypingInputMethodManager.class)
public abstract class PoultryTestBase
{
	/** The screens' watchers act for the field that the input method types into, as on a device. */
	@Implements(InputMethodManager.class)
	public static class TypingInputMethodManager extends ShadowInputMethodManager
	{
		@Implementation
		protected boolean isActive(View view)
		{
			return view.hasFocus();
		}
	}

	protected Application app;
	protected PoultryServer server;

	@Before
	public void device() throws Exception
	{
		app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5");
		setOnline(true);
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
		ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
		shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName());
		AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
		shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(),
				AppOpsManager.MODE_ALLOWED);
		Field roots = FileProvider.class.getDeclaredField("sCache"); // each test has its own folders
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
		server = PoultryServer.start(0, "1.0", null);
		System.setProperty("poultrycalc.server", server.baseUrl());
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	protected void setOnline(boolean connected)
	{
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	/** Stores the user as Registration_Account does. */
	protected void registerUser()
	{
		MyDataBaseHelper db = new MyDataBaseHelper(app);
		try
		{
			db.createDataBase();
		}
		catch(Exception e)
		{
			throw new AssertionError(e);
		}
		db.add_AccountDetails("0", "Ravi", "Patil", "+919876543210", "India", "Maharashtra", "Pune", "Pune", "");
	}

	/** The app from its launcher with a registered user: the main menu, its version check done. */
	protected ChooseBusiness menu()
	{
		registerUser();
		Robolectric.buildActivity(Registration_Account.class).setup();
		ChooseBusiness menu = next(ChooseBusiness.class);
		runServices();
		return menu;
	}

	/** Taps a menu button; the menu navigates when its fade_in animation ends. */
	protected <T extends Activity> T open(ChooseBusiness menu, int buttonId, Class<T> cls)
	{
		menu.findViewById(buttonId).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return next(cls);
	}

	/** Runs the connection services that the screens started and delivers their replies. */
	protected void runServices()
	{
		Intent intent;
		while((intent = shadowOf(app).getNextStartedService()) != null)
		{
			if(intent.getComponent().getClassName().equals(ConnectionUrl170.class.getName()))
				Robolectric.buildIntentService(ConnectionUrl170.class, intent).create().get().onHandleIntent(intent);
			else
				Robolectric.buildIntentService(ConnectionUrl227.class, intent).create().get().onHandleIntent(intent);
		}
		idle();
	}

	protected void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the activity that the app asked for last, checking that it is of the class given. */
	protected <T extends Activity> T next(Class<T> cls)
	{
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected Intent nextIntent()
	{
		return shadowOf(app).getNextStartedActivity();
	}

	/** Types as a person does: the field takes the focus, then the text. */
	protected void type(Activity activity, int id, String text)
	{
		TextView field = activity.findViewById(id);
		field.requestFocus();
		field.setText(text);
	}

	protected void click(Activity activity, int id)
	{
		activity.findViewById(id).performClick();
		idle();
	}

	protected String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected List<String> items(Spinner spinner)
	{
		List<String> items = new ArrayList<String>();
		for(int i = 0; i < spinner.getAdapter().getCount(); i++)
			items.add(spinner.getAdapter().getItem(i).toString());
		return items;
	}

	/** Selects the item as a person does, and lets the spinner report it. */
	protected void choose(Spinner spinner, String item)
	{
		int position = items(spinner).indexOf(item);
		assertTrue(item, position >= 0);
		spinner.setSelection(position);
		idle();
	}

	/** Taps a button of the dialog shown last. */
	protected void dialogClick(int id)
	{
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		idle();
	}

	/** A screen's help: the guide is copied from the assets to the files folder and handed to the viewer through the app's file provider. */
	protected void assertHelp(Activity screen, int helpId, String guide) throws Exception
	{
		click(screen, helpId);
		Intent view = nextIntent();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertEquals("content://com.ex.poultrycalc.provider/help/" + guide, view.getData().toString());
		assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		try(InputStream asset = app.getAssets().open(guide))
		{
			assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(new File(app.getFilesDir(), guide).toPath()));
		}
	}

	/** The text of the dialog_toast (or dialog_pdfsavepath) alert shown last. */
	protected String alertText()
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		return ((TextView) dialog.findViewById(R.id.txt_custom_toast)).getText().toString();
	}
}
