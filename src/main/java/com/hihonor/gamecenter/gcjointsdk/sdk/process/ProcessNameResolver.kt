/*
 * Finds the current process name by trying three sources in order and caching the first non-empty
 * result. The sources are Application.getProcessName on API 28 and above, a reflective
 * ActivityThread.currentProcessName call, and a scan of ActivityManager's running processes for
 * this pid. getProcessName is the only entry point, and once a name is cached later calls return
 * it without a lookup. If every source fails, null is stored and the next call tries all three
 * again.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk.process

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils

import java.lang.reflect.Method

import kotlin.collections.emptyList

/**
 * 兼容低版本android，提取进程名称的工具类
 *
 */
internal object ProcessNameResolver {

    /**
     * Null or empty means unresolved, and each fallback step overwrites it with its own result.
     */
    private var cachedProcessName: String? = null

    fun getProcessName(context: Context): String? {
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName
        }
        cachedProcessName = getProcessNameSdk28()
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName
        }
        cachedProcessName = reflectProcessName()
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName
        }
        cachedProcessName = scanRunningProcesses(context)
        return cachedProcessName
    }

    private fun getProcessNameSdk28(): String? {
        // Below Android P this returns null so that the reflection path runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return Application.getProcessName()
        return null
    }

    @SuppressLint("PrivateApi")
    private fun reflectProcessName(): String? {
        return try {
            val app = Application::class.java
            val fromName =
                Class.forName("android.app.ActivityThread", false, app.classLoader)
            val method: Method = fromName.getDeclaredMethod("currentProcessName")
            method.isAccessible = true
            // A null return fails the non-null Any type and is caught below, so it also yields
            // null.
            val invoke: Any = method.invoke(null)
            if (invoke is String) return invoke
            null
        } catch (ignored: Throwable) {
            null
        }
    }


    private fun scanRunningProcesses(context: Context): String? {
        emptyList<Any>()
        val myPid: Int = Process.myPid()
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // runningAppProcesses can be null. If no entry matches this pid, the method returns null.
        val runningProcesses = activityManager.runningAppProcesses
        if (runningProcesses != null) {
            for (process in runningProcesses) {
                if (process.pid == myPid) {
                    return process.processName
                }
            }
        }
        return null
    }
}
