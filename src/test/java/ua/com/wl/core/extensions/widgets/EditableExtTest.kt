/*
 * Checks the text-field helpers. textFlow turns edits into a flow that can debounce and drop
 * repeated values. setEditorActionListener runs a callback for one IME action or for every action
 * and returns true from the listener only when asked to consume the event. runTest's virtual clock
 * drives the debounce, and Robolectric's shadow exposes the listener that was installed.
 */
package ua.com.wl.core.extensions.widgets

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class EditableExtTest {
    private val field = AppCompatEditText(RuntimeEnvironment.getApplication())

    @Test
    fun textFlowDebouncesAndDropsRepeats() = runTest {
        val seen = mutableListOf<String>()
        // The debounce is 500 ms with repeats dropped; runCurrent starts the collector before the
        // first edit so no edit is missed.
        val job = launch { field.textFlow(500L, true).collect { seen += it } }
        runCurrent()
        // "1" is replaced by "12" inside the window, so only "12" comes out after 501 ms; setting
        // "12" again is dropped as a repeat, and "123" comes out.
        field.setText("1")
        field.setText("12")
        advanceTimeBy(501)
        field.setText("12")
        advanceTimeBy(501)
        field.setText("123")
        advanceTimeBy(501)
        job.cancel()
        assertEquals(listOf("12", "123"), seen)
    }

    @Test
    fun textFlowWithoutOptionsEmitsEveryEdit() = runTest {
        val seen = mutableListOf<String>()
        // A zero debounce with repeat-dropping off keeps every edit, including the second "a";
        // runCurrent after each edit lets it come out before the next one.
        val job = launch { field.textFlow(0L, false).collect { seen += it } }
        runCurrent()
        listOf("a", "a", "ab").forEach {
            field.setText(it)
            runCurrent()
        }
        job.cancel()
        assertEquals(listOf("a", "a", "ab"), seen)
    }

    @Test
    fun editorActionRunsForItsActionAndConsumesOnlyWhenAsked() {
        var actions = 0
        // The listener is bound to SEND and does not consume: DONE is ignored, and SEND runs the
        // callback but still returns false.
        field.setEditorActionListener(EditorInfo.IME_ACTION_SEND, false) { actions++ }
        val passing = shadowOf(field).onEditorActionListener
        assertFalse(passing.onEditorAction(field, EditorInfo.IME_ACTION_DONE, null))
        assertEquals(0, actions)
        assertFalse(passing.onEditorAction(field, EditorInfo.IME_ACTION_SEND, null))
        assertEquals(1, actions)

        // Action 0 reacts to every action: GO runs the callback. An Enter key arrives as IME_NULL
        // with a key event; down and up are both consumed, but the count goes only from 2 to 3, so
        // the callback runs once per key press.
        field.setEditorActionListener(0, true) { actions++ }
        val consuming = shadowOf(field).onEditorActionListener
        assertTrue(consuming.onEditorAction(field, EditorInfo.IME_ACTION_GO, null))
        assertEquals(2, actions)
        assertTrue(consuming.onEditorAction(field, EditorInfo.IME_NULL, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)))
        assertTrue(consuming.onEditorAction(field, EditorInfo.IME_NULL, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)))
        assertEquals(3, actions)
    }
}
