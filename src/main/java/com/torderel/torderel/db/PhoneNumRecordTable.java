/*
 * Defines the SQLite table of phone numbers recorded for a user, each with a required time.
 * parseCursor turns the current cursor row into a PhoneNumberModel. The caller queries with
 * TABLE_COLUMNS, positions the cursor and closes it.
 */
package com.torderel.torderel.db;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.torderel.torderel.model.PhoneNumberModel;

/** 
 * 建表语句:PhoneNumRecordTable
 *  功能：创建手机号码记录表
 *  
 */
public class PhoneNumRecordTable implements BaseColumns {

	private static final String TAG = "PhoneNumRecordTable";
	
	/**
	 * The table name equals the log tag, so changing TAG renames the table.
	 */
	public static final String TABLE_NAME = TAG;
	
	public static final String FIELD_ID = "_id";
	public static final String FIELD_ACCOUNT_USER = "accountUser";
	public static final String FIELD_PHONE_NUMBER = "phoneNumber";

	/**
	 * Declared as date in CREATE_TABLE, but parseCursor reads it as a string.
	 */
	public static final String FIELD_PHONE_NUMBER_TIME = "phoneNumberTime";
	
	
	/**
	 * 建表sql语句
	 */
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME+" ("
			+FIELD_ID + " integer primary key autoincrement, "
			+FIELD_ACCOUNT_USER + " text not null, "
			+FIELD_PHONE_NUMBER + " text not null, "
			+FIELD_PHONE_NUMBER_TIME+" date not null)"
			;
	
	/**
	 * The trailing comma is allowed in a Java array initializer, so the array has four entries,
	 * matching the four CREATE_TABLE columns.
	 */
	public static final String[] TABLE_COLUMNS = {
		FIELD_ID,
		FIELD_ACCOUNT_USER, 
		FIELD_PHONE_NUMBER,
		FIELD_PHONE_NUMBER_TIME, 
		
	};
	
	/**
	 * 解析Cursor对象，转换成模型对象
	 * 备注:cursor由调用方关闭
	 * @param cursor
	 * @return
	 */
	public static PhoneNumberModel parseCursor(Cursor cursor) {
		PhoneNumberModel model = null;
		// A null or empty cursor leads to a null return and a warning. Otherwise the row at the
		// current position is read, and the cursor is not moved.
		if (null != cursor && cursor.getCount() != 0) {
			model = new PhoneNumberModel();
			int index = 0;
			index = cursor.getColumnIndex(FIELD_ID);
			model.setId(cursor.getInt(index));
			index = cursor.getColumnIndex(FIELD_ACCOUNT_USER);
			model.setUser(cursor.getString(index));
			index = cursor.getColumnIndex(FIELD_PHONE_NUMBER);
			model.setPhoneNum(cursor.getString(index));
			index = cursor.getColumnIndex(FIELD_PHONE_NUMBER_TIME);
			model.setTime(cursor.getString(index));
		}
		else {
			//Cursor失效
			Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
		}
		// Callers must handle null when nothing was parsed.
		return model;
	}
}
