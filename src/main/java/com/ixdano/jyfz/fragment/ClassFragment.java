/*
 * Drives the category screen: a left-hand list of parent categories and an embedded
 * GoodsClassifyFragment that shows the entries of the chosen parent. loadData creates the model
 * and runs the network check, which either shows the no-content view or calls load_data. One
 * load_data method serves both lists: while isFirst is true, its response builds the parent list
 * and then triggers a second request for the first parent's id. Once isFirst is false, each
 * response goes to the child fragment, and tapping a parent row stores its id and repeats the
 * request.
 */
package com.ixdano.jyfz.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.MainActivity;
import com.ixdano.jyfz.adapter.ClassParentListAdapter;
import com.ixdano.jyfz.base.BaseFragment;
import com.ixdano.jyfz.bean.ClassBean;
import com.ixdano.jyfz.model.ClassModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.SystemHelper;
import com.ixdano.jyfz.weiget.decoration.NormalLLRVDecoration;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 分类
 */
public class ClassFragment extends BaseFragment {


    @BindView(R.id.loading_again)
    Button loadingAgain;
    @BindView(R.id.clLayout)
    ConstraintLayout clLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.icon404)
    ImageView icon404;
    @BindView(R.id.NoContentText)
    TextView NoContentText;
    @BindView(R.id.noContent)
    View noContent;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ClassModel classModel;
    private GoodsClassifyFragment goodsClassifyFragment;
    /**
     * Chooses where a response goes: true fills the parent list, false sends it to the child
     * fragment. It stays true if the first response has no items, so a retry fetches the parent
     * list again.
     */
    private boolean isFirst = true;
    /**
     * Empty on the first request; afterwards it holds the gc_id of the selected parent as text.
     */
    private String parent_id = "";
    /**
     * Sent unchanged with every class_list request.
     */
    private String son = "1";


    @Override
    public int setLayout() {
        return R.layout.fm_class;
    }

    @Override
    public void init() {
        // Looks up the child fragment declared in the layout; setData is called on it later, so
        // this id must exist in fm_class.
        goodsClassifyFragment = (GoodsClassifyFragment) getChildFragmentManager().findFragmentById(R.id.good_class_fragment);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new NormalLLRVDecoration(getActivity(), getResources().getDimensionPixelSize(R.dimen.spacing_line), R.color.Bg_gray));
    }

    @Override
    public void loadData() {
        classModel = new ClassModel(getActivity());
        checkNewWotrk();

    }

    public void checkNewWotrk() {

        if (!SystemHelper.checkNewWork(getActivity())) {
            setNoContentVisible(true);
        } else {
            setNoContentVisible(false);
        }
    }

    public void setNoContentVisible(boolean visible) {
        if (visible) {
            mainLayout.setVisibility(View.GONE);
            noContent.setVisibility(View.VISIBLE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            noContent.setVisibility(View.GONE);
            load_data();
        }
    }

    private void load_data() {

        // The dialog appears for the parent request and again for the automatic request for the
        // first parent, because both start while isFirst is true.
        if (isFirst) {
            onDialogStart();
        }
        classModel.class_list(parent_id, son, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                ClassBean classBean = new Gson().fromJson(result, ClassBean.class);
                onDialogEnd();
                if (classBean != null) {
                    if (isFirst) {
                        init_parent_list(classBean);
                        if (classBean.getData() != null && classBean.getData().size() > 0) {
                            // For example, if the first parent has gc_id 12, parent_id becomes
                            // "12" and the next request fetches that parent's entries.
                            parent_id = "" + classBean.getData().get(0).getGc_id();
                            load_data();
                            // Cleared after the request is sent. If the callback runs after this
                            // method returns, the flag is already false when that response is
                            // handled, so the response goes to the child fragment.
                            isFirst = false;
                        }
                    } else {
                        goodsClassifyFragment.setData(classBean);
                    }
                }
            }

            @Override
            public void onError(String result) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable throwable) {
                onDialogEnd();
            }
        });

    }

    private void init_parent_list(ClassBean classBean) {
        if (classBean.getData() != null && classBean.getData().size() > 0) {
            ClassParentListAdapter classParentListAdapter = new ClassParentListAdapter(R.layout.item_parent, classBean.getData());
            recyclerView.setAdapter(classParentListAdapter);
            classParentListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Records the tapped position in the adapter and redraws all rows so each one
                    // rebinds against the new position.
                    classParentListAdapter.setPosition(position);
                    classParentListAdapter.notifyDataSetChanged();
                    parent_id = "" + classParentListAdapter.getItem(position).getGc_id();
                    isFirst = false;
                    load_data();
                }
            });
        } else {
            showToast(getActivity(), getString(R.string.service_error));
        }
    }

    @OnClick({R.id.iv_back, R.id.loading_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.setPager(0);
                break;

            case R.id.loading_again:
                // Retries from the start, creating a fresh model and repeating the network check.
                loadData();
                break;

        }
    }
}
