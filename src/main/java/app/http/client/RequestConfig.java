/*
 * Mutable holder of HTTP settings: context, timeout, logging level, token and locale. Locale
 * starts empty, and the other settings stay unset until their setters run.
 */
package app.http.client;

import android.content.Context;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * <p>
 * Http构造的参数管理
 */
public class RequestConfig {
    private Context context;
    private long timeout;
    private HttpLoggingInterceptor.Level logLevel;
    private String token;
    /**
     * Starts as an empty string, so getLocale returns non-null before any setLocale call.
     */
    private String locale = "";

    public String getLocale() {
        return locale;
    }

    /**
     * 设置超时时间
     */
    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /**
     * 设置context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 设置拦截器参数
     */
    public void setLogLevel(HttpLoggingInterceptor.Level logLevel) {
        this.logLevel = logLevel;
    }

    /**
     * 设置Token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 获取Token
     */
    public String getToken() {
        return token;
    }

    /**
     * 设置语言
     */
    public void setLocale(String locale) {
        // A case-insensitive match keeps the stored spelling: with "en-US" stored,
        // setLocale("EN-us") leaves "en-US", while any other value replaces it.
        if (!this.locale.equalsIgnoreCase(locale)) {
            this.locale = locale;
        }
    }

    /**
     * 获取超时时间
     */
    public long getTimeout() {
        return timeout;
    }

    /**
     * 获取拦截器参数
     */
    public HttpLoggingInterceptor.Level getLogLevel() {
        return logLevel;
    }

    /**
     * 获取当前Context
     */
    public Context getContext() {
        return context;
    }
}
