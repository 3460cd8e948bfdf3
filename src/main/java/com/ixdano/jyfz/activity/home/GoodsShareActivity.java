/*
 * Builds a share page for one group-buy order. init starts the share-data request for the intent's
 * "data" value. Its response fills the image, name, price, sales count, slots left and a QR code
 * of the share URL. It also stores the goods id, sku id, share URL, image and name in fields that
 * the title-bar share button and the detail clicks read later. Long-pressing the QR area or
 * tapping the button row fetches a server-rendered share image as Base64. The image is decoded
 * into an offscreen ImageView and offered in a dialog that saves it to the gallery or shares it
 * through OnekeyShare.
 */
package com.ixdano.jyfz.activity.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.GroupbuyShareBean;
import com.ixdano.jyfz.bean.GroupbuyShareImageBean;
import com.ixdano.jyfz.model.OrderModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.CreateQRCodeUtil;
import com.ixdano.jyfz.utils.ImageUtil;
import com.ixdano.jyfz.utils.MathUtil;
import com.ixdano.jyfz.utils.permissions.PermissionsManager;
import com.ixdano.jyfz.utils.permissions.PermissionsResultAction;

/**
 * 商品分享
 */
public class GoodsShareActivity extends BaseActivity {

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.rmb)
    TextView rmb;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ic_code)
    ImageView icCode;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    /**
     * These five fields start empty and are filled only by a successful share-data response. A
     * share or detail click before then uses empty strings.
     */
    private String goods_id = "";
    private String sku_id = "";
    private String share_url = "";
    private String goods_img = "";
    private String goods_name = "";
    private OrderModel orderModel;
    /**
     * These are requested before saving to the gallery. If any is denied, onDenied does nothing,
     * so the save silently does not happen.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * The order matters: index 0 and 1 are the cases in showDialog's switch.
     */
    private String[] items = new String[]{"保存到相册", "分享微信好友"};

    @Override
    public int setLayout() {
        return R.layout.activity_goods_share;
    }

    @Override
    public String setTopTitle() {
        return "分享拼团";
    }


    @Override
    public void init() {
        // The title bar swaps its right image for a text button that serves as the link-share
        // trigger.
        getRight_img().setVisibility(View.GONE);
        getRight_title().setVisibility(View.VISIBLE);
        getRight_title().setText("分享拼团");
        getRight_title().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read when the button is clicked, not when it is set up, so the
                // card uses whatever the latest share response stored. The card uses the goods
                // name as title and text, share_url as link, title link and site link, and
                // goods_img as picture.
                OnekeyShare oks = new OnekeyShare();
                //关闭sso授权
                oks.disableSSOWhenAuthorize();
                oks.setTitle(goods_name);
                oks.setText(goods_name);
                oks.setTitleUrl(share_url);
                oks.setImageUrl(goods_img);
                oks.setSilent(true);
                oks.setUrl(share_url);
                oks.setSiteUrl(share_url);
                oks.setSilent(false);
                oks.setSite(getString(R.string.app_name));
                // 启动分享GUI
                oks.show(activity);
            }
        });

        // loadData must run before any getImage call, because getImage uses the orderModel that
        // loadData creates. Here it runs before the long-click listener is attached.
        loadData();

        // Returning true consumes the long press, so no ordinary click is delivered after it.
        llCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                getImage();
                return true;
            }
        });
    }

    /**
     * Sends one share-data request and, on success, copies its parts into the views and fields.
     * The loading dialog opened here is closed by each of the three callbacks.
     */
    @Override
    public void loadData() {
        orderModel = new OrderModel(activity);
        onDialogStart();
        // The "data" extra is the group-buy key sent to both share requests.
        orderModel.groupbuy_share(getIntent().getStringExtra("data"), new IHttpCallBack() {
            @Override
            public void onSuccess(String success) {
                onDialogEnd();
                GroupbuyShareBean groupbuyShareBean =new  Gson().fromJson(success, GroupbuyShareBean.class);
                // A null bean or null data is skipped. The nested getters below are expected to be
                // non-null.
                if (groupbuyShareBean!=null && groupbuyShareBean.getData()!=null){
                    // Appending "" turns the numeric ids into the strings that OpenActivity
                    // receives in onClick.
                    goods_id = groupbuyShareBean.getData().getOrder_goods().getGoods_id()+"";
                    sku_id = groupbuyShareBean.getData().getOrder_goods().getSku_id()+"";
                    share_url = groupbuyShareBean.getData().getShare_url();
                    goods_img = groupbuyShareBean.getData().getOrder_goods().getUrl().getGoods_image();
                    goods_name = groupbuyShareBean.getData().getOrder_goods().getGoods_name();
                    Glide.with(activity).load(groupbuyShareBean.getData().getOrder_goods().getUrl().getGoods_image()).error(R.mipmap.default_image).into(ivImg);
                    tvGoodsName.setText(groupbuyShareBean.getData().getOrder_goods().getGoods_name());
                    // The price goes to MathUtil.div3 as text together with "100" and 2. The
                    // resulting string is shown as is.
                    tvPrice.setText(MathUtil.div3(groupbuyShareBean.getData().getOrder_goods().getPay_price() + "", "100", 2));
                    tvNum.setText("已拼" + groupbuyShareBean.getData().getGroupbuy().getSaled_num() + "件");
                    // The slots left are group_num minus the order_num of this group-buy code. For
                    // example, group_num 5 and order_num 3 give "仅剩2个名额，" followed by end_at and
                    // "后结束".
                    tvTime.setText("仅剩" + (groupbuyShareBean.getData().getGroupbuy().getGroup_num() - groupbuyShareBean.getData().getGroupbuy_code().getOrder_num()) + "个名额，" + groupbuyShareBean.getData().getGroupbuy().getEnd_at() + "后结束");
                    // The QR code encodes the same share_url that the title-bar share sends, and
                    // it is drawn into icCode.
                    CreateQRCodeUtil.createQRCodeBitmap(activity, icCode, groupbuyShareBean.getData().getShare_url());
                    loadAgain();
                }
            }

            // Both failure callbacks only close the dialog. The views keep their layout defaults
            // and the fields stay empty.
            @Override
            public void onError(String success) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable throwable) {
                onDialogEnd();
            }
        });
    }

    /**
     * The bitmap is taken from ivImg's drawable when an item is picked, so the view must hold a
     * BitmapDrawable. getImage passes a view that has just been given a decoded bitmap.
     */
    private void showDialog(final ImageView ivImg) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                PermissionsManager.getInstance()
                                        .requestPermissionsIfNecessaryForResult(activity, permissions, new PermissionsResultAction() {
                                            @Override
                                            public void onGranted() {
                                                // This runs only after the permissions are granted.
                                                // ImageUtil's boolean result chooses between the
                                                // success and failure toasts.
                                                Bitmap bitmap = ((BitmapDrawable) ivImg.getDrawable()).getBitmap();
                                                if (ImageUtil.saveImageToGallery(activity, bitmap)) {
                                                    showToast(activity, "保存成功！");
                                                } else {
                                                    showToast(activity, "保存失败！");
                                                }
                                            }

                                            @Override
                                            public void onDenied(String permission) {
                                            }
                                        });
                                break;
                            case 1:
                                // Unlike the title-bar share, this sends the bitmap itself as
                                // image data, with no link. The site is still the app name.
                                OnekeyShare oks = new OnekeyShare();
                                //关闭sso授权
                                oks.disableSSOWhenAuthorize();
                                // The title is the goods name.
                                oks.setTitle(goods_name);
                                oks.setSilent(true);
                                oks.setSilent(false);
                                oks.setImageData(((BitmapDrawable) ivImg.getDrawable()).getBitmap());
                                oks.setSite(getString(R.string.app_name));
                                oks.show(GoodsShareActivity.this);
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
    public BaseActivity.OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }



    /**
     * Tapping the image or the name opens goods details with the stored goods_id and sku_id.
     * Tapping the button row does the same as a long press on the QR area.
     */
    @Override
    @OnClick({R.id.iv_img, R.id.tv_goods_name,R.id.ll_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_img:
            case R.id.tv_goods_name:
                OpenActivity(GoodsDetailActivity.class, goods_id, sku_id);
                break;
            case R.id.ll_btn:
                getImage();
                break;
        }
    }

    /**
     * Requests the server's share image for the same "data" value. It shows a chooser only when
     * the response parses and its status is true.
     */
    private void getImage() {
        orderModel.groupbuy_share_image(getIntent().getStringExtra("data"), new IHttpCallBack() {
            @Override
            public void onSuccess(String success) {
                GroupbuyShareImageBean groupbuyShareImageBean =new Gson().fromJson( success,GroupbuyShareImageBean.class);
                if (groupbuyShareImageBean!=null){
                    if (groupbuyShareImageBean.isStatus()){
                        // This ImageView is never added to the layout. It only carries the decoded
                        // bitmap into showDialog.
                        ImageView ivImg = new ImageView(activity);
                        // The Base64 text becomes a byte array, and BitmapFactory decodes the
                        // whole array from offset 0 into the bitmap.
                        ivImg.setImageBitmap(BitmapFactory.decodeByteArray(Base64.decode(groupbuyShareImageBean.getData().getShare_image(), Base64.DEFAULT), 0, Base64.decode(groupbuyShareImageBean.getData().getShare_image(), Base64.DEFAULT).length));
                        showDialog(ivImg);
                    }else {
                        // When the status is false, the server's message is shown as the toast.
                        showToast(activity,groupbuyShareImageBean.getMessage());
                    }
                }
            }

            // Every error also reaches onFailure, which shows a toast to the user.
            @Override
            public void onError(String success) {

            }

            @Override
            public void onFailure(Throwable throwable) {
                // On a failed request the user sees this fixed toast and no dialog opens.
                showToast(activity, "获取分享图片失败");
            }
        });
    }
}
