/*
 * Wraps an SQLite database that ships as an app asset and gives the app string-based access to its
 * place, item, nutrient, formula and account tables. createDataBase has to run before the query
 * methods, because it puts the asset database on disk, since onCreate builds no tables. Most
 * methods follow the same pattern: get SQLiteOpenHelper's handle, run one query or statement with
 * bound arguments, copy each row through a TableColumn and read it straight back, close the
 * handle, and return values joined with ';', '}', '>' or '$' for the caller to split. A saved
 * formula is a FormulaFormulation header row plus child rows in FormulaFormulation_Ingredient and
 * FormulaFormulation_Nutrient, linked by formula_submit_id. Account updates and formula writes
 * that succeed end with backupDatabase, which copies the database file into the app's files
 * folder.
 */
package com.ex.poultrycalc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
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
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class MyDataBaseHelper extends SQLiteOpenHelper {
	// Folder of the database file; the constructor sets it to the folder SQLiteOpenHelper opens.
	private static String DB_PATH = "/data/data/com.ex.poultrycalc/databases/";
	/**
	 * Used both as the asset name that copyDataBase reads and as the on-disk file name, so the
	 * bundled asset must carry exactly this name.
	 */
	private static String DB_NAME = "poultryCalc";
	/**
	 * Read-only handle that only openDataBase sets and only close releases; every query method
	 * uses SQLiteOpenHelper's own handle instead.
	 */
	private SQLiteDatabase myDataBase;
	private final Context myContext;
	/**
	 * Key of the single account row: add_AccountDetails always inserts _id 1, and
	 * update_AccountDetails targets _id '1'.
	 */
	private static final String _IDACCOUNT="_id";
	
	/**
	 * These names go straight into SQL text and ContentValues keys, so they must match the schema
	 * of the asset database exactly; nothing here creates or alters tables.
	 */
	private static final String _ID="_id",STATE="state",MAX_VAL="nutri_max_val",MIN_VAL="nutri_min_val",
			MOBILE_NO="mobile_no",NUTRI_PER_KG_VAL="nutri_per_kg_val",
			DATE="date",FORMULA_ID="formula_id",FORMULA_NAME="formula_name",FORMULA_PROD_QTY="formula_prod_qty",
			FORMULA_FOR_BREED="formula_for_breed",FORMULA_RATE_PER_KG="formula_rate_per_kg",FIRST_NAME="f_name",
			LAST_NAME="l_name",COMMENT="comment",INGREDIENT_ID="ingredient_id",INGREDI_RATE_KG="ingredi_rate_per_kg",
			FORMULA_SUBMIT_ID="formula_submit_id",INGREDIENT_QTY="ingredient_qty",PROCESS_CHARGE="processCharge",NICK_NAME="nickName",
			PREMIX_SUBMIT_ID="premix_submit_id",INGREDIENT_NAME="ingredient_name",NUTRIENT_VALUE="nutrient_value",
			INGREDIENT_PROPERTY_SET_TABLE="IngredientPropertySet",PREMIX_FOR_BREED="premix_for_breed",
			NUTRIENT_QTY="nutrient_qty",ITEM_GROUP="item_group",PREMIX_PROD_QTY="premix_prod_qty",PREMIX_RATE_PER_KG="premix_rate_per_kg",
			FEED_PROD_KG_TABLE="FeedProductionKg",SEASON_TABLE="Season",SEASON_NAME="season_name",
			ITEM_CREATION_TABLE="ItemCreation",ITEM_ID="item_id",ITEM_NAME="item_name",ITEM_UNIT="item_unit",PREMIX_NUTRIENT_TABLE3="PremixFormulation_Nutrient",
			ITEM_TENTATIVE_RATE="item_tentative_rate",FORMULA_NUTRIENT_TABLE3="FormulaFormulation_Nutrient",NUTRIENT_NAME="nutrient_name",
			NUTRIENT_UNIT="nutrient_unit",PREMIX_INGREDIENT_TABLE2="PremixFormulation_Ingredient",FORMULA_STATIC_TABLE1="FormulaFormulation",
			NUTRIENT_ID="nutrient_id",NUTRIENT_TABLE="Nutrient",
			PREMIX_NAME="premix_name",PROD_KG_QTY="feed_kg",AGE_GROUP_TABLE="AgeGroup",AGE_GROUP="age_group",CITY_TABLE="City",CITY_NAME="city_name",
			FORMULA_INGREDIENT_TABLE2="FormulaFormulation_Ingredient",PREMIX_ID="premix_id",
			PREMIX_STATIC_TABLE1="PremixFormulation",STATE_TABLE="State",DISTRICT_TABLE="District",COUNTRY_TABLE="Country",COUNTRY_ID="country_id",COUNTRY_NAME="country_name",
			STATE_NAME="state_name",DISTRICT_NAME="district_name",STATE_ID="state_id",PERSONAL_DETAILS_TABLE="PersonalDetails",PHONE_CODE="phone_code",EMAIL_ID="email_id",
			CITY="city",DISTRICT="district",COUNTRY="country",NUTRIENT_MIN_MAX_TABLE="NutrientMinMax",RATING="rating",PROPERTY_ID="property_id",TOT_MONTH="tot_month";
	
	

				
	public MyDataBaseHelper(Context context) {
		// Version 4 is passed with empty onCreate and onUpgrade, so SQLiteOpenHelper creates and
		// migrates nothing. DB_PATH is static, so each new instance resets the folder for all
		// instances.
		super(context, DB_NAME, null, 4);
		this.myContext = context;
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
	}
	
	/**
	 * Copies the asset over the database file in three cases: no file opens, the file holds
	 * exactly five tables, or Country has fewer than three columns. Otherwise the existing file is
	 * kept. A failed copy becomes an unchecked Error, which ends the caller unless it catches
	 * Error.
	 */
	public void createDataBase() throws IOException {
		boolean dbExist = checkDataBase();
		if (dbExist) {
			SQLiteDatabase db = this.getWritableDatabase();
			// Counts only user tables, leaving out android_metadata and sqlite_sequence, so the
			// count does not change when Android or AUTOINCREMENT adds those tables.
			String TablecountQuery = "SELECT count(*) as totalTable FROM sqlite_master WHERE type = 'table' AND name != 'android_metadata' AND name != 'sqlite_sequence'";
			Cursor cursor = db.rawQuery(TablecountQuery, null);
			int totalTable=0;
			// The count query yields exactly one row, so this loop runs once and totalTable holds
			// that count.
			if (cursor.moveToFirst()) {
				do {
					TableColumn tacol = new TableColumn();
					tacol.setO(cursor.getInt(cursor.getColumnIndex("totalTable")));
					totalTable=tacol.getO();
					
				} while (cursor.moveToNext());
			}
			int totalColumn=getTotalColumnsInCountryTable();
			// The test is an integer comparison: five counted tables triggers a recopy, and so
			// does a Country table with fewer than three columns. A missing Country table counts 0
			// columns, so it also triggers the copy.
			if(totalTable==5 || totalColumn<3){ // here totaltable=5 is not a string, it is int
			// Opening through the helper first makes SQLiteOpenHelper create the databases folder
			// and file, so the FileOutputStream in copyDataBase has a folder to write into.
			getReadableDatabase();
			try {
				copyDataBase();
			} catch (IOException e) {
				e.printStackTrace();
				throw new Error("Error copying database");
			}
		 }
			cursor.close();
			db.close();
			
		} else {
		// When no database opens, the same sequence runs: let the helper create the folder, then
		// overwrite the empty file with the asset bytes.
		getReadableDatabase();
		try {
			copyDataBase();
		} catch (IOException e) {
			throw new Error("Error copying database");
			}
		}
	}

	
public int getTotalColumnsInCountryTable(){
	int totalColumn=0;
	String Query = "pragma table_info(Country)";
	SQLiteDatabase db = this.getWritableDatabase();
	Cursor cursor = db.rawQuery(Query, null);
	if (cursor.moveToFirst()) {
		do {
			totalColumn++;
		} while (cursor.moveToNext());
	}
cursor.close();
db.close();
return totalColumn;
}
	
	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		boolean flag = true;
		try {
			// Opening read-only touches nothing on disk. Any SQLiteException, whether the file is
			// missing or unreadable as a database, leaves checkDB null, and the method reports
			// false.
			checkDB = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteException e) {
			// database does't exist yet.
		}

		if (checkDB != null) {
			checkDB.close();
		}
		if (checkDB == null) {
			flag = false;
		}
		return flag;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring byte stream.
	 * */
	private void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DB_NAME);

		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// InputStream.read returns -1 at the end of the stream. The loop also stops on a read of
		// 0, which a blocking stream only returns for an empty buffer. The output file is
		// truncated on open, so the asset fully replaces any earlier file.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	/**
	 * Opens a separate read-only handle kept in myDataBase. The query methods in this class never
	 * use it, and it is released only by close.
	 */
	public void openDataBase() throws SQLException {
		// Open the database
		String myPath = DB_PATH + DB_NAME;
		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

	}

	@Override
	public synchronized void close() {
		if (myDataBase != null)
			myDataBase.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	/**
	 * Prefix search: "Pu" matches every district whose name starts with Pu. LIKE in SQLite ignores
	 * ASCII case by default. Each entry is "district;state;country;phone", built from
	 * getStateCountryName on the row's state_id. A state_id with no State row leaves just
	 * "district;".
	 */
	public List<String> getDistrictList(String distname) {
		List<String> distList=new ArrayList<String>();
		String selectDist = "select state_id,district_name from "+DISTRICT_TABLE+" WHERE district_name like ? order by district_name";
		SQLiteDatabase db = this.getWritableDatabase();
		String distval,countrystatename;
		Cursor cursor = db.rawQuery(selectDist, new String[] { distname + "%" });
		if (cursor.moveToFirst()) {
			do {
				TableColumn tacol = new TableColumn();
				tacol.setA(cursor.getString(cursor.getColumnIndex(STATE_ID)));
				tacol.setB(cursor.getString(cursor.getColumnIndex(DISTRICT_NAME)));
				String stid=tacol.getA();
				distval=tacol.getB();
				// This nested lookup opens and closes the helper's handle once for each district
				// row.
				countrystatename=getStateCountryName(stid);
				distList.add(distval+";"+countrystatename);
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return distList;
	}
	
	/**
	 * The correlated subqueries fetch phone_code and country_name from Country for each state, so
	 * a state with no matching country gets nulls there. Each entry is "country;state;phone", for
	 * example "India;Punjab;+91", sorted by state name.
	 */
	public List<String> getStateList(String statename) {
		List<String> statList=new ArrayList<String>();
		String selectState = "select s.country_id,s.state_name,(select phone_code from Country where _id=s.country_id) as phone_code,(select country_name from Country where _id=s.country_id) as country_name from State s WHERE state_name like ? ORDER BY state_name";
		SQLiteDatabase db = this.getWritableDatabase();
		String stateval,countryname,phonecode;
		Cursor cursor = db.rawQuery(selectState, new String[] { statename + "%" });
		if (cursor.moveToFirst()) {
			do {
				TableColumn tacol = new TableColumn();
				tacol.setB(cursor.getString(cursor.getColumnIndex(STATE_NAME)));
				tacol.setC(cursor.getString(cursor.getColumnIndex(PHONE_CODE)));
				tacol.setD(cursor.getString(cursor.getColumnIndex(COUNTRY_NAME)));
				stateval=tacol.getB();
				phonecode=tacol.getC();
				countryname=tacol.getD();
				statList.add(countryname+";"+stateval+";"+phonecode);
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return statList;
	}
	
	/**
	 * Returns "first last;mobile" from PersonalDetails, or "" when the table has no rows. With
	 * more than one row, only the last row read is kept. Null columns become the text "null"
	 * through string concatenation.
	 */
	public String getUserName(){
		String selectUserData = "select f_name,l_name,mobile_no from "+PERSONAL_DETAILS_TABLE ;
		SQLiteDatabase db = this.getWritableDatabase();
		String dd;
		Cursor cursor = db.rawQuery(selectUserData, null);
		if (cursor.moveToFirst()) {
			do {
				TableColumn tacol = new TableColumn();
				tacol.setA(cursor.getString(cursor.getColumnIndex(FIRST_NAME)));
				tacol.setB(cursor.getString(cursor.getColumnIndex(LAST_NAME)));
				tacol.setC(cursor.getString(cursor.getColumnIndex(MOBILE_NO)));
				dd=tacol.getA()+" "+tacol.getB()+";"+tacol.getC();
				
			} while (cursor.moveToNext());
		}else{
			dd="";
		}
		cursor.close();
		db.close();
		return dd;
	}
	
	/**
	 * Looks up one State row by _id and returns "state;country;phone". The country name and phone
	 * code come from Country via country_id. It returns "" when no state matches, so
	 * getDistrictList then appends only the separator.
	 */
	public String getStateCountryName(String stateid){
		
		String selectDistState = "select (select country_name from Country where _id=country_id) as country_name,(select phone_code from Country where _id=country_id) as phone_code,state_name from state where _id=?";
		SQLiteDatabase db = this.getWritableDatabase();
		String countrystatename;
		Cursor cursor = db.rawQuery(selectDistState, new String[] { stateid });
		if (cursor.moveToFirst()) {
			do {
				TableColumn tacol = new TableColumn();
				tacol.setA(cursor.getString(cursor.getColumnIndex(COUNTRY_NAME)));
				tacol.setB(cursor.getString(cursor.getColumnIndex(STATE_NAME)));
				tacol.setC(cursor.getString(cursor.getColumnIndex(PHONE_CODE)));
				countrystatename= tacol.getB()+";"+tacol.getA()+";"+tacol.getC();
				
			} while (cursor.moveToNext());
		}else{
			countrystatename="";
		}
		cursor.close();
		db.close();
		return countrystatename;
	}
	
	
	/**
	 * Takes a whole SELECT statement, not a table name. Returns the number of rows it yields plus
	 * one: 3 rows give 4, an empty table gives 1. It counts rows and does not look at the highest
	 * _id, so it is no next _id once rows have been deleted.
	 */
	public int getRowCount(String selectQuery){
		int tt=0;
	SQLiteDatabase db=this.getReadableDatabase();
	Cursor cursor=db.rawQuery(selectQuery, null);
	if(cursor.moveToFirst()){
		do{
			tt++;
		}while(cursor.moveToNext());
	}
	cursor.close();
	db.close();
	tt=tt+1;
	return tt;
	}
	
	
	/**
	 * The caller supplies the whole query, which must yield a column named tot_month. The value of
	 * the last row is returned, or 0 when there are no rows.
	 */
	public int getTotalMonth(String query){
		int totmonth=0;
		SQLiteDatabase db=this.getReadableDatabase();
		Cursor cursor=db.rawQuery(query, null);
		if(cursor.moveToFirst()){
			do{
				TableColumn tacol=new TableColumn();
				tacol.setO(cursor.getInt(cursor.getColumnIndex(TOT_MONTH)));
				totmonth=tacol.getO();
				
			}while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return totmonth;
	}
	
	/**
	 * Prefix match like getDistrictList, but with no ORDER BY, so the entries come back in
	 * whatever order SQLite scans the rows.
	 */
	public List<String> getCityList(String cityname) {
		List<String> cityList=new ArrayList<String>();
		String selectCityName = "select city_name from City WHERE city_name like ?";
		SQLiteDatabase db = this.getWritableDatabase();
		String cityval;
		Cursor cursor = db.rawQuery(selectCityName, new String[] { cityname + "%" });
		if (cursor.moveToFirst()) {
			do {
				TableColumn tacol = new TableColumn();
				tacol.setB(cursor.getString(cursor.getColumnIndex(CITY_NAME)));
				cityval=tacol.getB();
				cityList.add(cityval);
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return cityList;
	}
	
	
	/**
	 * Copies the live database file byte for byte to a file of the same name in the app's files
	 * folder, replacing any earlier backup. It reads the file while handles may be open, so it
	 * copies whatever is on disk at that moment.
	 */
	public void backupDatabase() throws IOException {
		
		File f1 = new File(DB_PATH + DB_NAME);
		InputStream inputStream = new FileInputStream(f1);
		String outFileName = myContext.getApplicationContext().getFilesDir().getPath() + "/" + DB_NAME;
		OutputStream output = new FileOutputStream(outFileName);
		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		while ((length = inputStream.read(buffer)) > 0) {
			output.write(buffer, 0, length);
		}
		// Close the streams
		output.flush();
		output.close();
		inputStream.close();
		
	}

	/**
	 * Inserts the account row with _id 1 and every field as given. The result only says whether an
	 * exception was thrown. The row id returned by insert is not read, so a rejected insert still
	 * yields true.
	 */
	public boolean add_AccountDetails(String totmonth,String firstName,String lastName,String mobile,String country,String state,
			String district,String city,String emailId){

		boolean status=false;
		try{
		SQLiteDatabase myDATABASE=this.getWritableDatabase();
		ContentValues values=new ContentValues();
		values.put(_IDACCOUNT, 1);
		values.put(FIRST_NAME, firstName);
		values.put(LAST_NAME, lastName);
		values.put(MOBILE_NO, mobile);
		values.put(COUNTRY, country);
		values.put(STATE, state);
		values.put(DISTRICT, district);
		values.put(CITY, city);
		values.put(EMAIL_ID, emailId);
		values.put(TOT_MONTH, totmonth);
		myDATABASE.insert(PERSONAL_DETAILS_TABLE, null, values);
		myDATABASE.close();
		status=true;
		
		
		
	}
	
	catch (Exception e){
		Log.i("Exception: ", "" + e);
		status=false;
	}
		catch(Throwable e){
			Log.i("Exception: ", "" + e);
			status=false;
		}
		return status;
	}
	
	
	/**
	 * Entries are "country;phone", filtered by name prefix and sorted by country name; the caller
	 * splits them on ';'.
	 */
	public List<String> getCountryList(String countryname) {
		List<String> countryList=new ArrayList<String>();
		String selectCountryName = "select country_name,phone_code from Country WHERE country_name like ? order by country_name";
		SQLiteDatabase db = this.getWritableDatabase();
		String countryval;
		Cursor cursor = db.rawQuery(selectCountryName, new String[] { countryname + "%" });
		if (cursor.moveToFirst()) {
			do {
				TableColumn tacol = new TableColumn();
				tacol.setB(cursor.getString(cursor.getColumnIndex(COUNTRY_NAME)));
				countryval=tacol.getB();
				tacol.setA(cursor.getString(cursor.getColumnIndex(PHONE_CODE)));
				countryval=countryval+";"+tacol.getA();
				countryList.add(countryval);
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return countryList;
	}
	
	
	/**
	 * Updates the single account row in place, then refreshes the backup. A failure in the update
	 * or in the backup copy gives false, but an update that already ran is not undone.
	 */
	public boolean update_AccountDetails(String firstName,String lastName,String mobileNo,String rating,String comment,String totmoncount){
		boolean status=false;
		try{
		String updateQuery="UPDATE PersonalDetails set f_name=?,l_name=?,"
				+"mobile_no=?,rating=?,comment=?,tot_month=? where _id='1';";
		SQLiteDatabase db2=this.getReadableDatabase();
		db2.execSQL(updateQuery, new Object[] { firstName, lastName, mobileNo, rating, comment, totmoncount });
		db2.close();
		backupDatabase();
		status=true;
		}
		catch (Exception e){
			Log.i("Exception: ", "" + e);
			status=false;
		}
		catch(Throwable e){
			Log.i("Exception: ", "" + e);
			status=false;
		}
		return status;
	}
	
	public ArrayList<String> getFormula(){
		ArrayList<String> formulaList=new ArrayList<String>();
		// SQLite's || returns NULL if any operand is NULL, so a formula with no nickName, breed or
		// date makes the whole entry NULL, and Java then appends it as "null".
		String query="select _id,formula_name||'('||nickName||')('||formula_for_breed||')-'||date as entry from FormulaFormulation";
		SQLiteDatabase db=this.getReadableDatabase();
		String entryName,formulaid;
		Cursor cursor=db.rawQuery(query, null);
		if(cursor.moveToFirst()){
			do{
				TableColumn tacol=new TableColumn();
				tacol.setA(cursor.getString(cursor.getColumnIndex(_ID)));
				tacol.setB(cursor.getString(cursor.getColumnIndex("entry")));
				
				formulaid=tacol.getA();
				entryName=tacol.getB();
				// Entries look like "8}Layer(L1)(Broiler)-date". The part before '}' is the row
				// _id that getFormulaDetails, getFormulaNutrient and getFormulaIngredient take.
				formulaList.add(formulaid+"}"+entryName);
			}while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return formulaList;  
	}
	
	/**
	 * Returns "date}name}breed}nick}processCharge" for the formula with this _id, or "" if none
	 * exists. The order of the fields matters to any caller that splits on '}'.
	 */
	public String getFormulaDetails(String formulaId){
		String selectQuery="select date,processCharge,formula_name,formula_prod_qty,formula_for_breed,nickName from FormulaFormulation WHERE _id=?";
		SQLiteDatabase db=this.getReadableDatabase();
		String date,formulaname,breed,proCharge,nick;
		String finalStr;
		Cursor cursor=db.rawQuery(selectQuery, new String[] { formulaId });
		if(cursor.moveToFirst()){
			do{
				TableColumn tacol=new TableColumn();
				tacol.setA(cursor.getString(cursor.getColumnIndex(DATE)));
				tacol.setB(cursor.getString(cursor.getColumnIndex(FORMULA_NAME)));
				tacol.setD(cursor.getString(cursor.getColumnIndex(FORMULA_FOR_BREED)));
				tacol.setE(cursor.getString(cursor.getColumnIndex(NICK_NAME)));
				tacol.setF(cursor.getString(cursor.getColumnIndex(PROCESS_CHARGE)));
				date=tacol.getA();
				formulaname=tacol.getB();
				breed=tacol.getD();
				nick=tacol.getE();
				proCharge=tacol.getF();
				finalStr=date+"}"+formulaname+"}"+breed+"}"+nick+"}"+proCharge;
			}while(cursor.moveToNext());
		}else{
			finalStr="";
		}
		cursor.close();
		db.close();
		return finalStr;
	}
	
	/**
	 * Updates the header's rate per kg and process charge, then replaces every ingredient row and
	 * rewrites the nutrient values by position. It backs up only when both helpers report true.
	 * These steps do not run in one transaction, so an exception partway leaves the earlier writes
	 * in place. Exceptions are swallowed and give false.
	 */
	public boolean update_FormulaFormulation(String processCharge, int formulaId, String formulaRate,
			ArrayList<String> item_idList, ArrayList<String> item_nameList, ArrayList<String> item_quantityList,
			ArrayList<String> itemRateList, ArrayList<String> nutriValueList) {
		
		boolean status = false;
		try {
			String updateFormula = "Update "+FORMULA_STATIC_TABLE1+" Set "+FORMULA_RATE_PER_KG+"=?,"+PROCESS_CHARGE+"=? Where "+_ID+"=?";
			SQLiteDatabase db = this.getReadableDatabase();
			db.execSQL(updateFormula, new Object[] { formulaRate, processCharge, String.valueOf(formulaId) });
			db.close();

			boolean fmlIngredientstat = storeIngredientEntry("Update", formulaId, item_idList, item_nameList,
					item_quantityList, itemRateList);
			boolean fmlProdKgStat = updateStoreNutrientEntry(formulaId, nutriValueList);
			if (fmlIngredientstat && fmlProdKgStat) {
				backupDatabase();
				status=true;
			}
		} catch (Exception e) {
		}
		return status;
	}
	
	/**
	 * Removes the header row, then its ingredient rows and nutrient rows, all matched by the same
	 * id. Each statement commits on its own, and the result is always true when nothing throws.
	 */
	public boolean deleteFeedFormula(int formulaId){
		
		String deleteFormula="delete from "+FORMULA_STATIC_TABLE1+" where "+_ID+"=?";
		String deleteIngredient="delete from "+FORMULA_INGREDIENT_TABLE2+" where "+FORMULA_SUBMIT_ID+"=?";
		String deleteNutrient="delete from "+FORMULA_NUTRIENT_TABLE3+" where "+FORMULA_SUBMIT_ID+"=?";
		Object[] idArgs = new Object[] { String.valueOf(formulaId) };
		
		SQLiteDatabase db=this.getReadableDatabase();
		db.execSQL(deleteFormula, idArgs);
		db.execSQL(deleteIngredient, idArgs);
		db.execSQL(deleteNutrient, idArgs);
		db.close();
		return true;
	}
	
	/**
	 * Joins each nutrient's per-kg value with '}' in table scan order. For example, rows 12 and
	 * 3.5 build "}12}3.5", and substring(1) strips the leading separator to give "12}3.5".
	 */
	public String getFormulaNutrient(String formulaId){
		String eachNutVal="",finalStr="";
		String query="select nutri_per_kg_val from FormulaFormulation_Nutrient where formula_submit_id=?";
		SQLiteDatabase db=this.getReadableDatabase();
		Cursor cursor=db.rawQuery(query, new String[] { formulaId });
		if(cursor.moveToFirst()){
			do{
				TableColumn tacol=new TableColumn();
				tacol.setA(cursor.getString(cursor.getColumnIndex(NUTRI_PER_KG_VAL)));
				eachNutVal=tacol.getA();
				finalStr+="}"+eachNutVal;
				
			}while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return finalStr.substring(1, finalStr.length());
	}
	
	/**
	 * Each entry is "rowId}ingredientId}name}qty}ratePerKg" for one ingredient row of the formula,
	 * in table scan order.
	 */
	public ArrayList<String> getFormulaIngredient(String formulaId){
		ArrayList<String> formulaIngredientList=new ArrayList<String>();
		String query="select _id,ingredient_id,ingredient_name,ingredient_qty,ingredi_rate_per_kg from "+FORMULA_INGREDIENT_TABLE2+" where "+FORMULA_SUBMIT_ID+"=?";
		SQLiteDatabase db=this.getReadableDatabase();
		String id,ingredientId,ingredientName,ingredientQty,rateKg;
		Cursor cursor=db.rawQuery(query, new String[] { formulaId });
		if(cursor.moveToFirst()){
			do{
				TableColumn tacol=new TableColumn();
				tacol.setA(cursor.getString(cursor.getColumnIndex(_ID)));
				tacol.setB(cursor.getString(cursor.getColumnIndex(INGREDIENT_ID)));
				tacol.setC(cursor.getString(cursor.getColumnIndex(INGREDIENT_NAME)));
				tacol.setD(cursor.getString(cursor.getColumnIndex(INGREDIENT_QTY)));
				tacol.setE(cursor.getString(cursor.getColumnIndex(INGREDI_RATE_KG)));
				
				id=tacol.getA();
				ingredientId=tacol.getB();
				ingredientName=tacol.getC();
				ingredientQty=tacol.getD();
				rateKg=tacol.getE();
			
				formulaIngredientList.add(id+"}"+ingredientId+"}"+ingredientName+"}"+ingredientQty+"}"+rateKg);
				
			}while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return formulaIngredientList;
	}
	
	/**
	 * Reads every value of fieldName from tableName and compares it with uniqueValue after
	 * trimming only the stored value, ignoring case. For example, stored " Maize " matches
	 * "maize", but it does not match "maize ". fieldName and tableName become part of the SQL
	 * text, so they must be real column and table names. Unlike most methods, this one leaves the
	 * handle open.
	 */
	public boolean isItemDuplicate(String uniqueValue, String fieldName, String tableName) {
		String query = "select " + fieldName + " from " + tableName;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				TableColumn tacol = new TableColumn();
				tacol.setI(cursor.getString(cursor.getColumnIndex(fieldName)));
				String columnVal = tacol.getI().trim();
				if (columnVal.equalsIgnoreCase(uniqueValue)) {
					cursor.close();
					return true;
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		return false;
	}
	
	/**
	 * Rejects a nickName already used in FormulaFormulation, returning "duplicate". Otherwise it
	 * inserts the header with the next _id and stores the ingredient and nutrient rows under that
	 * id. It returns "true" only after those succeed and the backup is written. Any exception
	 * yields "false", and rows already inserted stay in place.
	 */
	public String add_FormulaFormulation(String processCharge, String nickName, String date, String formulaId,
			String formulaName, String prodQty, String breed, String ratePerKg,
			ArrayList<String> item_idList, ArrayList<String> item_nameList, ArrayList<String> item_quantityList,
			ArrayList<String> item_rateList, ArrayList<String> nutri_idList, ArrayList<String> nutri_nameList,
			ArrayList<String> nutriValueList) {

		String result = "false";
		boolean isduplicate = isItemDuplicate(nickName, NICK_NAME, FORMULA_STATIC_TABLE1);
		if (isduplicate) {
			return "duplicate";
		} else {
			try {
				int row_id = 0;
				// Descending order with limit 1 returns the highest _id. An empty table leaves
				// row_id 0, so the first formula gets _id 1; a highest _id of 7 gives 8.
				String formulaQuery = "select _id from " + FORMULA_STATIC_TABLE1 + " order by _id desc limit 1";
				SQLiteDatabase mDATABASE = this.getWritableDatabase();
				Cursor cursor = mDATABASE.rawQuery(formulaQuery, null);
				if (cursor.moveToFirst()) {
					do {
						TableColumn tacol = new TableColumn();
						tacol.setI(cursor.getString(cursor.getColumnIndex(_ID)));
						row_id = Integer.parseInt(tacol.getI());
					} while (cursor.moveToNext());
				}
				cursor.close();
				row_id = row_id + 1;
				SQLiteDatabase mDATABASE2 = this.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put(_ID, row_id);
				values.put(NICK_NAME, nickName);
				values.put(PROCESS_CHARGE, processCharge);
				values.put(DATE, date);
				values.put(FORMULA_ID, formulaId);
				values.put(FORMULA_NAME, formulaName);
				values.put(FORMULA_PROD_QTY, prodQty);
				values.put(FORMULA_FOR_BREED, breed);
				values.put(FORMULA_RATE_PER_KG, ratePerKg);
				mDATABASE2.insert(FORMULA_STATIC_TABLE1, null, values);
				mDATABASE2.close();

				// The header's own _id doubles as formula_submit_id for the child rows, which is
				// how the delete, get and update methods find them.
				boolean fmlIngredientstat = storeIngredientEntry("Insert", row_id, item_idList, item_nameList,
						item_quantityList, item_rateList);
				boolean fmlNutrientstat = storeNutrientEntry("Insert", row_id, nutri_idList, nutri_nameList,
						nutriValueList);
				if (fmlIngredientstat && fmlNutrientstat) {
					backupDatabase();
					result = "true";
				}
			} catch (Exception e) {
			}
		}
		return result;
	}
	
	/**
	 * The three lists are parallel: index i of each describes one nutrient. The loop length comes
	 * from nutri_idList, so the other two lists must be at least that long. Every row is written
	 * under the same formula row_id.
	 */
	public boolean storeNutrientEntry(String whichEntryCall, int row_id, ArrayList<String> nutri_idList,
			ArrayList<String> nutri_nameList, ArrayList<String> nutriValueList) {
		for (int i = 0; i < nutri_idList.size(); i++) {
			String nutri_id = nutri_idList.get(i);
			String nutri_name = nutri_nameList.get(i);
			String nutriValue = nutriValueList.get(i);
			// Asked again on every pass so each insert sees the row added before it. Example: a
			// highest _id of 10 gives _id 11, then 12.
			int incrementRowId = (int) DatabaseUtils.longForQuery(this.getReadableDatabase(), "SELECT ifnull(max(_id), 0) + 1 FROM "+FORMULA_NUTRIENT_TABLE3+"", null);
			addNutrientEntry(row_id, incrementRowId, nutri_id, nutri_name, nutriValue);
		}
		return true;
	}
	
	/**
	 * Writes one nutrient row with an explicit _id chosen by the caller. The handle is left open,
	 * and the row id returned by insert is not checked.
	 */
	public boolean addNutrientEntry(int formulaSubmitId, int rowid, String nutrientId, String nutrientName,
			String itemNutriperKgVal) {
		SQLiteDatabase mDATABASE = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(_ID, rowid);
		values.put(FORMULA_SUBMIT_ID, formulaSubmitId);
		values.put(NUTRIENT_ID, nutrientId);
		values.put(NUTRIENT_NAME, nutrientName);
		values.put(NUTRI_PER_KG_VAL, itemNutriperKgVal);
		mDATABASE.insert(FORMULA_NUTRIENT_TABLE3, null, values);
		return true;
	}
	
	/**
	 * Entries are "id>name" for items in group FEED, in table scan order.
	 */
	public ArrayList<String> getFeedList(){
		ArrayList<String> feedNameList=new ArrayList<String>();
		SQLiteDatabase db=this.getWritableDatabase();
		String eachritem;
		String selectitemFeed="select _id,item_name from ItemCreation where item_group='FEED'";
		Cursor cursor=db.rawQuery(selectitemFeed, null);
		if(cursor.moveToFirst()){
			do{
				TableColumn tacol=new TableColumn();
				tacol.setA(cursor.getString(cursor.getColumnIndex(_ID)));
				tacol.setB(cursor.getString(cursor.getColumnIndex(ITEM_NAME)));
				eachritem=tacol.getA()+">"+tacol.getB();
				feedNameList.add(eachritem);
			}while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return feedNameList;
	}
	
	/**
	 * Like getFeedList, but for any group passed in and sorted by item name. Each entry is
	 * "id>name".
	 */
	public ArrayList<String> getGroupWiseItemList(String group){
		ArrayList<String> itemNameList=new ArrayList<String>();
		SQLiteDatabase db=this.getWritableDatabase();
		String eachritem;
		String selectitem="select _id,item_name from ItemCreation where item_group=? Order By item_name";
		Cursor cursor=db.rawQuery(selectitem, new String[] { group });
		if(cursor.moveToFirst()){
			do{
				TableColumn tacol=new TableColumn();
				tacol.setA(cursor.getString(cursor.getColumnIndex(_ID)));
				tacol.setB(cursor.getString(cursor.getColumnIndex(ITEM_NAME)));
				eachritem=tacol.getA()+">"+tacol.getB();
				itemNameList.add(eachritem);
			}while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return itemNameList;
	}
	
	
	/**
	 * "FirstPremix" lists every priced ingredient-type item. Any other value also leaves out the
	 * ids in includePremixItemIdList; on that path the list must hold at least one id, because the
	 * trailing comma is cut from the placeholder text. Each entry is "id>name>rate".
	 */
	public ArrayList<String> getIngredientNoZeroList(String whichInsertPremix, ArrayList<String> includePremixItemIdList) {
		ArrayList<String> itemNameList = new ArrayList<String>();
		String selectitem = "";
		String[] selectArgs = null;
		if (whichInsertPremix.equals("FirstPremix")) {
			// The cast gives the rate numeric affinity, so the comparison with 0 is numeric.
			// BETWEEN compares the group text, so every group name that sorts from 'INGREDIENT' to
			// 'MEDICINE', inclusive, is selected.
			selectitem = "select _id,item_name,item_tentative_rate from ItemCreation where cast([item_tentative_rate] as decimal(10,3))>0 AND item_group between 'INGREDIENT' and 'MEDICINE' ORDER BY item_name";
		} else {
			String totalid = "";
			// One placeholder per excluded id, with the ids passed as bound arguments. For
			// example, three ids build "?,?," + "?," and, after the trim, "?,?,?".
			for (int i = 0; i < includePremixItemIdList.size(); i++) {
				totalid = totalid + "?,";
			}
			totalid = totalid.substring(0, totalid.length() - 1);
			selectArgs = includePremixItemIdList.toArray(new String[0]);
			selectitem = "select _id,item_name,item_tentative_rate from ItemCreation where cast([item_tentative_rate] as decimal(10,3))>0 AND item_group between 'INGREDIENT' and 'MEDICINE' and _id NOT IN ("
					+ totalid + ") ORDER BY item_name";
		}
		SQLiteDatabase db = this.getWritableDatabase();
		String id, itemName, itemRate, dd;
		Cursor cursor = db.rawQuery(selectitem, selectArgs);
		if (cursor.moveToFirst()) {
			do {
				TableColumn tacol = new TableColumn();
				tacol.setA(cursor.getString(cursor.getColumnIndex(_ID)));
				tacol.setB(cursor.getString(cursor.getColumnIndex(ITEM_NAME)));
				tacol.setC(cursor.getString(cursor.getColumnIndex(ITEM_TENTATIVE_RATE)));
				id = tacol.getA();
				itemName = tacol.getB();
				itemRate = tacol.getC();
				dd = id + ">" + itemName + ">" + itemRate;
				itemNameList.add(dd);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return itemNameList;
	}
	
	
	/**
	 * Returns one "value}max}min" string per nutrient row of the ingredient, in join order. A
	 * missing nutrient_value becomes 0 through ifnull. The array has five slots, so fewer rows
	 * leave trailing nulls, and no rows at all returns an empty array.
	 */
	public String[] getNutrientValueList(String ingredientId){
		String[] ingredientNutrientList=new String[5];
		String query="select nutrient_id,ifnull(nutrient_value,0) as nutrient_value,n.nutrient_name,mn.nutri_max_val,mn.nutri_min_val from IngredientPropertySet ip INNER JOIN Nutrient n ON n._id=ip.nutrient_id INNER JOIN NutrientMinMax mn ON mn._id=ip.nutrient_id where item_id=?";
		SQLiteDatabase db=this.getWritableDatabase();
		String value, maxVal, minVal, property_id, single_out_Str;
		int id = 0;
		Cursor cursor=db.rawQuery(query, new String[] { ingredientId });
		if(cursor.moveToFirst()){
			do{
				TableColumn tacol=new TableColumn();
				tacol.setA(cursor.getString(cursor.getColumnIndex(NUTRIENT_ID)));
				tacol.setB(cursor.getString(cursor.getColumnIndex(NUTRIENT_VALUE)));
				tacol.setC(cursor.getString(cursor.getColumnIndex(MAX_VAL)));
				tacol.setD(cursor.getString(cursor.getColumnIndex(MIN_VAL)));
				property_id=tacol.getA();
				value=tacol.getB();
				maxVal=tacol.getC();
				minVal=tacol.getD();
				single_out_Str=value+"}"+maxVal+"}"+minVal;
				// id counts the rows read so far and picks the next slot, so the slot order
				// follows the order in which the cursor returns the rows.
				ingredientNutrientList[id]=single_out_Str;
				id++;
			}while(cursor.moveToNext());
		}else{
			ingredientNutrientList=new String[0];
		}
		cursor.close();
		db.close();
		return ingredientNutrientList;
	}
	
	
	/**
	 * Returns "duplicate" if the name already exists, ignoring case and surrounding spaces.
	 * Otherwise it inserts the item with the next _id and returns "true", or "false" on any
	 * exception.
	 */
	public String add_ItemCreate(String groupname,String itemunit, String itemname){
		boolean duplicate=isItemDuplicate(itemname, ITEM_NAME, ITEM_CREATION_TABLE);
		String result="false";
		String item_unit ="";
		if(!duplicate){ // true means duplicate available
			try{
				int row_id=0;
				String itemQuery="select _id from "+ITEM_CREATION_TABLE+" order by _id desc limit 1";
				SQLiteDatabase mDATABASE=this.getWritableDatabase();
				Cursor cursor=mDATABASE.rawQuery(itemQuery, null);
				if(cursor.moveToFirst()){
					do{
						TableColumn tacol=new TableColumn();
						tacol.setI(cursor.getString(cursor.getColumnIndex(_ID)));
						row_id=Integer.parseInt(tacol.getI());
						
					}while(cursor.moveToNext());
				}
				row_id=row_id+1;
				// BIRD and FEED items are stored with a null unit, so getItemUnitList never lists
				// units for those groups.
				if(groupname.equals("BIRD") || groupname.equals("FEED")){
					item_unit = null;
				} else {
					item_unit = itemunit;
				}
				SQLiteDatabase mdatabase=this.getWritableDatabase();
				ContentValues values=new ContentValues();
				values.put(_ID, row_id);
				values.put(ITEM_GROUP, groupname);
				values.put(ITEM_UNIT, item_unit);
				// New items start at rate "0", so getIngredientNoZeroList leaves them out until
				// setItemRate gives them a positive rate.
				values.put(ITEM_TENTATIVE_RATE, "0");
				values.put(ITEM_NAME, itemname);
				mdatabase.insert(ITEM_CREATION_TABLE, null, values);
				mdatabase.close();
				result="true";
			}catch(Exception ex){
				result="false";
			}
		}else{
			result="duplicate";
		}
		Log.i("INSERT STATUS", result);
		return result;
	}
	
	/**
	 * Lists each distinct item_group found in ItemCreation, so only groups that have at least one
	 * item appear.
	 */
	public ArrayList<String> getItemGroupList(){
		ArrayList<String> item_group_list = new ArrayList<String>();
		SQLiteDatabase db=this.getWritableDatabase();
		String itemgroup;
		String selectitemGroup="SELECT DISTINCT item_group FROM "+ITEM_CREATION_TABLE;
		Cursor cursor=db.rawQuery(selectitemGroup, null);
		if(cursor.moveToFirst()){
			do{
				TableColumn tacol=new TableColumn();
				tacol.setA(cursor.getString(cursor.getColumnIndex(ITEM_GROUP)));
				itemgroup=tacol.getA();
				item_group_list.add(itemgroup);
			}while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return item_group_list;
	}
	
	/**
	 * Lists each distinct unit found in ItemCreation, skipping null units such as those of BIRD
	 * and FEED items.
	 */
	public ArrayList<String> getItemUnitList(){
		ArrayList<String> item_unit_list = new ArrayList<String>();
		SQLiteDatabase db=this.getWritableDatabase();
		String unitName;
		String selectUnit="SELECT DISTINCT item_unit FROM "+ITEM_CREATION_TABLE+" WHERE item_unit NOT NULL";
		Cursor cursor=db.rawQuery(selectUnit, null);
		if(cursor.moveToFirst()){
			do{
				TableColumn tacol=new TableColumn();
				tacol.setA(cursor.getString(cursor.getColumnIndex(ITEM_UNIT)));
				unitName=tacol.getA();
				item_unit_list.add(unitName);
			}while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return item_unit_list;
	}
	
	/**
	 * Removes only the ItemCreation row with this id and reports whether an exception occurred.
	 * Rows elsewhere that refer to the item are not touched.
	 */
	public boolean deleteItemCreate(String item_id){
		boolean status=false;
		try{
			String deleteQuery="delete from "+ITEM_CREATION_TABLE+" where _id=?";
			SQLiteDatabase db2 = this.getReadableDatabase();
			db2.execSQL(deleteQuery, new Object[] { item_id });
			db2.close();
			status=true;
		}catch(Exception ex){
			status=false;
		}return status;
	}
	
	/**
	 * IdList and rateList are parallel: rateList.get(i) becomes the rate of IdList.get(i). Each
	 * update commits on its own, so a failure partway keeps the earlier updates and returns false.
	 */
	public boolean setItemRate(List<String> IdList,List<String> rateList){
		String updateRate;
		boolean status=false;
		try{
		for(int i=0;i<IdList.size();i++){
			String item_id=IdList.get(i);
			updateRate="Update "+ITEM_CREATION_TABLE+" Set "+ITEM_TENTATIVE_RATE+"=? Where "+_ID+"=?";
			Log.i("Querry Update", updateRate);
			SQLiteDatabase db = this.getReadableDatabase();
			db.execSQL(updateRate, new Object[] { rateList.get(i), item_id });
			db.close();
		}
		status=true;
		}
		catch (Exception ex){
		status=false;
		}
		
		return status;
	}
	
	/**
	 * Same selection and "id>name>rate" format as getIngredientNoZeroList, but without the
	 * positive-rate filter and keyed on the flag "First". The same rule holds on the exclusion
	 * path: the id list must not be empty.
	 */
	public ArrayList<String> getIngredientMedicineList(String whichInsertPremix, ArrayList<String> includePremixItemIdList) {
		ArrayList<String> itemNameList = new ArrayList<String>();
		String selectitem = "";
		String[] selectArgs = null;
		if ("First".equals(whichInsertPremix)) {
			selectitem = "select _id,item_name,item_tentative_rate from ItemCreation where item_group between 'INGREDIENT' and 'MEDICINE' ORDER BY item_name";
		} else {
			Log.i("ID LIST", "" + includePremixItemIdList);
			String totalid = "";
			for (int i = 0; i < includePremixItemIdList.size(); i++) {
				totalid = totalid + "?,";
			}
			totalid = totalid.substring(0, totalid.length() - 1);
			selectArgs = includePremixItemIdList.toArray(new String[0]);
			selectitem = "select _id,item_name,item_tentative_rate from ItemCreation where item_group between 'INGREDIENT' and 'MEDICINE' and _id NOT IN ("
					+ totalid + ") ORDER BY item_name";
		}
		if (selectitem.length() > 0) {
			SQLiteDatabase db = this.getWritableDatabase();
			String id, itemName, itemRate, dd;
			Cursor cursor = db.rawQuery(selectitem, selectArgs);
			if (cursor.moveToFirst()) {
				do {
					TableColumn tacol = new TableColumn();
					tacol.setA(cursor.getString(cursor.getColumnIndex(_ID)));
					tacol.setB(cursor.getString(cursor.getColumnIndex(ITEM_NAME)));
					tacol.setC(cursor.getString(cursor.getColumnIndex(ITEM_TENTATIVE_RATE)));
					id = tacol.getA();
					itemName = tacol.getB();
					itemRate = tacol.getC();
					dd = id + ">" + itemName + ">" + itemRate;
					itemNameList.add(dd);
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
		}
		return itemNameList;
	}
	
	
	/**
	 * Concatenates one "$min>max" segment per NutrientMinMax row, in scan order. For example, two
	 * rows give "$1>2$3>4", and no rows give "".
	 */
	public String geNutrientMinMaxValue(){
		String itemMinVal,itemMaxVal;
		String myOutput="";
		String selectUnit="select nutri_min_val,nutri_max_val from NutrientMinMax";
		SQLiteDatabase db=this.getReadableDatabase();
		Cursor cursor=db.rawQuery(selectUnit, null);
		if(cursor.moveToFirst()){
			do{
				TableColumn tacol=new TableColumn();
				tacol.setA(cursor.getString(cursor.getColumnIndex(MIN_VAL)));
				tacol.setB(cursor.getString(cursor.getColumnIndex(MAX_VAL)));
				itemMinVal=tacol.getA();
				itemMaxVal=tacol.getB();
				myOutput+="$"+itemMinVal+">"+itemMaxVal;
			}while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return myOutput;
	}
	
	/**
	 * Each entry is "id>min>max" and updates that NutrientMinMax row. An entry with six tokens
	 * updates two rows in turn. StringTokenizer skips empty tokens, so "5>>9" has only two tokens;
	 * the third read then throws, and the method returns false after any earlier updates have
	 * already run.
	 */
	public boolean updateNutrientMinMaxValue(ArrayList<String> nutriMinMax){
		boolean status=false;
		try{
		for(int i=0;i<nutriMinMax.size();i++){
			String nutriVal=nutriMinMax.get(i);
			StringTokenizer nutrit=new StringTokenizer(nutriVal,">");
			while(nutrit.hasMoreElements()){
				String nutri_id=(String) nutrit.nextElement();
				String nutritMin=(String) nutrit.nextElement();
				String nutritMax=(String) nutrit.nextElement();
				String updatequery="update NutrientMinMax set "+MIN_VAL+"=?,"+MAX_VAL+"=? where _id=?";
				SQLiteDatabase db2=this.getReadableDatabase();
				db2.execSQL(updatequery, new Object[] { nutritMin, nutritMax, nutri_id });
				db2.close();
			}
		}
		status=true;
		}catch(Exception ex){
			status=false;
		}
		return status;
	}
	
	 /**
	  * Each entry is "nutrientId>value" and sets that nutrient's value for the given item. An
	  * entry without '>' throws on nutripart[1], which makes the method return false after the
	  * earlier rows have already been updated.
	  */
	 public boolean updateNutrientValue(ArrayList<String> nutridata,String item_id){
		 boolean status=false;
		 try{
		for(int i=0;i<nutridata.size();i++){
			String ss=nutridata.get(i);
			String nutripart[]=ss.split(">");
			String id=nutripart[0];
			String eachNutrient=nutripart[1];
			String updatequery="update IngredientPropertySet set nutrient_value=? where nutrient_id=? and item_id=?";
			SQLiteDatabase db2=this.getReadableDatabase();
			db2.execSQL(updatequery, new Object[] { eachNutrient, id, item_id });
			db2.close();
		}
		 status=true;
		 }catch(Exception ex){
			 status=false;
		 }
		return status;
	 }
	 
	 /**
	  * Returns "$value" for each nutrient row of the ingredient, with a null value shown as "0.0".
	  * For example, values 2 and null give "$2$0.0".
	  */
	 public String geNutrientIdValue(String ingredientId){
		 String ingredientsNutrientVal;
		 String selecquery="select nutrient_id,nutrient_value from IngredientPropertySet where item_id=?";
		 SQLiteDatabase db=this.getReadableDatabase();
		 Cursor cursor=db.rawQuery(selecquery, new String[] { ingredientId });
		 String disNutViewVal="";
		 if(cursor.moveToFirst()){
			 do{
				 TableColumn tacol=new TableColumn();
				 tacol.setB(cursor.getString(cursor.getColumnIndex(NUTRIENT_VALUE)));
				 ingredientsNutrientVal=tacol.getB();
				 // This replaces a null value only; an empty string stays empty.
				 ingredientsNutrientVal=(ingredientsNutrientVal==null) ? "0.0" : ingredientsNutrientVal;
				 disNutViewVal+="$"+ingredientsNutrientVal;
			 }while(cursor.moveToNext());
		 }
		 cursor.close();
		 db.close();
		return disNutViewVal;
	 }
	
	/**
	 * Pairs values with nutrient ids "1" through "5" by position: the first value updates
	 * nutrient_id 1 of this formula, and so on. More than five values throw
	 * IndexOutOfBoundsException, which update_FormulaFormulation catches and turns into false.
	 */
	public boolean updateStoreNutrientEntry(int formulaId, ArrayList<String> nutriValueList) {
		ArrayList<String> nutriIdList = new ArrayList<String>();
		nutriIdList.clear();
		nutriIdList.add("1");
		nutriIdList.add("2");
		nutriIdList.add("3");
		nutriIdList.add("4");
		nutriIdList.add("5");

		for (int i = 0; i < nutriValueList.size(); i++) {
			String nutri_id = nutriIdList.get(i);
			String value = nutriValueList.get(i);
			String updateQuery = "Update " + FORMULA_NUTRIENT_TABLE3 + " Set " + NUTRI_PER_KG_VAL + "=? Where " + FORMULA_SUBMIT_ID
					+ "=? AND " + NUTRIENT_ID + "=?";
			SQLiteDatabase db = this.getReadableDatabase();
			db.execSQL(updateQuery, new Object[] { value, String.valueOf(formulaId), nutri_id });
			db.close();
		}
		return true;
	}

	/**
	 * The four lists are parallel, and the length of ingredientIDList sets how many rows are
	 * written. On "Update", every ingredient row of the formula is deleted first, and then the
	 * lists are inserted as new rows. Any other status only inserts.
	 */
	public boolean storeIngredientEntry(String ingredientAddedUpdateStatus, int formulaId,  ArrayList<String> ingredientIDList, ArrayList<String> ingredientNameList,
			ArrayList<String> ingredientQtyList, ArrayList<String> ingredientRateList) {
		String myQuery="";
		// an update replaces all ingredient rows of the formula
		if(ingredientAddedUpdateStatus.equals("Update")){
		 myQuery = "delete from " + FORMULA_INGREDIENT_TABLE2 + " where " + FORMULA_SUBMIT_ID + "=?";
			SQLiteDatabase db2 = this.getReadableDatabase();
			db2.execSQL(myQuery, new Object[] { String.valueOf(formulaId) });
			db2.close();
		}
		
		for (int i = 0; i < ingredientIDList.size(); i++) {
			String node_id = ingredientIDList.get(i);
			String node_name = ingredientNameList.get(i);
			String ingredient_qty = ingredientQtyList.get(i); // ingredient_qty
			String ingredient_rate_per_kg = ingredientRateList.get(i);
			// One more than the highest _id, asked again each pass so consecutive inserts get
			// consecutive ids.
			int incrementRowId = (int) DatabaseUtils.longForQuery(this.getReadableDatabase(), "SELECT ifnull(max(_id), 0) + 1 FROM "+FORMULA_INGREDIENT_TABLE2+"", null);
			addIngredientEntry(formulaId, incrementRowId, node_id, node_name, ingredient_qty,
					ingredient_rate_per_kg);
		}
		return true;
	}
		
		/**
		 * Writes one ingredient row with an explicit _id from the caller. Like addNutrientEntry,
		 * it leaves the handle open and does not check the row id returned by insert.
		 */
		public boolean addIngredientEntry(int formulaSubmitId, int rowid, String ingredi_id, String ingredi_name, String ingredi_qty, String ingredi_rate) {
			SQLiteDatabase mDATABASE = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(_ID, rowid);
			values.put(FORMULA_SUBMIT_ID, formulaSubmitId);
			values.put(INGREDIENT_ID, ingredi_id);
			values.put(INGREDIENT_NAME, ingredi_name);
			values.put(INGREDIENT_QTY, ingredi_qty);
			values.put(INGREDI_RATE_KG, ingredi_rate);
			mDATABASE.insert(FORMULA_INGREDIENT_TABLE2, null, values);
			return true;
		}

	/**
	 * Builds the same "first last;mobile" string as getUserName, but reads every column with
	 * SELECT *. It also keeps the last row and returns "" for an empty table.
	 */
	public String getUserReportData(){
		String selectQuery="SELECT * from PersonalDetails";
		SQLiteDatabase db=this.getWritableDatabase();
		String name, mobile,accountMessageStr;
		Cursor cursor=db.rawQuery(selectQuery, null);
		if(cursor.moveToFirst()){
			do{
				TableColumn tacol=new TableColumn();
				tacol.setA(cursor.getString(cursor.getColumnIndex(FIRST_NAME)));
				tacol.setB(cursor.getString(cursor.getColumnIndex(LAST_NAME)));
				tacol.setC(cursor.getString(cursor.getColumnIndex(MOBILE_NO)));
				
				name=tacol.getA()+" "+tacol.getB();
				mobile=tacol.getC();
				accountMessageStr=name+";"+mobile;
			}while(cursor.moveToNext());
		}else{
			accountMessageStr="";
		}
		cursor.close();
		db.close();
		return accountMessageStr;
	}
	
}
