/*
 * Describes the SQLite table that stores the user's record and turns query results on it back into
 * UserModel objects. The column-name constants feed both TABLE_COLUMNS, used as a full projection,
 * and CREATE_TABLE. A column added to the table must therefore go into both lists and into
 * parseCursor together. parseCursor maps the first row of a full query to a UserModel, while
 * parseCursorForMob returns only the first column of the first row. Neither method closes the
 * cursor; the caller keeps that job.
 */
package com.torderel.torderel.db;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import com.torderel.torderel.model.UserModel;

/**
 * 
 * {@code UserInfoTable}数据表表的类{@link BaseColumns}。
 * <p>
 * 数据表定义。
 * <p>
 * 定义数据表的CREATE TABLE ；tablename ；columnnames；解析Cursor中的数据
 */

public class UserInfoTable implements BaseColumns {

    /**
     * Tags the warnings that both parse methods log when given a null or empty cursor.
     */
    private static final String TAG = "UserInfoTable";

    /** 数据表名 */
    public static final String TABLE_NAME = "userInfoTable";

    /**
     * Same text as BaseColumns._ID, which CREATE_TABLE uses for the primary key, so either name
     * refers to the one autoincrement integer column.
     */
    public static final String FIELD_ID = "_id";

    /**
     * sesskey and userId are the only text columns declared not null, so every insert must supply
     * both.
     */
    public static final String FIELD_SESSKEY = "sesskey";

    public static final String FIELD_USERID = "userId";

    public static final String FIELD_USERACCOUNT = "userAccount";

    public static final String FIELD_LOGINTIME = "loginTime";

    public static final String FIELD_USERIMG = "userImg";

    public static final String FIELD_USERNICK = "userNick";

    public static final String FIELD_USERMOB = "userMob";

    public static final String FIELD_USERNAME = "userName";

    public static final String FIELD_IDCARD = "idCard";

    public static final String FIELD_IDFULLCARD = "idFullCard";

    public static final String FIELD_USERCITY = "userCity";

    public static final String FIELD_USERIMGPATH = "userImgPath";

    public static final String FIELD_TOKEN = "token";

    public static final String FIELD_WK = "workKey";

    public static final String FIELD_EMAIL = "userMail";

    public static final String FIELD_BANKID = "bankId";

    public static final String FIELD_BANKNAME = "bankName";

    public static final String FIELD_CARDNUM = "cardNum";

    public static final String FIELD_QRCODEURL = "qrcodeUrl";

    public static final String FIELD_QREMAILURL = "qrEmailImageUrl";

    public static final String FIELD_AUTHDATE = "authDate";

    /** 数据表的数据列名 */
    public static final String[] TABLE_COLUMNS = {
            FIELD_ID, FIELD_SESSKEY, FIELD_USERID, FIELD_USERACCOUNT,
            FIELD_LOGINTIME, FIELD_USERIMG, FIELD_USERNICK, FIELD_USERMOB,
            FIELD_USERNAME, FIELD_IDCARD, FIELD_IDFULLCARD, FIELD_USERCITY,
            FIELD_USERIMGPATH, FIELD_TOKEN, FIELD_WK, FIELD_EMAIL,
            FIELD_BANKID, FIELD_BANKNAME, FIELD_CARDNUM, FIELD_QRCODEURL,
            FIELD_QREMAILURL, FIELD_AUTHDATE
    };

    /**
     * One-column projection holding only userAccount; a query built with it fits
     * parseCursorForMob, which reads column index 0.
     */
    public static final String[] TABLE_COLUMN = {
        FIELD_USERACCOUNT
    };

    /** 数据表的数据库CREATE命令 */
    public static final String CREATE_TABLE = String.format(
            "CREATE TABLE %s (%s integer primary key autoincrement, %s "
                    + "text not null, %s text not null, %s text null, %s text null, %s text null, "
                    + "%s text null, %s text null, %s text null, %s text null, %s text null, "
                    + "%s text null, %s text null, %s text null, %s text null, %s text null, "
                    + "%s text null, %s text null, %s text null, %s text null, %s text null, "
                    + "%s text null)", TABLE_NAME,
            
            BaseColumns._ID, FIELD_SESSKEY, FIELD_USERID, FIELD_USERACCOUNT,
            FIELD_LOGINTIME, FIELD_USERIMG, FIELD_USERNICK, FIELD_USERMOB,
            FIELD_USERNAME, FIELD_IDCARD, FIELD_IDFULLCARD, FIELD_USERCITY,
            FIELD_USERIMGPATH, FIELD_TOKEN, FIELD_WK, FIELD_EMAIL,
            FIELD_BANKID, FIELD_BANKNAME, FIELD_CARDNUM, FIELD_QRCODEURL,
            FIELD_QREMAILURL, FIELD_AUTHDATE);

    public UserInfoTable() {

    }

    /**
     * Returns the string in column 0 of the first row, or null with a warning when the cursor is
     * null or has no rows; any further rows are ignored.
     */
    public static String parseCursorForMob(Cursor cursor) {
        String userAccount = null;
        if (cursor != null && cursor.getCount() != 0) {

            // A fresh cursor sits before the first row, so it must be moved before any value can
            // be read.
            cursor.moveToFirst();
            userAccount = cursor.getString(0);
        } else {
            Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
        }

        return userAccount;
    }

    /**
     * Builds a UserModel from the first row only, finding each column by name so the projection
     * order does not matter; returns null and logs a warning for a null or empty cursor.
     */
    public static UserModel parseCursor(Cursor cursor) {
        UserModel userinfo = null;
        if (cursor != null && cursor.getCount() != 0) {
            userinfo = new UserModel();
            cursor.moveToFirst();
            userinfo.setId(cursor.getInt(cursor.getColumnIndex(FIELD_ID)));
            userinfo.setSesskey(cursor.getString(cursor
                    .getColumnIndex(FIELD_SESSKEY)));
            userinfo.setUserId(cursor.getString(cursor
                    .getColumnIndex(FIELD_USERID)));
            userinfo.setUserAccount(cursor.getString(cursor
                    .getColumnIndex(FIELD_USERACCOUNT)));
            userinfo.setLoginTime(cursor.getString(cursor
                    .getColumnIndex(FIELD_LOGINTIME)));
            String img = cursor.getString(cursor
                    .getColumnIndex(FIELD_USERIMG));
            if (!TextUtils.isEmpty(img))
                img = img.replace("\\", "");
            userinfo.setUserImg(img);
            userinfo.setUserNick(cursor.getString(cursor
                    .getColumnIndex(FIELD_USERNICK)));
            userinfo.setUserMob(cursor.getString(cursor
                    .getColumnIndex(FIELD_USERMOB)));
            userinfo.setUserName(cursor.getString(cursor
                    .getColumnIndex(FIELD_USERNAME)));
            userinfo.setIdCard(cursor.getString(cursor
                    .getColumnIndex(FIELD_IDCARD)));
            userinfo.setIdFullCard(cursor.getString(cursor
                    .getColumnIndex(FIELD_IDFULLCARD)));
            userinfo.setUserCity(cursor.getString(cursor
                    .getColumnIndex(FIELD_USERCITY)));
            // getColumnIndex gives -1 when the cursor lacks this column, as with a projection that
            // leaves it out, and the path then becomes an empty string instead of being read.
            if (cursor.getColumnIndex(FIELD_USERIMGPATH) == -1) {
                userinfo.setUserImgPath("");
            } else {
                userinfo.setUserImgPath(cursor.getString(cursor
                        .getColumnIndex(FIELD_USERIMGPATH)));
            }
            userinfo.setToken(cursor.getString(cursor
                    .getColumnIndex(FIELD_TOKEN)));
            userinfo.setWorkKey(cursor.getString(cursor
                    .getColumnIndex(FIELD_WK)));
            userinfo.setUserMail(cursor.getString(cursor
                    .getColumnIndex(FIELD_EMAIL)));
            userinfo.setBankId(cursor.getString(cursor
                    .getColumnIndex(FIELD_BANKID)));
            userinfo.setBankName(cursor.getString(cursor
                    .getColumnIndex(FIELD_BANKNAME)));
            userinfo.setCardNum(cursor.getString(cursor
                    .getColumnIndex(FIELD_CARDNUM)));
            userinfo.setQrcodeUrl(cursor.getString(cursor
                    .getColumnIndex(FIELD_QRCODEURL)));
            userinfo.setQrEmailImageUrl(cursor.getString(cursor
                    .getColumnIndex(FIELD_QREMAILURL)));
            userinfo.setAuthDate(cursor.getString(cursor
                    .getColumnIndex(FIELD_AUTHDATE)));
        } else {
            Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
        }

        return userinfo;
    }
}
