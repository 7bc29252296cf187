/*
 * String helpers for emptiness checks, whitespace removal and formatting word counts with Chinese
 * unit suffixes.
 */
package com.evvera.reader.utils;

public class StringUtils {


	/**
	 * Returns null for null or "" input; the \r* and \n* alternatives can match empty, so in
	 * effect only whitespace is removed.
	 */
	public static String getPlanText(String s) {
		if(isEmpty(s)) return null;
		return s.replaceAll("\\s|\\r*|\\n*","");
	}

	public static boolean isEmpty(String s) {
		return s == null || s.equals("");
	}

	public static boolean isEmpety(String s) {
		return isEmpty(s);
	}

	/**
	 * Removes all whitespace, full-width spaces included.
	 */
	public static String replaceSpace(String s) {
		return s == null ? null : s.replaceAll("[\\s\u3000]", "");
	}

	public static String allWordsFormat(Integer allWords)
	{
		// Null and zero both give "0万字".
		if(null == allWords || allWords == 0)
		{
			return "0万字";
		}
		else
		{
            //集合大于1万字
            if(allWords > 10000)
            {
                // Integer division truncates. Example: 25600 gives "2万字", while exactly 10000
                // takes the other branch and gives "10千字".
                int newAllWords = allWords/10000;
                return newAllWords + "万字";
            }
            else  //集合小于1万字
            {
                // Example: 9800 gives "9千字" and 500 gives "0千字".
                int newAllWords = allWords/1000;
                return newAllWords+"千字";
            }
		}
	}

}
