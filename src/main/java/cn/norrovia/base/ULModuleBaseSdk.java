package cn.norrovia.base;

import cn.norrovia.base.callback.GameEventListener;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import sdk.core.event.EventManager;

/**
 * Base of the channel SDK modules: pay and exit. NorroViaManager hands the game's pay and exit requests
 * to the module with the highest pay / exit priority.
 */
public abstract class ULModuleBaseSdk extends BaseModule implements GameEventListener {
    private static final String TAG = "ULModuleBaseSdk";
    public static final int PAY_PRIORITY_CHANNEL = 10;
    public static final int EXIT_PRIORITY_CHANNEL = 10;

    public enum PayResult {
        paySuccess, payFailed, payCancel
    }

    public enum ExitResult {
        exitConfirm, exitCancel
    }

    /** Where a module sorts among others; none is defined yet. */
    public enum SortLevel {
    }

    public static class Priority {
        private int payPriority;
        private int exitPriority;

        public void setPayPriority(int payPriority) {
            this.payPriority = payPriority;
        }

        public void setExitPriority(int exitPriority) {
            this.exitPriority = exitPriority;
        }

        public int getPayPriority() {
            return payPriority;
        }

        public int getExitPriority() {
            return exitPriority;
        }
    }

    /**
     * One pay request: the game's data ({payId, orderId, payParam, ...}) over the channel's pay point
     * of that payId (config getChannelPayInfoObjKey(): {payId:{productId, productName, price}}).
     */
    public static class PayInfo {
        private final JsonObject data;

        PayInfo(JsonObject data) {
            this.data = data;
        }

        public String getProductId() {
            return ULTool.getString(data, "productId", "");
        }

        public String getProductName() {
            return ULTool.getString(data, "productName", "");
        }

        public String getPrice() {
            return ULTool.getString(data, "price", "");
        }

        public String getOrderId() {
            return ULTool.getString(data, "orderId", "");
        }

        public JsonValue getPayParam() {
            JsonValue payParam = data.get("payParam");
            return payParam == null ? new JsonObject() : payParam;
        }
    }

    protected final Priority ulPriority = new Priority();

    public Priority getPriority() {
        return ulPriority;
    }

    public abstract void onPayResult(PayResult result);

    public abstract void onExitGameResult(ExitResult result);

    public abstract String getChannelPayInfoObjKey();

    public abstract SortLevel getSortLevel();

    protected abstract void onOpenPay(PayInfo payInfo, boolean fromGame);

    /** The channel's pay points, or null. */
    public JsonObject getPayInfoObj() {
        return ULTool.getConfigJsonObject(getChannelPayInfoObjKey(), null);
    }

    /** A pay request from the game ("fromGame": true) or from a check page. */
    @Override
    public void onOpenPay(JsonValue param) {
        JsonObject request = ULTool.asJsonObject(param, new JsonObject());
        JsonObject point = ULTool.getJsonObject(getPayInfoObj(), ULTool.getString(request, "payId", ""), null);
        JsonObject data = ULTool.mergeJsonObject(new JsonObject().merge(request), point, false);
        onOpenPay(new PayInfo(data), ULTool.getBoolean(request, "fromGame", false));
    }

    /** Tells the game (when it asked) and the check page's callback event how a payment ended. */
    protected void payResult(PayResult result, JsonObject payParam, String channelOrderId, String orderId, boolean fromGame) {
        Logger2.info(TAG, "payResult:" + result + ",orderId=" + orderId);
        JsonObject data = new JsonObject()
                .add("code", result == PayResult.paySuccess ? 1 : 0)
                .add("result", result.name())
                .add("orderId", orderId == null ? "" : orderId)
                .add("channelOrderId", channelOrderId == null ? "" : channelOrderId)
                .add("payParam", payParam == null ? new JsonObject() : payParam);
        if (fromGame) {
            NorroViaManager.JsonRpcCall("/c/openPayResult", data);
        }
        EventManager.getInstance().dispatchEvent("eventOpen" + channelName() + "PayCallBack", data);
        onPayResult(result);
    }

    /** Tells the game the exit decision; on confirm the app ends. */
    protected void exitGameResult(ExitResult result, JsonValue data) {
        Logger2.info(TAG, "exitGameResult:" + result);
        NorroViaManager.JsonRpcCall("/c/exitGameResult", new JsonObject().add("result", result.name())
                .add("data", data == null ? new JsonObject() : data));
        onExitGameResult(result);
        if (result == ExitResult.exitConfirm) {
            NorroViaManager.exitApp();
        }
    }

    /** "ULHonor" → "Honor". */
    private String channelName() {
        String name = getClass().getSimpleName();
        return name.startsWith("UL") ? name.substring(2) : name;
    }
}
