/*
 * Defines the SQLite table of transaction records. Order serial and order time are required; the
 * other columns are nullable. Every value, including money, type and result, is stored as text.
 * parseCursor fills a RecordListModel from the current cursor row. The caller queries with
 * TABLE_COLUMNS, positions the cursor and closes it afterwards.
 */
package com.torderel.torderel.db;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.torderel.torderel.model.RecordListModel;

/**
 * 建表语句:recordlistTable
 *  功能：创建交易记录流水表，
 *
 */
public class RecordlistTable implements BaseColumns {

	private static final String TAG = "RecordlistTable";
	
	/**
	 * The table name is a literal separate from TAG, so changing the log tag does not rename the
	 * table.
	 */
	public static final String TABLE_NAME = "recordlistTable";
	
	public static final String FIELD_ID = "_id";
	public static final String FIELD_ORDSERIAL = "ordSerial";
	public static final String FIELD_ORDTIME = "ordTime";
	public static final String FIELD_ORDTITLE = "ordTitle";
	public static final String FIELD_MERID = "merId";
	public static final String FIELD_MERNAME = "merName";
	public static final String FIELD_PROID = "proId";
	public static final String FIELD_PRONAME = "proName";
	/**
	 * Money is kept as text in this table and read back with getString. It is not stored as a
	 * number here.
	 */
	public static final String FIELD_ORDMONEY = "ordMoney";
	public static final String FIELD_ORDTYPE = "ordType";
	public static final String FIELD_ORDRESULT = "ordResult";
	/**
	 * The column name starts with a capital letter, unlike the others. The same constant is used
	 * in CREATE_TABLE and in parseCursor, so the two always agree.
	 */
	public static final String FIELD_USERACCOUNT = "UserAccount";
    public static final String FIELD_GOODSNAME = "goodsName";
	
	/**
	 * 建表sql语句
	 */
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME+" ("
			+FIELD_ID + " integer primary key autoincrement, "
			+FIELD_ORDSERIAL + " text not null, "
			+FIELD_ORDTIME + " text not null, "
			+FIELD_ORDTITLE+" text null, "
			+FIELD_MERID+" text null, "
			+FIELD_MERNAME+" text null, "
			+FIELD_PROID + " text null, "
			+FIELD_PRONAME + " text null, "
			+FIELD_ORDMONEY + " text null, "
			+FIELD_ORDTYPE + " text null, "
			+FIELD_ORDRESULT + " text null, "
			+FIELD_USERACCOUNT + " text null, "
            +FIELD_GOODSNAME + " text null)"
			;
	
	/**
	 * Same order as CREATE_TABLE. parseCursor looks up all thirteen names, so a query must include
	 * every one of them.
	 */
	public static final String[] TABLE_COLUMNS = {
		FIELD_ID,
		FIELD_ORDSERIAL,
		FIELD_ORDTIME, 
		FIELD_ORDTITLE, 
        FIELD_MERID,
        FIELD_MERNAME,
		FIELD_PROID,
        FIELD_PRONAME,
        FIELD_ORDMONEY,
        FIELD_ORDTYPE,
        FIELD_ORDRESULT,
        FIELD_USERACCOUNT,
        FIELD_GOODSNAME
	};
	
	/**
	 * 解析Cursor对象，转换成模型对象
	 * 备注:cursor由调用方关闭
	 * @param cursor
	 * @return
	 */
	public static RecordListModel parseCursor(Cursor cursor) {
		RecordListModel model = null;
		// A null or empty cursor gives a null return with a logged warning. Otherwise the row at
		// the current position is read, and the cursor is not moved.
		if (null != cursor && cursor.getCount() != 0) {
			model = new RecordListModel();
			int index = 0;
			index = cursor.getColumnIndex(FIELD_ID);
			model.setId(cursor.getInt(index));
			index = cursor.getColumnIndex(FIELD_ORDSERIAL);
			model.setOrdSerial(cursor.getString(index));
			index = cursor.getColumnIndex(FIELD_ORDTIME);
			model.setOrdTime(cursor.getString(index));
			index = cursor.getColumnIndex(FIELD_ORDTITLE);
			model.setOrdTitle(cursor.getString(index));
            index = cursor.getColumnIndex(FIELD_MERID);
            model.setMerId(cursor.getString(index));
            index = cursor.getColumnIndex(FIELD_MERNAME);
            model.setMerName(cursor.getString(index));
			index = cursor.getColumnIndex(FIELD_PROID);
			model.setProId(cursor.getString(index));
            index = cursor.getColumnIndex(FIELD_PRONAME);
            model.setProName(cursor.getString(index));
			index = cursor.getColumnIndex(FIELD_ORDMONEY);
			// Passed as a string with no numeric conversion, matching its text column.
			model.setOrdMoney((cursor.getString(index)));
			index = cursor.getColumnIndex(FIELD_ORDTYPE);
			model.setOrdType(cursor.getString(index));
            index = cursor.getColumnIndex(FIELD_ORDRESULT);
            model.setOrdResult(cursor.getString(index));
            index = cursor.getColumnIndex(FIELD_USERACCOUNT);
            model.setUserAccount(cursor.getString(index));
            index = cursor.getColumnIndex(FIELD_GOODSNAME);
            model.setGoodsName(cursor.getString(index));

            
        } else {
			//Cursor失效
			Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
		}
		// Callers receive null when the cursor was null or had no rows.
		return model;
	}
}
