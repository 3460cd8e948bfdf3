/*
 * Holds app-wide static state and constants in one place: lists and beans that screens fill at
 * runtime, fixed key strings, status values, activity request codes, and a built-in string of
 * label and key pairs for report items. The fields are plain in-memory statics, so their values
 * last only as long as the process, and any code that writes one changes what every reader sees.
 * Lists start as empty ArrayLists and are never null at first, while bean fields stay null until
 * other code assigns them. The report string uses unquoted keys and single-quoted values, so
 * reading it needs a lenient JSON parser.
 */
package com.ixdano.jyfz.rxhttp.utils;

import com.ixdano.jyfz.bean.AeraJsonBean;
import com.ixdano.jyfz.bean.BuyerRolesBean;
import com.ixdano.jyfz.bean.CouponBean;
import com.ixdano.jyfz.bean.GoodsDiscountsBean;
import com.ixdano.jyfz.bean.JoinStoreBean;
import com.ixdano.jyfz.bean.PayDataBean;
import com.ixdano.jyfz.bean.PersonBean;
import com.ixdano.jyfz.bean.RedPacketBean;
import com.ixdano.jyfz.bean.SiteInfoBean;
import com.ixdano.jyfz.bean.StoreInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于保存一些静态变量.
 *
 */
public class AppConfig {
    /**
     * 全局初始化区域信息
     */
    public static List<AeraJsonBean> aeraJsonBeans = new ArrayList<>();

    /**
     * Coupon
     */
    public static List<CouponBean> couponBeans = new ArrayList<>();
    /**
     * token
     */
    public static final String token = "";
    /**
     * Final, so unlike username and avatar below it can never be reassigned at runtime.
     */
    public static final String user_id = "user_id";
    /**
     * User Type
     */
    public static final String user_role = "1";

    /**
     * VIP
     */
    public static final String vip = "0";
    /**
     * 用户名
     */
    public static String username = "";
    /**
     * user头像
     */
    public static String avatar = "";

    /**
     * Amounts are kept as text with two decimals, so callers must parse them before doing
     * arithmetic.
     */
    public static String adjustment_amount = "0.00";
    public static String money = "0.00";
    public static boolean is_set_pay_pwd = false;
    /**
     * 主页订单多商品的图片地址
     */
    public static String goods_img_url = "";

    //是否买家
    public static boolean isBuyer = false;

    //用户userName
    public static String name = "";

    /**
     * Holds the MIME type application/json; it is not final, so other code can change it.
     */
    public static String accept = "application/json";
    public static String fenrun_refer_id = "";
    public static String UA = "";


    //报告单项
    public static String json ="{data:["+
            "{ name: '批准文号', key: 'pzwh' }, { name: '通用名称', key: 'tymc' }, { name: '成分', key: 'chenfen' }, { name: '性状', key: 'xingzhuang' }, { name: '规格', key: 'guige' }, { name: '单位', key: 'danwei' }, { name: '类别', key: 'leibie' }, { name: '用药分类', key: 'yongyaofenlei' }, { name: '用法用量', key: 'yfyl' }, { name: '不良反应', key: 'blfy' }, { name: '用药禁忌', key: 'yyjj' }, { name: '药物相互作用', key: 'ywxhzy' }, { name: '药物毒理', key: 'ywdl' }, { name: '药代动力学', key: 'yddlx' }, { name: '药物过量', key: 'ywgl' }, { name: '储藏', key: 'chucang' }, { name: '包装', key: 'baozhuang' }, { name: '有效期', key: 'yxq' }, { name: '生产企业', key: 'scqy' }, { name: '剂型', key: 'jingxing' }, { name: '药理作用', key: 'ylzy' }, { name: '注意事项', key: 'zysx' }, { name: '适应症/功能主治', key: 'syz_gnzz' }, { name: '医保目录类别', key: 'yibaomulu' }, { name: '助字码', key: 'zhuzima' }, { name: '管理级别', key: 'guanlijibie' }, { name: '是否重点养护', key: 'if_yanghu' }, { name: '产地', key: 'chandi' }, { name: '生产厂家', key: 'shenchanchangjia' }, { name: '有效期至', key: 'youxiaoqizhi' }, { name: '生产日期', key: 'shengchangriqi' }, ]"+
            "}";


    /**
     * Store mes
     */
    public static StoreInfoBean storeInfoBean;
    /**
     * Goods Discount
     */
    public static GoodsDiscountsBean goodsDiscountsBean;
    /**
     * Ware Details
     */
    public static GoodsDiscountsBean goodsDiscountsBean1;
    /**
     * site mes
     */
    public static SiteInfoBean siteInfoBean;
    /**
     * payList
     */
    public static List<PayDataBean> list = new ArrayList<>();
    /**
     * These hold key names, not coordinates: the literal strings latitude and longitude.
     */
    public static final String LAT = "latitude";
    public static final String LON = "longitude";
    public static JoinStoreBean joinStoreBean;
    /**
     * Seller and buyer roles share the BuyerRolesBean type and differ only in which field holds
     * them.
     */
    public static BuyerRolesBean sellerRolesBean;
    public static BuyerRolesBean buyerRolesBean;
    public static PersonBean personBean;

    /**
     * Status values: 1 means normal and -1 means recycled, so callers compare against these
     * instead of bare numbers.
     */
    public static final int STATUS_NORMAL = 1;
    public static final int STATUS_RECYCLE = -1;
    public static boolean verified = false;// 身份认证

    /**
     * RedPacket
     */
    public static List<RedPacketBean> redPacketsBeans = new ArrayList<>();

    /**
     * requestCode
     */
    public static int RequestCode_Search = 9000;
    /**
     * Request codes run from 9000 to 9007 and each value is distinct, so an activity result can be
     * matched to the screen that was started; they are not final, so reassigning one could make
     * two collide.
     */
    public static int RequestCode_UpdataInfo = 9001;
    public static int RequestCode_UpdataAddress = 9002;
    public static int RequestCode_AddAddress = 9004;
    public static int RequestCode_Select = 9005;//优惠券选择
    public static int RequestCode_ChooseArea = 9006;
    public static int RequestCode_ChooseZiTi = 9007;//门店自提

    /**
     * Each of these three constants holds the same text as its own field name.
     */
    public static final String response_code = "response_code";
    public static final String android = "android";
    public static final String userAgent = "userAgent";


}
