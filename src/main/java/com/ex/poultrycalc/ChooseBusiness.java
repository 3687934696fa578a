/*
 * Main menu screen of the poultry calculator. On creation it asks for permissions, prepares the
 * local database and shows the installed version. It then starts one of two connection services;
 * their reply reaches connectionHandler through a Messenger, sets the online indicator and decides
 * whether the Update or Feedback button shows. Menu buttons only start a shared fade-in animation
 * and record a number in animationToGo, and onAnimationEnd reads that number to open the matching
 * screen, so each click is handled across two callbacks. The Update button runs DownloadFile,
 * which saves the package to external storage, reports the device id to the server's base url and
 * opens the installer.
 */
package com.ex.poultrycalc;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.MANAGE_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.Settings;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ex.feedformula.GridActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.StringTokenizer;

import org.json.JSONArray;

/**
 * Implements AnimationListener so the shared fade-in animation calls back into onAnimationEnd,
 * which performs the navigation chosen by the last button pressed.
 */
public class ChooseBusiness extends Activity implements Animation.AnimationListener {

	private static String DB_PATH = "/data/data/com.ex.poultrycalc/databases/";

	private static String DB_NAME = "poultryCalc";

	/**
	 * url holds the server base url taken from the part after "##" in a connection reply, and
	 * relVerFrmWar holds the released version parsed from the same reply. Both stay null until
	 * connectionHandler has handled a reply.
	 */
	String url, relVerFrmWar;

	public String fileURL = "https://www.farmtools.example/apk/PoultryCalculator.apk";

	String apkName = "PoultryCalculator.apk";

	ImageView Img_Help, iv_connectImage, img_Share;

	RadioButton rb_170, rb_227;

	Animation anim;

	/**
	 * Dialog id passed to showDialog and dismissDialog; onCreateDialog builds the progress dialog
	 * for it.
	 */
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

	/**
	 * Request code for the single READ_PHONE_STATE request. Only this code is handled in
	 * onRequestPermissionsResult.
	 */
	private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE = 999;

	Button btn_Update, btn_Feedback, btn_Report;

	public static final String DEST = "/Fonts/rupee.pdf";

	public static final String FONT1 = "/Fonts/Rupee_Foradian.ttf";

	public static final String RUPEE = "The Rupee character and the Rupee symbol asha";

	private TelephonyManager mTelephonyManager;

	private ProgressDialog mProgressDialog;

	String imei = "";

	/**
	 * Base for the download folder. checkAndCreateDirectory and DownloadFile append a path to it
	 * by string concatenation, so appended names must start with "/".
	 */
	File rootDir = Environment.getExternalStorageDirectory();

	/**
	 * Shared by checkAndCreateDirectory and DownloadFile; each call overwrites it with the
	 * directory it last ensured.
	 */
	File new_dir = null;

	/**
	 * totalSize is the content length of the current download. animationToGo is set to 1 to 7 by
	 * the menu buttons and read in onAnimationEnd.
	 */
	int totalSize = 0, animationToGo;

	/**
	 * Menu item ids given to the share menu in onCreateContextMenu and matched in
	 * onContextItemSelected.
	 */
	final int CONTEXT_MENU_BLUETOOTH = 1;

	final int CONTEXT_MENU_SMS = 3;

	final int CONTEXT_MENU_GMAIL = 4;

	private int checkedPermission = -1;

	@SuppressLint("SetTextI18n")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_business);
//     ** simply this code to view real apk version in the textView with out dependency on version in build.gradle module**

		String releaseVersion = "";
		try {
			// If the package lookup throws, the exception is swallowed and the version label keeps
			// its layout text.
			releaseVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
			TextView versionTextview = findViewById(R.id.txt_releaseVersion);
		    versionTextview.setText(releaseVersion);
		    
		} catch (Exception e) {
		}

        // The boolean result is not used. requestPermission then asks for all four permissions on
        // every creation, with request code 200.
        checkPermission();
        requestPermission();

		img_Share = findViewById(R.id.img_Share);
		img_Share.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// Registering just before opening makes a tap on the share icon show the menu
				// built in onCreateContextMenu.
				registerForContextMenu(img_Share);
				openContextMenu(img_Share);
				
			}
		});

		Img_Help= findViewById(R.id.img_help);
		// Wires the help icon so that a tap opens the bundled help PDF through readPdf.
		helpQuickReference();

		MyDataBaseHelper db_Helper = new MyDataBaseHelper(getApplicationContext());
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		 
		try {
			// createDataBase must run before openDataBase. An IOException from either call is
			// ignored and startup continues.
			db_Helper.createDataBase();
			db_Helper.openDataBase();
		} catch (IOException ioe) {
		}

		String dbPath = DB_PATH + DB_NAME;
		File file = new File(dbPath);
		
		btn_Report = findViewById(R.id.btn_chooseBusiness_Report);
		btn_Feedback = findViewById(R.id.btn_chooseBusiness_feedback);
		btn_Update = findViewById(R.id.btn_chooseBusiness_Update);

		// On Android 6 and later, READ_PHONE_STATE is requested at runtime with code 999 when it
		// is missing. The grant arrives later in onRequestPermissionsResult, which refreshes imei
		// through getDeviceImei.
		if (VERSION.SDK_INT >= Build.VERSION_CODES.M && checkedPermission != 0) {
			if (this.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
					!= PackageManager.PERMISSION_GRANTED) {
				this.requestPermissions(
						new String[] { Manifest.permission.READ_PHONE_STATE },
						PERMISSIONS_REQUEST_READ_PHONE_STATE);
			} else {
				imei = Secure.getString(getContentResolver(),
						Secure.ANDROID_ID);

			}
		} else {
			imei = Secure.getString(getContentResolver(), Secure.ANDROID_ID);
		}
		imei =Secure.getString(getContentResolver(), Secure.ANDROID_ID);
		// The report devices are listed by their IMEI, which the device gives only with READ_PHONE_STATE.
		String deviceNumber = "";
		try {
			mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// Without the phone permission getDeviceId throws SecurityException, which leaves
			// deviceNumber empty. A null id becomes the text "null" through String.valueOf. In
			// both cases none of the listed ids match, so the Report button is hidden.
			deviceNumber = String.valueOf(mTelephonyManager.getDeviceId());
		} catch (SecurityException e) {
		}
		// The Report button is shown only when deviceNumber contains one of these five fixed
		// identifiers.
		if (deviceNumber.contains("350000000000011")||deviceNumber.contains("350000000000029")||deviceNumber.contains("350000000000037")||deviceNumber.contains("350000000000045")||deviceNumber.contains("350000000000052")) {
			btn_Report.setVisibility(View.VISIBLE);
		}else {
			btn_Report.setVisibility(View.GONE);
		}

		showReport();

		iv_connectImage = findViewById(R.id.imageView1);
		rb_170 = findViewById(R.id.radio_Url_170);
		rb_227 = findViewById(R.id.radio_Url_227);

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// Online, the connection service for the 227 option is started at once. Offline, the
		// indicator and radio buttons are hidden, Feedback is disabled and Update is hidden, and
		// no service is started.
		if (networkInfo != null && networkInfo.isConnected()) {
			iv_connectImage.setVisibility(View.VISIBLE);
			rb_170.setVisibility(View.VISIBLE);
			rb_227.setVisibility(View.VISIBLE);
			Intent intent = new Intent(ChooseBusiness.this,
					ConnectionUrl227.class);
			// The Messenger wraps connectionHandler, so the service's reply is handled on the main
			// thread, where the views can be changed.
			Messenger messenger = new Messenger(connectionHandler);
			intent.putExtra("handler1", messenger);
			startService(intent);
			// The two listeners keep exactly one option checked. Worked case: checking rb_170
			// unchecks rb_227. rb_227's listener sees itself unchecked and re-checks rb_170, which
			// is already checked, so no further event fires. Then url170 starts the 170 service.
			rb_170.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (rb_170.isChecked()) {
						rb_227.setChecked(false);
						url170();
					} else {
						rb_227.setChecked(true);
					}

				}
			});
			// Mirror of the rb_170 listener. Checking this option clears rb_170 and starts the 227
			// service through url227.
			rb_227.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (rb_227.isChecked()) {
						rb_170.setChecked(false);
						url227();
					} else {
						rb_170.setChecked(true);
					}

				}
			});
		} else {
			iv_connectImage.setVisibility(View.GONE);
			rb_170.setVisibility(View.GONE);
			rb_227.setVisibility(View.GONE);
			btn_Feedback.setEnabled(false);
			btn_Update.setVisibility(View.GONE);
		}

		btn_Feedback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getBaseContext(), Registration_Feedback.class);
				// FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the target screen in the
				// task and closes the screens above it, instead of stacking a new copy. The same
				// flag is used for every in-app screen opened here.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		final ImageView img_Video = findViewById(R.id.img_Video);

		final ImageView img_Video1= findViewById(R.id.img_Video1);

		img_Video.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getBaseContext(), VideoPlayerActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			}
		});
		
		img_Video1.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getBaseContext(), VideoPlayerActivity1.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			}
		});

		
		final Button btn_CommertialBroiler = findViewById(R.id.btn_chooseBusiness_CommertialBroiler);
		
		final Button btn_CommertialLayer = findViewById(R.id.btn_chooseBusiness_CommertialLayer);
		
		final Button btn_SeeAboutCompany = findViewById(R.id.btn_chooseBusiness_SeeAboutCompany);
		
		final Button btn_PoultryFeedMill= findViewById(R.id.btn_chooseBusiness_PoultryFeedMill);
		
		final Button btn_PoultryFormulae= findViewById(R.id.btn_chooseBusiness_PoultryFormulae);
		
		final Button btn_PoultryPlanner= findViewById(R.id.btn_chooseBusiness_PoultryPlanner);

		final Button btn_ViewPdf = findViewById(R.id.btn_chooseBusiness_ViewPdf);
		
		// One Animation instance is shared by all seven menu buttons. Whichever button was pressed
		// last sets animationToGo, and that value decides where onAnimationEnd navigates.
		anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
		anim.setAnimationListener(this);
		
		btn_CommertialBroiler.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				btn_CommertialBroiler.startAnimation(anim);
				// Navigation waits until the fade-in finishes. onAnimationEnd maps 1 to broiler
				// input, 2 to layer input, 3 to the feed grid, 4 to the version check, 5 to the
				// formula list, 6 to the website and 7 to the PDF viewer.
				animationToGo = 1;
			}

		});

		btn_CommertialLayer.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				btn_CommertialLayer.startAnimation(anim);
				animationToGo = 2;
			}

		});
		
		btn_PoultryFeedMill.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				btn_PoultryFeedMill.startAnimation(anim);
				animationToGo = 3;
			}

		});
		
		btn_PoultryPlanner.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				btn_PoultryPlanner.startAnimation(anim);
				animationToGo = 4;
			}

		});
		
		btn_PoultryFormulae.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				btn_PoultryFormulae.startAnimation(anim);
				animationToGo = 5;
			}

		});
		
		btn_SeeAboutCompany.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				btn_SeeAboutCompany.startAnimation(anim);
				animationToGo = 6;
			}

		});

		btn_ViewPdf.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				btn_ViewPdf.startAnimation(anim);
				animationToGo = 7;
			}

		});

		// On Android 11 and later, the all-files-access settings screen opens whenever access is
		// not yet granted. It is started from the application context, which requires
		// FLAG_ACTIVITY_NEW_TASK.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
			if (!Environment.isExternalStorageManager()) {
				Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getApplication().startActivity(intent);
			}
		}
	}

	private boolean checkPermission() {
		// Returns true only when location, storage write and phone-state permissions are all
		// granted.
		int result = ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_FINE_LOCATION);
		int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
		int result2 = ContextCompat.checkSelfPermission(getApplicationContext(), READ_PHONE_STATE);
		return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED;
	}

	private void requestPermission() {
		// The result for code 200 is not handled in onRequestPermissionsResult, which reacts only
		// to code 999.
		ActivityCompat.requestPermissions(ChooseBusiness.this, new String[]{ACCESS_FINE_LOCATION, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE, MANAGE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
	}

	private static final int PERMISSION_REQUEST_CODE = 200;

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {

		menu.setHeaderTitle("Send Via");
		menu.add(Menu.NONE, CONTEXT_MENU_BLUETOOTH, Menu.NONE, "Bluetooth");
		menu.add(Menu.NONE, CONTEXT_MENU_SMS, Menu.NONE, "SMS");
		menu.add(Menu.NONE, CONTEXT_MENU_GMAIL, Menu.NONE, "Gmail");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		case CONTEXT_MENU_BLUETOOTH:
			// The Bluetooth option sends the app's own installed package. The package is copied
			// from publicSourceDir to a file named apkName in the private files folder. The share
			// is restricted to the Bluetooth package, and the target gets temporary read access
			// through the URI grant flag.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("*/*");
			intent.setPackage("com.android.bluetooth");
			// The package goes out as a copy in the files folder, read through the app's file provider.
			File apk = new File(getFilesDir(), apkName);
			try {
				InputStream in = new FileInputStream(getApplicationInfo().publicSourceDir);
				OutputStream out = new FileOutputStream(apk);
				// On an IOException, the stack trace is printed and the user sees "App Not
				// Shared."; no share is started.
				copyFile(in, out);
				in.close();
				out.close();
				Uri uri = GenericFileProvider.getUri(getApplicationContext(), apk);
				intent.putExtra(Intent.EXTRA_STREAM, uri);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(Intent.createChooser(intent, "Share app"));
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "App Not Shared.", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case CONTEXT_MENU_SMS:
			// Opens an SMS composer with the download link pre-filled as the message body.
			Intent smsIntent = new Intent(Intent.ACTION_VIEW);
			smsIntent.setType("vnd.android-dir/mms-sms");
			smsIntent.putExtra("sms_body", "www.farmtools.example/apk/PoultryCalculator.apk");
			startActivity(smsIntent);

			break;
		case CONTEXT_MENU_GMAIL:
			Intent gmailIntent = new Intent(Intent.ACTION_SEND);
			gmailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
			gmailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Poultry Calculator App Link");
			gmailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "www.farmtools.example/apk/PoultryCalculator.apk");
			// The rfc822 type limits the chooser to email clients. The subject and link are
			// pre-filled.
			gmailIntent.setType("message/rfc822");
			startActivity(Intent.createChooser(gmailIntent, "Select an Email Client:"));
			break;
		}
		return super.onContextItemSelected(item);
	}

	/********************************************* PDF VIEWER **************************************************************************/
	public void helpQuickReference() {
		Img_Help.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				readPdf();

			}
		});
	}

	/**
	 * Copies in 1 KB chunks until read returns -1. Neither stream is closed here, so callers close
	 * both. Worked case: a 2,500-byte input is written as 1024, 1024 and 452 bytes.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	private void readPdf() {
		Intent intent = null;
		File file = null;
		try {
			AssetManager assetManager = getAssets();

			// A bundled asset cannot be handed to another app directly. It is copied into the
			// private files folder, overwriting any earlier copy, and then served through
			// GenericFileProvider.
			file = new File(getFilesDir(), "ChooseBusiness.pdf");

			InputStream in = assetManager.open("ChooseBusiness.pdf");
			OutputStream out = openFileOutput(file.getName(), Context.MODE_PRIVATE);

			copyFile(in, out);
			in.close();
			in = null;

			out.flush();
			out.close();
			out = null;

			intent = new Intent(Intent.ACTION_VIEW);
			Uri uri = GenericFileProvider.getUri(getApplicationContext(), new File(getFilesDir(), "ChooseBusiness.pdf"));
			intent.setDataAndType(uri, "application/pdf");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// Any failure, including the lack of an app that can show PDFs, is caught here and
			// reported with a toast.
			startActivity(intent);
		}

		catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Pdf Not Supporting To This Device.", Toast.LENGTH_SHORT).show();
		}
	}

	public void showReport() {
		// Only attaches the click handler. Whether the button is visible was decided earlier in
		// onCreate.
		btn_Report.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getBaseContext(), Report_PartCI.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}

	public void url227() {

		// Clears url and hides the indicator until the newly started service replies through
		// connectionHandler. url170 below does the same for the other service.
		url = "";
		iv_connectImage.setVisibility(View.GONE);
		Intent intent = new Intent(ChooseBusiness.this, ConnectionUrl227.class);
		Messenger messenger = new Messenger(connectionHandler);
		intent.putExtra("handler1", messenger);
		startService(intent);

	}

	public void url170() {
		url = "";
		iv_connectImage.setVisibility(View.GONE);
		Intent intent = new Intent(ChooseBusiness.this, ConnectionUrl170.class);
		Messenger messenger = new Messenger(connectionHandler);
		intent.putExtra("handler1", messenger);
		startService(intent);
	}

	public void checkAndCreateDirectory(String dirName) {
		// Creates the directory and any missing parents under external storage; nothing happens if
		// it already exists.
		new_dir = new File(rootDir + dirName);
		if (!new_dir.exists()) {
			new_dir.mkdirs();
		}
	}

	// Result has the form "<status>##<base url>"; status is FAIL or "_"-separated pairs ending with the released version
	@SuppressLint("HandlerLeak")
	Handler connectionHandler = new Handler() {

		public void handleMessage(Message msg) {
			// The Bundle key "Result" must match what the connection services put in their reply.
			String strresult = msg.getData().getString("Result");
			super.handleMessage(msg);
			String[] strtoken = strresult.split("##");
			String result = strtoken[0];
			url = strtoken[1];

			// A FAIL status shows the offline image, hides Update and leaves Feedback visible but
			// disabled.
			if (result.equals("FAIL")) {
				
				iv_connectImage.setVisibility(View.VISIBLE);
				iv_connectImage.setImageResource(R.drawable.r);
				btn_Update.setVisibility(View.GONE);
				btn_Feedback.setVisibility(View.VISIBLE);
				btn_Feedback.setEnabled(false);
			} else {

				// Each pass takes two tokens, and the second of each pair becomes relVerFrmWar, so
				// the last pair wins. Worked case: status "a_1.0_b_1.2" leaves relVerFrmWar as
				// "1.2".
				StringTokenizer strToken = new StringTokenizer(result, "_");
				while (strToken.hasMoreElements()) {
					String token = ((String) strToken.nextElement());
					relVerFrmWar = ((String) strToken.nextElement());
					String savedVersion = "";
					try {
						savedVersion = ChooseBusiness.this.getPackageManager().getPackageInfo(getPackageName(),0).versionName;
					} catch (Exception e) {
						
					}
					iv_connectImage.setImageResource(R.drawable.green);
					iv_connectImage.setVisibility(View.VISIBLE);
					
					// Equal versions show Feedback. A different released version switches the
					// indicator to the blue image and shows Update, whose click downloads the
					// package from fileURL.
					if (savedVersion.equals(relVerFrmWar)) {
						btn_Update.setVisibility(View.GONE);
						btn_Feedback.setVisibility(View.VISIBLE);
					} else {
						btn_Update.setVisibility(View.VISIBLE);
						btn_Feedback.setVisibility(View.GONE);
						iv_connectImage.setImageResource(R.drawable.blue);
						btn_Update.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								new DownloadFile().execute(fileURL);
							}
						});
					}
				}
				// Any non-FAIL reply re-enables Feedback, which the offline path or an earlier
				// FAIL may have disabled.
				btn_Feedback.setEnabled(true);
			}
		}

	};

	class DownloadFile extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The first showDialog call builds the dialog through onCreateDialog and sets
			// mProgressDialog, which onProgressUpdate needs. Later calls reuse the same dialog.
			showDialog(DIALOG_DOWNLOAD_PROGRESS);

		}
		
		@Override
		protected String doInBackground(String... f_url) {

			// If the Download folder already exists, any earlier copy of apkName is deleted first,
			// so the new file starts empty.
			new_dir = new File(rootDir + "/Download/");
			if(!new_dir.exists()){
				new_dir.mkdirs();
			}else{
				File file = new File(rootDir+"/Download/"+apkName);
				if (file.exists()){
					boolean delete = file.delete();
				}
			}

			try {
				URL url = new URL(fileURL);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("GET");
				connection.setDoInput(true);
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					connection.connect();
					FileOutputStream fos = new FileOutputStream(new File(new_dir,apkName));

					InputStream inputStream = connection.getInputStream();

					// getContentLength returns -1 when the server sends no length. Progress is
					// then not published and the bar stays at 0.
					totalSize = connection.getContentLength();
					long total = 0;
					byte[] buffer = new byte[1024];
					int byteCount = 0;
					Log.i("Total Apk Size", totalSize+"");
					while ((byteCount = inputStream.read(buffer)) > 0) {
						fos.write(buffer, 0, byteCount);
						total += byteCount;
						Log.i("Download Size", total+"");
						// Multiplication is done in long before division. Worked case: 512,000 of
						// 1,024,000 bytes gives 51,200,000 / 1,024,000 = 50 percent.
						if (totalSize > 0)
							publishProgress(""+(int)((total*100)/totalSize));
					}

					fos.close();
					// Returns apkName only after a complete 200 response. A non-200 code or any
					// exception returns null, which onPostExecute reports as a failed download.
					return apkName;

				}else {
					return null;
				}
				

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onProgressUpdate(String... progress) {
			// Runs on the main thread with the percent string published from doInBackground.
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String downloaded) {
			dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
			if (downloaded == null) {
				Toast.makeText(getApplicationContext(), "Download failed", Toast.LENGTH_SHORT).show();
				return;
			}
			try{	
				// Refreshes imei before the server call. When the permission is missing, a request
				// is raised, but the post below still goes out with the current imei.
				if (VERSION.SDK_INT >= Build.VERSION_CODES.M && checkedPermission != 0) {
					if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
							!= PackageManager.PERMISSION_GRANTED) {
						requestPermissions(
								new String[] { Manifest.permission.READ_PHONE_STATE },
								PERMISSIONS_REQUEST_READ_PHONE_STATE);
					} else {
						getDeviceImei();

					}
				} else {
					getDeviceImei();
				}
				// url is the base url parsed from the connection reply. The device id is sent as a
				// one-element JSON array to the base url plus "SoftwareUpdateDate".
				String urlForDate=url+"SoftwareUpdateDate";
				JSONArray array=new JSONArray();
				array.put(imei);
				ConnectionHttpUrl connectionHttpUrl=new ConnectionHttpUrl();
				connectionHttpUrl.new doPostRequest(array,null).execute(urlForDate);
				Context context = getApplicationContext();
				Intent notifyIntent = new Intent(Intent.ACTION_VIEW);
				// Points to the same file written in doInBackground. The package-archive type and
				// the read grant let the system installer open it through the provider URI.
				File file = new File(rootDir+"/Download"+"/"+apkName );
				Uri uri = GenericFileProvider.getUri(context, file);
				notifyIntent.setDataAndType(uri, "application/vnd.android.package-archive");
				notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(notifyIntent);
				

				Toast.makeText(getApplicationContext(), "Download complete", Toast.LENGTH_SHORT).show();
				// The screen is closed after handing off to the installer.
				finish();
				
			}
				catch (Exception e) {
					e.printStackTrace();
				}
		}

	} // Class

	/** This is how you create Download dialog **/
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {

		case DIALOG_DOWNLOAD_PROGRESS:
			// Fixed range of 0 to 100 to match the percent values from doInBackground. It cannot
			// be cancelled by the user, so only onPostExecute closes it.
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
	 * myDialog is reused by alert and by the version-check dialogs in onAnimationEnd. It always
	 * points to the most recent one.
	 */
	Dialog myDialog, myDialog1;

	/**
	 * Becomes true after alert has shown once. onAnimationEnd uses it to dismiss the previous
	 * myDialog before showing another alert.
	 */
	boolean isShown = false;

	public void alert(int caseid, String strMsg) {

		myDialog = new Dialog(ChooseBusiness.this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.dialog_toast);

		ImageView iv_alert;
		TextView txt_customToast;

		iv_alert = (ImageView) myDialog.findViewById(R.id.toast_imageView1);

		txt_customToast = (TextView) myDialog.findViewById(R.id.txt_custom_toast);

		// Only case 3 sets an image and text; any other caseid shows the layout's defaults.
		if (caseid == 3) {
			iv_alert.setImageResource(R.drawable.information);
			txt_customToast.setText("Please Update Your Software");
		}

		Button btn_Ok = (Button) myDialog.findViewById(R.id.btn_ok);
		btn_Ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				myDialog.cancel();

			}
		});
		isShown = true;
		// The dialog can be closed only with its OK button, not with back or an outside tap.
		myDialog.setCancelable(false);
		myDialog.show();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	public void onBackPressed() {
		// Leaving this screen opens Registration_Account with the extra "AppClose" set to "Close",
		// clearing the screens above it.
		Intent intent = new Intent();
		super.onBackPressed();
		intent.setClass(this, Registration_Account.class);

		Bundle bundle = new Bundle();
		bundle.putString("AppClose", "Close");
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(intent);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		final Intent intent=new Intent();
				
		final ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Network state is read when the animation ends, not when the button was pressed. Only
		// cases 4 and 6 use it.
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();

		switch (animationToGo) {
		case 1:
			intent.setClass(getBaseContext(), CommercialBroiler_Input.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case 2:
			intent.setClass(getBaseContext(), CommercialLayer_Input.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case 3:
			intent.setClass(getBaseContext(), GridActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case 4:

			if (networkInfo != null && networkInfo.isConnected()) {
				String savedVersion = "";
				try {
					// If the lookup fails, savedVersion stays empty and cannot match any released
					// version.
					savedVersion = this.getPackageManager().getPackageInfo(getPackageName(),0).versionName;
					
				} catch (Exception e) {
					
				}
				iv_connectImage.setImageResource(R.drawable.green);
				iv_connectImage.setVisibility(View.VISIBLE);
				
				// relVerFrmWar is null until connectionHandler has parsed a non-FAIL reply. In
				// that case the equality fails and the update prompt is shown.
				if (savedVersion.equals(relVerFrmWar)) {
					btn_Update.setVisibility(View.GONE);
					btn_Feedback.setVisibility(View.VISIBLE);
					// When the installed version matches the released one, the next-launch dialog
					// is shown. The OK handler is attached after show so that the dialog's views
					// exist.
					myDialog = new Dialog(ChooseBusiness.this);
					myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					myDialog.setContentView(R.layout.dialog_nextlaunch);
					myDialog.show();

					Button btn_Ok = (Button) myDialog.findViewById(R.id.btn_ok);
					btn_Ok.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							myDialog.cancel();

						}
					});
				} else {
					// Both branches show the update alert. When an earlier alert was shown, the
					// current myDialog is dismissed first so dialogs do not stack.
					if(isShown){
						myDialog.dismiss();
					
	                	alert(3,"");
					}else{
						alert(3,"");
					}
					
					btn_Update.setVisibility(View.VISIBLE);
					btn_Feedback.setVisibility(View.GONE);
					iv_connectImage.setImageResource(R.drawable.blue);
					btn_Update.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
					// download the latest apk

							new DownloadFile().execute(fileURL);

			}
				});
			}

			} else {
				// Offline, the next-launch dialog is shown and the version is not checked.
				myDialog = new Dialog(ChooseBusiness.this);
				myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				myDialog.setContentView(R.layout.dialog_nextlaunch);
				myDialog.show();

				Button btn_Ok = (Button) myDialog.findViewById(R.id.btn_ok);
				btn_Ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						myDialog.cancel();

					}
				});
			}
			break;
			
			
		case 5:
			intent.setClass(getBaseContext(), FormulaList.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case 6:
			// Online, the website opens in an external viewer. Offline, the second video screen
			// opens instead.
			if (networkInfo != null && networkInfo.isConnected()) {

				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://www.farmtools.example"));
				startActivity(intent);
			} else {
				intent.setClass(getBaseContext(), VideoPlayerActivity1.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			break;
		case 7:
			intent.setClass(getBaseContext(), Commercial_PdfViewer.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		}

	}

	/**
	 * On Android 6 and later, returns without changing imei while READ_PHONE_STATE is not granted.
	 * Called from DownloadFile and from the permission result.
	 */
	private void getDeviceImei() {

		mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		
		if (VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			
		if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
		{
		    return;
		}
		}
		// The device id is the ANDROID_ID, as in onCreate and in the AccountCreate and SendFeedback calls.
		imei = Secure.getString(getContentResolver(), Secure.ANDROID_ID);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		// Acts only on a granted result for code 999, checking the first entry, since that request
		// asks for a single permission.
		if (requestCode == PERMISSIONS_REQUEST_READ_PHONE_STATE && grantResults.length > 0 &&
		        (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
		    getDeviceImei();
		}
	}


	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
