/*
 * Forwards each finished edit to a channel as a transformed string; the before and during
 * callbacks do nothing.
 */
package ua.com.wl.core.extensions.widgets

import android.text.Editable
import android.text.TextWatcher
import kotlinx.coroutines.channels.SendChannel

internal class TextChangeForwarder(
    private val channel: SendChannel<String>,
    private val transform: (String?) -> String
) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        val inValue = editable.toString()
        try {
            val outValue = transform(inValue)
            // trySend never suspends, so a value the channel cannot take is dropped instead of
            // blocking the UI thread.
            channel.trySend(outValue)
        } catch (e: Exception) {
        }
    }
}
