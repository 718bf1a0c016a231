/*
 * Carries the service's reply to a Request: the result, the body and an optional extra.
 * MessageTask casts the body to the caller's type only when the result's errorCode is 0. All four
 * fields are final and set only through the constructors, which all end in the four-argument one.
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** The service's answer to a request: its result (code 0 is success) and body. */
public class Response {
    private final Request request;
    private final ApiException result;
    private final Object body;
    private final Object extra;

    public Response(Request request, ApiException result, Object body, Object extra) {
        this.request = request;
        this.result = result;
        this.body = body;
        this.extra = extra;
    }

    public Response(Request request, ApiException result, Object body) {
        this(request, result, body, null);
    }

    /** Kotlin's default-argument form: mask bit 8 leaves extra out. */
    public Response(Request request, ApiException result, Object body, Object extra, int mask, DefaultConstructorMarker marker) {
        // Example: mask 8 with extra "x" gives a null extra, while mask 0 keeps "x"; other bits
        // leave extra as passed.
        this(request, result, body, (mask & 8) != 0 ? null : extra);
    }

    public Request getRequest() {
        return request;
    }

    public ApiException getResult() {
        return result;
    }

    public Object getBody() {
        return body;
    }

    public Object getExtra() {
        return extra;
    }
}
