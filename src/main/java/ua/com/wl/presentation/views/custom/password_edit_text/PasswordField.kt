/*
 * Draws a row of square, optionally rounded boxes, one per character of the field's text, on top
 * of the measurements and paints that SegmentedFieldView supplies. Each box is drawn in layers: a
 * background, then an outline, then the character or an underscore placeholder, then a blinking
 * cursor and a highlight overlay. The corner radius is read once from XML attributes. While the
 * view has focus, a delayed redraw keeps calling onDraw so the cursor can blink.
 */
package ua.com.wl.presentation.views.custom.password_edit_text

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import ua.com.wl.utils.dpToPx
import ua.com.wl.yuvelircapital.R

class PasswordField @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet
) : SegmentedFieldView(context, attr) {

    // configurable fields
    var cornerRadius = 0f
        /**
         * Any change to the radius triggers a redraw so the new corner shape shows at once.
         */
        private set(value) {
            field = value
            invalidate()
        }

    // pre-calculated values
    val cursorInset = dpToPx(18f)

    init {
        // The typed array is recycled in the finally block, so it is released even if reading the
        // dimension throws. The current value of 0 is the default, so a missing attribute keeps
        // square corners.
        context.theme.obtainStyledAttributes(attr, R.styleable.PasswordField, 0, 0).apply {
            try {
                cornerRadius = getDimension(
                    R.styleable.PasswordField_cornerRadius,
                    cornerRadius
                )
            } finally {
                recycle()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        var left: Float
        var right: Float
        val numFields = numberOfFields
        var i = 0
        while (i < numFields) {
            left = (i * singleFieldWidth).toFloat()
            // A distanceInBetween of -1 falls back to defaultDistanceInBetween. Half of the gap is
            // taken off each side of the cell. For example, with singleFieldWidth 100 and a gap of
            // 20, box 1 spans from 110 to 190.
            val inset = if (distanceInBetween == -1f) defaultDistanceInBetween else distanceInBetween
            right = left + singleFieldWidth - inset / 2
            left += inset / 2

            // We make the height same as width, can allow leaving blank space if different
            var top = (height / 2).toFloat()
            // The box is centred vertically and made as tall as it is wide. With a box width of 80
            // and a view height of 200, top is 60 and bottom is 140.
            top -= (right - left) / 2
            var bottom = (height / 2).toFloat()
            bottom += (right - left) / 2

            // Set the text baseline to the vertical center of the field
            var textBaselineHeight = top + (bottom - top) / 2 + lineThickness
            // The baseline sits at the box centre, plus lineThickness and a quarter of the text
            // size, so the glyphs look vertically centred.
            textBaselineHeight += textPaint.textSize / 4

            val text = getCharAt(i)
            // The background is drawn first so the outline, text and highlight all paint over it.
            drawField(canvas, left, top, right, bottom, fieldBgPaint)
            drawField(
                canvas,
                left,
                top,
                right,
                bottom,
                if (highlightType == HighlightType.ALL_FIELDS && hasFocus()) highlightPaint else fieldPaint
            )
            if (text != null) {
                canvas?.drawText(
                    "" +
                        text,
                    left + (right - left) / 2,
                    textBaselineHeight,
                    textPaint
                )
            }
            if (text == null) {
                canvas?.drawText(
                    "_", left + (right - left) / 2, textBaselineHeight, hintPaint
                )
            }

            // The cursor appears only in the box whose index equals the text length, which is the
            // next box to be typed into.
            if (hasFocus() && i == (this.text?.length ?: 0) && isCursorEnabled) {

                val verticalInset = highLightThickness + cursorInset
                val cursorTop = top + verticalInset
                val cursorBottom = bottom - verticalInset
                val paint = highlightPaintCursor

                // Toggle the cursor visibility every 500 ms
                if (System.currentTimeMillis() - lastCursorChangeTime > 500) {
                    cursorCurrentVisible = !cursorCurrentVisible
                    lastCursorChangeTime = System.currentTimeMillis()
                }

                if (cursorCurrentVisible) {
                    canvas?.drawLine(
                        left + (right - left) / 2,
                        cursorTop,
                        left + (right - left) / 2,
                        cursorBottom,
                        paint
                    )
                }

                // Scheduling another redraw keeps the blink cycle going for as long as this box
                // stays focused and holds the cursor.
                postInvalidateDelayed(cursorBlinkDelay)
            }

            // The highlight is drawn last so it lies on top of the normal outline drawn earlier.
            if (hasFocus() && highlightType != HighlightType.NO_FIELDS) {
                if (highlightType == HighlightType.CURRENT_FIELD && i == (this.text?.length ?: 0)) {
                    // There is only one highlighted box - the one currently being typed into
                    drawField(canvas, left, top, right, bottom, highlightPaint)
                } else if (highlightType == HighlightType.COMPLETED_FIELDS && i < (this.text?.length ?: 0)) {
                    // There are multiple highlighted boxes - every box to the left of the one currently being typed into
                    drawField(canvas, left, top, right, bottom, highlightPaint)
                }
            }
            ++i
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    fun drawField(
        canvas: Canvas?,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        paint: Paint
    ) {
        // A positive radius gives rounded corners and anything else gives a plain rectangle. A
        // null canvas draws nothing because of the safe calls.
        if (cornerRadius > 0f) {
            canvas?.drawRoundRect(
                left, top, right, bottom,
                cornerRadius, cornerRadius, paint
            )
        } else {
            canvas?.drawRect(left, top, right, bottom, paint)
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
