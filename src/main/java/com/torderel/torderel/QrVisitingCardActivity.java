/*
 * Shows a merchant's QR visiting card and lets the user share it. onCreate sets a per-user cache
 * path and binds the share button, then initViews fills the header and either shows the stored QR
 * code, requests one through ApiClient, or opens a prompt. Request results come back as Message
 * objects to handleQrUrls, showFailure and showServerRemark, which update the merchant record and
 * close the progress dialog. The fields imageUrl and filePath are shared state: downloadImage
 * saves the image behind imageUrl to filePath, and createCardBitmap, openShareChooser and sendCard
 * reuse both fields, each falling back to the merchant QR URL when imageUrl is empty.
 */
package com.torderel.torderel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.torderel.torderel.dao.UserInfoDao;
import com.torderel.torderel.model.CardSender;
import com.torderel.torderel.model.ShareHelper;
import com.torderel.torderel.ui.MessageDialog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.DialogHelper;
import com.torderel.torderel.util.StorageUtil;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.b;
import com.tencent.mm.sdk.openapi.d;
import com.tencent.mm.sdk.openapi.e;
import com.tencent.mm.sdk.platformtools.o;

import java.io.File;
import java.io.IOException;

public class QrVisitingCardActivity extends BaseActivity
{
    private ImageButton shareButton;
    private AQuery aq;
    Dialog dialog;
    Handler messageHandler;
    /**
     * Empty until a second image URL is known; every reader treats an empty value as a signal to
     * use merchant.getQrcodeUrl() instead.
     */
    private String imageUrl = "";
    /**
     * Cached card image path; it stays null if the app directory cannot be resolved in onCreate.
     */
    String filePath;

    void showRoundedIcon(Message msg)
    {
        // The message object must be a Bitmap; its corners are rounded with radius 8 before it
        // replaces the icon.
        Bitmap bt = (Bitmap) msg.obj;
        bt = CommonUtils.toRoundedBitmap(bt, 8);
        AQuery aqq = aq.find(R.id.icon);
        aqq.image(bt);
    }

    final void dismissAndLogin()
    {
        dismissProgress();
        goToLogin();
    }

    void handleQrUrls(Message response)
    {
        if (response.obj != null)
        {
            // Expects "qrUrl,emailImageUrl": "a,b" shows a and downloads b, while "a" or "a,b,c"
            // changes nothing. Because split drops trailing empty parts, "a," also counts as one
            // part.
            String Bank_url = (String) response.obj;
            String test[] = Bank_url.split(",");
            if (test.length == 2)
            {
                config.display(test[0], (ImageView) findViewById(R.id.image), R.drawable.logo, false);

                imageUrl = test[1];
                downloadImage(false);
                merchant.setQrcodeUrl(test[0]);
                merchant.setQrEmailImageUrl(test[1]);
                // Stores both URLs locally, so the next initViews finds them without a new
                // request.
                UserInfoDao.getInstance(this).updateQrCodes(test[0], test[1], merchant.getUserAccount());
            }

        }
        // Runs for null and malformed responses too, so the progress dialog is closed on every
        // reply that reaches this method.
        DialogHelper.dismissDialog();
        dismissProgress();
    }

    final void showFailure()
    {
        dismissProgress();
        DialogHelper.showToast(this, R.string.error_login);
    }

    void showServerRemark(Message msg)
    {
        String random = (String) msg.obj;
        dismissProgress();
        DialogHelper.showToastWithFallback(QrVisitingCardActivity.this, random, R.string.error_web_service_exception);
    }

    /**
     * 打开分享选择器
     * 
     * @param shareContent
     *            分享内容
     */
    private void openShareChooser(String shareContent)
    {

        String mShareImageUrl = imageUrl;
        if (!CommonUtils.isValidString(mShareImageUrl))
        {
            mShareImageUrl = merchant.getQrcodeUrl();
        }
        File file = new File(filePath);
        // A missing card file triggers a download from the same URL choice that downloadImage
        // makes.
        if (!file.exists())
        {
            downloadImage(false);
        }

        ShareHelper mShareHelper = new ShareHelper(QrVisitingCardActivity.this);
        Intent intent = mShareHelper.createShareIntent(shareContent, filePath, mShareImageUrl);

        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_to)));
    }

    String makeUniqueName(String name)
    {
        if (name == null)
        {
            // For "img" this yields "img" followed by the current millisecond count, and null
            // yields only the digits. shareToWeChat uses it so repeated shares get distinct names.
            name = String.valueOf(System.currentTimeMillis());

        }
        else
        {
            name += System.currentTimeMillis();
        }
        return name;
    }

    private void showPromptDialog(int msgId)
    {
        // The pager is hidden while the prompt is open, and only the second button shows it again.
        findViewById(R.id.vpager).setVisibility(View.GONE);
        MessageDialog dialog = new MessageDialog(QrVisitingCardActivity.this, R.style.MyDialog);
        dialog.setCancelable(true);
        // 0 is the no-QR case from initViews; any other value shows the shop-opened notice.
        if (msgId == 0)
        {
            dialog.setTitle(R.string.alert_tip);
            dialog.setMessageRes(R.string.alert_clear_key_3);
        }
        else
        {
            dialog.setTitle(R.string.pos_tip);
            dialog.setMessageRes(R.string.open_shop_suc_tip);
        }
        dialog.setOnCancelListener(new OnCancelListener()
        {

            @Override
            public void onCancel(DialogInterface dialog)
            {
            }
        });
        dialog.setButtonListeners(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        }, new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                findViewById(R.id.vpager).setVisibility(View.VISIBLE);
                // With no QR code there is nothing to show, so confirming also closes the
                // activity.
                if (msgId == 0)
                {
                    dialog.dismiss();
                    finish();
                }
            }
        });
        dialog.show();
    }

    private void bindListeners()
    {
        shareButton.setOnClickListener(new QrVisitingCardMenuClickListener(this));

    }

    private void initViews()
    {
        messageHandler = new QrVisitingCardHandler(this);
        aq = new AQuery(this);
        aq.find(R.id.storename).text(R.string.merchant);
        aq.find(R.id.storecontent).text(merchant.getUserName());
        config.display(merchant.getUserImg(), (ImageView) findViewById(R.id.icon), R.drawable.appstore_icon,
                false);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setImageResource(R.drawable.share);
        shareButton.setPadding(CommonUtils.dpToPx(this, 8), 0, CommonUtils.dpToPx(this, 8), 0);
        TextView text = (TextView) findViewById(R.id.content);
        CommonUtils.setClickableSpan(this, R.string.open_shop_tip, text, 18, 24, new QrVisitingCardProtocolCallback(this));

        // A non-null but empty URL still counts here and then reaches requestQrCode below.
        boolean hasUserQR = merchant.getQrcodeUrl() != null;
        if (hasUserQR)
        {
            // A null shop state only adds the notice; loading of the card continues.
            if (merchant.getShopState() == null)
            {
                showPromptDialog(1);
            }
            // Refreshes the cached card file from the stored email image URL, or from the QR URL
            // when that is empty.
            imageUrl = merchant.getQrEmailImageUrl();
            downloadImage(false);
            if (CommonUtils.isValidString(merchant.getQrcodeUrl()))
            {
                config.display(merchant.getQrcodeUrl(), (ImageView) findViewById(R.id.image), R.drawable.logo, false);

            }
            else
            {
                requestQrCode();
            }
        }
        else
        {
            showPromptDialog(0);
        }
    }

    // 请求二维码
    private void requestQrCode()
    {
        if (merchant != null)
        {
            // The progress dialog is dismissed in handleQrUrls or showFailure once the request
            // finishes.
            progressDialog = showProgress(getResources().getString(R.string.loading));
            ApiClient.createUserQr(QrVisitingCardActivity.this, new QrVisitingCardResponseHandler(QrVisitingCardActivity.this),
                    merchant.getSesskey());
        }
    }

    private void bindViews()
    {

        shareButton = (ImageButton) findViewById(R.id.ib_share);
    }

    final Bitmap createCardBitmap()
    {
        Bitmap bitmap;
        File file = new File(filePath);

        // An existing cached file is decoded as is; the card is composed from the three views only
        // when the file is absent.
        if (!file.exists())
        {
            View view = findViewById(R.id.storemessageQR);
            View view1 = findViewById(R.id.storecontent);
            View view2 = findViewById(R.id.storeQR);
            Bitmap b = captureView(view);
            Bitmap b1 = captureView(view1);
            Bitmap b2 = captureView(view2);
            // For views of 300x200, 200x40 and 250x250, the card is max(300,200)+150 = 450 wide
            // and 490+153 = 643 high.
            int height = b.getHeight() + b1.getHeight() + b2.getHeight();
            int width = Math.max(b.getWidth(), b1.getWidth()) + 150;
            int hight = height + 153;
            bitmap = Bitmap.createBitmap(width, hight, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            // 平铺背景图
            Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.bg_tile_image);
            int imageWidth = background.getWidth();
            int imageHeight = background.getHeight();
            // Ceiling division: a 450-wide card with a 100-wide tile needs (450+99)/100 = 5
            // columns, so the last partial tile still covers the edge.
            int numCol = (bitmap.getWidth() + imageWidth - 1) / imageWidth;
            int numRow = (bitmap.getHeight() + imageHeight - 1) / imageHeight;

            for (int col = 0; col < numCol; col++)
            {
                for (int row = 0; row < numRow; row++)
                {
                    canvas.drawBitmap(background, col * imageWidth, row * imageHeight, null);
                }
            }

            // In the example above, the first view is drawn at (75,75), the second at (165,280)
            // and the third at (100,315).
            canvas.drawBitmap(b, 75, 75, null);
            canvas.drawBitmap(b1, (b.getWidth() / 2) + 15, (b.getHeight() + 75 + 5), null);
            canvas.drawBitmap(b2, b.getWidth() / 3, (b.getHeight() + 75 + 40), null);

        }
        else
        {
            bitmap = BitmapFactory.decodeFile(filePath);
        }

        return bitmap;
    }

    final void sendCard()
    {
        CardSender sender = new CardSender();
        // The same fallback as openShareChooser, so an empty imageUrl sends the QR code URL.
        String mShareImageUrl = imageUrl;
        if (!CommonUtils.isValidString(mShareImageUrl))
        {
            mShareImageUrl = merchant.getQrcodeUrl();
        }
        sender.send(QrVisitingCardActivity.this, getResources().getString(R.string.share_url),
                mShareImageUrl);
    }

    public Bitmap captureStoreMessage()
    {
        final View rootView = findViewById(R.id.storemessageQR);
        Bitmap decodeBitmap = null;
        decodeBitmap = captureView(rootView);
        return decodeBitmap;
    }

    public Bitmap captureView(View view)
    {
        view.setDrawingCacheEnabled(true);

        // Copies the drawing cache before caching is switched off, so the returned bitmap stays
        // usable afterwards.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    // 微信分享
    public void shareToWeChat(Bitmap bitmap)
    {
        b api = e.a(this,"YOUR_WECHAT_APP_ID");

        if (!api.a())
        {
            showMessage(R.string.install_wechat);
            return;
        }
        api.a("YOUR_WECHAT_APP_ID");
        // The 72x72 thumbnail is always taken from the store message view, whatever bitmap the
        // caller passes in.
        Bitmap tb = Bitmap.createScaledBitmap(captureStoreMessage(), 72, 72, true);
        byte[] bytes = o.a(tb, true);
        WXImageObject localWXImageObject = new WXImageObject();
        localWXImageObject.imageData = o.a(bitmap, true);
        WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXImageObject);
        // The title format receives the merchant's user name as its single argument.
        localWXMediaMessage.title = String.format(getString(R.string.wx_share_title),
                merchant.getUserName());
        localWXMediaMessage.description = getString(R.string.wx_share_description);
        localWXMediaMessage.thumbData = bytes;
        d localSendMessageToWX = new d();

        localSendMessageToWX.c_3 = 0;
        localSendMessageToWX.a = makeUniqueName("img");
        localSendMessageToWX.b = localWXMediaMessage;
        api.a(localSendMessageToWX);

        // The caller's bitmap is recycled after sending, so it must not be drawn or shared again.
        bitmap.recycle();
    }

    public void downloadImage(final boolean showResult)
    {
        String url = imageUrl;
        if (TextUtils.isEmpty(url))
        {
            url = merchant.getQrcodeUrl();
        }

        // Without a URL or a mounted SD card, the method returns silently, even when showResult is
        // true.
        if (!TextUtils.isEmpty(url) && CommonUtils.isSdCardMounted())
        {
            try
            {
                File file = new File(filePath);

                if (file.exists())
                {
                    // Removes the old file first, so a stale card cannot stand in for the new
                    // download.
                    file.delete();
                }

                new AQuery(this).download(url, file, new QrVisitingCardSaveCallback(this, showResult));
            }
            catch (Exception e)
            {
                // This catches only errors thrown while starting the download. Results of the
                // download itself go to QrVisitingCardSaveCallback with the same showResult flag.
                if (showResult)
                {
                    Toast.makeText(this, R.string.share_save_error, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_visiting_card_open_view);
        try
        {
            // The merchant's user id is embedded in the file name, so each account caches its own
            // card. For example, id 42 gives tordeRel_qrVisitingCard_1420.jpg in the app
            // directory.
            filePath = StorageUtil.getAppDir(QrVisitingCardActivity.this, "").getPath() + "/tordeRel_qrVisitingCard_1"
                    + merchant.getUserId() + "0.jpg";
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        // This binds shareButton, which initViews and bindListeners use, so it must run
        // first.
        bindViews();

        initViews();

        bindListeners();
    }
}
