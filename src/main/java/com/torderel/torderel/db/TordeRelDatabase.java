/*
 * Keeps the app's local SQLite data in one process-wide object whose static helper opens, creates
 * and migrates the database file. The data covers the signed-in user profile, saved login
 * accounts, record lists, QR orders, recent phone numbers, app tiles, game cards and favorite card
 * numbers. Callers get the object from getInstance and then call table-specific methods, each of
 * which fetches a readable or writable handle from the shared helper on every call rather than
 * holding one. Most insert methods probe for an existing row by a key column and, if one is found,
 * delegate to the matching update method, so a single call returns either a new row id or a count
 * of changed rows. Methods that return a Cursor leave closing it to the caller, and several return
 * null instead of an empty cursor. The nested helper builds every table in onCreate and walks a
 * fall-through switch in onUpgrade to add missing tables and columns.
 */
package com.torderel.torderel.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.torderel.torderel.model.AppInfoModel;
import com.torderel.torderel.model.CreditRepaymentModel;
import com.torderel.torderel.model.GameModel;
import com.torderel.torderel.model.LoginAccountModel;
import com.torderel.torderel.model.PhoneNumberModel;
import com.torderel.torderel.model.QrOrderModel;
import com.torderel.torderel.model.RecordListModel;
import com.torderel.torderel.model.UserModel;
import com.torderel.torderel.util.Log;

public class TordeRelDatabase {

	/**
	 * File name handed to SQLiteOpenHelper; changing it makes the helper open or create a
	 * different, empty database file.
	 */
	private static final String DATABASE_NAME = "torderel_db";

	/**
	 * When this is raised above the stored version, SQLiteOpenHelper calls onUpgrade with the old
	 * value, so each raise needs a matching case in onUpgrade and the same columns in onCreate for
	 * fresh installs.
	 */
	private static final int DATABASE_VERSION = 16;

	/**
	 * Single shared instance, built lazily by getInstance and cleared by close.
	 */
	private static TordeRelDatabase instance = null;

	/**
	 * Static, so it is shared through the singleton; it is replaced only when a new instance is
	 * constructed after close.
	 */
	private static DatabaseHelper mOpenHelper = null;

	/**
	 * Returned by insertCreditFavorite in place of a row id when the card number already has a
	 * row.
	 */
	private static final int IS_EXISTS = 909;

	/**
	 * Returned by the update methods when the key lookup finds no row; -1 is also what
	 * SQLiteDatabase.insert returns when an insert fails, so from the insert-or-update methods it
	 * can come from either path.
	 */
	private static final int IS_DONOTUPDATE = -1;

	/**
	 * Private so that instances come only from getInstance; creating the helper does not yet open
	 * the file.
	 */
	private TordeRelDatabase(Context context) {
		mOpenHelper = new DatabaseHelper(context);
	}

	/**
	 * Synchronized so two threads racing on the first call build only one helper. The context is
	 * used only on that first call, and later calls ignore their argument.
	 */
	public synchronized static TordeRelDatabase getInstance(Context context) {
		if (null == instance) {
			Log.d("getInstance.");
			instance = new TordeRelDatabase(context);
		}
		return instance;
	}

	/**
	 * Closes the helper and drops the instance, so the next getInstance builds a fresh helper; the
	 * static mOpenHelper keeps pointing at the closed helper until then.
	 */
	public void close() {
		if (null != instance) {
			mOpenHelper.close();
			instance = null;
		}
	}

	/**
	 * Empties six tables and leaves creditFavoriteTable, GameCardTable and the schema untouched.
	 * Each DELETE runs as its own statement with no surrounding transaction, so if one fails, the
	 * tables before it are already empty.
	 */
	public void clearData() {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		db.execSQL("DELETE FROM userInfoTable");
		db.execSQL("DELETE FROM recordlistTable");
		db.execSQL("DELETE FROM loginAccountsTable");
		db.execSQL("DELETE FROM qrOrderTable");
		db.execSQL("DELETE FROM PhoneNumRecordTable");
		db.execSQL("DELETE FROM AppInfoTable");
	}
	
	
	/*
	 * update db
	 */
	public static boolean isTableExists(SQLiteDatabase db , String tableName){
		// Counts sqlite_master entries of type table with exactly this name and reports whether
		// the count is positive. A null name, a null handle or a closed database gives false
		// without any query. onUpgrade calls it before each CREATE TABLE so that a step can run on
		// a database that already has the table.
		if(null == tableName || null == db || (!db.isOpen())){
			return false;
		}
		// Both the type and the table name are bound as arguments rather than spliced into the SQL
		// text.
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[]{"table" , tableName});
		if(cursor.moveToFirst()){
			int count = cursor.getInt(0);
			cursor.close();
			return count > 0;
		}
		return false;
	}
	
	/**
	 * Runs a query with a null projection, so the cursor's column list mirrors the table's current
	 * schema, and reports whether the column name is in it. getColumnIndex gives -1 for a missing
	 * column. The table name is spliced into the SQL as an identifier, and null table, null handle
	 * or closed database give false.
	 */
	public static boolean isColumnExists(SQLiteDatabase db , String tblName , String columnName){
		boolean isExists = false;
		if( null != tblName && null != db && db.isOpen()  ){
			Cursor cursor = db.query(tblName, null, null, null, null, null, null);
			int index = cursor.getColumnIndex(columnName);
			cursor.close();
			isExists = ( index != -1 );
		}
		return isExists;
				
	}

	/*
	 * Exists Records
	 */
	public boolean isExists(String tablename, String colums, String where) {
		// Generic existence probe that selects only _id where one column equals a value. The
		// column name is spliced into the SQL text, while the value is bound. Example:
		// isExists("loginAccountsTable", "accountUser", "u1") runs "accountUser=? " with the
		// argument "u1".
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		boolean result = false;
		String[] isSame = new String[] { where };
		Cursor cursor = mDb.query(tablename, new String[] { "_id" },
				colums + "=? ", isSame, null, null, null);
		// Any positive count gives true, so duplicate keys still read as simply existing.
		if (cursor != null && cursor.getCount() > 0) {
			result = true;
		}
		cursor.close();
		return result;
	}

	/*
	 * LoginAccount Records
	 */
	public long insertLoginAccount(LoginAccountModel model) {
		// Upsert keyed by accountUser. An existing user goes to updateLoginAccountTableByUser and
		// yields the number of rows changed. Otherwise the four account columns are inserted and
		// the new row id is returned, and the receiver columns stay null until
		// updateLoginAccountReceiverInfoByUser fills them.
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		long result;
		if (isExists("loginAccountsTable",
				"accountUser", model.getUser())) {
			// The int row count from the update path is widened to long, so callers cannot tell a
			// count from a row id by type.
			result = updateLoginAccountTableByUser(model);
		} else {
			ContentValues initialValues = new ContentValues();
			initialValues.put("accountUser", model.getUser());
			initialValues.put("accountPassword",
					model.getPassword());
			initialValues.put("accountRemembered",
					model.getChecked());
			initialValues
					.put("accounttime", model.getTime());
			result = mDb.insert("loginAccountsTable", null,
					initialValues);
		}
		return result;
	}

	/**
	 * Checks for the user itself, so it can be called directly as well as through
	 * insertLoginAccount. It rewrites the user, password, remember flag and time, and leaves the
	 * receiver columns as they are. Every row sharing that accountUser is updated, and the result
	 * is the changed-row count or IS_DONOTUPDATE.
	 */
	public int updateLoginAccountTableByUser(LoginAccountModel model) {
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		int result;
		if (isExists("loginAccountsTable",
				"accountUser", model.getUser())) {
			String where = "accountUser =? ";
			ContentValues args = new ContentValues();

			args.put("accountUser", model.getUser());
			args.put("accountPassword", model.getPassword());
			args.put("accountRemembered", model.getChecked());
			args.put("accounttime", model.getTime());

			// perform the update and return the number of rows affected
			result = mDb.update("loginAccountsTable", args, where,
					new String[] { model.getUser() });
		} else {
			result = IS_DONOTUPDATE;
		}
		return result;
	}
	
	/**
	 * Blanks the password to an empty string and sets the remember flag to false, which SQLite
	 * stores as 0. accounttime is not touched, so the account keeps its place in the
	 * getAllAccounts ordering.
	 */
	public int updateLoginAccountTableForPassChanged(String username) {
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		int result;
		if (isExists("loginAccountsTable",
				"accountUser", username)) {
			String where = "accountUser =? ";
			ContentValues args = new ContentValues();

			args.put("accountUser", username);
			args.put("accountPassword", "");
			args.put("accountRemembered", false);
			
			// perform the update and return the number of rows affected
			result = mDb.update("loginAccountsTable", args, where,
					new String[] { username });
		} else {
			result = IS_DONOTUPDATE;
		}
		return result;
	}

	/**
	 * Writes only the five receiver columns of the rows for that user; the credentials and time
	 * stay unchanged.
	 */
	public int updateLoginAccountReceiverInfoByUser(LoginAccountModel model) {
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		int result;
		if (isExists("loginAccountsTable",
				"accountUser", model.getUser())) {
			String where = "accountUser =? ";
			ContentValues args = new ContentValues();

			args.put("name", model.getReceiverName());
			args.put("mobile",
					model.getReceiverMobile());
			args.put("province",
					model.getReceiverProvince());
			args.put("city", model.getReceiverCity());
			args.put("address",
					model.getReceiverAddress());

			// perform the update and return the number of rows affected
			result = mDb.update("loginAccountsTable", args, where,
					new String[] { model.getUser() });
		} else {
			result = IS_DONOTUPDATE;
		}
		return result;
	}

	/**
	 * Returns every row for the user with the LoginAccountsTable projection; the cursor may be
	 * empty, and the caller must close it.
	 */
	public Cursor getLoginAccountModelByUser(String user) {
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		String where = "accountUser =? ";
		return mDb.query("loginAccountsTable",
				LoginAccountsTable.TABLE_COLUMNS, where, new String[] { user },
				null, null, null);
	}

	/**
	 * Newest five accounts first: rows are ordered by accounttime descending, and "5" becomes the
	 * LIMIT clause.
	 */
	public Cursor getAllAccounts() {
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		return mDb.query("loginAccountsTable",
				LoginAccountsTable.TABLE_COLUMNS, null, null, null, null,
				"accounttime DESC", "5");
	}

	/**
	 * Removes every row for the user and returns how many went.
	 */
	public int deleteLoginAccountByUser(String user) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String where = "accountUser =? ";
		return db.delete("loginAccountsTable", where,
				new String[] { user });
	}

	public int deleteAllLoginAccount() {
		return mOpenHelper.getWritableDatabase().delete(
				"loginAccountsTable", null, null);
	}

	/*
	 * CreditFavorite Records
	 */
	public long insertCreditFavorite(CreditRepaymentModel model) {
		// Insert-only: the table holds just the card number, so an existing card returns IS_EXISTS
		// instead of being rewritten.
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		long result;
		if (isExists("creditFavoriteTable",
				"cardnum", model.getCardnum())) {
			result = IS_EXISTS;
		} else {
			ContentValues initialValues = new ContentValues();
			initialValues.put("cardnum", model.getCardnum());
			result = mDb.insert("creditFavoriteTable", null,
					initialValues);
		}
		return result;
	}

	/**
	 * Matches the autoincrement _id, passed as a string and bound as an argument.
	 */
	public int deleteCreditFavorite(String id) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String where = "_id =? ";
		return db.delete("creditFavoriteTable", where,
				new String[] { id });
	}

	public int deleteAllCreditFavorite() {
		return mOpenHelper.getWritableDatabase().delete("creditFavoriteTable", null,
				null);
	}

	/**
	 * No ORDER BY is given, so rows come in whatever order SQLite scans them.
	 */
	public Cursor getAllCreditFavorite() {
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		return mDb.query("creditFavoriteTable",
				CreditFavoriteTable.TABLE_COLUMNS, null, null, null, null, null);
	}

	/*
	 * UserInfo Records
	 */
	public long insertUserInfo(UserModel model) {
		// Upsert keyed by userAccount: an existing account is rewritten through
		// updateUserInfoByUserAccount, otherwise a row is inserted. workKey is not written on
		// either path and is set only by updateWorkKeyByUserId. sesskey and userId are NOT NULL in
		// the schema, so a null from the model makes the insert fail and return -1.
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		long result;
		if (isExists("userInfoTable", "userAccount",
				model.getUserAccount())) {
			result = updateUserInfoByUserAccount(model);
		} else {
			ContentValues args = new ContentValues();
			args.put("sesskey", model.getSesskey());
			args.put("userId", model.getUserId());
			args.put("userAccount", model.getUserAccount());
			args.put("loginTime", model.getLoginTime());
			args.put("userImg", model.getUserImg());
			args.put("userNick", model.getUserNick());
			args.put("userMob", model.getUserMob());
			args.put("userName", model.getUserName());
			args.put("idCard", model.getIdCard());
			args.put("idFullCard", model.getIdFullCard());
			args.put("userCity", model.getUserCity());
			// Starts empty on insert and is filled later by updateUserImgPathByUserAccount,
			// whereas the update path copies the model's value.
			args.put("userImgPath", "");
			args.put("token", model.getToken());
			args.put("userMail", model.getUserMail());
			args.put("bankId", model.getBankId());
			args.put("bankName", model.getBankName());
			args.put("cardNum", model.getCardNum());
			args.put("qrcodeUrl", model.getQrcodeUrl());
			args.put("qrEmailImageUrl", model.getQrEmailImageUrl());
			args.put("authDate", model.getAuthDate());
			result = mDb.insert("userInfoTable", null, args);
		}

		return result;
	}
	
	/**
	 * Sets sesskey to an empty string rather than null because the column is NOT NULL and would
	 * reject a null. It targets the row by _id and returns the changed-row count.
	 */
	public int clearUserInfoSesskey(String id){
        SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
        int result;
        String where = "_id =? ";
        ContentValues args = new ContentValues();
        args.put("sesskey", "");
        result = mDb.update("userInfoTable", args, where, new String[]{id});
        return result;
    }
	
	/**
	 * Rewrites every profile column except the userAccount key and workKey. A work key stored
	 * earlier therefore survives a fresh login upsert.
	 */
	public int updateUserInfoByUserAccount(UserModel model) {
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		int result;
		if (isExists("userInfoTable", "userAccount",
				model.getUserAccount())) {
			String where = "userAccount =? ";
			ContentValues args = new ContentValues();
			args.put("sesskey", model.getSesskey());
			args.put("userId", model.getUserId());
			args.put("loginTime", model.getLoginTime());
			args.put("userImg", model.getUserImg());
			args.put("userNick", model.getUserNick());
			args.put("userMob", model.getUserMob());
			args.put("userName", model.getUserName());
			args.put("idCard", model.getIdCard());
			args.put("idFullCard", model.getIdFullCard());
			args.put("userCity", model.getUserCity());
			args.put("userImgPath", model.getUserImgPath());
			args.put("token", model.getToken());
			args.put("userMail", model.getUserMail());
			args.put("bankId", model.getBankId());
			args.put("bankName", model.getBankName());
			args.put("cardNum", model.getCardNum());
			args.put("qrcodeUrl", model.getQrcodeUrl());
			args.put("qrEmailImageUrl", model.getQrEmailImageUrl());
			args.put("authDate", model.getAuthDate());
			result = mDb.update("userInfoTable", args, where,
					new String[] { model.getUserAccount() });
		} else {
			result = IS_DONOTUPDATE;
		}
		return result;
	}

	/**
	 * Changes only userImgPath for the account; returns IS_DONOTUPDATE when the account has no
	 * row.
	 */
	public int updateUserImgPathByUserAccount(String path, String useraccount) {
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		int result;
		if (isExists("userInfoTable", "userAccount",
				useraccount)) {
			String where = "userAccount =? ";
			ContentValues args = new ContentValues();
			args.put("userImgPath", path);
			result = mDb.update("userInfoTable", args, where,
					new String[] { useraccount });
		} else {
			result = IS_DONOTUPDATE;
		}
		return result;
	}

	/**
	 * Changes only the two QR image URLs for the account.
	 */
	public int updateUserQrImgByUserAccount(String qrUrl, String qrEmailUrl, String useraccount) {
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		int result;
		if (isExists("userInfoTable", "userAccount",
				useraccount)) {
			String where = "userAccount =? ";
			ContentValues args = new ContentValues();
			args.put("qrcodeUrl", qrUrl);
			args.put("qrEmailImageUrl", qrEmailUrl);
			result = mDb.update("userInfoTable", args, where,
					new String[] { useraccount });
		} else {
			result = IS_DONOTUPDATE;
		}
		return result;
	}

	/**
	 * Changes only the three bank binding columns for the account.
	 */
	public int updateBindBandInfoByUserAccount(String bankId, String bankName, String cardNum, String useraccount) {
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		int result;
		if (isExists("userInfoTable", "userAccount",
				useraccount)) {
			String where = "userAccount =? ";
			ContentValues args = new ContentValues();
			args.put("bankId", bankId);
			args.put("bankName", bankName);
			args.put("cardNum", cardNum);
			result = mDb.update("userInfoTable", args, where,
					new String[] { useraccount });
		} else {
			result = IS_DONOTUPDATE;
		}
		return result;
	}

	/**
	 * Deletes by the autoincrement _id, not by userAccount.
	 */
	public int deleteUserInfo(String id) {
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		int result;
		String where = "_id =? ";
		result = mDb.delete("userInfoTable", where,
				new String[] { id });
		return result;
	}

	public int deleteAllUserInfo() {
		int result = mOpenHelper.getWritableDatabase().delete(
				"userInfoTable", null, null);
		return result;
	}

	/**
	 * Every stored profile row, possibly none; the caller closes the cursor.
	 */
	public Cursor getAllUserInfo() {
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		Cursor cursor = mDb.query("userInfoTable",
				UserInfoTable.TABLE_COLUMNS, null, null, null, null, null);
		return cursor;
	}

	/**
	 * Returns the cursor only when at least one row matches, otherwise closes it and returns null.
	 * Callers must check for null, call moveToFirst before reading, and close a non-null result.
	 */
	public Cursor getUserInfoByUserAccount(String account) {
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		Cursor cursor = mDb.query("userInfoTable",
				UserInfoTable.TABLE_COLUMNS, "userAccount=? ",
				new String[] { account }, null, null, null);
		if (null != cursor && cursor.getCount() > 0) {
			return cursor;
		} else {
			cursor.close();
			return null;
		}
	}
	
	/**
	 * Same contract as getUserInfoByUserAccount, but matched on userMob and read through the
	 * TABLE_COLUMN projection of UserInfoTable.
	 */
	public Cursor getUserAccountByUserMob(String mobile) {
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		Cursor cursor = mDb.query("userInfoTable",
				UserInfoTable.TABLE_COLUMN, "userMob=? ",
				new String[] { mobile }, null, null, null);
		if (null != cursor && cursor.getCount() > 0) {
			return cursor;
		} else {
			cursor.close();
			return null;
		}
	}
	
	/**
	 * Reads workKey from the first row for the user id and returns an empty string when no row
	 * matches. When a row exists but the column is SQL NULL, getString gives null, so callers can
	 * see either null or an empty string.
	 */
	public String getWorkKeyByUserId(String userId){
	    SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
        Cursor cursor = mDb.query("userInfoTable",
                new String[] { "workKey" }, "userId=?",
                new String[] { userId }, null, null, null);
        if (null != cursor && cursor.moveToFirst()) {
            String workKey = cursor.getString(0);
            cursor.close();
            return workKey;
        } else {
            cursor.close();
            return "";
        }
	}
	
	/**
	 * Sets workKey on every row with that userId and returns the count. There is no prior
	 * existence check, so a missing user gives 0 rather than IS_DONOTUPDATE.
	 */
	public int updateWorkKeyByUserId(String userId , String wk){
	    SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
	    int result;
	    String where = "userId =? ";
	    ContentValues args = new ContentValues();
        args.put("workKey", wk);
        result = mDb.update("userInfoTable", args, where, new String[]{userId});
	    return result;
	}

	/*
	 * recordlist Records
	 */

	public boolean checkRecordExist(RecordListModel model) {
		// Existence test keyed on ordSerial, the same key insertRecord uses to choose between
		// insert and update.
		return isExists("recordlistTable", "ordSerial",
				model.getOrdSerial());
	}

	public long insertRecord(RecordListModel model) {
		// Upsert keyed by ordSerial: an existing serial is rewritten through
		// updateRecordListTableByOrdSerial, otherwise all twelve columns are inserted. ordSerial
		// and ordTime are NOT NULL, so null values there make the insert return -1.
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		long result;
		if (isExists("recordlistTable", "ordSerial",
				model.getOrdSerial())) {
			result = updateRecordListTableByOrdSerial(model);
		} else {
			ContentValues args = new ContentValues();
			args.put("ordSerial", model.getOrdSerial());
			args.put("ordTime", model.getOrdTime());
			args.put("ordTitle", model.getOrdTitle());
			args.put("merId", model.getMerId());
			args.put("merName", model.getMerName());
			args.put("proId", model.getProId());
			args.put("proName", model.getProName());
			args.put("ordMoney", model.getOrdMoney());
			args.put("ordType", model.getOrdType());
			args.put("ordResult", model.getOrdResult());
			// This table spells the column UserAccount. SQLite column names are case-insensitive,
			// so it is the same identifier as userAccount elsewhere.
			args.put("UserAccount", model.getUserAccount());
			args.put("goodsName", model.getGoodsName());
			result = mDb.insert("recordlistTable", null, args);
		}

		return result;
	}

	public int updateRecordListTableByOrdSerial(RecordListModel model) {
		// Rewrites every column of the rows sharing the serial, and returns the count or
		// IS_DONOTUPDATE.
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		int result;
		if (isExists("recordlistTable", "ordSerial",
				model.getOrdSerial())) {
			String where = "ordSerial =? ";
			ContentValues args = new ContentValues();
			args.put("ordSerial", model.getOrdSerial());
			args.put("ordTime", model.getOrdTime());
			args.put("ordTitle", model.getOrdTitle());
			args.put("merId", model.getMerId());
			args.put("merName", model.getMerName());
			args.put("proId", model.getProId());
			args.put("proName", model.getProName());
			args.put("ordMoney", model.getOrdMoney());
			args.put("ordType", model.getOrdType());
			args.put("ordResult", model.getOrdResult());
			args.put("UserAccount", model.getUserAccount());
			args.put("goodsName", model.getGoodsName());
			result = mDb.update("recordlistTable", args, where,
					new String[] { model.getOrdSerial() });
		} else {
			result = IS_DONOTUPDATE;
		}
		return result;
	}

	public int deleteRecordByOrdSerial(String id) {
		// The id argument is matched against ordSerial, not the _id key.
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		int result;
		String where = "ordSerial =? ";
		result = mDb.delete("recordlistTable", where,
				new String[] { id });
		return result;
	}

	public int deleteAllRecordsByUserAccount(String userAccount) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String where = "UserAccount =? ";
		return db.delete("recordlistTable", where,
				new String[] { userAccount });
	}

	public int deleteRecordsByOrderStatus(String userAccount, String orderStatus) {
		// Deletes one account's records whose ordResult equals the given status text; both values
		// are bound in that order.
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String where = "UserAccount =? AND "
				+ "ordResult = ?";
		return db.delete("recordlistTable", where, new String[] {
				userAccount, orderStatus });
	}

	public int deleteAllRecords() {
		return mOpenHelper.getWritableDatabase().delete(
				"recordlistTable", null, null);
	}

	public RecordListModel getRecordInfoByOrdSerial(String orderSerial) {
		// A null or empty serial returns null without querying. Otherwise the first matching row
		// is turned into a model by RecordlistTable.parseCursor. Any exception in the query or
		// parsing is swallowed and also yields null.
		if (!TextUtils.isEmpty(orderSerial)) {
			SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
			try {
				Cursor cursor = mDb.query("recordlistTable",
						RecordlistTable.TABLE_COLUMNS, "ordSerial"
								+ "=? ", new String[] { orderSerial }, null,
						null, null);
				if (null != cursor && cursor.getCount() > 0) {
					// A new cursor sits before the first row, so it has to be moved before
					// parseCursor reads from it.
					cursor.moveToFirst();
					RecordListModel model = RecordlistTable.parseCursor(cursor);
					cursor.close();
					return model;
				} else {
				cursor.close();
				return null;
				}
			} catch (Exception e) {
			}
		}
		return null;

	}

	public Cursor getRecordsByUserAccount(String user, String flag) {
		// Returns one account's records, newest first, or null when none match or an exception
		// occurs. flag "ALL" applies no status filter, and "0" keeps ordResult 0 or 1. Any other
		// value, such as "3", keeps ordResult 2 or 5.
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		try {
			String argsWhere = "UserAccount=? ";
			String[] argsValue = { user };
			// A null flag throws NullPointerException here; the catch below turns it into a null
			// return.
			if (!flag.equals("ALL")) {
				if ("0".equals(flag)) {
					argsWhere = argsWhere + " and (" + "ordResult"
							+ " =?  or " + "ordResult" + " =? "
							+ ")";
					argsValue = new String[] { user, "0", "1" };
				} else {
					argsWhere = argsWhere + " and (" + "ordResult"
							+ " =?  or " + "ordResult" + " =? "
							+ ") ";
					argsValue = new String[] { user, "2", "5" };
				}
			}
			Cursor cursor = mDb.query("recordlistTable",
					RecordlistTable.TABLE_COLUMNS, argsWhere, argsValue, null,
					null, "ordTime desc ");
			if (null != cursor && cursor.getCount() > 0) {
				return cursor;
			}else{
				cursor.close();
				return null;
			}
		} catch (Exception e) {
		}
		return null;
	}

	/*
	 * qrOrder Records
	 */
	public long insertQrOrder(QrOrderModel model) {
		// Upsert keyed by orderSerial: it returns a new row id on insert or the changed-row count
		// from updateQrOrderTableByOrdSerial.
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		long result;
		if (isExists("qrOrderTable", "orderSerial",
				model.getOrderSerial())) {
			result = updateQrOrderTableByOrdSerial(model);
		} else {
			ContentValues args = new ContentValues();
			args.put("userAccount", model.getUserAccount());
			args.put("orderSerial", model.getOrderSerial());
			args.put("orderStatus", model.getOrderStatus());
			args.put("createTime", model.getCreateTime());
			args.put("payStatus", model.getPayStatus());
			args.put("productName", model.getProductName());
			args.put("orderMoney", model.getOrderMoney());
			args.put("orderType", model.getOrderType());
			args.put("reason", model.getReason());
			args.put("payee", model.getPayee());
			args.put("payer", model.getPayer());
			args.put("transMoney", model.getTransMoney());
			args.put("payeeId", model.getPayeeId());
			result = mDb.insert("qrOrderTable", null, args);
		}
		return result;
	}

	public int updateQrOrderTableByOrdSerial(QrOrderModel model) {
		// Rewrites all thirteen data columns for the serial, and returns the count or
		// IS_DONOTUPDATE.
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		int result;
		if (isExists("qrOrderTable", "orderSerial",
				model.getOrderSerial())) {
			String where = "orderSerial =? ";
			ContentValues args = new ContentValues();
			args.put("userAccount", model.getUserAccount());
			args.put("orderSerial", model.getOrderSerial());
			args.put("orderStatus", model.getOrderStatus());
			args.put("createTime", model.getCreateTime());
			args.put("payStatus", model.getPayStatus());
			args.put("productName", model.getProductName());
			args.put("orderMoney", model.getOrderMoney());
			args.put("orderType", model.getOrderType());
			args.put("reason", model.getReason());
			args.put("payee", model.getPayee());
			args.put("payer", model.getPayer());
			args.put("transMoney", model.getTransMoney());
			args.put("payeeId", model.getPayeeId());
			result = mDb.update("qrOrderTable", args, where,
					new String[] { model.getOrderSerial() });
		} else {
			result = IS_DONOTUPDATE;
		}
		return result;
	}

	public int deleteQrOrderByOrdSerial(String id) {
		// The id argument is matched against orderSerial.
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		int result;
		String where = "orderSerial =? ";
		result = mDb.delete("qrOrderTable", where,
				new String[] { id });
		return result;
	}

	public int deleteAllQrOrderByUserAccount(String userAccount) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String where = "userAccount =? ";
		return db.delete("qrOrderTable", where,
				new String[] { userAccount });
	}

	public int deleteAllQrOrder() {
		return mOpenHelper.getWritableDatabase().delete(
				"qrOrderTable", null, null);
	}

	public QrOrderModel getQrOrderInfoByOrdSerial(String orderSerial) {
		// An empty serial returns null with no query. A match is parsed by
		// QrOrderTable.parseCursor, and no match or any swallowed exception also returns null.
		if (!TextUtils.isEmpty(orderSerial)) {
			SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
			try {
				Cursor cursor = mDb.query("qrOrderTable",
						QrOrderTable.TABLE_COLUMNS, "orderSerial"
								+ "=? ", new String[] { orderSerial }, null,
						null, null);
				if (null != cursor && cursor.getCount() > 0) {
					cursor.moveToFirst();
					QrOrderModel model = QrOrderTable.parseCursor(cursor);
					cursor.close();
					return model;
				} else if (null != cursor) {
					cursor.close();
				}
			} catch (Exception e) {
			}
		}
		return null;

	}

	public Cursor getQrOrderByUserAccount(String user) {
		// Returns one account's orders sorted by createTime descending as text. It returns null
		// instead of an empty cursor, and exceptions are swallowed into null as well.
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		try {
			Cursor cursor = mDb.query("qrOrderTable",
					QrOrderTable.TABLE_COLUMNS, "userAccount"
							+ "=? ", new String[] { user }, null, null,
					"createTime desc ");
			if (null != cursor && cursor.getCount() > 0) {
				return cursor;
			} else if (null != cursor) {
				cursor.close();
			}
		} catch (Exception e) {
		}
		return null;
	}

	/*
	 * PhoneNumberRecord Records
	 */
	public long insertPhoneNumber(PhoneNumberModel model) {
		// Upsert keyed on the pair of accountUser and phoneNumber. A pair already stored only has
		// its phoneNumberTime refreshed, which moves it up in getAllPhoneNumbersByUser; a new pair
		// is inserted.
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		long result;
		String[] whereArgs = { model.getUser(), model.getPhoneNum() };
		if (isPhoneExistsByUser("PhoneNumRecordTable", whereArgs)) {
			result = updateUserPhoneNumRecordTableByNum(model);
		} else {
			ContentValues initialValues = new ContentValues();
			initialValues.put("accountUser", model.getUser());
			initialValues.put("phoneNumber",
					model.getPhoneNum());
			initialValues.put("phoneNumberTime",
					model.getTime());
			result = mDb.insert("PhoneNumRecordTable", null,
					initialValues);
		}
		return result;
	}

	public int updateUserPhoneNumRecordTableByNum(PhoneNumberModel model) {
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		int result;
		String[] whereArgs = { model.getUser(), model.getPhoneNum() };
		// The same two-element array serves both the probe and the update binding, so its order
		// must match the placeholders: user first, then number.
		if (isPhoneExistsByUser("PhoneNumRecordTable",
				whereArgs)) {
			String where = "accountUser =? AND "
					+ "phoneNumber =? ";
			ContentValues args = new ContentValues();
			args.put("accountUser", model.getUser());
			args.put("phoneNumber", model.getPhoneNum());
			args.put("phoneNumberTime", model.getTime());

			// perform the update and return the number of rows affected
			result = mDb.update("PhoneNumRecordTable",
					args, where, whereArgs);
		} else {
			result = IS_DONOTUPDATE;
		}
		return result;
	}
	
	public boolean isPhoneExistsByUser(String tablename, String[] whereArgs) {
		// The table name is a parameter, but the selection hard-codes accountUser and phoneNumber,
		// so it works only on tables with both columns.
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		boolean result = false;
		String where = "accountUser =? AND "
				+ "phoneNumber =? ";
		Cursor cursor = mDb
				.query(tablename, new String[] { "_id" }, where,
						whereArgs, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			result = true;
		}
		cursor.close();
		return result;
	}
	
	public Cursor getAllPhoneNumbersByUser(String user) {
		// The five most recent numbers for the user, ordered by phoneNumberTime descending, with
		// "5" used as LIMIT.
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		String where = "accountUser =? ";
		return mDb.query("PhoneNumRecordTable",
				PhoneNumRecordTable.TABLE_COLUMNS, where, new String[] { user },
				null, null, "phoneNumberTime DESC", "5");
	}

	public int deleteUserPhoneNumberByNum(String user, String num) {
		// Removes only the row pairing that user with that number.
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String where = "accountUser =? AND "
				+ "phoneNumber =? ";

		return db.delete("PhoneNumRecordTable", where,
				new String[] { user, num });
	}
	
	public int deleteAllPhoneNum() {
		return mOpenHelper.getWritableDatabase().delete(
				"PhoneNumRecordTable", null, null);
	}

	/*
	 * AppInfo Records
	 */
	public long insertAppInfo(AppInfoModel model) {
		// Upsert keyed by appId. The insert path writes drawableId, which is NOT NULL in the
		// schema, and leaves notificationStatus null.
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		long result;
		if (isExists("AppInfoTable", "appId",
				model.getAppId())) {
			result = updateAppInfoTableByAppId(model);
		} else {
			ContentValues args = new ContentValues();
			args.put("appId", model.getAppId());
			args.put("appName", model.getAppName());
			args.put("appStatus", model.getAppStatus());
			args.put("positionId", model.getPositionId());
			args.put("drawableId", model.getDrawableId());
			args.put("notificationId", model.getNotificationId());
			args.put("notificationTitle", model.getNotificationTitle());
			args.put("notificationMsg", model.getNotificationMsg());
			result = mDb.insert("AppInfoTable", null, args);
		}
		return result;
	}

	public int updateAppInfoTableByAppId(AppInfoModel model) {
		// Rewrites the row's fields except drawableId and notificationStatus; those two change
		// only through the dedicated methods below.
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		int result;
		if (isExists("AppInfoTable", "appId",
				model.getAppId())) {
			String where = "appId =? ";
			ContentValues args = new ContentValues();
			args.put("appId", model.getAppId());
			args.put("appName", model.getAppName());
			args.put("appStatus", model.getAppStatus());
			args.put("positionId", model.getPositionId());
			args.put("notificationId", model.getNotificationId());
			args.put("notificationTitle", model.getNotificationTitle());
			args.put("notificationMsg", model.getNotificationMsg());
			result = mDb.update("AppInfoTable", args, where,
					new String[] { model.getAppId() });
		} else {
			result = IS_DONOTUPDATE;
		}
		return result;
	}

	public int updateInfoTableDrawableByAppId(String appId, int drawableId) {
		// Sets only drawableId; it returns IS_DONOTUPDATE when the app id has no row.
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		int result;
		if (isExists("AppInfoTable", "appId",
				appId)) {
			String where = "appId =? ";
			ContentValues args = new ContentValues();
			args.put("drawableId", drawableId);
			result = mDb.update("AppInfoTable", args, where,
					new String[] { appId });
		} else {
			result = IS_DONOTUPDATE;
		}
		return result;
	}
	
	public int updateInfoTableNotificationStatusByAppId(String appId, int status) {
		// Sets only notificationStatus; it returns IS_DONOTUPDATE when the app id has no row.
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		int result;
		if (isExists("AppInfoTable", "appId",
				appId)) {
			String where = "appId =? ";
			ContentValues args = new ContentValues();
			args.put("notificationStatus", status);
			result = mDb.update("AppInfoTable", args, where,
					new String[] { appId });
		} else {
			result = IS_DONOTUPDATE;
		}
		return result;
	}
	public AppInfoModel getAppInfoModelByAppId(String appId) {
		// Same lookup pattern as the other single-row getters: an empty id, no match or a
		// swallowed exception all return null.
		if (!TextUtils.isEmpty(appId)) {
			SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
			try {
				Cursor cursor = mDb.query("AppInfoTable",
						AppInfoTable.TABLE_COLUMNS, "appId"
								+ "=? ", new String[] { appId }, null,
						null, null);
				if (null != cursor && cursor.getCount() > 0) {
					cursor.moveToFirst();
					AppInfoModel model = AppInfoTable.parseCursor(cursor);
					cursor.close();
					return model;
				} else if (null != cursor) {
					cursor.close();
				}
			} catch (Exception e) {
			}
		}
		return null;

	}
	
	public Cursor getAllAppInfo(){
		 // Every app row ordered by positionId ascending; the cursor may be empty, and the caller
		 // closes it.
		 SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		 Cursor cursor = mDb.query("AppInfoTable",
				 AppInfoTable.TABLE_COLUMNS,
				 null, null, null, null,
				 "positionId");
		 return cursor;
	}
	
	public Cursor getAllAppInfoByStatus(String status){
		 // Keeps rows whose appStatus differs from the argument, so the given status is excluded.
		 // Results are ordered by positionId.
		 SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		 String where = "appStatus !=? ";
		 Cursor cursor = mDb.query("AppInfoTable",
				 AppInfoTable.TABLE_COLUMNS, where,
				 new String[]{status}, null, null,
				 "positionId");
		 return cursor;
	}

	public int deleteAppInfoByAppId(String appId) {
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		String where = "appId =? ";
		return mDb.delete("AppInfoTable", where,
				new String[] { appId });
	}

	public int deleteAllAppInfo() {
		return mOpenHelper.getWritableDatabase().delete(
				"AppInfoTable", null, null);
	}

	/*
	 * GameCard Records
	 */
	public long insertGameCard(GameModel model) {
		// Inserts without any existence probe, so repeated calls with the same cardId add
		// duplicate rows. updateGameCardTableByCardId then rewrites all of them at once.
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		long result;
		ContentValues args = new ContentValues();
		args.put("cardId", model.getCardId());
		args.put("indexFlg", model.getIndexFlg());
		args.put("cardName", model.getCardName());
		result = mDb.insert("GameCardTable", null, args);
		return result;
	}
	
	public int updateGameCardTableByCardId(GameModel model) {
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		int result;
		if (isExists("GameCardTable", "cardId",
				model.getCardId())) {
			String where = "cardId =? ";
			ContentValues args = new ContentValues();
			args.put("cardId", model.getCardId());
			args.put("indexFlg", model.getIndexFlg());
			args.put("cardName", model.getCardName());
			result = mDb.update("GameCardTable", args, where,
					new String[] { model.getCardId() });
		} else {
			result = IS_DONOTUPDATE;
		}
		return result;
	}
	
	public Cursor getAllGameCards(){
		// All cards ordered by indexFlg ascending as text.
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		return mDb.query("GameCardTable",
				GameCardTable.TABLE_COLUMNS, null, null, null,
				null, "indexFlg ASC");
	}
	
	public Cursor getGameCardIndexsExceptHot(){
		// Grouping by indexFlg gives one row per distinct index value, and rows whose indexFlg
		// equals the fixed literal are filtered out. A NULL indexFlg makes the != test unknown, so
		// those rows are dropped as well. The non-grouped columns come from some row of each
		// group.
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		String where = "indexFlg !=? ";
		return mDb.query("GameCardTable",
				GameCardTable.TABLE_COLUMNS, where,
				new String[]{"热门"}, "indexFlg",
				null, "indexFlg ASC");
	}
	
	public Cursor getGameCardModelsByIndex(String index){
		// A null or empty index returns null instead of a cursor. Otherwise the cards for that
		// index come sorted by cardName.
		if( !TextUtils.isEmpty(index) ){
			SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
			return mDb.query("GameCardTable",
					GameCardTable.TABLE_COLUMNS, "indexFlg=? ",
					new String[]{index}, null,
					null, "cardName ASC");
		} else {
			return null;
		}
		
	}
	
	public int deleteAllGameCards(){
		return mOpenHelper.getWritableDatabase().delete(
				"GameCardTable", null, null);
	}

 	/**
 	 * Extends SQLiteOpenHelper, which opens the file lazily on the first getReadableDatabase or
 	 * getWritableDatabase call. It runs onCreate for a new file and onUpgrade when the stored
 	 * version is lower than DATABASE_VERSION.
 	 */
 	private static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		public DatabaseHelper(Context context) {
			// Chains through the name-and-version constructor to the full one with a null
			// CursorFactory, so the default cursor type is used.
			this(context, DATABASE_NAME, DATABASE_VERSION);
		}

		public DatabaseHelper(Context context, String name, int version) {
			this(context, name, null, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Builds all eight tables already at the current schema, including every column the
			// later migrations add, so a fresh install skips onUpgrade entirely.
			Log.d("Create Database.");
			db.execSQL("CREATE TABLE creditFavoriteTable ("
					+ "_id"
					+ " integer primary key autoincrement, "
					+ "cardnum text not null"
					+ ")");

			// sesskey and userId are the only NOT NULL data columns here, which is why
			// clearUserInfoSesskey writes an empty string.
			db.execSQL("CREATE TABLE userInfoTable ("
					+ "_id"
					+ " integer primary key autoincrement, "
					+ "sesskey text not null, "
					+ "userId text not null, "
					+ "userAccount text null, "
					+ "loginTime text null, "
					+ "userImg text null, "
					+ "userNick text null, "
					+ "userMob text null, "
					+ "userName text null, "
					+ "idCard text null, "
					+ "idFullCard text null, "
					+ "userCity text null, "
					+ "userImgPath text null, "
					+ "token text null, "
					+ "workKey text null, "
					+ "userMail text null, "
					+ "bankId text null, "
					+ "bankName text null, "
					+ "cardNum text null, "
					+ "qrcodeUrl text null, "
					+ "qrEmailImageUrl text null, "
					+ "authDate text null"
					+ ")");

			db.execSQL("CREATE TABLE recordlistTable ("
					+ "_id"
					+ " integer primary key autoincrement, "
					+ "ordSerial text not null, "
					+ "ordTime text not null, "
					+ "ordTitle text null, "
					+ "merId text null, "
					+ "merName text null, "
					+ "proId text null, "
					+ "proName text null, "
					+ "ordMoney text null, "
					+ "ordType text null, "
					+ "ordResult text null, "
					+ "UserAccount text null, "
					+ "goodsName text null"
					+ ")");

			// Receiver columns are created here too, so on new files the migration that adds them
			// finds them present and skips.
			db.execSQL("CREATE TABLE loginAccountsTable ("
					+ "_id"
					+ " integer primary key autoincrement, "
					+ "accountUser text not null, "
					+ "accountPassword text , "
					+ "accountRemembered integer not null, "
					+ "accounttime date not null, "
					
					+ "name TEXT NULL, "
					+ "mobile TEXT NULL, "
					+ "province TEXT NULL, "
					+ "city TEXT NULL, "
					+ "address TEXT NULL "
					+ ")");
			
			db.execSQL("CREATE TABLE qrOrderTable ("
					+ "_id integer primary key autoincrement, "
					+ "userAccount text null, "
					+ "orderSerial text null, "
					+ "orderStatus integer null, "
					+ "createTime text null, "
					+ "payStatus integer null, "
					+ "productName text null, "
					+ "orderMoney integer null, "
					+ "orderType integer null, "
					+ "reason text null, "
					+ "payee text null, "
					+ "payer text null, "
					+ "transMoney integer null, "
					+ "payeeId text null" 
					+ ")");
			
			db.execSQL("CREATE TABLE PhoneNumRecordTable ("
					+ "_id integer primary key autoincrement, "
					+ "accountUser text not null, "
					+ "phoneNumber text not null, "
					+ "phoneNumberTime date not null"
					+ ")");
			
			db.execSQL("CREATE TABLE AppInfoTable ("
					+ "_id"
					+ " integer primary key autoincrement, "
					+ "appId text not null, "
					+ "appName text not null, "
					+ "appStatus integer not null, "
					+ "positionId integer not null, "
					+ "drawableId integer not null, "
					+ "notificationId integer null, "
					+ "notificationTitle text null, "
					+ "notificationMsg text null, "
					+ "notificationStatus integer  null "
					+ ")");
			
			// indexFlg groups cards for getGameCardIndexsExceptHot and getGameCardModelsByIndex.
			db.execSQL("CREATE TABLE GameCardTable ("
					+ "_id"
					+ " integer primary key autoincrement, "
					+ "indexFlg text null, "
					+ "cardId text null, "
					+ "cardName text null"
					+ ")");
			
		}
		
		@Override
		public synchronized void close() {
			Log.d("Close Database.");
			super.close();
		}

		@Override
		public void onOpen(SQLiteDatabase db) {
			Log.d("Open Database.");
			super.onOpen(db);
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Applies each migration step from the stored version upward. Every step is guarded by
			// isTableExists or isColumnExists, so running a step against a table that already has
			// the change does nothing.
			Log.d("Upgrade Database.");
			// Only upgrades are handled here; equal or lower versions make no change in this
			// method.
			if( newVersion > oldVersion ){
				// each step falls through to the later ones
				switch(oldVersion){
				// Example: stored version 13 enters at case 13 and runs the steps of 13, 14, 15
				// and 16 in order. A stored version with no label, such as 3 or 4, matches no
				// case, and no step runs.
				case 2:
					if(!isColumnExists(db, "userInfoTable", "token")){
						db.execSQL("ALTER TABLE userInfoTable ADD token TEXT NULL");
					}
				case 5:
					// A table that already exists is left as it is; only a missing table is
					// created with the full column set.
					if (!isTableExists(db, "loginAccountsTable")) {
						db.execSQL("CREATE TABLE "
								+ "loginAccountsTable ("
								+ "_id"
								+ " integer primary key autoincrement, "
								+ "accountUser text not null, "
								+ "accountPassword text , "
								+ "accountRemembered integer not null, "
								+ "accounttime date not null, "
								+ "name TEXT NULL, "
								+ "mobile TEXT NULL, "
								+ "province TEXT NULL, "
								+ "city TEXT NULL, "
								+ "address TEXT NULL "
								+ ")");
					}
				case 6:
					if(!isColumnExists(db, "userInfoTable", "workKey")){
						db.execSQL("ALTER TABLE userInfoTable ADD workKey TEXT NULL");
					}
				case 7:
					// A table created here already has every column, so the later qrOrderTable
					// column checks skip.
					if( !isTableExists(db, "qrOrderTable") ){
						db.execSQL("CREATE TABLE qrOrderTable ("
								+ "_id integer primary key autoincrement, "
								+ "userAccount text null, "
								+ "orderSerial text null, "
								+ "orderStatus integer null, "
								+ "createTime text null, "
								+ "payStatus integer null, "
								+ "productName text null, "
								+ "orderMoney integer null, "
								+ "orderType integer null, "
								+ "reason text null, "
								+ "payee text null, "
								+ "payer text null, "
								+ "transMoney integer null, "
								+ "payeeId text null" 
								+ ")");
					}
				case 8:
					if(!isTableExists(db, "PhoneNumRecordTable")){
						db.execSQL("CREATE TABLE PhoneNumRecordTable ("
								+ "_id integer primary key autoincrement, "
								+ "accountUser text not null, "
								+ "phoneNumber text not null, "
								+ "phoneNumberTime date not null"
								+ ")");
					}
				case 9:
					if(!isColumnExists(db, "recordlistTable", "goodsName")){
						db.execSQL("ALTER TABLE recordlistTable ADD "
								+ "goodsName TEXT NULL");
					}
				case 10:
					if(!isColumnExists(db, "qrOrderTable", "productName")){
						db.execSQL("ALTER TABLE qrOrderTable ADD "
								+ "productName TEXT NULL");
					}
				case 11:
					if(!isColumnExists(db, "qrOrderTable", "orderMoney")){
						db.execSQL("ALTER TABLE qrOrderTable ADD "
								+ "orderMoney TEXT NULL");
					}
				case 12:
					// Creates both AppInfoTable and GameCardTable in one step, each only if
					// absent.
					if(!isTableExists(db, "AppInfoTable")){
						db.execSQL("CREATE TABLE AppInfoTable ("
								+ "_id"
								+ " integer primary key autoincrement, "
								+ "appId text not null, "
								+ "appName text not null, "
								+ "appStatus integer not null, "
								+ "positionId integer not null, "
								+ "drawableId integer not null, "
								+ "notificationId integer null, "
								+ "notificationTitle text null, "
								+ "notificationMsg text null, "
								+ "notificationStatus integer  null "
								+ ")");
					}
					if(!isTableExists(db, "GameCardTable")){
						db.execSQL("CREATE TABLE GameCardTable ("
								+ "_id"
								+ " integer primary key autoincrement, "
								+ "indexFlg text null, "
								+ "cardId text null, "
								+ "cardName text null"
								+ ")");
					}
				case 13:
					// These columns exist already when AppInfoTable was created by the case 12
					// step; the checks make this step a no-op then.
					if(!isColumnExists(db, "AppInfoTable", "notificationId" )){
						db.execSQL("ALTER TABLE AppInfoTable ADD "
								+ "notificationId integer NULL");
					}
					if(!isColumnExists(db, "AppInfoTable", "notificationTitle" )){
						db.execSQL("ALTER TABLE AppInfoTable ADD "
								+ "notificationTitle TEXT NULL");
					}
					if(!isColumnExists(db, "AppInfoTable", "notificationMsg")){
						db.execSQL("ALTER TABLE AppInfoTable ADD "
								+ "notificationMsg TEXT NULL");
					}
					if(!isColumnExists(db, "AppInfoTable", "notificationStatus")){
						db.execSQL("ALTER TABLE AppInfoTable ADD "
								+ "notificationStatus integer NULL");
					}
					// Adds the receiver columns to login account tables from before they were in
					// the CREATE statement.
					if(!isColumnExists(db, "loginAccountsTable", "name")){
						db.execSQL("ALTER TABLE loginAccountsTable ADD "
								+ "name text NULL");
					}
					if(!isColumnExists(db, "loginAccountsTable", "mobile")){
						db.execSQL("ALTER TABLE loginAccountsTable ADD "
								+ "mobile text NULL");
					}
					if(!isColumnExists(db, "loginAccountsTable", "province")){
						db.execSQL("ALTER TABLE loginAccountsTable ADD "
								+ "province text NULL");
					}
					if(!isColumnExists(db, "loginAccountsTable", "city")){
						db.execSQL("ALTER TABLE loginAccountsTable ADD "
								+ "city text NULL");
					}
					if(!isColumnExists(db, "loginAccountsTable", "address")){
						db.execSQL("ALTER TABLE loginAccountsTable ADD "
								+ "address text NULL");
					}
				case 14:
					if(!isColumnExists(db, "userInfoTable", "userMail")){
						db.execSQL("ALTER TABLE userInfoTable ADD userMail TEXT NULL");
					}
				case 15:
					// Bank binding, QR URL and auth date columns are added one at a time, each
					// only if missing.
					if(!isColumnExists(db, "userInfoTable", "bankId")){
						db.execSQL("ALTER TABLE userInfoTable ADD bankId TEXT NULL");
					}
					if(!isColumnExists(db, "userInfoTable", "bankName")){
						db.execSQL("ALTER TABLE userInfoTable ADD bankName TEXT NULL");
					}
					if(!isColumnExists(db, "userInfoTable", "cardNum")){
						db.execSQL("ALTER TABLE userInfoTable ADD cardNum TEXT NULL");
					}
					if(!isColumnExists(db, "userInfoTable", "qrcodeUrl")){
						db.execSQL("ALTER TABLE userInfoTable ADD qrcodeUrl TEXT NULL");
					}
					if(!isColumnExists(db, "userInfoTable", "authDate")){
						db.execSQL("ALTER TABLE userInfoTable ADD authDate TEXT NULL");
					}
					
				// While DATABASE_VERSION is 16, oldVersion must be below 16 to reach here, so this
				// step runs only by fall-through from an earlier case.
				case 16:
					if(!isColumnExists(db, "qrOrderTable", "orderType")){
						db.execSQL("ALTER TABLE qrOrderTable ADD orderType integer NULL");
					}
					if(!isColumnExists(db, "qrOrderTable", "reason")){
						db.execSQL("ALTER TABLE qrOrderTable ADD reason TEXT NULL");
					}
					if(!isColumnExists(db, "qrOrderTable", "payee")){
						db.execSQL("ALTER TABLE qrOrderTable ADD payee TEXT NULL");
					}
					if(!isColumnExists(db, "qrOrderTable", "payer")){
						db.execSQL("ALTER TABLE qrOrderTable ADD payer TEXT NULL");
					}
					if(!isColumnExists(db, "qrOrderTable", "transMoney")){
						db.execSQL("ALTER TABLE qrOrderTable ADD transMoney TEXT NULL");
					}
					if(!isColumnExists(db, "qrOrderTable", "payeeId")){
						db.execSQL("ALTER TABLE qrOrderTable ADD payeeId TEXT NULL");
					}
					// The last two checks add userInfoTable columns in the same step as the
					// qrOrderTable ones.
					if(!isColumnExists(db, "userInfoTable", "qrEmailImageUrl")){
						db.execSQL("ALTER TABLE userInfoTable ADD qrEmailImageUrl TEXT NULL");
					}
					if(!isColumnExists(db, "userInfoTable", "idFullCard")){
						db.execSQL("ALTER TABLE userInfoTable ADD idFullCard TEXT NULL");
					}
				}
			}
		}
	}

}
