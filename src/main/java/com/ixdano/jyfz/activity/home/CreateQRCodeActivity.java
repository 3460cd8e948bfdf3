/*
 * Shows a QR code generated from the "data1" intent extra, titled with the "data" extra, and
 * offers to save or share it. A share icon in the title bar opens a two-item dialog. Item 0
 * requests the listed permissions and then saves the displayed bitmap to the gallery; item 1
 * shares the same bitmap through OnekeyShare. Both read the bitmap back from ivQrCode, so they
 * depend on loadData having drawn a BitmapDrawable there first.
 */
package com.ixdano.jyfz.activity.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.utils.CreateQRCodeUtil;
import com.ixdano.jyfz.utils.ImageUtil;
import com.ixdano.jyfz.utils.permissions.PermissionsManager;
import com.ixdano.jyfz.utils.permissions.PermissionsResultAction;

/**
 * @Description: 生成二维码
 */
public class CreateQRCodeActivity extends BaseActivity {
    /**
     * Assigned by CreateQRCodeActivity_ViewBinding.
     */
    ImageView ivQrCode;
    String[] permissions = {
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Item order matters: index 0 saves and index 1 shares, matching the switch in showDialog.
     */
    private String[] items = new String[]{"保存到相册", "分享微信好友"};

    @Override
    public String setTopTitle() {
        return getIntent().getStringExtra("data");
    }

    @Override
    public void init() {

        loadAgain();
        loadData();
        getRight_img().setImageResource(R.mipmap.ic_share);
        getRight_img().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
    }

    @Override
    public void loadData() {
        // Renders the QR image straight into ivQrCode; the save and share actions read it back
        // from there.
        CreateQRCodeUtil.createQRCodeBitmap(activity, ivQrCode, getIntent().getStringExtra("data1"));
    }

    private void showDialog() {
        new AlertDialog.Builder(activity).setTitle("提示").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                   case 0:
                       PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, permissions, new PermissionsResultAction() {
                           @Override
                           public void onGranted() {
                               // The cast assumes ivQrCode currently holds a BitmapDrawable.
                               Bitmap bitmap = ((BitmapDrawable) ivQrCode.getDrawable()).getBitmap();
                               // The toast reports the boolean result of saveImageToGallery.
                               if (ImageUtil.saveImageToGallery(activity, bitmap)){
                                   showToast(activity,"保存成功！");
                               }else {
                                   showToast(activity,"保存失败！");
                               }
                           }

                           // A denied permission just ends the flow with no save and no message.
                           @Override
                           public void onDenied(String permission) {

                           }
                       });
                       break;
                   case 1:
                       //分享二维码图片
                       OnekeyShare oks = new OnekeyShare();
                       //关闭sso授权
                       oks.disableSSOWhenAuthorize();
                       // 标题
                       oks.setTitle(getIntent().getStringExtra("data"));
                       oks.setSilent(true);
                       // This later call wins, so the effective silent setting is false.
                       oks.setSilent(false);
                       oks.setImageData(((BitmapDrawable) ivQrCode.getDrawable()).getBitmap());
                       // The site label is the app name from resources.
                       oks.setSite(getString(R.string.app_name));
                       oks.show(CreateQRCodeActivity.this);
                       break;
               }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public int setLayout() {
        return R.layout.activity_qr_code;
    }
}
