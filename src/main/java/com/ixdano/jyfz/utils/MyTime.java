/*
 * Converts between formatted time strings, Date objects and Unix timestamps in seconds, each
 * conversion using a new SimpleDateFormat in the default time zone. Totime, ToMtime and totime
 * take a seconds string and multiply it by 1000 for Date. toM, toD and toH first turn a "yy-MM-dd
 * HH:mm:ss" string into seconds through getStringToDate and then format that. The getTimeExpend
 * overloads break a span of seconds into day, hour, minute and second text.
 */
package com.ixdano.jyfz.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyTime {
	/**
	 * 
	 * 功能: 获得当前时间 输出格式:yyyy-MM-dd HH:mm:ss
	 */
	public static String getTime() {
		Date dt = new Date();
		SimpleDateFormat matter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return matter.format(dt);
	}
	/**
	 * 
	 * 功能: 获得当前小时 输出格式:HH
	 */
	public static String getHour() {
		Date dt = new Date();
		SimpleDateFormat matter = new SimpleDateFormat("HH");
		return matter.format(dt);
	}
	/**
	 * Parses only an hour such as "9"; on unparseable text the exception is caught and null is
	 * returned.
	 */
	public static Date date(String data){
		SimpleDateFormat matter = new SimpleDateFormat("HH");
		Date dt = null;
		try {
			dt = matter.parse(data);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dt;
	}

	/**
	 * 时间戳 秒为单位
	 */
	public static String getTimeData() {
		Date d = new Date();
		long l = d.getTime();
		// Integer division drops milliseconds, so 1500 ms gives "1".
		return (l / 1000) + "";
	}

	/**
	 * 
	 * 功能: 将秒级时间戳转换成 yyyy-MM-dd HH:mm
	 */
	public static String Totime(String cc_time) {
		String re_StrTime = null;
		if (cc_time != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");
			// A null input returns "", and non-numeric text makes Long.valueOf throw
			// NumberFormatException; seconds are scaled to milliseconds for Date.
			Long lcc_time = Long.valueOf(cc_time);
			re_StrTime = sdf.format(new Date(lcc_time * 1000L));
		}
		return re_StrTime != null ? re_StrTime : "";
	}
	public static String ToMtime(String cc_time) {
		String re_StrTime = null;
		if (cc_time != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"MM-dd HH:mm");
			Long lcc_time = Long.valueOf(cc_time);
			re_StrTime = sdf.format(new Date(lcc_time * 1000L));
		}
		return re_StrTime != null ? re_StrTime : "";
	}

	/**
	 * 
	 * 功能: 将秒级时间戳转换成 yyyy-MM-dd
	 */
	public static String totime(String cc_time) {
		String re_StrTime = null;
		if (cc_time != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd");
			Long lcc_time = Long.valueOf(cc_time);
			re_StrTime = sdf.format(new Date(lcc_time * 1000L));
		}
		return re_StrTime != null ? re_StrTime : "";
	}
	public static String toM(String cc_time) {
		String re_StrTime = null;
		// The input is a "yy-MM-dd HH:mm:ss" string, which is replaced by its seconds value and
		// then formatted to the month alone.
		cc_time=getStringToDate(cc_time)+"";
		if (cc_time != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"MM");
			Long lcc_time = Long.valueOf(cc_time);
			re_StrTime = sdf.format(new Date(lcc_time * 1000L));
		}
		return re_StrTime != null ? re_StrTime : "";
	}
	public static String toD(String cc_time) {
		String re_StrTime = null;
		cc_time=getStringToDate(cc_time)+"";
		if (cc_time != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"dd");
			Long lcc_time = Long.valueOf(cc_time);
			re_StrTime = sdf.format(new Date(lcc_time * 1000L));
		}
		return re_StrTime != null ? re_StrTime : "";
	}
	public static String toH(String cc_time) {
		String re_StrTime = null;
		cc_time=getStringToDate(cc_time)+"";
		if (cc_time != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"HH:mm");
			Long lcc_time = Long.valueOf(cc_time);
			re_StrTime = sdf.format(new Date(lcc_time * 1000L));
		}
		return re_StrTime != null ? re_StrTime : "";
	}
	/**
	 * 将时间字符串转换成时间戳
	 */
	public static long getStringToDate(String time) {
		// If the text does not parse, date keeps its initial value of the current time, so the
		// result is the present moment in seconds.
		SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
		Date date = new Date();
		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime()/1000;
	}
	@SuppressLint("SimpleDateFormat")
	public static String getTimeExpend(String startTime, String endTime) {
		// 传入的时间格式必须类似于 yyyy-MM-dd HH:mm 这样的格式才行
		long num,leven1,leven2,leven3,leven4;
		// Both arguments must parse as "yyyy-MM-dd HH:mm"; 08:00 to 09:30 on the same day gives
		// 5400 seconds and "0天1小时30分0秒".
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date1 = null; Date date2 = null;
		try {
			date1 = formatter.parse(startTime);
			date2 = formatter.parse(endTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		num = (date2.getTime() - date1.getTime())/1000; //秒
		
		
		leven1 = num/(24*3600);  //换成天数
		leven2 = num%(24*3600);  //换成天后的剩余时间
		leven3 = leven2/3600; //换成小时
		leven4 = leven2%3600;													
		leven4 = leven4/60; //换成剩余的分钟
		// The seconds part is what is left after whole minutes, so it is 0 for these
		// minute-precision inputs.
		String leven5 = leven1+"天"+leven3+"小时"+leven4+"分"+(leven2%3600-leven4*60)+"秒";
		return leven5;
	}
	public static String getTimeExpend(String time2) {
		// 传入的是秒数
		long num,leven1,leven2,leven3,leven4;
// Example: "90061" splits into 1 day, 1 hour, 1 minute and 1 second, giving "1天1小时1分1秒".
num=Long.parseLong(time2);
		
		leven1 = num/(24*3600);  //换成天数
		leven2 = num%(24*3600);  //换成天后的剩余时间
		leven3 = leven2/3600; //换成小时
		leven4 = leven2%3600;													
		leven4 = leven4/60; //换成剩余的分钟
		String leven5 = leven1+"天"+leven3+"小时"+leven4+"分"+(leven2%3600-leven4*60)+"秒";
		return leven5;
	}
}
