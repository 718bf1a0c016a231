/*
 * Pluggable SDK module contract: init, string-based JSON-RPC and API calls, a JsonObject
 * channel-info hook, and disposal.
 */
package cn.norrovia.base.callback;

import com.eclipsesource.json.JsonObject;

public interface SdkModule {
    /* 初始化模块 */
    void onInitModule();

    /* 处理json_rpc调用 */
    String onJsonRpcCall(String s);

    String onJsonAPI(String s);

    JsonObject onResultChannelInfo(JsonObject jsonObject);

    void onDisposeModule();
}
