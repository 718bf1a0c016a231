package app.session.init;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.gamecenter.fallback.core.bean.ConfigLoginReq;
import com.hihonor.gamecenter.fallback.core.bean.ConfigLoginResp;
import com.hihonor.gamecenter.fallback.core.bean.GetActivitiesConfigResp;
import com.hihonor.gamecenter.fallback.core.bean.UidReq;
import com.hihonor.gamecenter.fallback.core.dialog.listener.ConfirmListener;
import com.hihonor.gamecenter.fallback.core.dialog.listener.DialogCallback;
import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.concurrent.CountDownLatch;

import app.download.MultipleExecutor;
import app.report.FReporter;
import app.net.RequestCallback;
import app.realname.RealNameManager;
import app.realname.ResultListener;
import app.session.base.BaseSessionHandler;
import app.sign.query.AgreementCallback;
import app.sign.query.SignFlowCallback;
import app.sign.query.SignManager;
import app.sign.query.SignStatusCallback;
import app.task.ContextHolder;
import app.util.BangcleInitializer;
import sdk.kit.cloud.support.account.AccountSignInClient;
import sdk.kit.cloud.support.account.result.SignInAccountInfo;
import sdk.kit.game.client.core.params.SdkConfigProvider;

/**
 * "server_init": the client's init once its account has signed in; "logging in" shows meanwhile.
 * The login config is fetched (a failure, e.g. the network's, ends the init with its code); an
 * account other than the one last logged in asks whether to go on with it. Then the device's and
 * the user's agreement are checked with the server; a first sign or a changed agreement asks the
 * user through the privacy dialogs, and a refusal asks whether to quit or go on logging in.
 * Agreed, the real-name check runs (RealNameManager: its form on CN devices when needed); then the
 * answer is the login: openid, token and the profile; the update checks (service package, game
 * version) start then and go on after the answer.
 * Each instance serves one request; it waits for the dialogs, so it runs off the main thread.
 */
public final class ServerInitHandler extends BaseSessionHandler {
    private static final String LOGIN_OPEN_ID = "login_open_id";
    private final CountDownLatch latch = new CountDownLatch(1);
    private volatile ApiException result = ApiException.SUCCESS_RESULT;
    private UserSession session;

    @NotNull
    @Override
    public Response process(@NotNull RequestWithSession request) {
        UserSession session = this.session = request.getSession();
        if (TextUtils.isEmpty(session.getOpenId())) {
            return new Response(request, ApiException.generateApiException(ErrorCode.GAME_STATE_NOT_LOGIN.getCode(), ErrorCode.GAME_STATE_NOT_LOGIN.getMessage()), null);
        }
        if (!session.getInitController().getInitializing().compareAndSet(false, true)) {
            return new Response(request, ApiException.generateApiException(ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR.getCode(), "init is running"), null);
        }
        try {
            SignManager signManager = new SignManager(session);
            session.getDialogProxy().showLoginLoadingDialog();
            MultipleExecutor.runOnMainThread(() -> session.getApi().fetchConfigLogin(new ConfigLoginReq(), new RequestCallback<ConfigLoginResp>() {
                @Override
                public void onSuccess(ConfigLoginResp config) {
                    if (config.getData() != null) {
                        session.setGameCenterDownloadUrl(config.getData().getGameCenterDownloadUrl());
                        session.getExitManager().saveExitConfigMaterials(session, config.getData().getExitConfigs());
                    }
                    session.getActivityConfigRepository().load();
                    Runnable agreements = () -> signManager.checkUdidAgreement(new AgreementStep(session, signManager::signUdid,
                            () -> signManager.checkUidAgreement(new AgreementStep(session, signManager::signUid, () -> checkRealName(session)))));
                    String lastOpenId = session.getStorage().getString(LOGIN_OPEN_ID);
                    if (lastOpenId == null || lastOpenId.equals(session.getOpenId())) {
                        agreements.run();
                        return;
                    }
                    session.getDialogProxy().showSessionDialog(session, new ConfirmListener() {
                        @Override
                        public void onQuitGame() {
                            fail(ErrorCode.GAME_STATE_NOT_LOGIN.getCode(), "account changed, game quit");
                            SdkConfigProvider.INSTANCE.getConfig().antiAddictionCallback.onExit();
                        }

                        @Override
                        public void onContinueLogin() {
                            agreements.run();
                        }
                    });
                }

                @Override
                public void onFailure(int code, @Nullable String message) {
                    fail(code, "login config: " + message);
                }
            }));
            latch.await();
        } catch (InterruptedException e) {
            result = ApiException.generateApiException(-1, "init interrupted");
        } finally {
            session.getInitController().getInitializing().set(false);
        }
        if (result.getErrorCode() != 0) {
            return new Response(request, result, null);
        }
        session.getSelfUpdateManager().checkAfterSignIn();
        SignInAccountInfo account = AccountSignInClient.getSignedInAccount(ContextHolder.getInstance().getContext());
        JsonObject login = new JsonObject();
        login.addProperty("openid", session.getOpenId());
        login.addProperty("token", session.getAccessToken());
        login.addProperty("displayName", account == null ? "" : account.getDisplayName());
        login.addProperty("headPictureURL", account == null ? "" : account.getAvatarUri());
        return new Response(request, ApiException.SUCCESS_RESULT, new MessageStringBean(login.toString()));
    }

    /** After the agreements, the real-name check (its form when needed); a minor out of play time leaves the game. */
    private void checkRealName(UserSession session) {
        new RealNameManager(session).check(new ResultListener() {
            @Override
            public void onSuccess() {
                afterLogin(session);
            }

            @Override
            public void onFail(int code, @NotNull String content) {
                fail(code, content);
            }
        }, () -> SdkConfigProvider.INSTANCE.getConfig().antiAddictionCallback.onExit());
    }

    /**
     * Logged in and agreed: the risk SDK and analytics start (events kept so far are sent) and the
     * announcements show; the answer goes out when there are none or the last is closed (or the
     * page it opened).
     */
    private void afterLogin(UserSession session) {
        BangcleInitializer.instance.init(ContextHolder.getInstance().getContext(), null, session.getOpenId(), session.getUnionId());
        FReporter.INSTANCE.setOaResult(true, null);
        session.setAlreadyRequestMms(true);
        session.getStorage().putString(LOGIN_OPEN_ID, session.getOpenId());
        session.getDialogProxy().showFloatDialog(session, new DialogCallback() {
            @Override
            public void onResult(boolean hasDialog) {
                if (!hasDialog) {
                    latch.countDown();
                    showActivities(session);
                }
            }

            @Override
            public void onDismiss() {
                latch.countDown();
                showActivities(session);
            }

            @Override
            public void onError(int code, @Nullable String message) {
                latch.countDown();
                showActivities(session);
            }
        });
    }

    /** After the announcements, "logging in" closes and the union activities of the user show (H5 in the web dialog, others as popups). */
    private static void showActivities(UserSession session) {
        session.getApi().fetchActivitiesConfig(new UidReq(), new RequestCallback<GetActivitiesConfigResp>() {
            @Override
            public void onSuccess(GetActivitiesConfigResp activities) {
                if (activities.getData() != null) {
                    session.setUnionActivities(activities.getData());
                }
                session.getDialogProxy().dispatchUnionDialog(session, () -> { });
            }

            @Override
            public void onFailure(int code, @Nullable String message) {
                session.getDialogProxy().dismissLoginLoadingDialog();
            }
        });
    }

    private void fail(int code, String message) {
        session.getDialogProxy().dismissLoginLoadingDialog();
        result = ApiException.generateApiException(code, message);
        latch.countDown();
    }

    /** One agreement check: agreed goes on; a missing or changed agreement asks the user first. */
    private final class AgreementStep implements AgreementCallback {
        private final UserSession session;
        private final SignAnswer answer;

        AgreementStep(UserSession session, Runnable sign, Runnable next) {
            this.session = session;
            this.answer = new SignAnswer(sign, next);
        }

        @Override
        public void onAgreementRequired() {
            answer.ask = () -> session.getDialogProxy().showPrivacyAgreementDialog(answer);
            answer.ask.run();
        }

        @Override
        public void onAgreementUpdated(@Nullable String agreementUpdateContent, @Nullable String privacyUpdateContent) {
            answer.ask = () -> session.getDialogProxy().showPrivacyUpdateDialog(agreementUpdateContent, privacyUpdateContent, answer);
            answer.ask.run();
        }

        @Override
        public void onSuccess() {
            answer.next.run();
        }
    }

    /**
     * The user's answer in a privacy dialog: agreed (or read the update) signs and goes on; closed
     * asks whether to quit (the init is refused) or to go on logging in (the dialog again).
     */
    private final class SignAnswer implements SignStatusCallback, SignFlowCallback {
        private final Runnable sign;
        private final Runnable next;
        private Runnable ask;

        SignAnswer(Runnable sign, Runnable next) {
            this.sign = sign;
            this.next = next;
        }

        @Override
        public void onSuccess() {
            sign.run();
            next.run();
        }

        @Override
        public void onUpdateRequired() {
            onSuccess();
        }

        @Override
        public void onError(int errorCode) {
            session.getDialogProxy().showMessageConfirmDialog(new ConfirmListener() {
                @Override
                public void onQuitGame() {
                    fail(ErrorCode.AGREEMENT_REFUSED.getCode(), "agreement refused: " + errorCode);
                }

                @Override
                public void onContinueLogin() {
                    ask.run();
                }
            });
        }
    }
}
