/*
 * Shows a full-width popup where the buyer picks a SKU by its spec values, sets a quantity, and
 * sees price, stock and purchase limits, then reports the choice to a Handler as SUBMIT_PRODUCT
 * messages. The constructor inflates the layout and binds views in init. init_view then picks a
 * starting SKU through one of the discount_data overloads, which fill the shared fields goods_id,
 * buyType, seckill_id, limit_num, need_multiple and multiple_num from the matching discount or
 * from the SKU itself. The spec listener, the quantity TextWatcher and the plus/minus handlers all
 * read and rewrite those same fields and the quantity EditText, so the watcher re-applies the
 * limit and multiple rules and reprices after every change. init must run before init_view because
 * every later step writes to the bound views.
 */
package com.ixdano.jyfz.weiget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.GoodsDetailBean;
import com.ixdano.jyfz.bean.GoodsDiscountsBean;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.utils.MathUtil;
import com.ixdano.jyfz.utils.MyUtil;
import com.ixdano.jyfz.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The window is its own click listener for the commit, plus, minus, close and price views. Its
 * pricing state lives in plain fields rather than in the views, and several writers overwrite them
 * in turn: discount_data when the window opens and on repricing, the spec listener on each
 * complete selection, and the TextWatcher on each quantity edit. Whichever of these ran last
 * decides what the commit button sends.
 */
public class ShopPopWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Main price line. setShopPop_price writes it through GoodsPriceHintView, getCanBuy may
     * replace it with a no-access text, and clicking it masks it with asterisks.
     */
    TextView tv_goods_price;
    //市场价显示
    TextView tv_mark_price;

    /**
     * Purchase-rule label: a per-order maximum for seckill and a minimum start quantity in the
     * other paths that show it. Each writer sets its text and visibility from the limit_num it has
     * just computed.
     */
    TextView tv_limit;

    /**
     * Label for the multiple-of-N rule. The writers show it when need_multiple is 1; init_view
     * also requires multiple_num to be other than 1.
     */
    TextView tv_multiple_num;

    private TextView shopPop_attr;
    TextView tv_goods_nums;
    /**
     * Quantity field and the only place the chosen quantity is kept; onClick parses its text at
     * submit time. Every setText on it after construction fires the TextWatcher, which may rewrite
     * it again.
     */
    EditText tv_buy_Nums;
    ImageView img_dismiss;
    ImageView shopPopJian;
    ImageView shopPopAdd;
    ImageView img_goods_Img;
    ImageView iv_price_hint;
    Button commit;
    /**
     * Spec-value selector. init_view hands it the spec groups plus sku_strs and receives clicks
     * through its ItemClickListener.
     */
    ShopGoodsTypeLinearLayout popShopGuigeLin;
    RecyclerView recyclerView;
    /**
     * Grid of tiered prices for the current SKU. discount_data builds a new adapter whenever the
     * matched SKU has a non-empty sku_prices list, and keeps the previous one otherwise.
     */
    private MyAdapter myAdapter;

    /**
     * Message what code for both messages this window sends. The spec-change notice from the
     * selector listener carries quick "3", goods_id, sku_str and stock. The commit message carries
     * number, quick, goods_id, buyType and seckill_id.
     */
    public static final int SUBMIT_PRODUCT = 9001;
    /**
     * Stock of the SKU last matched by the spec listener. It stays 0 until a selection matches and
     * is sent as a string in the spec-change message; the quantity checks use store_number
     * instead.
     */
    private int stock;// 选择完商品种类后的商品库存
    /**
     * "1" and "2" mean buy now; any other value means add to cart. showCommit parses it with
     * Integer.parseInt, and the TextWatcher applies the seckill maximum only when it is "1".
     */
    private String quick;
    /**
     * Holds a SKU id as a decimal string and is compared with "" + getSku_id() throughout. It is
     * null until a discount_data overload or the spec listener assigns it. The watcher and the
     * plus/minus handlers call goods_id.equals, so they depend on that assignment having happened.
     */
    private String goods_id;// 商品sku_id
    /**
     * sku_str of the SKU matched by the spec listener, forwarded in the spec-change message; it
     * stays empty while no selection has matched.
     */
    private String sku_str = "";// 商品sku_str
    /**
     * Stock count used by the quantity rules and the commit check. setShopPop_goodNums sets it,
     * and 0 stands for both an empty stock text and real zero stock.
     */
    private int store_number;//库存
    /**
     * Gate for the commit button: while false, onClick shows the choose-attributes toast instead
     * of submitting. init_view sets it true when the starting SKU has stock or the goods has spec
     * groups. The spec listener clears it while any group slot is null and sets it again on a
     * complete selection.
     */
    private boolean isChoseGuige = false;//是否选中规格
    /**
     * Both flags are written by getCanBuy, which resets them to true and then copies them from
     * each matching discount that has a sale_control block, so the last such discount wins.
     */
    private boolean is_sale_control_relation = true;//是否控销  商品没有折扣则是true 有的话判断是否控销
    private boolean is_area = true;//是否满足区域访问  商品没有折扣则是true 有的话判断是否满足区域访问

    private Context context;
    private GoodsDetailBean.DataBean dataBean;
    private List<GoodsDiscountsBean.DataBean> goodsDiscountsBeans;
    /**
     * One slot per spec group, in sku_items order, each holding "sp_id:value_id". Joined with
     * commas they form the key compared with SkusBean.getSku(); for example, slots "5:12" and
     * "7:30" give "5:12,7:30".
     */
    private String[] SpeceIdStrArry;//当前商品的属性
    /**
     * Display names of the chosen values, parallel to SpeceIdStrArry and joined for the
     * shopPop_attr text.
     */
    private String[] SpeceNameStrArry;//当前商品的属性名称
    private ArrayList<String> SpeceList = new ArrayList<>();
    /**
     * Comma-joined spec key, rebuilt on every selector click. A SKU is picked only when its
     * getSku() equals this string exactly, so the slot order has to match the order the SKU keys
     * use.
     */
    String SpesIdStr = "";
    /**
     * SKU requested by the caller. When non-empty, init_view starts from it through
     * discount_data(sku_id), which parses it with Integer.parseInt, so it must be a decimal
     * integer.
     */
    private String sku_id = "";//传过来的sku_id

    /**
     * Receives the SUBMIT_PRODUCT messages through obtainMessage and sendMessage, so it must not
     * be null.
     */
    Handler handler;
    private View contenView;
    private int viewHeight;
    /**
     * Tokens of the starting SKU's spec key, split on both ':' and ','. It stays null when no
     * starting SKU had a non-empty key, and it is passed as-is to popShopGuigeLin.setdatas.
     */
    private String[] sku_strs;
    /**
     * Id of the matched seckill, groupbuy or collective discount, sent with the commit message.
     * The normal and sale-control paths reset it to an empty string.
     */
    private String seckill_id = "";//秒杀id,拼团id
    /**
     * The code assigns only "normal", "seckill", "groupbuy", "collective" and "control". The
     * quantity rules single out "seckill" and "collective". The pricing pass in the TextWatcher
     * uses tier prices only for "normal".
     */
    private String buyType = "normal";//购买方式 秒杀 拼团 普通
    /**
     * For seckill it is a per-order maximum and for collective a minimum start quantity. Elsewhere
     * it is copied from the SKU's own limit and acts as a minimum. init_view raises values of 0 or
     * less to 1.
     */
    private int limit_num = 1;//默认购买数量为1,限购数量
    /**
     * 1 means quantities must follow multiple_num; any other value turns that rule off.
     */
    private int need_multiple = 0;//默认是0   1需要N的倍数点击
    /**
     * Step size when need_multiple is 1. It is used as a divisor with %, so a value of 0 there
     * throws ArithmeticException.
     */
    private int multiple_num = 1;//默认是1   N

    private String default_img_id;//默认图片

    /**
     * Setup order matters. handler and dataBean are stored before init and init_view, because
     * init_view reads dataBean and writes to views. The touch and text listeners on the quantity
     * field are attached last, so the default quantity written by init_view does not pass through
     * the TextWatcher. dataBean must have at least one SKU, since init_view reads
     * getSkus().get(0).
     */
    public ShopPopWindow(final Context context, Handler handler, GoodsDetailBean.DataBean dataBean, List<GoodsDiscountsBean.DataBean> goodsDiscountsBeans, String quick, String sku_id) {
        this.quick = quick;
        this.context = context;
        this.sku_id = sku_id;
        this.goodsDiscountsBeans = goodsDiscountsBeans;
        // Inflated with no parent, so the layout root's own params are not applied; the width and
        // height set below define the popup size instead.
        contenView = View.inflate(context, R.layout.pop_shop_view, null);
        setContentView(contenView);
        // 设置弹窗的宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹窗的高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(false);
        setOutsideTouchable(false);
        // A focusable PopupWindow lets the quantity EditText take keyboard input.
        setFocusable(true);
        setAnimationStyle(R.style.mypopwindow_anim_style);
        this.handler = handler;
        this.dataBean = dataBean;
        init();
        init_view();

        // The cursor stays hidden until the first touch. The listener returns false, so the
        // EditText still handles the touch itself and gains focus as usual.
        tv_buy_Nums.setCursorVisible(false);
        tv_buy_Nums.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tv_buy_Nums.setCursorVisible(true);
                }
                return false;
            }
        });

        // Runs after every change to the quantity text, including its own setText calls, so each
        // corrected value triggers another pass with that value. The first part clamps the number
        // to the current SKU's rules; the second part reprices for the resulting number.
        tv_buy_Nums.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field is put back to 1, and the pricing pass below still runs with
                // number 1.
                int number = 1;
                if (TextUtils.isEmpty(s.toString())) {
                    tv_buy_Nums.setText(number + "");
                    ToastUtil.showToast(context, "商品数量不能小于" + number + "件！");
                } else {
                    // Integer.parseInt throws NumberFormatException for text that is not a plain
                    // int, including values beyond the int range.
                    number = Integer.parseInt(s.toString());
                    // Rules apply only to the SKU whose id equals goods_id; if none matches, the
                    // typed number is kept as it is.
                    for (int i = 0; i < dataBean.getSkus().size(); i++) {
                        if (goods_id.equals("" + dataBean.getSkus().get(i).getSku_id()
                        )) {
                            // The 5000 cap is checked first and ends this branch. For a number
                            // above 5000 the buy-type rules wait for the next pass, which
                            // setText(5000) triggers.
                            if (number > 5000) {
                                int max_num = 5000;
                                tv_buy_Nums.setText(max_num + "");
                                ToastUtil.showToast(context, "商品最大选择数量为" + max_num + "！");
                                number = max_num;
                            } else if (buyType.equals("seckill")) {
                                if (quick.equals("1")) {
                                    if (number > limit_num) {
                                        number = limit_num;
                                        ToastUtil.showToast(context, "单次限购数量为" + limit_num);
                                        tv_buy_Nums.setText(number + "");
                                    }
                                }

                            } else if (buyType.equals("collective")) {

                                // Collective with a positive limit_num treats it as a minimum
                                // start quantity: a limit of 10 and a typed 4 give 10. A larger
                                // number is kept without any multiple rounding.
                                if (limit_num > 0) {
                                    if (number < limit_num) {
                                        number = limit_num;
                                        ToastUtil.showToast(context, "单次起购数量为" + limit_num);
                                        tv_buy_Nums.setText(number + "");
                                    }
                                } else {
                                    // Collective without its own limit falls back to the SKU's
                                    // limit and multiple rules, using the same nested checks as
                                    // the last branch below.
                                    if (dataBean.getSkus().get(i).getSku_need_multiple() == 1) {
                                        if (dataBean.getSkus().get(i).getSku_limit_num() > dataBean.getSkus().get(i).getSku_multiple_num()) {
                                            if (dataBean.getSkus().get(i).getSku_multiple_num() > 1) {
                                                if (number >= dataBean.getSkus().get(i).getSku_limit_num()) {
                                                    // Above the SKU limit, a number that is not a
                                                    // multiple is rounded down. With multiple 6 and
                                                    // limit 10, a typed 20 gives 20 - 20 % 6 = 18.
                                                    if (number % dataBean.getSkus().get(i).getSku_multiple_num() != 0) {
                                                        number = number - number % dataBean.getSkus().get(i).getSku_multiple_num();
                                                        tv_buy_Nums.setText(number + "");
                                                    }
                                                } else {
                                                    if (limit_num % multiple_num != 0) {
                                                        number = dataBean.getSkus().get(i).getSku_limit_num() + dataBean.getSkus().get(i).getSku_multiple_num()
                                                                - (dataBean.getSkus().get(i).getSku_limit_num() + dataBean.getSkus().get(i).getSku_multiple_num()) % dataBean.getSkus().get(i).getSku_multiple_num();
                                                    } else {
                                                        number = limit_num;
                                                    }
                                                    tv_buy_Nums.setText(number + "");
                                                }
                                            } else {
                                                if (number < dataBean.getSkus().get(i).getSku_limit_num()) {
                                                    number = dataBean.getSkus().get(i).getSku_limit_num();
                                                    tv_buy_Nums.setText(number + "");
                                                }
                                            }
                                        } else {
                                            // When the SKU limit does not exceed the multiple, the
                                            // multiple is the floor. With multiple 6, a typed 4
                                            // gives 6 and a typed 13 gives 13 - 1 = 12.
                                            if (number >= dataBean.getSkus().get(i).getSku_multiple_num()) {
                                                if (number % dataBean.getSkus().get(i).getSku_multiple_num() != 0) {
                                                    number = number - number % dataBean.getSkus().get(i).getSku_multiple_num();
                                                    tv_buy_Nums.setText(number + "");
                                                }
                                            } else {
                                                number = dataBean.getSkus().get(i).getSku_multiple_num();
                                                tv_buy_Nums.setText(number + "");
                                            }
                                        }
                                    } else {
                                        if (number < dataBean.getSkus().get(i).getSku_limit_num()) {
                                            number = dataBean.getSkus().get(i).getSku_limit_num();
                                            tv_buy_Nums.setText(number + "");
                                        }
                                    }
                                }
                            } else {

                                // Every buy type other than seckill and collective (normal,
                                // groupbuy, control) uses the SKU's need_multiple, limit and
                                // multiple values directly.
                                if (dataBean.getSkus().get(i).getSku_need_multiple() == 1) {
                                    if (dataBean.getSkus().get(i).getSku_limit_num() > dataBean.getSkus().get(i).getSku_multiple_num()) {
                                        if (dataBean.getSkus().get(i).getSku_multiple_num() > 1) {
                                            // Example with SKU limit 10 and multiple 6: a typed 23
                                            // is rounded down to 23 - 5 = 18.
                                            if (number >= dataBean.getSkus().get(i).getSku_limit_num()) {
                                                if (number % dataBean.getSkus().get(i).getSku_multiple_num() != 0) {
                                                    number = number - number % dataBean.getSkus().get(i).getSku_multiple_num();
                                                    tv_buy_Nums.setText(number + "");
                                                }
                                            } else {
                                                // Below the SKU limit, the number jumps to the first
                                                // multiple past the limit when the limit is not
                                                // itself a multiple: L 10 and M 6 give 10 + 6 - 16 %
                                                // 6 = 12, while L 12 and M 6 give limit_num. The
                                                // test reads the limit_num and multiple_num fields,
                                                // which the last discount_data call or spec click
                                                // set.
                                                if (limit_num % multiple_num != 0) {
                                                    number = dataBean.getSkus().get(i).getSku_limit_num() + dataBean.getSkus().get(i).getSku_multiple_num()
                                                            - (dataBean.getSkus().get(i).getSku_limit_num() + dataBean.getSkus().get(i).getSku_multiple_num()) % dataBean.getSkus().get(i).getSku_multiple_num();
                                                } else {
                                                    number = limit_num;
                                                }
                                                tv_buy_Nums.setText(number + "");
                                            }
                                        } else {
                                            // With a multiple of 1 or less, only the SKU limit
                                            // applies, as a minimum; for example, a limit of 5 and
                                            // a typed 2 give 5.
                                            if (number < dataBean.getSkus().get(i).getSku_limit_num()) {
                                                number = dataBean.getSkus().get(i).getSku_limit_num();
                                                tv_buy_Nums.setText(number + "");
                                            }
                                        }
                                    } else {
                                        if (number >= dataBean.getSkus().get(i).getSku_multiple_num()) {
                                            if (number % dataBean.getSkus().get(i).getSku_multiple_num() != 0) {
                                                number = number - number % dataBean.getSkus().get(i).getSku_multiple_num();
                                                tv_buy_Nums.setText(number + "");
                                            }
                                        } else {
                                            number = dataBean.getSkus().get(i).getSku_multiple_num();
                                            tv_buy_Nums.setText(number + "");
                                        }
                                    }
                                } else {
                                    // With need_multiple off, the SKU limit is a plain minimum.
                                    if (number < dataBean.getSkus().get(i).getSku_limit_num()) {
                                        number = dataBean.getSkus().get(i).getSku_limit_num();
                                        tv_buy_Nums.setText(number + "");
                                    }
                                }

                            }
                        }
                    }

                }
                // Pricing pass, run for the possibly corrected number. For normal buying with
                // tiered prices the shown price follows the tiers. Any other buy type, or a SKU
                // without tiers, is repriced by discount_data(goods_id), which also resets
                // limit_num, need_multiple, multiple_num and the labels from the discount or SKU
                // data.
                for (int i = 0; i < dataBean.getSkus().size(); i++) {
                    if (goods_id.equals("" + dataBean.getSkus().get(i).getSku_id())) {

                        if (dataBean.getSkus().get(i).getSku_prices() != null && dataBean.getSkus().get(i).getSku_prices().size() > 0) {
                            // Every tier whose min_num is reached sets the price, so the last such
                            // tier in list order wins. With tiers [1 → 10.00, 10 → 9.00], number
                            // 12 shows 9.00 and number 5 shows 10.00.
                            for (int i1 = 0; i1 < dataBean.getSkus().get(i).getSku_prices().size(); i1++) {
                                // Below the first tier's min_num the base SKU price is used. The
                                // test reads tier 0 on each iteration, so the same call repeats
                                // once per tier.
                                if (number < dataBean.getSkus().get(i).getSku_prices().get(0).getMin_num()) {
                                    if (buyType.equals("normal")) {
                                        setShopPop_price(dataBean.getSkus().get(i).getSku_price());
                                    } else {
                                        discount_data(goods_id);
                                    }
                                } else {
                                    if (number >= dataBean.getSkus().get(i).getSku_prices().get(i1).getMin_num()) {
                                        if (buyType.equals("normal")) {
                                            setShopPop_price(dataBean.getSkus().get(i).getSku_prices().get(i1).getSku_price());
                                        } else {
                                            discount_data(goods_id);
                                        }
                                    }
                                }
                            }
                        } else {
                            discount_data(goods_id);
                        }
                    }
                }
            }
        });

    }

    /**
     * Splits a spec key into flat tokens by turning ':' into ',' first, so "5:12,7:30" gives ["5",
     * "12", "7", "30"].
     */
    private String[] sku_strs(String str) {
        String[] aa = str.replaceAll(":", ",").split(",");
        return aa;
    }

    /**
     * With no stock the commit button shows "缺货" and is disabled, and goods_operate() is skipped,
     * so no status label replaces "缺货". Otherwise it shows buy-now or add-to-cart and is enabled,
     * and goods_operate() can then override its text and state. quick must parse as an int; a
     * non-numeric value throws NumberFormatException.
     */
    private void showCommit(int stock, int is_link) {
        if (stock == 0) {
            commit.setText("缺货");
            commit.setEnabled(false);
            commit.setBackgroundResource(R.color.main_tab_gray);
        } else {
            if (quick.equals("1") || quick.equals("2")) {
                commit.setText(context.getString(R.string.buy_now));
            } else {
                commit.setText(context.getString(R.string.add_shop_car));
            }
            commit.setEnabled(true);
            commit.setBackgroundResource(R.color.price_red);
            goods_operate(dataBean.getGoods_status(), dataBean.getGoods_verify(), is_link, Integer.parseInt(quick));
        }
    }

    /**
     * The SKU whose id equals goods_id, or the first SKU when none matches.
     */
    private GoodsDetailBean.DataBean.SkusBean currentSku() {
        for (int i = 0; i < dataBean.getSkus().size(); i++) {
            if (("" + dataBean.getSkus().get(i).getSku_id()).equals(goods_id)) {
                return dataBean.getSkus().get(i);
            }
        }
        // With an empty SKU list, get(0) throws IndexOutOfBoundsException, so callers need at
        // least one SKU.
        return dataBean.getSkus().get(0);
    }

    /**
     * Sets the starting state. A discount_data overload picks the SKU and the pricing fields.
     * Stock, commit button, limit label, default quantity, image and spec selector are then filled
     * from them, and finally the selector's click listener is installed. The default quantities
     * written here do not pass through the TextWatcher, which is attached later.
     */
    private void init_view() {
        // A caller-supplied SKU goes to the single-SKU overload. Otherwise the goods-wide scan
        // picks the first discounted SKU or, without discounts, the first SKU.
        if (sku_id != null && !TextUtils.isEmpty(sku_id)) {
            //获取单品有折扣信息
            discount_data(sku_id);
        } else {
            //获取商品有折扣信息
            discount_data();
        }

        // Stock is read from the SKU chosen above, or the first SKU when none was chosen.
        if (currentSku().getSku_stock() == 0) {
            // An empty string makes setShopPop_goodNums set store_number to 0 and show the
            // no-stock text.
            setShopPop_goodNums("");
        } else {
            setShopPop_goodNums(currentSku().getSku_stock() + "");
            isChoseGuige = true;
        }
        // Stock comes from the current SKU, but is_link comes from the first SKU.
        showCommit(currentSku().getSku_stock(), dataBean.getSkus().get(0).getIs_link());


        // limit_num here is whatever discount_data left. For seckill the label stays visible even
        // with a limit of 1 or less.
        if (limit_num > 1) {
            tv_limit.setVisibility(View.VISIBLE);
        } else {
            if (buyType.equals("seckill")) {
                tv_limit.setVisibility(View.VISIBLE);
            } else {
                tv_limit.setVisibility(View.GONE);
            }
        }

        // Normalised after the label decision, so a zero or negative limit still gives a default
        // quantity of 1.
        if (limit_num <= 0) {
            limit_num = 1;
        }

        // Seckill starts at its maximum; other types start at the smallest valid amount.
        if (buyType.equals("seckill")) {
            tv_buy_Nums.setText(limit_num + "");
        } else {
            if (need_multiple == 1) {
                tv_multiple_num.setText("起售：" + multiple_num + "的倍数");
                if (multiple_num != 1) {
                    tv_multiple_num.setVisibility(View.VISIBLE);
                    // Default quantity under the multiple rule: multiple 6 with limit 4 gives 6,
                    // limit 10 gives 10 + 6 - 4 = 12, and limit 12 gives 12.
                    if (multiple_num >= limit_num) {
                        tv_buy_Nums.setText(multiple_num + "");
                    } else {
                        if (limit_num % multiple_num != 0) {
                            int a = limit_num + multiple_num - limit_num % multiple_num;
                            tv_buy_Nums.setText(a + "");
                        } else {
                            tv_buy_Nums.setText(limit_num + "");
                        }
                    }
                } else {
                    tv_buy_Nums.setText(limit_num + "");
                }

            } else {
                tv_multiple_num.setVisibility(View.GONE);
                tv_buy_Nums.setText(limit_num + "");
            }
        }


        setShopPop_img(dataBean.getUrl().getGoods_image());

        // sku_strs was set by discount_data from the starting SKU's key and may be null.
        popShopGuigeLin.setdatas(dataBean.getSku_items(), sku_strs);

        if (dataBean.getSku_items() != null && dataBean.getSku_items().size() > 0) {
            // The arrays are created only when spec groups exist. With an empty list they stay
            // null and the fill loop below runs zero times.
            SpeceIdStrArry = new String[dataBean.getSku_items().size()];
            SpeceNameStrArry = new String[dataBean.getSku_items().size()];
        }
        if (dataBean.getSku_items() != null && dataBean.getSku_items().size() > 0) {
            isChoseGuige = true;
        }
        // Each group is pre-filled with its first value, so a click in one group combines with the
        // first value of every other group until those are clicked too. Each group needs at least
        // one sp_item.
        for (int index = 0; index < dataBean.getSku_items().size(); index++) {
            SpeceIdStrArry[index] = dataBean.getSku_items().get(index).getSp_id() + ":"
                    + dataBean.getSku_items().get(index).getSp_items().get(0).getSp_value_id();
            SpeceNameStrArry[index] = dataBean.getSku_items().get(index).getSp_items().get(0).getSp_value_name();
        }

        // 根据选中的sku更改数据
        popShopGuigeLin.setItemClickListener(new ShopGoodsTypeLinearLayout.ItemClickListener() {
            // Runs on every value click. It records the choice for its group and rebuilds the key
            // and the attribute text. Once every group has a value, it looks up the SKU with that
            // key, refreshes stock, button, price and quantity rules from it, and notifies the
            // handler.
            @Override
            public void itmeClick(String spesVname, int valueId, int spesName) {
                // The group is found by an sp_id equal to spesName; a click whose spesName matches
                // no group leaves the arrays unchanged.
                for (int Index = 0; Index < dataBean.getSku_items().size(); Index++) {
                    if (dataBean.getSku_items().get(Index).getSp_id() == spesName) {
                        SpeceIdStrArry[Index] = spesName + ":" + valueId;
                        SpeceNameStrArry[Index] = spesVname;
                    }
                }

                // 拼接属性attr字符串
                SpesIdStr = "";
                // Local flag for this click. isChoseGuige is cleared too, so the commit button
                // refuses while any slot is null.
                boolean isGuigeIsChoosed = true;
                for (int index = 0; index < SpeceIdStrArry.length; index++) {
                    // Example: slots "5:12" and "7:30" build "5:12,7:30,", and the trailing comma
                    // is cut below.
                    SpesIdStr = SpesIdStr + SpeceIdStrArry[index] + ",";
                    if (SpeceIdStrArry[index] == null) {
                        isChoseGuige = false;
                        isGuigeIsChoosed = false;
                    }
                }

                if (SpesIdStr != null && SpesIdStr.length() > 0) {
                    SpesIdStr = SpesIdStr.substring(0, SpesIdStr.length() - 1);
                }
                String aa = "";
                // Names are joined with ", " and keep a trailing separator, for example "Red, L,
                // "; null slots are skipped. In the no-discount path, the SKU's own sku_str later
                // replaces this text.
                for (int index = 0; index < SpeceNameStrArry.length; index++) {
                    if (SpeceNameStrArry[index] != null) {
                        aa += SpeceNameStrArry[index] + ", ";
                    }
                }
                shopPop_attr.setText(aa);
                // 规格没有选全时不更新金额
                if (!isGuigeIsChoosed) {
                    return;
                }
                isChoseGuige = true;
                // 拼接属性attr
                for (int i = 0; i < dataBean.getSkus().size(); i++) {
                    // Only an exact key match selects a SKU. With no match, goods_id, stock and
                    // pricing stay as before, yet the spec-change message below is still sent.
                    if (SpesIdStr.equals("" + dataBean.getSkus().get(i).getSku())
                    ) {
                        goods_id = "" + dataBean.getSkus().get(i).getSku_id();
                        sku_str = dataBean.getSkus().get(i).getSku_str();
                        stock = dataBean.getSkus().get(i).getSku_stock();
                        setShopPop_goodNums(stock + "");
                        // showCommit applies the out-of-stock and goods-status button rules before
                        // the discount pricing runs.
                        showCommit(stock, dataBean.getSkus().get(i).getIs_link());


                        // Finds the discount that lists this SKU. flag stops the scan after the
                        // first match of a handled kind. The exception is collective, whose
                        // continue skips flag = false, so a later matching discount can still
                        // overwrite what it set.
                        if (goodsDiscountsBeans != null && goodsDiscountsBeans.size() > 0) {
                            boolean flag = true;
                            for (int i1 = 0; i1 < goodsDiscountsBeans.size(); i1++) {
                                if (flag) {
                                    for (int j = 0; j < goodsDiscountsBeans.get(i1).getSkus().size(); j++) {
                                        if (flag) {
                                            if (goodsDiscountsBeans.get(i1).getSkus().get(j) == Integer.parseInt(goods_id)) {
                                                if (goodsDiscountsBeans.get(i1).getDiscount().getVariant_type().equals("seckill")) {//秒杀
                                                    // Discount prices pass through MathUtil.div3 with
                                                    // "100" and 2 before display, while SKU prices are
                                                    // shown as stored. The goods price goes into
                                                    // tv_mark_price beside the discount price.
                                                    setShopPop_price("" + MathUtil.div3(goodsDiscountsBeans.get(i1).getDiscount().getSeckill().getSeckill_price(), "100", 2));
                                                    tv_mark_price.setVisibility(View.VISIBLE);
                                                    tv_mark_price.setText(context.getResources().getString(R.string.rmb) + dataBean.getGoods_price());
                                                    MyUtil.setTextLine(tv_mark_price);
                                                    tv_multiple_num.setVisibility(View.GONE);
                                                    buyType = "seckill";
                                                    seckill_id = goodsDiscountsBeans.get(i1).getDiscount().getSeckill().getId() + "";
                                                    // A seckill limit is a per-order maximum. With a
                                                    // positive limit the quantity starts at that limit;
                                                    // otherwise it starts at 1 and the label is hidden.
                                                    limit_num = goodsDiscountsBeans.get(i1).getDiscount().getSeckill().getLimit_num();
                                                    if (limit_num > 0) {
                                                        tv_limit.setVisibility(View.VISIBLE);
                                                        tv_limit.setText("单次限购：" + limit_num);
                                                        tv_buy_Nums.setText(limit_num + "");
                                                    } else {
                                                        tv_buy_Nums.setText("1");
                                                        tv_limit.setVisibility(View.GONE);
                                                    }
                                                } else if (goodsDiscountsBeans.get(i1).getDiscount().getVariant_type().equals("groupbuy")) {//团购
                                                    setShopPop_price("" + MathUtil.div3(goodsDiscountsBeans.get(i1).getDiscount().getGroupbuy().getPrice(), "100", 2));
                                                    tv_mark_price.setVisibility(View.VISIBLE);
                                                    tv_mark_price.setText(context.getResources().getString(R.string.rmb) + dataBean.getGoods_price());
                                                    MyUtil.setTextLine(tv_mark_price);
                                                    seckill_id = goodsDiscountsBeans.get(i1).getDiscount().getGroupbuy().getId() + "";
                                                    limit_num = goodsDiscountsBeans.get(i1).getDiscount().getGroupbuy().getLimit_num();
                                                    // Groupbuy takes its limit from the discount but the
                                                    // multiple rule from the SKU. The default quantity
                                                    // follows init_view's rule; for example, limit 4 and
                                                    // multiple 6 give 6.
                                                    need_multiple = dataBean.getSkus().get(i).getSku_need_multiple();
                                                    multiple_num = dataBean.getSkus().get(i).getSku_multiple_num();
                                                    if (need_multiple == 1) {
                                                        tv_multiple_num.setVisibility(View.VISIBLE);
                                                        tv_multiple_num.setText("起售：" + dataBean.getSkus().get(i).getSku_multiple_num() + "的倍数");
                                                        if (multiple_num != 1) {
                                                            if (multiple_num >= limit_num) {
                                                                tv_buy_Nums.setText(multiple_num + "");
                                                            } else {
                                                                if (limit_num % multiple_num != 0) {
                                                                    int a = limit_num + multiple_num - limit_num % multiple_num;
                                                                    tv_buy_Nums.setText(a + "");
                                                                } else {
                                                                    tv_buy_Nums.setText(limit_num + "");
                                                                }
                                                            }
                                                        } else {
                                                            tv_buy_Nums.setText(limit_num + "");
                                                        }
                                                    } else {
                                                        tv_buy_Nums.setText(limit_num + "");
                                                        tv_multiple_num.setVisibility(View.GONE);
                                                    }

                                                    buyType = "groupbuy";
                                                } else if (goodsDiscountsBeans.get(i1).getDiscount().getVariant_type().equals("collective")) {//经济学团
                                                    // Collective limits are minimum start quantities,
                                                    // and the label shows only for limits above 1.
                                                    buyType = "collective";
                                                    setShopPop_price("" + MathUtil.div3(goodsDiscountsBeans.get(i1).getDiscount().getCollective().getPrice(), "100", 2));
                                                    tv_mark_price.setVisibility(View.VISIBLE);
                                                    tv_mark_price.setText(context.getResources().getString(R.string.rmb) + dataBean.getGoods_price());
                                                    MyUtil.setTextLine(tv_mark_price);
                                                    limit_num = goodsDiscountsBeans.get(i1).getDiscount().getCollective().getLimit_num();
                                                    need_multiple = dataBean.getSkus().get(i).getSku_need_multiple();
                                                    multiple_num = dataBean.getSkus().get(i).getSku_multiple_num();
                                                    if (limit_num > 1) {
                                                        tv_limit.setVisibility(View.VISIBLE);
                                                        tv_limit.setText("单次起购：" + limit_num);
                                                    } else {
                                                        tv_limit.setVisibility(View.GONE);
                                                    }

                                                    if (need_multiple == 1) {
                                                        tv_multiple_num.setVisibility(View.VISIBLE);
                                                        tv_multiple_num.setText("起售：" + multiple_num + "的倍数");
                                                        if (multiple_num != 1) {
                                                            if (multiple_num >= limit_num) {
                                                                tv_buy_Nums.setText(multiple_num + "");
                                                            } else {
                                                                if (limit_num % multiple_num != 0) {
                                                                    int a = limit_num + multiple_num - limit_num % multiple_num;
                                                                    tv_buy_Nums.setText(a + "");
                                                                } else {
                                                                    tv_buy_Nums.setText(limit_num + "");
                                                                }
                                                            }
                                                        } else {
                                                            tv_buy_Nums.setText(limit_num + "");
                                                        }

                                                    } else {
                                                        tv_buy_Nums.setText(limit_num + "");
                                                        tv_multiple_num.setVisibility(View.GONE);
                                                    }

                                                    seckill_id = goodsDiscountsBeans.get(i1).getDiscount().getCollective().getId() + "";
                                                    // 不结束查找，继续匹配后面的折扣
                                                    continue;
                                                } else if (goodsDiscountsBeans.get(i1).getDiscount().getVariant_type().equals("sale_control")) {
                                                    // With a buyer relation, the price is the first
                                                    // relation's price when present, otherwise the
                                                    // sale-control price. When the relation list is
                                                    // empty, only buyType and seckill_id change here;
                                                    // price, limits and labels keep their earlier
                                                    // values.
                                                    if (goodsDiscountsBeans.get(i1).getDiscount().getSale_control().isIs_buyer_relation()) {
                                                        buyType = "control";
                                                        if (goodsDiscountsBeans.get(i1).getDiscount().getSale_control().getBuyer_relation() != null &&
                                                                goodsDiscountsBeans.get(i1).getDiscount().getSale_control().getBuyer_relation().size() > 0) {
                                                            if (goodsDiscountsBeans.get(i1).getDiscount().getSale_control().getBuyer_relation().get(0).getPrice() != null) {
                                                                setShopPop_price("" + MathUtil.div3(goodsDiscountsBeans.get(i1).getDiscount().getSale_control().getBuyer_relation().get(0).getPrice(), "100", 2));
                                                            } else {
                                                                setShopPop_price("" + MathUtil.div3(goodsDiscountsBeans.get(i1).getDiscount().getSale_control().getPrice(), "100", 2));
                                                            }
                                                            // getCanBuy runs after the price is set, so its
                                                            // no-access text, written when is_area is false,
                                                            // replaces that price.
                                                            getCanBuy(goods_id);
                                                            tv_mark_price.setVisibility(View.VISIBLE);
                                                            tv_mark_price.setText(context.getResources().getString(R.string.rmb) + dataBean.getGoods_price());
                                                            MyUtil.setTextLine(tv_mark_price);

                                                            limit_num = dataBean.getSkus().get(i).getSku_limit_num();
                                                            need_multiple = dataBean.getSkus().get(i).getSku_need_multiple();
                                                            multiple_num = dataBean.getSkus().get(i).getSku_multiple_num();
                                                            if (limit_num > 1) {
                                                                tv_limit.setText("起售:" + limit_num);
                                                                tv_limit.setVisibility(View.VISIBLE);
                                                            } else {
                                                                tv_limit.setVisibility(View.GONE);
                                                            }

                                                            if (need_multiple == 1) {
                                                                tv_multiple_num.setVisibility(View.VISIBLE);
                                                                tv_multiple_num.setText("起售：" + multiple_num + "的倍数");
                                                                if (multiple_num != 1) {
                                                                    if (multiple_num >= limit_num) {
                                                                        tv_buy_Nums.setText(multiple_num + "");
                                                                    } else {
                                                                        if (limit_num % multiple_num != 0) {
                                                                            int a = limit_num + multiple_num - limit_num % multiple_num;
                                                                            tv_buy_Nums.setText(a + "");
                                                                        } else {
                                                                            tv_buy_Nums.setText(limit_num + "");
                                                                        }
                                                                    }
                                                                } else {
                                                                    tv_buy_Nums.setText(limit_num + "");
                                                                }

                                                            } else {
                                                                tv_buy_Nums.setText(limit_num + "");
                                                                tv_multiple_num.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    } else {
                                                        // Without a buyer relation, the SKU's price and
                                                        // limit apply and the market price is hidden.
                                                        // buyType keeps the value it had before.
                                                        limit_num = dataBean.getSkus().get(i).getSku_limit_num();
                                                        need_multiple = dataBean.getSkus().get(i).getSku_need_multiple();
                                                        multiple_num = dataBean.getSkus().get(i).getSku_multiple_num();
                                                        if (limit_num > 1) {
                                                            tv_limit.setText("起售:" + limit_num);
                                                            tv_limit.setVisibility(View.VISIBLE);
                                                        } else {
                                                            tv_limit.setVisibility(View.GONE);
                                                        }
                                                        setShopPop_price(dataBean.getSkus().get(i).getSku_price());
                                                        tv_mark_price.setVisibility(View.GONE);
                                                        tv_mark_price.setText(context.getResources().getString(R.string.rmb) + dataBean.getSkus().get(i).getSku_price());
                                                        MyUtil.setTextLine(tv_mark_price);
                                                    }
                                                    seckill_id = "";
                                                } else {
                                                    setShopPop_price(dataBean.getSkus().get(i).getSku_price());
                                                    tv_mark_price.setVisibility(View.GONE);
                                                    tv_mark_price.setText(context.getResources().getString(R.string.rmb) + dataBean.getGoods_price());
                                                    MyUtil.setTextLine(tv_mark_price);
                                                    tv_limit.setVisibility(View.GONE);
                                                    buyType = "normal";
                                                    seckill_id = "";
                                                    limit_num = dataBean.getSkus().get(i).getSku_limit_num();
                                                    need_multiple = dataBean.getSkus().get(i).getSku_need_multiple();
                                                    multiple_num = dataBean.getSkus().get(i).getSku_multiple_num();
                                                    if (need_multiple == 1) {
                                                        tv_multiple_num.setVisibility(View.VISIBLE);
                                                        tv_multiple_num.setText("起售：" + dataBean.getSkus().get(i).getSku_multiple_num() + "的倍数");
                                                        if (multiple_num != 1) {
                                                            if (multiple_num >= limit_num) {
                                                                tv_buy_Nums.setText(multiple_num + "");
                                                            } else {
                                                                if (limit_num % multiple_num != 0) {
                                                                    int a = limit_num + multiple_num - limit_num % multiple_num;
                                                                    tv_buy_Nums.setText(a + "");
                                                                } else {
                                                                    tv_buy_Nums.setText(limit_num + "");
                                                                }
                                                            }
                                                        } else {
                                                            tv_buy_Nums.setText(limit_num + "");
                                                        }
                                                    } else {
                                                        tv_buy_Nums.setText(limit_num + "");
                                                        tv_multiple_num.setVisibility(View.GONE);
                                                    }
                                                }
                                                flag = false;
                                            }
                                        }
                                    }
                                }

                            }
                        } else {
                            // With no discounts at all, the SKU's own price, limits and multiple
                            // rule apply as normal buying, and the attribute text switches to the
                            // SKU's sku_str.
                            setShopPop_price(dataBean.getSkus().get(i).getSku_price());
                            tv_mark_price.setVisibility(View.GONE);
                            tv_mark_price.setText(context.getResources().getString(R.string.rmb) + dataBean.getGoods_price());
                            MyUtil.setTextLine(tv_mark_price);
                            buyType = "normal";
                            seckill_id = "";
                            limit_num = dataBean.getSkus().get(i).getSku_limit_num();
                            need_multiple = dataBean.getSkus().get(i).getSku_need_multiple();
                            multiple_num = dataBean.getSkus().get(i).getSku_multiple_num();
                            if (limit_num > 1) {
                                tv_limit.setVisibility(View.VISIBLE);
                                tv_limit.setText("起售：" + limit_num);
                            } else {
                                tv_limit.setVisibility(View.GONE);
                            }

                            if (need_multiple == 1) {
                                tv_multiple_num.setVisibility(View.VISIBLE);
                                tv_multiple_num.setText("起售：" + multiple_num + "的倍数");
                                if (multiple_num != 1) {
                                    if (multiple_num >= limit_num) {
                                        tv_buy_Nums.setText(multiple_num + "");
                                    } else {
                                        if (limit_num % multiple_num != 0) {
                                            int a = limit_num + multiple_num - limit_num % multiple_num;
                                            tv_buy_Nums.setText(a + "");
                                        } else {
                                            tv_buy_Nums.setText(limit_num + "");
                                        }
                                    }
                                } else {
                                    tv_buy_Nums.setText(limit_num + "");
                                }
                            } else {
                                tv_multiple_num.setVisibility(View.GONE);
                                tv_buy_Nums.setText(limit_num + "");
                            }


                            shopPop_attr.setText(dataBean.getSkus().get(i).getSku_str());

                        }
                    }
                }
                // Sent after every complete selection, matched or not. The quick value "3" and the
                // missing number key set it apart from the commit message, and the window stays
                // open.
                Message msg = handler.obtainMessage();
                msg.what = SUBMIT_PRODUCT;
                Bundle bundle = new Bundle();
                bundle.putString("quick", "3");
                bundle.putString("goods_id", goods_id);
                bundle.putString("sku_str", sku_str);
                bundle.putString("stock", stock + "");
                msg.setData(bundle);
                handler.sendMessage(msg);

            }
        });
    }

    /**
     * 获取商品有折扣信息
     */
    private void discount_data() {
        boolean flag = true;
        if (goodsDiscountsBeans != null && goodsDiscountsBeans.size() > 0) {
            for (int i = 0; i < goodsDiscountsBeans.size(); i++) {
                if (flag) {
                    for (int j = 0; j < goodsDiscountsBeans.get(i).getSkus().size(); j++) {
                        if (flag) {
                            for (int i1 = 0; i1 < dataBean.getSkus().size(); i1++) {//商品sku数据
                                if (flag) {
                                    if (goodsDiscountsBeans.get(i).getSkus().get(j) == dataBean.getSkus().get(i1).getSku_id()) {
                                        if (dataBean.getSkus().get(i1).getSku_prices() != null && dataBean.getSkus().get(i1).getSku_prices().size() > 0) {

                                            // The tier grid is made visible when the matched SKU
                                            // has tiers; this method never hides it.
                                            recyclerView.setVisibility(View.VISIBLE);
                                            myAdapter = new MyAdapter(dataBean.getSkus().get(i1).getSku_prices());
                                            recyclerView.setAdapter(myAdapter);

                                        }

                                        // goods_id becomes the matched SKU id even when the
                                        // variant type then hits continue.
                                        goods_id = goodsDiscountsBeans.get(i).getSkus().get(j) + "";
                                        if (goodsDiscountsBeans.get(i).getDiscount().getVariant_type().equals("seckill")) {//秒杀
                                            setShopPop_price("" + (MathUtil.div3(goodsDiscountsBeans.get(i).getDiscount().getSeckill().getSeckill_price(), "100", 2)));
                                            limit_num = goodsDiscountsBeans.get(i).getDiscount().getSeckill().getLimit_num();
                                            // A seckill limit of 0 or less leaves tv_limit as it
                                            // was; when called from init_view, limit_num is raised
                                            // to 1 afterwards.
                                            if (limit_num > 0) {
                                                tv_limit.setText("单次限购：" + limit_num);
                                                tv_limit.setVisibility(View.VISIBLE);
                                            }

                                            tv_mark_price.setVisibility(View.VISIBLE);
                                            tv_mark_price.setText(context.getResources().getString(R.string.rmb) + dataBean.getGoods_price());
                                            MyUtil.setTextLine(tv_mark_price);
                                            seckill_id = goodsDiscountsBeans.get(i).getDiscount().getSeckill().getId() + "";

                                            buyType = "seckill";
                                            // sku_strs and the attribute text are updated only
                                            // when the SKU has a non-empty spec key.
                                            if (dataBean.getSkus().get(i1).getSku() != null && !TextUtils.isEmpty(dataBean.getSkus().get(i1).getSku())) {
                                                //拆分规格并赋值
                                                sku_strs = sku_strs(dataBean.getSkus().get(i1).getSku());
                                                shopPop_attr.setText(dataBean.getSkus().get(i1).getSku_str());
                                            }
                                        } else if (goodsDiscountsBeans.get(i).getDiscount().getVariant_type().equals("groupbuy")) {//团购
                                            setShopPop_price("" + (MathUtil.div3(goodsDiscountsBeans.get(i).getDiscount().getGroupbuy().getPrice(), "100", 2)));
                                            tv_mark_price.setVisibility(View.VISIBLE);
                                            tv_mark_price.setText(context.getResources().getString(R.string.rmb) + dataBean.getGoods_price());
                                            MyUtil.setTextLine(tv_mark_price);
                                            limit_num = goodsDiscountsBeans.get(i).getDiscount().getGroupbuy().getLimit_num();
                                            need_multiple = dataBean.getSkus().get(i1).getSku_need_multiple();
                                            multiple_num = dataBean.getSkus().get(i1).getSku_multiple_num();

                                            buyType = "groupbuy";
                                            seckill_id = goodsDiscountsBeans.get(i).getDiscount().getGroupbuy().getId() + "";
                                            if (dataBean.getSkus().get(i1).getSku() != null && !TextUtils.isEmpty(dataBean.getSkus().get(i1).getSku())) {
                                                //拆分规格并赋值
                                                sku_strs = sku_strs(dataBean.getSkus().get(i1).getSku());
                                                shopPop_attr.setText(dataBean.getSkus().get(i1).getSku_str());
                                            }

                                        } else if (goodsDiscountsBeans.get(i).getDiscount().getVariant_type().equals("collective")) {//经济学团

                                            setShopPop_price("" + (MathUtil.div3(goodsDiscountsBeans.get(i).getDiscount().getCollective().getPrice(), "100", 2)));
                                            tv_mark_price.setVisibility(View.VISIBLE);
                                            tv_mark_price.setText(context.getResources().getString(R.string.rmb) + dataBean.getGoods_price());
                                            MyUtil.setTextLine(tv_mark_price);
                                            seckill_id = goodsDiscountsBeans.get(i).getDiscount().getCollective().getId() + "";
                                            buyType = "collective";
                                            limit_num = goodsDiscountsBeans.get(i).getDiscount().getCollective().getLimit_num();
                                            need_multiple = dataBean.getSkus().get(i1).getSku_need_multiple();
                                            multiple_num = dataBean.getSkus().get(i1).getSku_multiple_num();
                                            if (limit_num > 1) {
                                                tv_limit.setVisibility(View.VISIBLE);
                                                tv_limit.setText("起售：" + limit_num);
                                            } else {
                                                tv_limit.setVisibility(View.GONE);
                                            }


                                        } else if (goodsDiscountsBeans.get(i).getDiscount().getVariant_type().equals("sale_control")) {//控销
                                            // With a buyer relation, the price is the first
                                            // relation's price if set, else the sale-control
                                            // price, and getCanBuy may then replace it with the
                                            // no-access text. Without the relation, the plain SKU
                                            // price applies.
                                            if (goodsDiscountsBeans.get(i).getDiscount().getSale_control().isIs_buyer_relation()) {
                                                //判断是否有专享价
                                                //有的话价钱以专享价为准  反之价钱以控销价格为准
                                                if (goodsDiscountsBeans.get(i).getDiscount().getSale_control().getBuyer_relation() != null
                                                        && goodsDiscountsBeans.get(i).getDiscount().getSale_control().getBuyer_relation().size() > 0) {
                                                    if (goodsDiscountsBeans.get(i).getDiscount().getSale_control().getBuyer_relation().get(0).getPrice() != null) {
                                                        setShopPop_price("" + MathUtil.div3(goodsDiscountsBeans.get(i).getDiscount().getSale_control().getBuyer_relation().get(0).getPrice(), "100", 2));
                                                    } else {
                                                        setShopPop_price("" + MathUtil.div3(goodsDiscountsBeans.get(i).getDiscount().getSale_control().getPrice(), "100", 2));
                                                    }
                                                } else {
                                                    setShopPop_price("" + MathUtil.div3(goodsDiscountsBeans.get(i).getDiscount().getSale_control().getPrice(), "100", 2));
                                                }
                                                getCanBuy("" + dataBean.getSkus().get(i1).getSku_id());
                                                tv_mark_price.setVisibility(View.VISIBLE);
                                                tv_mark_price.setText(context.getResources().getString(R.string.rmb) + dataBean.getGoods_price());
                                                MyUtil.setTextLine(tv_mark_price);
                                                buyType = "control";
                                            } else {
                                                setShopPop_price(dataBean.getSkus().get(i1).getSku_price());
                                                buyType = "normal";
                                            }
                                            if (dataBean.getSkus().get(i1).getSku() != null && !TextUtils.isEmpty(dataBean.getSkus().get(i1).getSku())) {
                                                //拆分规格并赋值
                                                sku_strs = sku_strs(dataBean.getSkus().get(i1).getSku());
                                                shopPop_attr.setText(dataBean.getSkus().get(i1).getSku_str());
                                            }
                                            // In both sale-control cases the limit and multiple
                                            // rule then come from the SKU.
                                            limit_num = dataBean.getSkus().get(i1).getSku_limit_num();
                                            need_multiple = dataBean.getSkus().get(i1).getSku_need_multiple();
                                            multiple_num = dataBean.getSkus().get(i1).getSku_multiple_num();
                                            if (limit_num > 1) {
                                                tv_limit.setVisibility(View.VISIBLE);
                                                tv_limit.setText("起售：" + limit_num);
                                            } else {
                                                tv_limit.setVisibility(View.GONE);
                                            }

                                        } else if (goodsDiscountsBeans.get(i).getDiscount().getVariant_type().equals("normal")) {
                                            if (dataBean.getSkus().get(i1).getSku() != null && !TextUtils.isEmpty(dataBean.getSkus().get(i1).getSku())) {
                                                //拆分规格并赋值
                                                sku_strs = sku_strs(dataBean.getSkus().get(i1).getSku());
                                                shopPop_attr.setText(dataBean.getSkus().get(i1).getSku_str());
                                            }
                                            setShopPop_price(dataBean.getSkus().get(i1).getSku_price());
                                            limit_num = dataBean.getSkus().get(i1).getSku_limit_num();
                                            need_multiple = dataBean.getSkus().get(i1).getSku_need_multiple();
                                            multiple_num = dataBean.getSkus().get(i1).getSku_multiple_num();
                                            if (limit_num > 1) {
                                                tv_limit.setVisibility(View.VISIBLE);
                                                tv_limit.setText("起售：" + limit_num);
                                            } else {
                                                tv_limit.setVisibility(View.GONE);
                                            }
                                            buyType = "normal";
                                        } else if (goodsDiscountsBeans.get(i).getDiscount().getVariant_type().equals("groupbuy")) {
                                            if (dataBean.getSkus().get(i1).getSku() != null && !TextUtils.isEmpty(dataBean.getSkus().get(i1).getSku())) {
                                                //拆分规格并赋值
                                                sku_strs = sku_strs(dataBean.getSkus().get(i1).getSku());
                                                shopPop_attr.setText(dataBean.getSkus().get(i1).getSku_str());
                                            }
                                            setShopPop_price(dataBean.getSkus().get(i1).getSku_price());
                                            limit_num = dataBean.getSkus().get(i1).getSku_limit_num();
                                            need_multiple = dataBean.getSkus().get(i1).getSku_need_multiple();
                                            multiple_num = dataBean.getSkus().get(i1).getSku_multiple_num();
                                            if (limit_num > 1) {
                                                tv_limit.setVisibility(View.VISIBLE);
                                                tv_limit.setText("起售：" + limit_num);
                                            } else {
                                                tv_limit.setVisibility(View.GONE);
                                            }
                                            buyType = "normal";
                                        } else {
                                            // 未知的折扣类型，继续查找
                                            continue;
                                        }

                                        // Stops all three loops at the first handled match;
                                        // unhandled types do not reach this line because of
                                        // continue.
                                        flag = false;
                                    }
                                }

                            }
                        }
                    }

                }
            }
        } else {
            for (int i1 = 0; i1 < dataBean.getSkus().size(); i1++) {//商品sku数据
                if (flag) {
                    // The short-circuit keeps parseInt away from an empty or null goods_id, so in
                    // that case the first SKU is chosen. Otherwise a SKU matches by goods_id or by
                    // sku_id.
                    if (TextUtils.isEmpty(goods_id) || dataBean.getSkus().get(i1).getGoods_id() == Integer.parseInt(goods_id) || dataBean.getSkus().get(i1).getSku_id() == Integer.parseInt(goods_id)) {

                        if (dataBean.getSkus().get(i1).getSku_prices() != null && dataBean.getSkus().get(i1).getSku_prices().size() > 0) {

                            recyclerView.setVisibility(View.VISIBLE);
                            myAdapter = new MyAdapter(dataBean.getSkus().get(i1).getSku_prices());
                            recyclerView.setAdapter(myAdapter);

                        }

                        // With no discount, the market price and limit label are hidden and the
                        // SKU price is shown.
                        tv_mark_price.setVisibility(View.GONE);
                        tv_mark_price.setText(context.getResources().getString(R.string.rmb) + dataBean.getGoods_price());
                        MyUtil.setTextLine(tv_mark_price);
                        tv_limit.setVisibility(View.GONE);
                        setShopPop_price(dataBean.getSkus().get(i1).getSku_price());
                        goods_id = dataBean.getSkus().get(i1).getSku_id() + "";
                        if (dataBean.getSkus().get(i1).getSku() != null && !TextUtils.isEmpty(dataBean.getSkus().get(i1).getSku())) {
                            //拆分规格并赋值
                            sku_strs = sku_strs(dataBean.getSkus().get(i1).getSku());
                            shopPop_attr.setText(dataBean.getSkus().get(i1).getSku_str());
                        }

                        limit_num = dataBean.getSkus().get(i1).getSku_limit_num();
                        need_multiple = dataBean.getSkus().get(i1).getSku_need_multiple();
                        multiple_num = dataBean.getSkus().get(i1).getSku_multiple_num();

                        flag = false;
                    }
                }

            }
        }
    }

    /**
     * 获取商品有折扣信息
     *
     * @param sku_id 如果不为空，查找业务数据中跟这个sku_id相同的
     */
    private void discount_data(String sku_id) {
        // Same shape as the goods-wide overload, but a pair matches only when both the discount's
        // SKU id and the goods SKU id equal sku_id, and the market price for seckill and groupbuy
        // is the SKU price. sku_id is parsed on each comparison, so a non-numeric value throws
        // NumberFormatException. The TextWatcher calls it with goods_id to re-derive price and
        // limits.
        boolean flag = true;
        if (goodsDiscountsBeans != null && goodsDiscountsBeans.size() > 0) {
            for (int i = 0; i < goodsDiscountsBeans.size(); i++) {//折扣数据
                if (flag) {
                    for (int j = 0; j < goodsDiscountsBeans.get(i).getSkus().size(); j++) {
                        if (flag) {
                            for (int i1 = 0; i1 < dataBean.getSkus().size(); i1++) {//商品sku数据
                                if (flag) {
                                    if (goodsDiscountsBeans.get(i).getSkus().get(j) == Integer.parseInt(sku_id) && dataBean.getSkus().get(i1).getSku_id() == Integer.parseInt(sku_id)) {
                                        if (dataBean.getSkus().get(i1).getSku_prices() != null && dataBean.getSkus().get(i1).getSku_prices().size() > 0) {

                                            recyclerView.setVisibility(View.VISIBLE);
                                            myAdapter = new MyAdapter(dataBean.getSkus().get(i1).getSku_prices());
                                            recyclerView.setAdapter(myAdapter);

                                        }

                                        goods_id = goodsDiscountsBeans.get(i).getSkus().get(j) + "";
                                        if (goodsDiscountsBeans.get(i).getDiscount().getVariant_type().equals("seckill")) {//秒杀
                                            setShopPop_price("" + (MathUtil.div3(goodsDiscountsBeans.get(i).getDiscount().getSeckill().getSeckill_price(), "100", 2)));
                                            tv_mark_price.setVisibility(View.VISIBLE);
                                            tv_mark_price.setText(context.getResources().getString(R.string.rmb) + dataBean.getSkus().get(i1).getSku_price());
                                            MyUtil.setTextLine(tv_mark_price);
                                            seckill_id = goodsDiscountsBeans.get(i).getDiscount().getSeckill().getId() + "";
                                            buyType = "seckill";

                                            if (dataBean.getSkus().get(i1).getSku() != null && !TextUtils.isEmpty(dataBean.getSkus().get(i1).getSku())) {
                                                //拆分规格并赋值
                                                sku_strs = sku_strs(dataBean.getSkus().get(i1).getSku());
                                                shopPop_attr.setText(dataBean.getSkus().get(i1).getSku_str());
                                            }

                                            // The seckill limit comes from the discount; a limit
                                            // of 0 or less leaves tv_limit untouched.
                                            limit_num = goodsDiscountsBeans.get(i).getDiscount().getSeckill().getLimit_num();
                                            if (limit_num > 0) {
                                                tv_limit.setText("单次限购：" + limit_num);
                                                tv_limit.setVisibility(View.VISIBLE);
                                            }
                                        } else if (goodsDiscountsBeans.get(i).getDiscount().getVariant_type().equals("groupbuy")) {//团购
                                            setShopPop_price("" + (MathUtil.div3(goodsDiscountsBeans.get(i).getDiscount().getGroupbuy().getPrice(), "100", 2)));
                                            tv_mark_price.setVisibility(View.VISIBLE);
                                            tv_mark_price.setText(context.getResources().getString(R.string.rmb) + dataBean.getSkus().get(i1).getSku_price());
                                            MyUtil.setTextLine(tv_mark_price);
                                            buyType = "groupbuy";
                                            seckill_id = goodsDiscountsBeans.get(i).getDiscount().getGroupbuy().getId() + "";

                                            if (dataBean.getSkus().get(i1).getSku() != null && !TextUtils.isEmpty(dataBean.getSkus().get(i1).getSku())) {
                                                //拆分规格并赋值
                                                sku_strs = sku_strs(dataBean.getSkus().get(i1).getSku());
                                                shopPop_attr.setText(dataBean.getSkus().get(i1).getSku_str());
                                            }

                                            limit_num = goodsDiscountsBeans.get(i).getDiscount().getGroupbuy().getLimit_num();
                                            need_multiple = dataBean.getSkus().get(i1).getSku_need_multiple();
                                            multiple_num = dataBean.getSkus().get(i1).getSku_multiple_num();
                                        } else if (goodsDiscountsBeans.get(i).getDiscount().getVariant_type().equals("collective")) {//经济学团

                                            MyUtil.setTextLine(tv_mark_price);
                                            if (dataBean.getSkus().get(i1).getSku() != null && !TextUtils.isEmpty(dataBean.getSkus().get(i1).getSku())) {
                                                //拆分规格并赋值
                                                sku_strs = sku_strs(dataBean.getSkus().get(i1).getSku());
                                                shopPop_attr.setText(dataBean.getSkus().get(i1).getSku_str());
                                            }
                                            // Collective shows the discount price next to the
                                            // goods price, and the discount's limit becomes the
                                            // minimum.
                                            setShopPop_price("" + (MathUtil.div3(goodsDiscountsBeans.get(i).getDiscount().getCollective().getPrice(), "100", 2)));
                                            tv_mark_price.setVisibility(View.VISIBLE);
                                            tv_mark_price.setText(context.getResources().getString(R.string.rmb) + dataBean.getGoods_price());
                                            MyUtil.setTextLine(tv_mark_price);
                                            seckill_id = goodsDiscountsBeans.get(i).getDiscount().getCollective().getId() + "";
                                            buyType = "collective";
                                            limit_num = goodsDiscountsBeans.get(i).getDiscount().getCollective().getLimit_num();
                                            need_multiple = dataBean.getSkus().get(i1).getSku_need_multiple();
                                            multiple_num = dataBean.getSkus().get(i1).getSku_multiple_num();
                                            if (limit_num > 1) {
                                                tv_limit.setVisibility(View.VISIBLE);
                                                tv_limit.setText("起售：" + limit_num);
                                            } else {
                                                tv_limit.setVisibility(View.GONE);
                                            }


                                        } else if (goodsDiscountsBeans.get(i).getDiscount().getVariant_type().equals("sale_control")) {//控销
                                            if (goodsDiscountsBeans.get(i).getDiscount().getSale_control().isIs_buyer_relation()) {
                                                //判断是否有专享价
                                                //有的话价钱以专享价为准  反之价钱以控销价格为准
                                                if (goodsDiscountsBeans.get(i).getDiscount().getSale_control().getBuyer_relation() != null
                                                        && goodsDiscountsBeans.get(i).getDiscount().getSale_control().getBuyer_relation().size() > 0) {
                                                    if (goodsDiscountsBeans.get(i).getDiscount().getSale_control().getBuyer_relation().get(0).getPrice() != null) {
                                                        setShopPop_price("" + MathUtil.div3(goodsDiscountsBeans.get(i).getDiscount().getSale_control().getBuyer_relation().get(0).getPrice(), "100", 2));
                                                    } else {
                                                        setShopPop_price("" + MathUtil.div3(goodsDiscountsBeans.get(i).getDiscount().getSale_control().getPrice(), "100", 2));
                                                    }
                                                } else {
                                                    setShopPop_price("" + MathUtil.div3(goodsDiscountsBeans.get(i).getDiscount().getSale_control().getPrice(), "100", 2));
                                                }
                                                // Checks area access for this SKU after the price is
                                                // set, so a no-access text wins.
                                                getCanBuy(sku_id);
                                                tv_mark_price.setVisibility(View.VISIBLE);
                                                tv_mark_price.setText(context.getResources().getString(R.string.rmb) + dataBean.getGoods_price());
                                                MyUtil.setTextLine(tv_mark_price);
                                                buyType = "control";
                                            } else {
                                                setShopPop_price(dataBean.getSkus().get(i1).getSku_price());
                                                buyType = "normal";
                                            }
                                            if (dataBean.getSkus().get(i1).getSku() != null && !TextUtils.isEmpty(dataBean.getSkus().get(i1).getSku())) {
                                                //拆分规格并赋值
                                                sku_strs = sku_strs(dataBean.getSkus().get(i1).getSku());
                                                shopPop_attr.setText(dataBean.getSkus().get(i1).getSku_str());
                                            }
                                            // Both sale-control cases then take the limit and the
                                            // multiple rule from the SKU.
                                            limit_num = dataBean.getSkus().get(i1).getSku_limit_num();
                                            need_multiple = dataBean.getSkus().get(i1).getSku_need_multiple();
                                            multiple_num = dataBean.getSkus().get(i1).getSku_multiple_num();
                                            if (limit_num > 1) {
                                                tv_limit.setVisibility(View.VISIBLE);
                                                tv_limit.setText("起售：" + limit_num);
                                            } else {
                                                tv_limit.setVisibility(View.GONE);
                                            }
                                        } else if (goodsDiscountsBeans.get(i).getDiscount().getVariant_type().equals("normal")) {
                                            if (dataBean.getSkus().get(i1).getSku() != null && !TextUtils.isEmpty(dataBean.getSkus().get(i1).getSku())) {
                                                //拆分规格并赋值
                                                sku_strs = sku_strs(dataBean.getSkus().get(i1).getSku());
                                                shopPop_attr.setText(dataBean.getSkus().get(i1).getSku_str());
                                            }
                                            setShopPop_price(dataBean.getSkus().get(i1).getSku_price());
                                            limit_num = dataBean.getSkus().get(i1).getSku_limit_num();
                                            need_multiple = dataBean.getSkus().get(i1).getSku_need_multiple();
                                            multiple_num = dataBean.getSkus().get(i1).getSku_multiple_num();

                                            if (limit_num > 1) {
                                                tv_limit.setVisibility(View.VISIBLE);
                                                tv_limit.setText("起售：" + limit_num);
                                            } else {
                                                tv_limit.setVisibility(View.GONE);
                                            }


                                            buyType = "normal";
                                        } else if (goodsDiscountsBeans.get(i).getDiscount().getVariant_type().equals("groupbuy")) {
                                            if (dataBean.getSkus().get(i1).getSku() != null && !TextUtils.isEmpty(dataBean.getSkus().get(i1).getSku())) {
                                                //拆分规格并赋值
                                                sku_strs = sku_strs(dataBean.getSkus().get(i1).getSku());
                                                shopPop_attr.setText(dataBean.getSkus().get(i1).getSku_str());
                                            }
                                            setShopPop_price(dataBean.getSkus().get(i1).getSku_price());
                                            limit_num = dataBean.getSkus().get(i1).getSku_limit_num();
                                            need_multiple = dataBean.getSkus().get(i1).getSku_need_multiple();
                                            multiple_num = dataBean.getSkus().get(i1).getSku_multiple_num();

                                            if (limit_num > 1) {
                                                tv_limit.setVisibility(View.VISIBLE);
                                                tv_limit.setText("起售：" + limit_num);
                                            } else {
                                                tv_limit.setVisibility(View.GONE);
                                            }
                                            buyType = "normal";
                                        } else {
                                            // 未知的折扣类型，继续查找
                                            continue;
                                        }

                                        flag = false;
                                    }
                                }

                            }
                        }
                    }

                }
            }
        } else {
            // Without discounts, only the SKU with exactly this id is applied. With no such SKU
            // nothing changes, and goods_id keeps its earlier value.
            for (int i1 = 0; i1 < dataBean.getSkus().size(); i1++) {//商品sku数据
                if (flag) {
                    if (dataBean.getSkus().get(i1).getSku_id() == Integer.parseInt(sku_id)) {
                        if (dataBean.getSkus().get(i1).getSku_prices() != null && dataBean.getSkus().get(i1).getSku_prices().size() > 0) {

                            recyclerView.setVisibility(View.VISIBLE);
                            myAdapter = new MyAdapter(dataBean.getSkus().get(i1).getSku_prices());
                            recyclerView.setAdapter(myAdapter);

                        }

                        setShopPop_price(dataBean.getSkus().get(i1).getSku_price());
                        tv_mark_price.setVisibility(View.GONE);
                        tv_mark_price.setText(context.getResources().getString(R.string.rmb) + dataBean.getGoods_price());
                        MyUtil.setTextLine(tv_mark_price);
                        // tv_limit is hidden first and shown again below when the SKU limit
                        // exceeds 1.
                        tv_limit.setVisibility(View.GONE);
                        goods_id = dataBean.getSkus().get(i1).getSku_id() + "";
                        if (dataBean.getSkus().get(i1).getSku() != null && !TextUtils.isEmpty(dataBean.getSkus().get(i1).getSku())) {
                            //拆分规格并赋值
                            sku_strs = sku_strs(dataBean.getSkus().get(i1).getSku());
                            shopPop_attr.setText(dataBean.getSkus().get(i1).getSku_str());
                        }
                        limit_num = dataBean.getSkus().get(i1).getSku_limit_num();
                        need_multiple = dataBean.getSkus().get(i1).getSku_need_multiple();
                        multiple_num = dataBean.getSkus().get(i1).getSku_multiple_num();

                        if (limit_num > 1) {
                            tv_limit.setVisibility(View.VISIBLE);
                            tv_limit.setText("起售：" + limit_num);
                        } else {
                            tv_limit.setVisibility(View.GONE);
                        }


                        flag = false;
                    }
                }

            }
        }
    }

    /**
     * Binds every view from the inflated content and routes clicks to onClick. It must run before
     * init_view and before the constructor's listeners, which use these fields.
     */
    private void init() {
        tv_goods_price = (TextView) contenView.findViewById(R.id.shopPop_price);
        tv_mark_price = (TextView) contenView.findViewById(R.id.tv_mark_price);
        tv_limit = (TextView) contenView.findViewById(R.id.tv_limit);
        tv_multiple_num = (TextView) contenView.findViewById(R.id.tv_multiple_num);
        shopPop_attr = (TextView) contenView.findViewById(R.id.shopPop_attr);
        tv_goods_nums = (TextView) contenView.findViewById(R.id.shopPop_num);
        tv_buy_Nums = (EditText) contenView.findViewById(R.id.tv_buy_nums);
        img_dismiss = (ImageView) contenView.findViewById(R.id.pop_shop_dismiss);
        shopPopJian = (ImageView) contenView.findViewById(R.id.shopPop_jian);
        shopPopAdd = (ImageView) contenView.findViewById(R.id.shopPop_add);
        img_goods_Img = (ImageView) contenView.findViewById(R.id.shopPop_img);
        iv_price_hint = (ImageView) contenView.findViewById(R.id.iv_price_hint);
        recyclerView = (RecyclerView) contenView.findViewById(R.id.recyclerView);
        // Four tier-price cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        commit = (Button) contenView.findViewById(R.id.commit);
        commit.setEnabled(true);
        popShopGuigeLin = (ShopGoodsTypeLinearLayout) contenView.findViewById(R.id.pop_shop_guige_lin);
        commit.setOnClickListener(this);
        shopPopAdd.setOnClickListener(this);
        shopPopJian.setOnClickListener(this);
        img_dismiss.setOnClickListener(this);
        iv_price_hint.setOnClickListener(this);
        // The price text and the hint icon share one onClick case.
        tv_goods_price.setOnClickListener(this);
    }

    /**
     * 设置商品已选属性图片
     */
    public void setShopPop_img(String url) {
        // Glide loads the image URL into the product image view, with the request tied to the
        // given context.
        Glide.with(context).load(url).into(img_goods_Img);
    }

    /**
     * 运营状态商品
     */
    public void goods_operate(int status, int verify, int is_link, int is_buynow) {

        // Precedence: status is checked first (1 sellable, 0 and 10 disabled). verify is consulted
        // only when status is none of these, and is_link only when verify is not 1, 0 or 10
        // either. If nothing matches, the button keeps its current state. For example, status 1
        // with verify 0 still gives an enabled buy or cart button.
        if (status == 1) {//可以开售
            // is_buynow 1 or 2 shows the buy-now label, matching showCommit's use of quick.
            if (is_buynow == 1 || is_buynow == 2) {
                commit.setText(context.getString(R.string.buy_now));
            } else {
                commit.setText(context.getString(R.string.add_shop_car));
            }
            commit.setEnabled(true);
            commit.setBackgroundResource(R.color.price_red);
        } else if (status == 0) {//商品下架
            commit.setBackgroundColor(ContextCompat.getColor(context, R.color.tab_gray));
            commit.setEnabled(false);
            commit.setText(context.getString(R.string.goods_down));
        } else if (status == 10) {//商品封禁
            commit.setBackgroundColor(ContextCompat.getColor(context, R.color.tab_gray));
            commit.setEnabled(false);
            commit.setText(context.getString(R.string.goods_banned_sale));
        } else if (verify == 1) {//审核通过
            if (is_buynow == 1 || is_buynow == 2) {
                commit.setText(context.getString(R.string.buy_now));
            } else {
                commit.setText(context.getString(R.string.add_shop_car));
            }
            commit.setEnabled(true);
            commit.setBackgroundResource(R.color.price_red);
        } else if (verify == 0) {//审核失败
            commit.setBackgroundColor(ContextCompat.getColor(context, R.color.tab_gray));
            commit.setEnabled(false);
            commit.setText(context.getString(R.string.goods_review_not_pass));
        } else if (verify == 10) {//申请审核
            commit.setBackgroundColor(ContextCompat.getColor(context, R.color.tab_gray));
            commit.setEnabled(false);
            commit.setText(context.getString(R.string.goods_reviewing));
        } else if (is_link == 1) {
            if (is_buynow == 1 || is_buynow == 2) {
                commit.setText(context.getString(R.string.buy_now));
            } else {
                commit.setText(context.getString(R.string.add_shop_car));
            }
            commit.setEnabled(true);
            commit.setBackgroundResource(R.color.price_red);
        } else if (verify == 0) {
            commit.setBackgroundColor(ContextCompat.getColor(context, R.color.tab_gray));
            commit.setEnabled(false);
            commit.setText(context.getString(R.string.goods_down));
        }


    }

    /**
     * 商品价格
     */
    public void setShopPop_price(String str) {
        // A new GoodsPriceHintView is built on each call and not kept, so whatever it does starts
        // in its constructor. It receives the price views, the price string and the store and
        // goods show-price flags.
        new GoodsPriceHintView(context, tv_goods_price, tv_mark_price, iv_price_hint, str
                , dataBean.getStore().isIs_buyer_relation(), dataBean.getStore().getIs_show_price(), dataBean.isShow_price());
    }

    /**
     * 商品库存
     */
    public void setShopPop_goodNums(String goods_number) {
        // Non-empty text must be a decimal int: "25" sets store_number to 25 and shows 库存25件,
        // while empty text sets it to 0 and shows the no-stock text.
        if (!TextUtils.isEmpty(goods_number)) {
            store_number = Integer.parseInt(goods_number);
            tv_goods_nums.setText("库存" + goods_number + "件");
        } else {
            store_number = 0;
            tv_goods_nums.setText("暂无库存");
        }

    }

    /**
     * 减少加入购物车商品数量
     */
    private void Jian_num(int num, TextView editText) {
        // Applies one minus step for the SKU matching goods_id and writes the result back, which
        // runs the TextWatcher and its floors. Under the multiple rule the step is multiple_num
        // and nothing stops it here: with multiple 6, a quantity of 6 becomes 0, which the watcher
        // raises back to 6 for a normal SKU whose limit is at most 6. The other cases step by 1
        // down to 1.
        for (int i = 0; i < dataBean.getSkus().size(); i++) {
            if (goods_id.equals("" + dataBean.getSkus().get(i).getSku_id()
            )) {
                // Normal, groupbuy and control follow the SKU's multiple rule; seckill and
                // collective have their own branches below.
                if (!buyType.equals("seckill") && !buyType.equals("collective")) {
                    if (dataBean.getSkus().get(i).getSku_need_multiple() == 1) {
                        num = num - dataBean.getSkus().get(i).getSku_multiple_num();
                    } else {
                        if (store_number != 0) {
                            if (num > 1) {
                                num--;
                            } else {
                                num = 1;
                            }

                        } else {
                            if (num > 1) {
                                num--;
                            }

                        }
                    }

                } else {
                    // Seckill steps down by 1 and not below 1, and the watcher sets no lower bound
                    // for seckill.
                    if (buyType.equals("seckill")) {
                        if (store_number != 0) {
                            if (num > 1) {
                                num--;
                            } else {
                                num = 1;
                            }

                        } else {
                            if (num > 1) {
                                num--;
                            }
                        }
                    } else {
                        // Collective with a limit steps by 1; the watcher then lifts anything
                        // below limit_num back up to it.
                        if (limit_num != 0) {
                            if (store_number != 0) {
                                if (num > 1) {
                                    num--;
                                } else {
                                    num = 1;
                                }

                            } else {
                                if (num > 1) {
                                    num--;
                                }
                            }
                        } else {
                            // Collective without a limit uses the SKU's multiple step, the same as
                            // normal buying.
                            if (dataBean.getSkus().get(i).getSku_need_multiple() == 1) {
                                num = num - dataBean.getSkus().get(i).getSku_multiple_num();
                            } else {
                                if (store_number != 0) {
                                    if (num > 1) {
                                        num--;
                                    } else {
                                        num = 1;
                                    }

                                } else {
                                    if (num > 1) {
                                        num--;
                                    }

                                }
                            }


                        }
                    }


                }


            }
        }

        // Written even when no SKU matched, so the field is rewritten with its own value and the
        // TextWatcher still runs.
        editText.setText(String.valueOf(num));
    }

    /**
     * 增加加入购物车商品数量
     */
    private void add_num(int num, TextView editText) {
        // Applies one plus step for the SKU matching goods_id and writes the result back through
        // setText, so the TextWatcher applies its caps and rounding afterwards. In the single-step
        // branches the count stops at store_number with a toast: stock 5 and quantity 5 stays 5.
        // With zero stock, any positive quantity is reset to 1 with a no-stock toast.
        for (int i = 0; i < dataBean.getSkus().size(); i++) {
            if (goods_id.equals("" + dataBean.getSkus().get(i).getSku_id()
            )) {

                if (buyType.equals("seckill")) {
                    if (quick.equals("1") || quick.equals("2")) {
                        if (num > limit_num) {
                            ToastUtil.showToast(context, "单次限购数为" + limit_num);
                            num = limit_num;
                        }
                    } else {
                        // Seckill opened with any other quick value steps by 1 up to the stock.
                        if (store_number != 0) {
                            if (num > 0) {
                                if (num < store_number) {
                                    num++;
                                } else {
                                    ToastUtil.showToast(context, "商品最大库存" + store_number + "件！");
                                    num = store_number;
                                }
                            } else {
                                num = 1;
                            }
                        } else {

                            if (num > store_number) {
                                ToastUtil.showToast(context, "暂无库存！");
                                num = 1;
                            }
                        }
                    }

                } else if (buyType.equals("collective")) {

                    if (limit_num != 0) {
                        if (store_number != 0) {
                            if (num > 0) {
                                if (num < store_number) {
                                    num++;
                                } else {
                                    ToastUtil.showToast(context, "商品最大库存" + store_number + "件！");
                                    num = store_number;
                                }
                            } else {
                                num = 1;
                            }
                        } else {

                            if (num > store_number) {
                                ToastUtil.showToast(context, "暂无库存！");
                                num = 1;
                            }
                        }
                    } else {
                        // Multiple steps add multiple_num without a stock check (multiple 6 turns
                        // 12 into 18); for these steps store_number is checked only by the commit
                        // handler.
                        if (dataBean.getSkus().get(i).getSku_need_multiple() == 1) {
                            num = num + dataBean.getSkus().get(i).getSku_multiple_num();
                        } else {
                            if (store_number != 0) {
                                if (num > 0) {
                                    if (num < store_number) {
                                        num++;
                                    } else {
                                        ToastUtil.showToast(context, "商品最大库存" + store_number + "件！");
                                        num = store_number;
                                    }
                                } else {
                                    num = 1;
                                }
                            } else {

                                if (num > store_number) {
                                    ToastUtil.showToast(context, "暂无库存！");
                                    num = 1;
                                }
                            }
                        }
                    }

                } else {
                    // For normal, groupbuy and control, the multiple rule steps by multiple_num;
                    // otherwise the count steps by 1 up to the stock.
                    if (dataBean.getSkus().get(i).getSku_need_multiple() == 1) {
                        num = num + dataBean.getSkus().get(i).getSku_multiple_num();
                    } else {
                        if (store_number != 0) {
                            if (num > 0) {
                                if (num < store_number) {
                                    num++;
                                } else {
                                    ToastUtil.showToast(context, "商品最大库存" + store_number + "件！");
                                    num = store_number;
                                }
                            } else {
                                num = 1;
                            }
                        } else {

                            if (num > store_number) {
                                ToastUtil.showToast(context, "暂无库存！");
                                num = 1;
                            }
                        }

                    }
                }


            }
        }

        editText.setText(String.valueOf(num));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit://加入购物车
                if (!isChoseGuige) {
                    ToastUtil.showToast(context, context.getString(R.string.please_choose_attr));
                    return;
                }
                // Integer.parseInt on the quantity text throws for non-numeric text; the watcher
                // resets an emptied field to 1 as soon as it empties.
                if (store_number < Integer.parseInt(tv_buy_Nums.getText().toString())) {
                    ToastUtil.showToast(context, "库存不足！");
                    return;
                }
                Message msg = handler.obtainMessage();
                msg.what = SUBMIT_PRODUCT;
                Bundle bundle = new Bundle();
                // number is the quantity text as the watcher left it; goods_id, buyType and
                // seckill_id identify the SKU and the discount it is bought under.
                bundle.putString("number", tv_buy_Nums.getText().toString());
                bundle.putString("quick", quick);
                bundle.putString("goods_id", goods_id);
                bundle.putString("buyType", buyType);
                bundle.putString("seckill_id", seckill_id);

                msg.setData(bundle);
                handler.sendMessage(msg);
                // sendMessage only queues the message, so on the same looper the handler processes
                // it after this click and dismiss have returned.
                dismiss();
                break;
            case R.id.pop_shop_dismiss://退出dialog
                dismiss();
                break;
            case R.id.shopPop_add:
                //增加选择商品的数量
                add_num(Integer.valueOf(tv_buy_Nums.getText().toString()), tv_buy_Nums);
                break;
            case R.id.shopPop_jian:
                //减少选择商品的数量
                Jian_num(Integer.valueOf(tv_buy_Nums.getText().toString()), tv_buy_Nums);
                break;
            case R.id.iv_price_hint:
            case R.id.shopPop_price:
                // Every branch masks the price with asterisks, hides the market price and shows
                // the hint icon, whatever the platform and store flags are. The platform flag is
                // read from the static AppConfig.siteInfoBean.
                if (AppConfig.siteInfoBean.getData().getIs_show_price() == 1) {//平台开启隐藏价格显示
                    if (dataBean.getStore().getIs_show_price() == 1) {//店铺开启隐藏价格显示
                        tv_goods_price.setText(context.getString(R.string.rmb) + "*****");
                        tv_mark_price.setVisibility(View.GONE);
                        iv_price_hint.setVisibility(View.VISIBLE);
                    } else {
                        tv_goods_price.setText(context.getString(R.string.rmb) + "*****");
                        tv_mark_price.setVisibility(View.GONE);
                        iv_price_hint.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_goods_price.setText(context.getString(R.string.rmb) + "*****");
                    tv_mark_price.setVisibility(View.GONE);
                    iv_price_hint.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 判断是否满足控销
     */
    private void getCanBuy(String skuId) {
        is_sale_control_relation = true;
        is_area = true;
        if (goodsDiscountsBeans != null && goodsDiscountsBeans.size() > 0) {
            for (int i = 0; i < goodsDiscountsBeans.size(); i++) {
                for (int j = 0; j < goodsDiscountsBeans.get(i).getSkus().size(); j++) {
                    if (skuId.equals("" + goodsDiscountsBeans.get(i).getSkus().get(j))) {
                        if (goodsDiscountsBeans.get(i).getDiscount().getSale_control() != null) {
                            is_sale_control_relation = goodsDiscountsBeans.get(i).getDiscount().getSale_control().isIs_buyer_relation();

                            if (goodsDiscountsBeans.get(i).getDiscount().getSale_control().getAreas() != null && goodsDiscountsBeans.get(i).getDiscount().getSale_control().getAreas().size() > 0) {
                                if (goodsDiscountsBeans.get(i).getDiscount().getSale_control().getArea_price() != null) {
                                    is_area = true;
                                } else {
                                    is_area = false;
                                }
                            } else {
                                is_area = true;
                            }
                        }
                    }
                }
            }
        }
        if (!is_area) {
            tv_goods_price.setText("无权查看");
        }

    }


    /**
     * Converts dp to pixels using the display density; at density 2.0, 10 dp gives 20 px.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }


    /**
     * Tier-price grid cells. As an inner class it reads the enclosing window's dataBean for the
     * store and goods show-price flags.
     */
    public class MyAdapter extends BaseQuickAdapter<GoodsDetailBean.DataBean.SkusBean.SkuPricesBean, BaseViewHolder> {

        public MyAdapter(List<GoodsDetailBean.DataBean.SkusBean.SkuPricesBean> data) {
            // Each cell uses the item_sku_price layout, with the list passed in as its data.
            super(R.layout.item_sku_price, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, GoodsDetailBean.DataBean.SkusBean.SkuPricesBean item) {
            // The raw tier price is set first. GoodsPriceHintView then receives the same view, the
            // price and the show-price flags, so it decides the final display.
            holder.setText(R.id.tv_price, item.getSku_price());
            // Minimum quantity label; for example, 10 becomes "10件起".
            holder.setText(R.id.tv_num, item.getMin_num() + "件起");

            new GoodsPriceHintView(mContext, (TextView) holder.getView(R.id.tv_price), (ImageView) holder.getView(R.id.iv_price_hint), item.getSku_price()
                    , dataBean.getStore().isIs_buyer_relation(), dataBean.getStore().getIs_show_price(), dataBean.isShow_price());

        }
    }
}
