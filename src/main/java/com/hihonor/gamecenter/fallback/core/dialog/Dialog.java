package com.hihonor.gamecenter.fallback.core.dialog;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base of the SDK's dialogs. While a dialog shows it hears the configuration changes of its host
 * (android.app.Dialog has none of its own) and it knows the builder that showed it.
 */
public class Dialog extends android.app.Dialog {
    @Nullable
    private BaseDialogBuilder<?> dialogTask;

    private final ComponentCallbacks configFeed = new ComponentCallbacks() {
        @Override
        public void onConfigurationChanged(@NotNull Configuration newConfig) {
            Dialog.this.onConfigurationChanged(newConfig);
        }

        @Override
        public void onLowMemory() {
        }
    };

    /** The layouts draw their own card and title, so the window has neither. */
    public Dialog(@NotNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void onConfigurationChanged(@NotNull Configuration newConfig) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        getContext().registerComponentCallbacks(configFeed);
    }

    @Override
    protected void onStop() {
        getContext().unregisterComponentCallbacks(configFeed);
        super.onStop();
        if (dialogTask != null) {
            dialogTask.onDialogClosed();
        }
    }

    /** Closes at once: no animation and none of the subclasses' dismiss handling. */
    public void dismissImmediately() {
        super.dismiss();
    }

    /** Closes at once because the user is leaving for another app or page. */
    public void dismissFromUserClickToJumpToOtherApp() {
        super.dismiss();
    }

    @Nullable
    public BaseDialogBuilder<?> getDialogTask() {
        return dialogTask;
    }

    void setDialogTask(@Nullable BaseDialogBuilder<?> dialogTask) {
        this.dialogTask = dialogTask;
    }
}
