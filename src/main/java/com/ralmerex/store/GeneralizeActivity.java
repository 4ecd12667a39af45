/*
 * Shows the shop's promotion QR code and lets the user share it through a share board or save it
 * to storage. initLayout, initViews, bindListeners and initData give the base activity the layout,
 * the sized views, the button listeners and the QR bitmap. The qrBitmap field is shared by the
 * image view, both save paths and onDestroy, which recycles it together with logoBitmap. Saving
 * needs write-storage permission: when it is missing, a request is made with code 1 and
 * onRequestPermissionsResult completes the save once it is granted.
 */
package com.ralmerex.store;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralmerex.myview.LoadingDialog;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.QrCodeGenerator;
import com.ralmerex.util.ScreenInfo;
import com.example.online.BaseFragmentActivity;
import com.example.online.R;
import com.google.zxing.WriterException;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.d.c;
import com.umeng.socialize.utils.ShareBoardlistener;

//店铺推广
public class GeneralizeActivity extends BaseFragmentActivity implements View.OnClickListener {
    ImageView qrImageView;
    /**
     * Both bitmaps are recycled in onDestroy if they are still live, so neither may be used after
     * the activity is destroyed.
     */
    Bitmap qrBitmap, logoBitmap;
    private Button shareButton, saveButton;
    QrCodeGenerator qrCodeEncoder;
    /**
     * shopName falls back to a fixed default label when the intent has none; logoUrl stays null
     * unless the intent carries a non-empty logo extra.
     */
    String shopName, logoUrl;

    @Override
    protected void initLayout() {
        setContentView(R.layout.aty_generalize);
    }

    @Override
    protected void initViews() {
        backButton.setVisibility(View.VISIBLE);
        titleView.setText("店铺推广");
        qrImageView = (ImageView) findViewById(R.id.ivQRcode);
        // Width and height both take half the screen width, so the QR view is square: a width of
        // 1080 gives a 540 by 540 view.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ScreenInfo screenInfo = new ScreenInfo(this);
        layoutParams.width = screenInfo.getWidth() / 2;
        layoutParams.height = screenInfo.getWidth() / 2;
        qrImageView.setLayoutParams(layoutParams);
        shareButton = (Button) findViewById(R.id.btnShare);
        saveButton = (Button) findViewById(R.id.btnSaveImg);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("shop_name"))) {
            shopName = getIntent().getStringExtra("shop_name");
        } else {
            shopName = "店铺分享";
        }

        // An empty or missing logo extra leaves logoUrl null, which later keeps initData from
        // starting the background task.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("logo"))) {
            logoUrl = getIntent().getStringExtra("logo");
        }
    }

    @Override
    protected void bindListeners() {
        shareButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        qrCodeEncoder = new QrCodeGenerator();
        try {
            // The QR content is built from the current user id, with a drawable resource embedded
            // as the logo; if encoding with the logo throws WriterException, a plain QR code for
            // the same content is made instead.
            qrBitmap = qrCodeEncoder.createQrCodeWithLogo("http://wx.shop.example/?mid=" + AppPrefs.getUserId() + "&isshare=1", BitmapFactory.decodeResource(getResources(), R.drawable.share_icon));
        } catch (WriterException e) {
            qrBitmap = qrCodeEncoder.createQrCode("http://wx.shop.example/?mid=" + AppPrefs.getUserId() + "&isshare=1");
        }

        qrImageView.setImageBitmap(qrBitmap);

        // Only a non-empty logo URL starts the background task, which is given this activity.
        if (!TextUtils.isEmpty(logoUrl)) {
            new Thread(new QrCodeGenerateTask(this)).start();
        }
    }

    Handler qrHandler = new QrCodeHandler(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to the share SDK, so results coming back from share apps
        // reach it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private ShareBoardlistener shareBoardListener = new ShareBoardItemListener(this);

    private void showShareBoard() {
        // Config.dialog is set to a fresh loading dialog each time the board opens.
        Config.dialog = LoadingDialog.create(this);
        // Five channels are offered on the board, in this order.
        com.umeng.socialize.d.c[] shareChannels = new com.umeng.socialize.d.c[]{c.WEIXIN,
                c.WEIXIN_CIRCLE, c.SINA, c.QQ, c.QZONE};

        new ShareAction(this).setDisplayList(shareChannels).setShareboardclickCallback(shareBoardListener).open();
    }

    UMShareListener shareResultListener = new ShareResultListener(this);

    @Override
    protected void onDestroy() {
        // Each bitmap is checked for null and recycled state, so recycle runs at most once, and
        // the field is cleared before super.onDestroy.
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
            qrBitmap = null;
        }

        if (logoBitmap != null && !logoBitmap.isRecycled()) {
            logoBitmap.recycle();
            logoBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnShare:
                showShareBoard();
                break;
            case R.id.btnSaveImg:
                // Without write-storage permission the save is deferred: the request uses code 1,
                // which onRequestPermissionsResult matches in order to save afterwards.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    AppUtils.logMessage(">>>>33333");
                    // A null qrBitmap shows an error toast instead of saving.
                    if (qrBitmap != null) {
                        qrCodeEncoder.saveImage(GeneralizeActivity.this, qrBitmap);
                    } else {
                        AppUtils.showToast("图片异常，保存失败！");
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Saves only when the first grant result is granted; an empty result array, as
                // when the request is interrupted, counts as denied and shows a toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (qrBitmap != null) {
                        qrCodeEncoder.saveImage(GeneralizeActivity.this, qrBitmap);
                    } else {
                        AppUtils.showToast("图片异常，保存失败！");
                    }
                } else {
                    AppUtils.showToast("二维码保存失败，请在下次一次操作中允许该权限！");
                }
                return;
            }
        }
    }
}
