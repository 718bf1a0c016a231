/*
 * Asks the server whether the device id (udid) and the session's openid (uid) have agreed to the
 * terms, and reports each answer through an AgreementCallback. Each query runs through the
 * session's API with an asynchronous RequestCallback, and every branch of each callback ends in
 * exactly one listener call. A failed request never blocks the caller: it is told to proceed and
 * the error is logged. The udid check reports the device id itself when no agreement is found,
 * while the uid check leaves that to the caller through onAgreementRequired, with signUid sending
 * the openid report.
 */
package app.sign.query;

import com.hihonor.gamecenter.fallback.core.bean.BaseRespBean;
import com.hihonor.gamecenter.fallback.core.bean.QuerySignByUdidBean;
import com.hihonor.gamecenter.fallback.core.bean.QuerySignByUdidResp;
import com.hihonor.gamecenter.fallback.core.bean.QuerySignByUidBean;
import com.hihonor.gamecenter.fallback.core.bean.QuerySignByUidResp;
import com.hihonor.gamecenter.fallback.core.bean.UdidReq;
import com.hihonor.gamecenter.fallback.core.bean.UidReq;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

import app.http.util.UuidUtils;
import app.net.RequestCallback;
import game.sdk.util.DeviceInfo;
import game.sdk.util.SdkEnv;

public final class SignManager {

    @NotNull
    private final UserSession session;
    /**
     * Log tag, the simple class name, read by the anonymous callbacks through getTag.
     */
    private final String tag;

    public SignManager(@NotNull UserSession session) {
        this.session = session;
        this.tag = SignManager.class.getSimpleName();
    }

    // Signs the device id when it has not been agreed yet or the query fails.
    public void checkUdidAgreement(@NotNull AgreementCallback listener) {
        session.getApi().querySignByUdid(new RequestCallback<QuerySignByUdidResp>() {
            @Override
            public void onSuccess(@NotNull QuerySignByUdidResp t) {
                QuerySignByUdidBean data = t.getData();
                if (t.isSuccess() && data != null) {
                    if (data.getHasUUIDAgreed()) {
                        // Agreed, but not to the latest version: both update texts, either of
                        // which may be null, go to the listener as received.
                        if (!data.getHasUUIDAgreedLatest()) {
                            listener.onAgreementUpdated(data.getAgreementUpdateContent(), data.getPrivacyUpdateContent());
                        } else {
                            listener.onSuccess();
                        }
                    } else {
                        // signUdid only starts the report; onSuccess follows at once without
                        // waiting for its result.
                        signUdid();
                        listener.onSuccess();
                    }
                } else {
                    signUdid();
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure(int i, @NotNull String message) {
                // A failed query is treated as "proceed"; the error is only logged, after the
                // listener has been called.
                listener.onSuccess();
                SDKLog.INSTANCE.e(getTag(SignManager.this), "query udid sign fail: " + message);
            }
        });
    }

    /**
     * Static accessor the anonymous callbacks use to read the private tag of the enclosing
     * instance.
     */
    public static final String getTag(SignManager signManager) {
        return signManager.tag;
    }

    public void signUdid() {
        UdidReq udidReq = new UdidReq();
        udidReq.setPackageName("com.hihonor.gameassistant.gameservice");
        String customOsVersion = DeviceInfo.INSTANCE.getCustomOsVersion();
        // An empty custom OS version string is replaced by UuidUtils.getUuid() before it is sent
        // as the uuid.
        if (customOsVersion.length() == 0) {
            customOsVersion = UuidUtils.getUuid();
        }
        udidReq.setUuid(customOsVersion);
        udidReq.setCountry(SdkEnv.INSTANCE.getCountryCode());
        // The report's outcome is only logged and never passed back to any caller.
        session.getApi().reportUdid(udidReq, new RequestCallback<BaseRespBean>() {
            @Override
            public void onSuccess(@NotNull BaseRespBean t) {
                SDKLog.INSTANCE.d(getTag(SignManager.this), "sign udid success");
            }

            @Override
            public void onFailure(int i, @NotNull String message) {
                SDKLog.INSTANCE.e(getTag(SignManager.this), "sign udid onFail " + message);
            }
        });
    }

    /**
     * Unlike the udid check, a missing agreement is handed to the listener as onAgreementRequired
     * instead of being reported here; an unsuccessful response, missing data or a failed request
     * all end in onSuccess.
     */
    public void checkUidAgreement(@NotNull AgreementCallback listener) {
        session.getApi().querySignByUid(new RequestCallback<QuerySignByUidResp>() {
            @Override
            public void onSuccess(@NotNull QuerySignByUidResp t) {
                QuerySignByUidBean data = t.getData();
                if (t.isSuccess() && data != null) {
                    if (data.getHasUIDAgreed()) {
                        if (!data.getHasUIDAgreedLatest()) {
                            listener.onAgreementUpdated(data.getAgreementUpdateContent(), data.getPrivacyUpdateContent());
                        } else {
                            listener.onSuccess();
                        }
                    } else {
                        listener.onAgreementRequired();
                    }
                } else {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure(int i, @NotNull String message) {
                listener.onSuccess();
                SDKLog.INSTANCE.e(getTag(SignManager.this), "query openid sign fail: " + message);
            }
        });

    }

    /**
     * Reports the session's openid with the same package name and country code as signUdid; both
     * callbacks are empty, so the result is ignored.
     */
    public void signUid() {
        UidReq req = new UidReq();
        req.setPackageName("com.hihonor.gameassistant.gameservice");
        req.setUid(session.getOpenId());
        req.setCountry(SdkEnv.INSTANCE.getCountryCode());
        session.getApi().reportUid(req, new RequestCallback<BaseRespBean>() {
            @Override
            public void onSuccess(@NotNull BaseRespBean t) {
            }

            @Override
            public void onFailure(int i, @NotNull String message) {
            }
        });


    }
}
