/*
 * Keeps a prebuilt SQLite report database in the app's database directory. It copies the file from
 * assets when it is missing or holds no user tables, loads three tables (accounts, feedback, time
 * slots) from delimited strings, and turns queries into delimited strings for dashboards and
 * reports. createDataBase must run before the other methods so the tables exist. Each public
 * method opens its own handle through getWritableDatabase and closes it when done; instances share
 * only the static file path. Output strings put records after '\n' or '>' and separate fields with
 * '}'.
 */
package com.ex.poultrycalc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ex.feedformula.TableColumn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.StringTokenizer;

/**
 * The schema is never created or migrated here: the tables come only from the asset copy, and all
 * reads and writes use fixed column-name constants.
 */
public class MyDataBaseHelperReport extends SQLiteOpenHelper
{
	/**
	 * Static, so every instance shares it. The constructor replaces this default with the
	 * directory Android actually reports for this database.
	 */
	private static String DB_PATH = "/data/data/com.ex.poultrycalc/databases/";

	/**
	 * Serves as the database file name, the asset name copied by copyDataBase, and the file name
	 * of the backup written by backupDatabase.
	 */
	private static String DB_NAME = "poultryCalcReport";

	/**
	 * Set only by openDataBase and released by close(); the query methods use getWritableDatabase
	 * instead of this handle.
	 */
	private SQLiteDatabase myDataBase; 

	private final Context myContext;


	//Account Create Table Content

	private static final String ACCOUNT_CREATE_TABLE="accountcreate";
	/**
	 * Names the count column of the time-slot table and also the alias that every count query must
	 * use, because isSingleRecord and the list methods read the column by this name.
	 */
	private static final String COUNT="count";
	private static final String _ID="_id";
	private static final String COUNTRY="country";
	private static final String STATE="state";
	private static final String DISTRICT="district";
	private static final String NAME="name";
	private static final String MOBILE_NO="mobile_no";
	/**
	 * Holds a text timestamp parsed by SQLite date functions; rows that store '-' here are the
	 * ones getNullDaysCount and the "Day" report treat as having no date.
	 */
	private static final String DATE_TIME="dateTime1";
	private static final String VERSION_NO="version_no";
	private  static final String RATING="rating";
	private static final String UPDATE_DATE_TIME="updateDateTime";

	//Feedback Table Content
	private static final String FEEDBACK_TABLE="feedback";
	private static final String FEEDBACK_DETAIL="feedbackdetails";
	private static final String FEEDBACK_ABOUT="feedback_about";

	//Time Slot Table Content

	private static final String TIME_SLOT_TABLE="timeslot";
	private static final String TIME_SLOT="time_slot";



	/**
	 * Constructor
	 * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
	 * @param context
	 */
	public MyDataBaseHelperReport(Context context) 
	{		
		// Version 4 with empty onCreate and onUpgrade, so opening the helper never builds or
		// changes tables itself.
		super(context, DB_NAME, null, 4);
		this.myContext = context;	
		// Points checkDataBase, copyDataBase, openDataBase and backupDatabase at the same file
		// that getWritableDatabase opens.
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
	}	

	/**
	 * Creates a empty database on the system and rewrites it with your own database.
	 */
	public void createDataBase() throws IOException
	{
		// Takes one of two paths: an existing file is checked for user tables, and a missing file
		// is copied straight from assets.
		boolean dbExist = checkDataBase();

		if(dbExist)
		{
			SQLiteDatabase db = this.getWritableDatabase();

			// Counts real tables, leaving out Android's metadata table and SQLite's autoincrement
			// table. A result of 0 means the file exists but is only an empty shell, so the asset
			// is copied over it.
			String count="SELECT count(*) as totalTable FROM sqlite_master WHERE type = 'table' AND name != 'android_metadata' AND name != 'sqlite_sequence'";
			// An aggregate count without GROUP BY returns exactly one row, so this loop body runs
			// once.
			Cursor c=db.rawQuery(count, null);
			if(c.moveToFirst())
			{
				do
				{
					TableColumn tc=new TableColumn();
					tc.setO(c.getInt(c.getColumnIndex("totalTable")));

					if(tc.getO()==0)
					{
						// Opening through the helper makes sure the database directory and file
						// exist before copyDataBase writes over the file.
						this.getReadableDatabase();
						// No connection stays open on the file that the copy replaces
						this.close();

						try 
						{
							copyDataBase();
						}
						catch (IOException e) 
						{
							// Turns the checked IOException into an unchecked Error, so a failed
							// copy stops the caller.
							throw new Error("Error copying database");
						}

					}
				}while(c.moveToNext());
			}
			c.close();
			db.close();
		}
		//By calling this method and empty database will be created into the default system path
		//of your application so we are gonna be able to overwrite that database with our database.

		else
		{
			// File absent or unreadable: an empty database is created and then overwritten by the
			// asset.
			this.getReadableDatabase();
			// No connection stays open on the file that the copy replaces
			this.close();

			try 
			{
				copyDataBase();
			} 
			catch (IOException e) 
			{
				throw new Error("Error copying database");
			}
		}

	}

	/**
	 * Check if the database already exist to avoid re-copying the file each time you open the application.
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase()
	{
		// Probes the file by opening it read-only. Any SQLiteException (no file, not a database)
		// leaves checkDB null, so the result is false and createDataBase copies the asset.
		SQLiteDatabase checkDB = null;

		try
		{
			String myPath = DB_PATH + DB_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

		}
		catch(SQLiteException e)
		{
			//database doesn't exist yet.
		}

		if(checkDB != null)
		{
			checkDB.close();
		}

		// True only if the open succeeded; that handle has already been closed, so the probe
		// leaves no connection open.
		return checkDB != null ? true : false;
	}

	/**
	 * Copies your database from your local assets-folder to the just created empty database in the
	 * system folder, from where it can be accessed and handled.
	 * This is done by transferring bytestream.
	 */
	private void copyDataBase() throws IOException
	{
		//Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DB_NAME);

		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;

		//Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		//transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, which ends the loop; data is moved in chunks of up to
		// 1024 bytes.
		while ((length = myInput.read(buffer))>0)
		{
			myOutput.write(buffer, 0, length);
		}

		//Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	/**
	 * Opens the same file read-only into myDataBase; close() releases it together with the
	 * helper's own handle.
	 */
	public void openDataBase() throws SQLException
	{
		//Open the database
		String myPath = DB_PATH + DB_NAME;

		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

	}

	/**
	 * Closes the field handle first, then lets SQLiteOpenHelper close the database it cached.
	 */
	@Override
	public synchronized void close() 
	{
		if(myDataBase != null)
		{
			myDataBase.close();
		}
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) 
	{

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{

	}

	/**
	 * The query must return a column aliased "count". Returns true if any row has a count above
	 * zero, so a table with 5 rows gives true just as one with 1 row does. Opens and closes its
	 * own handle.
	 */
	public boolean isSingleRecord(String query)
	{
		boolean result=false;

		SQLiteDatabase db=this.getWritableDatabase();
		Cursor c=db.rawQuery(query,null);
		if(c.moveToFirst())
		{
			do
			{
				TableColumn tc=new TableColumn();
				tc.setO(c.getInt(c.getColumnIndex(COUNT)));

				if(tc.getO()>0)
				{
					result=true;
				}
			}while(c.moveToNext());
		}
		c.close();
		db.close();
		return result;
	}

	/**
	 * Replaces every account row with the records in values: records are separated by '>', and
	 * each has nine '}'-separated fields in this order: mobile, country, state, district,
	 * date-time, version, update date-time, name, rating. On success the file is backed up. Any
	 * exception is logged and returns false; rows already inserted stay.
	 */
	public boolean addAllUserDetails(String values)
	{
		boolean result=false;
		try
		{

			// StringTokenizer skips empty tokens, so an empty field between two '}' shifts the
			// following fields. A record with fewer than nine tokens throws
			// NoSuchElementException, which is caught below.
			StringTokenizer st=new StringTokenizer(values, ">");
			int row=0;
			int num=0;
			while(st.hasMoreElements())
			{
				String val=st.nextElement().toString();
				StringTokenizer st1=new StringTokenizer(val,"}");
				// Reads nine tokens per pass, so a record holding 18 tokens produces two rows.
				while(st1.hasMoreElements())
				{
					String mob_no=st1.nextElement().toString();
					String country=st1.nextElement().toString();
					String state=st1.nextElement().toString();
					String district=st1.nextElement().toString();
					String dateTime=st1.nextElement().toString();
					String versionNo=st1.nextElement().toString();
					String updateDateTime=st1.nextElement().toString();
					String name=st1.nextElement().toString();
					String rating=st1.nextElement().toString();

					num=num+1;

					// row is 0 only for the first record of the whole call, so the old rows are
					// deleted once. If values is empty, nothing is deleted or inserted and the
					// method still returns true.
					if(row==0)
					{

						if(isSingleRecord("SELECT count(*) as count FROM "+ACCOUNT_CREATE_TABLE))
						{
							SQLiteDatabase db1 = this.getWritableDatabase();
							String delete="delete from "+ACCOUNT_CREATE_TABLE;
							db1.execSQL(delete);
							db1.close();
						}
					}



					SQLiteDatabase db = this.getWritableDatabase();
					ContentValues cv=new ContentValues();
					// num counts across all records, so three records get _id 1, 2 and 3 whatever
					// ids the table held before.
					cv.put(_ID,num);
					cv.put(COUNTRY,country);
					cv.put(STATE,state);
					cv.put(DISTRICT,district);
					cv.put(NAME,name);
					cv.put(MOBILE_NO,mob_no);
					cv.put(DATE_TIME,dateTime);
					cv.put(VERSION_NO,versionNo);
					cv.put(UPDATE_DATE_TIME,updateDateTime);
					cv.put(RATING,rating);

					db.insert(ACCOUNT_CREATE_TABLE, null,cv);
					db.close();

					row++;
				}

			}
			// Runs only after every insert; an IOException here makes the method return false even
			// though the new rows are already saved.
			backupDatabase();
			result=true;
		}
		catch(Exception e)
		{
			Log.i("Exception: ",""+e);
		}
		return result;
	}

	/**
	 * Same replace-all load for feedback. Records are separated by '>', with six '}'-separated
	 * fields: feedback text, mobile, date-time, subject, name, rating. Catches Throwable rather
	 * than Exception and writes no backup.
	 */
	public boolean addAllFeedbackDetails(String values)
	{
		boolean result=false;
		try
		{

			StringTokenizer st=new StringTokenizer(values, ">");
			int row=0;
			int num=0;
			while(st.hasMoreElements())
			{
				String val=st.nextElement().toString();
				StringTokenizer st1=new StringTokenizer(val,"}");
				while(st1.hasMoreElements())
				{
					String feedback=st1.nextElement().toString();
					String mob_no=st1.nextElement().toString();
					String dateTime=st1.nextElement().toString();
					String feedbackAbout=st1.nextElement().toString();
					String name=st1.nextElement().toString();
					String rating=st1.nextElement().toString();


					num=num+1;

					if(row==0)
					{

						if(isSingleRecord("SELECT count(*) as count FROM "+FEEDBACK_TABLE))
						{
							SQLiteDatabase db1 = this.getWritableDatabase();
							String delete="delete from "+FEEDBACK_TABLE;
							db1.execSQL(delete);
							db1.close();
						}
					}



					SQLiteDatabase db = this.getWritableDatabase();
					ContentValues cv=new ContentValues();
					cv.put(_ID,num);
					cv.put(RATING,rating);
					cv.put(FEEDBACK_DETAIL,feedback);
					cv.put(MOBILE_NO,mob_no);
					cv.put(DATE_TIME,dateTime);
					cv.put(FEEDBACK_ABOUT,feedbackAbout);
					cv.put(NAME,name);

					db.insert(FEEDBACK_TABLE, null,cv);
					db.close();

					row++;
				}

			}
			result=true;
		}
		catch(Throwable e)
		{
			Log.i("Exception: ",""+e);
		}
		return result;
	}

	/**
	 * Same replace-all load for time slots. Records are separated by newlines, and each holds two
	 * '}'-separated fields, the slot label and its count, which getAllTimeSlotList later reads
	 * back as an int.
	 */
	public boolean addAllTimeSlotDetails(String values)
	{
		boolean result=false;
		try
		{

			StringTokenizer st=new StringTokenizer(values, "\n");
			int row=0;
			int num=0;
			while(st.hasMoreElements())
			{
				String val=st.nextElement().toString();
				StringTokenizer st1=new StringTokenizer(val,"}");
				while(st1.hasMoreElements())
				{
					String time_slot=st1.nextElement().toString();
					String count=st1.nextElement().toString();

					num=num+1;

					if(row==0)
					{

						if(isSingleRecord("SELECT count(*) as count FROM "+TIME_SLOT_TABLE))
						{
							SQLiteDatabase db1 = this.getWritableDatabase();
							String delete="delete from "+TIME_SLOT_TABLE;
							db1.execSQL(delete);
							db1.close();
						}
					}



					SQLiteDatabase db = this.getWritableDatabase();
					ContentValues cv=new ContentValues();
					cv.put(_ID,num);
					cv.put(TIME_SLOT,time_slot);
					cv.put(COUNT,count);

					db.insert(TIME_SLOT_TABLE, null,cv);
					db.close();

					row++;
				}

			}
			result=true;
		}
		catch(Exception e)
		{
			Log.i("Exception: ",""+e);
		}
		return result;
	}

	/**
	 * Builds "users_feedbacks_" followed by the country, state and month lists, each in the
	 * "lines_maxIndex_total" form. For example, with 10 accounts and 4 feedbacks the result starts
	 * "10_4_" and then the country block.
	 */
	public String getDash1Data()
	{
		String data="";

		// A scalar subquery inside a single-row aggregate, so both totals come back in one row.
		String slct="select count(*) as totalUser,(select count(*) from "+FEEDBACK_TABLE+") as totalFeedback from "+ACCOUNT_CREATE_TABLE;

		SQLiteDatabase db = this.getWritableDatabase();

		Cursor c=db.rawQuery(slct,null);
		if(c.moveToFirst())
		{
			do
			{
				TableColumn tc=new TableColumn();
				tc.setO(c.getInt(c.getColumnIndex("totalUser")));
				int totalUser=tc.getO();
				tc.setO(c.getInt(c.getColumnIndex("totalFeedback")));
				int totalFeedback=tc.getO();
				data=totalUser+"_"+totalFeedback+"_"+getAllCountryList()+"_"+getAllStateList()+"_"+getAllMonthList();
			}while(c.moveToNext());
		}
		else
		{
			data="Empty";
		}
		c.close();
		db.close();
		return data;
	}

	/**
	 * The count query only decides between the version list and "Empty"; its value is not read.
	 */
	public String getDash2Data()
	{
		String data="";

		String slct="select count(*) as totalUser from "+ACCOUNT_CREATE_TABLE;

		SQLiteDatabase db = this.getWritableDatabase();

		Cursor c=db.rawQuery(slct,null);
		if(c.moveToFirst())
		{
			do
			{

				data=getAllVersionList();
			}while(c.moveToNext());
		}
		else
		{
			data="Empty";
		}
		c.close();
		db.close();
		return data;
	}

	/**
	 * Same gate as getDash2Data; returns the time-slot list.
	 */
	public String getDash3Data()
	{
		String data="";

		String slct="select count(*) as totalUser from "+ACCOUNT_CREATE_TABLE;

		SQLiteDatabase db = this.getWritableDatabase();

		Cursor c=db.rawQuery(slct,null);
		if(c.moveToFirst())
		{
			do
			{
				data=getAllTimeSlotList();
			}while(c.moveToNext());
		}
		else
		{
			data="Empty";
		}
		c.close();
		db.close();
		return data;
	}

	/**
	 * Same gate as getDash2Data; returns the weekday list.
	 */
	public String getDash4Data()
	{
		String data="";

		String slct="select count(*) as totalUser from "+ACCOUNT_CREATE_TABLE;

		SQLiteDatabase db = this.getWritableDatabase();

		Cursor c=db.rawQuery(slct,null);
		if(c.moveToFirst())
		{
			do
			{
				data=getAllDaysList();
			}while(c.moveToNext());
		}
		else
		{
			data="Empty";
		}
		c.close();
		db.close();
		return data;
	}

	/**
	 * Returns one "\ncountry}count" line for each country, where names that differ only in case
	 * count as one, then "_" plus the index of the largest count plus "_" plus the total. Example:
	 * India 5 and Nepal 2 give "\nIndia}5\nNepal}2_0_7". An empty table gives "Empty_0_0".
	 */
	public String getAllCountryList()
	{
		String info="";
		ArrayList<Integer> b=new ArrayList<Integer>();
		int totalCount=0;

		SQLiteDatabase db = this.getWritableDatabase();
		// DISTINCT with COLLATE NOCASE merges names that differ only in case, and the correlated
		// subquery counts them the same way, so "India" and "india" form one line with their
		// combined count.
		String slct="select distinct a.country COLLATE NOCASE as country,(select count(*) from "+ACCOUNT_CREATE_TABLE+" where country=a.country COLLATE NOCASE) as count from "+ACCOUNT_CREATE_TABLE+" a order by a.country";

		Cursor c=db.rawQuery(slct,null);
		if(c.moveToFirst())
		{
			do
			{

				TableColumn tc=new TableColumn();
				tc.setA(c.getString(c.getColumnIndex(COUNTRY)));
				String country=tc.getA();

				tc.setO(c.getInt(c.getColumnIndex(COUNT)));
				int count=tc.getO();
				totalCount=totalCount+count;
				b.add(count);
				info=info+"\n"+country+"}"+count;
			}while(c.moveToNext());
		}

		c.close();
		db.close();
		if(b.size()>0)
			info=info+"_"+b.indexOf((Collections.max(b)))+"_"+totalCount;
		else
			info="Empty_0_0";
		return info;
	}

	/**
	 * Same output format as getAllCountryList, but for the states of rows whose country matches
	 * 'India' in any case.
	 */
	public String getAllStateList()
	{
		String info="";
		ArrayList<Integer> b=new ArrayList<Integer>();
		int totalCount=0;

		SQLiteDatabase db = this.getWritableDatabase();
		String slct="select distinct a.state COLLATE NOCASE as state,(select count(*) from "+ACCOUNT_CREATE_TABLE+" where state=a.state COLLATE NOCASE and country='india' COLLATE NOCASE) as count from "+ACCOUNT_CREATE_TABLE+" a where a.country='India' COLLATE NOCASE order by a.state";

		Cursor c=db.rawQuery(slct,null);
		if(c.moveToFirst())
		{
			do
			{

				TableColumn tc=new TableColumn();
				tc.setA(c.getString(c.getColumnIndex(STATE)));
				String state=tc.getA();

				tc.setO(c.getInt(c.getColumnIndex(COUNT)));
				int count=tc.getO();
				b.add(count);
				totalCount=totalCount+count;
				info=info+"\n"+state+"}"+count;
			}while(c.moveToNext());
		}

		c.close();
		db.close();
		if(b.size()>0)
			info=info+"_"+b.indexOf((Collections.max(b)))+"_"+totalCount;
		else
			info="Empty_0_0";
		return info;
	}

	public String getAllMonthList()
	{
		String info="";
		ArrayList<Integer> b=new ArrayList<Integer>();
		int totalCount=0;

		SQLiteDatabase db = this.getWritableDatabase();
		// Labels each row "Month-YYYY" from the date column, so '2016-03-05 10:00:00' becomes
		// 'March-2016'. Values that strftime cannot parse fall to the else label, and ifnull
		// supplies the year. Rows are grouped by label and ordered by the date column.
		String slct="select distinct case "+ 
				"strftime('%m', date("+DATE_TIME+")) "+
				"when '01' then 'January' "+
				"when '02' then 'Febuary' "+
				"when '03' then 'March' "+
				"when '04' then 'April' "+
				"when '05' then 'May' "+
				"when '06' then 'June' "+
				"when '07' then 'July' "+
				"when '08' then 'August' "+
				"when '09' then 'September' "+
				"when '10' then 'October' "+
				"when '11' then 'November' "+
				"when '12' then 'December' "+
				"else 'Febuary' end ||'-'||ifnull(strftime('%Y', "+DATE_TIME+"),'2015')"+
				" as month,count(_id) as count from ["+ACCOUNT_CREATE_TABLE+"] group by month order by "+DATE_TIME;

		Cursor c=db.rawQuery(slct,null);
		if(c.moveToFirst())
		{
			do
			{

				TableColumn tc=new TableColumn();
				tc.setA(c.getString(c.getColumnIndex("month")));
				String month=tc.getA();

				tc.setO(c.getInt(c.getColumnIndex(COUNT)));
				int count=tc.getO();
				b.add(count);
				totalCount=totalCount+count;
				info=info+"\n"+month+"}"+count;
			}while(c.moveToNext());
		}

		c.close();
		db.close();
		if(b.size()>0)
			info=info+"_"+b.indexOf((Collections.max(b)))+"_"+totalCount;
		else
			info="Empty_0_0";
		return info;
	}
	/**
	 * Same format as getAllCountryList, one line per version; null versions are shown as '-' and
	 * grouped together.
	 */
	public String getAllVersionList()
	{
		String info="";
		ArrayList<Integer> b=new ArrayList<Integer>();
		int totalCount=0;

		SQLiteDatabase db = this.getWritableDatabase();
		String slct="select ifnull(a."+VERSION_NO+",'-') as "+VERSION_NO+",count(*) as count from "+ACCOUNT_CREATE_TABLE+" a group by a."+VERSION_NO+" order by a."+VERSION_NO;

		Cursor c=db.rawQuery(slct,null);
		if(c.moveToFirst())
		{
			do
			{

				TableColumn tc=new TableColumn();
				tc.setA(c.getString(c.getColumnIndex(VERSION_NO)));
				String vrsn=tc.getA();

				tc.setO(c.getInt(c.getColumnIndex(COUNT)));
				int count=tc.getO();
				b.add(count);
				totalCount=totalCount+count;
				info=info+"\n"+vrsn+"}"+count;
			}while(c.moveToNext());
		}

		c.close();
		db.close();
		if(b.size()>0)
			info=info+"_"+b.indexOf((Collections.max(b)))+"_"+totalCount;
		else
			info="Empty_0_0";
		return info;
	}

	public String getAllTimeSlotList()
	{
		String info="";
		ArrayList<Integer> b=new ArrayList<Integer>();
		int totalCount=0;

		SQLiteDatabase db = this.getWritableDatabase();
		// Reads the time-slot rows as stored, in table order, without grouping.
		String slct="select * from "+TIME_SLOT_TABLE;

		Cursor c=db.rawQuery(slct,null);
		if(c.moveToFirst())
		{
			do
			{

				TableColumn tc=new TableColumn();
				tc.setA(c.getString(c.getColumnIndex(TIME_SLOT)));
				String time_slot=tc.getA();

				tc.setO(c.getInt(c.getColumnIndex(COUNT)));
				int count=tc.getO();
				b.add(count);
				totalCount=totalCount+count;
				info=info+"\n"+time_slot+"}"+count;
			}while(c.moveToNext());
		}

		c.close();
		db.close();
		if(b.size()>0)
			info=info+"_"+b.indexOf((Collections.max(b)))+"_"+totalCount;
		else
			info="Empty_0_0";
		return info;
	}

	/**
	 * Same format as getAllCountryList, but the weekday number from strftime('%w') (0 is Sunday
	 * through 6 Saturday) is turned into a day name.
	 */
	public String getAllDaysList()
	{
		String info="";
		ArrayList<Integer> b=new ArrayList<Integer>();
		int totalCount=0;

		SQLiteDatabase db = this.getWritableDatabase();
		String slct="select distinct cast(strftime('%w', a."+DATE_TIME+") as integer) as dayofweek,(select count(_id) from "+ACCOUNT_CREATE_TABLE+" where cast (strftime('%w', "+DATE_TIME+") as integer)=strftime('%w', a."+DATE_TIME+")) as count from "+ACCOUNT_CREATE_TABLE+" a order by cast (strftime('%w', "+DATE_TIME+") as integer) ";

		Cursor c=db.rawQuery(slct,null);
		if(c.moveToFirst())
		{
			do
			{

				TableColumn tc=new TableColumn();
				// getString on the integer column gives text "0" to "6"; rows whose date cannot be
				// parsed give null here.
				tc.setA(c.getString(c.getColumnIndex("dayofweek")));
				String day=tc.getA();
				int count=0;
				// Rows without a parseable date are labelled '-'. Their count comes from
				// getNullDaysCount, which counts only rows whose date column is exactly '-', not
				// the subquery value.
				if(day==null)
				{
					count=getNullDaysCount();
					day="-";
				}
				else
				{
					int d=Integer.parseInt(day);

					if(d==0)
					{
						day="Sunday";
					}
					if(d==1)
					{
						day="Monday";
					}
					if(d==2)
					{
						day="Tuesday";
					}
					if(d==3)
					{
						day="Wednesday";
					}
					if(d==4)
					{
						day="Thursday";
					}
					if(d==5)
					{
						day="Friday";
					}
					if(d==6)
					{
						day="Saturday";
					}
					// The count is read only for real weekdays; the '-' line got its count above.
					tc.setO(c.getInt(c.getColumnIndex(COUNT)));
					count=tc.getO();
				}
				totalCount=totalCount+count;
				b.add(count);
				info=info+"\n"+day+"}"+count;
			}while(c.moveToNext());
		}

		c.close();
		db.close();
		if(b.size()>0)
			info=info+"_"+b.indexOf((Collections.max(b)))+"_"+totalCount;
		else
			info="Empty_0_0";
		return info;
	}

	/**
	 * Counts accounts whose date column holds the literal '-'; this feeds the '-' line of
	 * getAllDaysList.
	 */
	public int getNullDaysCount()
	{
		int count=0;
		SQLiteDatabase db = this.getWritableDatabase();
		String slct="select count(*) as count from "+ACCOUNT_CREATE_TABLE+" where "+DATE_TIME+" = '-' ";

		Cursor c=db.rawQuery(slct,null);
		if(c.moveToFirst())
		{
			do
			{

				TableColumn tc=new TableColumn();
				tc.setO(c.getInt(c.getColumnIndex(COUNT)));
				count=tc.getO();
			}while(c.moveToNext());
		}

		c.close();
		db.close();
		return count;
	}

	/**
	 * Builds one account query chosen by which (Report, Country, State, Month, Version, Time or
	 * Day) and collects its parameters in args. Each row becomes
	 * ">mobile}location}date}version}updated}name}rating", so a non-empty result starts with '>'.
	 * No rows gives an empty string.
	 */
	public String getUserReport(String input,String which,String filterValue)
	{
		String info="";
		String slct="";
		// Values bound to the '?' placeholders of the query, in order
		ArrayList<String> args=new ArrayList<String>();
		StringTokenizer st,st1;
		if(which.equals("Report"))
		{
			String report=input;

			String type="",fromDate="",toDate="";

			// input is "from_to_type". For example, "05/03/2016_20/03/2016_U" gives fromDate
			// "2016/03/05", toDate "2016/03/20" and type "U". Dates of two characters or fewer are
			// left as they are.
			st=new StringTokenizer(report,"_");
			while(st.hasMoreElements())
			{
				fromDate=st.nextElement().toString();
				if(fromDate.length()>2)
				{
					st1=new StringTokenizer(fromDate,"/");
					while(st1.hasMoreElements())
					{
						String a=st1.nextElement().toString();
						String b=st1.nextElement().toString();
						String c=st1.nextElement().toString();
						// Reorders dd/mm/yyyy to yyyy/mm/dd so that text comparison with
						// strftime('%Y/%m/%d') sorts dates correctly.
						fromDate=c+"/"+b+"/"+a;
					}
				}

				toDate=st.nextElement().toString();
				if(toDate.length()>2)
				{
					st1=new StringTokenizer(toDate,"/");
					while(st1.hasMoreElements())
					{
						String a=st1.nextElement().toString();
						String b=st1.nextElement().toString();
						String c=st1.nextElement().toString();
						toDate=c+"/"+b+"/"+a;
					}
				}

				type=st.nextElement().toString();
			}


			if(type.equals("UA"))
			{
				// "UA" lists only the first three accounts by _id, with no date filter.
				slct="SELECT "+STATE+"||'('||"+DISTRICT+"||')'" +
						" as stateDist,"+NAME+","+MOBILE_NO+"," +
						"(select ifnull(strftime('%d/%m/%Y %H:%M', datetime("+DATE_TIME+")),'-')) as "+DATE_TIME+"," +
						""+VERSION_NO+"," +
						"(select ifnull("+
						"strftime('%d/%m/%Y %H:%M', datetime("+UPDATE_DATE_TIME+"))"
						+",'-')) as "+UPDATE_DATE_TIME+"," +
						""+RATING+"" +
						" FROM "+ACCOUNT_CREATE_TABLE+" " +
						" order by "+_ID+" limit 3";
			}
			else if(type.equals("U"))
			{
				// BETWEEN compares the formatted text. Rows whose date cannot be parsed satisfy
				// the "is null" branch, so they are returned for any range.
				slct="SELECT "+STATE+"||'('||"+DISTRICT+"||')'" +
						" as stateDist,"+NAME+","+MOBILE_NO+"," +
						"(select ifnull(strftime('%d/%m/%Y %H:%M', datetime("+DATE_TIME+")),'-')) as "+DATE_TIME+"," +
						""+VERSION_NO+"," +
						"(select ifnull("+
						"strftime('%d/%m/%Y %H:%M', datetime("+UPDATE_DATE_TIME+"))"
						+",'-')) as "+UPDATE_DATE_TIME+"," +
						""+RATING+"" +
						" FROM "+ACCOUNT_CREATE_TABLE+" where strftime('%Y/%m/%d',"+DATE_TIME+") between ? and ? or "+
						"date("+DATE_TIME+")  is null order by "+_ID+"";
				args.add(fromDate);
				args.add(toDate);
			}

			else if(type.equals("UFilter"))
			{					
				// filterValue holds conditions separated by '*', each as "field}operator}value".
				// For example, "Name}Contains}abc*State}Equal}Goa" becomes "name like '%'||?||'%'
				// and state=? and " with args ["abc","Goa"].
				StringTokenizer st3=new StringTokenizer(filterValue,"*");
				String each="",condition="";
				while(st3.hasMoreElements())
				{
					each=st3.nextElement().toString();
					StringTokenizer st4=new StringTokenizer(each,"}");
					String val1="",type1="",operator="";
					int i=0;
					while(st4.hasMoreElements())
					{
						i++;
						String name=st4.nextElement().toString();

						// Only the listed field labels map to columns; any other label leaves
						// type1 empty.
						if(i==1)
						{
							if(name.equals("Date"))
							{
								type1="strftime('%Y/%m/%d',"+DATE_TIME+")";
							}
							else if(name.equals("Name"))
							{
								type1=NAME;
							}
							else if(name.equals("State"))
							{
								type1=STATE;
							}
							else if(name.equals("District"))
							{
								type1=DISTRICT;
							}
							else if(name.equals("Mobile No."))
							{
								type1=MOBILE_NO;
							}
						}
						if(i==2)
						{
							if(name.equals("Equal"))
							{
								operator="=";
							}
							else if(name.equals("Not Equal"))
							{
								operator="!=";
							}
							else if(name.equals("Contains"))
							{
								operator="like";
							}
							else if(name.equals("Not Contains"))
							{
								operator="not like";
							}
							else if(name.equals("Greater"))
							{
								operator=">";
							}
							else if(name.equals("Greater Equal"))
							{
								operator=">=";
							}
							else if(name.equals("Less"))
							{
								operator="<";
							}
							else if(name.equals("Less Equal"))
							{
								operator="<=";
							}
						}
						if(i==3)
						{
							if(type1.equals("strftime('%Y/%m/%d',"+DATE_TIME+")"))
							{
								StringTokenizer st5=new StringTokenizer(name,"/");
								while(st5.hasMoreElements())
								{
									String a=st5.nextElement().toString();
									String b=st5.nextElement().toString();
									String c=st5.nextElement().toString();
									name=c+"/"+b+"/"+a;
								}
							}
							// The user's value is always bound as a parameter; only the column and
							// operator text, taken from the fixed choices above, go into the SQL.
							val1="?";
							args.add(name);

							// The LIKE forms wrap the placeholder in '%' wildcards themselves,
							// which is why the condition built below does not append val1 again
							// for them.
							if(operator.equals("like"))
							{
								operator=" like '%'||"+val1+"||'%'";
							}
							else if(operator.equals("not like"))
							{
								operator=" not like '%'||"+val1+"||'%'";
							}
						}
					}
					if(!operator.contains("like")&&!operator.contains("not like"))
						condition=condition+type1+operator+val1+" and ";
					else
						condition=condition+type1+operator+" and ";

				}
				slct="SELECT "+STATE+"||'('||"+DISTRICT+"||')'" +
						" as stateDist,"+NAME+","+MOBILE_NO+"," +
						"(select ifnull(strftime('%d/%m/%Y %H:%M', datetime("+DATE_TIME+")),'-')) as "+DATE_TIME+"," +
						""+VERSION_NO+"," +
						"(select ifnull("+
						"strftime('%d/%m/%Y %H:%M', datetime("+UPDATE_DATE_TIME+"))"
						+",'-')) as "+UPDATE_DATE_TIME+"," +
						""+RATING+"" +
						" FROM "+ACCOUNT_CREATE_TABLE+" where "+condition.substring(0,condition.length()-5)+" order by "+_ID+"";
			}
		}
		else if(which.equals("Country"))
		{
			slct="SELECT "+STATE+"||'('||"+DISTRICT+"||')'" +
					" as stateDist,"+NAME+","+MOBILE_NO+"," +
					"(select ifnull(strftime('%d/%m/%Y %H:%M', datetime("+DATE_TIME+")),'-')) as "+DATE_TIME+"," +
					""+VERSION_NO+"," +
					"(select ifnull("+
					"strftime('%d/%m/%Y %H:%M', datetime("+UPDATE_DATE_TIME+"))"
					+",'-')) as "+UPDATE_DATE_TIME+"," +
					""+RATING+"" +
					" FROM "+ACCOUNT_CREATE_TABLE+" where country=? order by "+_ID+"";
			args.add(input);
		}
		else if(which.equals("State"))
		{
			// For a state, the location column is just the district.
			slct="SELECT "+DISTRICT+" as stateDist,"+NAME+","+MOBILE_NO+"," +
					"(select ifnull(strftime('%d/%m/%Y %H:%M', datetime("+DATE_TIME+")),'-')) as "+DATE_TIME+"," +
					""+VERSION_NO+"," +
					"(select ifnull("+
					"strftime('%d/%m/%Y %H:%M', datetime("+UPDATE_DATE_TIME+"))"
					+",'-')) as "+UPDATE_DATE_TIME+","+RATING+" FROM "+ACCOUNT_CREATE_TABLE+"" +
					" where state=? order by "+_ID+"";
			args.add(input);
		}
		else if(which.equals("Month"))
		{
			String month=input;
			// input has the "Month-YYYY" form that getAllMonthList produces. For example,
			// "March-2016" binds "03" and "2016". Input without '-' makes parts[1] throw
			// ArrayIndexOutOfBoundsException.
			String[] parts=month.split("-");
			String mon=parts[0],year=parts[1];
			if(mon.equals("January"))
			{
				mon="01";
			}
			else if(mon.equals("Febuary"))
			{
				mon="02";
			}
			else if(mon.equals("March"))
			{
				mon="03";
			}
			else if(mon.equals("April"))
			{
				mon="04";
			}
			else if(mon.equals("May"))
			{
				mon="05";
			}
			else if(mon.equals("June"))
			{
				mon="06";
			}
			else if(mon.equals("July"))
			{
				mon="07";
			}
			else if(mon.equals("August"))
			{
				mon="08";
			}
			else if(mon.equals("September"))
			{
				mon="09";
			}
			else if(mon.equals("October"))
			{
				mon="10";
			}
			else if(mon.equals("November"))
			{
				mon="11";
			}
			else if(mon.equals("December"))
			{
				mon="12";
			}
			slct="SELECT "+STATE+"||'('||"+DISTRICT+"||')'" +
					" as stateDist,"+NAME+","+MOBILE_NO+"," +
					"(select ifnull(strftime('%d/%m/%Y %H:%M', datetime("+DATE_TIME+")),'-')) as "+DATE_TIME+"," +
					""+VERSION_NO+"," +
					"(select ifnull("+
					"strftime('%d/%m/%Y %H:%M', datetime("+UPDATE_DATE_TIME+"))"
					+",'-')) as "+UPDATE_DATE_TIME+"," +
					""+RATING+"" +
					" FROM "+ACCOUNT_CREATE_TABLE+" where strftime('%m',dateTime("+DATE_TIME+"))=? and strftime('%Y',dateTime("+DATE_TIME+")) =? order by "+_ID+"";
			args.add(mon);
			args.add(year);
		}
		else if(which.equals("Version"))
		{
			slct="SELECT "+STATE+"||'('||"+DISTRICT+"||')'" +
					" as stateDist,"+NAME+","+MOBILE_NO+"," +
					"(select ifnull(strftime('%d/%m/%Y %H:%M', datetime("+DATE_TIME+")),'-')) as "+DATE_TIME+"," +
					""+VERSION_NO+"," +
					"(select ifnull("+
					"strftime('%d/%m/%Y %H:%M', datetime("+UPDATE_DATE_TIME+"))"
					+",'-')) as "+UPDATE_DATE_TIME+"," +
					""+RATING+" FROM "+ACCOUNT_CREATE_TABLE+"" +
					" where "+VERSION_NO+"=? order by "+_ID+"";
			args.add(input);
		}
		else if(which.equals("Time"))
		{
			String time=input;
			// "-" selects rows whose hour cannot be derived; otherwise input is "H:MM:SS-H:MM:SS".
			if(time.equals("-"))
			{
				slct="SELECT "+STATE+"||'('||"+DISTRICT+"||')'" +
						" as stateDist,"+NAME+","+MOBILE_NO+"," +
						"(select ifnull(strftime('%d/%m/%Y %H:%M', datetime("+DATE_TIME+")),'-')) as "+DATE_TIME+"," +
						""+VERSION_NO+"," +
						"(select ifnull("+
						"strftime('%d/%m/%Y %H:%M', datetime("+UPDATE_DATE_TIME+"))"
						+",'-')) as "+UPDATE_DATE_TIME+"," +
						""+RATING+" FROM "+ACCOUNT_CREATE_TABLE+"" +
						" where strftime('%H', datetime(" +
						DATE_TIME+")) is null order by "+_ID+"";
			}
			else
			{
				String[] parts=time.split("-");
				String from=parts[0],to=parts[1];

				// "#00" pads the hour to two digits, so "6:00:00" becomes "06:00:00", matching the
				// zero-padded %H:%M:%S text it is compared with.
				NumberFormat formatter = new DecimalFormat("#00");

				st=new StringTokenizer(from,":");
				while(st.hasMoreElements())
				{
					String hh=st.nextElement().toString();
					String mm=st.nextElement().toString();
					String ss=st.nextElement().toString();
					from=formatter.format(Integer.parseInt(hh))+":"+mm+":"+ss;
				}

				st=new StringTokenizer(to,":");
				while(st.hasMoreElements())
				{
					String hh=st.nextElement().toString();
					String mm=st.nextElement().toString();
					String ss=st.nextElement().toString();
					to=formatter.format(Integer.parseInt(hh))+":"+mm+":"+ss;
				}
				slct="SELECT "+STATE+"||'('||"+DISTRICT+"||')'" +
						" as stateDist,"+NAME+","+MOBILE_NO+"," +
						"(select ifnull(strftime('%d/%m/%Y %H:%M', datetime("+DATE_TIME+")),'-')) as "+DATE_TIME+"," +
						""+VERSION_NO+"," +
						"(select ifnull("+
						"strftime('%d/%m/%Y %H:%M', datetime("+UPDATE_DATE_TIME+"))"
						+",'-')) as "+UPDATE_DATE_TIME+"," +
						""+RATING+" FROM "+ACCOUNT_CREATE_TABLE+"" +
						" where strftime('%H:%M:%S',"+DATE_TIME+") between ? and ? order by "+_ID+"";
				args.add(from);
				args.add(to);
			}	
		}

		else if(which.equals("Day"))
		{
			String day=input; 
			String weekday_name=""; 
			// Maps a day name to its strftime('%w') digit. Any other input, including '-', selects
			// rows whose date column is exactly '-', the same rows getNullDaysCount counts.
			if(day.equals("Sunday")) 
			{
				weekday_name="0";
			}
			else if(day.equals("Monday")) 
			{
				weekday_name="1"; 
			}
			else if(day.equals("Tuesday")) 
			{
				weekday_name="2";
			}
			else if(day.equals("Wednesday")) 
			{
				weekday_name="3";
			}
			else if(day.equals("Thursday"))
			{
				weekday_name="4";
			}
			else if(day.equals("Friday")) 
			{
				weekday_name="5"; 
			}
			else if(day.equals("Saturday")) 
			{
				weekday_name="6";
			}
			else
			{
				weekday_name="-";
			}
			if(weekday_name.equals("-"))
			{
				slct="SELECT "+STATE+"||'('||"+DISTRICT+"||')'" +
						" as stateDist,"+NAME+","+MOBILE_NO+"," +
						"(select ifnull(strftime('%d/%m/%Y %H:%M', datetime("+DATE_TIME+")),'-')) as "+DATE_TIME+"," +
						""+VERSION_NO+"," +
						"(select ifnull("+
						"strftime('%d/%m/%Y %H:%M', datetime("+UPDATE_DATE_TIME+"))"
						+",'-')) as "+UPDATE_DATE_TIME+"," +
						""+RATING+" "
						+ "FROM "+ACCOUNT_CREATE_TABLE+" where "+DATE_TIME+" ='-'";
			}
			else
			{
				slct="SELECT "+STATE+"||'('||"+DISTRICT+"||')'" +
						" as stateDist,"+NAME+","+MOBILE_NO+"," +
						"(select ifnull(strftime('%d/%m/%Y %H:%M', datetime("+DATE_TIME+")),'-')) as "+DATE_TIME+"," +
						""+VERSION_NO+"," +
						"(select ifnull("+
						"strftime('%d/%m/%Y %H:%M', datetime("+UPDATE_DATE_TIME+"))"
						+",'-')) as "+UPDATE_DATE_TIME+"," +
						""+RATING+"" +
						" FROM "+ACCOUNT_CREATE_TABLE+" where cast(strftime('%w', "+DATE_TIME+") as integer) =?";
				args.add(weekday_name);
			}
		}



		SQLiteDatabase db = this.getWritableDatabase();
		// The values in args follow the order of the '?' placeholders in slct; the branches with
		// no placeholders leave args empty.
		Cursor c=db.rawQuery(slct,args.toArray(new String[0]));
		if(c.moveToFirst())
		{
			do
			{
				TableColumn tc=new TableColumn();
				// Every branch aliases its location column as "stateDist" and its date columns
				// with the constant names, so this one reader serves all the queries.
				tc.setA(c.getString(c.getColumnIndex("stateDist")));
				String stateDist=tc.getA();
				tc.setB(c.getString(c.getColumnIndex(NAME)));
				String fname=tc.getB();
				tc.setC(c.getString(c.getColumnIndex(MOBILE_NO)));
				String num=tc.getC();
				tc.setD(c.getString(c.getColumnIndex(DATE_TIME)));
				String date=tc.getD();
				tc.setE(c.getString(c.getColumnIndex(VERSION_NO)));
				String version=tc.getE();
				tc.setF(c.getString(c.getColumnIndex(UPDATE_DATE_TIME)));
				String update=tc.getF();
				tc.setG(c.getString(c.getColumnIndex(RATING)));
				String rating=tc.getG();
				info=info+">"+num+"}"+stateDist+"}"+date+"}"+version+"}"+update+"}"+fname+"}"+rating;
			}while(c.moveToNext());
		}
		else
		{
			info="";

		}
		c.close();
		db.close();
		return info;
	}

	/**
	 * Builds a feedback query from input in the same "from_to_type" form as getUserReport, with
	 * type FA (all rows), F (date range) or FFilter (conditions in filterValue on Date, Name,
	 * Subject or Mobile No.). Each row becomes ">feedback}mobile}date}subject}name}rating"; no
	 * rows gives an empty string.
	 */
	public String getFeedbackReport(String input,String filterValue)
	{
		String info="";
		String slct="";
		// Values bound to the '?' placeholders of the query, in order
		ArrayList<String> args=new ArrayList<String>();
		StringTokenizer st,st1;

		String report=input;

		String type="",fromDate="",toDate="";

		st=new StringTokenizer(report,"_");
		while(st.hasMoreElements())
		{
			fromDate=st.nextElement().toString();
			if(fromDate.length()>2)
			{
				st1=new StringTokenizer(fromDate,"/");
				while(st1.hasMoreElements())
				{
					String a=st1.nextElement().toString();
					String b=st1.nextElement().toString();
					String c=st1.nextElement().toString();
					fromDate=c+"/"+b+"/"+a;
				}
			}

			toDate=st.nextElement().toString();
			if(toDate.length()>2)
			{
				st1=new StringTokenizer(toDate,"/");
				while(st1.hasMoreElements())
				{
					String a=st1.nextElement().toString();
					String b=st1.nextElement().toString();
					String c=st1.nextElement().toString();
					toDate=c+"/"+b+"/"+a;
				}
			}

			type=st.nextElement().toString();
		}


		if(type.equals("FA"))
		{
			// A null rating is shown as '0.0'.
			slct="select ifnull("+RATING+",'0.0') as "+RATING+","+FEEDBACK_DETAIL+","+MOBILE_NO+
					",(select ifnull(strftime('%d/%m/%Y %H:%M', datetime("+DATE_TIME+")),'-')) as "+
					DATE_TIME+","+FEEDBACK_ABOUT+","+NAME+" from "+FEEDBACK_TABLE+" order by "+_ID;
		}

		else if(type.equals("F"))
		{
			// Unlike the "U" account report, rows whose date cannot be parsed are not added here.
			slct="select ifnull("+RATING+",'0.0') as "+RATING+","+FEEDBACK_DETAIL+","+MOBILE_NO+
					",(select ifnull(strftime('%d/%m/%Y %H:%M', datetime("+DATE_TIME+")),'-')) as "+
					DATE_TIME+","+FEEDBACK_ABOUT+","+NAME+" from "+FEEDBACK_TABLE+
					" where strftime('%Y/%m/%d',"+DATE_TIME+") between ? and ? order by "+_ID;
			args.add(fromDate);
			args.add(toDate);
		}

		else if(type.equals("FFilter"))
		{					
			StringTokenizer st3=new StringTokenizer(filterValue,"*");
			String each="",condition="";
			while(st3.hasMoreElements())
			{
				each=st3.nextElement().toString();
				StringTokenizer st4=new StringTokenizer(each,"}");
				String val1="",type1="",operator="";
				int i=0;
				while(st4.hasMoreElements())
				{
					i++;
					String name=st4.nextElement().toString();

					if(i==1)
					{
						if(name.equals("Date"))
						{
							type1="strftime('%Y/%m/%d',"+DATE_TIME+")";
						}
						else if(name.equals("Name"))
						{
							type1=NAME;
						}
						else if(name.equals("Subject"))
						{
							type1=FEEDBACK_ABOUT;
						}
						else if(name.equals("Mobile No."))
						{
							type1=MOBILE_NO;
						}
					}
					if(i==2)
					{
						if(name.equals("Equal"))
						{
							operator="=";
						}
						else if(name.equals("Not Equal"))
						{
							operator="!=";
						}
						else if(name.equals("Contains"))
						{
							operator="like";
						}
						else if(name.equals("Not Contains"))
						{
							operator="not like";
						}
						else if(name.equals("Greater"))
						{
							operator=">";
						}
						else if(name.equals("Greater Equal"))
						{
							operator=">=";
						}
						else if(name.equals("Less"))
						{
							operator="<";
						}
						else if(name.equals("Less Equal"))
						{
							operator="<=";
						}
					}
					// The third token is the value: dates are reordered to yyyy/mm/dd and bound in
					// order through args.
					if(i==3)
					{
						if(type1.equals("strftime('%Y/%m/%d',"+DATE_TIME+")"))
						{
							StringTokenizer st5=new StringTokenizer(name,"/");
							while(st5.hasMoreElements())
							{
								String a=st5.nextElement().toString();
								String b=st5.nextElement().toString();
								String c=st5.nextElement().toString();
								name=c+"/"+b+"/"+a;
							}
						}
						val1="?";
						args.add(name);

						if(operator.equals("like"))
						{
							operator=" like '%'||"+val1+"||'%'";
						}
						else if(operator.equals("not like"))
						{
							operator=" not like '%'||"+val1+"||'%'";
						}

					}
				}
				if(!operator.contains("like")&&!operator.contains("not like"))
					condition=condition+type1+operator+val1+" and ";
				else
					condition=condition+type1+operator+" and ";
			}
			slct="select ifnull("+RATING+",'0.0') as "+RATING+","+FEEDBACK_DETAIL+","+MOBILE_NO+
					",(select ifnull(strftime('%d/%m/%Y %H:%M', datetime("+DATE_TIME+")),'-')) as "+
					DATE_TIME+","+FEEDBACK_ABOUT+","+NAME+" from "+FEEDBACK_TABLE+
					" where "+condition.substring(0,condition.length()-5)+" order by "+_ID;
		}





		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c=db.rawQuery(slct,args.toArray(new String[0]));
		if(c.moveToFirst())
		{
			info="";
			do
			{
				TableColumn tc=new TableColumn();
				tc.setB(c.getString(c.getColumnIndex(NAME)));
				String fname=tc.getB();
				tc.setC(c.getString(c.getColumnIndex(MOBILE_NO)));
				String num=tc.getC();
				tc.setD(c.getString(c.getColumnIndex(DATE_TIME)));
				String date=tc.getD();
				tc.setE(c.getString(c.getColumnIndex(FEEDBACK_ABOUT)));
				String subject=tc.getE();
				tc.setF(c.getString(c.getColumnIndex(FEEDBACK_DETAIL)));
				String feedback=tc.getF();
				tc.setG(c.getString(c.getColumnIndex(RATING)));
				String rating=tc.getG();
				info=info+">"+feedback+"}"+num+"}"+date+"}"+subject+"}"+fname+"}"+rating;
			}while(c.moveToNext());
		}
		else
		{
			info="";

		}
		c.close();
		db.close();
		return info;
	}

	//Back up database
	public void backupDatabase() throws IOException
	{
		//Open your local db as the input stream
		String inFileName = DB_PATH+ DB_NAME;
		// Copies the live database file to the app's files directory under the same name,
		// overwriting any earlier backup. addAllUserDetails calls it after its inserts.
		File dbFile = new File(inFileName);
		FileInputStream fis = new FileInputStream(dbFile);
		// Path of the backup file in the app's files directory
		String outFileName = myContext.getFilesDir().getPath()
				+ "/" + DB_NAME;
		// Open the backup file as the output stream
		OutputStream output = new FileOutputStream(outFileName);
		// Transfer bytes from the input file to the output file
		byte[] buffer = new byte[1024];
		int length;
		// Moves 1024-byte chunks until read returns -1.
		while ((length = fis.read(buffer)) > 0) {
			output.write(buffer, 0, length);
		}
		// Close the streams
		output.flush();
		output.close();
		fis.close();
	}


}
