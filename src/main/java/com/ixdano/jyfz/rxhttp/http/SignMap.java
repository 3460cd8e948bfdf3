/*
 * Collects request parameters in a key-sorted TreeMap, then hashes them into an MD5 signature,
 * appends them to a GET URL, or returns the map itself with extra fields added. One instance keeps
 * its map across calls, so put must come first, and each later call sees and changes the same
 * entries. getSign adds api_key, sign adds memId, timestAmp, sIgn and tag, and noSign adds only
 * tag. Sorting makes the signature and URL come out the same for the same parameters.
 */
package com.ixdano.jyfz.rxhttp.http;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.ixdano.jyfz.rxhttp.utils.SharePreferencesUtils;

import java.security.MessageDigest;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * 将参数装载进Map 生产签名
 */

public class SignMap {

    /**
     * TreeMap orders entries by key, so Md5_Sign and getUrl walk them alphabetically; keys put as
     * b then a are hashed as a then b.
     */
    private  Map<String, String> data = new TreeMap<>();

    public  String getSign(){

        data.put("api_key",ContactUtil.Api_key);

        return Md5_Sign(data);
    }


    public  SignMap put(String keyName, String value){

        // Skips a null or empty key or value, so a blank optional field is neither sent nor
        // signed.
        if(!TextUtils.isEmpty(value)&&!TextUtils.isEmpty(keyName))
            data.put(keyName,value);

        return  this;
    }
    public final static String URL_HEAD = "url";
    public final static String Tag = "tag";
    public String getUrl(String url){

        StringBuilder mUrl = new StringBuilder();

        mUrl.append(ContactUtil.BASE_URL).append(url);

        int num = 0;
        for (Map.Entry<String, String> entry: data.entrySet()) {

            if(!entry.getKey().equals(URL_HEAD)) {

                // Only the first entry other than url gets '?' and later ones get '&'; a map
                // holding only url yields the bare address.
                if (num == 0) {

                    mUrl.append("?" + entry.getKey() + "=" + Uri.encode(entry.getValue()));

                    num++;

                } else {

                    mUrl.append("&" + entry.getKey() + "=" + Uri.encode(entry.getValue()));
                }
            }
        }

        String s = mUrl.toString();

        Log.e("myMsg","的Url："+s);
        return  s;
    }


    public  Map<String,String> sign(String tag){


        if(!TextUtils.isEmpty(SharePreferencesUtils.readMemId())){
            data.put("memId",SharePreferencesUtils.readMemId());
        }
        long millis = new Date().getTime();
        data.put("timestAmp",millis+"");
        // sIgn hashes BASE_URL, '?memId=', memId, the token and the same millis stored as
        // timestAmp, so the two fields stay in step.
        String s =ContactUtil.BASE_URL+
                "?memId="+
                SharePreferencesUtils.readMemId()+
                SharePreferencesUtils.readTokEn()
                +millis;
        data.put("sIgn",getMD5String(s).toLowerCase());

        if(!TextUtils.isEmpty(tag))
            data.put(Tag,tag);

        return data;
    }


    public Map<String,String> noSign(String tag){

        if(!TextUtils.isEmpty(tag))
            data.put(Tag,tag);

        return data;
    }

    // 用于签名的Md5加密方法
    public static  String Md5_Sign(Map<String,String> map){

        StringBuilder sign=new StringBuilder();

        sign.append(ContactUtil.App_sign);

        for (Map.Entry<String, String> entry:
                map.entrySet()) {

            // Skips api_sign so that a signature already in the map is not hashed into itself.
            if (entry.getKey()!=null && !entry.getKey().equals("api_sign")){

                sign.append(entry.getKey()).append(entry.getValue());

                Log.e("myLog","key :　"+entry.getKey());

                if(TextUtils.isEmpty(entry.getValue())){
                    Log.e("myLog","this  key>>> "+entry.getKey()+" <<<<  is Emity Value" +entry.getValue());
                }
            }
        }

        sign.append(ContactUtil.App_sign);

        String s = getMD5String(sign.toString());

        Log.e("myLog","key :　api_sign <<<< Value     :"+s);
        return  s;
    }


    public final static String getMD5String(String source)
    {
        char[] hexDigits = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65,
                66, 67, 68, 69, 70 };
        try
        {
            byte[] input = source.getBytes();
            MessageDigest messageDigest = MessageDigest
                    .getInstance("MD5");
            messageDigest.update(input);
            byte[] digest = messageDigest.digest();
            int length = digest.length;
            char[] hexChars = new char[length * 2];
            int byteIndex = 0;
            int charIndex = 0;
            while (true)
            {
                if (byteIndex >= length)
                    return new String(hexChars);
                // Each digest byte gives two characters from hexDigits, high nibble first. Masking
                // with 0xF keeps each index in 0..15 despite sign extension, so the 16-byte digest
                // gives 32 characters.
                int value = digest[byteIndex];
                int nextIndex = charIndex + 1;
                hexChars[charIndex] = hexDigits[(0xF & value >>> 4)];
                charIndex = nextIndex + 1;
                hexChars[nextIndex] = hexDigits[(0xF & value)];
                byteIndex++;
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        // Reached only when hashing throws; sign calls toLowerCase directly on this result.
        return null;
    }


}
