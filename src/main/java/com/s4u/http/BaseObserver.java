/*
 * A base RxJava observer for network calls that turns any Throwable into an ApiException with a
 * code and a message, then passes it to the subclass's onError(ApiException). HTTP failures map
 * their status code to a fixed message, and parse and I/O failures get code 0 with their own
 * messages. Any other error keeps its own message. Subclasses implement onNext and the
 * ApiException handler, and completion does nothing.
 */
package com.s4u.http;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import io.reactivex.observers.ResourceObserver;

import java.io.IOException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class BaseObserver<T> extends ResourceObserver<T> {

    private static final String TAG = "BaseObserver";

    /*** Bad Request* HTTP Code: 400*/
    private static final int BAD_REQUEST = 400;

    /*** Unauthorized* HTTP Code: 401*/
    private static final int UNAUTHORIZED = 401;

    /*** Forbidden* HTTP Code: 403*/
    private static final int FORBIDDEN = 403;

    /*** Resource cannot be found.* HTTP Code: 404*/
    private static final int NOT_FOUND = 404;

    /*** Method Not Allowed* HTTP Code: 405*/
    private static final int METHOD_NOT_ALLOWED = 405;

    /*** Request Timeout* HTTP Code: 408*/
    private static final int REQUEST_TIMEOUT = 408;

    /*** Internal Server Error.* HTTP Code: 500*/
    private static final int INTERNAL_SERVER_ERROR = 500;

    /*** Bad Gateway* HTTP Code: 502*/
    private static final int BAD_GATEWAY = 502;

    /*** Service Unavailable* HTTP Code: 503*/
    private static final int SERVICE_UNAVAILABLE = 503;

    /*** Gateway Timeout* HTTP Code: 504*/
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * Completion needs no action here; subclasses can override this to react to it.
     */
    @Override
    public void onComplete() {}

    @Override
    public void onError(Throwable e) {
        if(e!=null) {
            // The stack trace is printed before mapping, so the original exception stays visible
            // in the log.
            e.printStackTrace();
        }
        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            // Each onError call below picks the abstract ApiException overload at compile time,
            // because its argument's static type is ApiException, so this method does not call
            // itself again.
            switch (exception.code()) {
                case UNAUTHORIZED:
                    onError(new ApiException(UNAUTHORIZED, ApiConstant.UNAUTHORIZED));
                    break;
                case FORBIDDEN:
                    onError(new ApiException(FORBIDDEN, "禁止访问"));
                    break;
                case NOT_FOUND:
                    onError(new ApiException(NOT_FOUND, "访问地址不存在"));
                    break;
                case REQUEST_TIMEOUT:
                    onError(new ApiException(REQUEST_TIMEOUT, "Request timed out"));
                    break;
                case GATEWAY_TIMEOUT:
                    onError(new ApiException(GATEWAY_TIMEOUT, "Request timed out"));
                    break;
                case BAD_GATEWAY: //网关错误
                    onError(new ApiException(BAD_GATEWAY, "Request timed out"));
                    break;
                case SERVICE_UNAVAILABLE:
                    // 503 is reported as code 1 with the network message, not as its HTTP status,
                    // so a handler that checks for 503 will not see it.
                    onError(new ApiException(1, ApiConstant.BAD_NET_WORK));
                    break;
                case INTERNAL_SERVER_ERROR:
                    onError(new ApiException(INTERNAL_SERVER_ERROR, "Server internal error"));
                    break;
                case BAD_REQUEST: //参数错误
                    onError(new ApiException(BAD_REQUEST, "Request error"));
                    break;
                case METHOD_NOT_ALLOWED: //不允许的方法
                    onError(new ApiException(METHOD_NOT_ALLOWED, "请求方法错误"));
                    break;
                default:
                    // Any other status, for example 409, keeps its own code and the exception's
                    // message.
                    onError(new ApiException(exception.code(), exception.getMessage()));
                    break;
            }
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            onError(new ApiException(0, "Data parsing error"));
        } else if (e instanceof IOException) {
            // IOException also covers timeouts and refused connections. They share code 0 with
            // parse errors but carry the network message.
            onError(new ApiException(0, ApiConstant.BAD_NET_WORK));
        } else {
            onError(new ApiException(0, e.getMessage()));
        }
    }

    /**
     * Receives the mapped error; each implementation decides how to handle it.
     */
    protected abstract void onError(ApiException ex);
}
