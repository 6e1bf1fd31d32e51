/*
 * Turns a shop's opening and closing times into Open or Warning for the current time, and formats
 * the hours for display.
 */
package ua.com.wl.domain.models.shop

import android.content.Context
import java.time.LocalTime
import ua.com.wl.dlp.data.db.entities.shop.ShopInfo
import ua.com.wl.yuvelircapital.R

/** Whether a shop works now, from its opening hours. */
sealed class ShopWorkSchedule(val opensAt: LocalTime, val closesAt: LocalTime) {
    class Open(opensAt: LocalTime, closesAt: LocalTime) : ShopWorkSchedule(opensAt, closesAt)

    /** The shop is closed now: a pre-order waits until it opens. */
    class Warning(opensAt: LocalTime, closesAt: LocalTime) : ShopWorkSchedule(opensAt, closesAt)

    fun describe(context: Context): String = context.getString(R.string.work_schedule_hours, opensAt, closesAt)
}

/** Null when the shop gives no opening hours. */
fun ShopInfo.toWorkSchedule(now: LocalTime = LocalTime.now()): ShopWorkSchedule? {
    // Times parse in ISO form such as 09:00; any other text throws DateTimeParseException.
    val opens = opensAt?.let(LocalTime::parse) ?: return null
    val closes = closesAt?.let(LocalTime::parse) ?: return null
    // The opening time counts as open and the closing time as closed. With hours of 09:00 to
    // 18:00, 09:00 gives Open, while 18:00 and 08:59 give Warning.
    return if (!now.isBefore(opens) && now.isBefore(closes)) ShopWorkSchedule.Open(opens, closes)
    else ShopWorkSchedule.Warning(opens, closes)
}
