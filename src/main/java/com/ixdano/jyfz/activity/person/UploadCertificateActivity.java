/*
 * Lets the user pick one image as the payment certificate for a recharge order and upload it,
 * while showing the bank account details to pay into. init reads the order id from the "data1"
 * extra. If a "data" extra holds an earlier image address, init shows that image, then loads the
 * bank details. Picking an image goes through the Album gallery and returns in onActivityResult,
 * which stores the local path in img_path. Confirm only uploads once img_path is set, and a
 * successful upload opens the recharge order list and closes this screen.
 */
package com.ixdano.jyfz.activity.person;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.MsgBean;
import com.ixdano.jyfz.bean.SiteInfoBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.yanzhenjie.album.Album;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 上传支付凭证
 */
public class UploadCertificateActivity extends BaseActivity {
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_upload)
    TextView tvUpload;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_upload_pay_hint)
    TextView tvUploadPayHint;
    @BindView(R.id.cl_img)
    ConstraintLayout clImg;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_sn)
    TextView tvBankSn;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_bank_username)
    TextView tvBankUsername;
    @BindView(R.id.tv_bank_address)
    TextView tvBankAddress;
    @BindView(R.id.tv_bank_kid_bank)
    TextView tvBankKidBank;
    @BindView(R.id.tv_bank_kid_bank_sn)
    TextView tvBankKidBankSn;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.cl_layout)
    ConstraintLayout clLayout;
    @BindView(R.id.tv_pay_info)
    TextView tvPayInfo;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.cl_info)
    ConstraintLayout clInfo;
    private PersonModel personModel;
    /**
     * Local path of the picked image. It stays empty until a pick succeeds and is reset by delete;
     * an earlier image shown by init does not set it.
     */
    private String img_path="";
    /**
     * Order id from the "data1" extra. It is null when the extra is absent, and the confirm check
     * allows for that.
     */
    private String id="";
    @Override
    public int setLayout() {
        return R.layout.activity_upload_certificate;
    }

    @Override
    public String setTopTitle() {
        return getString(R.string.recharge_upload);
    }

    @Override
    public void init() {
        loadAgain();
        id=getIntent().getStringExtra("data1");
        //上传过支付凭证
        if (getIntent().getStringExtra("data")!=null && !TextUtils.isEmpty(getIntent().getStringExtra("data"))){
            // An earlier upload exists, so its image is shown with the delete button in place of
            // the upload prompt.
            Glide.with(activity).load(getIntent().getStringExtra("data")).into(ivImg);
            ivDelete.setVisibility(View.VISIBLE);
            tvUpload.setVisibility(View.GONE);
        }
        loadData();
    }

    @Override
    public void loadData() {
        personModel=new PersonModel(activity);
        personModel.site_info(new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                // Only a null parse is checked. The fields are filled directly from the bank
                // section of the site info.
                SiteInfoBean siteInfoBean=new Gson().fromJson(s,SiteInfoBean.class);
                if (siteInfoBean!=null){
                    tvBankName.setText(siteInfoBean.getData().getBank().getBank_name());
                    tvBankSn.setText(siteInfoBean.getData().getBank().getBank_card_number()+"");
                    tvBankUsername.setText(siteInfoBean.getData().getBank().getBank_card_name());
                    tvBankAddress.setText(siteInfoBean.getData().getBank().getBank_address());
                    tvBankKidBank.setText(siteInfoBean.getData().getBank().getBank_card_branch());
                    tvBankKidBankSn.setText(siteInfoBean.getData().getBank().getBank_code()+"");
                }
            }

            // On an error or failure the bank fields keep their layout values and no message is
            // shown.
            @Override
            public void onError(String s) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @OnClick({R.id.iv_img, R.id.iv_delete,R.id.tv_copy, R.id.tv_upload, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_img:
            case R.id.tv_upload:
                // The first 1 is the request code that onActivityResult matches.
                Album.startAlbum(activity, 1, 1, ContextCompat.getColor(activity, R.color.main_color), ContextCompat.getColor(activity, R.color.main_color));
                break;
            case R.id.iv_delete:
                // Resource 0 clears the image. img_path is emptied so that confirm asks for a new
                // picture.
                ivImg.setImageResource(0);
                tvUpload.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.GONE);
                img_path="";
                break;
            case R.id.tv_copy:
                // Copies only the bank card number shown in tvBankSn.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(tvBankSn.getText());
                showToast(activity,"已复制到粘贴板!");
                break;
            case R.id.tv_confirm:
                // With no picked image, the message depends on the order id: a non-empty id gets
                // the "upload again" text, otherwise the plain upload text is shown.
                if (TextUtils.isEmpty(img_path)){
                    if (id!=null && !TextUtils.isEmpty(id)){
                        showToast(activity,getString(R.string.please_upload_pay_certificate_again));
                    }else {
                        showToast(activity,getString(R.string.please_upload_pay_certificate));
                    }
                }else {
                    confirm();
                }
                break;
                default:
                    break;
        }
    }

    private void confirm() {
        onDialogStart();
        // Sends the order id and the local file path. The dialog stays up until one of the three
        // callbacks ends it.
        personModel.recharge_order_pay_upload(id, img_path, new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                onDialogEnd();
                MsgBean msgBean=new Gson().fromJson(s,MsgBean.class);
                if (msgBean!=null){
                    showToast(activity,msgBean.getMessage());
                    // Sends the person broadcast through BroadcastUtil, then replaces this screen
                    // with the recharge order list.
                    BroadcastUtil.sendPerson(activity);
                    openActivity(RechargeOrderActivity.class);
                    finish();
                }
            }

            @Override
            public void onError(String s) {
                // A server error closes the dialog without a message; only a failure shows the
                // retry toast.
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
                showToast(activity,"上传失败，请重试");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful return from the Album request above. A cancel leaves the
        // current image and path unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List<String> pathList = Album.parseResult(data);
            // Only one image is used: the first path is kept for the upload and decoded at full
            // size for the preview.
            img_path=pathList.get(0);
            Bitmap bitmap = BitmapFactory.decodeFile(pathList.get(0));
            ivImg.setImageBitmap(bitmap);
            ivImg.setVisibility(View.VISIBLE);
            tvUpload.setVisibility(View.GONE);
            ivDelete.setVisibility(View.VISIBLE);
        }
    }

}
