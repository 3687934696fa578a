package com.ex.poultrycalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Registration_Account, the launcher's form: suggestions from the helper's lists, its checks, and
 * the PersonalDetails row that lets the app go on to ChooseBusiness.
 */
public class RegistrationTest extends PoultryTestBase
{
	@Test
	public void registeringStoresTheUserAndOpensTheMenu() throws Exception
	{
		Registration_Account form = Robolectric.buildActivity(Registration_Account.class).setup().get();
		runServices();
		type(form, R.id.edt_account_FirstName, "Asha");
		type(form, R.id.edt_account_LastName, "Kale");
		type(form, R.id.act_account_District, "Pun");
		choose(form, R.id.act_account_District);
		type(form, R.id.act_account_City, "Pune");
		type(form, R.id.edt_account_MobileNo, "9812345678");
		assertEquals("Maharashtra", text(form, R.id.act_account_State));
		assertEquals("India", text(form, R.id.act_account_Country));
		assertEquals("+91", text(form, R.id.edt_account_PhoneCode));

		click(form, R.id.btn_account_Register);
		assertEquals("Asha Kale;+919812345678", new MyDataBaseHelper(app).getUserName());
		next(ChooseBusiness.class);
		String users = MenuTest.await(() -> {
			String all = MenuTest.call(server, "GetAllUserDetails");
			return all.contains("Asha Kale") ? all : null;
		});
		assertTrue(users, users.startsWith("+919812345678}India}Maharashtra}"));
	}

	@Test
	public void incompleteFormShowsItsAlertAndStoresNothing()
	{
		Registration_Account form = Robolectric.buildActivity(Registration_Account.class).setup().get();
		type(form, R.id.edt_account_FirstName, "Asha");
		click(form, R.id.btn_account_Register);
		assertEquals("Fill All Data.", alertText());

		for(int id : new int[] { R.id.edt_account_LastName, R.id.act_account_Country, R.id.act_account_State,
				R.id.act_account_District, R.id.act_account_City, R.id.edt_account_PhoneCode })
			type(form, id, "X");
		type(form, R.id.edt_account_MobileNo, "98123");
		click(form, R.id.btn_account_Register);
		assertEquals("Enter Proper Mobile Number", alertText());
		assertEquals("", new MyDataBaseHelper(app).getUserName());
		assertFalse(form.isFinishing());
	}

	@Test
	public void backFromTheMenuClosesTheApp()
	{
		ChooseBusiness menu = menu();
		menu.onBackPressed();
		assertTrue(next(Registration_Account.class).isFinishing());
		for(Intent started; (started = nextIntent()) != null; )
			assertFalse(ChooseBusiness.class.getName().equals(started.getComponent() == null ? null : started.getComponent().getClassName()));
	}

	/** Taps the first suggestion of the field's drop-down. */
	private void choose(Registration_Account form, int id)
	{
		AutoCompleteTextView field = form.findViewById(id);
		ListView dropDown = new ListView(form);
		dropDown.setAdapter(field.getAdapter());
		field.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
	}

}
