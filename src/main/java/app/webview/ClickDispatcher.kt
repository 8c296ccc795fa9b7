/*
 * Routes a view click to an action chosen by kind. Each kind casts target to the type it expects,
 * so a mismatched target and kind fails with ClassCastException at click time. Kinds 0, 1, 2 and 6
 * forward to a single call on the target, and kind 3 refreshes under CrashGuard. Kinds 5 and 7
 * change the target's text field. Any unlisted kind logs the click through a ViewClickTracker and
 * forwards it.
 */
package app.webview

import android.content.Context
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.dialog.CancelableDialog
import app.wrap.ActionController
import app.views.ViewRefresher
import app.input.EditTextClearer
import app.input.Presenter
import app.input.PasswordToggleController
import app.tracking.ViewClickTracker
import app.tracking.FeatureChecker
import app.logging.EventLogger
import prod.apptest.com.activity.OpenWebActivity
import app.guard.CrashGuard

class ClickDispatcher(@JvmField val target: Any, @JvmField val kind: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as OpenWebActivity).finish()
            1 -> (target as CancelableDialog).cancel()
            2 -> (target as ActionController).cancelAction()
            3 -> {
                val refresher = target as ViewRefresher
                // The refresh is skipped once CrashGuard flags ViewRefresher as crashing. A throw
                // from the refresh goes to CrashGuard instead of the click caller.
                if (!CrashGuard.isCrashing(ViewRefresher::class.java)) {
                    try {
                        refresher.refresh()
                    } catch (t: Throwable) {
                        CrashGuard.handleThrowable(t, ViewRefresher::class.java)
                    }
                }
            }
            4 -> {
                (target as com.google.android.material.datepicker.m_2).R()
                throw NullPointerException()
            }
            5 -> {
                val clearer = target as EditTextClearer
                val editText = clearer.editText
                // With no field attached the click does nothing; otherwise the text is emptied and
                // the icon state is updated to match.
                if (editText != null) {
                    editText.text?.clear()
                    clearer.refreshIconState()
                }
            }
            6 -> (target as Presenter).onEndIconClick()
            7 -> {
                val toggle = target as PasswordToggleController
                val field = toggle.editText
                if (field != null) {
                    // The caret position is read before the transformation is swapped and restored
                    // afterwards, so toggling visibility keeps the cursor where it was.
                    val selectionEnd = field.selectionEnd
                    val current = toggle.editText
                    // A field masked by PasswordTransformationMethod becomes plain text; any other
                    // state, including no transformation, becomes masked.
                    if (current != null && current.transformationMethod is PasswordTransformationMethod) {
                        toggle.editText!!.transformationMethod = null
                    } else {
                        toggle.editText!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // A negative end, as when there is no selection, is not restored, because
                    // setSelection rejects negative positions.
                    if (selectionEnd >= 0) {
                        toggle.editText!!.setSelection(selectionEnd)
                    }
                    toggle.refreshIconState()
                }
            }
            else -> onCoreLinkClicked(v, target as ViewClickTracker)
        }
    }

    /** Logs the click when logging is enabled, then passes it on to the
     *  external listener, or to the internal one if there is none. */
    private fun onCoreLinkClicked(v: View?, tracker: ViewClickTracker) {
        if (CrashGuard.isCrashing(ViewClickTracker::class.java)) return
        try {
            val context: Context = tracker.context
            // This guard is keyed to the tracker instance, separate from the class-level guard
            // above. A logging failure is therefore recorded against this tracker, and the
            // listener below still runs.
            if (!CrashGuard.isCrashing(tracker)) {
                try {
                    val logger = EventLogger(context, null)
                    val eventName = tracker.eventName
                    if (FeatureChecker.isLoggingEnabled()) {
                        logger.logEvent(eventName, null)
                    }
                } catch (t: Throwable) {
                    CrashGuard.handleThrowable(t, tracker)
                }
            }
            val handler = tracker.externalListener ?: tracker.internalListener
            handler?.onClick(v)
        } catch (t: Throwable) { CrashGuard.handleThrowable(t, ViewClickTracker::class.java) }
    }
}
