/*
 * Shows the admin dashboard. On create it prepares the report database and, when online, asks
 * ConnectionUrl227 for the server's base url. The handler passes that url to fetchReport, which
 * loads users, feedback and time slots into the report database, one blocking request at a time.
 * It then renders six lists from the helper's "_"-separated dashboard strings. Any failure in that
 * chain, including a FAIL reply to one request, ends in a single "Please Contact Administrator"
 * toast.
 */
package com.ex.poultrycalc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.StringTokenizer;

import org.json.JSONArray;

/**
 * Admin dashboards: fetches the users, the feedback and the time slots from the server into the
 * report database and lists them by country, Indian state, month, version, time slot and
 * weekday. An entry opens Report_PartCII with "Which" and "Input".
 */
public class Report_PartCI extends Activity
{
	/**
	 * Receives the ConnectionUrl227 reply "<status>##<base url>" and fetches from that url.
	 */
	@SuppressLint("HandlerLeak")
	Handler connectionHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			String[] responseString = msg.getData().getString("Result").split("##");
			// A FAIL status ends here with a toast and nothing is fetched.
			if(responseString[0].equals("FAIL"))
				Toast.makeText(getApplicationContext(), "Server Not Reachable.", Toast.LENGTH_SHORT).show();
			else
				fetchReport(responseString[1]);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_dashboard);

		MyDataBaseHelperReport reportHelper = new MyDataBaseHelperReport(getApplicationContext());
		try
		{
			reportHelper.createDataBase();
		}
		catch(IOException ioe)
		{
		}

		ConnectivityManager connec = (ConnectivityManager) getSystemService(Service.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
		if(activeNetwork != null && activeNetwork.isConnected())
		{
			Intent intent = new Intent(Report_PartCI.this, ConnectionUrl227.class);
			intent.putExtra("handler1", new Messenger(connectionHandler));
			startService(intent);
		}
		else
		{
			Toast.makeText(getApplicationContext(), "Please Check Internet.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Each request's reply is a JSON array whose first element is the whole data string that the
	 * matching addAll* call parses.
	 */
	public void fetchReport(String url)
	{
		try
		{
			MyDataBaseHelperReport reportHelper = new MyDataBaseHelperReport(getApplicationContext());
			// All three loads finish before any getDash call, so the dashboards are built after
			// the data is stored.
			reportHelper.addAllUserDetails(fetch(url + "GetAllUserDetails"));
			reportHelper.addAllFeedbackDetails(fetch(url + "GetAllFeedbackDetails"));
			reportHelper.addAllTimeSlotDetails(fetch(url + "GetAllTimeSlotDetails"));

			// dash1 holds the two totals at 0 and 1, then the country, state and month triples
			// starting at 2, 5 and 8, eleven parts in all.
			String[] dash1 = reportHelper.getDash1Data().split("_");
			((TextView) findViewById(R.id.txt_dash_TotalUser)).setText(dash1[0]);
			((TextView) findViewById(R.id.txt_dash_TotalFeedback)).setText(dash1[1]);
			showList(dash1, 2, R.id.ll_dash_Country, R.id.txt_dash_CountryTotal, "Country");
			showList(dash1, 5, R.id.ll_dash_State, R.id.txt_dash_StateTotal, "State");
			showList(dash1, 8, R.id.ll_dash_Month, R.id.txt_dash_MonthTotal, "Month");
			showList(reportHelper.getDash2Data().split("_"), 0, R.id.ll_dash_Version, R.id.txt_dash_VersionTotal, "Version");
			showList(reportHelper.getDash3Data().split("_"), 0, R.id.ll_dash_Time, R.id.txt_dash_TimeTotal, "Time");
			showList(reportHelper.getDash4Data().split("_"), 0, R.id.ll_dash_Day, R.id.txt_dash_DayTotal, "Day");
		}
		catch(Exception e)
		{
			Toast.makeText(getApplicationContext(), "Please Contact Administrator", Toast.LENGTH_SHORT).show();
		}
	}

	public String fetch(String url) throws Exception
	{
		// get() blocks the calling thread, here the main thread via the handler, until
		// doInBackground returns; a FAIL body makes new JSONArray throw, which fetchReport
		// catches.
		String reply = new ConnectionHttpUrl().new doPostRequest(new JSONArray(), null).execute(url).get();
		return new JSONArray(reply).getString(0);
	}

	/**
	 * dash[at] holds the "\nname}count" lines, dash[at + 1] the index of the largest entry, shown
	 * on bg_dash1, and dash[at + 2] the total.
	 */
	public void showList(String[] dash, int at, int listId, int totalId, final String which)
	{
		LinearLayout ll_List = (LinearLayout) findViewById(listId);
		// Cleared first so a repeat fetch replaces the rows instead of appending to them.
		ll_List.removeAllViews();
		((TextView) findViewById(totalId)).setText(dash[at + 2]);
		int largest = Integer.parseInt(dash[at + 1]);

		StringTokenizer st = new StringTokenizer(dash[at], "\n");
		// k counts every token, skipped ones included, so the largest index refers to lines, not
		// to shown rows; StringTokenizer drops empty tokens, so a leading newline adds none.
		// Example: "\nIndia}12\nNepal}3" with index 0 shows "India : 12" on bg_dash1 and "Nepal :
		// 3" plain.
		for(int k = 0; st.hasMoreElements(); k++)
		{
			String[] entry = st.nextElement().toString().split("\\}");
			// A line with no "}" has no count and is not shown.
			if(entry.length < 2)
				continue;
			// Each row captures its own name, which becomes the "Input" extra.
			final String input = entry[0];
			TextView txt_Entry = new TextView(this);
			txt_Entry.setText(input + " : " + entry[1]);
			txt_Entry.setPadding(8, 8, 8, 8);
			if(k == largest)
				txt_Entry.setBackgroundResource(R.drawable.bg_dash1);
			txt_Entry.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(Report_PartCI.this, Report_PartCII.class);
					intent.putExtra("Which", which);
					intent.putExtra("Input", input);
					startActivity(intent);
				}
			});
			ll_List.addView(txt_Entry);
		}
	}
}
