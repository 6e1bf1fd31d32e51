/*
 * Converts dates for the API and the UI. Parsing and formatting build a new SimpleDateFormat with
 * Locale.US on every call. The date picker opens on a given day and reports the pick as a fresh
 * Calendar.
 */
package ua.com.wl.utils

import android.app.DatePickerDialog
import android.content.Context
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import ua.com.wl.yuvelircapital.R

object DateParser {
    /** Null when [text] does not match [pattern]. */
    fun parse(text: String, pattern: String): Date? = try {
        SimpleDateFormat(pattern, Locale.US).parse(text)
    } catch (e: ParseException) {
        null
    }
}

/** The API's date format, yyyy-MM-dd. */
object DateFormats {
    fun format(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
}

object DatePickers {
    val style = R.style.DatePickerDialog

    /** Opens a date picker on [date] (today when null); [onDateSet] gets the picked day. */
    fun show(context: Context, date: Date?, style: Int, onDateSet: (Calendar) -> Unit): DatePickerDialog {
        val calendar = Calendar.getInstance().apply { date?.let { time = it } }
        return DatePickerDialog(context, style, { _, year, month, day ->
            onDateSet(Calendar.getInstance().apply { set(year, month, day) })
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).apply { show() }
    }
}
