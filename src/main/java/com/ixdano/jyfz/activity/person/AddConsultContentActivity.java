/*
 * Lets the user write negotiation text for a refund, attach up to five images, and submit both.
 * picBeans backs a three-column grid: an entry with add == 1 is the add tile, and an entry with
 * add == 0 is an uploaded image whose path holds the server image id. Tapping the add tile opens
 * the album with request code 1, and onActivityResult uploads the picked file. The upload callback
 * turns the add tile into the image and appends a new add tile while the list has fewer than five
 * entries. submit joins the image ids with commas, posts them with the text, broadcasts and then
 * finishes.
 */
package com.ixdano.jyfz.activity.person;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.ImageBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.weiget.decoration.FullVerGLRVDecoration;
import com.yanzhenjie.album.Album;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;

public class AddConsultContentActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    /**
     * order_id comes from the "data" extra and is used for image uploads; refund_id comes from the
     * "data1" extra and is used for the submit.
     */
    private String order_id = "", refund_id = "";
    private PersonModel personModel;
    private List<PicBean> picBeans;
    private MyAdapter myAdapter;
    /**
     * Comma-separated image ids that submit rebuilds on every call.
     */
    private String consult_images = "";

    @Override
    public void init() {
        // loadData runs once here; it reads the intent extras, sets up the grid and creates the
        // single add tile.
        loadData();
        loadAgain();

    }

    @Override
    public void loadData() {
        personModel = new PersonModel(activity);
        order_id = getIntent().getStringExtra("data");
        refund_id = getIntent().getStringExtra("data1");
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.addItemDecoration(new FullVerGLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.spacing_normal), R.color.white));
        picBeans = new ArrayList<>();
        // The list starts with one add tile, so the grid always offers a way to pick the first
        // image.
        picBeans.add(new PicBean("", "", 1));
        myAdapter = new MyAdapter(picBeans);
        recyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }


    /**
     * Grid entry: add is 1 for the add tile and 0 for an uploaded image; path holds the uploaded
     * image id as a string, and img_url holds the address Glide loads.
     */
    public class PicBean {
        private String path, img_url;
        private int add;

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
    public int setLayout() {
        return R.layout.activity_add_consult_conttent;
    }

    @Override
    public String setTopTitle() {
        return "新增协商内容";
    }

    @OnClick(R.id.tv_btn)
    public void onViewClicked() {
        // Only the text is required; images are optional.
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            showToast(activity, "请填写需要协商的内容1");
            return;
        }
        submit();
    }

    private void submit() {
        consult_images = "";
        // Only uploaded entries (add == 0) are included; image ids 12 and 15 plus the add tile
        // build "12,15," before trimming.
        for (int i = 0; i < picBeans.size(); i++) {
            if (picBeans.get(i).getAdd() == 0) {
                consult_images += picBeans.get(i).getPath() + ",";
            }
        }

        // Drops the trailing comma, giving "12,15"; with no images the string stays empty.
        if (consult_images != null && consult_images.length() > 0) {
            consult_images = consult_images.substring(0, consult_images.length() - 1);
        }
        onDialogStart();
        personModel.order_refund_add_consult(refund_id, etContent.getText().toString(), consult_images, new IHttpCallBack() {
            @Override
            public void onSuccess(String response) {
                onDialogEnd();
                try {
                    JSONObject object = new JSONObject(response);
                    // Shows the server's "message" field; if parsing fails, the stack trace is
                    // printed and the screen still broadcasts and closes.
                    showToast(activity, object.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Tells other screens through BroadcastUtil that a consult entry was added, before
                // this screen finishes.
                BroadcastUtil.sendConsult(activity);
                finish();
            }

            @Override
            public void onError(String response) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
            }
        });
    }

    /**
     * Each row shows either the add tile or the uploaded image, and reports clicks on cl_add and
     * iv_delete to onItemChildClick.
     */
    public class MyAdapter extends BaseQuickAdapter<PicBean, BaseViewHolder> {
        public MyAdapter(List<PicBean> list) {
            super(R.layout.item_add_pic, list);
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
            // Both click targets are registered on every row; which one is visible decides what
            // the user can tap.
            helper.addOnClickListener(R.id.cl_add)
                    .addOnClickListener(R.id.iv_delete);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // The adapter was built over picBeans, and the checks below read picBeans after
                // this removal.
                myAdapter.remove(position);
                // With five images and no add tile, deleting one leaves four images, so an add
                // tile is appended at the end; if the last entry is already the add tile, nothing
                // is added.
                if (picBeans.size() < 5) {
                    if (picBeans.get(picBeans.size() - 1).getAdd() == 0) {
                        picBeans.add(new PicBean("", "", 1));
                        myAdapter.notifyItemInserted(picBeans.size() - 1);
                    }
                }
                myAdapter.notifyItemChanged(position);
                break;
            case R.id.cl_add:
                // Opens the album picker for one image with request code 1, which onActivityResult
                // matches.
                Album.startAlbum(activity, 1, 1, ContextCompat.getColor(activity, R.color.main_color),
                        ContextCompat.getColor(activity, R.color.main_color));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled, and only the first chosen path is
        // uploaded.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> mPathList = Album.parseResult(data);
                upload(mPathList.get(0));
            }
        }
    }

    private void upload(String path) {
        onDialogStart();
        personModel.upload_image(order_id, path, new IHttpCallBack() {
            @Override
            public void onSuccess(String response) {
                onDialogEnd();
                ImageBean imageBean = new Gson().fromJson(response, ImageBean.class);
                if (imageBean != null) {
                    // Below five entries, the add tile becomes the uploaded image and a fresh add
                    // tile is appended, so 3 images plus the add tile become 4 images plus the add
                    // tile; at five entries the add tile is converted without a replacement, which
                    // caps the grid at five images.
                    if (picBeans.size() < 5) {
                        for (int i = 0; i < picBeans.size(); i++) {
                            if (picBeans.get(i).add == 1) {
                                picBeans.get(i).setAdd(0);
                                // The server id is stored for submit to join, and the url is
                                // stored for display.
                                picBeans.get(i).setPath(imageBean.getData().getId() + "");
                                picBeans.get(i).setImg_url(imageBean.getData().getUrl().getPath());
                            }
                        }
                        picBeans.add(new PicBean("", "", 1));
                    } else {
                        for (int i = 0; i < picBeans.size(); i++) {
                            if (picBeans.get(i).add == 1) {
                                picBeans.get(i).setAdd(0);
                                picBeans.get(i).setPath(imageBean.getData().getId() + "");
                                picBeans.get(i).setImg_url(imageBean.getData().getUrl().getPath());
                            }
                        }
                    }
                    // A full refresh is used because an entry may have changed and another may
                    // have been inserted.
                    myAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(String response) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
            }
        });
    }
}
