/*
 * Builds file paths under external storage for chapter text files and checks whether they exist.
 * PATH caches the storage root on the first getPath call unless it was set earlier. Files are
 * named root/bcReader/bookId/bookchapterId.txt.
 */
package com.evvera.reader.ui.reader.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class SDCardUtils {

	public static String PATH = null;
	
	/**
	 * 
	 * 获取sdcard 根路径
	 * 
	 * @return
	 */
	public static String getRoot() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	/**
	 * 获取阅读器文件夹目录
	 * 
	 * @return
	 */
	public static String getPath() {
		if(TextUtils.isEmpty(PATH)){
			PATH = getRoot();
		}
		return PATH+"/bcReader/";
	}

	public static String getAbsPathName(String bookId, String chapterId) {
		String ss = getPath()+bookId+"/book"+chapterId+".txt";
		return ss;
	}
	
	/**
	 * Arguments fill the book and chapter slots of the path in that order.
	 */
	public static boolean idDownloaded(String bookid, String cbid){
		String file = getAbsPathName(bookid, cbid);
		if(!TextUtils.isEmpty(file) && new File(file).exists()){
			return true;
		} 
		return false;
	}
}
