/*
 * Screen where the user confirms a refund amount, adds optional images and a note, and submits
 * them. It reads the static RefundDetailActivity.refundDetailBean, so a refund detail must already
 * be loaded there before this screen opens. The amount field is prefilled, limited to two
 * decimals, and capped at the refundable maximum by a TextWatcher. Picked images are uploaded one
 * at a time, and their returned ids fill a grid with a trailing "add" tile. Submitting sends the
 * amount, note and comma-joined image ids, broadcasts a consult event so listening screens reload,
 * and closes the screen.
 */
package com.ixdano.jyfz.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.ImageBean;
import com.ixdano.jyfz.bean.ProvinceBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.utils.MathUtil;
import com.ixdano.jyfz.weiget.decoration.FullVerGLRVDecoration;
import com.yanzhenjie.album.Album;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmAmountActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    private MyAdapter myAdapter;
    /**
     * Backing list of the image grid: uploaded images (add 0) followed by at most one "add"
     * placeholder (add 1), never more than five items.
     */
    private List<PicBean> picBeans;
    private PersonModel personModel;
    /**
     * consult_images is rebuilt from scratch on every submit.
     */
    private String order_id = "", refund_id = "", reason_id = "", consult_images = "";
    private int digits = 2;//小数点后几位的精度
    /**
     * Upper bound for the typed amount, in the same two-decimal text form as the input; it stays
     * "0.00" until loadData sets it.
     */
    private String max_money = "0.00";

    @Override
    public void init() {
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {
        personModel = new PersonModel(activity);
        // Throws if the static refund detail has not been loaded, for example by
        // ConsultRecordActivity's request.
        order_id = "" + RefundDetailActivity.refundDetailBean.getData().getOrder_id();
        refund_id = "" + RefundDetailActivity.refundDetailBean.getData().getId();
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.addItemDecoration(new FullVerGLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.spacing_normal), R.color.white));
        picBeans = new ArrayList<>();
        // The list starts with only the placeholder, so the grid first shows just the add tile.
        picBeans.add(new PicBean("", "", 1));
        myAdapter = new MyAdapter(picBeans);
        recyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemChildClickListener(this);
        list = new ArrayList<>();
        // The note is prefilled only when the buyer's message is non-empty.
        if (RefundDetailActivity.refundDetailBean.getData().getBuyer_message() != null && !TextUtils.isEmpty(RefundDetailActivity.refundDetailBean.getData().getBuyer_message())) {
            etContent.setText(RefundDetailActivity.refundDetailBean.getData().getBuyer_message());
        }

        // The cap and the prefilled amount both go through MathUtil.div3 with "100" and scale 2,
        // which puts them in the same units as the typed value they are compared with.
        max_money = MathUtil.div3("" + RefundDetailActivity.refundDetailBean.getData().getOrder_goods().getCan_refund_amount(), "100", 2);
        // The text is set before the watcher is added, so the prefilled value is not trimmed or
        // checked against the cap.
        etMoney.setText(MathUtil.div3(RefundDetailActivity.refundDetailBean.getData().getAmount(), "100", 2));
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts extra fractional digits: for "12.345" the dot is at index 2, and 6 - 1 - 2
                // = 3 > 2, so the text becomes subSequence(0, 5) = "12.34". setText calls the
                // watcher again, but the shorter text passes every check, so the recursion stops.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + digits + 1);
                        etMoney.setText(s);
                        etMoney.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", and the cursor goes after the dot at position 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etMoney.setText(s);
                    etMoney.setSelection(2);
                }

                // A leading zero may only be followed by a dot: "05" is reset to "0" with the
                // cursor at 1, while "0." and "0.5" are kept.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etMoney.setText(s.subSequence(0, 1));
                        etMoney.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after the fixes above. A lone "." counts as 0. A value above the cap shows
                // a toast and is replaced by the cap: with max "50.00", typing "60" gives "50.00".
                String price = s.toString();
                if (price != null && !TextUtils.isEmpty(price)) {
                    double d1 = Double.parseDouble(price.trim().substring(0).equals(".") ? "0" : price);
                    double d2 = Double.parseDouble(max_money);
                    if (d1 > d2) {
                        showToast(activity, "最多可退金额" + max_money);
                        etMoney.setText(max_money);
                        etMoney.setSelection(max_money.length());
                    }
                }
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

    @Override
    public int setLayout() {
        return R.layout.activity_confirm_amount;
    }

    @Override
    public String setTopTitle() {
        return "核对金额";
    }

    /**
     * Called by the tv_btn click listener from the view binding. An empty amount stops here with a
     * toast.
     */
    public void onViewClicked() {
        if (TextUtils.isEmpty(etMoney.getText().toString())) {
            showToast(activity, "请输入核对金额！");
            return;
        }
        consult_images = "";
        // Only uploaded tiles (add 0) contribute; their path holds the server image id. Ids 7 and
        // 9 give "7,9,", and the trailing comma is cut below to give "7,9". With no images the
        // value stays "".
        for (int i = 0; i < picBeans.size(); i++) {
            if (picBeans.get(i).add == 0) {
                consult_images = consult_images + picBeans.get(i).getPath() + ",";
            }
        }
        if (consult_images.length() > 0) {
            consult_images = consult_images.substring(0, consult_images.length() - 1);
        }
        submit();
    }

    private void submit() {
        onDialogStart();
        // On success the server's "message" is shown. The consult broadcast and finish still
        // happen if that JSON cannot be parsed. On error or failure only the dialog is closed and
        // the screen stays open.
        personModel.refund_confirm_amount(refund_id, etMoney.getText().toString(), etContent.getText().toString(), consult_images, new IHttpCallBack() {
            @Override
            public void onSuccess(String response) {
                onDialogEnd();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    showToast(activity, jsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BroadcastUtil.sendConsult(activity);
                finish();
            }

            @Override
            public void onError(String msg) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable t) {
                onDialogEnd();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the Album.startAlbum call in onItemChildClick. Only the first
        // returned path is uploaded.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ArrayList<String> imagePathList = Album.parseResult(data);
            String path = imagePathList.get(0);
            upload(path);
        }
    }

    /**
     * Each upload fills the current placeholder with the returned id and url, so a tile exists
     * only for an image the server accepted.
     */
    private void upload(String path) {
        onDialogStart();
        personModel.upload_image(order_id, path, new IHttpCallBack() {
            @Override
            public void onSuccess(String response) {
                onDialogEnd();
                ImageBean imageBean = new Gson().fromJson(response, ImageBean.class);
                // When parsing gives null, the grid is left unchanged.
                if (imageBean != null) {
                    // The size is taken before filling. With 4 items (3 images plus the
                    // placeholder), the placeholder is filled and a new one appended, giving 5.
                    // With 5 items, the placeholder is filled and none is added, so five images
                    // leave no add tile.
                    if (picBeans.size() < 5) {
                        for (int i = 0; i < picBeans.size(); i++) {
                            if (picBeans.get(i).add == 1) {
                                picBeans.get(i).setAdd(0);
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
            public void onError(String msg) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable t) {
                onDialogEnd();
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.cl_add:
                // Opens the album picker with request code 1, which onActivityResult checks; the
                // two 1 values are passed as Album expects.
                Album.startAlbum(activity, 1, 1, ContextCompat.getColor(activity, R.color.main_color), ContextCompat.getColor(activity, R.color.main_color));
                break;
            case R.id.iv_delete:
                // After removal, a list that was full (five images, no placeholder) now has four
                // images ending in an image, so a placeholder is appended to let the user add
                // again. A list that already ends in a placeholder gets no second one.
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

    /**
     * Each item shows either the add tile or the image tile, chosen by its add flag.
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
                Glide.with(activity).load(item.getImg_url()).into((ImageView) helper.getView(R.id.iv_img));
            }
            // Both child listeners are registered on every item. onItemChildClick tells them apart
            // by view id, and only the visible tile can be tapped.
            helper.addOnClickListener(R.id.cl_add).addOnClickListener(R.id.iv_delete);
        }
    }

    // 图片列表项：add 为 1 表示“添加”占位，为 0 表示已上传的图片
    public class PicBean {
        /**
         * Holds the uploaded image's server id as text, which submit joins into consult_images. It
         * is empty for the placeholder.
         */
        private String path;
        private int add;
        /**
         * Image url that Glide loads for the thumbnail.
         */
        private String img_url;

        public PicBean(String path, String url, int add) {
            this.path = path;
            this.add = add;
            this.img_url = url;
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

    /**
     * These view fields are filled by ConfirmAmountActivity_ViewBinding when ButterKnife.bind runs
     * and are set to null again by its unbind.
     */
    TextView tv;
    EditText etMoney;
    ConstraintLayout clBtn;
    EditText etContent;
    LinearLayout llLayout;
    RecyclerView recyclerView;
    TextView tvBtn;
    private List<ProvinceBean> list;
}
