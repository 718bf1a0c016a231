package cn.norrovia.base.adv;

import android.os.Handler;
import android.os.Looper;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

/**
 * One ad of one kind and slot id (load states STATE_*), made and driven by its module (ULAdvBase): initAdv before each show
 * (the subclass runs it once), showAdv for each show request, closeAdv for each close request.
 * A show that arrives while a load runs waits for it. A failed load is retried at most MAX_RETRY times
 * in a row, each later. What happens goes to the module through the notify* callbacks.
 */
public abstract class ULAdvObjectBase {
    protected static final int STATE_IDLE = 0;
    protected static final int STATE_READY = 1;
    protected static final int STATE_LOADING = 2;
    protected static final int STATE_FAILED = 3;
    private static final int MAX_RETRY = 3;
    private static final long RETRY_DELAY_MILLIS = 2000;

    private final String advId;
    private final String advType;
    private final String recordName;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Whether this ad may run; initAdv does nothing without it. */
    protected boolean advEnabled = true;
    /** Set by initAdv once it has run. */
    protected boolean advInited;
    private int loadState = STATE_IDLE;
    private int retryCount;
    private boolean showPending;
    private JsonObject showData;
    ULAdvBase owner;

    protected ULAdvObjectBase(String advId, String advType, String recordName) {
        this.advId = advId;
        this.advType = advType;
        this.recordName = recordName;
    }

    public String getAdvId() {
        return advId;
    }

    protected abstract void initAdv();

    protected abstract void loadAdv();

    public abstract void showAdv(JsonObject data);

    /** A close request; kinds that cannot be closed from outside keep this. */
    public void closeAdv(JsonValue request) {
    }

    protected abstract void cleanup();

    /** The class name of the owning module. */
    public abstract String getPlatformName();

    void show(JsonObject data) {
        showData = data;
        initAdv();
        if (!advInited) {
            notifyShowFailed("adv not initialised");
        } else if (loadState == STATE_LOADING) {
            showPending = true;
        } else {
            showAdv(data);
        }
    }

    void release() {
        handler.removeCallbacksAndMessages(null);
        cleanup();
    }

    protected void setLoadState(int state) {
        loadState = state;
        if (state == STATE_READY) {
            retryCount = 0;
        }
        if (showPending && state != STATE_LOADING) {
            showPending = false;
            if (state == STATE_READY) {
                showAdv(showData);
            } else {
                notifyShowFailed("load failed");
            }
        }
    }

    /** Starts a load unless one runs. */
    protected void preloadAdv() {
        if (loadState == STATE_LOADING) {
            return;
        }
        loadState = STATE_LOADING;
        loadAdv();
    }

    protected void retryLoadAdv() {
        if (retryCount >= MAX_RETRY) {
            AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(recordName, "retryLoadAdv", "limit reached"));
            return;
        }
        retryCount++;
        handler.postDelayed(this::preloadAdv, RETRY_DELAY_MILLIS * retryCount);
    }

    /** The payload of the last show request, for the close callback. */
    protected JsonObject getCloseData() {
        return showData == null ? new JsonObject() : showData;
    }

    protected boolean isAdvOpen() {
        return advEnabled;
    }

    protected void notifyLoadStart() {
        callback("loadStart", null, null);
    }

    protected void notifyLoadSuccess() {
        callback("loadSuccess", null, null);
    }

    protected void notifyLoadFailed(String msg) {
        callback("loadFail", msg, null);
    }

    protected void notifyShowed(JsonObject data) {
        callback("showSuccess", null, data);
    }

    protected void notifyShowFailed(String msg) {
        callback("showFail", msg, null);
    }

    protected void notifyClicked(JsonObject data) {
        callback("click", null, data);
    }

    protected void notifyClosed(JsonObject data) {
        callback("close", null, data);
    }

    protected void notifyRewarded() {
        callback("reward", null, null);
    }

    protected void notifyAdvNotReady(String msg) {
        callback("notReady", msg, null);
    }

    private void callback(String event, String msg, JsonObject data) {
        if (owner != null) {
            String type = getClass().getSimpleName().substring(getPlatformName().length());
            owner.sendCallback(type, advType, advId, event, msg, data);
        }
    }
}
