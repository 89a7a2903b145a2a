/*
 * Keeps the user's profile in the local "userInfoTable" table through one shared DatabaseHelper
 * and maps rows to and from UserModel. save upserts by userAccount, checking existence first and
 * then either rewriting the row through update or inserting it. The image path, QR code and bank
 * card updaters change only their own columns of an existing account and return -1 when the
 * account has no row. The workKey column is written only by updateWorkKey, keyed by userId, so
 * save and update leave it untouched; findByMobile and getWorkKeyByUserId read rows back.
 */
package com.torderel.torderel.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.torderel.torderel.data.DatabaseHelper;
import com.torderel.torderel.data.UserInfoColumns;
import com.torderel.torderel.model.UserModel;

public class UserInfoDao {
	private DatabaseHelper dbHelper = null;
	/**
	 * Volatile so the double-checked lock in getInstance never publishes a partly built instance.
	 */
	private static volatile UserInfoDao instance = null;
	private static final Object lock = new Object();

	private UserInfoDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Only the context given on the first call builds the instance; later contexts are ignored.
	 */
	public static UserInfoDao getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new UserInfoDao(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Calls moveToFirst itself, so it always maps the first row whatever the cursor's position.
	 * Returns null, after a warning, when the cursor is null or empty.
	 */
	public static UserModel fromCursor(Cursor cursor) {
		UserModel userModel = null;
		if (cursor != null && cursor.getCount() != 0) {
			userModel = new UserModel();
			cursor.moveToFirst();
			userModel.setId(cursor.getInt(cursor
					.getColumnIndex("_id")));
			userModel.setSesskey(cursor.getString(cursor
					.getColumnIndex("sesskey")));
			userModel.setUserId(cursor.getString(cursor
					.getColumnIndex("userId")));
			userModel.setUserAccount(cursor.getString(cursor
					.getColumnIndex("userAccount")));
			userModel.setLoginTime(cursor.getString(cursor
					.getColumnIndex("loginTime")));
			String img = cursor.getString(cursor
					.getColumnIndex("userImg"));
			if (!TextUtils.isEmpty(img)) {
				img = img.replace("\\", "");
			}
			userModel.setUserImg(img);

			userModel.setUserNick(cursor.getString(cursor
					.getColumnIndex("userNick")));
			userModel.setUserMob(cursor.getString(cursor
					.getColumnIndex("userMob")));
			userModel.setUserName(cursor.getString(cursor
					.getColumnIndex("userName")));
			userModel.setIdCard(cursor.getString(cursor
					.getColumnIndex("idCard")));
			userModel.setIdFullCard(cursor.getString(cursor
					.getColumnIndex("idFullCard")));
			userModel.setUserCity(cursor.getString(cursor
					.getColumnIndex("userCity")));
			// userImgPath may be absent from the cursor's projection; getColumnIndex then gives -1
			// and the model gets an empty path instead of a read.
			if (cursor.getColumnIndex("userImgPath") == -1) {
				userModel.setUserImgPath("");
			} else {
				userModel.setUserImgPath(cursor.getString(cursor
						.getColumnIndex("userImgPath")));
			}
			userModel.setToken(cursor.getString(cursor
					.getColumnIndex("token")));
			userModel.setWorkKey(cursor.getString(cursor
					.getColumnIndex("workKey")));
			userModel.setUserMail(cursor.getString(cursor
					.getColumnIndex("userMail")));
			userModel.setBankId(cursor.getString(cursor
					.getColumnIndex("bankId")));
			userModel.setBankName(cursor.getString(cursor
					.getColumnIndex("bankName")));
			userModel.setCardNum(cursor.getString(cursor
					.getColumnIndex("cardNum")));
			userModel.setQrcodeUrl(cursor.getString(cursor
					.getColumnIndex("qrcodeUrl")));
			userModel.setQrEmailImageUrl(cursor.getString(cursor.getColumnIndex("qrEmailImageUrl")));
			userModel.setAuthDate(cursor.getString(cursor
					.getColumnIndex("authDate")));
		} else {
			Log.w("UserInfoTableDao",
					"Cann't parse Cursor, bacause cursor is null or empty.");
		}
		return userModel;
	}

	/**
	 * 删除所有用户信息
	 * 
	 * @return 删除的行数
	 */
	public int deleteAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// A null where clause removes every row; returns how many were removed.
		return db.delete("userInfoTable", null, null);
	}

	/**
	 * Stays -1 when the account has no row, so -1 means no such account and 0 or more is the
	 * updated row count.
	 */
	public int updateImgPath(String imgPath, String account) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int itemId = -1;
		if (DatabaseHelper.recordExists("userInfoTable",
				"userAccount", account)) {
			ContentValues values = new ContentValues();
			values.put("userImgPath", imgPath);
			itemId = db.update("userInfoTable", values,
					"userAccount =? ", new String[] { account });
		}
		return itemId;
	}

	/**
	 * Same contract as updateImgPath: -1 when the account has no row, otherwise the updated row
	 * count; both QR values are written together.
	 */
	public int updateQrCodes(String qrcode,String bigImageUrl,String account)
	{
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int itemId = -1;
		if (DatabaseHelper.recordExists("userInfoTable",
				"userAccount", account)) {
			ContentValues values = new ContentValues();
			values.put("qrcodeUrl", qrcode);
			values.put("qrEmailImageUrl",bigImageUrl);
			itemId = db.update("userInfoTable", values,
					"userAccount =? ", new String[] { account });

		}
		return itemId;
	}

	//添加银行卡信息
	public int updateBankCard(String bankId,String bankName,String cardNum,String account)
	{
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int itemId = -1;
		if (DatabaseHelper.recordExists("userInfoTable",
				"userAccount", account)) {
			ContentValues values = new ContentValues();
			values.put("bankId", bankId);
			values.put("bankName", bankName);
			values.put("cardNum", cardNum);
			itemId = db.update("userInfoTable", values,
					"userAccount =? ", new String[] { account });
		}
		return itemId;
	}


	/**
	 * Upsert keyed on userAccount; returns update's count or -1 when the account exists, otherwise
	 * the new row id or -1 on an insert error.
	 */
	public long save(UserModel userModel) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long itemId;
		if (DatabaseHelper.recordExists("userInfoTable",
				"userAccount", userModel.getUserAccount())) {
			itemId = update(userModel);
		} else {
			ContentValues values = new ContentValues();
			values.put("sesskey", userModel.getSesskey());
			values.put("userId", userModel.getUserId());
			values.put("userAccount", userModel.getUserAccount());
			values.put("loginTime", userModel.getLoginTime());
			values.put("userImg", userModel.getUserImg());
			values.put("userNick", userModel.getUserNick());
			values.put("userMob", userModel.getUserMob());
			values.put("userName", userModel.getUserName());
			values.put("idCard", userModel.getIdCard());
			values.put("idFullCard", userModel.getIdFullCard());
			values.put("userCity", userModel.getUserCity());
			// A new row always starts with an empty image path, whatever the model holds;
			// updateImgPath or update can set it afterwards.
			values.put("userImgPath", "");
			values.put("token", userModel.getToken());
			values.put("userMail", userModel.getUserMail());
			values.put("bankId", userModel.getBankId());
			values.put("bankName", userModel.getBankName());
			values.put("cardNum", userModel.getCardNum());
			values.put("qrcodeUrl", userModel.getQrcodeUrl());
			values.put("qrEmailImageUrl",userModel.getQrEmailImageUrl());
			values.put("authDate", userModel.getAuthDate());
			itemId = db.insert("userInfoTable", null, values);
		}
		return itemId;
	}

	/**
	 * 根据手机号码查询用户信息
	 */
	public UserModel findByMobile(String mobile) {
		UserModel userModel = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("userInfoTable",
				UserInfoColumns.columns, "userMob=? ",
				new String[] { mobile }, null, null, null);
		try {
			// Only the first row with that mobile is mapped; the result is null when none matches
			// or reading fails.
			if (cursor != null && cursor.moveToFirst()) {
				userModel = fromCursor(cursor);
			}
		} catch (Exception e) {
			Log.e("UserInfoTableDao", "Failed to read user by mobile.", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return userModel;
	}

	/**
	 * Rewrites every profile column except userAccount, which is the match key, and workKey, so an
	 * existing work key survives. Returns -1 when the account has no row.
	 */
	public int update(UserModel userModel) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int itemId = -1;
		if (DatabaseHelper.recordExists("userInfoTable",
				"userAccount", userModel.getUserAccount())) {
			ContentValues values = new ContentValues();
			values.put("sesskey", userModel.getSesskey());
			values.put("userId", userModel.getUserId());
			values.put("loginTime", userModel.getLoginTime());
			values.put("userImg", userModel.getUserImg());
			values.put("userNick", userModel.getUserNick());
			values.put("userMob", userModel.getUserMob());
			values.put("userName", userModel.getUserName());
			values.put("idCard", userModel.getIdCard());
			values.put("idFullCard", userModel.getIdFullCard());
			values.put("userCity", userModel.getUserCity());
			values.put("userImgPath",
					userModel.getUserImgPath());
			values.put("token", userModel.getToken());
			values.put("userMail", userModel.getUserMail());
			values.put("bankId", userModel.getBankId());
			values.put("bankName", userModel.getBankName());
			values.put("cardNum", userModel.getCardNum());
			values.put("qrcodeUrl", userModel.getQrcodeUrl());
			values.put("qrEmailImageUrl",userModel.getQrEmailImageUrl());
			values.put("authDate", userModel.getAuthDate());
			itemId = db.update("userInfoTable", values,
					"userAccount =? ", new String[] { userModel
									.getUserAccount() });
		}
		return itemId;
	}
	public int updateWorkKey(String userId, String workKey) {
		// No existence check here: unlike the other updaters this returns 0, not -1, when no row
		// has that userId, because the update result replaces the initial -1.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int itemId = -1;
		ContentValues values = new ContentValues();
		values.put("workKey", workKey);
		itemId = db.update("userInfoTable", values,
				"userId =? ", new String[] { userId });

		return itemId;
	}
	
	/**
	 * Returns the first matching row's workKey, which is null if that column is null; no matching
	 * row, or any exception while reading, falls through to the empty string.
	 */
	public String getWorkKeyByUserId(String userId)
	{
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("userInfoTable",
				new String[]{"workKey"}, "userId=?",
				new String[]{userId}, null, null, null);
		try
		{
			if(cursor != null && cursor.moveToFirst())
			{
				return cursor.getString(0);
			}
		}catch (Exception e)
		{
			
		}finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		return "";
	}
}
