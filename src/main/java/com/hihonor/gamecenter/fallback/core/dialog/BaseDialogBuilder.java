package com.hihonor.gamecenter.fallback.core.dialog;

import android.app.Activity;
import android.content.Context;

import app.download.MultipleExecutor;

import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.ArrayDeque;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Builds one dialog on the session's current activity and shows it. show() queues: the session's
 * dialogs appear one at a time, each after the one before it has closed. showDirectly() shows at
 * once, over whatever is up. The init block runs right after the dialog is built and stored.
 */
public abstract class BaseDialogBuilder<T> {
    private static final String TAG = "BaseDialogBuilder";
    @NotNull
    private final UserSession session;
    private final int hostType;
    @Nullable
    private final Function0<Unit> initBlock;
    @Nullable
    private Context context;
    @Nullable
    private T dialog;

    public BaseDialogBuilder(@NotNull UserSession session) {
        this(session, 0, null);
    }

    public BaseDialogBuilder(@NotNull UserSession session, int hostType) {
        this(session, hostType, null);
    }

    /** hostType 1: the dialog lives in a dialog host, which hides while a page it opened is up. */
    public BaseDialogBuilder(@NotNull UserSession session, int hostType, @Nullable Function0<Unit> initBlock) {
        this.session = session;
        this.hostType = hostType;
        this.initBlock = initBlock;
    }

    /** Kotlin's default-argument form: mask bit 2 defaults hostType to 0, bit 4 the init block to none. */
    public BaseDialogBuilder(@NotNull UserSession session, int hostType, @Nullable Function0<Unit> initBlock,
            int mask, @Nullable DefaultConstructorMarker marker) {
        this(session, (mask & 2) != 0 ? 0 : hostType, (mask & 4) != 0 ? null : initBlock);
    }

    @NotNull
    public abstract Dialog build();

    @Nullable
    public Context getContext() {
        return context;
    }

    @NotNull
    public UserSession getSession() {
        return session;
    }

    @NotNull
    public Integer getDialogHostType() {
        return hostType;
    }

    @Nullable
    public T getDialog() {
        return dialog;
    }

    public boolean isShowing() {
        return dialog instanceof Dialog && ((Dialog) dialog).isShowing();
    }

    public void show(@NotNull UserSession session) {
        MultipleExecutor.runOnMainThread(() -> {
            ArrayDeque<BaseDialogBuilder<?>> queue = session.getDialogQueue();
            BaseDialogBuilder<?> first = queue.peek();
            if (first != null && first.dialog != null && !first.isShowing()) {
                // its window went with its activity
                queue.poll();
            }
            queue.add(this);
            if (queue.peek() == this) {
                open(session);
            }
        });
    }

    public void showDirectly(@NotNull UserSession session) {
        MultipleExecutor.runOnMainThread(() -> open(session));
    }

    @SuppressWarnings("unchecked")
    private void open(UserSession session) {
        Activity activity = session.getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            SDKLog.INSTANCE.e(TAG, "no activity to show " + getClass().getSimpleName());
            onDialogClosed();
            return;
        }
        context = activity;
        Dialog built = build();
        built.setDialogTask(this);
        dialog = (T) built;
        if (initBlock != null) {
            initBlock.invoke();
        }
        built.show();
    }

    public void dismiss() {
        MultipleExecutor.runOnMainThread(() -> {
            if (dialog instanceof Dialog) {
                ((Dialog) dialog).dismiss();
            } else {
                session.getDialogQueue().remove(this);
            }
        });
    }

    /** The dialog has closed (or could not open): the next queued one shows. */
    void onDialogClosed() {
        ArrayDeque<BaseDialogBuilder<?>> queue = session.getDialogQueue();
        boolean wasFirst = queue.peek() == this;
        queue.remove(this);
        BaseDialogBuilder<?> next = queue.peek();
        if (wasFirst && next != null) {
            next.open(session);
        }
    }
}
