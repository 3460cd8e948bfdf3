/*
 * Lets the user record the return shipment for a refund: choose a courier from a server-fetched
 * list, enter a tracking number and a message, attach up to five uploaded images, then submit.
 * Order, refund and any existing shipping record are read from the static
 * RefundDetailActivity.refundDetailBean, so that screen must have filled it before loadData runs.
 * picBeans drives the image grid: uploaded entries plus at most one trailing placeholder (add ==
 * 1) that acts as the add tile. upload fills the placeholder, delete restores it, and submit joins
 * the uploaded ids and posts them with the courier and tracking data.
 */
package com.ixdano.jyfz.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.ExpressListBean;
import com.ixdano.jyfz.bean.ImageBean;
import com.ixdano.jyfz.bean.ProvinceBean;
import com.ixdano.jyfz.bean.RefundDetailBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.weiget.decoration.FullVerGLRVDecoration;
import com.yanzhenjie.album.Album;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen behind the return-shipping form; it also receives the grid's child clicks (add tile,
 * delete icon) through onItemChildClick.
 */
public class FillReturnShippingInfoActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * These view fields have no annotations; FillReturnShippingInfoActivity_ViewBinding assigns
     * them when ButterKnife.bind runs in onCreate.
     */
    TextView tvReason;
    ImageView ivRightBack1;
    ConstraintLayout clBtn;
    EditText etSn;
    LinearLayout llLayout1;
    EditText etContent;
    LinearLayout llLayout;
    RecyclerView recyclerView;
    TextView tvBtn;

    private PersonModel personModel;
    /**
     * Picker entries built from expressListBean in the same order, so a picker index selects the
     * same courier in both.
     */
    private List<ProvinceBean> list;
    private ExpressListBean expressListBean;
    private MyAdapter myAdapter;
    /**
     * All held as strings because they are sent straight to PersonModel; express_id stays "" until
     * a courier is chosen or prefilled, which blocks submission.
     */
    private String order_id = "", refund_id = "", express_id = "", consult_images = "";
    private List<PicBean> picBeans;
    /**
     * shipping_id is only non-empty when the refund already has a shipping record, and it is sent
     * with submit.
     */
    private String shipping_code="",shipping_id="";

    @Override
    public String setTopTitle() {
        return "填写退货物流";
    }

    @Override
    public void init() {
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {
        personModel = new PersonModel(activity);
        // Appending "" turns the server values into strings; this line needs refundDetailBean to
        // be set already.
        order_id = RefundDetailActivity.refundDetailBean.getData().getOrder_id() + "";
        refund_id = RefundDetailActivity.refundDetailBean.getData().getId() + "";
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.addItemDecoration(new FullVerGLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.spacing_normal), R.color.white));
        picBeans = new ArrayList<>();
        // Starts the grid with the add placeholder alone, so the user sees only the add tile.
        picBeans.add(new PicBean("", "", 1));
        myAdapter = new MyAdapter(picBeans);
        recyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemChildClickListener(this);

        list = new ArrayList<>();
        // Asynchronous fetch; until it returns, list is empty and the picker offers nothing.
        refund_express_list();

        if (RefundDetailActivity.refundDetailBean.getData().getBuyer_message() != null && !TextUtils.isEmpty(RefundDetailActivity.refundDetailBean.getData().getBuyer_message()))
            etContent.setText(RefundDetailActivity.refundDetailBean.getData().getBuyer_message());

        // Prefills the form from a previous submission so the user can resubmit without picking
        // the courier again.
        if (RefundDetailActivity.refundDetailBean.getData().getRefund_shippings() != null && RefundDetailActivity.refundDetailBean.getData().getRefund_shippings().size() > 0) {
            // Each pass reads index 0, so the fields end up with the first record's values however
            // many records exist.
            for (int j=0;j<RefundDetailActivity.refundDetailBean.getData().getRefund_shippings().size();j++){
                etSn.setText(RefundDetailActivity.refundDetailBean.getData().getRefund_shippings().get(0).getShipping_code());
                tvReason.setText(RefundDetailActivity.refundDetailBean.getData().getRefund_shippings().get(0).getExpress_name());
                express_id = RefundDetailActivity.refundDetailBean.getData().getRefund_shippings().get(0).getExpress_id() + "";
                shipping_id = RefundDetailActivity.refundDetailBean.getData().getRefund_shippings().get(0).getId() + "";
            }
        }
    }

    private void refund_express_list() {
        personModel.refund_express("", new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                // The picker takes ProvinceBean items, so each courier's id and name are copied
                // into one.
                expressListBean = new Gson().fromJson(s, ExpressListBean.class);
                if (expressListBean != null) {
                    for (int i = 0; i < expressListBean.getData().size(); i++) {
                        list.add(new ProvinceBean(expressListBean.getData().get(i).getId(), expressListBean.getData().get(i).getName(), "", ""));
                    }
                }
            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onFailure(Throwable e) {
                // Only a transport failure reports anything; onError leaves the list empty without
                // a message.
                showToast(activity, "物流公司列表加载失败");
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_fill_shipping_info;
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Called by the view binding for both the courier row and the submit button.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_btn:
                // A new picker is built on each tap, so it always shows the current contents of
                // list.
                OptionsPickerView pvOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Guards an index that has no entry in list, for example when the courier
                        // list never loaded.
                        if (options1 >= list.size()) return;
                        // The id comes from expressListBean and the name from list at the same
                        // index; this relies on both keeping the same order.
                        express_id = expressListBean.getData().get(options1).getId() + "";
                        tvReason.setText(list.get(options1).getName());
                    }
                }).build();
                pvOptions.setPicker(list);
                pvOptions.setTitleText("物流公司列表");
                pvOptions.show();
                break;
            case R.id.tv_btn:
                // Read before validation so submit sends exactly the text that was checked.
                shipping_code=etSn.getText().toString();
                if (express_id != null && TextUtils.isEmpty(express_id)) {
                    showToast(activity, "请选择物流公司！");
                    return;
                }
                if (TextUtils.isEmpty(etSn.getText().toString())) {
                    showToast(activity, "请填写物流单号！");
                    return;
                }
                submit();
                break;
        }
    }

    /**
     * Joins the ids of uploaded images, skipping the placeholder. For example, entries with ids 12
     * and 34 plus a placeholder give "12,34," and then "12,34"; with no images the string stays
     * empty.
     */
    private void submit() {
        consult_images = "";
        for (int i = 0; i < picBeans.size(); i++) {
            if (picBeans.get(i).getAdd() == 0) {
                consult_images += picBeans.get(i).getPath() + ",";
            }
        }
        if (consult_images.length() > 0) {
            consult_images = consult_images.substring(0, consult_images.length() - 1);
        }
        onDialogStart();
        personModel.refund_deliver(refund_id, express_id, etContent.getText().toString(), consult_images,shipping_code,shipping_id, new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                onDialogEnd();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    // Shows the server's "message" field; if parsing fails the error is only
                    // logged, and the broadcast and finish still happen.
                    showToast(activity, jsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sends the consult broadcast before closing, then finish returns to the previous
                // screen.
                BroadcastUtil.sendConsult(activity);
                finish();
            }

            @Override
            public void onError(String s) {
                // On error or failure only the dialog is closed, so the form stays open with its
                // input for another try.
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the album launch in onItemChildClick, which passes 1 for both leading numeric
        // arguments, so only the first returned path is used.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // 拿到用户选择的图片：
            ArrayList<String> pathList = Album.parseResult(data);
            upload(pathList.get(0));
        }
    }

    /**
     * Uploads one picked image against order_id and turns the placeholder into that image.
     */
    private void upload(String s) {
        onDialogStart();
        personModel.upload_image(order_id, s, new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                onDialogEnd();
                ImageBean imageBean = new Gson().fromJson(s, ImageBean.class);
                if (imageBean != null) {
                    // The size check runs before the placeholder is filled. [pic, placeholder]
                    // (size 2) becomes [pic, pic, placeholder], while at size 5 ([4 pics,
                    // placeholder]) the placeholder is filled with no new one, so the grid holds
                    // five images at most.
                    if (picBeans.size() < 5) {
                        for (int i = 0; i < picBeans.size(); i++) {
                            if (picBeans.get(i).add == 1) {
                                picBeans.get(i).setAdd(0);
                                // The path stores the server image id, which submit later joins
                                // into consult_images.
                                picBeans.get(i).setPath("" + imageBean.getData().getId());
                                picBeans.get(i).setImg_url(imageBean.getData().getUrl().getPath());
                            }
                        }
                        picBeans.add(new PicBean("", "", 1));
                    } else {
                        for (int i = 0; i < picBeans.size(); i++) {
                            if (picBeans.get(i).add == 1) {
                                picBeans.get(i).setAdd(0);
                                picBeans.get(i).setPath("" + imageBean.getData().getId());
                                picBeans.get(i).setImg_url(imageBean.getData().getUrl().getPath());
                            }
                        }
                    }
                    myAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String s) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
            }
        });
    }

    /**
     * Shows each PicBean as the add tile or as an image with a delete icon; both click targets go
     * to onItemChildClick.
     */
    public class MyAdapter extends BaseQuickAdapter<PicBean, BaseViewHolder> {
        public MyAdapter(List<PicBean> data) {
            super(R.layout.item_add_pic, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PicBean item) {
            if (item.add == 1) {
                helper.getView(R.id.cl_add).setVisibility(View.VISIBLE);
                helper.getView(R.id.cl_pic).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.cl_add).setVisibility(View.GONE);
                helper.getView(R.id.cl_pic).setVisibility(View.VISIBLE);
                // Loads the uploaded image from the URL path returned by the upload.
                Glide.with(activity).load(item.getImg_url()).into((ImageView) helper.getView(R.id.iv_img));
            }
            helper.addOnClickListener(R.id.cl_add).addOnClickListener(R.id.iv_delete);
        }
    }

    /**
     * One grid cell: add is 1 for the placeholder tile and 0 for an uploaded image, whose path
     * holds the server image id.
     */
    public class PicBean {
        private String path;
        private int add;
        private String img_url;

        public PicBean(String path, String img_url, int add) {
            this.path = path;
            this.add = add;
            this.img_url = img_url;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getAdd() {
            return add;
        }

        public void setAdd(int add) {
            this.add = add;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.cl_add:
                Album.startAlbum(activity, 1, 1, ContextCompat.getColor(activity, R.color.main_color), ContextCompat.getColor(activity, R.color.main_color));
                break;
            case R.id.iv_delete:
                // picBeans is the list given to the adapter, so the check below sees the list
                // after the removal.
                myAdapter.remove(position);
                // Restores the add tile only when it is missing. For example, deleting one of five
                // images leaves four, the last of which is an image, so a placeholder is appended.
                // If a placeholder is already last, nothing is added.
                if (picBeans.size() < 5 && picBeans.get(picBeans.size() - 1).getAdd() == 0) {
                    picBeans.add(new PicBean("", "", 1));
                    myAdapter.notifyItemInserted(picBeans.size() - 1);
                }
                // Refreshes the row that has moved into the removed slot.
                myAdapter.notifyItemChanged(position);
                break;
        }
    }
}
