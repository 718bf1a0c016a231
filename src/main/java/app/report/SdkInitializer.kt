package app.report

import com.hihonor.hianalytics.process.HiAnalyticsInstance
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the analytics instance and the reporters waiting for it. Until the analytics SDK is set
 * up there is no instance, and reporters keep their events.
 */
object SdkInitializer {
    private val flushables = CopyOnWriteArrayList<CacheFlushable>()

    var analyticsInstance: HiAnalyticsInstance? = null
        private set

    fun register(flushable: CacheFlushable) {
        flushables.add(flushable)
    }

    fun unregister(flushable: CacheFlushable) {
        flushables.remove(flushable)
    }

    /** Sets up analytics once (when enabled) and lets every waiting reporter send what it kept. */
    fun initialize(enable: Boolean) {
        if (!enable || analyticsInstance != null) {
            return
        }
        analyticsInstance = HiAnalyticsInstance()
        flushables.forEach { it.flush() }
    }
}
