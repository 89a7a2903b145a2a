/*
 * Opens one shared SQLite database through a lazily created instance and keeps its eight tables in
 * a single shape. On a fresh install, onCreate creates every table with all its columns. On an
 * older file, onUpgrade falls through a switch from the stored version, and each step adds a table
 * or column only after tableExists or columnExists reports it missing. Because every step is
 * guarded this way, running one again leaves the schema unchanged. recordExists reads through the
 * shared instance, so getInstance must have run before it is called.
 */
package com.torderel.torderel.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.LogStub;

/**
 * Singleton helper for the "torderel_db" database at schema version 16; onCreate builds the current
 * schema and onUpgrade brings older files up to it.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	
	/**
	 * volatile makes the instance fully constructed before other threads see it, which the
	 * unsynchronized first check in getInstance relies on.
	 */
	private static volatile DatabaseHelper instance = null;
    private static final Object lock = new Object();
    
    /**
     * The constructors are private and chained, so the only way in is getInstance with a fixed
     * name and version; raising the version here is what makes SQLiteOpenHelper call onUpgrade on
     * existing files.
     */
    private DatabaseHelper(Context context) {
        this(context, "torderel_db", 16);
    }
    
    private DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }
    
    private DatabaseHelper(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
    
    /**
     * Double-checked locking creates the helper only once, so only the Context from the first call
     * is kept and later Contexts are ignored.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DatabaseHelper(context);
                }
            }
        }
        
        return instance;
    }
    
	/**
	 * 检查指定的表是否存在
	 */
	public static boolean tableExists(SQLiteDatabase db, String table) {
		// Returns false for a null table name or a null or closed database, without querying.
		if (table == null || db == null || !db.isOpen()) {
			return false;
		}

		boolean result = false;
		// Counts sqlite_master rows whose type is table and whose name is bound as a parameter; a
		// count above zero means the table exists, for example 1 for GameCardTable once created.
		Cursor cursor = db
				.rawQuery(
						"SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
						new String[] { "table", table });
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					result = cursor.getInt(0) > 0;
				}
			} catch (Exception e) {
				// On an error the result stays false, so onUpgrade would try to create the table.
				AppLog.error(e.toString());
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return result;
	}
	
	/**
	 * 检查指定的列是否存在
	 */
	public static boolean columnExists(SQLiteDatabase db, String table, String column) {
		// Returns false for a null table name or a null or closed database; onUpgrade then runs
		// the ALTER for that column.
		if (table == null || db == null || !db.isOpen()) {
			return false;
		}

		boolean result = false;
		
		// Selects every column with no filter; only the cursor's column names are read, so the row
		// count does not matter.
		Cursor cursor = db.query(table, null, null, null, null, null, null);
		if (cursor != null) {
			try {
				// column names are known even when the table has no rows
				int index = cursor.getColumnIndex(column);
				// getColumnIndex gives -1 when the name is not among the cursor's columns.
				result = index != -1;
			} catch (Exception e) {
				// Reporting the column as present makes onUpgrade skip its ALTER.
				AppLog.error(e.toString());
				// on error the column is treated as present
				result = true;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return result;
	}
	
	/**
	 * 检查指定的表、列值是否存在
	 */
	public static boolean recordExists(String table, String column, String value) {
		// Uses the static instance directly, so it throws NullPointerException unless getInstance
		// ran first; the column name is concatenated into the WHERE clause while the value is
		// bound.
		boolean result = false;
		
		String where = column + "=? ";
        String[] projection = new String[] { "_id" };

        // Only _id is projected, since just the presence of any matching row is tested.
        Cursor cursor = instance.getReadableDatabase().query(table, projection, where, new String[] { value }, null, null, null);
        if (cursor != null) {
        	try {
        		if (cursor.moveToFirst()){
        			// Returning here still runs the finally block, so the cursor is closed; an
        			// exception falls through to false.
        			return true;
        		}
			} catch (Exception e) {
				AppLog.error(e.toString());
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
        }
		
		return result;
	}
    
    /**
     * 关闭数据库
     */
    @Override
	public synchronized void close() {
		LogStub.logMessage("Close Database.");
		
		super.close();
	}

	/**
     * 数据库初始化
     */
    @Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not exist yet, in which case onUpgrade is not
		// called. Every CREATE here must include each column onUpgrade adds, and in the order the
		// matching Columns projection lists.
		LogStub.logMessage("Create Database.");
		
		String cmd = "CREATE TABLE creditFavoriteTable (_id integer primary key autoincrement, cardnum text not null)";
		db.execSQL(cmd);
		
		/** 用户信息表 */
		cmd = "CREATE TABLE userInfoTable (_id integer primary key autoincrement, " +
				"sesskey text not null, userId text not null, userAccount text null, loginTime text null, " +
				"userImg text null, userNick text null, userMob text null, " +
				"userName text null, idCard text null, idFullCard text null, userCity text null, userImgPath text null, token text null, workKey text null, userMail text null, " +
				"bankId text null, bankName text null, cardNum text null, qrcodeUrl text null, qrEmailImageUrl text null, authDate text null)";
		db.execSQL(cmd);
		
		/** 交易记录表 */
		cmd = "CREATE TABLE recordlistTable (_id integer primary key autoincrement, " +
		        "ordSerial text not null, ordTime text not null, ordTitle text null, " +
		        "merId text null, merName text null, proId text null, proName text null, " +
		        "ordMoney text null, ordType text null, ordResult text null, UserAccount text null, goodsName text null)";
		db.execSQL(cmd);
		
		cmd = "CREATE TABLE loginAccountsTable (_id integer primary key autoincrement, accountUser text not null, accountPassword text , accountRemembered integer not null, accounttime date not null, name TEXT NULL, mobile TEXT NULL, province TEXT NULL, city TEXT NULL, address TEXT NULL )";
		db.execSQL(cmd);
		
		cmd = "CREATE TABLE qrOrderTable (_id integer primary key autoincrement, userAccount text null, orderSerial text null, orderStatus integer null, createTime text null, payStatus integer null, productName text null, orderMoney integer null, orderType integer null, reason text null, payee text null, payer text null, transMoney integer null, payeeId text null)";
		db.execSQL(cmd);
		
		cmd = "CREATE TABLE PhoneNumRecordTable (_id integer primary key autoincrement, accountUser text not null, phoneNumber text not null, phoneNumberTime date not null)";
		db.execSQL(cmd);
		
		cmd = "CREATE TABLE AppInfoTable (_id integer primary key autoincrement, appId text not null, appName text not null, appStatus integer not null, positionId integer not null, drawableId integer not null, notificationId integer null, notificationTitle text null, notificationMsg text null, notificationStatus integer  null )";
		db.execSQL(cmd);
		
		cmd = "CREATE TABLE GameCardTable (_id integer primary key autoincrement, indexFlg text null, cardId text null, cardName text null)";
		db.execSQL(cmd);
		
	}
	
	/**
	 * 打开数据库
	 */
	@Override
    public void onOpen(SQLiteDatabase db) {
		LogStub.logMessage("Open Database.");
		
        super.onOpen(db);
    }
	
	/**
	 * 升级数据库
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Called by SQLiteOpenHelper when the stored version is lower than the version passed to
		// the constructor.
		LogStub.logMessage("Upgrade Database.");
		
		String cmd;
		
		if (newVersion > oldVersion) {
			// No case ends in break, so execution enters at the stored version and runs every
			// later step down to default. For example, oldVersion 9 adds goodsName and then
			// continues through cases 10 to 16. A stored version with no case, such as 1, 3 or 4,
			// matches only default and nothing changes.
			switch (oldVersion) {
				case 2:
					if (!columnExists(db, "userInfoTable", "token")) {
						cmd = "ALTER TABLE userInfoTable ADD token TEXT NULL";
						db.execSQL(cmd);
					}
				case 5:
					if (!tableExists(db, "loginAccountsTable")) {
						cmd = "CREATE TABLE loginAccountsTable (_id integer primary key autoincrement, accountUser text not null, accountPassword text , accountRemembered integer not null, accounttime date not null, name TEXT NULL, mobile TEXT NULL, province TEXT NULL, city TEXT NULL, address TEXT NULL )";
						db.execSQL(cmd);
					}
				case 6:
					if (!columnExists(db, "userInfoTable", "workKey")) {
						cmd = "ALTER TABLE userInfoTable ADD workKey TEXT NULL";
						db.execSQL(cmd);
					}
					
				case 7:
					if (!tableExists(db, "qrOrderTable")) {
						cmd = "CREATE TABLE qrOrderTable (_id integer primary key autoincrement, userAccount text null, orderSerial text null, orderStatus integer null, createTime text null, payStatus integer null, productName text null, orderMoney integer null, orderType integer null, reason text null, payee text null, payer text null, transMoney integer null, payeeId text null)";
						db.execSQL(cmd);
					}
				case 8:
					if(!tableExists(db, "PhoneNumRecordTable")){
						cmd = "CREATE TABLE PhoneNumRecordTable (_id integer primary key autoincrement, accountUser text not null, phoneNumber text not null, phoneNumberTime date not null)";
						db.execSQL(cmd);
					}
				case 9:
					// 当前数据库还未新增字段
					if (!columnExists(db, "recordlistTable", "goodsName")) {
						cmd = "ALTER TABLE recordlistTable ADD goodsName TEXT NULL";
						db.execSQL(cmd);
					}
				case 10:
					// 数据库新增字段
					if (!columnExists(db, "qrOrderTable", "productName")) {
						cmd = "ALTER TABLE qrOrderTable ADD productName TEXT NULL";
						db.execSQL(cmd);
					}
				case 11:
					if(!columnExists(db, "qrOrderTable", "orderMoney")){
						cmd = "ALTER TABLE qrOrderTable ADD orderMoney TEXT NULL";
						db.execSQL(cmd);
					}
				case 12:
					// Both tables are created here with all their columns, so the AppInfoTable
					// checks in case 13 find those columns and add nothing.
					if (!tableExists(db, "AppInfoTable")) {
						cmd = "CREATE TABLE AppInfoTable (_id integer primary key autoincrement, appId text not null, appName text not null, appStatus integer not null, positionId integer not null, drawableId integer not null, notificationId integer null, notificationTitle text null, notificationMsg text null, notificationStatus integer  null )";
						db.execSQL(cmd);
					}
					if (!tableExists(db, "GameCardTable")) {
						cmd = "CREATE TABLE GameCardTable (_id integer primary key autoincrement, indexFlg text null, cardId text null, cardName text null)";
						db.execSQL(cmd);
					}
				case 13:
					// These ALTERs only change an AppInfoTable that was created without the
					// notification columns.
					if (!columnExists(db, "AppInfoTable", "notificationId")) {
						cmd = "ALTER TABLE AppInfoTable ADD notificationId integer NULL";
						db.execSQL(cmd);
					}
					if (!columnExists(db, "AppInfoTable", "notificationTitle")) {
						cmd = "ALTER TABLE AppInfoTable ADD notificationTitle TEXT NULL";
						db.execSQL(cmd);
					}
					if (!columnExists(db, "AppInfoTable", "notificationMsg")) {
						cmd = "ALTER TABLE AppInfoTable ADD notificationMsg TEXT NULL";
						db.execSQL(cmd);
					}
					if (!columnExists(db, "AppInfoTable", "notificationStatus")) {
						cmd = "ALTER TABLE AppInfoTable ADD notificationStatus integer NULL";
						db.execSQL(cmd);
					}
					// A loginAccountsTable created in case 5 already has name through address, so
					// these checks change only a table that lacks them.
					if (!columnExists(db, "loginAccountsTable", "name")) {
						cmd = "ALTER TABLE loginAccountsTable ADD name text NULL";
						db.execSQL(cmd);
					}
					if (!columnExists(db, "loginAccountsTable", "mobile")) {
						cmd = "ALTER TABLE loginAccountsTable ADD mobile text NULL";
						db.execSQL(cmd);
					}
					if (!columnExists(db, "loginAccountsTable", "province")) {
						cmd = "ALTER TABLE loginAccountsTable ADD province text NULL";
						db.execSQL(cmd);
					}
					if (!columnExists(db, "loginAccountsTable", "city")) {
						cmd = "ALTER TABLE loginAccountsTable ADD city text NULL";
						db.execSQL(cmd);
					}
					if (!columnExists(db, "loginAccountsTable", "address")) {
						cmd = "ALTER TABLE loginAccountsTable ADD address text NULL";
						db.execSQL(cmd);
					}
				case 14:
					if (!columnExists(db, "userInfoTable", "userMail")) {
						cmd = "ALTER TABLE userInfoTable ADD userMail TEXT NULL";
						db.execSQL(cmd);
					}
				case 15:
					if (!columnExists(db, "userInfoTable", "bankId")) {
						cmd = "ALTER TABLE userInfoTable ADD bankId TEXT NULL";
						db.execSQL(cmd);
					}
					if (!columnExists(db, "userInfoTable", "bankName")) {
						cmd = "ALTER TABLE userInfoTable ADD bankName TEXT NULL";
						db.execSQL(cmd);
					}
					if (!columnExists(db, "userInfoTable", "cardNum")) {
						cmd = "ALTER TABLE userInfoTable ADD cardNum TEXT NULL";
						db.execSQL(cmd);
					}
					if (!columnExists(db, "userInfoTable", "qrcodeUrl")) {
						cmd = "ALTER TABLE userInfoTable ADD qrcodeUrl TEXT NULL";
						db.execSQL(cmd);
					}
					if (!columnExists(db, "userInfoTable", "authDate")) {
						cmd = "ALTER TABLE userInfoTable ADD authDate TEXT NULL";
						db.execSQL(cmd);
					}
				// The current version is 16, and newVersion must exceed oldVersion to get here, so
				// this case is reached only by falling through from an earlier case.
				case 16:
					if (!columnExists(db, "qrOrderTable", "orderType")) {
						cmd = "ALTER TABLE qrOrderTable ADD orderType integer NULL";
						db.execSQL(cmd);
					}
					if (!columnExists(db, "qrOrderTable", "reason")) {
						cmd = "ALTER TABLE qrOrderTable ADD reason TEXT NULL";
						db.execSQL(cmd);
					}
					if (!columnExists(db, "qrOrderTable", "payee")) {
						cmd = "ALTER TABLE qrOrderTable ADD payee TEXT NULL";
						db.execSQL(cmd);
					}
					if (!columnExists(db, "qrOrderTable", "payer")) {
						cmd = "ALTER TABLE qrOrderTable ADD payer TEXT NULL";
						db.execSQL(cmd);
					}
					if (!columnExists(db, "qrOrderTable", "transMoney")) {
						cmd = "ALTER TABLE qrOrderTable ADD transMoney TEXT NULL";
						db.execSQL(cmd);
					}
					if (!columnExists(db, "qrOrderTable", "payeeId")) {
						cmd = "ALTER TABLE qrOrderTable ADD payeeId TEXT NULL";
						db.execSQL(cmd);
					}
					if (!columnExists(db, "userInfoTable", "qrEmailImageUrl")) {
						cmd = "ALTER TABLE userInfoTable ADD qrEmailImageUrl TEXT NULL";
						db.execSQL(cmd);
					}
					if (!columnExists(db, "userInfoTable", "idFullCard")) {
						cmd = "ALTER TABLE userInfoTable ADD idFullCard TEXT NULL";
						db.execSQL(cmd);
					}
				default:
					break;
			}
		}
	}
    

}
