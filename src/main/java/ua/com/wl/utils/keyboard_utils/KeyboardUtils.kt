/*
 * Judges keyboard visibility from the window's geometry instead of asking the input method, and
 * opens the keyboard for a given view.
 */
package ua.com.wl.utils.keyboard_utils

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.app.ActivityCompat

object KeyboardUtils {
    // The keyboard is taken as shown when it hides more than this part of the window.
    private const val KEYBOARD_MIN_HEIGHT_RATIO = 0.15f

    /** The activity's content view, whose window the keyboard covers. */
    @JvmStatic
    fun getRootView(activity: Activity): View = ActivityCompat.requireViewById(activity, android.R.id.content)

    @JvmStatic
    fun isKeyboardVisible(activity: Activity): Boolean {
        // rootView climbs from the content view to the window's top view, whose height spans the
        // whole window.
        val windowView = getRootView(activity).rootView
        val visibleFrame = Rect()
        windowView.getWindowVisibleDisplayFrame(visibleFrame)
        val hiddenHeight = windowView.height - visibleFrame.height()
        // On a 2000px window, a visible frame of 1200px hides 800px, which is above the 300px
        // threshold, so the keyboard counts as shown; a 100px status bar alone does not count.
        return hiddenHeight > windowView.height * KEYBOARD_MIN_HEIGHT_RATIO
    }

    /** Focuses [view] and opens the keyboard for it. */
    @JvmStatic
    fun showKeyboard(context: Context, view: View) {
        view.requestFocus()
        context.getSystemService(InputMethodManager::class.java)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
