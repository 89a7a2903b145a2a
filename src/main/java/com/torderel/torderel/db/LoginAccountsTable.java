/*
 * Defines the SQLite table of login accounts used by the login screen. Each row holds a username,
 * an optional password, a remembered flag, a time, and optional receiver contact fields.
 * parseCursor fills a LoginAccountModel from the current cursor row, reading all ten columns by
 * name. The caller queries with TABLE_COLUMNS, moves the cursor to a row first and closes it
 * afterwards.
 */
package com.torderel.torderel.db;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.torderel.torderel.model.LoginAccountModel;

/**
 * 建表语句:loginAccountsTable
 *  功能：创建用户账户表，能方便查询出用户是否存在已存在的数据
 *  登录界面中使用
 *
 */
public class LoginAccountsTable implements BaseColumns {

	private static final String TAG = "LoginAccountsTable";
	
	public static final String TABLE_NAME = "loginAccountsTable";
	
	public static final String FIELD_ID = "_id";
	public static final String FIELD_ACCOUNT_USER = "accountUser";
	/**
	 * The password column has no not-null constraint, so an account can be stored without a
	 * password.
	 */
	public static final String FIELD_ACCOUNT_PASSWORD = "accountPassword";
	/**
	 * Stored as an integer flag. parseCursor passes it to setChecked.
	 */
	public static final String FIELD_ACCOUNT_REMEMBERED = "accountRemembered";
	/**
	 * Declared with type date, but parseCursor reads it back with getString, so the value is
	 * handled as text.
	 */
	public static final String FIELD_ACCOUNT_TIME = "accounttime";
	//收货人信息
	public static final String FIELD_ACCOUNT_RECEIVER_NAME = "name";
	/**
	 * The five receiver columns (name, mobile, province, city, address) are all declared nullable
	 * text, so a row can be inserted without them.
	 */
	public static final String FIELD_ACCOUNT_RECEIVER_MOBILE = "mobile";
	public static final String FIELD_ACCOUNT_RECEIVER_PROVINCE= "province";
	public static final String FIELD_ACCOUNT_RECEIVER_CITY= "city";
	public static final String FIELD_ACCOUNT_RECEIVER_ADDRESS= "address";
	
	
	/**
	 * 建表sql语句
	 */
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME+" ("
			+FIELD_ID + " integer primary key autoincrement, "
			+FIELD_ACCOUNT_USER + " text not null, "
			+FIELD_ACCOUNT_PASSWORD + " text , "
			+FIELD_ACCOUNT_REMEMBERED+" integer not null, "
			+FIELD_ACCOUNT_TIME+" date not null, "
			//收货人信息
			+FIELD_ACCOUNT_RECEIVER_NAME+" TEXT NULL, "
			+FIELD_ACCOUNT_RECEIVER_MOBILE+" TEXT NULL, "
			+FIELD_ACCOUNT_RECEIVER_PROVINCE+" TEXT NULL, "
			+FIELD_ACCOUNT_RECEIVER_CITY+" TEXT NULL, "
			+FIELD_ACCOUNT_RECEIVER_ADDRESS+" TEXT NULL "
			+ ")"
			;
	
	/**
	 * Same order as CREATE_TABLE. Every name here is looked up in parseCursor, so a query must
	 * project all of them.
	 */
	public static final String[] TABLE_COLUMNS = {
		FIELD_ID,
		FIELD_ACCOUNT_USER, 
		FIELD_ACCOUNT_PASSWORD, 
		FIELD_ACCOUNT_REMEMBERED, 
		FIELD_ACCOUNT_TIME,
		FIELD_ACCOUNT_RECEIVER_NAME,
		FIELD_ACCOUNT_RECEIVER_MOBILE,
		FIELD_ACCOUNT_RECEIVER_PROVINCE,
		FIELD_ACCOUNT_RECEIVER_CITY,
		FIELD_ACCOUNT_RECEIVER_ADDRESS
		
		
	};
	
	/**
	 * 解析Cursor对象，转换成模型对象
	 * 备注:cursor由调用方关闭
	 * @param cursor
	 * @return
	 */
	public static LoginAccountModel parseCursor(Cursor cursor) {
		LoginAccountModel model = null;
		// A null or empty cursor gives a null return with a warning. Otherwise the row at the
		// current position is read, and the cursor is not moved.
		if (null != cursor && cursor.getCount() != 0) {
			model = new LoginAccountModel();
			int index = 0;
			index = cursor.getColumnIndex(FIELD_ID);
			model.setId(cursor.getInt(index));
			index = cursor.getColumnIndex(FIELD_ACCOUNT_USER);
			model.setUser(cursor.getString(index));
			index = cursor.getColumnIndex(FIELD_ACCOUNT_PASSWORD);
			model.setPassword(cursor.getString(index));
			index = cursor.getColumnIndex(FIELD_ACCOUNT_REMEMBERED);
			// The remembered integer is passed to setChecked as is.
			model.setChecked(cursor.getInt(index));
			index = cursor.getColumnIndex(FIELD_ACCOUNT_TIME);
			model.setTime(cursor.getString(index));
			//receiver
			index = cursor.getColumnIndex(FIELD_ACCOUNT_RECEIVER_NAME);
			// These receiver values may be null because their columns are declared nullable.
			model.setReceiverName(cursor.getString(index));
			index = cursor.getColumnIndex(FIELD_ACCOUNT_RECEIVER_MOBILE);
			model.setReceiverMobile(cursor.getString(index));
			index = cursor.getColumnIndex(FIELD_ACCOUNT_RECEIVER_PROVINCE);
			model.setReceiverProvince(cursor.getString(index));
			index = cursor.getColumnIndex(FIELD_ACCOUNT_RECEIVER_CITY);
			model.setReceiverCity(cursor.getString(index));
			index = cursor.getColumnIndex(FIELD_ACCOUNT_RECEIVER_ADDRESS);
			model.setReceiverAddress(cursor.getString(index));
			
		}
		else {
			//Cursor失效
			Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
		}
		// Null tells the caller there was no row to parse.
		return model;
	}
}
