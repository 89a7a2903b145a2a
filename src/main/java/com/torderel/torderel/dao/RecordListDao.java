/*
 * Reads and writes order records in the local "recordlistTable" table through one shared
 * DatabaseHelper, mapping each row to and from a RecordListModel. Rows are keyed by ordSerial:
 * save checks whether that serial already exists and then either rewrites the row through update
 * or inserts a new one. Readers query with the RecordListColumns projection, turn rows into models
 * with fromCursor, and close the cursor when done. Deletes target either one serial or every row
 * that matches both an account and a result code.
 */
package com.torderel.torderel.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.torderel.torderel.data.DatabaseHelper;
import com.torderel.torderel.data.RecordListColumns;
import com.torderel.torderel.model.RecordListModel;
import com.torderel.torderel.util.AppLog;

import java.util.ArrayList;

public class RecordListDao
{

    private DatabaseHelper dbHelper = null;
    /**
     * Volatile so the double-checked lock in getInstance never hands another thread a partly built
     * instance.
     */
    private static volatile RecordListDao instance = null;
    private static final Object lock = new Object();

    private RecordListDao(Context context)
    {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Lazily creates the single instance; only the context passed on the first call is used, and
     * later contexts are ignored once the instance exists.
     */
    public static RecordListDao getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (lock)
            {
                if (instance == null)
                {
                    instance = new RecordListDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * Maps the row the cursor currently points at and never moves the cursor, so callers must
     * position it first. Returns null, after a debug log, when the cursor is null or has no rows.
     */
    public static RecordListModel fromCursor(Cursor cursor)
    {
        RecordListModel record = null;
        if (cursor != null && cursor.getCount() != 0)
        {
            record = new RecordListModel();
            record.setId(cursor.getInt(cursor
                    .getColumnIndex("_id")));
            record.setOrdSerial(cursor.getString(cursor
                    .getColumnIndex("ordSerial")));
            record.setOrdTime(cursor.getString(cursor
                    .getColumnIndex("ordTime")));
            record.setOrdTitle(cursor.getString(cursor
                    .getColumnIndex("ordTitle")));
            record.setMerId(cursor.getString(cursor
                    .getColumnIndex("merId")));
            record.setMerName(cursor.getString(cursor
                    .getColumnIndex("merName")));
            record.setProId(cursor.getString(cursor
                    .getColumnIndex("proId")));
            record.setProName(cursor.getString(cursor
                    .getColumnIndex("proName")));
            record.setOrdMoney(cursor.getString(cursor
                    .getColumnIndex("ordMoney")));
            record.setOrdType(cursor.getString(cursor
                    .getColumnIndex("ordType")));
            record.setOrdResult(cursor.getString(cursor
                    .getColumnIndex("ordResult")));
            record.setUserAccount(cursor.getString(cursor
                    .getColumnIndex("UserAccount")));

            record.setGoodsName(cursor.getString(cursor.getColumnIndex("goodsName")));

        }
        else
        {
            AppLog.debug("RecordListTableDao",
                    "Cann't parse Cursor, bacause cursor is null or empty.");
        }
        return record;
    }

    public int deleteBySerial(String ordSerial)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Returns the number of rows removed, so 0 means no row had that serial.
        return db.delete("recordlistTable", "ordSerial =? ", new String[]
                { ordSerial });
    }

    public int deleteByAccountAndResult(String useraccount,String orderresult)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Both conditions must match, so only this account's rows with exactly this result code
        // are removed.
        return db.delete("recordlistTable", "UserAccount =? AND ordResult = ?", new String[]
                { useraccount,orderresult });
    }
    /**
     * Upserts by ordSerial. The result means different things on each path: the updated row count
     * (or -1) when the serial exists, and the new row id (or -1 on an insert error) otherwise, so
     * callers can rely only on -1 meaning failure.
     */
    public long save(RecordListModel record)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long itemId;
        if (DatabaseHelper.recordExists("recordlistTable",
                "ordSerial", record.getOrdSerial()))
        {
            itemId = update(record);
        }
        else
        {
            ContentValues values = new ContentValues();
            values.put("ordSerial", record.getOrdSerial());
            values.put("ordTime", record.getOrdTime());
            values.put("ordTitle", record.getOrdTitle());
            values.put("merId", record.getMerId());
            values.put("merName", record.getMerName());
            values.put("proId", record.getProId());
            values.put("proName", record.getProName());
            values.put("ordMoney", record.getOrdMoney());
            values.put("ordType", record.getOrdType());
            values.put("ordResult", record.getOrdResult());
            values.put("UserAccount", record.getUserAccount());
            values.put("goodsName",record.getGoodsName());
            itemId = db.insert("recordlistTable", null, values);
        }
        return itemId;
    }

    /**
     * Rewrites every column of the rows whose ordSerial equals the model's serial; _id is not in
     * the values, so it is kept.
     */
    public int update(RecordListModel record)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ordSerial", record.getOrdSerial());
        values.put("ordTime", record.getOrdTime());
        values.put("ordTitle", record.getOrdTitle());
        values.put("merId", record.getMerId());
        values.put("merName", record.getMerName());
        values.put("proId", record.getProId());
        values.put("proName", record.getProName());
        values.put("ordMoney", record.getOrdMoney());
        values.put("ordType", record.getOrdType());
        values.put("ordResult", record.getOrdResult());
        values.put("UserAccount",record.getUserAccount());
        values.put("goodsName",record.getGoodsName());
        int id = db.update("recordlistTable", values,
                "ordSerial =? ", new String[]
                        { record.getOrdSerial() });
        // Turns 0, meaning no row had that serial, into -1, so it matches the insert failure value
        // seen by save.
        if (id <= 0)
        {
            id = -1;
        }
        return id;
    }

    public RecordListModel findBySerial(String ordSerial)
    {
        RecordListModel record = null;
        // A null or empty serial returns null without touching the database.
        if (TextUtils.isEmpty(ordSerial))
        {
            return record;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("recordlistTable",
                RecordListColumns.columns, "ordSerial=? ", new String[]
                { ordSerial }, null, null, null);
        try
        {
            // moveToFirst both positions the cursor for fromCursor and skips the mapping when
            // nothing matched; only the first match is returned.
            if (cursor != null && cursor.moveToFirst())
            {
                record = fromCursor(cursor);
            }
        }
        catch (Exception e)
        {
            // A read failure is logged and leaves the result null.
            AppLog.error(e.toString());
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return record;
    }

    public ArrayList<RecordListModel> listByAccount(String account,String orderResult)
    {
        ArrayList<RecordListModel> listing = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String [] params = null;
        String whereCause = "UserAccount =? ";
        // The filter code widens to pairs of stored results: "0" matches ordResult 0 or 1, "2"
        // matches 2 or 5, and any other value, null included, returns all of the account's rows.
        // For example ("acc", "2") binds params {acc, 2, 5} into UserAccount = ? and (ordResult =
        // ? or ordResult = ?).
        if("0".equals(orderResult)){
            whereCause = whereCause +" and (ordResult =?  or ordResult =? )";
            params = new String[]{account,"0","1"};
        }else if("2".equals(orderResult)){
            whereCause = whereCause +" and (ordResult =?  or ordResult =? ) ";
            params = new String[]{account,"2","5"};
        }else {
            params = new String[]{account};
        }
        // Newest first by ordTime.
        Cursor cursor = db.query("recordlistTable",
                RecordListColumns.columns, whereCause, params, null, null,
                "ordTime desc ");
        // The list is null only when the query returned no cursor; otherwise it may be empty.
        if (cursor != null)
        {
            listing = new ArrayList<RecordListModel>();
            try
            {
                while (cursor.moveToNext())
                {
                    RecordListModel record = fromCursor(cursor);
                    if (record != null)
                    {
                        listing.add(record);
                    }
                }
            }
            catch (Exception ex)
            {
                // Rows mapped before a failure stay in the returned list.
                AppLog.error(ex.toString());
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
            }
        }
        return listing;
    }
}
