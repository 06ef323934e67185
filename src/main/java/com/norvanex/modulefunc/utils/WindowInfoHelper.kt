/*
 * Delivers window layout updates, such as fold state, from the Jetpack WindowManager tracker to a
 * caller's listener by collecting them in a main-dispatcher coroutine, keeping its job so that a
 * later start or the activity's destroy can stop it.
 */
package com.norvanex.modulefunc.utils

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class WindowInfoHelper(private val activity: Activity) {

    /**
     * Null only before the first start, since it is never reset, so the destroy observer is added
     * once.
     */
    private var job: Job? = null

    fun startListeningForFoldableState(listener: WindowLayoutListener) {
        val windowInfoTracker = WindowInfoTracker.getOrCreate(activity)     // 获取WindowInfoTracker实例

        // A call replaces the collector of the previous one, and the activity's destroy cancels it;
        // the listener is invoked on the main thread.
        if (job == null) {
            (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) job?.cancel()
            })
        }
        // Cancelling first keeps a single collector feeding listeners.
        job?.cancel()
        // This scope is not bound to the activity, so the stored job is the only handle for
        // stopping collection.
        job = CoroutineScope(Dispatchers.Main).launch {
            // 收集窗口布局信息并监听变化
            windowInfoTracker.windowLayoutInfo(activity).collect { layoutInfo ->
                // 将折叠或展开的状态数据回调给监听器
                listener.onWindowLayoutChanged(layoutInfo)
            }
        }
    }

    /**
     * Receives each WindowLayoutInfo the tracker emits.
     */
    interface WindowLayoutListener {
        fun onWindowLayoutChanged(layoutInfo: WindowLayoutInfo)
    }
}
