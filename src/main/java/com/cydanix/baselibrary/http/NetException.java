/*
 * Wraps a Throwable and maps its class to a short user-facing message, checking types in a fixed
 * order; null and unmatched types get the same unknown-error text.
 */
package com.cydanix.baselibrary.http;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * @Description 异常捕获类
 */

public class NetException {

	public static final int BAD_NETWORK = 1007;
	public static final int PARSE_ERROR = 1008;
	public static final int CONNECT_ERROR = 1006;
	public static final int CONNECT_TIMEOUT = 1005;
	public static final int NOT_TRUE_OVER = 1004;
	public static final int NETWORK_ERROR = 100000;


	private Throwable throwable;
	public NetException(Throwable e) {
		this.throwable = e;
	}

	public String getErrorMsg() {
		if(throwable == null)
			return "未知错误";
		throwable.printStackTrace();
		// Any retrofit HttpException, meaning a non-2xx HTTP status, gets this timeout text
		// regardless of the status code.
		if (throwable instanceof HttpException) {
			return "网络超时";
		} else if(throwable instanceof ConnectException
				|| throwable instanceof UnknownHostException){
			return "连接错误";
		} else if(throwable instanceof InterruptedIOException){
			// Reached for InterruptedIOException and its subclass SocketTimeoutException, so
			// socket timeouts land here.
			return 	"连接超时";
		} else if(throwable instanceof JsonParseException
				|| throwable instanceof JSONException
				|| throwable instanceof ParseException){
			return "数据解析失败";
		}
		return "未知错误";
	}
}
