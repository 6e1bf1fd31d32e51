/*
 * Exposes an edit text's content as a cold flow of strings, optionally debounced and deduplicated,
 * and adds an editor-action callback filtered by action id. The text listener is attached when
 * collection starts and removed when the flow closes.
 */
package ua.com.wl.core.extensions.widgets

import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

fun AppCompatEditText.textFlow(debounceMs: Long, distinct: Boolean) =
    channelFlow {
        val forwarder = TextChangeForwarder(this) { it.orEmpty() }
        addTextChangedListener(forwarder)
        awaitClose {
            removeTextChangedListener(forwarder)
        }
    }.run {
        // A delay of zero or less skips debounce, so every change passes through.
        if (debounceMs > 0)
            debounce(debounceMs)
        else this
    }.run {
        if (distinct)
            distinctUntilChanged()
        else this
    }

fun AppCompatEditText.setEditorActionListener(
    actionId: Int,
    consumeEvent: Boolean,
    onAction: () -> Unit
) {
    this.setOnEditorActionListener { _, id, event ->
        val isActionHandled = actionId == 0 || actionId == id
        if (!isActionHandled) false
        else {
            if (consumeEvent) {
                // A hardware key sends down and then up; acting only on down or a null event runs
                // onAction once, and returning true consumes the action.
                if (event == null || event.action == KeyEvent.ACTION_DOWN) onAction()
                true
            } else {
                onAction()
                false
            }
        }
    }
}
