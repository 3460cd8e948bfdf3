/*
 * Keeps a member id and a token in a private preferences file named system, through one static
 * SharedPreferences instance. init must run before any put or read call, or that call throws a
 * NullPointerException on the null field.
 */
package com.ixdano.jyfz.rxhttp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 专门用户存储用户信息
 *
 */
public class SharePreferencesUtils {

    private static SharedPreferences sharedPreferences;
    private static final String FILE_NAME="system";
    /**
     * 初始化SharedPreferences
     * @param context 上下文
     */
    public static void init(Context context){
        // Only the first call binds the file; later calls are ignored even when they pass a
        // different context.
        if (sharedPreferences==null){
            //存储管理所有的存储文件
            sharedPreferences=
                    context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
        }
    }

    /**
     * 存储memid
     * @param memid id
     */
    public static void putMemId(String memid){
        // apply writes in the background, so a read right after this call still sees the new value
        // from memory.
        sharedPreferences.edit().putString("memid",memid).apply();
    }
    /**
     * 读取memid
     */
    public static String readMemId(){
        // Returns an empty string when no id has been stored yet.
        return sharedPreferences.getString("memid","");
    }
    /**
     * 存储Toke
     * @param toke
     */
    public static void putTokEn(String toke){
        sharedPreferences.edit().putString("TokEn",toke).apply();
    }
    /**
     * 读取Toke
     */
    public static String readTokEn(){
        return sharedPreferences.getString("TokEn","");
    }
}
