/*
 * Shows a paged list of goods from the server that the user can sort and filter, and opens a goods
 * detail screen when a row is tapped. The query lives in string fields seeded from the launching
 * intent. Each sort tab, the filter popup, pull-to-refresh and load-more change those fields and
 * the page number, then call loadData, which sends them all through GoodsModel.goods_list. A page
 * 1 response replaces the list and adapter and records the last page number; later pages append to
 * the same list. Four counters remember each sort tab's direction so setType_view can redraw the
 * tab colors and indicator images after every click.
 */
package com.ixdano.jyfz.activity.home;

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
import com.ixdano.jyfz.adapter.GoodsListAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.GoodsListBean;
import com.ixdano.jyfz.model.GoodsModel;
import com.ixdano.jyfz.myinterface.OnFilterListener;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.weiget.FilterPopuWindow;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 物品列表
 */
public class GoodsListActivity extends BaseActivity implements BaseRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Views bound by ButterKnife; each layout_type_N is a clickable tab, tv_type_N its label, and
     * each pair of images (iv1/iv2, iv3/iv4, iv5/iv6, iv7/iv8) belongs to one of the sale, hot,
     * time and price tabs in that order.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_type_1)
    TextView tvType1;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.layout_type_1)
    LinearLayout layoutType1;
    @BindView(R.id.tv_type_2)
    TextView tvType2;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.iv_4)
    ImageView iv4;
    @BindView(R.id.layout_type_2)
    LinearLayout layoutType2;
    @BindView(R.id.tv_type_3)
    TextView tvType3;
    @BindView(R.id.iv_5)
    ImageView iv5;
    @BindView(R.id.iv_6)
    ImageView iv6;
    @BindView(R.id.layout_type_3)
    LinearLayout layoutType3;
    @BindView(R.id.tv_type_4)
    TextView tvType4;
    @BindView(R.id.iv_7)
    ImageView iv7;
    @BindView(R.id.iv_8)
    ImageView iv8;
    @BindView(R.id.layout_type_4)
    LinearLayout layoutType4;
    @BindView(R.id.tv_type_5)
    TextView tvType5;
    @BindView(R.id.layout_type_5)
    LinearLayout layoutType5;
    @BindView(R.id.tv_type_6)
    TextView tvType6;
    @BindView(R.id.layout_type_6)
    LinearLayout layoutType6;
    @BindView(R.id.refresh)
    PullToRefreshLayout refresh;

    /**
     * Created anew for every page 1 response and reused for appended pages, so it always wraps the
     * current dataBeans list.
     */
    private GoodsListAdapter goodsListAdapter;

    /**
     * Rebuilt on every loadData call before the request is sent.
     */
    private GoodsModel goodsModel;

    /**
     * Holds the page 1 list object from the response; later pages are added into it, and tab or
     * filter changes clear it in place before reloading.
     */
    private List<GoodsListBean.DataBean> dataBeans;
    private String sort = "";//排序方式:asc正序,desc倒序
    private String order_by = "";//排序方式:sale销量优先,price价格优先,hot人气排序,time时间排序
    private String keyword = "";//关键词
    private String gc_id = "";//分类id
    private String store_id = "";//店铺id
    private String store_category_id = "";//门店类型
    /**
     * These three stay empty until the filter popup supplies values; need_stock starts as "1" and
     * is sent with every request until onFilter replaces it.
     */
    private String redpacket_code = "";
    private String coupon_code = "";
    private String attributes = "";
    private String need_stock = "1";

    /**
     * One-based page requested next; refresh, sort and filter reset it to 1, and loadMore moves it
     * up only while it stays within page_count.
     */
    private int page = 1;
    /**
     * Last page number reported by the server, updated only from page 1 responses; it starts at 1,
     * so loadMore refuses to go further until a first page has loaded.
     */
    private int page_count = 1;
    /**
     * Direction counters for the sale, hot, time and price tabs in that order: 0 means the tab has
     * not been chosen, 1 ascending, 2 descending. Choosing one tab resets the other three to 0.
     */
    private int tpye_1 = 0;
    private int tpye_2 = 0;
    private int tpye_3 = 0;
    private int tpye_4 = 0;

    /**
     * True only for the load started from init, so the progress dialog appears just for that first
     * request; each later trigger sets it to false.
     */
    private boolean isFirst = true;

    @Override
    public String setTopTitle() {
        return getString(R.string.goods_list);
    }

    @Override
    public void init() {
        // Called before the intent extras are read, so everything it does sees the default field
        // values.
        loadAgain();
        // getStringExtra returns null for a missing extra, so each of these fields can become null
        // instead of the empty default and is passed to the request as is.
        keyword = getIntent().getStringExtra("keyword");
        gc_id = getIntent().getStringExtra("gc_id");
        store_id = getIntent().getStringExtra("store_id");
        store_category_id = getIntent().getStringExtra("store_category_id");
        redpacket_code = getIntent().getStringExtra("redpacket_code");
        coupon_code = getIntent().getStringExtra("coupon_code");

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Adds a small gap in the gray background color between rows.
        recyclerView.addItemDecoration(new FullLLRVDecoration(activity,
                getResources().getDimensionPixelSize(R.dimen.spacing_small), R.color.Bg_gray));
        // Pull-to-refresh and load-more gestures call back into refresh and loadMore below.
        refresh.setRefreshListener(this);
        // First load, with isFirst still true, so the progress dialog is shown.
        loadData();
    }

    @Override
    public void loadData() {
        goodsModel = new GoodsModel(activity);
        if (isFirst) {
            onDialogStart();
        }
        // Sends all current query fields plus the page number as a string; the callbacks run later
        // and read page again, so they act on its value at callback time.
        goodsModel.goods_list(order_by, sort, keyword, gc_id, store_id, store_category_id, attributes, redpacket_code, coupon_code, need_stock, page + "", new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                onDialogEnd();
                // Both finish calls run on every outcome, so whichever gesture started the request
                // stops its indicator.
                refresh.finishRefresh();
                refresh.finishLoadMore();
                // A JSON parse failure throws here rather than reaching the null check below.
                GoodsListBean goodsListBean = new Gson().fromJson(
                        result,
                        GoodsListBean.class);
                if (goodsListBean != null) {
                    // Non-empty data always switches the layout to the content view, even if an
                    // empty view was shown before.
                    if (goodsListBean.getData() != null && goodsListBean.getData().size() > 0) {
                        refresh.showView(0);//显示内容
                        // A first page rebuilds the adapter on the returned list. For example, a
                        // page 1 response with 20 items and last_page 3 shows those 20 rows and
                        // lets loadMore fetch pages 2 and 3.
                        if (page == 1) {
                            dataBeans = goodsListBean.getData();
                            // Assumes meta is present whenever data is non-empty.
                            page_count = goodsListBean.getMeta().getLast_page();
                            goodsListAdapter = new GoodsListAdapter(R.layout.item_home_goods_row, dataBeans);
                            recyclerView.setAdapter(goodsListAdapter);
                            // The listener is set again on every new adapter, because the old one
                            // is dropped.
                            goodsListAdapter.setOnItemChildClickListener(GoodsListActivity.this);
                        } else {
                            // Later pages append to the same list, so notifying the existing
                            // adapter redraws the added rows.
                            dataBeans.addAll(goodsListBean.getData());
                            goodsListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty later page leaves the rows already shown and the current view
                        // as they are; only an empty first page switches to the empty view.
                        if (page == 1) {
                            refresh.showView(2);//显示空页面
                        }
                    }
                } else {
                    // A null parse result always shows the empty view, whatever page was
                    // requested.
                    refresh.showView(2);
                }
            }

            @Override
            public void onError(String msg) {
                // On errors the current content is left as it is; onFailure steps a failed later
                // page back.
                onDialogEnd();
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }

            @Override
            public void onFailure(Throwable throwable) {
                onDialogEnd();
                // Steps a failed later page back so the next loadMore asks for the same page
                // again; page 1 is never lowered below 1.
                if (page > 1) {
                    page--;
                }
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        });

    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        // Hands BaseActivity the listener used by its retry action; its behavior is defined
        // outside this file.
        return loadingAgainListener;
    }

    @Override
    public int setLayout() {
        return R.layout.activity_goods_list;
    }

    /**
     * Tabs 1 to 5 choose a sort and reload from page 1; tab 6 opens the filter popup.
     */
    @OnClick({R.id.layout_type_1, R.id.layout_type_2, R.id.layout_type_3, R.id.layout_type_4, R.id.layout_type_5, R.id.layout_type_6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_type_1://默认排序开始
                // Clears the list in place before the new request so old rows disappear at once;
                // the null check covers clicks before any data has loaded.
                if (dataBeans != null && dataBeans.size() > 0) {
                    dataBeans.clear();
                    goodsListAdapter.notifyDataSetChanged();
                }
                page = 1;

                // The default tab resets every direction counter and sends empty order_by and
                // sort, so the server's own ordering applies.
                tpye_1 = 0;
                tpye_2 = 0;
                tpye_3 = 0;
                tpye_4 = 0;
                setType_view(0);

                order_by = "";
                sort = "";
                // Turns off the dialog for this and later loads.
                isFirst = false;
                loadData();
                break;
            case R.id.layout_type_2://销量开始
                if (dataBeans != null && dataBeans.size() > 0) {
                    dataBeans.clear();
                    goodsListAdapter.notifyDataSetChanged();
                }
                page = 1;

                // Repeated clicks give asc, desc, asc, desc: the counter goes 0 to 1, 1 to 2, then
                // back from 2 to 1, so after the first click it only alternates between 1 and 2.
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

                // Resetting the other counters makes a later click on another tab start that tab
                // at ascending again.
                tpye_2 = 0;
                tpye_3 = 0;
                tpye_4 = 0;
                setType_view(1);
                isFirst = false;
                order_by = "sale";
                loadData();
                break;
            case R.id.layout_type_3://人气排序开始
                if (dataBeans != null && dataBeans.size() > 0) {
                    dataBeans.clear();
                    goodsListAdapter.notifyDataSetChanged();
                }
                page = 1;

                // Same asc/desc cycle as the sale tab, tracked by tpye_2.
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
            case R.id.layout_type_4://时间排序开始
                if (dataBeans != null && dataBeans.size() > 0) {
                    dataBeans.clear();
                    goodsListAdapter.notifyDataSetChanged();
                }
                page = 1;

                // The fourth tab sorts by time using tpye_3, so its counter and setType_view index
                // are one lower than the tab number.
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
            case R.id.layout_type_5://价格排序开始
                if (dataBeans != null && dataBeans.size() > 0) {
                    dataBeans.clear();
                    goodsListAdapter.notifyDataSetChanged();
                }
                page = 1;

                // The fifth tab sorts by price using tpye_4 and setType_view(4).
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
            case R.id.layout_type_6:

                // Dims the activity window to half alpha while the popup is open; the dismiss
                // listener below sets it back to 1.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);

                // The popup receives the current filter values so it can show them, and reports
                // the user's choice through onFilterListener.
                FilterPopuWindow filterPopuWindow = new FilterPopuWindow(activity,
                        keyword, gc_id, store_id, attributes, coupon_code, redpacket_code, need_stock, "0", onFilterListener);
                filterPopuWindow.showAtLocation(view, Gravity.RIGHT, 0, 0);
                // Alpha goes back to 1 however the popup is dismissed.
                filterPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
                break;
        }
    }

    /**
     * Receives the popup's result. It replaces only store_id, gc_id, attributes and need_stock,
     * keeps the current sort, keyword and codes, and reloads from page 1.
     */
    OnFilterListener onFilterListener = new OnFilterListener() {
        @Override
        public void onFilter(String store_id, String gc_id, String attributes, String need_stock) {
            // Clears old rows at once, as the sort tabs do, so results under the old filter are
            // not kept while the new page 1 loads.
            if (dataBeans != null && dataBeans.size() > 0) {
                dataBeans.clear();
                goodsListAdapter.notifyDataSetChanged();
            }
            page = 1;
            // The qualified names are needed because the parameters shadow the fields of the same
            // names.
            GoodsListActivity.this.store_id = store_id;
            GoodsListActivity.this.gc_id = gc_id;
            GoodsListActivity.this.attributes = attributes;
            GoodsListActivity.this.need_stock = need_stock;
            isFirst = false;
            loadData();
        }
    };

    /**
     * Redraws the tabs for the chosen index (0 default, 1 sale, 2 hot, 3 time, 4 price): the
     * chosen label gets main_color and the others text_color. Only the chosen tab's image pair
     * changes; the other pairs are shown and tinted text_color. Any other index changes nothing.
     */
    public void setType_view(int type) {
        if (type == 0) {//默认排序开始
            // With the default tab, all eight images are visible and none is highlighted.
            tvType1.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
            tvType2.setTextColor(ContextCompat.getColor(activity, R.color.text_color));
            tvType3.setTextColor(ContextCompat.getColor(activity, R.color.text_color));
            tvType4.setTextColor(ContextCompat.getColor(activity, R.color.text_color));
            tvType5.setTextColor(ContextCompat.getColor(activity, R.color.text_color));
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.VISIBLE);
            iv3.setVisibility(View.VISIBLE);
            iv4.setVisibility(View.VISIBLE);
            iv5.setVisibility(View.VISIBLE);
            iv6.setVisibility(View.VISIBLE);
            iv7.setVisibility(View.VISIBLE);
            iv8.setVisibility(View.VISIBLE);
            iv1.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
            iv2.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
            iv3.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
            iv4.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
            iv5.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
            iv6.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
            iv7.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
            iv8.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
        } else if (type == 1) {//销量

            tvType1.setTextColor(ContextCompat.getColor(activity, R.color.text_color));
            tvType2.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
            tvType3.setTextColor(ContextCompat.getColor(activity, R.color.text_color));
            tvType4.setTextColor(ContextCompat.getColor(activity, R.color.text_color));
            tvType5.setTextColor(ContextCompat.getColor(activity, R.color.text_color));

            // Reads the counter already set by onViewClicked. A value of 1 hides the first image
            // and highlights the second; a value of 2 shows the first highlighted and hides the
            // second, so only one image of the chosen pair is visible.
            if (tpye_1 == 1) {//1表示正序
                iv1.setVisibility(View.GONE);
                iv2.setVisibility(View.VISIBLE);
                iv1.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
                iv2.setColorFilter(ContextCompat.getColor(activity, R.color.main_color));
            } else {
                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.GONE);
                iv1.setColorFilter(ContextCompat.getColor(activity, R.color.main_color));
                iv2.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
            }

            // Restores the other tabs' images, which an earlier selection may have hidden.
            iv3.setVisibility(View.VISIBLE);
            iv4.setVisibility(View.VISIBLE);
            iv5.setVisibility(View.VISIBLE);
            iv6.setVisibility(View.VISIBLE);
            iv7.setVisibility(View.VISIBLE);
            iv8.setVisibility(View.VISIBLE);
            iv3.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
            iv4.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
            iv5.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
            iv6.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
            iv7.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
            iv8.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));

        } else if (type == 2) {//人气排序开始
            tvType1.setTextColor(ContextCompat.getColor(activity, R.color.text_color));
            tvType2.setTextColor(ContextCompat.getColor(activity, R.color.text_color));
            tvType3.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
            tvType4.setTextColor(ContextCompat.getColor(activity, R.color.text_color));
            tvType5.setTextColor(ContextCompat.getColor(activity, R.color.text_color));

            // Same two-image switch for the hot tab, driven by tpye_2.
            if (tpye_2 == 1) {//1表示正序
                iv3.setVisibility(View.GONE);
                iv4.setVisibility(View.VISIBLE);
                iv3.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
                iv4.setColorFilter(ContextCompat.getColor(activity, R.color.main_color));
            } else {
                iv3.setVisibility(View.VISIBLE);
                iv4.setVisibility(View.GONE);
                iv3.setColorFilter(ContextCompat.getColor(activity, R.color.main_color));
                iv4.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
            }

            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.VISIBLE);
            iv5.setVisibility(View.VISIBLE);
            iv6.setVisibility(View.VISIBLE);
            iv7.setVisibility(View.VISIBLE);
            iv8.setVisibility(View.VISIBLE);
            iv1.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
            iv2.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
            iv5.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
            iv6.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
            iv7.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
            iv8.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
        } else if (type == 3) {//时间排序开始
            tvType1.setTextColor(ContextCompat.getColor(activity, R.color.text_color));
            tvType2.setTextColor(ContextCompat.getColor(activity, R.color.text_color));
            tvType3.setTextColor(ContextCompat.getColor(activity, R.color.text_color));
            tvType4.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
            tvType5.setTextColor(ContextCompat.getColor(activity, R.color.text_color));

            // Same switch for the time tab's images iv5 and iv6, driven by tpye_3.
            if (tpye_3 == 1) {//1表示正序
                iv5.setVisibility(View.GONE);
                iv6.setVisibility(View.VISIBLE);
                iv5.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
                iv6.setColorFilter(ContextCompat.getColor(activity, R.color.main_color));
            } else {
                iv5.setVisibility(View.VISIBLE);
                iv6.setVisibility(View.GONE);
                iv5.setColorFilter(ContextCompat.getColor(activity, R.color.main_color));
                iv6.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
            }

            iv3.setVisibility(View.VISIBLE);
            iv4.setVisibility(View.VISIBLE);
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.VISIBLE);
            iv7.setVisibility(View.VISIBLE);
            iv8.setVisibility(View.VISIBLE);
            iv3.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
            iv4.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
            iv1.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
            iv2.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
            iv7.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
            iv8.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
        } else if (type == 4) {//价格排序开始
            tvType1.setTextColor(ContextCompat.getColor(activity, R.color.text_color));
            tvType2.setTextColor(ContextCompat.getColor(activity, R.color.text_color));
            tvType3.setTextColor(ContextCompat.getColor(activity, R.color.text_color));
            tvType4.setTextColor(ContextCompat.getColor(activity, R.color.text_color));
            tvType5.setTextColor(ContextCompat.getColor(activity, R.color.main_color));

            // Same switch for the price tab's images iv7 and iv8, driven by tpye_4.
            if (tpye_4 == 1) {//1表示正序
                iv7.setVisibility(View.GONE);
                iv8.setVisibility(View.VISIBLE);
                iv7.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
                iv8.setColorFilter(ContextCompat.getColor(activity, R.color.main_color));
            } else {
                iv7.setVisibility(View.VISIBLE);
                iv8.setVisibility(View.GONE);
                iv7.setColorFilter(ContextCompat.getColor(activity, R.color.main_color));
                iv8.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
            }

            iv3.setVisibility(View.VISIBLE);
            iv4.setVisibility(View.VISIBLE);
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.VISIBLE);
            iv5.setVisibility(View.VISIBLE);
            iv6.setVisibility(View.VISIBLE);
            iv3.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
            iv4.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
            iv1.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
            iv2.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
            iv5.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
            iv6.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
        }
    }

    /**
     * Pull-to-refresh reloads page 1 with the current sort and filters; the list is rebuilt only
     * when the response arrives.
     */
    @Override
    public void refresh() {
        isFirst = false;
        page = 1;
        loadData();
    }

    /**
     * Load-more asks for the next page only if it exists. For example, with page_count 3 and page
     * 3, page becomes 4, fails the check, goes back to 3, and a toast is shown instead of a
     * request.
     */
    @Override
    public void loadMore() {
        isFirst = false;
        page++;
        if (page > page_count) {
            page--;
            showToast(activity, getString(R.string.no_more_content));
            // Stops the load-more indicator here, because no request is sent to stop it.
            refresh.finishLoadMore();
        } else {
            loadData();
        }
    }

    /**
     * Handles child clicks from the adapter rows; only the two listed view ids react.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.cl_item:
            case R.id.recyclerView:
                // The position indexes the adapter's data, which is the same dataBeans list; the
                // goods id is turned into a string and passed to the detail screen.
                openActivity(GoodsDetailActivity.class, goodsListAdapter.getItem(position).getGoods_id() + "");
                break;
        }
    }
}
