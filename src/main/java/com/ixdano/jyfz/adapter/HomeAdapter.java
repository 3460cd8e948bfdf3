/*
 * Binds the home page's list of template sections, each an ItemDataBean whose type id picks a
 * layout: image banners, two-column or row lists of goods, image block grids and three-image
 * panels. convert reads the section's item_data and, for list-like sections, builds a nested
 * RecyclerView with its own child adapter over the section's items. Every clickable image, here
 * and in the block image adapters, calls the static click method with a type string and a data
 * string. click then picks the screen to open or the main pager page to show.
 */
package com.ixdano.jyfz.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.MainActivity;
import com.ixdano.jyfz.activity.home.CollectiveListActivity;
import com.ixdano.jyfz.activity.home.CouponActivity;
import com.ixdano.jyfz.activity.home.GoodsDetailActivity;
import com.ixdano.jyfz.activity.home.GoodsListActivity;
import com.ixdano.jyfz.activity.home.GroupBuyListActivity;
import com.ixdano.jyfz.activity.home.RedPacketsDetailActivity;
import com.ixdano.jyfz.activity.home.RedPacketsListActivity;
import com.ixdano.jyfz.activity.home.SeckillListActivity;
import com.ixdano.jyfz.activity.home.SpecialActivity;
import com.ixdano.jyfz.activity.home.StoreActivity;
import com.ixdano.jyfz.activity.home.WebViewActivity;
import com.ixdano.jyfz.activity.login.AgreementActivity;
import com.ixdano.jyfz.activity.login.LoginActivity;
import com.ixdano.jyfz.activity.person.ArticleDetailActivity;
import com.ixdano.jyfz.activity.person.ArticleListActivity;
import com.ixdano.jyfz.base.BaseApplication;
import com.ixdano.jyfz.bean.ItemDataBean;
import com.ixdano.jyfz.utils.LoginUtil;
import com.ixdano.jyfz.utils.MathUtil;
import com.ixdano.jyfz.weiget.BannerImageLoader;
import com.ixdano.jyfz.weiget.decoration.NormalLLRVDecoration;
import com.ixdano.jyfz.weiget.decoration.NormalVerGLRVDecoration;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页模板
 */

public class HomeAdapter extends BaseMultiItemQuickAdapter<ItemDataBean,BaseViewHolder> {
    private int sc = 0 ;
    /**
     * Each ITEM_TYPE id is mapped to a layout, and the base multi-item adapter inflates the layout
     * that matches each item's type. GOODS, ZONGHE_GOODS, HOT_GOODS and ANNOUNCE all share
     * item_goods, so that layout has to hold the R.id.recyclerView that the goods cases look up.
     */
    public HomeAdapter(List<ItemDataBean> data) {
        super(data);
        addItemType(ItemDataBean.ITEM_TYPE.MODAL.id, R.layout.item_dialog);
        addItemType(ItemDataBean.ITEM_TYPE.BANNER.id, R.layout.item_banner);
        addItemType(ItemDataBean.ITEM_TYPE.BLOCK_IMAGE.id, R.layout.item_block_image);
        addItemType(ItemDataBean.ITEM_TYPE.BLOCK_LEFT.id, R.layout.item_block_left);
        addItemType(ItemDataBean.ITEM_TYPE.GOODS.id,R.layout.item_goods);
        addItemType(ItemDataBean.ITEM_TYPE.BOCK_RIGHT.id,R.layout.item_block_right);
        addItemType(ItemDataBean.ITEM_TYPE.ZONGHE_GOODS.id,R.layout.item_goods);
        addItemType(ItemDataBean.ITEM_TYPE.HOT_GOODS.id,R.layout.item_goods);
        addItemType(ItemDataBean.ITEM_TYPE.ANNOUNCE.id,R.layout.item_goods);
    }
    @Override
    protected void convert(BaseViewHolder helper, final ItemDataBean item) {
        // A section with no item_data gets nothing bound, whatever its type.
        if (item.getItem_data() == null)
            return;
        // The holder's view type is the id registered in the constructor, and getCurrentItemType
        // turns it back into the enum for this switch. MODAL and ANNOUNCE have layouts but no
        // case, so they reach default and bind nothing here.
        switch (ItemDataBean.ITEM_TYPE.getCurrentItemType(helper.getItemViewType())) {
            case BANNER:
                final Banner mBannerBanner =  helper.getView(R.id.banner);
                // Slides advance every 5000 ms.
                mBannerBanner.setDelayTime(5000);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mBannerBanner.getLayoutParams();
                int width = BaseApplication.screenWidth;
                // Banner height comes from the first slide only. Without slides there is no height,
                // as with a slide that has none.
                String imgHeight = item.getItem_data().getItem() != null && item.getItem_data().getItem().size() > 0 ? item.getItem_data().getItem().get(0).getHeight() : null;
                // Width is read only when a height was found, and both are then parsed as doubles.
                // The first slide must therefore carry a numeric width together with its height.
                String imgWidth = TextUtils.isEmpty(imgHeight) ? null : item.getItem_data().getItem().get(0).getWidth();
                if (!TextUtils.isEmpty(imgHeight)) {
                    // The banner keeps the first slide's aspect ratio at full screen width. A 750
                    // by 300 slide on a 1080-wide screen gives 300 / 750 = 0.4, then 1080 × 0.4 =
                    // 432, truncated to int.
                    double height = MathUtil.div(Double.parseDouble(imgHeight),Double.parseDouble(imgWidth));
                    double height2 = MathUtil.mul(width + "", height + "");
                    linearParams.height = new Double(height2).intValue();
                }else{
                    // Without a height the banner falls back to half the screen width, which is
                    // 540 on a 1080-wide screen.
                    linearParams.height = width / 2;
                }
                mBannerBanner.setLayoutParams(linearParams);

                // Image URLs are added in item order, so banner position i matches slide i, and
                // the click listener relies on that to look up type and data.
                List<String> images = new ArrayList<String>();
                if (item.getItem_data().getItem() != null && item.getItem_data().getItem().size() > 0) {
                    for (int i = 0; i < item.getItem_data().getItem().size(); i++) {
                        images.add(item.getItem_data().getItem().get(i).getImage_url());
                        // The listener resolves the tapped position against the section's slide
                        // list at click time and hands that slide's type and data to click.
                        mBannerBanner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                //点击banner
                                click(mContext,item.getItem_data().getItem().get(position).getType(),item.getItem_data().getItem().get(position).getData());
                            }
                        });
                    }
                }
                if(mBannerBanner != null){
                    mBannerBanner.setBannerStyle(1).setIndicatorGravity(6);
                    // start begins playback over the collected URL list, with BannerImageLoader
                    // loading each one.
                    mBannerBanner.setImages(images).setImageLoader(new BannerImageLoader()).start();
                }
                break;

            case ZONGHE_GOODS:
                final RecyclerView rv_zonghe = helper.getView(R.id.recyclerView);
                // Nested scrolling is off so the inner list scrolls along with the outer home list
                // instead of on its own.
                rv_zonghe.setNestedScrollingEnabled(false);
                // Keeps up to 200 child views cached off screen, so scrolling back does not rebind
                // them. Holders are recycled and every bind adds one decoration below, so the
                // existing decorations are stripped first; otherwise the spacing would stack on
                // each rebind.
                rv_zonghe.setItemViewCacheSize(200);
                while (rv_zonghe.getItemDecorationCount() > 0) rv_zonghe.removeItemDecorationAt(0);

                HomeZongHeGoodsAdapter zhAdapter;

                // show_type "cell" gives a two-column grid with the cell item layout, and any
                // other value gives one item per row. show_type must not be null, since equals is
                // called on it.
                if(item.getItem_data().getShow_type().equals("cell")){
                    GridLayoutManager gblayoutManage = new GridLayoutManager(mContext,2);
                    // Prefetches two items when the nested list comes into view while the outer
                    // list scrolls.
                    gblayoutManage.setInitialPrefetchItemCount(2);
                    rv_zonghe.setLayoutManager(gblayoutManage);
                    rv_zonghe.addItemDecoration(new NormalVerGLRVDecoration(mContext, mContext.getResources().getDimensionPixelSize(R.dimen.spacing_line), R.color.Bg_gray));
                    zhAdapter = new HomeZongHeGoodsAdapter(R.layout.item_home_goods_cell,item.getItem_data().getItem());
                }else{
                    LinearLayoutManager llayoutManage=new LinearLayoutManager(mContext);
                    llayoutManage.setInitialPrefetchItemCount(2);
                    rv_zonghe.setLayoutManager(llayoutManage);
                    rv_zonghe.addItemDecoration(new NormalLLRVDecoration(mContext, mContext.getResources().getDimensionPixelSize(R.dimen.spacing_line), R.color.Bg_gray));
                    zhAdapter = new HomeZongHeGoodsAdapter(R.layout.item_home_goods_row,item.getItem_data().getItem());
                }
                // A new child adapter is created on every bind, over the section's own item list.
                rv_zonghe.setAdapter(zhAdapter);
                break;

            // Same setup as ZONGHE_GOODS, but with HomeGoodsAdapter and without the prefetch
            // count.
            case GOODS:
                RecyclerView rv_goods = helper.getView(R.id.recyclerView);
                rv_goods.setNestedScrollingEnabled(false);
                rv_goods.setItemViewCacheSize(200);
                while (rv_goods.getItemDecorationCount() > 0) rv_goods.removeItemDecorationAt(0);

                HomeGoodsAdapter mAdapter;

                if(item.getItem_data().getShow_type().equals("cell")){
                    rv_goods.setLayoutManager(new GridLayoutManager(mContext,2));
                    rv_goods.addItemDecoration(new NormalVerGLRVDecoration(mContext, mContext.getResources().getDimensionPixelSize(R.dimen.spacing_line), R.color.Bg_gray));
                    mAdapter = new HomeGoodsAdapter(R.layout.item_home_goods_cell,item.getItem_data().getItem());
                }else{
                    rv_goods.setLayoutManager(new LinearLayoutManager(mContext));
                    rv_goods.addItemDecoration(new NormalLLRVDecoration(mContext, mContext.getResources().getDimensionPixelSize(R.dimen.spacing_line), R.color.Bg_gray));
                    mAdapter = new HomeGoodsAdapter(R.layout.item_home_goods_row,item.getItem_data().getItem());
                }
                rv_goods.setAdapter(mAdapter);
                break;

            case BLOCK_IMAGE:
                RecyclerView recyclerViewBlock = helper.getView(R.id.recyclerView);
                // New layout params on each bind give the block list full width, with
                // spacing_normal margins on the left and right.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.spacing_normal);
                params.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.spacing_normal);
                recyclerViewBlock.setLayoutParams(params);

                // cell is parsed as the column count, so it must be a numeric string. One column
                // uses the first-cell adapter, which sizes each image to the full row. Any other
                // count passes the count and show_text to HomeBlockImageAdapter, so each tile
                // sizes itself to one column.
                if (Integer.parseInt(item.getItem_data().getCell())==1){
                    recyclerViewBlock.setLayoutManager(new GridLayoutManager(mContext, Integer.parseInt(item.getItem_data().getCell())));
                    recyclerViewBlock.setNestedScrollingEnabled(false);
                    recyclerViewBlock.setAdapter(new HomeBlockImageFirstCellAdapter(item.getItem_data().getItem()));
                }else{
                    recyclerViewBlock.setLayoutManager(new GridLayoutManager(mContext, Integer.parseInt(item.getItem_data().getCell())));
                    recyclerViewBlock.setNestedScrollingEnabled(false);
                    recyclerViewBlock.setAdapter(new HomeBlockImageAdapter(item.getItem_data().getItem(), Integer.parseInt(item.getItem_data().getCell()), item.getItem_data().getShow_text()));
                }
                break;

            // Three images, each with its own URL, type and data: top goes in iv_img1, bottom in
            // iv_img2 and side in iv_img3. Each tap routes its own type and data pair through
            // click.
            case BOCK_RIGHT:
                //布局类型模块一张，一张两个
                Glide.with(mContext).load(item.getItem_data().getTop_image_url()).into((ImageView) helper.getView(R.id.iv_img1));
                helper.getView(R.id.iv_img1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click(mContext,item.getItem_data().getTop_type(),item.getItem_data().getTop_data());
                    }
                });
                Glide.with(mContext).load(item.getItem_data().getBottom_image_url()).into((ImageView) helper.getView(R.id.iv_img2));
                helper.getView(R.id.iv_img2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click(mContext,item.getItem_data().getBottom_type(),item.getItem_data().getBottom_data());
                    }
                });
                Glide.with(mContext).load(item.getItem_data().getSide_image_url()).into((ImageView) helper.getView(R.id.iv_img3));
                helper.getView(R.id.iv_img3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click(mContext,item.getItem_data().getSide_type(),item.getItem_data().getSide_data());
                    }
                });
                break;

            // Mirrors ZONGHE_GOODS, with HomeHotGoodsAdapter as the child adapter.
            case HOT_GOODS:
                RecyclerView rv_newgoods = helper.getView(R.id.recyclerView);
                rv_newgoods.setNestedScrollingEnabled(false);
                rv_newgoods.setItemViewCacheSize(200);
                while (rv_newgoods.getItemDecorationCount() > 0) rv_newgoods.removeItemDecorationAt(0);

                HomeHotGoodsAdapter newAdapter;

                if(item.getItem_data().getShow_type().equals("cell")){
                    GridLayoutManager ngblayoutManage = new GridLayoutManager(mContext,2);
                    ngblayoutManage.setInitialPrefetchItemCount(2);
                    rv_newgoods.setLayoutManager(ngblayoutManage);
                    rv_newgoods.addItemDecoration(new NormalVerGLRVDecoration(mContext, mContext.getResources().getDimensionPixelSize(R.dimen.spacing_line), R.color.Bg_gray));
                    newAdapter = new HomeHotGoodsAdapter(R.layout.item_home_goods_cell,item.getItem_data().getItem());
                }else{
                    LinearLayoutManager newllayoutManage = new LinearLayoutManager(mContext);
                    newllayoutManage.setInitialPrefetchItemCount(2);
                    rv_newgoods.setLayoutManager(newllayoutManage);
                    rv_newgoods.addItemDecoration(new NormalLLRVDecoration(mContext, mContext.getResources().getDimensionPixelSize(R.dimen.spacing_line), R.color.Bg_gray));
                    newAdapter = new HomeHotGoodsAdapter(R.layout.item_home_goods_row,item.getItem_data().getItem());
                }
                rv_newgoods.setAdapter(newAdapter);
                break;

            // Uses the same three fields as BOCK_RIGHT, but places side in iv_img1, top in iv_img2
            // and bottom in iv_img3.
            case BLOCK_LEFT:
                //布局类型模块一张，一张两个
                Glide.with(mContext).load(item.getItem_data().getSide_image_url()).into((ImageView) helper.getView(R.id.iv_img1));
                helper.getView(R.id.iv_img1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click(mContext,item.getItem_data().getSide_type(),item.getItem_data().getSide_data());
                    }
                });
                Glide.with(mContext).load(item.getItem_data().getTop_image_url()).into((ImageView) helper.getView(R.id.iv_img2));
                helper.getView(R.id.iv_img2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click(mContext,item.getItem_data().getTop_type(),item.getItem_data().getTop_data());
                    }
                });
                Glide.with(mContext).load(item.getItem_data().getBottom_image_url()).into((ImageView) helper.getView(R.id.iv_img3));
                helper.getView(R.id.iv_img3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click(mContext,item.getItem_data().getBottom_type(),item.getItem_data().getBottom_data());
                    }
                });
                break;

            default:
                break;
        }
    }


    /**
     * Routes a tap to a destination by type and passes item as the extra. Most targets receive it
     * under "data", while special, keyword, link and category use "special", "keyword", "url" and
     * "gc_id". Types that match no case do nothing.
     */
    public static void click(Context context,String type,String item){
        Intent mIntent = new Intent();
        // A null or empty type becomes "" so the string switch, which throws on null, matches no
        // case. A null item becomes "" so every extra that is set holds a string.
        if(TextUtils.isEmpty(type)){
            type = "";
        }
        if(item == null){
            item = "";
        }
        switch (type){
            case "special":
                //专题id
                mIntent.setClass(context, SpecialActivity.class);
                mIntent.putExtra("special",item);
                context.startActivity(mIntent);
                break;
            case "collective_list":
                //团购id
                mIntent.setClass(context, CollectiveListActivity.class);
                mIntent.putExtra("data",item);
                context.startActivity(mIntent);
                break;
            // member and store_list switch the main pager instead of starting an activity, to page
            // 4 and page 2. Here context must be a MainActivity for the cast to succeed.
            case "member":

                ( (MainActivity) context).setPager(4);
                break;
            case "keyword":
                //商品关键词
                mIntent.setClass(context, GoodsListActivity.class);
                mIntent.putExtra("keyword",item);
                context.startActivity(mIntent);
                break;
            case "redpacket_list":
                //红包列表id
                mIntent.setClass(context,RedPacketsListActivity.class);
                mIntent.putExtra("data",item);
                context.startActivity(mIntent);
                break;
            case "article":
                //文章 详情跳转
                mIntent.setClass(context, ArticleDetailActivity.class);
                mIntent.putExtra("data",item);
                context.startActivity(mIntent);
                break;
            // Needs a login. Without one, only the login screen opens, and the link is not kept
            // for afterwards.
            case "link":
                //链接三方  地址
                if(!LoginUtil.isLogin(context)){

                    context.startActivity(new Intent(context, LoginActivity.class));
                }else{

                    mIntent.setClass(context, WebViewActivity.class);
                    mIntent.putExtra("url",item);
                    context.startActivity(mIntent);
                }

                break;
            // Opens the same list screen as keyword, but puts the id under gc_id in a separate
            // Intent.
            case "category":
                //商品分类
                Intent intent1 = new Intent(context,GoodsListActivity.class);
                intent1.putExtra("gc_id",item);
                context.startActivity(intent1);
                break;
            case "goods":
                //跳转到 商品详情
                mIntent.setClass(context, GoodsDetailActivity.class);
                mIntent.putExtra("data",item);
                context.startActivity(mIntent);
                break;
            case "store":
                //跳转到 店铺详情
                mIntent.setClass(context, StoreActivity.class);
                mIntent.putExtra("data",item);
                context.startActivity(mIntent);
                break;
            case "article_class":
                //跳转到 文章列表
                mIntent.setClass(context, ArticleListActivity.class);
                mIntent.putExtra("data",item);
                context.startActivity(mIntent);
                break;
            case "document":
                //跳转到 协议详情
                mIntent.setClass(context, AgreementActivity.class);
                mIntent.putExtra("data",item);
                context.startActivity(mIntent);
                break;
            // Also gated on login; a logged-in user is sent to pager page 2.
            case "store_list":
                //门店 列表跳转

                if(!LoginUtil.isLogin(context)){
                    context.startActivity(new Intent(context, LoginActivity.class));
                }else{
                    ( (MainActivity) context).setPager(2);
                }
                break;
            case "groupbuy_list":
                //跳转到 团购列表
                mIntent.setClass(context, GroupBuyListActivity.class);
                mIntent.putExtra("data",item);
                context.startActivity(mIntent);
                break;
            // No extra is passed, so item is ignored for this type.
            case "seckill_list":
                //限时秒杀 列表
                mIntent.setClass(context, SeckillListActivity.class);
                context.startActivity(mIntent);
                break;
            case "coupon_list":
                //优惠券 列表
                mIntent.setClass(context, CouponActivity.class);
                mIntent.putExtra("data",item);
                context.startActivity(mIntent);
                break;
            case "redpacket":
                //红包 详情
                mIntent.setClass(context, RedPacketsDetailActivity.class);
                mIntent.putExtra("data",item);
                context.startActivity(mIntent);

                break;
            default:
                break;
        }
    }
}
