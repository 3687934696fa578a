/*
 * Handles first-launch sign-up. It prepares the bundled database and, unless an account row
 * already exists, wires four auto-complete location fields and the Register button. When the
 * device is online it also starts ConnectionUrl227, whose reply may set url at any later moment.
 * Register validates and cleans the inputs, stores them locally, and posts them only if url has
 * arrived by then. So pressing Register before the handler runs gives a local save without an
 * upload.
 */
package com.ex.poultrycalc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The launcher. Makes the PersonalDetails row, or goes straight on to ChooseBusiness when it is
 * there. Started with AppClose = "Close" (ChooseBusiness's Back) it finishes, so the app closes.
 */
public class Registration_Account extends Activity
{
	EditText edt_FirstName, edt_LastName, edt_PhoneCode, edt_MobileNumber, edt_EmailId;
	AutoCompleteTextView act_Country, act_State, act_District, act_City;
	Button btn_Register;
	Dialog myDialog1;
	String url;
	/**
	 * True once any alert has been built and never set back, so from then on each alert dismisses
	 * the previous dialog before making a new one.
	 */
	private boolean isShown = false;

	/**
	 * Receives the ConnectionUrl227 reply "<status>##<base url>"; the account is sent to that url
	 * when the status is not FAIL.
	 */
	@SuppressLint("HandlerLeak")
	Handler connectionHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			String[] responseString = msg.getData().getString("Result").split("##");
			// For a FAIL reply url stays null, which later makes Register skip the upload.
			if(!responseString[0].equals("FAIL"))
				url = responseString[1];
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Bundle b = getIntent().getExtras();
		// Comparing through the literal means a missing AppClose extra just fails the test; with
		// no extras at all b is null and the launch goes on.
		if(b != null && "Close".equals(b.getString("AppClose")))
		{
			finish();
			return;
		}

		MyDataBaseHelper db_Helper = new MyDataBaseHelper(getApplicationContext());
		try
		{
			db_Helper.createDataBase();
		}
		catch(IOException ioe)
		{
		}
		// getRowCount gives rows + 1, as in Registration_Feedback.
		if(db_Helper.getRowCount("SELECT * FROM PersonalDetails") > 1)
		{
			openChooseBusiness();
			return;
		}

		setContentView(R.layout.registration_account);
		edt_FirstName = (EditText) findViewById(R.id.edt_account_FirstName);
		edt_LastName = (EditText) findViewById(R.id.edt_account_LastName);
		edt_PhoneCode = (EditText) findViewById(R.id.edt_account_PhoneCode);
		edt_MobileNumber = (EditText) findViewById(R.id.edt_account_MobileNo);
		edt_EmailId = (EditText) findViewById(R.id.edt_account_EmailId);
		act_Country = (AutoCompleteTextView) findViewById(R.id.act_account_Country);
		act_State = (AutoCompleteTextView) findViewById(R.id.act_account_State);
		act_District = (AutoCompleteTextView) findViewById(R.id.act_account_District);
		act_City = (AutoCompleteTextView) findViewById(R.id.act_account_City);
		btn_Register = (Button) findViewById(R.id.btn_account_Register);

		// The second argument is where the field's own name sits in its entries: state entries are
		// "country;state;phone", so State uses 1, while the other three fields read the name at 0.
		suggest(act_Country, 0);
		suggest(act_State, 1);
		suggest(act_District, 0);
		suggest(act_City, 0);

		if(isOnline())
		{
			Intent intent = new Intent(Registration_Account.this, ConnectionUrl227.class);
			intent.putExtra("handler1", new Messenger(connectionHandler));
			startService(intent);
		}
		register();
	}

	public boolean isOnline()
	{
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Service.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();
	}

	/**
	 * Suggests from the helper's prefix search as the user types. Entries are ";"-separated and
	 * the field's own name stands at namePart. Choosing a country, state or district fills in
	 * what its entry carries: "country;phone", "country;state;phone",
	 * "district;state;country;phone".
	 */
	public void suggest(final AutoCompleteTextView field, final int namePart)
	{
		// Shared by the watcher and the click listener: it holds the full entries behind the names
		// last shown, so a click can recover the phone code and parent names of a chosen name.
		final List<String> entries = new ArrayList<String>();
		field.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Choosing a suggestion sets the field's text and fires this watcher; returning
				// then keeps entries and the adapter from being rebuilt from the chosen name
				// before onItemClick reads them.
				if(field.isPerformingCompletion())
					return;
				MyDataBaseHelper db_Helper = new MyDataBaseHelper(getApplicationContext());
				String typed = s.toString().trim();
				entries.clear();
				if(field == act_Country)
					entries.addAll(db_Helper.getCountryList(typed));
				else if(field == act_State)
					entries.addAll(db_Helper.getStateList(typed));
				else if(field == act_District)
					entries.addAll(db_Helper.getDistrictList(typed));
				else
					entries.addAll(db_Helper.getCityList(typed));
				List<String> names = new ArrayList<String>();
				for(String entry : entries)
					names.add(entry.split(";")[namePart]);
				field.setAdapter(new ArrayAdapter<String>(Registration_Account.this,
						android.R.layout.simple_dropdown_item_1line, names));
			}
		});

		field.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				String chosen = parent.getItemAtPosition(position).toString();
				for(String entry : entries)
				{
					String[] part = entry.split(";");
					if(!part[namePart].equals(chosen))
						continue;
					if(field == act_Country)
					{
						edt_PhoneCode.setText(part[1]);
					}
					else if(field == act_State)
					{
						// Setting act_Country's text fires that field's own watcher, which
						// re-queries the country list with the full name, since act_Country is not
						// completing.
						act_Country.setText(part[0]);
						edt_PhoneCode.setText(part[2]);
					}
					else if(field == act_District)
					{
						act_State.setText(part[1]);
						act_Country.setText(part[2]);
						edt_PhoneCode.setText(part[3]);
					}
					break;
				}
			}
		});
	}

	/**
	 * Register saves the account with add_AccountDetails, sends it to the server when the
	 * connection check gave a url (without waiting for the reply), and opens ChooseBusiness.
	 * E-mail may stay empty.
	 */
	public void register()
	{
		btn_Register.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String firstName = clean(edt_FirstName), lastName = clean(edt_LastName),
						phoneCode = clean(edt_PhoneCode), mobile = clean(edt_MobileNumber),
						country = clean(act_Country), state = clean(act_State),
						district = clean(act_District), city = clean(act_City);

				// Every value is checked after cleaning, so a field holding only spaces,
				// apostrophes or commas counts as empty.
				if(firstName.length() == 0 || lastName.length() == 0 || phoneCode.length() == 0
						|| mobile.length() == 0 || country.length() == 0 || state.length() == 0
						|| district.length() == 0 || city.length() == 0)
				{
					alert(2);
				}
				else if(mobile.length() < 10)
				{
					alert(1);
				}
				else
				{
					MyDataBaseHelper db_Helper = new MyDataBaseHelper(getApplicationContext());
					// Code and number are joined without a separator: code 91 and number
					// 9876543210 are stored as 919876543210.
					db_Helper.add_AccountDetails("0", firstName, lastName, phoneCode + mobile, country, state,
							district, city, clean(edt_EmailId));
					// isOnline is checked again because the network may have dropped since
					// onCreate.
					if(url != null && isOnline())
					{
						try
						{
							String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
							String imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
							// Element order is the body's only structure: first name, last name,
							// joined number, country, state, district, app version and the
							// ANDROID_ID value; city and e-mail are not sent.
							JSONArray param = new JSONArray();
							param.put(firstName);
							param.put(lastName);
							param.put(phoneCode + mobile);
							param.put(country);
							param.put(state);
							param.put(district);
							param.put(version);
							param.put(imei);
							// With no listener the reply is discarded and execute returns at once,
							// so a failed upload leaves nothing beyond the stack trace
							// doPostRequest prints.
							new ConnectionHttpUrl().new doPostRequest(param, null).execute(url + "AccountCreate");
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					// Reached whether the upload was started, skipped or failed to start; the
					// local row is what a later launch checks.
					openChooseBusiness();
				}
			}
		});
	}

	/**
	 * Cleans a field as Registration_Feedback does: whitespace runs collapse, apostrophes and
	 * commas go, backslashes double.
	 */
	public String clean(TextView field)
	{
		// Worked example: "  O'Neil ,  Jr " collapses to " O'Neil , Jr ", trims to "O'Neil , Jr",
		// then loses the apostrophe and the comma to give "ONeil  Jr", with a double space because
		// commas are removed after spaces are collapsed.
		return field.getText().toString().replaceAll("\\s+", " ").trim()
				.replace("'", "").replace("\\", "\\\\").replace(",", "");
	}

	public void openChooseBusiness()
	{
		Intent intent = new Intent();
		intent.setClass(getBaseContext(), ChooseBusiness.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	public void alert(int key)
	{
		if(isShown)
			myDialog1.dismiss();
		myDialog1 = new Dialog(Registration_Account.this);
		myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog1.setContentView(R.layout.dialog_toast);

		ImageView image = (ImageView) myDialog1.findViewById(R.id.toast_imageView1);
		TextView text = (TextView) myDialog1.findViewById(R.id.txt_custom_toast);
		if(key == 1)
		{
			image.setImageResource(R.drawable.information);
			text.setText("Enter Proper Mobile Number");
		}
		else
		{
			image.setImageResource(R.drawable.warning);
			text.setText("Fill All Data.");
		}

		Button btn_Ok = (Button) myDialog1.findViewById(R.id.btn_ok);
		btn_Ok.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				myDialog1.cancel();
			}
		});
		isShown = true;
		myDialog1.setCancelable(false);
		myDialog1.show();
	}
}
