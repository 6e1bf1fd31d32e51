/*
 * Holds the shared geometry and paints for an input drawn as one-character fields by subclasses.
 * The field count is fixed from the layout attribute at construction, and each field's width is
 * the current view width split evenly among the fields. The text and hint paints copy the edit
 * text's own colours, and the stroke paints take theirs from colour resources. The blink fields
 * only hold values here, for the drawing code in subclasses to read and update.
 */
package ua.com.wl.presentation.views.custom.password_edit_text

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import ua.com.wl.utils.dpToPx
import ua.com.wl.yuvelircapital.R

enum class HighlightType { ALL_FIELDS, CURRENT_FIELD, COMPLETED_FIELDS, NO_FIELDS }

/**
 * An edit text shown as separate fields of one character each, as many as its android:maxLength
 * (four when unset). Subclasses draw the fields; this class keeps their sizes, paints and the
 * cursor's blinking state.
 */
open class SegmentedFieldView(context: Context, attr: AttributeSet) : AppCompatEditText(context, attr) {

    /**
     * Read once from the raw layout attribute, so a max length changed later in code does not
     * change the count.
     */
    val numberOfFields = attr.getAttributeIntValue(ANDROID_NAMESPACE, "maxLength", DEFAULT_NUMBER_OF_FIELDS)
    val singleFieldWidth: Int
        get() = width / numberOfFields

    var distanceInBetween = -1f
    val defaultDistanceInBetween = dpToPx(8f)
    val lineThickness = dpToPx(1f)
    val highLightThickness = dpToPx(2f)
    var highlightType = HighlightType.CURRENT_FIELD

    var isCursorEnabled = true
    val cursorBlinkDelay = 500L
    var lastCursorChangeTime = 0L
    var cursorCurrentVisible = true

    /**
     * Copies the view's own paint so the drawn characters keep its typeface and size; CENTER makes
     * the x passed when drawing the middle of each character.
     */
    val textPaint = Paint(paint).apply {
        color = currentTextColor
        textAlign = Paint.Align.CENTER
    }
    val hintPaint = Paint(textPaint).apply { color = currentHintTextColor }
    val fieldPaint = strokePaint(R.color.password_field_line, lineThickness)
    val fieldBgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.password_field_background)
    }
    val highlightPaint = strokePaint(R.color.accent, highLightThickness)
    val highlightPaintCursor = strokePaint(R.color.password_field_text, highLightThickness)

    init {
        // The fields are drawn instead of the usual background, text and cursor.
        background = null
        isCursorVisible = false
    }

    fun getCharAt(index: Int): Char? = text?.getOrNull(index)

    private fun strokePaint(colorRes: Int, width: Float) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = width
        color = ContextCompat.getColor(context, colorRes)
    }

    companion object {
        private const val ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android"
        private const val DEFAULT_NUMBER_OF_FIELDS = 4
    }
}
