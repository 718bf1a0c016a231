/*
 * Adapts ConnectionHelper.report to a Kotlin one-argument function; InstallHonorIdActivity passes
 * INSTANCE to InstallUtil.install. The generic invoke casts its argument to String, so a
 * non-string value throws ClassCastException.
 */
package com.hihonor.gamecenter.fallback.core.update;

import org.jetbrains.annotations.NotNull;

import sdk.joint.core.ui.kit.connection.ConnectionHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class Reporter extends Lambda implements Function1 {

    @NotNull
    public static final Reporter INSTANCE = new Reporter();

    Reporter() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        invoke((String) value);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull String reportFrom) {
        Intrinsics.checkNotNullParameter(reportFrom, "reportFrom");
        ConnectionHelper.INSTANCE.report(reportFrom);
    }
}
