/*
 * Supplies EventReporter's lazy handler as a singleton Kotlin Function0. Every invoke starts a new
 * HandlerThread and returns a Handler on its looper, so callers should invoke it only once.
 */
package app.report;

import android.os.Handler;
import android.os.HandlerThread;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class ReporterHandlerFactory extends Lambda<Handler> implements Function0<Handler> {
    public static final ReporterHandlerFactory INSTANCE = new ReporterHandlerFactory();

    ReporterHandlerFactory() {
        super(0);
    }

    // Creates a handler bound to a dedicated "reporter" background thread.
    @Override
    @NotNull
    public final Handler invoke() {
        HandlerThread handlerThread = new HandlerThread("reporter");
        handlerThread.start();
        return new Handler(handlerThread.getLooper());
    }
}
