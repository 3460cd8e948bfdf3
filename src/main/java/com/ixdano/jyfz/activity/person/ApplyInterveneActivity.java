/*
 * Lets the user ask the platform to step in on a refund: pick a reason, write a message, attach up
 * to five images, then submit. loadData reads the order and refund ids from
 * RefundDetailActivity.refundDetailBean, so that static must be filled before this screen starts.
 * It also fetches the reason list for the picker. Each chosen image is uploaded at once, and its
 * returned id is stored in picBeans. picBeans backs the grid adapter and ends with an add
 * placeholder until five images are held. On submit, the stored ids are joined with commas and
 * sent with the reason id and message text.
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
import com.ixdano.jyfz.bean.ImageBean;
import com.ixdano.jyfz.bean.ProvinceBean;
import com.ixdano.jyfz.bean.ReasonListBean;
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
 * Grid child clicks arrive through onItemChildClick, and the two bound buttons through
 * onViewClicked.
 */
public class ApplyInterveneActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    TextView tvReason;
    ImageView ivRightBack1;
    ConstraintLayout clBtn;
    EditText etContent;
    LinearLayout llLayout;
    RecyclerView recyclerView;
    TextView tvBtn;
    private PersonModel personModel;
    private MyAdapter myAdapter;
    /**
     * Items with add == 1 are the add placeholder and items with add == 0 are uploaded images. At
     * most one placeholder is present, and it is always last.
     */
    private List<PicBean> picBeans;
    /**
     * Reason options for the picker; filled asynchronously by refund_reason_list, so it may still
     * be empty when the picker opens.
     */
    private List<ProvinceBean> list;
    private String order_id = "";
    private String refund_id = "";
    /**
     * Stays empty until a reason is picked, and submit is blocked while it is empty.
     */
    private String reason_id = "";
    private String consult_images = "";

    @Override
    public void init() {
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {
        personModel = new PersonModel(activity);
        // Concatenating with "" turns the numeric ids into the strings that the model calls
        // expect.
        order_id = "" + RefundDetailActivity.refundDetailBean.getData().getOrder_id();
        refund_id = "" + RefundDetailActivity.refundDetailBean.getData().getId();
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.addItemDecoration(
                new FullVerGLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.spacing_normal), R.color.white));
        picBeans = new ArrayList<>();
        // The grid starts with a single add placeholder and no images.
        picBeans.add(new PicBean("", "", 1));
        myAdapter = new MyAdapter(picBeans);
        recyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemChildClickListener(this);
        list = new ArrayList<>();
        refund_reason_list();
        // Pre-fills the message box with the buyer's earlier message from the refund detail, when
        // there is one.
        if (RefundDetailActivity.refundDetailBean.getData().getBuyer_message() != null && !TextUtils.isEmpty(RefundDetailActivity.refundDetailBean.getData().getBuyer_message())) {
            etContent.setText(RefundDetailActivity.refundDetailBean.getData().getBuyer_message());
        }
    }

    private void refund_reason_list() {
        // Reason list type "3" is requested. On error or failure nothing happens, so list stays
        // empty and the picker shows no options.
        personModel.refund_reason_list("3", new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                ReasonListBean reasonListBean = new Gson().fromJson(data, ReasonListBean.class);
                if (reasonListBean != null) {
                    for (int i = 0; i < reasonListBean.getData().size(); i++) {
                        // Each reason is wrapped in a ProvinceBean so the picker can take it, with
                        // only the id and display name filled and the last two fields empty.
                        list.add(new ProvinceBean(reasonListBean.getData().get(i).getId(), reasonListBean.getData().get(i).getReason(), "", ""));
                    }
                }
            }

            @Override
            public void onError(String errMsg) {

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_btn:
                OptionsPickerView pvOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Guards against an empty or stale list, for example when the reason
                        // request has not returned yet.
                        if (options1 < 0 || options1 >= list.size()) return;
                        reason_id = "" + list.get(options1).getId();
                        tvReason.setText(list.get(options1).getName());
                    }
                }).build();
                // The picker shows whatever list holds at the moment it opens; reasons that arrive
                // later are not shown until it is opened again.
                pvOptions.setPicker(list);
                pvOptions.setTitleText("售后原因");
                pvOptions.show();
                break;
            case R.id.tv_btn:
                if (TextUtils.isEmpty(reason_id)) {
                    showToast(activity, "请选择售后原因！");
                    return;
                }
                // Rebuilt on every submit from current grid items. For example, uploaded ids 12
                // and 34 give "12,34," and the trim below yields "12,34"; with no images it stays
                // empty.
                consult_images = "";
                for (int i = 0; i < picBeans.size(); i++) {
                    if (picBeans.get(i).getAdd() == 0) {
                        consult_images = consult_images + picBeans.get(i).getPath() + ",";
                    }
                }
                if (consult_images.length() > 0) {
                    consult_images = consult_images.substring(0, consult_images.length() - 1);
                }
                submit();
                break;
        }
    }

    private void submit() {
        onDialogStart();
        // The loading dialog shown here is closed in each of the three callbacks.
        personModel.refund_intervene(refund_id, reason_id, etContent.getText().toString(), consult_images, new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                onDialogEnd();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // A missing "message" key only skips the toast; the broadcast and finish below
                    // still run.
                    showToast(activity, jsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Tells other screens that the case changed before this screen closes. On error or
                // failure the user stays here with the input kept.
                BroadcastUtil.sendConsult(ApplyInterveneActivity.this.activity);
                finish();
            }

            @Override
            public void onError(String errMsg) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_apply_intervene;
    }

    @Override
    public String setTopTitle() {
        return "申请平台介入";
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.cl_add:
                // Request code 1 is the one onActivityResult checks for.
                Album.startAlbum(activity, 1// 指定requestCode。
                        , 1
                        , ContextCompat.getColor(activity, R.color.main_color)
                        , ContextCompat.getColor(activity, R.color.main_color));
                break;
            case R.id.iv_delete:
                // After a removal, a placeholder is added back only when none is last. For
                // example, deleting one of five images leaves four images and no placeholder, so
                // one is appended. Deleting an image from [image, image, placeholder] leaves the
                // placeholder alone.
                myAdapter.remove(position);
                if (picBeans.size() < 5) {
                    if (picBeans.get(picBeans.size() - 1).getAdd() == 0) {
                        picBeans.add(new PicBean("", "", 1));
                        myAdapter.notifyItemInserted(picBeans.size() - 1);
                    }
                }
                myAdapter.notifyItemChanged(position);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ArrayList<String> pathLists = Album.parseResult(data);
            // Only the first returned path is uploaded.
            upload(pathLists.get(0));
        }
    }

    private void upload(String path) {
        onDialogStart();
        // The upload is tagged with the order id. The server's image id becomes the item's path,
        // which submit sends, and its URL becomes img_url, which the grid displays.
        personModel.upload_image(order_id, path, new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                onDialogEnd();
                ImageBean imageBean = new Gson().fromJson(data, ImageBean.class);
                if (imageBean != null) {
                    // Below five items, the placeholder becomes the new image and a fresh
                    // placeholder is appended. At five items the placeholder is filled with no
                    // replacement, which caps the grid at five images. Trace: four images plus
                    // placeholder (size 5), then upload, gives five images and no add cell.
                    if (picBeans.size() < 5) {
                        for (int i = 0; i < picBeans.size(); i++) {
                            if (picBeans.get(i).getAdd() == 1) {
                                picBeans.get(i).setAdd(0);
                                picBeans.get(i).setPath(imageBean.getData().getId() + "");
                                picBeans.get(i).setImg_url(imageBean.getData().getUrl().getPath());
                            }
                        }
                        picBeans.add(new PicBean("", "", 1));
                    } else {
                        for (int i = 0; i < picBeans.size(); i++) {
                            if (picBeans.get(i).getAdd() == 1) {
                                picBeans.get(i).setAdd(0);
                                picBeans.get(i).setPath(imageBean.getData().getId() + "");
                                picBeans.get(i).setImg_url(imageBean.getData().getUrl().getPath());
                            }
                        }
                    }
                    // A full refresh is used because an item changed and one may also have been
                    // added.
                    myAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String errMsg) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
            }
        });
    }

    public class MyAdapter extends BaseQuickAdapter<PicBean, BaseViewHolder> {

        public MyAdapter(List<PicBean> data) {
            super(R.layout.item_add_pic, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PicBean item) {
            if (item.getAdd() == 1) {
                helper.getView(R.id.cl_add).setVisibility(View.VISIBLE);
                helper.getView(R.id.cl_pic).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.cl_add).setVisibility(View.GONE);
                helper.getView(R.id.cl_pic).setVisibility(View.VISIBLE);
                Glide.with(activity)
                        .load(item.getImg_url())
                        .into((ImageView) helper.getView(R.id.iv_img));
            }
            // Registers both child views so their taps reach onItemChildClick with the item
            // position.
            helper.addOnClickListener(R.id.cl_add)
                    .addOnClickListener(R.id.iv_delete);
        }
    }

    /**
     * One grid cell. path holds the uploaded image id as text, img_url the displayed address, and
     * add is 1 for the placeholder or 0 for an image.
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
}
