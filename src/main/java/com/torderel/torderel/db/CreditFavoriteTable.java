/*
 * Defines the SQLite table that stores saved credit card numbers, with one autoincrement id and
 * one required text cardnum column. parseCursor turns the current cursor row into a
 * CreditRepaymentModel. The caller queries with TABLE_COLUMNS, positions the cursor and closes it
 * afterwards.
 */
package com.torderel.torderel.db;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.torderel.torderel.model.CreditRepaymentModel;

/**
 * 建表语句: creditFavoriteTable
 * 功能：创建创建表，能方便查询出用户是否存在已存在的数据
 * 创建信用卡表名，name --- CardNum
 *
 */
public class CreditFavoriteTable implements BaseColumns {

    private static final String TAG = "CreditFavoriteTable";

    public static final String TABLE_NAME = "creditFavoriteTable";
    /**
     * A second table name is declared here, but CREATE_TABLE builds only the table named by
     * TABLE_NAME.
     */
    public static final String TABLE_NAME_DEBIT = "debitFavoriteTable";

    public static final String FIELD_ID = "_id";
    public static final String FIELD_CARD_NUM = "cardnum";

    /**
     * 建表sql语句
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
            + FIELD_ID + " integer primary key autoincrement, "
            + FIELD_CARD_NUM + " text not null)"
            ;

    public static final String[] TABLE_COLUMNS = {
            FIELD_ID,
            FIELD_CARD_NUM

    };

    /**
     * 解析Cursor对象，转换成模型对象
     * 备注:cursor由调用方关闭
     *
     * @param cursor
     * @return
     */
    public static CreditRepaymentModel parseCursor(Cursor cursor) {
        CreditRepaymentModel creditRepaymentModel = null;
        // Null is returned for a null or empty cursor. Otherwise the row under the cursor's
        // current position is read, and the cursor is not moved.
        if (null != cursor && cursor.getCount() != 0) {
            creditRepaymentModel = new CreditRepaymentModel();
            int index = 0;
            index = cursor.getColumnIndex(FIELD_ID);
            creditRepaymentModel.setId(cursor.getInt(index));
            index = cursor.getColumnIndex(FIELD_CARD_NUM);
            creditRepaymentModel.setCardnum(cursor.getString(index));

        } else {
            //Cursor失效
            Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
        }
        // Null means there was nothing to parse, so callers must check for it before use.
        return creditRepaymentModel;
    }

}
