/*
 * Keeps a local list of game cards in GameCardTable, each tagged with an index flag that groups
 * and sorts them, behind one shared instance built on DatabaseHelper. Cards are added with insert,
 * which makes no existence check of its own, and removed all at once with deleteAll. The two list
 * methods read cards back, either from every group except the one flagged "热门" or from a single
 * flag, and turn each row into a CardIndexItem with fromCursor.
 */
package com.torderel.torderel.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.torderel.torderel.data.DatabaseHelper;
import com.torderel.torderel.data.GameCardColumns;
import com.torderel.torderel.model.CardIndexItem;

import java.util.ArrayList;

public class GameCardDao {
    private static volatile GameCardDao instance = null;
    private static final Object LOCK = new Object();
    private DatabaseHelper dbHelper;

    private GameCardDao(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * The instance is built once under LOCK with double-checked locking, and only the first
     * caller's Context is used.
     */
    public static GameCardDao getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new GameCardDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * 使用cursor获取数据
     *
     * @param c
     * @return CardIndexItem
     */
    public static CardIndexItem fromCursor(Cursor c) {
        // Reads only the row the cursor is on, and _id becomes the item's index number. A null or
        // empty cursor gives null and a warning.
        CardIndexItem model = null;
        if (c != null && c.getCount() != 0) {
            model = new CardIndexItem();
            model.setIndexNum(c.getInt(c.getColumnIndex("_id")));
            model.setIndexFlg(c.getString(c.getColumnIndex("indexFlg")));
            model.setCardId(c.getString(c.getColumnIndex("cardId")));
            model.setCardName(c.getString(c.getColumnIndex("cardName")));
        } else {
            Log.w("GameCardTableDao", "Cann't parse Cursor, bacause cursor is null or empty.");
        }
        return model;
    }

    /**
     * 插入游戏卡信息
     *
     * @param model
     * @return
     */
    public long insert(CardIndexItem model) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // _id is not set, so the database assigns it; the result is that new row id, or -1 if the
        // insert fails.
        ContentValues values = new ContentValues();
        values.put("cardId", model.getCardId());
        values.put("indexFlg", model.getIndexFlg());
        values.put("cardName", model.getCardName());
        return db.insert("GameCardTable", null, values);
    }

    /**
     * 读取除热门外的所有卡(按首字母排序)
     *
     * @return
     */
    public ArrayList<CardIndexItem> listAll() {
        ArrayList<CardIndexItem> modelList = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Skips rows whose indexFlg equals "热门" and sorts the rest by indexFlg in ascending order,
        // so cards that share a flag come out next to each other.
        Cursor c = db.query("GameCardTable", GameCardColumns.columns, "indexFlg !=? ", new String[]{"热门"}, null, null, "indexFlg ASC");
        if (c != null) {
            // An empty list means no cards outside the excluded flag; null appears only when the
            // query gives no cursor.
            modelList = new ArrayList<CardIndexItem>();
            try {
                // If a row fails to parse, reading stops and the cards read so far are returned.
                while (c.moveToNext()) {
                    CardIndexItem model = GameCardDao.fromCursor(c);
                    if (model != null) {
                        modelList.add(model);
                    }
                }
            } catch (Exception ex) {
                // 读取出错时返回已读取的记录
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return modelList;
    }

    /**
     * 根据首字母
     *
     * @return
     */
    public ArrayList<CardIndexItem> listByIndexFlg(String indexFlg) {
        ArrayList<CardIndexItem> modelList = null;
        // A null or empty flag returns null without querying, which callers must tell apart from
        // an empty list, meaning no card has that flag.
        if (!TextUtils.isEmpty(indexFlg)) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // No sort order is given, so cards come back in whatever order SQLite yields.
            Cursor cursor = db.query("GameCardTable", GameCardColumns.columns, "indexFlg=? ",
                    new String[]{indexFlg}, null, null, null);
            if (cursor != null) {
                modelList = new ArrayList<CardIndexItem>();
                try {
                    while (cursor.moveToNext()) {
                        CardIndexItem model = GameCardDao.fromCursor(cursor);
                        if (model != null) {
                            modelList.add(model);
                        }
                    }
                } catch (Exception ex) {
                    // 读取出错时返回已读取的记录
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        return modelList;
    }

    public int deleteAll() {
        SQLiteDatabase SQLiteDatabase = dbHelper.getWritableDatabase();
        // A null where clause removes every card, and the result is the number removed.
        return SQLiteDatabase.delete("GameCardTable", null, null);
    }
}
