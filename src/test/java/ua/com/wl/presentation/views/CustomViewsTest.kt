/*
 * Robolectric tests, using native graphics, for two views. PasswordField is drawn into a bitmap
 * and probed pixel by pixel. KeyboardEventListener is fed layout passes of the activity's root
 * view at chosen heights.
 */
package ua.com.wl.presentation.views

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ua.com.wl.presentation.views.custom.password_edit_text.PasswordField
import ua.com.wl.utils.keyboard_utils.KeyboardEventListener
import ua.com.wl.utils.keyboard_utils.KeyboardUtils
import ua.com.wl.yuvelircapital.R

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CustomViewsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Builds a field measured and laid out at exactly 400 by 100 so pixel positions are fixed; the
     * corner radius attribute is added only when one is given.
     */
    private fun field(cornerRadius: String?): PasswordField {
        val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.maxLength, "4")
        cornerRadius?.let { attrs.addAttribute(R.attr.cornerRadius, it) }
        return PasswordField(activity, attrs.build()).apply {
            setText("12")
            measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
            layout(0, 0, 400, 100)
        }
    }

    private fun draw(view: View) = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    @Test
    fun passwordFieldDrawsOneBoxAFieldWithCornersFromXml() {
        val rounded = field("8px")
        assertEquals(8f, rounded.cornerRadius)
        val background = ContextCompat.getColor(activity, R.color.password_field_background)
        val square = draw(field(null))
        // four boxes of 100 px less a 4 px margin on each side, as high as they are wide
        for (box in 0..3) {
            // For box 2, x = 220 lies inside the fill and x = 201 lies in its left margin.
            assertEquals(background, square.getPixel(box * 100 + 20, 20))
            assertEquals(Color.TRANSPARENT, square.getPixel(box * 100 + 1, 50))
        }
        // (5, 5) lies just inside the first box's top-left corner: it is filled when the box is
        // square and falls outside the curve of an 8 px radius.
        assertNotEquals(Color.TRANSPARENT, square.getPixel(5, 5))
        assertEquals(Color.TRANSPARENT, draw(rounded).getPixel(5, 5))
    }

    @Test
    fun keyboardListenerReportsFirstStateThenChangesOnly() {
        val reports = mutableListOf<Boolean>()
        KeyboardEventListener(activity) { reports += it }
        val window = KeyboardUtils.getRootView(activity).rootView
        val height = window.height
        val layout = { h: Int ->
            window.layout(0, 0, window.width, h)
            window.viewTreeObserver.dispatchOnGlobalLayout()
        }
        // Laying out at the starting height gives the first report, false. Doubling the height
        // gives true, repeating the same height reports nothing, and going back gives false.
        layout(height)
        layout(height * 2)
        layout(height * 2)
        layout(height)
        assertEquals(listOf(false, true, false), reports)
    }
}
