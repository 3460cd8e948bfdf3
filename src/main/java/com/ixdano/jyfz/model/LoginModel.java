/*
 * Sends the account requests: password login, SMS-code login, code sending, registration,
 * agreement documents and password reset. Each method builds a SignMap, converts it with
 * noSign(simpleName) and sends it with an empty header string, because no stored user value is
 * read here. document is the only GET request; every other method posts. Password reset spans
 * three calls: forget_password posts the phone, forget_password_token posts the phone and code,
 * and forget_password_reset posts a verify_token with the new password and its confirmation.
 */
package com.ixdano.jyfz.model;

import android.content.Context;

import com.ixdano.jyfz.rxhttp.http.ContactUtil;
import com.ixdano.jyfz.rxhttp.http.NetWorkRequest;
import com.ixdano.jyfz.rxhttp.http.SignMap;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;

public class LoginModel {
    private Context context;
    private String simpleName;

    /**
     * Unlike the other models, no "user_id" value is read, and every request passes "" as the
     * header.
     */
    public LoginModel(Context context) {
        this.context = context;
        this.simpleName = context.getClass().getCanonicalName();
    }

    /**
     * 用户登录
     *
     * @param name
     * @param password
     */
    public void admin_login(String name,
                            String password,
                            IHttpCallBack povider) {
        SignMap sign = new SignMap();
        sign.put("name", name);
        sign.put("password", password);
        // remember is fixed at "1" for both password login and fast_login.
        sign.put("remember", "1");
        NetWorkRequest.requestPOST(context, ContactUtil.admin_login,
                sign.noSign(simpleName), "", povider);
    }

    /**
     * 发送验证码
     *
     * @param phone
     * @param povider
     */
    public void send_sms(String phone, IHttpCallBack povider) {
        SignMap sign = new SignMap();
        sign.put("phone", phone);
        // send_sms and send_sms_register send the same single phone key and differ only in their
        // endpoint.
        NetWorkRequest.requestPOST(context, ContactUtil.send_sms_code,
                sign.noSign(simpleName), "", povider);
    }

    /**
     * 获取验证码
     *
     * @param phone
     * @param povider
     */
    public void send_sms_register(String phone, IHttpCallBack povider) {
        SignMap sign = new SignMap();
        sign.put("phone", phone);
        NetWorkRequest.requestPOST(context, ContactUtil.send_sms_register,
                sign.noSign(simpleName), "", povider);
    }

    /**
     * 快速登录
     *
     * @param phone
     * @param code
     * @param referrer
     * @param povider
     */
    public void fast_login(String phone, String code, String referrer, IHttpCallBack povider) {
        SignMap sign = new SignMap();
        sign.put("phone", phone);
        sign.put("code", code);
        // referrer is put unconditionally, even when null or empty, unlike the optional keys in
        // GoodsModel.
        sign.put("referrer", referrer);
        sign.put("remember", "1");
        NetWorkRequest.requestPOST(context, ContactUtil.fast_login,
                sign.noSign(simpleName), "", povider);
    }

    /**
     * 用户注册
     *
     * @param name
     * @param password
     * @param password_confirmation
     * @param referrer
     * @param povider
     */
    public void register(String name,
                         String password,
                         String password_confirmation,
                         String referrer,
                         IHttpCallBack povider) {
        SignMap sign = new SignMap();
        sign.put("name", name);
        sign.put("password", password);
        // The password and its confirmation are both sent; they are not compared on the client
        // here.
        sign.put("password_confirmation", password_confirmation);
        sign.put("referrer", referrer);
        NetWorkRequest.requestPOST(context, ContactUtil.register,
                sign.noSign(simpleName), "", povider);
    }

    /**
     * 用户注册(手机号验证码注册)
     *
     * @param phone
     * @param code
     * @param referrer
     * @param povider
     */
    public void register_phone(String phone,
                               String code,
                               String referrer,
                               IHttpCallBack povider) {
        SignMap sign = new SignMap();
        sign.put("phone", phone);
        sign.put("code", code);
        // Phone registration sends no "remember" key, unlike fast_login.
        sign.put("referrer", referrer);

        NetWorkRequest.requestPOST(context, ContactUtil.register_phone,
                sign.noSign(simpleName), "", povider);
    }

    /**
     * 协议
     *
     * @param code
     * @param povider
     */
    public void document(String code, IHttpCallBack povider) {
        SignMap sign = new SignMap();
        sign.put("code", code);
        // The only GET request in this class; code selects which document is returned.
        NetWorkRequest.requestGET(context, ContactUtil.document,
                sign.noSign(simpleName), "", povider);
    }

    /**
     * 忘记密码
     *
     * @param phone
     * @param povider
     */
    public void forget_password(String phone, IHttpCallBack povider) {
        SignMap sign = new SignMap();
        sign.put("phone", phone);
        NetWorkRequest.requestPOST(context, ContactUtil.forget_password,
                sign.noSign(simpleName), "", povider);
    }

    /**
     * 检测验证码(忘记密码)
     *
     * @param phone
     * @param code
     * @param povider
     */
    public void forget_password_token(String phone, String code, IHttpCallBack povider) {
        SignMap sign = new SignMap();
        sign.put("phone", phone);
        // Phone and code are posted together; forget_password_reset takes a verify_token instead
        // of the code.
        sign.put("code", code);
        NetWorkRequest.requestPOST(context, ContactUtil.forget_password_token,
                sign.noSign(simpleName), "", povider);
    }

    /**
     * 重置密码(忘记密码)
     *
     * @param verify_token
     * @param password
     * @param password_confirmation
     * @param provider
     */
    public void forget_password_reset(String verify_token,
                                      String password, String password_confirmation,
                                      IHttpCallBack provider) {
        SignMap sign = new SignMap();
        sign.put("verify_token", verify_token);
        sign.put("password", password);
        // The new password and its confirmation go with the verify_token, and neither is checked
        // on the client here.
        sign.put("password_confirmation", password_confirmation);
        NetWorkRequest.requestPOST(context, ContactUtil.forget_password_reset,
                sign.noSign(simpleName), "", provider);
    }
}
