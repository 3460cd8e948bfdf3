/*
 * Wraps a set of account-related server endpoints as one method per endpoint, each sending a
 * request and returning nothing. Most methods create a fresh SignMap, put the caller's string
 * arguments into it under fixed keys, and turn it into request params with noSign(simpleName).
 * They then hand those params, a ContactUtil endpoint constant, the stored header and the caller's
 * IHttpCallBack to a NetWorkRequest GET, POST, file-upload or body-post call. The constructor sets
 * context, simpleName and header once, and no method writes them again, so the methods share no
 * changing state and may be called in any order. Because every method is void, any outcome reaches
 * the caller only through the callback it passed in.
 */
package com.ixdano.jyfz.model;

import android.content.Context;
import android.text.TextUtils;

import com.ixdano.jyfz.rxhttp.http.ContactUtil;
import com.ixdano.jyfz.rxhttp.http.NetWorkRequest;
import com.ixdano.jyfz.rxhttp.http.SignMap;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.ShareUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Each method reads only the three fields set in the constructor and builds its own parameter map,
 * so two calls on the same instance never see each other's parameters.
 */
public class PersonModel {
    /**
     * Canonical class name of the context; it is the argument to every noSign call in this class
     * and never changes after construction.
     */
    private String simpleName;
    /**
     * Context passed through to each NetWorkRequest call; the model keeps a reference to it for as
     * long as the instance lives.
     */
    private Context context;
    /**
     * Value stored under "user_id" by ShareUtil, sent as the header argument of almost every
     * request here. It is read once in the constructor, so a model built before that value is
     * saved keeps the earlier value until a new PersonModel is created.
     */
    private String header;

    public PersonModel(Context context) {
        this.context = context;
        // getCanonicalName returns null for an anonymous or local class, so a context of such a
        // class would make simpleName null for every request.
        simpleName = context.getClass().getCanonicalName();
        header = new ShareUtil(context).GetContent("user_id");
    }

    /**
     * 获取用户信息
     */
    public void person(IHttpCallBack callBack) {
        // Even with no parameters an empty SignMap is created, because noSign(simpleName) supplies
        // the params argument that requestGET takes.
        SignMap signMap = new SignMap();
        // Fetches the account data with a GET; the result reaches the caller only through
        // callBack.
        NetWorkRequest.requestGET(context, ContactUtil.user, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * type and page are sent as the caller gives them; page is a string, so the caller formats it,
     * for example "1" for the first page.
     */
    public void my_balance(String type, String page, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("type", type);
        signMap.put("page", page);
        NetWorkRequest.requestGET(context, ContactUtil.my_balance, signMap.noSign(simpleName), header, callBack);
    }

    public void address_manager(IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        NetWorkRequest.requestGET(context, ContactUtil.address_manager, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * The one address id goes out as a POST, while the address listing above is a GET with no
     * parameters.
     */
    public void address_delete(String address_id, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("address_id", address_id);
        NetWorkRequest.requestPOST(context, ContactUtil.address_delete, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * All seven values are put without any empty check, unlike change_password or seller_rejoin,
     * so the caller decides what an unset field looks like when sent.
     */
    public void address(String address_id, String area_id, String contact_name, String contact_address, String contact_phone, String zip, String is_default, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("address_id", address_id);
        signMap.put("area_id", area_id);
        signMap.put("contact_name", contact_name);//联系人
        signMap.put("contact_address", contact_address);//地址
        signMap.put("contact_phone", contact_phone);//电话
        signMap.put("zip", zip);//邮编
        signMap.put("is_default", is_default);
        NetWorkRequest.requestPOST(context, ContactUtil.address, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * parent_id is the only parameter of this GET.
     */
    public void area(String parent_id, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("parent_id", parent_id);
        NetWorkRequest.requestGET(context, ContactUtil.area, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * The file path goes in a separate fileMap rather than the SignMap, so requestFile receives
     * the plain params and the files to upload apart.
     */
    public void join_upload(String filePath, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        Map<String, String> fileMap = new HashMap<>();
        // "file" is the part name for the upload; buyer_join_upload, seller_upload,
        // recharge_order_pay_upload and upload_image use the same key.
        fileMap.put("file", filePath);
        NetWorkRequest.requestFile(context, ContactUtil.join_upload, signMap.noSign(simpleName), header, fileMap, callBack);
    }

    public void buyer_roles(IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        NetWorkRequest.requestGET(context, ContactUtil.buyer_roles, signMap.noSign(simpleName), header, callBack);
    }

    public void buyer_info(IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        NetWorkRequest.requestGET(context, ContactUtil.buyer_info, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * All twelve values are put unconditionally and posted as form params. The picture fields are
     * plain strings, not files; this method uploads nothing itself.
     */
    public void join_step1(String buyer_role_id, String area_id, String address, String contacts_name, String contacts_phone,
                           String company_name, String business_licence_number, String business_licence_pic,
                           String id_card_name, String id_card_number, String id_card_pic_front, String id_card_pic_back,
                           IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("buyer_role_id", buyer_role_id);
        signMap.put("area_id", area_id);
        signMap.put("address", address);
        signMap.put("contacts_name", contacts_name);
        signMap.put("contacts_phone", contacts_phone);
        signMap.put("company_name", company_name);
        signMap.put("business_licence_number", business_licence_number);
        signMap.put("business_licence_pic", business_licence_pic);
        signMap.put("id_card_name", id_card_name);
        signMap.put("id_card_number", id_card_number);
        signMap.put("id_card_pic_front", id_card_pic_front);
        signMap.put("id_card_pic_back", id_card_pic_back);
        NetWorkRequest.requestPOST(context, ContactUtil.join_step1, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * Same shape as join_upload, aimed at ContactUtil.buyer_join_upload instead.
     */
    public void buyer_join_upload(String filePath, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        Map<String, String> fileMap = new HashMap<>();
        fileMap.put("file", filePath);
        NetWorkRequest.requestFile(context, ContactUtil.buyer_join_upload, signMap.noSign(simpleName), header, fileMap, callBack);
    }

    public void seller_join_info(IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        NetWorkRequest.requestGET(context, ContactUtil.seller_join_info, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * No parameters are sent, so paging or filtering of this history is left to the server's
     * defaults.
     */
    public void goods_history(IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        NetWorkRequest.requestGET(context, ContactUtil.goods_history, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * Mirrors my_balance: the same two keys, type then page, sent to a different endpoint.
     */
    public void account_logs(String type, String page, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("type", type);
        signMap.put("page", page);
        NetWorkRequest.requestGET(context, ContactUtil.account_logs, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * Only page is sent; there is no filter by type as in account_logs.
     */
    public void recharge_order(String page, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("page", page);
        NetWorkRequest.requestGET(context, ContactUtil.recharge_order, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * recharge_value is put as given; no parsing or range check happens here, so a value such as
     * "0" or "-5" reaches the server unchanged.
     */
    public void recharge_order_submit(String recharge_value, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("recharge_value", recharge_value);
        NetWorkRequest.requestPOST(context, ContactUtil.recharge_order_submit, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * Mixes a plain parameter and a file: id travels through the SignMap while the file path goes
     * into fileMap under "file".
     */
    public void recharge_order_pay_upload(String id, String filePath, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("id", id);
        Map<String, String> fileMap = new HashMap<>();
        fileMap.put("file", filePath);
        NetWorkRequest.requestFile(context, ContactUtil.recharge_order_pay_upload, signMap.noSign(simpleName), header, fileMap, callBack);
    }

    public void site_info(IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        NetWorkRequest.requestGET(context, ContactUtil.site_info, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * goods_favorite and store_favorite below differ only in the endpoint; each sends just page.
     */
    public void goods_favorite(String page, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("page", page);
        NetWorkRequest.requestGET(context, ContactUtil.goods_favorite, signMap.noSign(simpleName), header, callBack);
    }

    public void store_favorite(String page, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("page", page);
        NetWorkRequest.requestGET(context, ContactUtil.store_favorite, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * The endpoint comes from the caller's url instead of a ContactUtil constant, so one method
     * can page through several lists; only page is sent with it.
     */
    public void purchase_related(String page, String url, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("page", page);
        NetWorkRequest.requestGET(context, url, signMap.noSign(simpleName), header, callBack);
    }

    public void buyer_authentication_info(IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        NetWorkRequest.requestGET(context, ContactUtil.buyer_authentication_info, signMap.noSign(simpleName), header, callBack);
    }

    public void buyer_roles_credentials(IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        NetWorkRequest.requestGET(context, ContactUtil.buyer_roles_credentials, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * Looks up one recharge order by id with a GET.
     */
    public void recharge_order_detail(String id, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("id", id);
        NetWorkRequest.requestGET(context, ContactUtil.recharge_order_detail, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * Skips SignMap and noSign entirely: body is posted as a ready-made string, so simpleName is
     * not passed and the caller owns the whole payload format.
     */
    public void buyer_join_step2(String body, IHttpCallBack callBack) {
        NetWorkRequest.postBody(context, ContactUtil.buyer_join_step2, body, header, callBack);
    }

    /**
     * Paged GET; buyer_rejoin_info below takes no arguments at all.
     */
    public void buyer_rejoin_list(String page, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("page", page);
        NetWorkRequest.requestGET(context, ContactUtil.buyer_rejoin_list, signMap.noSign(simpleName), header, callBack);
    }

    public void buyer_rejoin_info(IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        NetWorkRequest.requestGET(context, ContactUtil.buyer_rejoin_info, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * Puts the same fields as join_step1 minus buyer_role_id, eleven keys in all, and sends them
     * together with the extra httpBody string through postMapBody.
     */
    public void buyer_rejoin(String area_id, String address, String contacts_name, String contacts_phone,
                             String company_name, String business_licence_number, String business_licence_pic,
                             String id_card_name, String id_card_number, String id_card_pic_front, String id_card_pic_back,
                             String httpBody, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("area_id", area_id);
        signMap.put("address", address);
        signMap.put("contacts_name", contacts_name);
        signMap.put("contacts_phone", contacts_phone);
        signMap.put("company_name", company_name);
        signMap.put("business_licence_number", business_licence_number);
        signMap.put("business_licence_pic", business_licence_pic);
        signMap.put("id_card_name", id_card_name);
        signMap.put("id_card_number", id_card_number);
        signMap.put("id_card_pic_front", id_card_pic_front);
        signMap.put("id_card_pic_back", id_card_pic_back);
        NetWorkRequest.postMapBody(context, ContactUtil.buyer_rejoin, signMap.noSign(simpleName), httpBody, header, callBack);
    }

    public void seller_roles(IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        NetWorkRequest.requestGET(context, ContactUtil.seller_roles, signMap.noSign(simpleName), header, callBack);
    }

    public void seller_store_info(IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        NetWorkRequest.requestGET(context, ContactUtil.seller_store_info, signMap.noSign(simpleName), header, callBack);
    }

    public void seller_rejoin_info(IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        NetWorkRequest.requestGET(context, ContactUtil.seller_rejoin_info, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * Takes the buyer_rejoin fields plus company_type, register_type and six bank fields; httpBody
     * is sent alongside the form map.
     */
    public void seller_rejoin(String area_id, String address, String contacts_name, String contacts_phone,
                              String company_name, String company_type, String register_type,
                              String business_licence_number, String business_licence_pic,
                              String id_card_name, String id_card_number, String id_card_pic_front, String id_card_pic_back,
                              String bank_name, String bank_card_number, String bank_card_name, String bank_card_branch,
                              String bank_code, String bank_address,
                              String httpBody, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("area_id", area_id);
        signMap.put("address", address);
        signMap.put("contacts_name", contacts_name);
        signMap.put("contacts_phone", contacts_phone);
        signMap.put("company_name", company_name);
        signMap.put("company_type", company_type);
        signMap.put("register_type", register_type);
        signMap.put("business_licence_number", business_licence_number);
        signMap.put("business_licence_pic", business_licence_pic);
        signMap.put("id_card_name", id_card_name);
        signMap.put("id_card_number", id_card_number);
        signMap.put("id_card_pic_front", id_card_pic_front);
        signMap.put("id_card_pic_back", id_card_pic_back);
        signMap.put("bank_name", bank_name);
        signMap.put("bank_card_number", bank_card_number);
        signMap.put("bank_card_name", bank_card_name);
        signMap.put("bank_card_branch", bank_card_branch);
        // TextUtils.isEmpty is true for both null and "", so bank_code is left out rather than
        // sent empty. For example, with bank_code null and bank_address "X", the map ends with 17
        // + 1 = 18 keys.
        if (!TextUtils.isEmpty(bank_code)) {
            signMap.put("bank_code", bank_code);
        }
        // Same rule for bank_address; the other seventeen keys above are put unconditionally.
        if (!TextUtils.isEmpty(bank_address)) {
            signMap.put("bank_address", bank_address);
        }
        // postMapBody receives both the form params and httpBody, as in buyer_rejoin.
        NetWorkRequest.postMapBody(context, ContactUtil.seller_rejoin, signMap.noSign(simpleName), httpBody, header, callBack);
    }

    public void seller_rejoin_list(String page, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("page", page);
        NetWorkRequest.requestGET(context, ContactUtil.seller_rejoin_list, signMap.noSign(simpleName), header, callBack);
    }

    public void seller_info(IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        NetWorkRequest.requestGET(context, ContactUtil.seller_info, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * Same upload shape as join_upload, aimed at ContactUtil.seller_upload.
     */
    public void seller_upload(String filePath, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        Map<String, String> fileMap = new HashMap<>();
        fileMap.put("file", filePath);
        NetWorkRequest.requestFile(context, ContactUtil.seller_upload, signMap.noSign(simpleName), header, fileMap, callBack);
    }

    /**
     * Sends all twenty-one values with no empty checks, so bank_code and bank_address go out even
     * when empty, unlike seller_rejoin, which drops them.
     */
    public void seller_join_step1(String area_id, String address, String contacts_name, String contacts_phone,
                                  String company_name, String business_licence_number, String business_licence_pic,
                                  String id_card_name, String id_card_number, String id_card_pic_front, String id_card_pic_back,
                                  String store_role_id, String seller_name, String company_type, String register_type,
                                  String bank_name, String bank_card_number, String bank_card_name, String bank_card_branch,
                                  String bank_code, String bank_address, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("area_id", area_id);
        signMap.put("address", address);
        signMap.put("contacts_name", contacts_name);
        signMap.put("contacts_phone", contacts_phone);
        signMap.put("company_name", company_name);
        signMap.put("business_licence_number", business_licence_number);
        signMap.put("business_licence_pic", business_licence_pic);
        signMap.put("id_card_name", id_card_name);
        signMap.put("id_card_number", id_card_number);
        signMap.put("id_card_pic_front", id_card_pic_front);
        signMap.put("id_card_pic_back", id_card_pic_back);
        signMap.put("store_role_id", store_role_id);
        signMap.put("seller_name", seller_name);
        signMap.put("company_type", company_type);
        signMap.put("register_type", register_type);
        signMap.put("bank_name", bank_name);
        signMap.put("bank_card_number", bank_card_number);
        signMap.put("bank_card_name", bank_card_name);
        signMap.put("bank_card_branch", bank_card_branch);
        signMap.put("bank_code", bank_code);
        signMap.put("bank_address", bank_address);
        // Plain form POST with no extra body, unlike seller_rejoin, which uses postMapBody.
        NetWorkRequest.requestPOST(context, ContactUtil.seller_join_step1, signMap.noSign(simpleName), header, callBack);
    }

    public void seller_roles_credentials(IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        NetWorkRequest.requestGET(context, ContactUtil.seller_roles_credentials, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * Like buyer_join_step2, posts a caller-built body string with no SignMap and no simpleName.
     */
    public void seller_join_step2(String body, IHttpCallBack callBack) {
        NetWorkRequest.postBody(context, ContactUtil.seller_join_step2, body, header, callBack);
    }

    /**
     * An empty or null oldPwd leaves out old_password, so with oldPwd "" the map holds only
     * password and password_confirmation. confirmPwd is not compared with newPwd here; both are
     * sent as given.
     */
    public void change_password(String oldPwd, String newPwd, String confirmPwd, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        if (!TextUtils.isEmpty(oldPwd)) {
            signMap.put("old_password", oldPwd);
        }
        signMap.put("password", newPwd);
        signMap.put("password_confirmation", confirmPwd);
        NetWorkRequest.requestPOST(context, ContactUtil.change_password, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * Same rule as change_password, sent to the pay-password endpoint.
     */
    public void change_pay_password(String oldPwd, String newPwd, String confirmPwd, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        if (!TextUtils.isEmpty(oldPwd)) {
            signMap.put("old_password", oldPwd);
        }
        signMap.put("password", newPwd);
        signMap.put("password_confirmation", confirmPwd);
        NetWorkRequest.requestPOST(context, ContactUtil.change_pay_password, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * Passes "" as the header instead of the stored header field, so this request never carries
     * the stored user_id value.
     */
    public void send_sms(String phone, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("phone", phone);
        NetWorkRequest.requestPOST(context, ContactUtil.send_sms_code, signMap.noSign(simpleName), "", callBack);
    }

    /**
     * phone and code are both sent in one POST together with the header.
     */
    public void bind_phone(String phone, String code, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("phone", phone);
        signMap.put("code", code);
        NetWorkRequest.requestPOST(context, ContactUtil.bind_phone, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * The argument is sent under the key "name", not "user_name".
     */
    public void change_name(String user_name, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("name", user_name);
        NetWorkRequest.requestPOST(context, ContactUtil.change_name, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * Unlike send_sms, no phone number is put in the map; the request carries only the header and
     * an empty parameter set.
     */
    public void send_verify_sms(IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        NetWorkRequest.requestPOST(context, ContactUtil.send_verify_sms, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * Sends only code; no phone number is included.
     */
    public void unbind_phone(String code, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("code", code);
        NetWorkRequest.requestPOST(context, ContactUtil.unbind_phone, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * verify_token is taken as given by the caller; this class stores no token between calls.
     */
    public void bind_new_phone(String verify_token, String phone, String code, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("verify_token", verify_token);
        signMap.put("phone", phone);
        signMap.put("code", code);
        NetWorkRequest.requestPOST(context, ContactUtil.bind_new_phone, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * All four values are put without checks; which payment or gateway values are accepted is
     * decided outside this class.
     */
    public void recharge_order_pay(String id, String payment, String gateway, String form, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("id", id);
        signMap.put("payment", payment);
        signMap.put("gateway", gateway);
        signMap.put("form", form);
        NetWorkRequest.requestPOST(context, ContactUtil.recharge_order_pay, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * pay_sn is the only key, sent as a GET.
     */
    public void recharge_order_query(String pay_sn, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("pay_sn", pay_sn);
        NetWorkRequest.requestGET(context, ContactUtil.recharge_order_query, signMap.noSign(simpleName), header, callBack);
    }

    public void article_class(IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        NetWorkRequest.requestGET(context, ContactUtil.article_class, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * id and page together select one page of articles; both are sent even if empty.
     */
    public void article_list(String id, String page, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("id", id);
        signMap.put("page", page);
        NetWorkRequest.requestGET(context, ContactUtil.article_list, signMap.noSign(simpleName), header, callBack);
    }

    public void article_detail(String id, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("id", id);
        NetWorkRequest.requestGET(context, ContactUtil.article_detail, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * There is no old_password key here; verify_token is sent instead, together with the new
     * password twice.
     */
    public void forget_password_reset(String verify_token, String password, String password_confirmation, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("verify_token", verify_token);
        signMap.put("password", password);
        signMap.put("password_confirmation", password_confirmation);
        NetWorkRequest.requestPOST(context, ContactUtil.forget_password_reset, signMap.noSign(simpleName), header, callBack);
    }

    public void activity_items(IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        NetWorkRequest.requestGET(context, ContactUtil.activity_items, signMap.noSign(simpleName), header, callBack);
    }

    public void statistics(IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        NetWorkRequest.requestGET(context, ContactUtil.statistics, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * type then page, the same pair of keys as my_balance and account_logs.
     */
    public void childrents(String type, String page, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("type", type);
        signMap.put("page", page);
        NetWorkRequest.requestGET(context, ContactUtil.childrents, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * coupon, redpacket, redpacket_code_list and redpacket_list all send only page to their own
     * endpoints.
     */
    public void coupon(String page, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("page", page);
        NetWorkRequest.requestGET(context, ContactUtil.coupon, signMap.noSign(simpleName), header, callBack);
    }

    public void redpacket(String page, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("page", page);
        NetWorkRequest.requestGET(context, ContactUtil.redpacket, signMap.noSign(simpleName), header, callBack);
    }

    public void redpacket_code_list(String page, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("page", page);
        NetWorkRequest.requestGET(context, ContactUtil.redpacket_code_list, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * Posts a single code rather than an id, unlike redpacket_get below.
     */
    public void redpacket_get_by_code(String code, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("code", code);
        NetWorkRequest.requestPOST(context, ContactUtil.redpacket_get_by_code, signMap.noSign(simpleName), header, callBack);
    }

    public void redpacket_list(String page, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("page", page);
        NetWorkRequest.requestGET(context, ContactUtil.redpacket_list, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * A POST, whereas redpacket_detail with the same id key is a GET.
     */
    public void redpacket_get(String id, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("id", id);
        NetWorkRequest.requestPOST(context, ContactUtil.redpacket_get, signMap.noSign(simpleName), header, callBack);
    }

    public void redpacket_detail(String id, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("id", id);
        NetWorkRequest.requestGET(context, ContactUtil.redpacket_detail, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * All six filters are put even when empty, so a caller wanting no filter controls what value
     * is sent for it.
     */
    public void order_refund_list(String type, String status, String start_time, String end_time, String intervention_status, String page, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("type", type);
        signMap.put("status", status);
        signMap.put("start_time", start_time);
        signMap.put("end_time", end_time);
        signMap.put("intervention_status", intervention_status);
        signMap.put("page", page);
        NetWorkRequest.requestGET(context, ContactUtil.order_refund_list, signMap.noSign(simpleName), header, callBack);
    }

    public void order_refund_detail(String id, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("id", id);
        NetWorkRequest.requestGET(context, ContactUtil.order_refund_detail, signMap.noSign(simpleName), header, callBack);
    }

    public void order_refund_close(String id, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("id", id);
        NetWorkRequest.requestPOST(context, ContactUtil.order_refund_close, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * The id argument goes out under the key "order_id", not "id", next to the file part named
     * "file".
     */
    public void upload_image(String id, String filePath, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("order_id", id);
        Map<String, String> fileMap = new HashMap<>();
        fileMap.put("file", filePath);
        NetWorkRequest.requestFile(context, ContactUtil.upload_image, signMap.noSign(simpleName), header, fileMap, callBack);
    }

    /**
     * consult_images is a single string, so any list of images must already be joined by the
     * caller.
     */
    public void order_refund_add_consult(String id, String message, String consult_images,
                                         IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("id", id);
        signMap.put("message", message);
        signMap.put("consult_images", consult_images);
        NetWorkRequest.requestPOST(context, ContactUtil.order_refund_add_consult, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * Sent as a POST even though it only takes an id.
     */
    public void order_refund_query_express(String id, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("id", id);
        NetWorkRequest.requestPOST(context, ContactUtil.order_refund_query_express, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * The from argument goes out under the key "type".
     */
    public void refund_reason_list(String from, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("type", from);
        NetWorkRequest.requestGET(context, ContactUtil.refund_reason_list, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * Seven form keys go through the SignMap while body goes as a separate string through
     * postMapBody.
     */
    public void apply_refund(String type,
                             String order_id,
                             String goods_received_status,
                             String reason_id,
                             String message,
                             String money,
                             String consult_images,
                             String body,
                             IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("type", type);
        signMap.put("order_id", order_id);
        signMap.put("goods_received_status", goods_received_status);
        signMap.put("reason_id", reason_id);
        signMap.put("message", message);
        signMap.put("money", money);
        signMap.put("consult_images", consult_images);
        NetWorkRequest.postMapBody(context, ContactUtil.apply_refund, signMap.noSign(simpleName), body, header, callBack);
    }

    /**
     * Adds id and num compared with apply_refund and uses a plain POST with no extra body.
     */
    public void refund_change(String id,
                              String type,
                              String num,
                              String goods_received_status,
                              String reason_id,
                              String message,
                              String money,
                              String consult_images,
                              IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("id", id);
        signMap.put("type", type);
        signMap.put("num", num);
        signMap.put("goods_received_status", goods_received_status);
        signMap.put("reason_id", reason_id);
        signMap.put("message", message);
        signMap.put("money", money);
        signMap.put("consult_images", consult_images);
        NetWorkRequest.requestPOST(context, ContactUtil.refund_change, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * Four keys; message is put before reason_id, which has no effect on a keyed map but matches
     * the other refund calls.
     */
    public void refund_intervene(String id, String reason_id, String message, String consult_images,
                                 IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("id", id);
        signMap.put("message", message);
        signMap.put("reason_id", reason_id);
        signMap.put("consult_images", consult_images);
        NetWorkRequest.requestPOST(context, ContactUtil.refund_intervene, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * money is sent as given, with no check against any earlier refund amount.
     */
    public void refund_confirm_amount(String id, String money, String message, String consult_images,
                                      IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("id", id);
        signMap.put("message", message);
        signMap.put("money", money);
        signMap.put("consult_images", consult_images);
        NetWorkRequest.requestPOST(context, ContactUtil.refund_confirm_amount, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * The single letter argument is the only filter of this GET.
     */
    public void refund_express(String letter, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("letter", letter);
        NetWorkRequest.requestGET(context, ContactUtil.refund_express, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * Six keys in one POST; express_id, shipping_code and shipping_id are all put even if empty.
     */
    public void refund_deliver(String id, String express_id, String message, String consult_images,
                               String shipping_code, String shipping_id,
                               IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("id", id);
        signMap.put("message", message);
        signMap.put("express_id", express_id);
        signMap.put("consult_images", consult_images);
        signMap.put("shipping_code", shipping_code);
        signMap.put("shipping_id", shipping_id);
        NetWorkRequest.requestPOST(context, ContactUtil.refund_deliver, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * store_name and page go out together; an empty store_name is still sent.
     */
    public void tally_store_list(String store_name, String page, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("store_name", store_name);
        signMap.put("page", page);
        NetWorkRequest.requestGET(context, ContactUtil.tally_store_list, signMap.noSign(simpleName), header, callBack);
    }

    public void tally_store_detail(String store_id, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("store_id", store_id);
        NetWorkRequest.requestGET(context, ContactUtil.tally_store_detail, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * Six keys including page are put unconditionally, as in order_refund_list.
     */
    public void tally_order_list(String store_id, String store_name, String order_sn, String tally_status, String tally_sn, String page, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("store_id", store_id);
        signMap.put("store_name", store_name);
        signMap.put("order_sn", order_sn);
        signMap.put("tally_status", tally_status);
        signMap.put("tally_sn", tally_sn);
        signMap.put("page", page);
        NetWorkRequest.requestGET(context, ContactUtil.tally_order_list, signMap.noSign(simpleName), header, callBack);
    }

    public void tally_order_detail(String id, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("id", id);
        NetWorkRequest.requestGET(context, ContactUtil.tally_order_detail, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * order_ids goes out under the singular key "order_id" and scan_store_id under "store_id",
     * while tally_order_pay below uses "order_ids".
     */
    public void tally_order_pre_pay(String type, String order_ids, String scan_store_id, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("type", type);
        signMap.put("order_id", order_ids);
        signMap.put("store_id", scan_store_id);
        NetWorkRequest.requestPOST(context, ContactUtil.tally_order_pre_pay, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * pay_password is put as given along with use_amount and from, with no empty check.
     */
    public void tally_order_pay(String order_ids, String payment, String gateway,
                                String use_amount, String from, String pay_password, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("order_ids", order_ids);
        signMap.put("payment", payment);
        signMap.put("gateway", gateway);
        signMap.put("from", from);
        signMap.put("use_amount", use_amount);
        signMap.put("pay_password", pay_password);
        NetWorkRequest.requestPOST(context, ContactUtil.tally_order_pay, signMap.noSign(simpleName), header, callBack);
    }

    /**
     * pay_sn is the only key, sent as a GET, as in recharge_order_query.
     */
    public void tally_order_pay_query(String pay_sn, IHttpCallBack callBack) {
        SignMap signMap = new SignMap();
        signMap.put("pay_sn", pay_sn);
        NetWorkRequest.requestGET(context, ContactUtil.tally_order_pay_query, signMap.noSign(simpleName), header, callBack);
    }
}
