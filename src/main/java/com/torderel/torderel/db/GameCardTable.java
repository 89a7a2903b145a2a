/*
 * Defines the SQLite table for game cards: an autoincrement id plus three nullable text columns,
 * indexFlg, cardId and cardName. parseCursor copies the current cursor row into a GameModel.
 * Callers position and close the cursor themselves.
 */
package com.torderel.torderel.db;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.torderel.torderel.model.GameModel;

/**
 * 建wg卡表语句
 *
 *
 */
public class GameCardTable implements BaseColumns {
	
	private static final String TAG = "GameCardTable";
	
	/**
	 * The table name reuses the log tag, so renaming TAG also renames the table.
	 */
	public static final String TABLE_NAME = TAG;
	
	public static final String FIELD_ID = "_id";
	public static final String FIELD_INDEXFLG = "indexFlg";
	public static final String FIELD_CARDID = "cardId";
	public static final String FIELD_CARDNAME = "cardName";

	
	/**
	 * 建表sql语句
	 */
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME+" ("
			+FIELD_ID + " integer primary key autoincrement, "
			+FIELD_INDEXFLG + " text null, "
			+FIELD_CARDID + " text null, "
			+FIELD_CARDNAME+" text null)"
			;
	
	/**
	 * Projection matching the CREATE_TABLE columns. parseCursor looks up each of these names, so a
	 * query must include all four.
	 */
	public static final String[] TABLE_COLUMNS = {
		FIELD_ID,
		FIELD_INDEXFLG,
		FIELD_CARDID, 
		FIELD_CARDNAME
	};
	
	/**
	 * 解析Cursor对象，转换成模型对象
	 * 备注:cursor由调用方关闭
	 * @param cursor
	 * @return
	 */
	public static GameModel parseCursor(Cursor cursor) {
		GameModel model = null;
		// A null or empty cursor gives a null model and a logged warning. Otherwise the row at the
		// current position is read, and the cursor is not moved.
		if (null != cursor && cursor.getCount() != 0) {
			model = new GameModel();
			int index = 0;
			index = cursor.getColumnIndex(FIELD_ID);
			model.setId(cursor.getInt(index));
			index = cursor.getColumnIndex(FIELD_INDEXFLG);
			model.setIndexFlg(cursor.getString(index));
			index = cursor.getColumnIndex(FIELD_CARDID);
			model.setCardId(cursor.getString(index));
			index = cursor.getColumnIndex(FIELD_CARDNAME);
			model.setCardName(cursor.getString(index));
			
		}
		else {
			Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
		}
		// Callers get null when the cursor had no rows.
		return model;
	}
}
