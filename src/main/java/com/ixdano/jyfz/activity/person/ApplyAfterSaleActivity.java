/*
 * Builds the after-sale request screen for one order's goods, lets the user choose goods,
 * quantities, reason, goods status, description, amount and up to five photos, then sends a new
 * refund application or a change to an existing refund. loadData seeds refundGoodsBeans from a
 * static detail bean of RefundDetailActivity or OrderDetailActivity, chosen by the "type" extra,
 * and init_money turns those rows into the amount shown in etMoney and the cap in max_money.
 * Quantity edits in the goods adapter and the goods picker's result both flow back into
 * init_money. Photos are uploaded one at a time and kept as server ids in picBeans. The submit
 * button validates the inputs and joins the ids before calling submit or change_refund.
 */
package com.ixdano.jyfz.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.ApplyAfterSaleAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.ImageBean;
import com.ixdano.jyfz.bean.ProvinceBean;
import com.ixdano.jyfz.bean.ReasonListBean;
import com.ixdano.jyfz.bean.RefundGoodsBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.myinterface.OnTextSelectListener;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.utils.MathUtil;
import com.ixdano.jyfz.weiget.decoration.NormalLLRVDecoration;
import com.ixdano.jyfz.weiget.decoration.NormalVerGLRVDecoration;
import com.yanzhenjie.album.Album;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for applying for or changing an after-sale request; it also handles child clicks from the
 * photo grid through onItemChildClick.
 */
public class ApplyAfterSaleActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.iv_right_back)
    ImageView ivRightBack;
    @BindView(R.id.iv_right_back1)
    ImageView ivRightBack1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerViewImg)
    RecyclerView recyclerViewImg;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.cl_btn2)
    ConstraintLayout clBtn2;
    @BindView(R.id.cl_btn1)
    ConstraintLayout clBtn1;
    @BindView(R.id.cl_layout1)
    ConstraintLayout clLayout1;
    @BindView(R.id.tv_btn1)
    TextView tvBtn1;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_money)
    EditText etMoney;
    private MyAdapter myAdapter;
    /**
     * Photo grid rows; an entry with add == 1 is the "add" tile, and entries with add == 0 hold an
     * uploaded image.
     */
    private List<PicBean> picBeans;
    private ApplyAfterSaleAdapter applyAfterSaleAdapter;
    private PersonModel personModel;
    private List<ProvinceBean> list;
    /**
     * id is the order goods id to preselect, type is the "refund_type" extra ("0" means goods
     * status is asked for), and order_id is read from whichever static detail bean loadData uses.
     */
    private String id = "", type = "", order_id = "";
    /**
     * Sent to refund_reason_list to pick which reason set the server returns: "1" when type is
     * "0", otherwise "2".
     */
    private String reason_type = "1";
    /**
     * Stays empty until the goods status picker is used; it then holds the chosen index as text,
     * "0" or "1".
     */
    private String goods_received_status = "";
    /**
     * Empty until a reason is picked, which blocks submission with a toast.
     */
    private String reason_id = "";
    private String consult_images = "";
    /**
     * Public and static, so it outlives this screen; it is rebuilt in loadData and replaced from
     * the goods picker's result.
     */
    public static List<RefundGoodsBean> refundGoodsBeans;
    /**
     * Maximum number of digits kept after the decimal point in etMoney.
     */
    private int digits = 2;
    /**
     * Upper limit for etMoney, the sum of each selected row's full refundable amount divided by
     * 100; it is reset by every init_money call.
     */
    private String max_money = "0.00";
    /**
     * Handed to ApplyAfterSaleAdapter, so each dataChange callback from the goods list recomputes
     * the amount and the cap.
     */
    OnTextSelectListener onTextSelectListener = new OnTextSelectListener() {
        @Override
        public void dataChange() {
            init_money();
        }
    };

    @Override
    public void init() {
        // loadAgain comes first, then loadData does all view and data setup.
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {
        personModel = new PersonModel(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new NormalLLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.spacing_line), R.color.Bg_gray));
        recyclerViewImg.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerViewImg.setNestedScrollingEnabled(false);
        recyclerViewImg.addItemDecoration(new NormalVerGLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.spacing_normal), R.color.white));
        // The grid starts with a single "add" tile so the user can pick the first photo.
        picBeans = new ArrayList<>();
        refundGoodsBeans = new ArrayList<>();
        picBeans.add(new PicBean("", "", 1));
        myAdapter = new MyAdapter(picBeans);
        recyclerViewImg.setAdapter(myAdapter);
        myAdapter.setOnItemChildClickListener(this);
        // The "id", "refund_type", "type" and "change_type" extras are all read without a null
        // check, so every caller must supply them.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("refund_type");
        // For "refund", the screen relies on RefundDetailActivity.refundDetailBean already being
        // loaded and builds one row from its goods.
        if (getIntent().getStringExtra("type").equals("refund")) {
            order_id = RefundDetailActivity.refundDetailBean.getData().getOrder_id() + "";
            RefundGoodsBean refundGoodsBean = new RefundGoodsBean();
            refundGoodsBean.setGoods_id(RefundDetailActivity.refundDetailBean.getData().getOrder_goods().getId() + "");
            refundGoodsBean.setGoods_img(RefundDetailActivity.refundDetailBean.getData().getOrder_goods().getUrl().getGoods_image() + "");
            refundGoodsBean.setGoods_name(RefundDetailActivity.refundDetailBean.getData().getOrder_goods().getGoods_name() + "");
            // Quantity and refund quantity both start at the remaining count, bought minus already
            // refunded; e.g. 5 bought and 2 refunded gives 3.
            refundGoodsBean.setNum(RefundDetailActivity.refundDetailBean.getData().getOrder_goods().getNum() - RefundDetailActivity.refundDetailBean.getData().getOrder_goods().getRefund_num() + "");
            refundGoodsBean.setRefund_num(RefundDetailActivity.refundDetailBean.getData().getOrder_goods().getNum() - RefundDetailActivity.refundDetailBean.getData().getOrder_goods().getRefund_num() + "");
            refundGoodsBean.setMoney(RefundDetailActivity.refundDetailBean.getData().getOrder_goods().getCan_refund_amount() + "");
            refundGoodsBean.setRefund_money(RefundDetailActivity.refundDetailBean.getData().getOrder_goods().getCan_refund_amount() + "");
            refundGoodsBeans.add(refundGoodsBean);
        } else {
            order_id = OrderDetailActivity.orderDetailBean.getData().getOrder_id() + "";
            // With more than one goods in the order, the extra section is shown; only the row
            // matching id is added here.
            if (OrderDetailActivity.orderDetailBean.getData().getOrder_goods().size() > 1) {
                clLayout1.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < OrderDetailActivity.orderDetailBean.getData().getOrder_goods().size(); i++) {
                RefundGoodsBean refundGoodsBean = new RefundGoodsBean();
                // Ids are compared as strings; the matching row starts as selectable and selected.
                if (id.equals(OrderDetailActivity.orderDetailBean.getData().getOrder_goods().get(i).getId() + "")) {
                    refundGoodsBean.setCan_choose(true);
                    refundGoodsBean.setIs_choose(true);
                    refundGoodsBean.setGoods_id(OrderDetailActivity.orderDetailBean.getData().getOrder_goods().get(i).getId() + "");
                    refundGoodsBean.setGoods_img(OrderDetailActivity.orderDetailBean.getData().getOrder_goods().get(i).getUrl().getGoods_image() + "");
                    refundGoodsBean.setGoods_name(OrderDetailActivity.orderDetailBean.getData().getOrder_goods().get(i).getGoods_name() + "");
                    refundGoodsBean.setNum(OrderDetailActivity.orderDetailBean.getData().getOrder_goods().get(i).getNum() - OrderDetailActivity.orderDetailBean.getData().getOrder_goods().get(i).getRefund_num() + "");
                    refundGoodsBean.setRefund_num(OrderDetailActivity.orderDetailBean.getData().getOrder_goods().get(i).getNum() - OrderDetailActivity.orderDetailBean.getData().getOrder_goods().get(i).getRefund_num() + "");
                    refundGoodsBean.setMoney(OrderDetailActivity.orderDetailBean.getData().getOrder_goods().get(i).getCan_refund_amount() + "");
                    refundGoodsBean.setRefund_money(OrderDetailActivity.orderDetailBean.getData().getOrder_goods().get(i).getCan_refund_amount() + "");
                    refundGoodsBeans.add(refundGoodsBean);
                }
            }
        }
        // Type "0" asks for goods status and loads reason set "1"; any other type loads set "2"
        // and gives the reason row a top margin instead.
        if (type.equals("0")) {
            reason_type = "1";
            clBtn1.setVisibility(View.VISIBLE);
        } else {
            reason_type = "2";
            ViewGroup.MarginLayoutParams linearParams = (ViewGroup.MarginLayoutParams) clBtn2.getLayoutParams();
            linearParams.topMargin = getResources().getDimensionPixelSize(R.dimen.spacing_normal);
        }
        // Must run before the adapter is created so etMoney and max_money match the initial rows.
        init_money();
        applyAfterSaleAdapter = new ApplyAfterSaleAdapter(refundGoodsBeans, type, onTextSelectListener);
        recyclerView.setAdapter(applyAfterSaleAdapter);
        // When change_type is "0", the buyer's earlier message from the refund detail is prefilled
        // so it can be edited.
        if (getIntent().getStringExtra("change_type").equals("0")) {
            if (RefundDetailActivity.refundDetailBean.getData().getBuyer_message() != null && !TextUtils.isEmpty(RefundDetailActivity.refundDetailBean.getData().getBuyer_message())) {
                etContent.setText(RefundDetailActivity.refundDetailBean.getData().getBuyer_message());
            }
        }
        list = new ArrayList<>();
        // Reasons are fetched up front so the reason picker can usually open on the first tap.
        refund_reason_list();
        // Each setText inside this watcher fires the watcher again, so every rule below must leave
        // text that it accepts unchanged.
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                //删除“.”后面超过2位后的数据
                if (s.toString().contains(".")) {
                    // Digits after the point = length - 1 - index of "."; "12.345" has 3, more
                    // than 2, so it is cut to "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + digits + 1);
                        etMoney.setText(s);
                        etMoney.setSelection(s.length());
                    }
                }
                //如果"."在起始位置,则起始位置自动补0
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etMoney.setText(s);
                    etMoney.setSelection(2);
                }

                //如果起始位置为0并且第二位跟的不是".",则无法后续输入
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etMoney.setText(s.subSequence(0, 1));
                        etMoney.setSelection(1);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                if (string != null && !TextUtils.isEmpty(string)) {
                    // A lone "." counts as 0 so parseDouble gets a number.
                    String tempStr = string.trim().substring(0).equals(".") ? "0" : string;
                    // Anything above max_money is replaced by max_money with a toast; e.g. typing
                    // 20 with a cap of 9.00 gives "9.00".
                    if (Double.parseDouble(tempStr) > Double.parseDouble(max_money)) {
                        showToast(activity, "最多可退金额" + max_money);
                        etMoney.setText(max_money);
                        etMoney.setSelection(max_money.length());
                    }
                }
            }
        });
    }

    /**
     * Recomputes the suggested refund and its cap from refundGoodsBeans, whose amounts are in
     * hundredths and are turned into two-decimal values at the end.
     */
    private void init_money() {
        String money = "0.00";
        max_money = "0.00";
        for (int i = 0; i < refundGoodsBeans.size(); i++) {
            // One unit refunded takes the per-unit share: money 900 and num 3 give 900/3 = 300.
            if (Integer.parseInt(refundGoodsBeans.get(i).getRefund_num()) == 1) {
                //单个不用管啦
                money = MathUtil.add3(money, MathUtil.div3(refundGoodsBeans.get(i).getMoney(), refundGoodsBeans.get(i).getNum(), 10), 10);
            } else if (Integer.parseInt(refundGoodsBeans.get(i).getRefund_num()) == Integer.parseInt(refundGoodsBeans.get(i).getNum())) {
                //多个时选择选择全部数量，则返回最初的退款金额
                money = MathUtil.add3(money, refundGoodsBeans.get(i).getMoney(), 10);
            } else {
                //多个时选择选择部分数量，则部分处理
                money = MathUtil.add3(money, MathUtil.mul3(MathUtil.div3(refundGoodsBeans.get(i).getRefund_money(), refundGoodsBeans.get(i).getNum(), 10), refundGoodsBeans.get(i).getRefund_num(), 10), 10);
            }
        }
        // The summed hundredths become a two-decimal amount, so 500 becomes 5.00.
        money = MathUtil.div3(money, "100", 2);
        // The cap ignores the chosen quantities and adds each row's full amount, e.g. 900 gives
        // 9.00.
        for (int i = 0; i < refundGoodsBeans.size(); i++) {
            max_money = MathUtil.add3(max_money, MathUtil.div3(refundGoodsBeans.get(i).getMoney(), "100", 2), 2);
        }
        // max_money is already updated here, which matters because setText triggers the watcher's
        // cap check.
        etMoney.setText(money);
    }

    /**
     * Loads the reasons for reason_type into list as ProvinceBean entries (id and text) for the
     * reason picker.
     */
    private void refund_reason_list() {
        personModel.refund_reason_list(reason_type, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                ReasonListBean reasonListBean = new Gson().fromJson(result, ReasonListBean.class);
                if (reasonListBean != null) {
                    // Reasons replace any earlier ones, because this request is made again while
                    // the list is still empty.
                    list.clear();
                    // Each reason keeps the server id, which becomes reason_id when picked.
                    for (int i = 0; i < reasonListBean.getData().size(); i++) {
                        list.add(new ProvinceBean(reasonListBean.getData().get(i).getId(), reasonListBean.getData().get(i).getReason(), "", ""));
                    }
                }
            }

            // Errors and failures leave list as it is; if it is empty, the next tap on the reason
            // row asks again.
            @Override
            public void onError(String result) {

            }

            @Override
            public void onFailure(Throwable ex) {

            }
        });
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public String setTopTitle() {
        return "申请售后";
    }

    @Override
    public int setLayout() {
        return R.layout.activity_apply_after_sale;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound only after super.onCreate returns.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_btn, R.id.tv_btn1, R.id.cl_btn1, R.id.cl_btn2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_btn1:
                // Two fixed goods status options; the picked index is the value sent to the
                // server.
                List<ProvinceBean> texts = new ArrayList<>();
                texts.add(new ProvinceBean(0, "未收到货", "", ""));
                texts.add(new ProvinceBean(1, "已收到货", "", ""));
                OptionsPickerView picker = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View view) {
                        goods_received_status = options1 + "";
                        tvStatus.setText(texts.get(options1).getName());
                    }
                }).build();
                picker.setPicker(texts);
                picker.setTitleText("货物状态");
                picker.show();
                break;
            case R.id.cl_btn2:
                // With no reasons loaded yet, the tap only starts a new request, so the user has
                // to tap again once it returns.
                if (list.isEmpty()) {
                    refund_reason_list();
                    return;
                }
                OptionsPickerView picker1 = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View view) {
                        // list is filled asynchronously by refund_reason_list(). The picker is
                        // opened only once it has entries.
                        reason_id = list.get(options1).getId() + "";
                        tvReason.setText(list.get(options1).getName());
                    }
                }).build();
                picker1.setPicker(list);
                picker1.setTitleText("售后原因");
                picker1.show();
                break;
            case R.id.tv_btn:
                // Checks run in order: reason, description, then goods status only when type is
                // "0"; the first one that fails shows a toast and stops.
                if (TextUtils.isEmpty(reason_id)) {
                    showToast(activity, "请选择售后原因！");
                    return;
                }
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    showToast(activity, "请填写售后描述！");
                    return;
                }
                if (type.equals("0")) {
                    if (TextUtils.isEmpty(goods_received_status)) {
                        showToast(activity, "请选择货物状态！");
                        return;
                    }
                }
                // Joins uploaded image ids with commas and drops the trailing one, so ids 12 and
                // 15 give "12,15"; the "add" tile is skipped.
                consult_images = "";
                for (int i = 0; i < picBeans.size(); i++) {
                    if (picBeans.get(i).add == 0) {
                        consult_images += picBeans.get(i).getPath() + ",";
                    }
                }
                if (consult_images.length() > 0) {
                    consult_images = consult_images.substring(0, consult_images.length() - 1);
                }
                // Gson writes the field names, e.g.
                // {"order_items":[{"order_item_id":"7","num":"2"}]}, from each selected row's
                // goods id and refund quantity.
                ApplyRefundBean applyRefundBean = new ApplyRefundBean();
                List<ApplyRefundBean.OrderItemsBean> orderItemsBeans = new ArrayList<>();
                for (int i = 0; i < refundGoodsBeans.size(); i++) {
                    orderItemsBeans.add(new ApplyRefundBean.OrderItemsBean(refundGoodsBeans.get(i).getGoods_id(), refundGoodsBeans.get(i).getRefund_num()));
                }
                applyRefundBean.setOrder_items(orderItemsBeans);
                String goods = new Gson().toJson(applyRefundBean);
                // An empty amount becomes "0.00" before it is read by submit or change_refund.
                if (TextUtils.isEmpty(etMoney.getText().toString())) {
                    etMoney.setText("0.00");
                }
                // change_type "1" files a new application with the goods JSON; any other value
                // edits the refund in RefundDetailActivity.refundDetailBean.
                if (getIntent().getStringExtra("change_type").equals("1")) {
                    submit(goods);
                } else {
                    // Sends only the first row's refund quantity along with the refund id from
                    // RefundDetailActivity.refundDetailBean.
                    change_refund();
                }
                break;
            case R.id.tv_btn1:
                // The picker gets the preselected id and the refund type; its reply comes back
                // through onActivityResult.
                Intent intent = new Intent(activity, SelectRefundGoodsActivity.class);
                intent.putExtra("data", id);
                intent.putExtra("data1", type);
                startActivityForResult(intent, 10000);
                break;
        }
    }

    private void change_refund() {
        onDialogStart();
        // Sends the existing refund's id with the edited fields; the progress dialog opened above
        // is closed in every callback.
        personModel.refund_change(RefundDetailActivity.refundDetailBean.getData().getId() + "", type, refundGoodsBeans.get(0).getRefund_num(),
                goods_received_status, reason_id, etContent.getText().toString(), etMoney.getText().toString(),
                consult_images, new IHttpCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        onDialogEnd();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The server's "message" is shown; if the reply is not JSON with that
                            // key, only the toast is skipped and the screen still closes.
                            showToast(activity, jsonObject.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A broadcast is sent before finish so other screens can refresh after the
                        // change.
                        BroadcastUtil.sendConsult(activity);
                        finish();
                    }

                    @Override
                    public void onError(String result) {
                        onDialogEnd();
                    }

                    @Override
                    public void onFailure(Throwable ex) {
                        onDialogEnd();
                    }
                });
    }

    /**
     * Files a new after-sale application for order_id, with the selected goods passed as the JSON
     * built in onViewClicked.
     */
    private void submit(String goods) {
        onDialogStart();
        personModel.apply_refund(type, order_id, goods_received_status, reason_id, etContent.getText().toString(),
                etMoney.getText().toString(), consult_images, goods, new IHttpCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        onDialogEnd();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            showToast(activity, jsonObject.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // On success the refund list opens and this screen closes; on error or
                        // failure only the dialog is closed and the form stays as it was.
                        openActivity(RefundListActivity.class);
                        finish();
                    }

                    @Override
                    public void onError(String result) {
                        onDialogEnd();
                    }

                    @Override
                    public void onFailure(Throwable ex) {
                        onDialogEnd();
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.cl_add:
                // Opens the album picker; onActivityResult treats request code 1 with RESULT_OK as
                // its result.
                Album.startAlbum(activity, 1, 1, ContextCompat.getColor(activity, R.color.main_color), ContextCompat.getColor(activity, R.color.main_color));
                break;
            case R.id.iv_delete:
                // The adapter's remove also takes the entry out of picBeans, since both share the
                // same list.
                myAdapter.remove(position);
                // If fewer than five entries are left and the last one is an image, no "add" tile
                // remains, so one is appended; e.g. five images minus one gives four plus the
                // tile.
                if (picBeans.size() < 5) {
                    if (picBeans.get(picBeans.size() - 1).getAdd() == 0) {
                        picBeans.add(new PicBean("", "", 1));
                        myAdapter.notifyItemInserted(picBeans.size() - 1);
                    }
                }
                // Refreshes whatever row now sits at the removed position.
                myAdapter.notifyItemChanged(position);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // 目前为单选，所以只需要取第0个。
            List<String> pathList = Album.parseResult(data);
            // Only the first path is used; the chosen file is uploaded right away.
            upload(pathList.get(0));
        }
        // A result code of 10000 carries the goods list in the "list" extra.
        if (resultCode == 10000) {
            List<RefundGoodsBean> data1 = (List<RefundGoodsBean>) data.getSerializableExtra("list");
            // Keeps only the rows marked as chosen, then refreshes the list and recomputes the
            // amount and the cap.
            refundGoodsBeans.clear();
            for (int i = 0; i < data1.size(); i++) {
                if (data1.get(i).isIs_choose()) {
                    refundGoodsBeans.add(data1.get(i));
                }
            }
            applyAfterSaleAdapter.notifyDataSetChanged();
            init_money();
        }
    }

    /**
     * Uploads one image for order_id and, on success, turns the "add" tile into that image.
     */
    private void upload(String path) {
        onDialogStart();
        personModel.upload_image(order_id, path, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                onDialogEnd();
                ImageBean imageBean = new Gson().fromJson(result, ImageBean.class);
                if (imageBean != null) {
                    // Under five entries, the tile becomes the image and a new tile is appended,
                    // so the grid grows: 1 tile → 1 image + tile … 4 images + tile.
                    if (picBeans.size() < 5) {
                        for (int i = 0; i < picBeans.size(); i++) {
                            if (picBeans.get(i).add == 1) {
                                picBeans.get(i).setAdd(0);
                                // The server's image id, not the local file path, is stored as
                                // path; these ids are what consult_images sends.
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
                    myAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String result) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable ex) {
                onDialogEnd();
            }
        });
    }

    /**
     * Photo grid adapter: the "add" tile and image entries share one layout, and visibility picks
     * which part shows.
     */
    public class MyAdapter extends BaseQuickAdapter<PicBean, BaseViewHolder> {
        public MyAdapter(@Nullable List<PicBean> data) {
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
                Glide.with(activity).load(item.getImg_url()).into((ImageView) helper.getView(R.id.iv_img));
            }
            // Both click targets are registered on every row, and onItemChildClick handles them by
            // view id.
            helper.addOnClickListener(R.id.cl_add).addOnClickListener(R.id.iv_delete);
        }
    }

    /**
     * One photo grid entry; add is 1 for the "add" tile and 0 for an uploaded image.
     */
    public class PicBean {
        private String path;
        private String img_url;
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

    /**
     * Body serialised by Gson as the goods argument of apply_refund; the field names are the JSON
     * keys.
     */
    public static class ApplyRefundBean {

        private List<OrderItemsBean> order_items;

        public List<OrderItemsBean> getOrder_items() {
            return order_items;
        }

        public void setOrder_items(List<OrderItemsBean> order_items) {
            this.order_items = order_items;
        }

        /**
         * One requested goods row: the order goods id and how many units to refund, both kept as
         * strings.
         */
        public static class OrderItemsBean {

            private String order_item_id;
            private String num;

            public OrderItemsBean(String order_item_id, String num) {
                this.order_item_id = order_item_id;
                this.num = num;
            }

            public String getOrder_item_id() {
                return order_item_id;
            }

            public void setOrder_item_id(String order_item_id) {
                this.order_item_id = order_item_id;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }
        }
    }
}
