package sdk.kit.game.client.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.download.MultipleExecutor
import java.lang.ref.WeakReference

/** Runs SDK work that needs a page on the main thread, with the app's activity in front. */
class TaskDispatcher private constructor() : Application.ActivityLifecycleCallbacks {
    private var current = WeakReference<Activity>(null)

    val currentActivity: Activity?
        get() = current.get()

    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    /** The task runs once an activity is in front; with none, it is dropped. */
    fun post(task: (Activity) -> Unit) {
        MultipleExecutor.runOnMainThread { currentActivity?.let(task) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        current = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (current.get() === activity) current = WeakReference(null)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val instance = TaskDispatcher()

        @JvmStatic
        fun getInstance() = instance
    }
}
