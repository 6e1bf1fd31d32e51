/*
 * Click helpers for views. One drops fast repeat clicks, one runs a suspending action in the
 * view's lifecycle scope, and WidgetExtensions switches a view's enabled look.
 */
package ua.com.wl.core.extensions.widgets

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs [action] on a click. While [enabled], clicks that come within [delay] of the last handled
 * one are dropped; the wait runs in [scope], so it ends with it.
 */
fun View.onClick(delay: Duration = 1.seconds, enabled: Boolean = true, scope: CoroutineScope, action: () -> Unit) {
    // Each onClick call keeps its own flag. With a 1 s delay, clicks at 0, 0.3 and 1.2 s run the
    // action at 0 and 1.2 s.
    var ready = true
    setOnClickListener {
        if (!enabled) {
            action()
        } else if (ready) {
            ready = false
            action()
            scope.launch {
                delay(delay)
                ready = true
            }
        }
    }
}

/** Runs the suspending [action] on a click, in the scope of the lifecycle that shows the view. */
fun View.onSuspendClick(action: suspend (View) -> Unit) = setOnClickListener { view ->
    view.findViewTreeLifecycleOwner()?.lifecycleScope?.launch { action(view) }
}

object WidgetExtensions {
    /** Enables or disables [view], dimming it while disabled. */
    fun setEnabledState(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        // Half opacity marks a disabled view.
        view.alpha = if (enabled) 1f else 0.5f
    }
}
