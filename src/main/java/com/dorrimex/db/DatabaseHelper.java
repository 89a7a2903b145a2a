/*
 * Reads and writes a city table in address.db, a prebuilt database shipped as an app asset.
 * GetInstance hands out one shared helper. createDataBase copies the asset into the app's database
 * folder when no readable file is there, then openDataBase opens that file read-write into the
 * database field. Every query and write below goes through that field, so openDataBase must run
 * first. Query results are mapped by column position into City objects.
 */
package com.dorrimex.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrimex.xml.model.City;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库辅助类。
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Replaced by the constructor with the app's real database folder; the static databaseExists
     * reads it, so it is only right once an instance exists.
     */
    private static String databasePath = "/data/data/databases/";

    private static String databaseName = "address.db";

    private static DatabaseHelper instance = null;

    private SQLiteDatabase database = null;

    private Context context;

    /**
     * Lazily creates one shared instance; later calls return it and ignore their context argument.
     */
    public static DatabaseHelper GetInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    protected DatabaseHelper(Context context) {

        super(context, databaseName, null, 1);
        this.context = context;
        // getDatabasePath returns the full file path, so its parent plus a slash gives the folder
        // that the file name is appended to.
        databasePath = context.getDatabasePath(databaseName).getParent() + "/";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

    }

    public void closeDatabase() {
        super.close();
        database.close();

        this.close();

    }

    /**
     * Opens the file directly rather than through getWritableDatabase, so onCreate and onUpgrade
     * never run for this handle.
     */
    public void openDataBase() {
        database = SQLiteDatabase.openDatabase(databasePath + databaseName,
                null, SQLiteDatabase.OPEN_READWRITE);
        if (database != null) {
            database.setLockingEnabled(false);
        }
    }

    private static boolean databaseExists() {
        SQLiteDatabase checkDB = null;
        // A missing or unreadable file makes openDatabase throw, leaving checkDB null, which is
        // read as "not there"; a successful probe handle is closed at once.
        try {
            checkDB = SQLiteDatabase.openDatabase(databasePath + databaseName,
                    null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            // database may not exists.
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB == null ? false : true;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void createDataBase() {
        if (!databaseExists()) {

            // Lets SQLiteOpenHelper create the database file and its folder first, so the
            // FileOutputStream below has a place to write; the copy then overwrites that empty
            // file.
            this.getReadableDatabase();

            try {

                InputStream input = context.getAssets().open(databaseName);

                String dbfullname = databasePath + databaseName;

                OutputStream myOutput = new FileOutputStream(dbfullname);

                // Copies in 1024-byte chunks until read reports the end of the asset stream.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = input.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                // Close the streams
                myOutput.flush();
                myOutput.close();
                input.close();

            } catch (IOException e) {
                // An IOException becomes an Error, which callers catching only Exception will not
                // catch.
                throw new Error("Error copying database");
            }

        }

    }

    public void deleteAll() {

        // Removes every row but keeps the table; needs openDataBase to have set the database
        // field.
        database.execSQL("delete from city");

    }

    public void delete(Integer id) {

    }

    public City find(Integer id) {

        return null;
    }

    public void save(City city) {
        // The values must follow the order of the column list in the insert statement below.
        Object[] agrs = {city.citycode, city.cityname, city.shortname, city.provincename};

        String sql = "insert into city(citycode,cityname,shortname,provincename)values(?,?,?,?)";

        database.execSQL(sql, agrs);
    }

    public void update(City city) {

    }

    public int getCount() {

        return 0;
    }

    /**
     * 获取城市
     */
    public City getCity(String name) {
        String selection = "cityname =?";
        String[] selectionArgs = new String[]{"" + name};
        // Null columns selects every column in table order; the reads below expect id at 0, then
        // citycode, cityname, shortname and provincename at 1 to 4.
        Cursor cursor = database.query("city", null, selection, selectionArgs, null, null, null);

        City city = null;
        // Only the first matching row is used; with no match the method returns null.
        if (cursor.moveToNext()) {

            city = new City();
            city.citycode = cursor.getString(1);
            city.cityname = cursor.getString(2);
            city.shortname = cursor.getString(3);
            city.provincename = cursor.getString(4);

        }
        cursor.close();
        return city;

    }

    /**
     * 获取所有省份数据
     */

    public String[] getProvinces() {
        String selction = "id > ?";

        String[] selctionArgs = {"0"};

        // Grouping by provincename yields one row per province, so rows with provinces A, A, B
        // give {A, B}; the id > 0 filter selects every row with a positive id.
        Cursor cursor = database.query("city", new String[]{"provincename"}, selction, selctionArgs, "provincename", null, "id");

        // The array is sized from the row count before reading, so it holds exactly one slot per
        // returned row.
        String[] provinces = new String[cursor.getCount()];
        int i = 0;
        while (cursor.moveToNext()) {

            provinces[i] = cursor.getString(0);
            i++;
        }
        cursor.close();
        return provinces;
    }

    public List getCityList(String privoncename) {
        String selction = "provincename like ?";

        // Substring match: a name of Shan matches both Shandong and Shanxi, and an empty name
        // matches every non-null province.
        String[] selctionArgs = new String[]{"%" + privoncename + "%"};

        Cursor cursor = database.query("city", null, selction, selctionArgs, null, null, null);

        List<City> citylist = new ArrayList<City>();

        City city = null;
        while (cursor.moveToNext()) {

            city = new City();
            city.citycode = cursor.getString(1);
            city.cityname = cursor.getString(2);
            city.shortname = cursor.getString(3);
            city.provincename = cursor.getString(4);
            citylist.add(city);

        }
        cursor.close();
        return citylist;
    }

    public List getCityLike(String like) {

        String selction = "cityname like ? or provincename like ? or shortname like ?";

        // The same pattern is bound to all three placeholders, so a row matches when any one of
        // the three columns contains the text.
        String[] selctionArgs = new String[]{"%" + like + "%", "%" + like + "%", "%" + like + "%"};

        Cursor cursor = database.query("city", null, selction, selctionArgs, null, null, null);

        List<City> citylist = new ArrayList<City>();

        City city = null;
        while (cursor.moveToNext()) {

            city = new City();

            city.citycode = cursor.getString(1);
            city.cityname = cursor.getString(2);
            city.shortname = cursor.getString(3);
            city.provincename = cursor.getString(4);
            citylist.add(city);

        }
        cursor.close();
        return citylist;
    }

    public List getData(long fristRow, long size, String orderby) {
        return null;
    }
}
