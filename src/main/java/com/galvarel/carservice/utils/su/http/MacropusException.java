/*
 * Turns a failure from a network call into a short Chinese message for display. parserError tests
 * the Throwable against socket timeout, refused connection, unknown host, Gson parse errors and
 * retrofit HttpException, and passes HTTP errors to getHttpError, which maps the status code.
 * Anything unmatched, including a null Throwable, yields ERROR_UNKNOWN.
 */
package com.galvarel.carservice.utils.su.http;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit.HttpException;

/**
 * 异常处理类
 */
public class MacropusException {
    /**
     * Only these status codes get their own message; any other code reaches the default branch.
     */
    private static final int HTTP_CODE_400 = 400;
    private static final int HTTP_CODE_401 = 401;
    private static final int HTTP_CODE_403 = 403;
    private static final int HTTP_CODE_404 = 404;
    private static final int HTTP_CODE_405 = 405;
    private static final int HTTP_CODE_406 = 406;
    private static final int HTTP_CODE_407 = 407;
    private static final int HTTP_CODE_412 = 412;
    private static final int HTTP_CODE_500 = 500;
    private static final int HTTP_CODE_504 = 504;


    private static final String ERROR_CONNECT_EXCEPTION = "网络链接异常，请检查您的网络状态";
    private static final String ERROR_GSON_PARSER_ERROR_EXCEPTION = "解析异常";
    private static final String ERROR_SOCKET_TIMEOUT_EXCEPTION = "网络链接超时，请检查您的网络状态，稍后重试！";
    private static final String ERROR_UNKNOWN_HOST_EXCEPTION = "网络异常，请检查您的网络状态";
    private static final String ERROR_UNKNOWN = "未知错误";

    /**
     * 解析异常
     *
     * @param t 异常
     * @return 异常字符串
     */
    public static String parserError(Throwable t) {
        // t is matched by its own type only; its cause is not examined, so a timeout wrapped
        // inside another exception type falls through to ERROR_UNKNOWN.
        String error;
        if (t instanceof SocketTimeoutException) {
            //网络超时
            error = ERROR_SOCKET_TIMEOUT_EXCEPTION;
        } else if (t instanceof ConnectException) {
            //均视为网络错误
            error = ERROR_CONNECT_EXCEPTION;
        } else if (t instanceof UnknownHostException) {
            //网络错误
            error = ERROR_UNKNOWN_HOST_EXCEPTION;
        } else if (t instanceof JsonIOException) {
            //解析异常
            error = ERROR_GSON_PARSER_ERROR_EXCEPTION;
        } else if (t instanceof JsonSyntaxException) {
            //解析异常
            error = ERROR_GSON_PARSER_ERROR_EXCEPTION;
        } else if (t instanceof HttpException) {
            // The HTTP status code, not the exception text, selects the message.
            error = getHttpError((HttpException) t);
        } else {
            error = ERROR_UNKNOWN;
        }
        return error;
    }

    private static String getHttpError(HttpException t) {
        String error;
        switch (t.code()) {
            case HTTP_CODE_400:
                error = "请求出错";
                break;

            case HTTP_CODE_401:
                error = "未经授权";
                break;

            case HTTP_CODE_403:
                error = "禁止访问";
                break;

            case HTTP_CODE_404:
                error = "找不到路径";
                break;

            case HTTP_CODE_405:
                error = "不允许此方法";
                break;

            case HTTP_CODE_406:
                error = "不可接受";
                break;

            case HTTP_CODE_407:
                error = "需要代理身份验证";
                break;

            case HTTP_CODE_412:
                error = "前提条件失败";
                break;

            case HTTP_CODE_500:
                error = "服务器的内部错误";
                break;

            case HTTP_CODE_504:
                error = "网络超时或网络未连接";
                break;

            // Example: 401 yields the unauthorized text, while 502 or 503 end up here and return
            // ERROR_UNKNOWN.
            default:
                error = ERROR_UNKNOWN;
                break;
        }
        return error;
    }

}
