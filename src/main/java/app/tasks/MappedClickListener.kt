/*
 * Wraps a host view's existing click listener so that each click runs that listener first and then
 * logs a click event for the mapping. The root and host views are held only through weak
 * references.
 */
package app.tasks

import android.view.View
import codeless.EventMapping
import codeless.ViewHelpers
import crash.CrashGuard
import java.lang.ref.WeakReference

/**
 * 包装宿主 View 原有的 OnClickListener:
 * 先调用原 listener，再按映射记录点击事件。
 */
class MappedClickListener(
    val mapping: EventMapping,
    rootView: View,
    hostView: View,
) : View.OnClickListener {
    val hostViewRef = WeakReference(hostView)
    val rootViewRef = WeakReference(rootView)
    /**
     * Captured once at construction, so a listener set on the host afterwards is not forwarded.
     */
    val originalListener: View.OnClickListener? = ViewHelpers.getExistingOnClickListener(hostView)
    val enabled = true
    override fun onClick(view: View) {
        // When CrashGuard has disabled this instance, neither the original listener nor the
        // logging runs.
        if (CrashGuard.isDisabled(this)) {
            return
        }
        try {
            // 先执行原始行为
            originalListener?.onClick(view)
            val realRootView = rootViewRef.get()
            val realHostView = hostViewRef.get()
            if (realRootView == null || realHostView == null) {
                return
            }
            ClickEventLogger.logClick(mapping, realRootView, realHostView)
        } catch (throwable: Throwable) {
            // Any throwable, including one thrown by the original listener, is reported to
            // CrashGuard and ends this click without logging.
            CrashGuard.report(throwable, this)
        }
    }
}
