/*
 * Builds and shows Material Dialogs in one call each. The buttons of both dialogs register no
 * callbacks, so they only dismiss. showErrorDialog first dismisses the dialog it is given, so a
 * repeated error does not stack a second dialog on the first.
 */
package ua.com.wl.utils

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog

/** Shows a message with one button that dismisses it, and a close button when [closeButton]. */
fun Context.showInfoDialog(
    title: String,
    message: String,
    cancelable: Boolean,
    closeButton: Boolean,
    dismissButtonText: String
): MaterialDialog = MaterialDialog(this).show {
    title(text = title)
    message(text = message)
    cancelable(cancelable)
    positiveButton(text = dismissButtonText)
    if (closeButton) negativeButton(android.R.string.cancel)
}

/** Replaces [previous], if shown, with a dialog telling [message]. */
fun showErrorDialog(previous: MaterialDialog?, context: Context, message: String): MaterialDialog {
    previous?.dismiss()
    return MaterialDialog(context).show {
        message(text = message)
        positiveButton(android.R.string.ok)
    }
}
