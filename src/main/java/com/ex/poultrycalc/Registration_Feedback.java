/*
 * Runs a two-stage feedback screen. In the first stage the user picks a business category and
 * types a suggestion. Next checks the network, reveals the name, phone and rating fields, and
 * starts a connection service that replies through connectionHandler with a "status##baseUrl"
 * string. The handler stores the base URL in the shared url field and compares the server version
 * with the installed one, showing either Submit or an Update button; Update downloads an APK with
 * DownloadFile and hands it to the installer only if its signatures match this app. Submit
 * validates the fields and posts them to url + "SendFeedback", and every message is shown through
 * the single dialog built by alert, with isShown marking that a previous one must be dismissed
 * first.
 */
package com.ex.poultrycalc;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

import org.json.JSONArray;

public class Registration_Feedback extends Activity
{
	EditText edt_Suggestion, edt_FirstName, edt_LastName, edt_MobileNumber, edt_PhoneCode;
	TextView txt_RatingCategory;
	Button btn_Next, btn_Submit, btn_Update;
	Dialog myDialog1;
	RadioButton rb_170, rb_227;
	Spinner sp_About;
	/**
	 * Category chosen in the spinner, written by onItemSelected and sent as the fourth element of
	 * the feedback array; it stays null until the spinner delivers its first selection callback.
	 */
	String selectedAbout;
	int width, height;
	TableRow tr_Connection;
	TextView txt_AboutLable, txt_SuggestionLable;
	RatingBar rating_SoftwareQuality;
	ImageView iv_connectImage, Img_Help;

	/**
	 * Base address taken from the part after "##" in the last connection reply. url170 and url227
	 * clear it before starting a new lookup, and Submit appends "SendFeedback" to whatever it
	 * holds at click time.
	 */
	String url;
	/**
	 * External storage root; the download folder and the APK path are both built by string
	 * concatenation as rootDir + "/Download/".
	 */
	File rootDir = Environment.getExternalStorageDirectory();
	File new_dir = null;
	int totalSize = 0;
	/**
	 * The download task reads this field directly rather than the argument passed to execute.
	 */
	public String fileURL = "https://downloads.example/apk/PoultryCalculator.apk";
	String apkName = "PoultryCalculator.apk";
	/**
	 * Last value reported by the rating bar. Submit refuses to send while its string form is
	 * "0.0".
	 */
	float floatRatingValue = 0;
	/**
	 * Set to "Ok" once Next succeeds; from then on onBackPressed ignores the Back key.
	 */
	String nextButtonIsClick = "";
	/**
	 * Id shared by showDialog, dismissDialog and the switch in onCreateDialog.
	 */
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	private ProgressDialog mProgressDialog;

	/**
	 * Receives replies from the connection services through the Messenger passed in their start
	 * intents. Because the Handler is created with the activity, handleMessage runs on the main
	 * thread and may touch views directly.
	 */
	Handler connectionHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			String response = msg.getData().getString("Result");
			super.handleMessage(msg);

			String[] responseString = response.split("##");

			String values = responseString[0];
			url = responseString[1];

			// On "FAIL" the R.drawable.r image is shown and Submit stays visible but disabled, so
			// the user can select the other server radio button and retry.
			if(values.equals("FAIL"))
			{
				iv_connectImage.setVisibility(View.VISIBLE);
				iv_connectImage.setImageResource(R.drawable.r);
				btn_Update.setVisibility(View.GONE);
				btn_Submit.setVisibility(View.VISIBLE);
				btn_Submit.setEnabled(false);
			}
			else
			{
				// Tokens are read in pairs on "_", and each loop pass consumes two of them; for
				// "abc_1.2" the first token is "abc" and the second, "1.2", is compared as the
				// server version.
				StringTokenizer values1 = new StringTokenizer(values, "_");

				while (values1.hasMoreElements())
				{
					String serverToken = (String) values1.nextElement();

					String serverVersion = (String) values1.nextElement();

					String version = "";
					try
					{
						// If the package lookup throws, version stays "", which differs from any
						// non-empty server version, so the update branch is taken.
						PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
						version = packageInfo.versionName;
					} catch (Exception e)
					{

					}
					//////////////check version from server 

					iv_connectImage.setImageResource(R.drawable.green);
					iv_connectImage.setVisibility(View.VISIBLE);
					// A match shows Submit. Any difference hides Submit, shows Update and switches
					// the icon to blue.
					if (version.equals(serverVersion))
					{
						btn_Update.setVisibility(View.GONE);
						btn_Submit.setVisibility(View.VISIBLE);
					}
					else
					{
						btn_Update.setVisibility(View.VISIBLE);
						btn_Submit.setVisibility(View.GONE);
						iv_connectImage.setImageResource(R.drawable.blue);
						
						// The listener is set again on every mismatching reply; a click starts
						// DownloadFile, which shows a progress dialog.
						btn_Update.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								//////////////update Click
									
								new DownloadFile().execute(fileURL);
							}
						});
					}

					// Every reply other than "FAIL" re-enables Submit, undoing the disable from an
					// earlier failed lookup.
					btn_Submit.setEnabled(true);
				}
			}
		}
	};

	/**
	 * Looks up the rating bar and attaches its listener. onCreate must call this before it hides
	 * rating_SoftwareQuality, because the field is null until this runs. The listener dereferences
	 * txt_RatingCategory only when a rating changes, so that field can be assigned afterwards.
	 */
	public void addListenerOnRatingBar()
	{
		rating_SoftwareQuality = (RatingBar) findViewById(R.id.rating_feedback_SoftwareQuality);

		rating_SoftwareQuality.setOnRatingBarChangeListener(new OnRatingBarChangeListener()
		{
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
			{
				// Exact float comparisons work here because half steps such as 0.5 and 3.5 are
				// exactly representable. A rating of 0 hides the label; 0.5 shows "J", and each
				// further half step moves one letter toward "A" at 5.0. A value that is not on a
				// half step keeps the previous text.
				floatRatingValue = rating;

				txt_RatingCategory.setVisibility(View.VISIBLE);
				
				if(floatRatingValue == 0.0)
					txt_RatingCategory.setVisibility(View.GONE);
				
				if (floatRatingValue == 0.5)
					txt_RatingCategory.setText("J");
				else if(floatRatingValue == 1.0f)
					txt_RatingCategory.setText("I");
				else if(floatRatingValue == 1.5)
					txt_RatingCategory.setText("H");
				else if(floatRatingValue == 2.0f)
					txt_RatingCategory.setText("G");
				else if(floatRatingValue == 2.5)
					txt_RatingCategory.setText("F");
				else if(floatRatingValue == 3.0f)
					txt_RatingCategory.setText("E");
				else if(floatRatingValue ==3.5)
					txt_RatingCategory.setText("D");
				else if(floatRatingValue == 4.0f)
					txt_RatingCategory.setText("C");
				else if(floatRatingValue == 4.5)
					txt_RatingCategory.setText("B");
				else if(floatRatingValue == 5.0)
					txt_RatingCategory.setText("A");
			}
		});
	}

	/**
	 * The order of calls matters: set the layout, bind the help icon and the rating bar, read the
	 * display size used by the spinner adapter, find the views, hide the second stage, then attach
	 * the remaining listeners.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendfeedback);

		Img_Help = (ImageView) findViewById(R.id.img_help);
		helpQuickReference();

		addListenerOnRatingBar();

		// Width and height are read once here and used by aboutList to choose spinner text sizes.
		WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		width = d.getWidth();
		height = d.getHeight();
		
		txt_RatingCategory = (TextView) findViewById(R.id.txt_feedback_RatingCategory);
		txt_RatingCategory.setVisibility(View.GONE);
		edt_Suggestion = (EditText) findViewById(R.id.edt_feedback_Suggestion);
		edt_FirstName = (EditText) findViewById(R.id.edt_feedback_FirstName);
		edt_LastName = (EditText) findViewById(R.id.edt_feedback_LastName);
		edt_MobileNumber = (EditText) findViewById(R.id.edt_feedback_contactNo);
		edt_PhoneCode = (EditText) findViewById(R.id.edt_feedback_PhoneCode);
		btn_Next = (Button) findViewById(R.id.btn_Feedback_Next);
		btn_Submit = (Button) findViewById(R.id.btn_Feedback_Submit);
		btn_Update = (Button) findViewById(R.id.btn_Feedback_Update);
		iv_connectImage = (ImageView) findViewById(R.id.imageView1);
		rb_170 = (RadioButton) findViewById(R.id.radio_Url_170);
		rb_227 = (RadioButton) findViewById(R.id.radio_Url_227);
		sp_About = (Spinner) findViewById(R.id.sp_feedback_About);
		txt_AboutLable = (TextView) findViewById(R.id.txt_feedback_about);
		txt_SuggestionLable = (TextView) findViewById(R.id.txt_feedback_feedbackOrSuggestion);
		
		// Second-stage widgets stay hidden until Next finds a non-empty suggestion.
		edt_FirstName.setVisibility(View.GONE);
		rating_SoftwareQuality.setVisibility(View.GONE);
		edt_LastName.setVisibility(View.GONE);
		edt_MobileNumber.setVisibility(View.GONE);
		edt_PhoneCode.setVisibility(View.GONE);
		btn_Submit.setVisibility(View.GONE);
		btn_Update.setVisibility(View.GONE);
		iv_connectImage.setVisibility(View.GONE);
		rb_170.setVisibility(View.GONE);
		rb_227.setVisibility(View.GONE);
		aboutList();
		next();
		sendFeedback();
	}

	////////////////////// Help ///////////////////
	public void helpQuickReference()
	{
		Img_Help.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				readPdf();
			}
		});
	}

	/**
	 * Copies in 1 KB chunks until read returns -1 and writes only the count actually read each
	 * time. The caller closes both streams.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1)
		{
			out.write(buffer, 0, read);
		}
	}

	/**
	 * Copies the bundled Feedback.pdf into private storage on every tap, overwriting any earlier
	 * copy, then opens it through a GenericFileProvider URI with a read grant so an outside viewer
	 * can read the private file. Any exception, including a missing PDF viewer, ends in the toast.
	 */
	private void readPdf()
	{
		AssetManager assetManager = getAssets();
		File file = new File(getFilesDir(), "Feedback.pdf");

		try
		{
			InputStream in = assetManager.open("Feedback.pdf");
			OutputStream out = openFileOutput(file.getName(), Context.MODE_PRIVATE);
			copyFile(in, out);
			in.close();
			out.flush();
			out.close();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(GenericFileProvider.getUri(getApplicationContext(), new File(getFilesDir(), "Feedback.pdf")), "application/pdf");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(intent);
		}
		catch(Exception e)
		{
			Toast.makeText(getApplicationContext(), "Pdf Not Supporting To This Device.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Attaches the Next click handler. With no active network it shows alert 5. Otherwise it
	 * normalizes the suggestion (collapses whitespace, trims, removes apostrophes and commas,
	 * doubles backslashes) only to test whether it is empty; empty text shows alert 7.
	 */
	public void next()
	{
		btn_Next.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ConnectivityManager connec = (ConnectivityManager) getSystemService(Service.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
				if(activeNetwork == null || activeNetwork.isConnected() == false)
				{
					// myDialog1 exists only after alert has run once, so isShown guards the
					// dismiss of the previous dialog before a new one is built.
					if(isShown)
					{
						myDialog1.dismiss();
						alert(5, "Same");
					}
					else
					{
						alert(5, "Same");
					}
				}
				else
				{
					String about1 = edt_Suggestion.getText().toString().replaceAll("\\s+", " ").trim()
							.replace("'", "").replace("\\", "\\\\").replace(",", "");
					if(about1.length() > 0)
					{
						nextButtonIsClick = "Ok";
						rating_SoftwareQuality.setVisibility(View.VISIBLE);
						edt_FirstName.setVisibility(View.VISIBLE);
						edt_LastName.setVisibility(View.VISIBLE);
						edt_MobileNumber.setVisibility(View.VISIBLE);
						edt_PhoneCode.setVisibility(View.VISIBLE);
						btn_Submit.setVisibility(View.VISIBLE);
						txt_AboutLable.setVisibility(View.GONE);
						sp_About.setVisibility(View.GONE);
						txt_SuggestionLable.setVisibility(View.GONE);
						edt_Suggestion.setVisibility(View.GONE);
						btn_Next.setVisibility(View.GONE);

						if(activeNetwork != null && activeNetwork.isConnected())
						{
							// The lookup always starts against ConnectionUrl227; the radio buttons
							// can switch to ConnectionUrl170 later.
							connectInNextButton();
						}
						else
						{
							iv_connectImage.setVisibility(View.GONE);
							rb_170.setVisibility(View.GONE);
							rb_227.setVisibility(View.GONE);
							
							btn_Submit.setEnabled(false);
							btn_Update.setVisibility(View.GONE);
						}
					}
					else
					{
						if(isShown)
						{
							myDialog1.dismiss();
							alert(7, "Same");
						}
						else
						{
							alert(7, "Same");
						}
					}
				}
			}
		});
	}

	/**
	 * Shows the server radios and starts ConnectionUrl227 at once, then makes the two radios act
	 * as an exclusive pair. Checking rb_170 unchecks rb_227; rb_227's listener then sees itself
	 * unchecked and checks rb_170, which is already checked, so setChecked fires no further
	 * callback and the chain stops.
	 */
	public void connectInNextButton()
	{
		iv_connectImage.setVisibility(View.VISIBLE);
		rb_170.setVisibility(View.VISIBLE);
		rb_227.setVisibility(View.VISIBLE);

		Intent intent = new Intent(Registration_Feedback.this, ConnectionUrl227.class);
		intent.putExtra("handler1", new Messenger(connectionHandler));
		startService(intent);

		rb_170.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if(rb_170.isChecked())
				{
					rb_227.setChecked(false);
					url170();
				}
				else
				{
					rb_227.setChecked(true);
				}
			}
		});

		rb_227.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if(rb_227.isChecked())
				{
					rb_170.setChecked(false);
					url227();
				}
				else
				{
					rb_170.setChecked(true);
				}
			}
		});
	}

	/**
	 * Fills the spinner with four fixed categories. Both overrides use text size 18 when the
	 * display is at least 800 wide and over 500 high, and 16 otherwise; drop-down rows also get
	 * white text on black.
	 */
	public void aboutList()
	{
		final ArrayList<String> AboutList = new ArrayList<String>();
		AboutList.add("Broiler");
		AboutList.add("Layer");
		AboutList.add("Feedmill");
		AboutList.add("Other");

		ArrayAdapter<String> iAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				AboutList)
		{
			@Override
			public View getView(final int position, final View convertView, final ViewGroup parent)
			{
				final View view = super.getView(position, convertView, parent);
				if(view instanceof TextView)
				{
					if(width >= 800 && height > 500)
					{
						((TextView) view).setTextSize(18);
					}
					else
					{
						((TextView) view).setTextSize(16);
					}
				}
				((TextView) view).setTypeface(Typeface.SERIF);
				((TextView) view).setSingleLine(false);
				return view;
			}

			@Override
			public View getDropDownView(int position, View convertview, ViewGroup parent)
			{
				View view = super.getDropDownView(position, convertview, parent);
				if(view instanceof TextView)
				{
					if(width >= 800 && height > 500)
					{
						((TextView) view).setTextSize(18);
					}
					else
					{
						((TextView) view).setTextSize(16);
					}
				}
				((TextView) view).setBackgroundColor(Color.parseColor("#000000"));
				((TextView) view).setTextColor(Color.parseColor("#ffffff"));
				((TextView) view).setTypeface(Typeface.SERIF);
				((TextView) view).setSingleLine(false);
				return view;
			}
		};

		iAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_About.setAdapter(iAdapter);

		sp_About.setOnItemSelectedListener(new OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// The position indexes the same list the adapter displays, so the stored string
				// matches the visible entry.
				selectedAbout = AboutList.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});
	}

	/**
	 * Builds the path by concatenating rootDir with dirName, so dirName needs a leading separator.
	 * The result is stored in the shared new_dir, which the download task also overwrites.
	 */
	public void checkAndCreateDirectory(String dirName)
	{
		new_dir = new File(rootDir + dirName);
		if(!new_dir.exists())
		{
			new_dir.mkdirs();
		}
	}

	/**
	 * Managed dialog factory. For id 0 it builds a horizontal progress dialog with a 0–100 range
	 * that cannot be cancelled, so the user waits until onPostExecute dismisses it; the instance
	 * is kept for onProgressUpdate.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		switch (id)
		{
			case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
				mProgressDialog = new ProgressDialog(this);
				mProgressDialog.setMessage("Downloading file...");
				mProgressDialog.setIndeterminate(false);
				mProgressDialog.setMax(100);
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
				
				return mProgressDialog;
			default:
				return null;
		}
	}

	/**
	 * onPreExecute shows the progress dialog on the main thread. doInBackground streams the APK to
	 * rootDir/Download/apkName and publishes percentages as strings. onPostExecute closes the
	 * dialog and launches the installer only after a signature check.
	 */
	class DownloadFile extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			showDialog(DIALOG_DOWNLOAD_PROGRESS);
		}

		@Override
		protected String doInBackground(String... f_url)
		{
			int count;
			// Creates the folder if it is missing; if the folder already exists, any earlier APK
			// there is deleted so an old file is never verified in place of the new download.
			new_dir = new File(rootDir + "/Download/");
			if(new_dir.exists() == false)
				new_dir.mkdirs();
			else
			{
				File file = new File(rootDir + "/Download/" + apkName);
				if(file.exists())
				{
					file.delete();
				}
			}
			try
			{
				URL url = new URL(fileURL);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("GET");
				connection.setDoInput(true);
				// getResponseCode opens the connection itself, and the body is streamed only on
				// HTTP 200.
				int response = connection.getResponseCode();
				if (response == HttpURLConnection.HTTP_OK)
				{
					connection.connect();
					// this will be used to write the downloaded data into
					// the file we created
					FileOutputStream fileOutput = new FileOutputStream(new File(new_dir, apkName));

					// this will be used to read the data from the server
					InputStream inputStream = connection.getInputStream();

					// getContentLength returns -1 when the size is unknown, and then no progress
					// is published. For example, 512000 of 1024000 bytes publishes "50".
					totalSize = connection.getContentLength();

					// create a buffer...
					byte[] buffer = new byte[1024];
					long total = 0;

					Log.i("Total Apk Size", "" + totalSize);

					while ((count = inputStream.read(buffer)) > 0)
					{
						fileOutput.write(buffer, 0, count);
						total += count;
						
						Log.i("Download Size", "" + total);
						
						// total is a long, so total * 100 does not overflow for large files before
						// the division.
						if(totalSize > 0)
							publishProgress("" + (int) ((total * 100) / totalSize));

					}

					fileOutput.close();

				}
				else
				{
					myDialog1.dismiss();
				}

			}
			catch(Exception e)
			{

			}
			return null;
		}

		/**
		 * Turns the published percentage string back into an int for the dialog bar.
		 */
		protected void onProgressUpdate(String... progress)
		{
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		/**
		 * Dismisses the progress dialog whatever the download result was, then inspects whatever
		 * file is at the download path.
		 */
		@Override
		protected void onPostExecute(String unused)
		{
			dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
			try
			{
				JSONArray param1 = new JSONArray();
				param1.put("");
				ConnectionHttpUrl httpurlconnec1 = new ConnectionHttpUrl();
				httpurlconnec1.new doPostRequest(param1, null);

				// Open the downloaded package for installation
				File apkFile = new File(rootDir + "/Download/" + apkName);
				// The install intent is used only when isSignedLikeThisApp accepts the file;
				// otherwise the file is deleted and a toast is shown.
				if(isSignedLikeThisApp(apkFile))
				{
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					intent.setDataAndType(GenericFileProvider.getUri(getApplicationContext(), apkFile),
							"application/vnd.android.package-archive");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivity(intent);
					// Closes this screen after handing the package to the installer.
					finish();
				}
				else
				{
					apkFile.delete();
					Toast.makeText(getApplicationContext(), "Downloaded file could not be verified.", Toast.LENGTH_SHORT).show();
				}
			}
			catch(Exception e)
			{

			}
		}
	}
	/**
	 * Rejects an archive that cannot be parsed, has no signatures, or declares a different package
	 * name. Otherwise it compares the installed and archived signature arrays with Arrays.equals,
	 * which needs the same count and order and equal bytes element by element.
	 */
	private boolean isSignedLikeThisApp(File apk)
	{
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if(archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName))
			return false;
		try
		{
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		}
		catch(PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}
	///////////////////////Send FeedBack

	public void url227()
	{
		// Clears url and hides the status icon so no stale state shows until the new reply reaches
		// connectionHandler. Both services report to the same handler, so the reply that arrives
		// last decides url.
		url = "";
		iv_connectImage.setVisibility(View.GONE);

		Intent intent = new Intent(Registration_Feedback.this, ConnectionUrl227.class);
		intent.putExtra("handler1", new Messenger(connectionHandler));
		startService(intent);
	}

	public void url170()
	{
		// Same as url227, but the lookup goes through ConnectionUrl170.
		url = "";
		iv_connectImage.setVisibility(View.GONE);

		Intent intent = new Intent(Registration_Feedback.this, ConnectionUrl170.class);
		intent.putExtra("handler1", new Messenger(connectionHandler));
		startService(intent);
	}

	/**
	 * Submit checks conditions in this order: network (alert 5); mobile, suggestion, first name
	 * and last name all non-empty (alert 2); mobile at least 10 characters (alert 1); rating not
	 * "0.0" (alert 6). Only then is the request sent. The mobile number is not normalized, so its
	 * length counts the raw text.
	 */
	public void sendFeedback()
	{
		btn_Submit.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ConnectivityManager connec = (ConnectivityManager) getSystemService(Service.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
				if(activeNetwork == null || activeNetwork.isConnected() == false)
				{
					if(isShown)
					{
						myDialog1.dismiss();
						alert(5, "Same");
					}
					else
					{
						alert(5, "Same");
					}
				}
				else
				{
					// Float-to-string concatenation; 0 gives "0.0" and 3.5f gives "3.5".
					String rating = floatRatingValue + "";
					
					String phoneCode = edt_PhoneCode.getText().toString().replaceAll("\\s+", " ").trim()
							.replace("'", "").replace("\\", "\\\\").replace(",", "");
					String mobile = edt_MobileNumber.getText().toString();
					String about = edt_Suggestion.getText().toString().replaceAll("\\s+", " ").trim()
							.replace("'", "").replace("\\", "\\\\").replace(",", "");
					String FirstName = edt_FirstName.getText().toString().replaceAll("\\s+", " ").trim()
							.replace("'", "").replace("\\", "\\\\").replace(",", "");
					String LastName = edt_LastName.getText().toString().replaceAll("\\s+", " ").trim()
							.replace("'", "").replace("\\", "\\\\").replace(",", "");

					if(mobile.trim().length() != 0 && about.trim().length() != 0 && FirstName.trim().length() != 0 && LastName.trim().length() != 0)
					{
						if(mobile.length() < 10)
						{
							if(isShown)
							{
								myDialog1.dismiss();
								alert(1, "Same");
							}
							else
							{
								alert(1, "Same");
							}
						}
						else if(rating.equals("0.0"))
						{
							if(isShown)
							{
								myDialog1.dismiss();
								alert(6, "Same");
							}
							else
							{
								alert(6, "Same");
							}
						}
						else
						{
							try
							{
								String imei;
								TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
								// On API 23 and later, if both permissions are missing, it
								// requests them and returns, so the user has to tap Submit again.
								// If either one is granted, API 26 and later uses ANDROID_ID and
								// API 23–25 uses "", which is replaced below; older versions call
								// getDeviceId.
								if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
								{
									if(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
											&& checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
									{
										ActivityCompat
												.requestPermissions(Registration_Feedback.this,
														new String[] { Manifest.permission.READ_PHONE_STATE },
														50);
										/////////////////work on call phone permission
										ActivityCompat
												.requestPermissions(Registration_Feedback.this,
														new String[] { Manifest.permission.CALL_PHONE },
														50);
										return;
									}
									else
									{
										if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
										{
											imei = Settings.Secure.getString(getContentResolver(),
													Settings.Secure.ANDROID_ID);
										}
										else
										{
											imei = "";
										}
									}
								}
								else
								{
									imei = tm.getDeviceId();
								}

								// Fall back to the Android ID when no device id is available

								if(imei == null || imei.equals(""))
								{
									imei = Settings.Secure.getString(Registration_Feedback.this.getContentResolver(),
											Settings.Secure.ANDROID_ID);
								}

								String urlForFeedback = url + "SendFeedback";
								// The array order is the request's positional layout: phone code
								// joined directly to the mobile number, suggestion, device
								// identifier, category, first name, last name, rating string.
								JSONArray param1 = new JSONArray();
								param1.put(phoneCode + mobile);
								param1.put(about.trim());
								param1.put(imei);
								param1.put(selectedAbout);
								param1.put(FirstName.trim());
								param1.put(LastName.trim());
								param1.put(floatRatingValue +"");
								ConnectionHttpUrl httpurlconnec1 = new ConnectionHttpUrl();
								// The reply is handled on the main thread once the request task finishes.
								httpurlconnec1.new doPostRequest(param1, new TaskCompleted()
								{
									@Override
									public void onTaskComplete(String aa)
									{
										// The reply is a JSON array such as ["S"], or the plain marker.
										try
										{
											// A JSON array reply is reduced to its first element,
											// so ["S"] becomes "S"; if parsing fails, aa keeps the
											// raw text.
											if(aa.startsWith("["))
												aa = new JSONArray(aa).optString(0);
										}
										catch(Exception e)
										{
											e.printStackTrace();
										}
										// Exactly "E" shows alert 4. Any other reply containing
										// "S" clears the name and phone fields (the suggestion is
										// kept) and shows alert 3. A reply matching neither case
										// shows nothing. Both alerts pass "Grid", so OK leaves the
										// screen.
										if(aa.equals("E"))
										{
											if(isShown)
											{
												myDialog1.dismiss();
												alert(4, "Grid");
											}
											else
											{
												alert(4, "Grid");
											}
										}
										else if(aa.contains("S"))
										{
									
											edt_LastName.setText("");
											edt_FirstName.setText("");
											edt_MobileNumber.setText("");
											edt_PhoneCode.setText("");
									
											if(isShown)
											{
												myDialog1.dismiss();
												alert(3, "Grid");
											}
											else
											{
												alert(3, "Grid");
											}
										}
									}
								}).execute(urlForFeedback);
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						}
					}
					else
					{
						if(isShown)
						{
							myDialog1.dismiss();
							alert(2, "Same");
						}
						else
						{
							alert(2, "Same");
						}
					}
				}
			}
		});
	}

	/**
	 * False until the first alert. Nothing resets it, so it stays true for the rest of the
	 * activity's life.
	 */
	private boolean isShown = false;

	

	/**
	 * Builds a new dialog that cannot be cancelled and stores it in myDialog1. key selects one of
	 * seven icon and message pairs, and any other key leaves the layout's defaults. With exitKey
	 * "Grid", OK opens ChooseBusiness if PersonalDetails has more than one row, otherwise
	 * Registration_Account, both with CLEAR_TOP; "Same" only closes the dialog.
	 */
	public void alert(int key, final String exitKey)
	{
		myDialog1 = new Dialog(Registration_Feedback.this);
		myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog1.setContentView(R.layout.dialog_toast);

		ImageView image = (ImageView) myDialog1.findViewById(R.id.toast_imageView1);
		TextView text = (TextView) myDialog1.findViewById(R.id.txt_custom_toast);

		switch (key)
		{
			case 1:
				image.setImageResource(R.drawable.information);
				text.setText("Enter Proper Mobile Number");
				break;

			case 2:
				image.setImageResource(R.drawable.warning);
				text.setText("Fill All Data.");
				break;

			case 3:
				image.setImageResource(R.drawable.success);
				text.setText("Thank You For Your Valuable Feedback !!!");
				break;

			case 4:
				image.setImageResource(R.drawable.error);
				text.setText("Please Contact Administrator.");
				break;

			case 5:
				image.setImageResource(R.drawable.error);
				text.setText("Please Check Internet.");
				break;

			case 6:
				image.setImageResource(R.drawable.information);
				text.setText("Rating Should Be Greater Than Zero");
				break;
			
			case 7:
				image.setImageResource(R.drawable.information);
				text.setText("Enter Your Suggestion First.");
				break;
		}

		Button btn_Ok = (Button) myDialog1.findViewById(R.id.btn_ok);
		btn_Ok.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				myDialog1.cancel();
				if(exitKey.equals("Grid"))
				{
					MyDataBaseHelper aObj = new MyDataBaseHelper(getApplicationContext());
					int kk = aObj.getRowCount("SELECT * FROM PersonalDetails");

					if(kk > 1)
					{
						Intent intent1 = new Intent();
						intent1.setClass(getBaseContext(), ChooseBusiness.class);
						intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent1);
					}
					else
					{
						Intent intent1 = new Intent();
						intent1.setClass(getBaseContext(), Registration_Account.class);
						intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent1);
					}
				}
			}
		});

		// Set before show so that the next alert dismisses this dialog first.
		isShown = true;
		myDialog1.setCancelable(false);
		myDialog1.show();

	}

	/**
	 * After Next has succeeded, Back does nothing and keeps the user in the second stage. Before
	 * that, it finishes normally and then opens the same destination that a "Grid" alert chooses.
	 */
	@Override
	public void onBackPressed()
	{
		if(nextButtonIsClick.equalsIgnoreCase("Ok"))
		{
			
		}
		else
		{
			super.onBackPressed();
			MyDataBaseHelper aObj = new MyDataBaseHelper(getApplicationContext());
			int kk = aObj.getRowCount("SELECT * FROM PersonalDetails");

			if(kk > 1)
			{
				Intent intent1 = new Intent();
				intent1.setClass(getBaseContext(), ChooseBusiness.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent1);
			}
			else
			{
				Intent intent1 = new Intent();
				intent1.setClass(getBaseContext(), Registration_Account.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent1);
			}
		}
	}
}
