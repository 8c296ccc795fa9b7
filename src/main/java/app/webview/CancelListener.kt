/*
 * Reacts to a dialog cancel according to kind. Kind 0 answers BrowserActivity's pending file-path
 * callback with null, then clears it so it is answered only once. Any other kind cancels the
 * target CancelableDialog.
 */
package app.webview

import android.content.DialogInterface
import app.dialog.CancelableDialog

class CancelListener(@JvmField val target: Any, @JvmField val kind: Int) :
    DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        when (kind) {
            0 -> {
                target as BrowserActivity
                if (target.filePathCallback != null) {
                    target.filePathCallback?.onReceiveValue(null)
                    target.filePathCallback = null
                }
            }
            else -> {
                (target as CancelableDialog).cancel()
            }
        }
    }
}
