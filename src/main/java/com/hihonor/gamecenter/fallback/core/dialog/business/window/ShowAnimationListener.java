/*
 * Listens to the dialog's show animation. It reveals the content view when the animation starts,
 * and clears the dialog's showAnimSet when the animation ends or is cancelled, so a later
 * showAnim() finds no running set to cancel.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business.window;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * ClassName:   ShowAnimationListener
 */
public final class ShowAnimationListener extends AnimatorListenerAdapter {
    final View view;
    final BaseDialog baseDialog;
    ShowAnimationListener(View view, BaseDialog baseDialog) {
        super();
        this.view = view;
        this.baseDialog = baseDialog;
    }

    @Override
    public void onAnimationStart(@NotNull Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        super.onAnimationStart(animation);
        // show() leaves the content INVISIBLE, so the content appears at this point.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(@NotNull Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        super.onAnimationEnd(animation);
        baseDialog.showAnimSet = null;
    }

    @Override
    public void onAnimationCancel(@NotNull Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        super.onAnimationCancel(animation);
        baseDialog.showAnimSet = null;
    }
}
