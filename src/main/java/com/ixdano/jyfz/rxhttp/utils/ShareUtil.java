/*
 * Wraps the private preferences file Sysini with typed string, int and boolean access, plus a list
 * stored as one string joined by hashes. Each write commits synchronously through a single Editor
 * created in the constructor.
 */
package com.ixdano.jyfz.rxhttp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareUtil {
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private Context context;

	public ShareUtil(Context context) {
		this.context = context;

		// This is a different file from the one SharePreferencesUtils opens, so keys written here
		// are not visible there.
		sp = context.getSharedPreferences("Sysini", Context.MODE_PRIVATE);
		editor = sp.edit();
	}

	/**
	 * 保存数据
	 * @param GiveKey  键
	 * @param GiveText 值
	 */
	public void SetContent(String GiveKey, String GiveText) {
		editor.putString(GiveKey, GiveText);
		editor.commit();
	}
	/**
	 * 保存数据
	 */
	public void SetIntContent(String GiveKey, int GiveText) {
		editor.putInt(GiveKey, GiveText);
		editor.commit();
	}
	/**
	 * 保存开关
	 */
	public void SetStatus(String GiveKey, boolean option) {
		editor.putBoolean(GiveKey, option);
		editor.commit();
	}
	/**
	 * 获取开关
	 */
	public boolean GetStatus(String GiveKey) {
		return sp.getBoolean(GiveKey, false);
	}
	/**
	 * 获取值
	 * @param GiveKey 键
	 * @return  返回值
	 */
	public String GetContent(String GiveKey) {
		// Returns null when the key is missing, unlike getContentArray, which falls back to an
		// empty string.
		return sp.getString(GiveKey, null);
	}
	/**
	 * 获取值
	 */
	public int GetIntContent(String GiveKey) {
		// The default for a missing key is 1, not 0.
		return sp.getInt(GiveKey, 1);
	}

	/**
	 * 根据key值移除
	 * @param GiveKey
	 */
	public void RemoveContent(String GiveKey) {
		editor.remove(GiveKey);
		editor.commit();
	}

	/**
	 * 清空所有数据
	 */
	public void ClearContent() {
		editor.clear();
		editor.commit();
	}


	  /**
	   * 数组
	   * @param key
	   * @return
	   */
	  public String[] getContentArray(String key){  
	      String  storeHistory  =  sp.getString(key, "");  
	      // Trailing empty pieces are dropped, so a stored value of a#b# reads back as [a, b]; a
	      // missing key gives an array of length one holding an empty string, and any value that
	      // itself contained # comes back split into extra items.
	      String[]  array  =   storeHistory.split("#");  
	        return  array;  
	  }  
	  
	   public void setContentArray(String key, String[]  values){  
			  // A null or empty array writes nothing, so the earlier stored value stays in place.
			  if((values!=null)&&(values.length>0)){
			      String saveHistory = ""; 
			      int num = values.length;
			      for (int i=0;i<num;i++) {
			    	  // Each item is followed by #, so [a, b] is stored as a#b#.
			    	  saveHistory=saveHistory+values[i];
			    	  saveHistory=saveHistory+"#";
				}
			      
			      editor.putString(key, saveHistory);  
			      editor.commit();
			  }

	  }  

}
