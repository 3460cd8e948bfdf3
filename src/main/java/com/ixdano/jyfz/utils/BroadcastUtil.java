/*
 * Defines custom broadcast action strings and pairs a register method with a send method for each,
 * so one screen can tell others to refresh. Registration goes through Context.registerReceiver, so
 * the caller owns the receiver and must unregister it, or the receiver stays tied to that context.
 * Sends use implicit intents with only an action set, and a receiver gets a broadcast only if it
 * was registered for that exact action. Only the REGISTER_SUCCESS and REFRESH_BASERESP senders
 * attach data, a msg string extra; every other broadcast carries no extras.
 */
package com.ixdano.jyfz.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 发送广播调用
 *
 */

public class BroadcastUtil {
    /**
     * Each action string must stay unique; if two matched, one send would wake receivers meant for
     * the other.
     */
    public static final String REGISTER_SUCCESS = "com.ixdano.jyfz.register.success";
    public static final String REFRSH_ADDRESS = "com.ixdano.jyfz.user.address";
    public static final String REFRESH_ORDER = "com.ixdano.jyfz.user.order.status";
    public static final String REFRESH_LOGIN = "com.ixdano.jyfz.user.login.status";
    public static final String REFRESH_REGISTER = "com.ixdano.jyfz.user.register.status";
    public static final String REFRESH_SHOP_CART = "com.ixdano.jyfz.user.shop.cart";
    public static final String REFRESH_STORE = "com.ixdano.jyfz.user.store.info";
    public static final String REFRESH_RED_COUPON = "com.ixdano.jyfz.user.red.coupon";
    public static final String REFRESH_CONSULT = "com.ixdano.jyfz.consult";//咨询发送
    public static final String REFRESH_PERSON = "com.ixdano.jyfz.person";
    public static final String REFRESH_PROFILE = "com.ixdano.jyfz.profile";//个人中心
    public static final String REFRESH_BASERESP = "com.ixdano.jyfz.baseresp";

    /**
     *  发送广播调用
     * @param context
     * @param msg
     */
    public static void sendUPDATA_WEB(Context context,String msg){
        Intent intent=new Intent();
        intent.putExtra("msg",msg);
        intent.setAction(REGISTER_SUCCESS);
        context.sendBroadcast(intent);
    }
    /**
     *  注册广播
     * @param context
     * @param broadcastReceiver
     */
    public static void registerUPDATA_WEB(Context context,BroadcastReceiver broadcastReceiver){
        // Registers for REGISTER_SUCCESS, the action that sendUPDATA_WEB sends.
        IntentFilter intentFilter1=new IntentFilter();
        intentFilter1.addAction(REGISTER_SUCCESS);
        context.registerReceiver(broadcastReceiver,intentFilter1);
    }
    /**
     *  注册广播
     * @param context
     * @param broadcastReceiver
     */
    public static void registerAddress(Context context,BroadcastReceiver broadcastReceiver){
        // Matches sendAddress through the REFRSH_ADDRESS action.
        IntentFilter intentFilter1=new IntentFilter();
        intentFilter1.addAction(REFRSH_ADDRESS);
        context.registerReceiver(broadcastReceiver,intentFilter1);
    }

    /**
     *  发送广播调用
     * @param context
     */
    public static void sendAddress(Context context){
        // No extras are attached, so receivers learn only that the address changed.
        Intent intent=new Intent();
        intent.setAction(REFRSH_ADDRESS);
        context.sendBroadcast(intent);
    }

    /**
     *  注册广播
     * @param context
     * @param broadcastReceiver
     */
    public static void registerOrder(Context context,BroadcastReceiver broadcastReceiver){
        // Matches sendOrder through REFRESH_ORDER.
        IntentFilter intentFilter1=new IntentFilter();
        intentFilter1.addAction(REFRESH_ORDER);
        context.registerReceiver(broadcastReceiver,intentFilter1);
    }

    /**
     *  发送广播调用
     * @param context
     */
    public static void sendOrder(Context context){
        // Carries no data; receivers must reload the order state themselves.
        Intent intent=new Intent();
        intent.setAction(REFRESH_ORDER);
        context.sendBroadcast(intent);
    }
    /**
     *  注册广播
     * @param context
     * @param broadcastReceiver
     */
    public static void registerLogin(Context context,BroadcastReceiver broadcastReceiver){
        // Matches sendLogin through REFRESH_LOGIN, which is a different action from the com.login
        // broadcast that LoginUtil sends.
        IntentFilter intentFilter1=new IntentFilter();
        intentFilter1.addAction(REFRESH_LOGIN);
        context.registerReceiver(broadcastReceiver,intentFilter1);
    }

    /**
     *  发送广播调用
     * @param context
     */
    public static void sendLogin(Context context){
        // Carries no data about who logged in.
        Intent intent=new Intent();
        intent.setAction(REFRESH_LOGIN);
        context.sendBroadcast(intent);
    }
    /**
     *  注册广播
     * @param context
     * @param broadcastReceiver
     */
    public static void registerRegister(Context context,BroadcastReceiver broadcastReceiver){
        // Matches sendRegister through REFRESH_REGISTER.
        IntentFilter intentFilter1=new IntentFilter();
        intentFilter1.addAction(REFRESH_REGISTER);
        context.registerReceiver(broadcastReceiver,intentFilter1);
    }

    /**
     *  发送广播调用
     * @param context
     */
    public static void sendRegister(Context context){
        // Carries no data; receivers refresh on their own.
        Intent intent=new Intent();
        intent.setAction(REFRESH_REGISTER);
        context.sendBroadcast(intent);
    }

    /**
     *  注册广播
     * @param context
     * @param broadcastReceiver
     */
    public static void registerShopCart(Context context,BroadcastReceiver broadcastReceiver){
        // Matches sendShopCar through REFRESH_SHOP_CART.
        IntentFilter intentFilter1=new IntentFilter();
        intentFilter1.addAction(REFRESH_SHOP_CART);
        context.registerReceiver(broadcastReceiver,intentFilter1);
    }

    /**
     *  发送广播调用
     * @param context
     */
    public static void sendShopCar(Context context){
        // Carries no cart contents, only the signal to reload.
        Intent intent=new Intent();
        intent.setAction(REFRESH_SHOP_CART);
        context.sendBroadcast(intent);
    }

    /**
     *  注册广播
     * @param context
     * @param broadcastReceiver
     */
    public static void registerStore(Context context,BroadcastReceiver broadcastReceiver){
        // Matches sendStore through REFRESH_STORE.
        IntentFilter intentFilter1=new IntentFilter();
        intentFilter1.addAction(REFRESH_STORE);
        context.registerReceiver(broadcastReceiver,intentFilter1);
    }

    /**
     *  发送广播调用
     * @param context
     */
    public static void sendStore(Context context){
        // Carries no store data.
        Intent intent=new Intent();
        intent.setAction(REFRESH_STORE);
        context.sendBroadcast(intent);
    }

    /**
     *  注册广播
     * @param context
     * @param broadcastReceiver
     */
    public static void registerRedCoupon(Context context,BroadcastReceiver broadcastReceiver){
        // Matches sendRedCoupon through REFRESH_RED_COUPON.
        IntentFilter intentFilter1=new IntentFilter();
        intentFilter1.addAction(REFRESH_RED_COUPON);
        context.registerReceiver(broadcastReceiver,intentFilter1);
    }

    /**
     *  发送广播调用
     * @param context
     */
    public static void sendRedCoupon(Context context){
        // Carries no data; receivers reload their coupon lists.
        Intent intent=new Intent();
        intent.setAction(REFRESH_RED_COUPON);
        context.sendBroadcast(intent);
    }
    /**
     *  注册广播
     * @param context
     * @param broadcastReceiver
     */
    public static void registerConsult(Context context,BroadcastReceiver broadcastReceiver){
        // Matches sendConsult through REFRESH_CONSULT.
        IntentFilter intentFilter1=new IntentFilter();
        intentFilter1.addAction(REFRESH_CONSULT);
        context.registerReceiver(broadcastReceiver,intentFilter1);
    }

    /**
     *  发送广播调用
     * @param context
     */
    public static void sendConsult(Context context){
        // Carries no message text, unlike sendBaseResp.
        Intent intent=new Intent();
        intent.setAction(REFRESH_CONSULT);
        context.sendBroadcast(intent);
    }
    /**
     *  注册广播
     * @param context
     * @param broadcastReceiver
     */
    public static void registerPerson(Context context,BroadcastReceiver broadcastReceiver){
        // Matches sendPerson through REFRESH_PERSON.
        IntentFilter intentFilter1=new IntentFilter();
        intentFilter1.addAction(REFRESH_PERSON);
        context.registerReceiver(broadcastReceiver,intentFilter1);
    }

    /**
     *  发送广播调用
     * @param context
     */
    public static void sendPerson(Context context){
        // Carries no data.
        Intent intent=new Intent();
        intent.setAction(REFRESH_PERSON);
        context.sendBroadcast(intent);
    }
    /**
     *  注册广播
     * @param context
     * @param broadcastReceiver
     */
    public static void registerProfile(Context context,BroadcastReceiver broadcastReceiver){
        // Matches sendProfile through REFRESH_PROFILE.
        IntentFilter intentFilter1=new IntentFilter();
        intentFilter1.addAction(REFRESH_PROFILE);
        context.registerReceiver(broadcastReceiver,intentFilter1);
    }

    /**
     *  发送广播调用
     * @param context
     */
    public static void sendProfile(Context context){
        // Carries no data.
        Intent intent=new Intent();
        intent.setAction(REFRESH_PROFILE);
        context.sendBroadcast(intent);
    }
    /**
     *  注册广播
     * @param context
     * @param broadcastReceiver
     */
    public static void registerBaseResp(Context context,BroadcastReceiver broadcastReceiver){
        // Matches sendBaseResp through REFRESH_BASERESP; receivers can read the msg extra.
        IntentFilter intentFilter1=new IntentFilter();
        intentFilter1.addAction(REFRESH_BASERESP);
        context.registerReceiver(broadcastReceiver,intentFilter1);
    }

    /**
     *  发送广播调用
     * @param context
     * @param msg
     */
    public static void sendBaseResp(Context context,String msg){
        // Sends the text under the extra key msg, the same key that sendUPDATA_WEB uses.
        Intent intent=new Intent();
        intent.putExtra("msg",msg);
        intent.setAction(REFRESH_BASERESP);
        context.sendBroadcast(intent);
    }
}
