/*
 * Robolectric tests of AttrsNotificationsHistory.setNotificationBody on a plain text view. Known
 * push types fill their message key's text from the arguments in order. Payloads with too few
 * arguments, no key, an unknown key or empty text hide the view. Payloads with no type show their
 * text only for block and unblock events, and the unknown-message string otherwise.
 */
package ua.com.wl.presentation.views

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ua.com.wl.dlp.data.api.responses.embedded.history.notifications.PushPayload
import ua.com.wl.dlp.data.api.responses.embedded.history.notifications.PushTypeEnum
import ua.com.wl.presentation.views.binding.AttrsNotificationsHistory

@RunWith(RobolectricTestRunner::class)
class AttrsNotificationsHistoryTest {
    private val view = AppCompatTextView(RuntimeEnvironment.getApplication())

    /**
     * setNotificationBody is an extension inside the object, hence the with block. View.GONE is
     * passed as the visibility to hide with, so null here means the view was hidden. JUnit creates
     * a new instance, and so a new view, for each test.
     */
    private fun body(message: PushPayload?): String? = with(AttrsNotificationsHistory) {
        view.setNotificationBody(message, View.GONE)
        if (view.visibility == View.GONE) null else view.text.toString()
    }

    /**
     * Arguments are kept only when a key is given; without one, the payload carries null
     * arguments.
     */
    private fun push(type: PushTypeEnum?, key: String? = null, vararg args: String, text: String? = null, event: String? = null) =
        PushPayload(key, args.toList().takeIf { key != null }, text, event, PushPayload.Payload(type))

    @Test
    fun eachPushTypeShowsItsText() {
        assertEquals("Coupon C-1 was used", body(push(PushTypeEnum.COUPON, "MESSAGE_COUPON_WAS_USED_ARGS", "C-1")))
        assertEquals("You got 5 bonuses", body(push(PushTypeEnum.COUPON, "MESSAGE_GOT_REWARD_ARGS", "5")))
        assertEquals("The date and time of pre-order 7 were changed", body(push(PushTypeEnum.PRE_ORDER, "MESSAGE_PRE_ORDER_DATETIME_CHANGED", "7")))
        assertEquals("The details of pre-order 7 were changed", body(push(PushTypeEnum.PRE_ORDER, "MESSAGE_PRE_ORDER_INFORMATION_CHANGED_ARGS", "7")))
        assertEquals("Pre-order 7 was changed", body(push(PushTypeEnum.PRE_ORDER, "MESSAGE_PRE_ORDER_STRUCTURE_CHANGED", "7")))
        assertEquals("Shop Central is available now", body(push(PushTypeEnum.SHOP, "SHOP", "Central")))
        assertEquals("Central gave you 20 bonuses", body(push(PushTypeEnum.SHOP_REWARD, "REWARD", "Central", "20")))
        assertEquals("Cash back 3 for a purchase of 100 in Central", body(push(PushTypeEnum.CASH_BACK_ACCRUED, "MESSAGE_CASH_BACK_ARGS", "3", "100", "Central")))
        assertEquals(
            "Cash back 3 for a purchase of 100 in Central; change 2 added, balance 50",
            body(push(PushTypeEnum.CASH_BACK_ACCRUED, "MESSAGE_CASH_BACK_WITH_CHANGE_ARGS", "3", "100", "Central", "2", "50"))
        )
        assertEquals("Happy birthday", body(push(PushTypeEnum.BIRTHDAY_REWARD, text = "Happy birthday")))
        assertEquals("Order 12 was updated", body(push(PushTypeEnum.BOOKING, "MESSAGE_ORDER_ARGS", "12")))
    }

    @Test
    fun missingOrMismatchedArgumentsHideTheText() {
        // REWARD needs both a shop and an amount, so one argument hides the text; the cash back
        // message with change likewise needs five arguments, not three.
        assertEquals(null, body(push(PushTypeEnum.SHOP_REWARD, "REWARD", "Central")))
        assertEquals(null, body(push(PushTypeEnum.CASH_BACK_ACCRUED, "MESSAGE_CASH_BACK_WITH_CHANGE_ARGS", "3", "100", "Central")))
        // A booking push with no key is hidden, as is a coupon whose key has no text, and empty
        // text.
        assertEquals(null, body(push(PushTypeEnum.BOOKING)))
        assertEquals(null, body(push(PushTypeEnum.COUPON, "NO_SUCH_MESSAGE", "1")))
        assertEquals(null, body(push(PushTypeEnum.TEXT, text = "")))
    }

    @Test
    fun unknownTypesShowBlockEventsOrTheUnknownText() {
        val unknown = RuntimeEnvironment.getApplication().getString(ua.com.wl.yuvelircapital.R.string.MESSAGE_UNKNOWN)
        // A null payload shows the unknown text rather than hiding the view.
        assertEquals(unknown, body(null))
        assertEquals("Blocked", body(push(null, text = "Blocked", event = "notify_consumer_was_blocked")))
        assertEquals("Welcome back", body(push(null, text = "Welcome back", event = "notify_consumer_was_unblocked")))
        assertEquals(unknown, body(push(null, text = "Other", event = "notify_other")))
    }
}
