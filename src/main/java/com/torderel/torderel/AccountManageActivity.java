/*
 * Shows the signed-in user's account screen and keeps its avatar in step with local storage. Each
 * time the activity resumes it fills the text fields and the avatar from merchant, using an
 * existing local image file first and otherwise downloading from the image URL through ApiClient.
 * showDownloadedAvatar writes a downloaded bitmap to userimg.jpg in the app directory and records
 * that path through UserInfoDao. onLoggedOut clears the login preferences, the user table and that
 * cached file, then opens MainTabActivity. A temporary userimg_edit.jpg is removed whenever the
 * screen pauses.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.torderel.torderel.dao.UserInfoDao;
import com.torderel.torderel.model.UserModel;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.AppPreferences;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.StorageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AccountManageActivity extends BaseActivity {
    private TextView titleText;
    private Button leftButton;
    private Button rightButton;
    private ImageView avatarImage;
    private TextView nameText;
    private TextView phoneText;
    private TextView miscText;
    private TextView addressText;
    private TextView idCardText;
    private TextView accountNumberText;
    private TextView logoutText;
    private ProgressBar progressBar;

    /* ASYNC handler */
    Handler manageHandler;
    /**
     * Tag passed to AppLog.error for every logged exception in this class.
     */
    private static final String CLASS = "AccountManageActivity";

    /**
     * Passed as the second argument to CommonUtils.toRoundedBitmap for both local and downloaded
     * avatars, so both are rounded the same way.
     */
    private int imageSize = 8;

    private View accountRow;

    private AQuery query;

    private View.OnClickListener backListener = new QueryBalanceClickListener(
            this);

    private View.OnClickListener bankCardListener = new OpenChangePwdListener(
            this);

    private View.OnClickListener editListener = new OpenQrCardListener(this);

    private View.OnClickListener avatarListener = new OpenAccountEditListener(
            this);

    private View.OnClickListener logoutListener = new OpenBindBoxListener(this);

    private View.OnClickListener pickPhotoListener = new OpenBindCardListener(
            this);

    private View.OnClickListener takePhotoListener = new OpenIdentityVerifyListener(
            this);

    /**
     * The order matters: views are bound first, then initViews sets their text and creates
     * query, and only then can bindListeners attach listeners through query.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_manage);
        bindViews();
        initViews();
        bindListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause. The result of delete is not checked, so a missing file is not an
        // error, and an IOException from getAppDir is ignored.
        try {
            File tempFile = new File(StorageUtil.getAppDir(this),
                    "userimg_edit.jpg");
            tempFile.delete();
        } catch (IOException e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        /* 显示当前用户信息 */
        if (merchant != null) {
            fillAccountInfo(merchant);
        }
    }

    /** 绑定布局 */
    private void bindViews() {
        titleText = (TextView) findViewById(R.id.titleText);
        leftButton = (Button) findViewById(R.id.leftButton);
        rightButton = (Button) findViewById(R.id.rightButton);

        avatarImage = (ImageView) findViewById(R.id.img_account_avatar);
        nameText = (TextView) findViewById(R.id.text_account_name);
        idCardText = (TextView) findViewById(R.id.text_account_idcard);
        phoneText = (TextView) findViewById(R.id.text_account_phone);
        miscText = (TextView) findViewById(R.id.text_account_email);
        addressText = (TextView) findViewById(R.id.text_account_address);
        accountNumberText = (TextView) findViewById(R.id.text_account_number);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        logoutText = (TextView) findViewById(R.id.text_account_logout);
        accountRow = findViewById(R.id.rel_account_avatar);
    }

    /** 设置点击事件 */
    private void bindListeners() {
        // editListener is shared by addressText and accountNumberText.
        rightButton.setOnClickListener(backListener);
        miscText.setOnClickListener(bankCardListener);
        addressText.setOnClickListener(editListener);
        accountNumberText.setOnClickListener(editListener);
        accountRow.setOnClickListener(avatarListener);
        logoutText.setOnClickListener(logoutListener);
        // query must already exist, so this runs only after initViews.
        query.id(R.id.account_edit_image).clicked(pickPhotoListener);
        query.id(R.id.account_picture_image).clicked(takePhotoListener);
    }

    /**
     * 初始化界面
     * */
    private void initViews() {
        // The handler holds a reference to this activity.
        manageHandler = new AccountManageHandler(this);
        query = new AQuery(this);
        titleText.setText(R.string.hint_a_more_info);
        leftButton.setText(R.string.button_save_account);
        rightButton.setText(R.string.button_back);
        rightButton.setVisibility(View.VISIBLE);
    }

    /** 隐藏进度条并提示失败 */
    final void onAvatarFailed() {
        progressBar.setVisibility(View.GONE);
        showMessage(R.string.status_bind_account_failure);
    }

    /** 显示消息中的文字 */
    final void showRemark(Message msg) {
        dismissProgress();
        // msg.obj must be a String here, or the cast throws ClassCastException.
        String merchantId = (String) msg.obj;
        showToast((CharSequence) merchantId);
    }

    /** 登录断开 */
    final void onLoggedOut() {
        dismissProgress();
        showMessage(R.string.error_dup_login);
        // Each preference is written in its own edit and committed synchronously. Both account
        // keys are blanked, and is_login is stored as the string "FALSE", not a boolean.
        SharedPreferences preferences = AppPreferences
                .getPreferences(AccountManageActivity.this);
        preferences.edit().putString("login_account", "").commit();
        preferences.edit().putString("user_account", "")
                .commit();
        preferences.edit().putString("is_login", "FALSE")
                .commit();
        AppState.pageIndex = 0;
        // All stored user rows are removed, and then the avatar file that saveAvatarBitmap wrote
        // is removed too.
        UserInfoDao.getInstance(AccountManageActivity.this).deleteAll();
        deleteCachedAvatar();
        finish();
        startActivity(new Intent(AccountManageActivity.this,
                MainTabActivity.class));
        finish();
    }

    private void deleteCachedAvatar() {
        try {
            File avatarFile = new File(StorageUtil.getAppDir(this),
                    "userimg.jpg");
            avatarFile.delete();
        } catch (IOException e) {
            AppLog.error(CLASS, e.toString());
        }
    }

    /**
     * 刷新账户信息
     */
    private void fillAccountInfo(UserModel user) {
        // text_account_number is the same view as accountNumberText. It is set through query with
        // the phone number as CommonUtils formats it.
        query.id(R.id.text_account_number).text(
                CommonUtils.formatPhoneNumber(user.getUserMob()));
        /* 有本地图片路径时优先使用本地图片 */
        if (CommonUtils.isValidString(user.getUserImgPath())) {
            showLocalAvatar(user.getUserImgPath(), user.getUserImg());
        } else {
            fetchAvatar(user.getUserImg());
        }

        // For an empty or null value, the view switches to the list_item colour and shows a hint
        // string instead. The same rule applies to the two fields below.
        if (!TextUtils.isEmpty(user.getUserMail())) {
            nameText.setText(user.getUserMail());
        } else {
            nameText.setTextColor(getResources().getColor(R.color.list_item));
            nameText.setText(R.string.hint_add_name);
        }
        if (!TextUtils.isEmpty(user.getUserNick())) {
            idCardText.setText(user.getUserNick());
        } else {
            idCardText.setTextColor(getResources().getColor(R.color.list_item));
            idCardText.setText(R.string.hint_add_idcard);
        }

        if (!TextUtils.isEmpty(user.getUserCity())) {
            phoneText.setText(user.getUserCity());
        } else {
            phoneText.setTextColor(getResources().getColor(R.color.list_item));
            phoneText.setText(R.string.hint_add_address);
        }

    }

    private void showLocalAvatar(String imgPath, String imgUrl) {
        File tmpFile = new File(imgPath);
        // A local file present on disk is decoded and shown with no network request and no
        // progress bar.
        if (tmpFile.exists()) {
            Bitmap map = BitmapFactory.decodeFile(imgPath);
            avatarImage.setImageBitmap(CommonUtils.toRoundedBitmap(map,
                    imageSize));
            return;
        } else
            fetchAvatar(imgUrl);
    }

    private void fetchAvatar(String urlImg) {
        // The progress bar is shown only when a download actually starts. showDownloadedAvatar or
        // onAvatarFailed hides it again.
        if (CommonUtils.isValidString(urlImg)) {
            progressBar.setVisibility(View.VISIBLE);
            sendQueryRequestUrl(urlImg);
        }
    }

    private void sendQueryRequestUrl(String url) {
        // Sends the download request to ApiClient together with a new AccountManageImageRequest,
        // passing it this activity and the values 100 and 100.
        ApiClient.sendQueryRequestByUrl(this, new AccountManageImageRequest(this, 100, 100), url);
    }

    /**
     * 显示下载的头像并保存
     */
    final void showDownloadedAvatar(Message msg) {
        progressBar.setVisibility(View.GONE);
        // msg.obj must be a Bitmap.
        Bitmap avatarBitmap = (Bitmap) msg.obj;
        // The bitmap is saved to disk before it is shown, so a later resume can find it through
        // the stored path.
        saveAvatarBitmap(avatarBitmap);
        avatarImage
                .setImageBitmap(CommonUtils.toRoundedBitmap(avatarBitmap,
                        imageSize));
    }

    /** 保存图片 */
    protected void saveAvatarBitmap(Bitmap photo) {
        try {
            // Uses the same userimg.jpg name that deleteCachedAvatar removes on logout.
            File avatarFile = new File(StorageUtil.getAppDir(this),
                    "userimg.jpg");
            OutputStream outputStream = new FileOutputStream(avatarFile);
            try {
                // Writes a JPEG at quality 80. The database path is updated before the stream is
                // flushed, keyed by merchant.getUserAccount(), so merchant must be non-null when
                // this runs.
                photo.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                /* 图片路径存放到数据库中 */
                UserInfoDao.getInstance(this).updateImgPath(
                        avatarFile.getAbsolutePath(), merchant.getUserAccount());
                outputStream.flush();
            } finally {
                // The stream is closed even when compress or the DAO call throws.
                outputStream.close();
            }
        } catch (FileNotFoundException e) {
            // FileNotFoundException is a subclass of IOException, so it must be caught first. Both
            // are only logged, and the on-screen avatar is still set afterwards.
            AppLog.error(CLASS, e.toString());
        } catch (IOException e) {
            AppLog.error(CLASS, e.toString());
        }
    }
}
