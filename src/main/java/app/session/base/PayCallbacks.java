package app.session.base;

import com.hihonor.gamecenter.gamesdk.common.framework.Response;

/** Answers of the service's long-running client requests. */
public final class PayCallbacks {
    private PayCallbacks() {
    }

    /** Gets the one answer to the request. */
    public interface Callback {
        void onResult(Response response);
    }
}
