/*
 * Shows a store's goods as a paged list that can be sorted by sales, popularity, time or price and
 * narrowed through a filter popup. Each user action (tab tap, pull-to-refresh, load-more, filter
 * result or broadcast) updates the shared query fields and page, then calls loadData. The load
 * callback either replaces the list and adapter on page 1 or appends later pages. The four tpye
 * counters hold each sort tab's state, and setType_view reads them to colour the tab texts and
 * arrow icons, so it must run after a counter changes. init reads the fragment arguments and
 * registers a broadcast receiver that onDestroy unregisters.
 */
package com.ixdano.jyfz.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.GoodsDetailActivity;
import com.ixdano.jyfz.adapter.GoodsListAdapter;
import com.ixdano.jyfz.base.BaseFragment;
import com.ixdano.jyfz.bean.GoodsListBean;
import com.ixdano.jyfz.model.GoodsModel;
import com.ixdano.jyfz.myinterface.OnFilterListener;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.weiget.FilterPopuWindow;
import com.ixdano.jyfz.weiget.ScrollViewViewPager;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/*全部商品*/

public class StoreAllGoodsFragment extends BaseFragment implements BaseRefreshListener, BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    PullToRefreshLayout refresh;

    private GoodsListAdapter goodsListAdapter;

    /**
     * Rows on screen; set from each page-1 response and handed to the adapter, then grown by later
     * pages or cleared before a new sort or filter, each time followed by notifyDataSetChanged.
     */
    private List<GoodsListBean.DataBean> dataBeans;

    private GoodsModel goodsModel;
    /**
     * Query values sent with every goods_list request; an empty string leaves that criterion
     * unset, and need_stock starts at "1".
     */
    private String sort = "";
    private String order_by = "";
    private String keyword = "";
    private String gc_id = "";
    private String store_id = "";
    private String store_category_id = "";
    private String redpacket_code = "";
    private String coupon_code = "";

    private String attributes = "";
    private String need_stock = "1";
    /**
     * page is the 1-based page being requested; page_count is the last page reported by the most
     * recent page-1 response with rows, and loadMore never requests past it.
     */
    private int page = 1;
    private int page_count = 1;
    private int tpye_1 = 0;       //销量  0没选中  1升序  2降序
    private int tpye_2 = 0;       //人气
    private int tpye_3 = 0;       //时间
    private int tpye_4 = 0;       //价格
    /**
     * True until the first user action, so only loads before then show the progress dialog.
     */
    private boolean isFirst = true;

    @Override
    public int setLayout() {
        return R.layout.activity_goods_list;
    }

    /**
     * The six header tabs handled by onViewClicked; tvType1..5 and the icon pairs iv1/iv2,
     * iv3/iv4, iv5/iv6 and iv7/iv8 are recoloured by setType_view, while tvType6 is never touched.
     */
    @BindView(R.id.layout_type_1)
    LinearLayout layoutType1;
    @BindView(R.id.layout_type_2)
    LinearLayout layoutType2;
    @BindView(R.id.layout_type_3)
    LinearLayout layoutType3;
    @BindView(R.id.layout_type_4)
    LinearLayout layoutType4;
    @BindView(R.id.layout_type_5)
    LinearLayout layoutType5;
    @BindView(R.id.layout_type_6)
    LinearLayout layoutType6;
    @BindView(R.id.tv_type_1)
    TextView tvType1;
    @BindView(R.id.tv_type_2)
    TextView tvType2;
    @BindView(R.id.tv_type_3)
    TextView tvType3;
    @BindView(R.id.tv_type_4)
    TextView tvType4;
    @BindView(R.id.tv_type_5)
    TextView tvType5;
    @BindView(R.id.tv_type_6)
    TextView tvType6;

    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.iv_4)
    ImageView iv4;
    @BindView(R.id.iv_5)
    ImageView iv5;
    @BindView(R.id.iv_6)
    ImageView iv6;
    @BindView(R.id.iv_7)
    ImageView iv7;
    @BindView(R.id.iv_8)
    ImageView iv8;

    /**
     * Set only by the one-argument constructor; with the no-argument constructor it stays null and
     * init skips the pager registration.
     */
    private ScrollViewViewPager scrollViewViewPager;

    public StoreAllGoodsFragment() {
    }

    public StoreAllGoodsFragment(ScrollViewViewPager scrollViewViewPager) {
        this.scrollViewViewPager = scrollViewViewPager;
    }

    @Override
    public void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new FullLLRVDecoration(getActivity(), getResources().getDimensionPixelSize(R.dimen.spacing_line), R.color.Bg_gray));

        recyclerView.setNestedScrollingEnabled(false);
        // Pull-down calls refresh() and pull-up calls loadMore() on this fragment.
        refresh.setRefreshListener(this);
        //按tab把本页面登记到ViewPager对应的位置
        if (scrollViewViewPager != null) {
            // When a pager was given, the arguments must carry "tab", or equals is called on null
            // and throws; tab "0" registers the root view at pager position 1 and any other value
            // at position 0.
            if (getArguments().getString("tab").equals("0")) {
                scrollViewViewPager.setObjectForPosition(view, 1);
            } else {
                scrollViewViewPager.setObjectForPosition(view, 0);

            }
        }
        // Kept in a field so the filter popup can be opened with it; the request itself reads
        // store_id straight from the arguments.
        store_id = getArguments().getString("store_id");
        //注册广播
        BroadcastUtil.registerPerson(getActivity(), receiver);

    }

    @Override
    public void loadData() {
        // A new model is built on every load.
        goodsModel = new GoodsModel(getActivity());

        if (isFirst) {
            onDialogStart();
        }
        // The page number is sent as a string, and the store id comes from the arguments each
        // time, not from the store_id field that onFilter sets.
        goodsModel.goods_list(order_by, sort, keyword, gc_id, getArguments().getString("store_id"), store_category_id, attributes, redpacket_code, coupon_code, need_stock, page + "", new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                // Both refresh indicators are stopped whichever gesture started this load, since a
                // tap or broadcast can also trigger it.
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
                // A null bean, which Gson returns for an empty body, falls to showView(2) below.
                GoodsListBean bean = new Gson().fromJson(result, GoodsListBean.class);
                if (bean != null) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        refresh.showView(0);
                        // Page 1 replaces everything: a fresh list, a fresh page_count and a new
                        // adapter with the click listener attached again.
                        if (page == 1) {
                            dataBeans = bean.getData();
                            page_count = bean.getMeta().getLast_page();
                            goodsListAdapter = new GoodsListAdapter(R.layout.item_home_goods_row, dataBeans);
                            recyclerView.setAdapter(goodsListAdapter);
                            goodsListAdapter.setOnItemChildClickListener(StoreAllGoodsFragment.this);
                        } else {
                            // dataBeans and goodsListAdapter are non-null here, because page rises
                            // above 1 only through loadMore once page_count exceeds 1, and only
                            // the page-1 branch above sets page_count, in the same step that
                            // creates both.
                            dataBeans.addAll(bean.getData());
                            goodsListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty later page leaves the list and page unchanged; an empty page 1
                        // switches to view 2.
                        if (page == 1) {
                            refresh.showView(2);
                        }
                    }
                } else {
                    refresh.showView(2);
                }

            }

            @Override
            public void onError(String msg) {
                // On error or failure the list and page_count are left as they were; a load-more's
                // page is stepped back in onFailure, which follows every error.
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Steps a load-more back so the next pull asks for the same page again; for
                // example, a failed page 3 leaves page at 2, and the next loadMore requests 3
                // again. Page 1 is never lowered.
                if (page > 1) page--;
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();

            }
        });
    }

    @OnClick({R.id.layout_type_1, R.id.layout_type_2, R.id.layout_type_3, R.id.layout_type_4, R.id.layout_type_5, R.id.layout_type_6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clears every sort counter and both sort values so the request uses no ordering; the
            // list is emptied first so old rows don't show while page 1 loads.
            case R.id.layout_type_1:  //综合排序
                if (dataBeans != null && dataBeans.size() > 0) {
                    dataBeans.clear();
                    goodsListAdapter.notifyDataSetChanged();
                }
                page = 1;
                tpye_1 = 0;
                tpye_2 = 0;
                tpye_3 = 0;
                tpye_4 = 0;
                setType_view(0);
                order_by = "";
                sort = "";
                isFirst = false;
                loadData();
                break;
            case R.id.layout_type_2:  //销量
                if (dataBeans != null && dataBeans.size() > 0) {
                    dataBeans.clear();
                    goodsListAdapter.notifyDataSetChanged();
                }
                page = 1;
                // Cycles 0 to 1 (asc), 1 to 2 (desc), then 2 back to 1 (asc), so three taps give
                // asc, desc, asc; the counter returns to 0 only when another tab is chosen.
                if (tpye_1 == 0) {
                    tpye_1++;
                    sort = "asc";
                } else if (tpye_1 == 1) {
                    tpye_1++;
                    sort = "desc";
                } else if (tpye_1 == 2) {
                    tpye_1--;
                    sort = "asc";
                }
                // Resetting the other counters makes a later tap on any of those tabs start again
                // at asc.
                tpye_2 = 0;
                tpye_3 = 0;
                tpye_4 = 0;
                // Must follow the counter update, because setType_view reads tpye_1 to decide
                // which arrow of the pair to show.
                setType_view(1);
                // isFirst is cleared so this reload shows no progress dialog.
                isFirst = false;
                order_by = "sale";
                loadData();

                break;
            // Same three-state cycle as the sales tab, driven by tpye_2 with order_by "hot".
            case R.id.layout_type_3:  //人气
                if (dataBeans != null && dataBeans.size() > 0) {
                    dataBeans.clear();
                    goodsListAdapter.notifyDataSetChanged();
                }
                page = 1;
                if (tpye_2 == 0) {
                    tpye_2++;
                    sort = "asc";
                } else if (tpye_2 == 1) {
                    tpye_2++;
                    sort = "desc";
                } else if (tpye_2 == 2) {
                    tpye_2--;
                    sort = "asc";
                }
                tpye_4 = 0;
                tpye_1 = 0;
                tpye_3 = 0;
                setType_view(2);
                isFirst = false;
                order_by = "hot";
                loadData();
                break;
            // Same cycle, driven by tpye_3 with order_by "time".
            case R.id.layout_type_4:  //时间
                if (dataBeans != null && dataBeans.size() > 0) {
                    dataBeans.clear();
                    goodsListAdapter.notifyDataSetChanged();
                }
                page = 1;
                if (tpye_3 == 0) {
                    tpye_3++;
                    sort = "asc";
                } else if (tpye_3 == 1) {
                    tpye_3++;
                    sort = "desc";
                } else if (tpye_3 == 2) {
                    tpye_3--;
                    sort = "asc";
                }

                tpye_4 = 0;
                tpye_2 = 0;
                tpye_1 = 0;
                setType_view(3);
                isFirst = false;
                order_by = "time";
                loadData();
                break;
            // Same cycle, driven by tpye_4 with order_by "price".
            case R.id.layout_type_5:  //价格赛选
                if (dataBeans != null && dataBeans.size() > 0) {
                    dataBeans.clear();
                    goodsListAdapter.notifyDataSetChanged();
                }
                page = 1;
                if (tpye_4 == 0) {
                    tpye_4++;
                    sort = "asc";
                } else if (tpye_4 == 1) {
                    tpye_4++;
                    sort = "desc";
                } else if (tpye_4 == 2) {
                    tpye_4--;
                    sort = "asc";
                }

                tpye_1 = 0;
                tpye_2 = 0;
                tpye_3 = 0;
                setType_view(4);
                isFirst = false;
                order_by = "price";
                loadData();
                break;
            case R.id.layout_type_6:  //筛选
                // Dims the activity window to half opacity while the popup is open.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 0.5f;
                getActivity().getWindow().setAttributes(lp);
                // The popup starts from the current filter values, and its result comes back
                // through onFilterListener, which reloads the list.
                FilterPopuWindow w = new FilterPopuWindow(getActivity(), keyword, gc_id, store_id, attributes, coupon_code, redpacket_code, need_stock, "1", onFilterListener);
                w.showAtLocation(view, Gravity.RIGHT, 0, 0);
                // Restores full window opacity however the popup is closed.
                w.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                        lp.alpha = 1f;
                        getActivity().getWindow().setAttributes(lp);
                    }
                });
                break;
        }
    }

    /**
     * Highlights the text of tab tpye (0 = combined, 1 = sales, 2 = popularity, 3 = time, 4 =
     * price) and resets the others. For the chosen sort tab, a counter of 1 hides the first icon
     * of its pair and highlights the second, and any other counter does the reverse. All remaining
     * icons stay visible in the plain text colour. Values outside 0 to 4 change nothing.
     */
    public void setType_view(int tpye) {
        // The combined tab has no arrows, so all eight icons are shown unhighlighted.
        if (tpye == 0) {
            tvType1.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
            tvType2.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color));
            tvType3.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color));
            tvType4.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color));
            tvType5.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color));
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.VISIBLE);
            iv3.setVisibility(View.VISIBLE);
            iv4.setVisibility(View.VISIBLE);
            iv5.setVisibility(View.VISIBLE);
            iv6.setVisibility(View.VISIBLE);
            iv7.setVisibility(View.VISIBLE);
            iv8.setVisibility(View.VISIBLE);
            iv1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
            iv2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
            iv3.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
            iv4.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
            iv5.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
            iv6.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
            iv7.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
            iv8.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
        } else if (tpye == 1) {
            tvType1.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color));
            tvType2.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
            tvType3.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color));
            tvType4.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color));
            tvType5.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color));

            // Counter 1 means ascending was just chosen.
            if (tpye_1 == 1) {
                iv1.setVisibility(View.GONE);
                iv2.setVisibility(View.VISIBLE);
                iv1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
                iv2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.main_color));
            } else {
                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.GONE);
                iv1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.main_color));
                iv2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
            }
            iv3.setVisibility(View.VISIBLE);
            iv4.setVisibility(View.VISIBLE);
            iv5.setVisibility(View.VISIBLE);
            iv6.setVisibility(View.VISIBLE);
            iv7.setVisibility(View.VISIBLE);
            iv8.setVisibility(View.VISIBLE);
            iv3.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
            iv4.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
            iv5.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
            iv6.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
            iv7.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
            iv8.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));

        } else if (tpye == 2) {
            tvType1.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color));
            tvType2.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color));
            tvType3.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
            tvType4.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color));
            tvType5.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color));

            // Same pair logic for popularity, using iv3/iv4 and tpye_2.
            if (tpye_2 == 1) {
                iv3.setVisibility(View.GONE);
                iv4.setVisibility(View.VISIBLE);
                iv3.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
                iv4.setColorFilter(ContextCompat.getColor(getActivity(), R.color.main_color));
            } else {
                iv3.setVisibility(View.VISIBLE);
                iv4.setVisibility(View.GONE);
                iv3.setColorFilter(ContextCompat.getColor(getActivity(), R.color.main_color));
                iv4.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
            }
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.VISIBLE);
            iv5.setVisibility(View.VISIBLE);
            iv6.setVisibility(View.VISIBLE);
            iv7.setVisibility(View.VISIBLE);
            iv8.setVisibility(View.VISIBLE);
            iv1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
            iv2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
            iv5.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
            iv6.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
            iv7.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
            iv8.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));

        } else if (tpye == 3) {
            tvType1.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color));
            tvType2.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color));
            tvType3.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color));
            tvType4.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
            tvType5.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color));
            // Same pair logic for time, using iv5/iv6 and tpye_3.
            if (tpye_3 == 1) {
                iv5.setVisibility(View.GONE);
                iv6.setVisibility(View.VISIBLE);
                iv5.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
                iv6.setColorFilter(ContextCompat.getColor(getActivity(), R.color.main_color));
            } else {
                iv5.setVisibility(View.VISIBLE);
                iv6.setVisibility(View.GONE);
                iv5.setColorFilter(ContextCompat.getColor(getActivity(), R.color.main_color));
                iv6.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
            }
            iv3.setVisibility(View.VISIBLE);
            iv4.setVisibility(View.VISIBLE);
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.VISIBLE);
            iv7.setVisibility(View.VISIBLE);
            iv8.setVisibility(View.VISIBLE);
            iv3.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
            iv4.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
            iv1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
            iv2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
            iv7.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
            iv8.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));

        } else if (tpye == 4) {

            tvType1.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color));
            tvType2.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color));
            tvType3.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color));
            tvType4.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color));
            tvType5.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
            // Same pair logic for price, using iv7/iv8 and tpye_4.
            if (tpye_4 == 1) {
                iv7.setVisibility(View.GONE);
                iv8.setVisibility(View.VISIBLE);
                iv7.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
                iv8.setColorFilter(ContextCompat.getColor(getActivity(), R.color.main_color));
            } else {
                iv7.setVisibility(View.VISIBLE);
                iv8.setVisibility(View.GONE);
                iv7.setColorFilter(ContextCompat.getColor(getActivity(), R.color.main_color));
                iv8.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
            }
            iv3.setVisibility(View.VISIBLE);
            iv4.setVisibility(View.VISIBLE);
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.VISIBLE);
            iv5.setVisibility(View.VISIBLE);
            iv6.setVisibility(View.VISIBLE);
            iv3.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
            iv4.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
            iv1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
            iv2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
            iv5.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));
            iv6.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color));

        }
    }

    @Override
    public void refresh() {
        // Reloads page 1 with the current sort and filter; the success branch replaces the list,
        // so it isn't cleared first.
        isFirst = false;
        page = 1;
        loadData();
    }

    @Override
    public void loadMore() {

        isFirst = false;
        // Moves forward first, then steps back if past the end; for example, with page_count 3 and
        // page 3, page becomes 4, is found above 3, drops back to 3 and shows the no-more toast
        // without a request.
        page++;
        if (page > page_count) {
            page--;
            showToast(getActivity(), getString(R.string.no_more_content));
            // The load-more indicator must be stopped here, since no callback will do it.
            refresh.finishLoadMore();
            return;
        }
        loadData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the detail screen with the tapped row's goods id as a string.
        openActivity(GoodsDetailActivity.class, goodsListAdapter.getItem(position).getGoods_id() + "");

    }

    /**
     * 分类选择之后回传结果
     */
    OnFilterListener onFilterListener = new OnFilterListener() {
        @Override
        public void onFilter(String store_id, String gc_id, String attributes, String need_stock) {
            // The filter keeps the current sort and starts again at page 1.
            if (dataBeans != null && dataBeans.size() > 0) {
                dataBeans.clear();
                goodsListAdapter.notifyDataSetChanged();
            }
            page = 1;
            // Updates only store, category, attributes and stock; keyword and the two codes stay
            // as they were, and the stored store_id is what the popup receives the next time it
            // opens.
            StoreAllGoodsFragment.this.store_id = store_id;
            StoreAllGoodsFragment.this.gc_id = gc_id;
            StoreAllGoodsFragment.this.attributes = attributes;
            StoreAllGoodsFragment.this.need_stock = need_stock;
            isFirst = false;
            loadData();
        }
    };

    /**
     * 通过广播去刷新界面数据
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads page 1 with whatever sort and filter are current; the dialog shows only if no
            // user action has run yet.
            page = 1;
            // Unlike the tab and filter paths, the list is not cleared first, so the old rows stay
            // until page 1 arrives.
            loadData();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init; it needs the fragment still attached to an activity
        // when onDestroy runs.
        getActivity().unregisterReceiver(receiver);
    }
}
