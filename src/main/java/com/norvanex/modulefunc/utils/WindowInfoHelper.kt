package com.norvanex.modulefunc.utils

import android.app.Activity
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WindowInfoHelper(private val activity: Activity) {

    /**
     * Each new layout, including folding or unfolding, is delivered to the listener.
     */
    fun startListeningForFoldableState(listener: WindowLayoutListener) {
        val windowInfoTracker = WindowInfoTracker.getOrCreate(activity)     // 获取WindowInfoTracker实例

        // The scope is never kept or cancelled, so collection runs until the flow ends; every call
        // starts another collector, and the listener is invoked on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            // 收集窗口布局信息并监听变化
            windowInfoTracker.windowLayoutInfo(activity).collect { layoutInfo ->
                // 将折叠或展开的状态数据回调给监听器
                listener.onWindowLayoutChanged(layoutInfo)
            }
        }
    }

    interface WindowLayoutListener {
        fun onWindowLayoutChanged(layoutInfo: WindowLayoutInfo)
    }
}
