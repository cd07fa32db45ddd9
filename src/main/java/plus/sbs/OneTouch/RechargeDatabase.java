/*
 * Keeps a local SQLite store with three tables: services with their limits and flags, rates keyed
 * by service, type and prefix, and saved numbers. Write methods each open the database, make one
 * change and close it. Query methods return a live Cursor that the caller must read and close.
 * Rows with a TYPE of -1 in rates match any requested type.
 */
package plus.sbs.OneTouch;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RechargeDatabase extends SQLiteOpenHelper {
	
	 public RechargeDatabase(Context context) {
	        // The database file is named easy_recharge at version 1. Raising the version makes the
	        // helper call onUpgrade on the next open.
	        super(context, "easy_recharge", null, 1);
	    }
	 
	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL("create table services (ID INTEGER PRIMARY KEY AUTOINCREMENT," + "TITLE TEXT,"
							+ "TYPE INTEGER," + "STATUS INTEGER,"
							+ "MIN_AMOUNT INTEGER," + "MAX_AMOUNT INTEGER,"
							+ "REQUIRED_PIN INTEGER," + "REQUIRED_NID INTEGER,"
							+ "REQUIRED_NIDNAME INTEGER," +"CID INTEGER)");

		// A TYPE of -1 marks a rate that applies to every type, as the queries below rely on.
		db.execSQL("create table rates(ID INTEGER PRIMARY KEY AUTOINCREMENT,"+"SERVICE_ID INTEGER,"+"TYPE INTEGER,"+"PREFIX TEXT,"+
				"RATE REAL,"+"COMMISSION REAL,"+"CHARGE REAL,"+"STATUS INTEGER,"+"NAME TEXT)");

		// NUMBER has no unique constraint, so the same number can be stored more than once.
		db.execSQL("create table numbers(ID INTEGER PRIMARY KEY AUTOINCREMENT," + "NUMBER TEXT)");	

	}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {

	
			
			// Drops all three tables and rebuilds them, so every stored row is lost on any
			// upgrade.
			db.execSQL("DROP TABLE IF EXISTS " + "services");
			db.execSQL("DROP TABLE IF EXISTS " + "rates");
			db.execSQL("DROP TABLE IF EXISTS " + "numbers");
			onCreate(db);
	
		}
		public Cursor queryPrefixes(String serviceId,String type)
		{
			// Opened writable even though it is only read. The returned cursor depends on this
			// database staying open.
			SQLiteDatabase dbr = this.getWritableDatabase();
			// Matches the given type or the catch-all -1. Because TYPE has INTEGER affinity, the
			// text argument "2" compares equal to a stored 2.
			Cursor res =  dbr.rawQuery( "SELECT PREFIX FROM rates WHERE SERVICE_ID=? AND (TYPE=? OR TYPE='-1')",
					new String[]{String.valueOf(serviceId), String.valueOf(type)} );
			return res;
		}
		public Cursor queryRate(String serviceId,String type,String prefix)
		{
			SQLiteDatabase dbr = this.getWritableDatabase();
			Cursor res =  dbr.rawQuery( "SELECT RATE, COMMISSION, CHARGE, STATUS FROM rates WHERE SERVICE_ID=? AND (TYPE=? OR TYPE='-1') AND PREFIX=?",
					new String[]{String.valueOf(serviceId), String.valueOf(type), String.valueOf(prefix)} );
			return res;
		}
		public Cursor queryRateByPrefixes(String serviceId,String type,String shortPrefix,String longPrefix)
		{
			SQLiteDatabase dbr = this.getWritableDatabase();
			// LIMIT 1 with no ORDER BY returns at most one row. If both the short and the long
			// prefix match, SQLite decides which row comes back.
			Cursor res =  dbr.rawQuery( "SELECT RATE, COMMISSION, CHARGE, STATUS FROM rates WHERE SERVICE_ID=? AND (TYPE=? OR TYPE='-1') AND (PREFIX=? OR PREFIX=?) LIMIT 1",
					new String[]{String.valueOf(serviceId), String.valueOf(type), String.valueOf(shortPrefix), String.valueOf(longPrefix)} );
			return res;
		}
	public void clearRates()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM rates");
		db.close();
	}
	
	public void deleteNumber(String number)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes every row holding this number, duplicates included.
		db.execSQL("DELETE FROM numbers WHERE NUMBER=?", new Object[]{String.valueOf(number)});
		db.close();
	}

		public boolean insertRate(String service_id,String type,String prefix,String rate,String comm,String charge,String status,String name)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
	    contentValues.put("SERVICE_ID", service_id);
			contentValues.put("TYPE", type);
			contentValues.put("PREFIX", prefix);
			// Values arrive as strings. The REAL and INTEGER columns store numeric-looking text as
			// numbers through SQLite type affinity.
			contentValues.put("RATE", rate);
			contentValues.put("COMMISSION",comm);
			contentValues.put("CHARGE",charge);
			contentValues.put("STATUS",status);
			contentValues.put("NAME",name);
			long res =  db.insert("rates", null, contentValues);
			db.close();
			// insert returns -1 on failure, so true means a row was written.
			return res!=-1;
	}
	public boolean insertService(String title,String type,String status,String min_amount,String max_amount,String required_pin,String required_nid,String required_nidname,String cid)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
	    contentValues.put("TITLE", title);
			contentValues.put("TYPE", type);
			contentValues.put("STATUS", status);
			contentValues.put("MIN_AMOUNT", min_amount);
			contentValues.put("MAX_AMOUNT",max_amount);
			contentValues.put("REQUIRED_PIN",required_pin);
			contentValues.put("REQUIRED_NID",required_nid);
			contentValues.put("REQUIRED_NIDNAME",required_nidname);
			contentValues.put("CID",cid);
			long res =  db.insert("services", null, contentValues);
			db.close();
			// true means insert returned a row id and not -1.
			return res!=-1;
	}
	public Cursor queryServiceTitles(String type)
	{
		SQLiteDatabase dbr = this.getWritableDatabase();
		Cursor res =  dbr.rawQuery( "SELECT TITLE FROM services WHERE TYPE=?", new String[]{String.valueOf(type)} );
		return res;
	}
	public Cursor queryServices()
	{
		SQLiteDatabase dbr = this.getWritableDatabase();
		Cursor res =  dbr.rawQuery( "SELECT TITLE, TYPE, STATUS, CID FROM services", null );
		return res;
	}
	public Cursor queryServiceLimits(String type)
	{
		SQLiteDatabase dbr = this.getWritableDatabase();
		// If several services share the type, the cursor holds one row for each of them.
		Cursor res =  dbr.rawQuery( "SELECT MIN_AMOUNT, MAX_AMOUNT, REQUIRED_PIN, REQUIRED_NID, REQUIRED_NIDNAME FROM services WHERE TYPE=?", new String[]{String.valueOf(type)} );
		return res;
	}
	public Cursor queryAllRates()
	{
		SQLiteDatabase dbr = this.getWritableDatabase();
		Cursor res =  dbr.rawQuery( "SELECT SERVICE_ID, TYPE, PREFIX, RATE, COMMISSION, CHARGE, STATUS, NAME FROM rates", null );
		return res;
	}
	public void clearServices()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM services");
		db.close();
	}
	public void clearNumbers()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM numbers");
		db.close();
	}
	public Cursor queryNumbers()
	{
		SQLiteDatabase dbr = this.getWritableDatabase();
		// There is no ORDER BY, so the caller cannot rely on the order of the rows.
		Cursor res =  dbr.rawQuery( "SELECT NUMBER FROM numbers", null );
		return res;
	}
	public boolean insertNumber(String number)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
	    contentValues.put("NUMBER", number);
	    long res =  db.insert("numbers", null, contentValues);
		db.close();
	    // false when insert reports -1, meaning no row was added.
	    return res!=-1;
	}
	
	    
}
