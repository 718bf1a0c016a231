/*
 * Resolves two device identifiers in the background, an advertising ID and a UDID, and starts SDK
 * initialization once both have succeeded or given up. setOaResult stores the enable flag and
 * callback, then submits each unfinished lookup to MultipleExecutor. Each lookup stores its value
 * in DeviceInfo and calls its on...Complete method, which sets a volatile flag and calls
 * tryStartInit. Failures and empty results retry until the attempt counter reaches maxRetryCount,
 * and then the step completes without a value. tryStartInit invokes the callback and, if enabled,
 * runs SdkInitializer.initialize at most once, guarded by the started flag.
 */
package app.report

import com.hihonor.ads.identifier.AdvertisingIdClient
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog

import app.task.ContextHolder
import game.sdk.util.SdkEnv
import game.sdk.util.DeviceInfo
import game.sdk.util.ReflectUtil
import app.download.MultipleExecutor

import java.io.IOException

object FReporter {

    private const val TAG = "FReporter"

    /**
     * Written by a lookup thread and read by tryStartInit and setOaResult on other threads, hence
     * volatile.
     */
    @Volatile
    private var oaFinished = false

    @Volatile
    private var udFinished = false

    @Volatile
    private var started = false

    /**
     * Counts attempts rather than retries because it is incremented before each lookup, so with
     * maxRetryCount 3 the advertising ID is requested at most three times: counts 1 and 2 retry,
     * and count 3 completes.
     */
    private var hRRetryCount = 0

    private var udRetryCount = 0

    /**
     * Defaults to true until setOaResult overrides it; it decides whether startInit runs at all
     * and is passed on to SdkInitializer.initialize.
     */
    private var initEnable: Boolean = true

    private var callback: Callback? = null

    private const val maxRetryCount: Int = 3

    fun onOaComplete() {
        SDKLog.d(TAG, "init oa complete")
        oaFinished = true
        tryStartInit()
    }

    /**
     * The callback and flag are stored before any lookup is submitted, so the lookup that finishes
     * last sees them when it reaches tryStartInit.
     */
    fun setOaResult(enable: Boolean, callback: Callback?) {
        initEnable = enable
        this.callback = callback
        SDKLog.d(TAG, "oa finish:${oaFinished}")
        if (!oaFinished) {
            MultipleExecutor.execute {
                runFetchAdvertisingId()
            }

        }
        if (!udFinished) {
            MultipleExecutor.execute {
                runFetchUdid()
            }
        }
        // Covers the case where both flags were already set before this call, so init can start
        // without waiting for a lookup to finish.
        tryStartInit()
    }

    fun onUdComplete() {
        SDKLog.d(TAG, "init ud complete")
        udFinished = true
        tryStartInit()
    }

    // Runs the callback and the actual init only once, after both ids are resolved. Synchronized,
    // as both fetch threads may get here at once.
    @Synchronized
    private fun tryStartInit() {
        SDKLog.d(
            TAG, "finish:${oaFinished}" + ", "
                    + "finish:${udFinished}"
        )
        if (oaFinished && udFinished) {
            if (!started) {
                started = true
                // Runs while holding the lock, on whichever thread completed last, and before init
                // is submitted.
                callback?.onFinish()
                if (initEnable) {
                    MultipleExecutor.execute {
                        startInit()
                    }
                }
            } else {
                SDKLog.d(TAG, "has started init")
            }
        }
    }

    private fun fetchAdvertisingId() {
        try {
            hRRetryCount++
            val info =
                AdvertisingIdClient.getAdvertisingIdInfo(ContextHolder.getInstance().context)
            SDKLog.d(TAG, "get id hrRetryCount=$hRRetryCount")
            // A null or empty ID is treated like an IOException and goes through the same retry
            // path.
            if (info == null || info.id == null || info.id!!.isEmpty()) {
                retryAdvertisingId()
            } else {
                DeviceInfo.INSTANCE.setCustomOsName(info.id)
                onOaComplete()
            }

        } catch (e: IOException) {
            SDKLog.i(TAG, "od getAdvertisingIdInfo Exception: $e")
            retryAdvertisingId()
        }
    }

    private fun fetchUdid() {
        // With LocaleConfig disabled the UDID is not requested: an empty string is stored and the
        // step completes at once, with no retries.
        if (!SdkEnv.LocaleConfig.isEnabled()) {
            DeviceInfo.INSTANCE.setCustomOsVersion("")
            onUdComplete()
        } else {
            try {
                udRetryCount += 1
                // Any reflection failure lands in the catch and is retried, including a null or
                // non-String result that fails the String cast.
                val hwBuildClass = ReflectUtil.forName("com.hihonor.android.os.Build")
                val udid = ReflectUtil.getMethod(hwBuildClass, "getUDID")
                val result = ReflectUtil.invokeMethod(udid, null) as String
                if (result.isEmpty()) {
                    retryUdid()
                } else {
                    DeviceInfo.INSTANCE.setCustomOsVersion(result)
                    onUdComplete()
                }
            } catch (e: Exception) {
                SDKLog.d(TAG, "get ud exception message=$e")
                retryUdid()
            }
        }
    }

    // Gives up after maxRetryCount attempts and marks the step as complete anyway.
    private fun retryAdvertisingId() {
        SDKLog.d(TAG, "retryHr hrRetryCount=$hRRetryCount")
        if (hRRetryCount >= maxRetryCount) {
            onOaComplete()
        } else {
            fetchAdvertisingId()
        }
    }


    /**
     * Like retryAdvertisingId, this retries immediately and recursively on the same executor
     * thread, with no delay between attempts.
     */
    private fun retryUdid() {
        SDKLog.d(TAG, "retry ud RetryCount=$udRetryCount")
        if (udRetryCount >= maxRetryCount) {
            onUdComplete()
        } else {
            fetchUdid()
        }
    }


    private fun runFetchAdvertisingId() {
        fetchAdvertisingId()
    }

    private fun runFetchUdid() {
        fetchUdid()
    }

    private fun startInit() {
        // The log only reports whether the advertising ID is still empty after its retries. Init
        // proceeds either way.
        SDKLog.d(
            TAG,
            "actual init is empty:${DeviceInfo.INSTANCE.getCustomOsName().isEmpty()}}"
        )
        SdkInitializer.initialize(initEnable)
    }

    interface Callback {
        fun onFinish()
    }
}
