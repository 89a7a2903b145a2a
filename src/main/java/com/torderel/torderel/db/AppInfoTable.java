/*
 * Defines the SQLite schema for the app function table: the table name, column names, the CREATE
 * TABLE statement and the standard projection. parseCursor maps one cursor row into an
 * AppInfoModel. Callers run CREATE_TABLE when the database is created, query with TABLE_COLUMNS,
 * position the cursor, and then call parseCursor for each row. The caller keeps ownership of the
 * cursor and must close it.
 */
package com.torderel.torderel.db;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.torderel.torderel.model.AppInfoModel;

/**
 * app功能应用表建表语句
 *
 *
 */
public class AppInfoTable implements BaseColumns {
	
	private static final String TAG = "AppInfoTable";
	
	/**
	 * The table name is the same string as the log tag, so changing TAG also renames the table
	 * that CREATE_TABLE creates and that queries use.
	 */
	public static final String TABLE_NAME = TAG;
	
	public static final String FIELD_ID = "_id";
	public static final String FIELD_APPID = "appId";
	public static final String FIELD_APPNAME = "appName";
	public static final String FIELD_APPSTATUS = "appStatus";
	public static final String FIELD_POSITIONID = "positionId";
	public static final String FIELD_DRAWABLEID = "drawableId";
	/**
	 * The four notification columns are declared null in CREATE_TABLE, unlike the app columns
	 * before them, which are all not null.
	 */
	public static final String FIELD_NOTIFICATIONID = "notificationId";
	public static final String FIELD_NOTIFICATIONTITLE = "notificationTitle";
	public static final String FIELD_NOTIFICATIONMSG = "notificationMsg";
	public static final String FIELD_NOTIFICATIONSTATUS = "notificationStatus";
	
	/**
	 * 建表sql语句
	 */
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME+" ("
			+FIELD_ID + " integer primary key autoincrement, "
			+FIELD_APPID + " text not null, "
			+FIELD_APPNAME + " text not null, "
			+FIELD_APPSTATUS+" integer not null, "
			+FIELD_POSITIONID+ " integer not null, "
			+FIELD_DRAWABLEID + " integer not null, "
			+FIELD_NOTIFICATIONID + " integer null, "
			+FIELD_NOTIFICATIONTITLE + " text null, "
			+FIELD_NOTIFICATIONMSG + " text null, "
			+FIELD_NOTIFICATIONSTATUS + " integer  null )"
			;
	
	/**
	 * Same order as the CREATE_TABLE columns. parseCursor looks each column up by name, so this
	 * order does not affect parsing, but the cursor must contain every one of these columns.
	 */
	public static final String[] TABLE_COLUMNS = {
		FIELD_ID,
		FIELD_APPID,
		FIELD_APPNAME, 
		FIELD_APPSTATUS, 
		FIELD_POSITIONID,
		FIELD_DRAWABLEID,
		FIELD_NOTIFICATIONID,
		FIELD_NOTIFICATIONTITLE,
		FIELD_NOTIFICATIONMSG,
		FIELD_NOTIFICATIONSTATUS
	};
	
	/**
	 * 解析Cursor对象，转换成模型对象
	 * 备注:cursor由调用方关闭
	 * @param cursor
	 * @return
	 */
	public static AppInfoModel parseCursor(Cursor cursor) {
		AppInfoModel model = null;
		// An empty result and a null cursor both lead to a null return with a warning, so callers
		// must check for null. The method reads whatever row the cursor points at and never moves
		// it, so the caller must call moveToFirst or moveToNext first.
		if (null != cursor && cursor.getCount() != 0) {
			model = new AppInfoModel();
			// The index is looked up again by name before every read, so the cursor's own column
			// order does not matter.
			int index = 0;
			index = cursor.getColumnIndex(FIELD_ID);
			model.setId(cursor.getInt(index));
			index = cursor.getColumnIndex(FIELD_APPID);
			model.setAppId(cursor.getString(index));
			index = cursor.getColumnIndex(FIELD_APPNAME);
			model.setAppName(cursor.getString(index));
			index = cursor.getColumnIndex(FIELD_APPSTATUS);
			model.setAppStatus(cursor.getInt(index));
			index = cursor.getColumnIndex(FIELD_POSITIONID);
			model.setPositionId(cursor.getInt(index));
			index = cursor.getColumnIndex(FIELD_DRAWABLEID);
			model.setDrawableId(cursor.getInt(index));
			index = cursor.getColumnIndex(FIELD_NOTIFICATIONID);
			// notificationId is read with getInt even though the column allows null.
			model.setNotificationId(cursor.getInt(index));
			index = cursor.getColumnIndex(FIELD_NOTIFICATIONTITLE);
			model.setNotificationTitle(cursor.getString(index));
			index = cursor.getColumnIndex(FIELD_NOTIFICATIONMSG);
			model.setNotificationMsg(cursor.getString(index));
			index = cursor.getColumnIndex(FIELD_NOTIFICATIONSTATUS);
			model.setNotificationStatus(cursor.getInt(index));
		}
		else {
			Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
		}
		// Returns null unless the cursor was non-null with at least one row.
		return model;
	}
}
