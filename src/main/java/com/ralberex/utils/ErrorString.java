/*
 * Turns a numeric server error code into a localized message read from app resources, using the
 * context held by EngineAgent.
 */
package com.ralberex.utils;

import android.content.Context;

import com.ralberex.engine.R;

/**
 * 服务器错误信息翻译
 */

public class ErrorString {

	/**
	 * Known codes map to their own resource string. Any other code gives the unknown-error text
	 * followed by ":" and the code, so 12345 yields that text plus ":12345", while 4097 yields the
	 * unknown-error text alone.
	 */
	public static String getErrorString(int error) {
		Context context = EngineAgent.getInstance().getContext();
		// Without a context, resources cannot be read, so an empty string is returned for every
		// code.
		if (null == context) {
			return "";
		}
		String v = "";
		switch (error) {
		case 1:
			v = context.getString(R.string.error_time_out);
			break;
		case 4097:
			v = context.getString(R.string.error_unkown);
			break;
		case 4104:
			v = context.getString(R.string.error_invalid_arg);
			break;
		case 4099:
			v = context.getString(R.string.error_server_error);
			break;
		case 4100:
			v = context.getString(R.string.error_fail_connect);
			break;
		case 4101:
			v = context.getString(R.string.error_user_not_found);
			break;
		case 4102:
			v = context.getString(R.string.error_verify_failed);
			break;
		case 4103:
			v = context.getString(R.string.error_access_denied);
			break;
		case 53249:
			v = context.getString(R.string.error_other_login);
			break;
		case 53248:
			v = context.getString(R.string.error_same_login);
			break;
		case 8463:
			v = context.getString(R.string.error_server_cas_failed);
			break;
		case 8464:
			v = context.getString(R.string.error_server_cas_disconnect);
			break;
		case 8450:
			v = context.getString(R.string.error_room_not_found);
			break;
		case 8451:
			v = context.getString(R.string.error_room_overflow);
			break;
		case 8449:
			v = context.getString(R.string.error_password_error);
			break;
		case 8459:
			v = context.getString(R.string.error_room_over_time);
			break;
		case 8460:
			v = context.getString(R.string.error_room_off);
			break;
		case 8461:
			v = context.getString(R.string.error_deny_knock);
			break;
		case 8462:
			v = context.getString(R.string.error_multi_deny_knock);
			break;
		case 8458:
			v = context.getString(R.string.error_room_locked);
			break;
		case 8457:
			v = context.getString(R.string.error_need_room_passwd);
			break;
		case 8466:
			v = context.getString(R.string.error_relogin_im);
			break;
		case 20480:
			v = context.getString(R.string.error_relogin_room);
			break;
		default:
			v = context.getString(R.string.error_unkown) + ":" + error;
			break;
		}
		return v;
	}
}
