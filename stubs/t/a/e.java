// Stands in for the risk-control SDK (its entry class under the name the SDK ships it as): init is
// recorded (debug flag, user ids, business id, host) and written to the log; nothing is sent.
package t.a;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class e {
    /** Each init as given: business id, openId, unionId, host. */
    public static final List<String[]> INITS = new ArrayList<>();
    private static String openId;
    private static String unionId;

    private e() {
    }

    /** Debug logging of the SDK. */
    public static void c(boolean debug) {
    }

    /** The user the risk checks are tied to. */
    public static void b(String openId, String unionId) {
        e.openId = openId;
        e.unionId = unionId;
    }

    public static void a(Context context, String bizId, String channel, String host) {
        INITS.add(new String[]{bizId, openId, unionId, host});
        Log.i("RiskSdk", "init biz=" + bizId + " openId=" + openId + " unionId=" + unionId + " host=" + host);
    }
}
