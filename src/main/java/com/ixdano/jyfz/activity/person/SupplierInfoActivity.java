/*
 * Shows the supplier's uploaded qualification documents in a grid. init sets up a two-column
 * layout and calls loadData. loadData requests the supplier's join info through PersonModel,
 * writes the upload count into tvNum and fills the grid with a MyQualificationAdapter. A loading
 * dialog opens before the request and is closed in each of the three callbacks.
 */
package com.ixdano.jyfz.activity.person;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.MyQualificationAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.MyQualificationBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.weiget.decoration.FullVerGLRVDecoration;

import butterknife.BindView;

public class SupplierInfoActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.line)
    ImageView line;
    ImageView line1;
    @BindView(R.id.tv_num)
    TextView tvNum;

    /**
     * Recreated on each loadData call.
     */
    private PersonModel personModel;

    private MyQualificationAdapter myQualificationAdapter;

    @Override
    public String setTopTitle() {
        return getString(R.string.my_zizhi);
    }

    @Override
    public BaseActivity.OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public int setLayout() {
        return R.layout.activity_supplier_info;
    }

    @Override
    public void init() {
        loadAgain();
        // Two columns per row; the decoration is given the spacing_line dimension in pixels and
        // the Bg_gray color.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.addItemDecoration(new FullVerGLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.spacing_line), R.color.Bg_gray));
        loadData();
    }

    @Override
    public void loadData() {
        personModel = new PersonModel(activity);
        // onSuccess, onError and onFailure all call onDialogEnd, so the dialog opened here closes
        // whether the request succeeds, reports an error or fails outright.
        onDialogStart();
        personModel.seller_join_info(new IHttpCallBack() {
            @Override
            public void onSuccess(String response) {
                onDialogEnd();
                // An empty "credentials_extends" array is turned into an empty object so Gson can map it
                String jsonStrNew = response.replaceAll("\"credentials_extends\":\\[\\]", "\"credentials_extends\":{}");
                Gson gson = new Gson();
                // Gson returns null for an empty response body, and in that case the views are
                // left unchanged.
                MyQualificationBean data = gson.fromJson(jsonStrNew, MyQualificationBean.class);

                if (data != null) {

                    // A null credentials list counts as 0. For example, three credentials give
                    // count 3, and the label reads 我的资质（已上传3份）.
                    int count = data.getData().getCredentials() == null ? 0 : data.getData().getCredentials().size();
                    tvNum.setText("我的资质（已上传" + count + "份）");

                    // When the list is empty or missing, the adapter is removed so the grid shows
                    // no items.
                    if (data.getData().getCredentials() != null && data.getData().getCredentials().size() > 0) {
                        // A new adapter is built on every successful load instead of updating the
                        // previous one.
                        myQualificationAdapter = new MyQualificationAdapter(data.getData().getCredentials());
                        recyclerView.setAdapter(myQualificationAdapter);
                    } else {
                        recyclerView.setAdapter(null);
                    }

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

}
