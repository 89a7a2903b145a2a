/*
 * Stores and queries film showings in the PLAY table through a GewaraDatabaseHelper. Each save is
 * a separate open-insert-close cycle, so a list save opens the database once per item. Reads
 * filter with LIKE patterns, map rows by column position into Play objects, and close the cursor
 * before closing the helper. The language and edition lists supply filter choices, each starting
 * with a fixed '全部' entry.
 */
package com.dorrimex.db.service;

import android.content.Context;
import android.database.Cursor;

import com.dorrimex.db.GewaraDatabaseHelper;
import com.dorrimex.xml.model.Play;

import java.util.ArrayList;
import java.util.List;

public class PlayService implements BaseService {

    private GewaraDatabaseHelper dbHelper;

    public PlayService(Context context) {
        dbHelper = new GewaraDatabaseHelper(context);
    }

    @Override
    public void delete(Integer id) {
    }

    @Override
    public Play find(Integer id) {
        return null;
    }

    @Override
    public List getData(long fristRow, long size, String orderby) {
        return null;
    }

    // 保存一组数据到电影放映表
    public void save(List list, String date) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Play play = (Play) list.get(i);
                // Stamps every item with the given date before saving, so the date filters below
                // can find it; each item must be a Play or the cast throws.
                play.opendate = date;
                save(play);
            }
        }
    }

    // 保存电影放映
    public void save(Play play) {
        // play.id goes into the SID column, not the auto-increment ID; getPlayList reads it back
        // from position 1.
        String sql = "insert into play(sid,playtime,language,edittion,playroom,price,gewaprice,remark,seatStatus,opendate)values(?,?,?,?,?,?,?,?,?,?)";
        Object[] args =
                {play.id, play.playtime, play.language, play.edittion, play.playroom, play.price, play.gewaprice, play.remark, play.seatStatus, play.opendate};
        dbHelper.execSQL(sql, args);
    }

    @Override
    public void save(Object obj) {
        save((Play) obj);
    }

    @Override
    public void update(Object obj) {
        update((Play) obj);
    }

    // 更新电影放映

    public void update(Play play) {

    }

    @Override
    public int getCount() {
        return 0;
    }

    // 删除电影放映

    public void deleteAll() {

        dbHelper.execSQL("delete from play");
    }

    // 获取放映数据

    public List getPlayList(String language, String edittion, String date, String seatstatus) {
        String selection = "language like ? and edittion like ? and opendate like ? and seatstatus like ?";
        // Each argument becomes a substring match, so passing an empty string for a filter lets
        // through any non-null value in that column.
        String[] selectionArgs = new String[]{"%" + language + "%", "%" + edittion + "%", "%" + date + "%", "%" + seatstatus + "%"};
        Cursor cursor = dbHelper.query("play", null, selection, selectionArgs, null, null, null);
        Play play = null;
        List<Play> list = new ArrayList<Play>();
        while (cursor.moveToNext()) {
            play = new Play();
            // Positions follow the PLAY table order: SID 1 through REMARK 9; ID at 0 and OPENDATE
            // at 10 are not read.
            play.id = cursor.getString(1);
            play.playtime = cursor.getString(2);
            play.language = cursor.getString(3);
            play.edittion = cursor.getString(4);
            play.playroom = cursor.getString(5);
            play.price = cursor.getString(6);
            play.gewaprice = cursor.getString(7);
            play.seatStatus = cursor.getString(8);
            play.remark = cursor.getString(9);
            list.add(play);
        }
        cursor.close();
        // The cursor is closed before the helper, since query left the database open for it.
        dbHelper.close();
        return list;
    }

    // 获得language列表


    public String[] getLanguageList(String date) {

        String selection = "opendate like ?";
        String[] selectionArgs = new String[]{"%" + date + "%"};
        Cursor cursor = dbHelper.query("play", new String[]{"language"}, selection, selectionArgs, "language", null, "language");
        String[] languageList = null;

        // One extra slot holds the fixed '全部' entry at index 0; two distinct languages give a
        // three-element array.
        languageList = new String[cursor.getCount() + 1];
        languageList[0] = "全部";
        int i = 1;
        while (cursor.moveToNext()) {
            languageList[i] = cursor.getString(0);
            i++;
        }
        cursor.close();
        dbHelper.close();
        return languageList;

    }

    // 获得edittion列表

    public String[] getEdittionList(String date) {

        String selection = "opendate like ?";
        String[] selectionArgs = new String[]{"%" + date + "%"};
        // Grouped and sorted by edittion, so each edition appears once, in sorted order, after the
        // fixed first entry.
        Cursor cursor = dbHelper.query("play", new String[]{"edittion"}, selection, selectionArgs, "edittion", null, "edittion");
        String[] edittionList = null;
        edittionList = new String[cursor.getCount() + 1];
        edittionList[0] = "全部";
        int i = 1;
        while (cursor.moveToNext()) {
            edittionList[i] = cursor.getString(0);
            i++;
        }
        cursor.close();
        dbHelper.close();
        return edittionList;

    }

}
