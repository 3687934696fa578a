/*
 * Starts the app from Registration_Account, the launcher, and checks where it leads: a new user
 * sees the register screen, and a registered user is passed on to ChooseBusiness.
 */
package com.ex.poultrycalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app from its launcher. start() is also the README's start command: it prints what the
 * first screen shows.
 */
public class AppStartTest extends PoultryTestBase
{
	@Test
	public void start()
	{
		Activity first = Robolectric.buildActivity(Registration_Account.class).setup().get();
		runServices();
		StringBuilder screen = new StringBuilder();
		// print walks the window's views and lists each visible text, using the hint when a field
		// is empty. Hidden views and everything inside them are skipped.
		print(first.getWindow().getDecorView(), screen);
		System.out.println("First screen (" + first.getClass().getSimpleName() + "):" + screen);
		assertTrue(first.findViewById(R.id.btn_account_Register).isShown());
	}

	@Test
	public void registeredUserReachesChooseBusiness()
	{
		registerUser();
		Activity launcher = Robolectric.buildActivity(Registration_Account.class).setup().get();
		// With a user already registered, the launcher finishes itself at once.
		assertTrue(launcher.isFinishing());
		ChooseBusiness menu = next(ChooseBusiness.class);
		runServices();
		assertEquals("1.0", ((TextView) menu.findViewById(R.id.txt_releaseVersion)).getText().toString());
	}

	private void print(View view, StringBuilder screen)
	{
		if(view.getVisibility() != View.VISIBLE)
			return;
		if(view instanceof TextView)
		{
			TextView text = (TextView) view;
			screen.append("\n  [").append(text.getText().length() > 0 ? text.getText() : text.getHint()).append("]");
		}
		if(view instanceof ViewGroup)
			for(int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), screen);
	}
}
