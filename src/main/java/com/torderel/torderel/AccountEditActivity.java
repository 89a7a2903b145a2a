/*
 * Screen for editing the merchant profile: avatar, signature and business category. loadData sets
 * up two files in the app directory: userimg.jpg as the saved avatar and userimg_edit.jpg as a
 * working copy. It also locates the stored category key in a list parsed from the raw
 * product_category XML. A new photo comes from request 1 (camera) or 2 (gallery), then goes
 * through the system crop action as request 3, whose bitmap is written to the working file.
 * uploadAvatar copies the working file over the avatar and sends the profile. onProfileSaved then
 * updates the local record and deletes the working file.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Xml;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderel.torderel.dao.UserInfoDao;
import com.torderel.torderel.model.NameModel;
import com.torderel.torderel.model.ProductCategory;
import com.torderel.torderel.ui.ItemSelectListener;
import com.torderel.torderel.ui.MessageDialog;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.StorageUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.xmlpull.v1.XmlPullParser;

/**
 *	编辑帐户信息  <br/>
 */ 
public class AccountEditActivity extends BaseActivity {
	private Button saveButton;
	private TextView titleText;
	private ImageView avatarView;
	TextView nicknameText;
	EditText signatureEdit;
	private View avatarContainer;
	/** 经营范围选择控件*/
	private View pickView;
	/** 经营范围*/
	TextView categoryText;
	
	Handler handler;
	/** 头像是否已经改变*/
	boolean avatarChanged = false;
	
	/**
	 * The three click listeners are created by the field initialisers; bindListeners attaches them
	 * once onCreate has bound the views.
	 */
	private View.OnClickListener saveListener = new AccountSaveListener(this);
	private View.OnClickListener cardListListener = new AccountEditCardListClickListener(this);
	private View.OnClickListener avatarListener = new AccountEditClickListener(this);
	/** 经营范围*/
	String categoryName;
	/** 经营选项*/
	String childName;
	/** 获取的产品经营范围信息*/
	ArrayList<ProductCategory> categories;
	/** 经营范围下标*/
	int categoryIndex;
	/** 经营选项下标*/
	int childIndex;
	/**
	 * 从文件加载头像图片 
	 * @param filePath
	 */
	private void loadAvatar(String filePath) {
		// Leaves the layout's default image when the path is invalid or the file is missing.
		if (CommonUtils.isValidString(filePath)) {
			File avatarFile = new File(filePath);
			if (avatarFile.exists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(filePath);
				avatarView.setImageBitmap(bitmap);
			}
		}
	}
	
	/**
	 * 显示错误信息
	 * @param msg
	 */
	final void showErrorMessage(Message msg){
		dismissProgress();
		showToast((String)msg.obj);
	}
	
	private void bindViews() {
		titleText = (TextView) findViewById(R.id.main_title_text);
		avatarView = (ImageView) findViewById(R.id.account_edit_icon);
		avatarContainer = findViewById(R.id.account_edit_icon_container);
		nicknameText = (TextView) findViewById(R.id.account_edit_nickname);
		signatureEdit = (EditText) findViewById(R.id.account_edit_signature);
		saveButton = (Button) findViewById(R.id.account_edit_save);
		pickView = findViewById(R.id.account_category_pick);
		categoryText = (TextView)findViewById(R.id.account_business_category);
	}
	
	/**
	 * 生成选择菜单选项
	 * @return
	 */
	private ArrayList<String> buildOptionList(){
		ArrayList<String> list = new ArrayList<String>();
		list.add(getString(R.string.account_get_pic_from_camera));
		list.add(getString(R.string.account_get_pic_from_gallery));
		return list;
	}
	
	/**
	 * avatarFile is the saved avatar and editFile the working copy that crops are written to; both
	 * are set in loadData.
	 */
	private File avatarFile;
	private File editFile;
	/**
	 * Points at editFile; after request 1 the crop is started on this URI, so the camera picture
	 * is expected there.
	 */
	Uri cropUri;
	
	/**
	 * 选择菜单选项
	 */
	ItemSelectListener itemListener = new AccountEditItemListener(this);
	
	private void loadData() {
		handler = new AccountEditHandler(this);
		titleText.setText(R.string.account_edit_info);
		
		try{
			// Any IOException here is only logged, so the screen still opens without a working
			// copy.
			avatarFile = new File(StorageUtil.getAppDir(this), "userimg.jpg");
			editFile = new File(StorageUtil.getAppDir(this), "userimg_edit.jpg");
			cropUri = Uri.fromFile(editFile);
			
			if(avatarFile.exists()){
				// Seeding the working copy with the current avatar lets uploadAvatar re-send it
				// when no new photo was cropped.
				FileUtils.copyFile(avatarFile, editFile);
			}
		}catch (IOException ex) {
			AppLog.e("AccountEditActivity", ex.toString());
		}
 
		// merchant is used without a null check, so this screen needs a logged-in merchant.
		loadAvatar(merchant.getUserImgPath());
		nicknameText.setText(merchant.getUserNick());
		signatureEdit.setText(merchant.getSignature());
		String categoryKey = merchant.getCategoryKey();//经营范围
		categories = loadCategories();//加载经营范围信息
		if(!TextUtils.isEmpty(categoryKey) && categories != null){//可能需要根据经营范围项定位
			// The key is stored as name-child, e.g. "Food-Snacks" gives categoryName "Food" and
			// childName "Snacks"; any other number of parts leaves both null and the category text
			// unchanged.
			String[] keys = categoryKey.split("-");
			if(keys.length == 2){//有选择具体经营选项
				categoryName = keys[0];
				childName = keys[1];
				categoryText.setText(categoryKey);
			}
			// When nothing matches, categoryIndex and childIndex keep their default of 0; if
			// several children share the name, the last one wins.
			for(int i=0; i<categories.size(); i++){//遍历经营信息
				ProductCategory category = categories.get(i);
				if(TextUtils.equals(category.getName(), categoryName)){//匹配经营范围
					categoryIndex = i;
					ArrayList<NameModel> list = category.getItems();
					for(int j=0; j<list.size(); j++){//定位经营选项下标
						if(TextUtils.equals(list.get(j).getName(), childName)){
							childIndex = j;
						}
					}
				}
			}
		}
	}

	/**
	 * Builds the category list from the raw product_category XML. Each element holds a name and
	 * value, plus a children block of child entries with their own name and value. A null sub
	 * tells a category's own name or value apart from a child's. Any exception is logged and the
	 * list parsed so far is returned, or null if START_DOCUMENT was never reached.
	 */
	public ArrayList<ProductCategory> loadCategories(){
		ArrayList<ProductCategory> all = null;
		ProductCategory item = null;
		ArrayList<NameModel> items = null;
		NameModel sub = null;
		InputStream in = null;
		try {
			in = getResources().openRawResource(
					R.raw.product_category);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					all = new ArrayList<ProductCategory>();
					break;
				case XmlPullParser.START_TAG:
					String elementName = parser.getName();
					if (elementName.equalsIgnoreCase("element")) {
						item = new ProductCategory();
					} else if (item != null) {
						if (elementName.equalsIgnoreCase("name")
								&& sub == null) {
							item.setName(parser.nextText());
						} else if (elementName.equalsIgnoreCase("value")
								&& sub == null) {
							item.setCode(parser.nextText());
						} else if (elementName.equalsIgnoreCase("children")) {
							items = new ArrayList<NameModel>();;
						} else if (elementName.equalsIgnoreCase("child")) {
							sub = new NameModel();
						} else if (sub != null) {
							if (elementName.equalsIgnoreCase("name")) {
								sub.setName(parser.nextText());
							} else if (elementName.equalsIgnoreCase("value")) {
								sub.setCode(parser.nextText());
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase("element")
							&& item != null) {
						all.add(item);
						item = null;
					} else if (parser.getName().equalsIgnoreCase("child") && item != null){
						items.add(sub);
						sub = null;
					} else if(parser.getName().equalsIgnoreCase("children")){
						// Attaches the collected child list when its children block closes.
						item.setItems(items);
					}
					break;
				case XmlPullParser.END_DOCUMENT:
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception ex) {
			AppLog.e("AccountEditActivity", ex.toString());
		} finally {
			IOUtils.closeQuietly(in);
		}
		return all;
	}
	
	
	
	/**
	 * 裁剪图片
	 * @param uri
	 */
	private void cropImage(Uri uri) {
 
		// Asks the system crop activity for a square 100x100 image. With return-data set, the
		// bitmap comes back in the result extras under data, which request 3 reads below.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 长宽比
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 输出大小
		intent.putExtra("outputX", 100);
		intent.putExtra("outputY", 100);
		intent.putExtra("return-data", true);
 
		startActivityForResult(intent, 3);
	}
	
	/**
	 * 选择经营范围
	 */
	ItemSelectListener selectListener = new AccountEditSelectListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_edit);
		// bindViews must run first, since loadData fills the views and bindListeners attaches to
		// them.
		bindViews();
		loadData();
		bindListeners();
	}
 
	/**
	 * 上传头像文件
	 */
	final void uploadAvatar() {
		try{
			// When the working copy is missing, avatarFile becomes null for the rest of this
			// screen. The upload is then given null, and saveProfileLocally keeps the old image
			// path.
			if(editFile != null && editFile.exists()){
				FileUtils.copyFile(editFile, avatarFile);
			} else {
				avatarFile = null;
			}
		}catch (Exception ex) {
			avatarFile = null;
			AppLog.e("AccountEditActivity", ex.toString());
		}
		// The profile is sent in every case, with the image under the field name userImg.
		ApiClient.saveUserProfile(this, new AccountEditSaveResponse(this), merchant, avatarFile, "userImg");
	}
	
	protected void saveProfileLocally() {
		merchant.setSignature(signatureEdit.getText().toString());
		// Written in the same name-child form that loadData splits on "-".
		merchant.setCategoryKey(categoryName + "-" + childName);
		// The stored path changes only when the avatar file survived uploadAvatar.
		if(avatarFile != null && avatarFile.exists()){
			merchant.setUserImgPath(avatarFile.getAbsolutePath());
		}
		
		//保存到本地
		UserInfoDao dao = UserInfoDao.getInstance(this);
		dao.update(merchant);
		try{
			// Deleting the working copy after the local save makes the next loadData start again
			// from the saved avatar.
			if(editFile != null && editFile.exists()){
				editFile.delete();
			}
		} catch (Exception ex) {
			AppLog.e("AccountEditActivity", ex.toString());
		}
	}
	
	protected void showPhotoSourceDialog() {
		final MessageDialog dialog = new MessageDialog(this, R.style.dialog_bottom);
		dialog.setTitle(R.string.account_edit_choose_photo_method);
		// Option 0 is the camera text and option 1 the gallery text; AccountImagePickListener gets
		// the dialog as well as this activity.
		dialog.setListAdapter(new ArrayAdapter<String>(this, R.layout.text_center_list,
				buildOptionList()), new AccountImagePickListener(this, dialog));
		dialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
 
		// Codes 0 and 1 are handled before the null-data check; code 0 returns at once, before
		// super.onActivityResult.
		switch (requestCode) {
		case 0:
			return;
		case 1:// 拍照
			if (resultCode != RESULT_CANCELED) {
				// The camera result is cropped from cropUri, the working file, not from the
				// returned intent.
				cropImage(cropUri);
			}
			break;
		}
 
		// Gallery and crop results need the returned intent; without one nothing more happens.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case 2:// 相册
			Uri file = data.getData();
			cropImage(file);
			break;
		case 3:// 裁剪
			Bundle extras = data.getExtras();
			if (extras != null) {
				BufferedOutputStream bos = null;
				try {
					Bitmap photo = extras.getParcelable("data");
					// The cropped bitmap is written as JPEG at quality 80 over editFile, which
					// uploadAvatar later copies to the avatar.
					bos = new BufferedOutputStream(new FileOutputStream(editFile));
					photo.compress(Bitmap.CompressFormat.JPEG, 80, bos);
					bos.flush();
					bos.close();
					avatarView.setImageBitmap(photo);
					// Set only after the file is written and the view updated.
					avatarChanged = true;
				} catch (FileNotFoundException ex) {
					AppLog.e("AccountEditActivity", ex.toString());
				} catch (IOException ex) {
					AppLog.e("AccountEditActivity", ex.toString());
				} finally {
					IOUtils.closeQuietly(bos);
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
 
	private void bindListeners() { 
		avatarContainer.setOnClickListener(avatarListener);
		saveButton.setOnClickListener(saveListener);
		pickView.setOnClickListener(cardListListener);
	}
	
	final void onProfileSaved(){
		// The local record is updated before the screen finishes.
		saveProfileLocally();
		dismissProgress();
		showMessage(R.string.error_business_category);
		finish();
	}
	
	final void returnToLogin(){
		dismissProgress();
		goToLogin();
	}
	
	/**
	 * 提示无法连接服务
	 */
	final void showConnectionError(){
		dismissProgress();
		showMessage(R.string.error_conn_box);
	}
}
