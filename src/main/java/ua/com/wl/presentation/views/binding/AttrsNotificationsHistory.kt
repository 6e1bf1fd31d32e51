/*
 * Turns a push-notification payload into display text for a text view and sets that view's
 * visibility. setNotificationBody chooses a rendering by push type. Most types fill a string
 * resource from the payload's localization arguments through formatTextFromArgs, which returns
 * null unless the argument count matches exactly. Some types show the payload's custom text as is.
 * Others look up a string named by the locKey through formatResMessage. A null or empty result
 * applies the caller's visibility instead of VISIBLE.
 */
package ua.com.wl.presentation.views.binding

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import ua.com.wl.utils.getStringByName
import ua.com.wl.dlp.data.api.responses.embedded.history.notifications.PushPayload
import ua.com.wl.dlp.data.api.responses.embedded.history.notifications.PushTypeEnum
import ua.com.wl.yuvelircapital.R

/**
 * Receives the argument list only after formatTextFromArgs has checked its size, so fixed indexes
 * such as it[0] stay in range.
 */
typealias ListToStringFunction = (List<String>) -> String

object AttrsNotificationsHistory {

    @JvmField
    val seenIds: MutableSet<Int> = mutableSetOf()

    /**
     * Shows the notification body; [visibilityIfEmpty] is applied when there is no text to show.
     */
    @JvmStatic
    fun AppCompatTextView.setNotificationBody(
        message: PushPayload?,
        visibilityIfEmpty: Int
    ) {
        // A null message or payload falls to the else branch, where event is also null, so the
        // text becomes the MESSAGE_UNKNOWN string.
        val text = when (message?.payload?.pushType) {
            PushTypeEnum.COUPON -> {
                val messageId = message.locKey
                when {
                    messageId == "MESSAGE_COUPON_WAS_USED_ARGS" -> message.formatTextFromArgs(1) {
                        context.getString(R.string.MESSAGE_COUPON_WAS_USED_ARGS, it[0])
                    }

                    else -> formatResMessage(context, message)
                }
            }

            PushTypeEnum.PRE_ORDER -> {
                val messageId = message.locKey
                when {
                    // Each of the three locKeys renders with the string of its name and its single
                    // argument.
                    messageId == "MESSAGE_PRE_ORDER_DATETIME_CHANGED" ||
                            messageId == "MESSAGE_PRE_ORDER_INFORMATION_CHANGED_ARGS" ||
                            messageId == "MESSAGE_PRE_ORDER_STRUCTURE_CHANGED" -> {
                        // For example, MESSAGE_PRE_ORDER_DATETIME_CHANGED with one argument
                        // renders the string of that name, while two arguments give null and the
                        // view gets visibilityIfEmpty.
                        message.formatTextFromArgs(1) {
                            getStringByName(context, messageId, it[0]).orEmpty()
                        }
                    }

                    else -> formatResMessage(context, message)
                }
            }

            PushTypeEnum.SHOP ->
                message.formatTextFromArgs(1) {
                    context.getString(R.string.MESSAGE_SHOP_BECAME_AVAILABLE_ARGS, it[0])
                }

            PushTypeEnum.SHOP_REWARD ->
                message.formatTextFromArgs(2) {
                    context.getString(
                        R.string.MESSAGE_SHOP_REWARD_ARGS,
                        it[0],
                        it[1],
                    )
                }

            PushTypeEnum.ORDER -> message.formatTextFromArgs(1) {
                context.getString(R.string.MESSAGE_ORDER_ARGS, it[0])
            }

            PushTypeEnum.BIRTHDAY_REWARD, PushTypeEnum.RANK -> message.customText
            PushTypeEnum.FRIEND_INVITATION -> message.formatTextFromArgs(1) {
                context.getString(R.string.MESSAGE_FRIEND_INVITATION_ARGS, it[0])
            }

            PushTypeEnum.BONUSES_REWARD -> message.formatTextFromArgs(1) {
                context.getString(R.string.MESSAGE_GOT_REWARD_ARGS, it[0])
            }

            PushTypeEnum.PROMOTION -> message.customText

            PushTypeEnum.CASH_BACK_ACCRUED -> {
                // The change variant needs five arguments and any other locKey needs three; a
                // count mismatch yields null text.
                if (message.locKey == "MESSAGE_CASH_BACK_WITH_CHANGE_ARGS") {
                    message.formatTextFromArgs(5) {
                        context.getString(
                            R.string.MESSAGE_CASH_BACK_WITH_CHANGE_ARGS,
                            it[0],
                            it[1],
                            it[2],
                            it[3],
                            it[4],
                        )
                    }
                } else {
                    message.formatTextFromArgs(3) {
                        context.getString(R.string.MESSAGE_CASH_BACK_ARGS, it[0], it[1], it[2])
                    }
                }
            }

            PushTypeEnum.ARTICLE -> message.customText

            PushTypeEnum.BOOKING -> formatResMessage(context, message)

            PushTypeEnum.TEXT, PushTypeEnum.OFFER -> message.customText
            else -> {
                // Only types not matched above reach this check, so block and unblock events show
                // custom text even without a known push type.
                val type = message?.event
                if (type == "notify_consumer_was_blocked" || type == "notify_consumer_was_unblocked") {
                    message?.customText
                } else {
                    context.getString(R.string.MESSAGE_UNKNOWN)
                }
            }
        }
        setText(text)
        // An empty string hides the view just as null does.
        visibility = if (text.isNullOrEmpty()) visibilityIfEmpty else View.VISIBLE
    }

    @JvmName("formatResMessage")
    fun formatResMessage(context: Context, message: PushPayload?): String? {
        return message?.let {
            // Without locArgs no lookup happens and the result is null; otherwise the list is
            // spread as varargs into the string named by locKey.
            val args = it.locArgs ?: return@let null
            getStringByName(context, it.locKey, *args.toTypedArray())
        }
    }

    @JvmName("formatTextFromArgs")
    fun PushPayload?.formatTextFromArgs(
        size: Int,
        converter: ListToStringFunction
    ): String? {
        // A null receiver gives a null list, and comparing its null size with size is false. For
        // example, size 1 with locArgs ["5"] calls converter, while an empty list or null returns
        // null.
        return this?.locArgs.let {
            if (it?.size == size) converter(it) else null
        }
    }
}
