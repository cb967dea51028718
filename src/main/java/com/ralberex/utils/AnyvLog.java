/*
 * Sends log lines to Android's Log under one fixed tag, with the caller's tag put in front of the
 * message, and lets setDebug turn all output on or off at once.
 */
package com.ralberex.utils;

import android.util.Log;

/**
 * 打印LOG日志
 * 
 */

public class AnyvLog {
	
	private static final String LOG_TAG = "AnyvLog";
	
	/**
	 * debug mode
	 */
	private static boolean debug = true;
	
	/**
	 * A call such as d("Net", "up") logs "Net up" under the fixed tag.
	 */
	public static void d(String TAG, String msg) {
		if(debug)
			Log.d(LOG_TAG, TAG + " " + msg);
	}
	
	public static void e(String TAG, String msg) {
		if(debug)
			Log.e(LOG_TAG, TAG + " " + msg);
	}
	
	public static void i(String TAG, String msg) {
		if(debug)
			Log.i(LOG_TAG, TAG + " " + msg);
	}

	/**
	 * @return debug mode
	 */
	public static boolean isDebug() {
		return debug;
	}
	
	/**
	 * 设置debug模式
	 * @param enable
	 */
	public static void setDebug(boolean enable) {
		debug = enable;
	}
	
	public static void v(String TAG, String msg) {
		if(debug)
			Log.v(LOG_TAG, TAG + " " + msg);
	}

}
