/*
 * Defines the SQLite table for QR code orders. Apart from the autoincrement id, every column is
 * nullable, and each is text or integer. parseCursor copies the current cursor row into a
 * QrOrderModel by looking up each of the fourteen columns by name. Callers query with
 * TABLE_COLUMNS, move the cursor to a row first and close it afterwards.
 */
package com.torderel.torderel.db;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.torderel.torderel.model.QrOrderModel;

/**
 * 建表语句:qrOrderTable
 *  功能：创建二维码订单表
 *
 */
public class QrOrderTable implements BaseColumns {

    private static final String TAG = "QrOrderTable";

    /**
     * Unlike some sibling tables, the table name here is a separate literal from TAG, so renaming
     * the log tag does not rename the table.
     */
    public static final String TABLE_NAME = "qrOrderTable";

    public static final String FIELD_ID = "_id";
    public static final String FIELD_USERACCOUNT = "userAccount";
    public static final String FIELD_ORDERSERIAL = "orderSerial";
    public static final String FIELD_ORDERSTATUS = "orderStatus";
    public static final String FIELD_CREATETIME = "createTime";
    /**
     * orderStatus and payStatus are integer columns and are read with getInt.
     */
    public static final String FIELD_PAYSTATUS = "payStatus";
    public static final String FIELD_PRODUCTNAME = "productName";
    /**
     * orderMoney is stored as an integer column and read back with getInt.
     */
    public static final String FIELD_ORDERMONEY = "orderMoney";
    public static final String FIELD_ORDERTYPE = "orderType";
    public static final String FIELD_REASON = "reason";
    public static final String FIELD_PAYEE = "payee";
    public static final String FIELD_PAYER = "payer";
    public static final String FIELD_TRANSMONEY = "transMoney";
    public static final String FIELD_PAYEEID = "payeeId";


    /**
     * 建表sql语句
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
            + FIELD_ID + " integer primary key autoincrement, "
            + FIELD_USERACCOUNT + " text null, "
            + FIELD_ORDERSERIAL + " text null, "
            + FIELD_ORDERSTATUS + " integer null, "
            + FIELD_CREATETIME + " text null, "
            + FIELD_PAYSTATUS + " integer null, "
            + FIELD_PRODUCTNAME + " text null, "
            + FIELD_ORDERMONEY + " integer null, "
            + FIELD_ORDERTYPE + " integer null, "
            + FIELD_REASON + " text null, "
            + FIELD_PAYEE + " text null, "
            + FIELD_PAYER + " text null, "
            + FIELD_TRANSMONEY + " integer null, "
            + FIELD_PAYEEID + " text null)"
            ;

    /**
     * Same order as the CREATE_TABLE columns. The order does not matter to parseCursor, but all
     * fourteen names must be in the query's projection.
     */
    public static final String[] TABLE_COLUMNS = {
            FIELD_ID,
            FIELD_USERACCOUNT,
            FIELD_ORDERSERIAL,
            FIELD_ORDERSTATUS,
            FIELD_CREATETIME,
            FIELD_PAYSTATUS,
            FIELD_PRODUCTNAME,
            FIELD_ORDERMONEY,
            FIELD_ORDERTYPE,
            FIELD_REASON,
            FIELD_PAYEE,
            FIELD_PAYER,
            FIELD_TRANSMONEY,
            FIELD_PAYEEID
    };

    /**
     * 解析Cursor对象，转换成模型对象
     * 备注:cursor由调用方关闭
     *
     * @param cursor
     * @return
     */
    public static QrOrderModel parseCursor(Cursor cursor) {
        QrOrderModel model = null;
        // A null or empty cursor gives a null return and a warning. Otherwise the row at the
        // current position is read, and the cursor is not moved.
        if (null != cursor && cursor.getCount() != 0) {
            model = new QrOrderModel();
            int index = 0;
            // Each column index is looked up by name just before it is read, so the cursor's
            // column order does not matter.
            index = cursor.getColumnIndex(FIELD_ID);
            model.setId(cursor.getInt(index));
            index = cursor.getColumnIndex(FIELD_USERACCOUNT);
            model.setUserAccount(cursor.getString(index));
            index = cursor.getColumnIndex(FIELD_ORDERSERIAL);
            model.setOrderSerial(cursor.getString(index));
            index = cursor.getColumnIndex(FIELD_ORDERSTATUS);
            model.setOrderStatus(cursor.getInt(index));
            index = cursor.getColumnIndex(FIELD_CREATETIME);
            model.setCreateTime(cursor.getString(index));
            index = cursor.getColumnIndex(FIELD_PAYSTATUS);
            model.setPayStatus(cursor.getInt(index));
            index = cursor.getColumnIndex(FIELD_PRODUCTNAME);
            model.setProductName(cursor.getString(index));
            index = cursor.getColumnIndex(FIELD_ORDERMONEY);
            model.setOrderMoney(cursor.getInt(index));
            index = cursor.getColumnIndex(FIELD_ORDERTYPE);
            model.setOrderType(cursor.getInt(index));
            index = cursor.getColumnIndex(FIELD_REASON);
            model.setReason(cursor.getString(index));
            index = cursor.getColumnIndex(FIELD_PAYEE);
            model.setPayee(cursor.getString(index));
            index = cursor.getColumnIndex(FIELD_PAYER);
            model.setPayer(cursor.getString(index));
            index = cursor.getColumnIndex(FIELD_TRANSMONEY);
            model.setTransMoney(cursor.getString(index));
            index = cursor.getColumnIndex(FIELD_PAYEEID);
            model.setPayeeId(cursor.getString(index));
        } else {
            //Cursor失效
            Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
        }
        // Null is returned unless there was a row to parse.
        return model;
    }
}
