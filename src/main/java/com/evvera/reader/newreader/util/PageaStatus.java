package com.evvera.reader.newreader.util;

/**
 * 页面状态
 */
public enum PageaStatus {
	/**
	 * 正常显示页面
	 */
	OK,
	/**
	 * 需要购买
	 */
	BUY,
	/**
	 * 出错显示界面
	 */
	ERROR,
	/**
	 * 重试页面
	 */
	RETRY, 
	/**
	 * 未登陆
	 */
	NO_LOGIN,
	/**
	 * 没有书币
	 */
	RECHAREGE;
}
