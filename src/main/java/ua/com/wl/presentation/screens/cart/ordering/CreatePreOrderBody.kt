/*
 * Checks a shop's stored pre-order date and time, and the cart, before sending a pre-order. It
 * loads the shop and cart and moves a too-early time for today up to the earliest allowed time. It
 * then checks, in order, that the date and time exist, the minimum and maximum offsets, the shop
 * schedule, and for delivery the offer support and minimal amount. Most failed checks post an
 * AlertEvent into orderingState and stop; some return silently. When every check passes, onSuccess
 * sends the request in the background and posts a PaymentEvent or null data into orderingState.
 */
package ua.com.wl.presentation.screens.cart.ordering

import android.content.Context

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.core.base.data.model.db.entities.cart.CartItem
import app.core.base.data.model.db.entities.embedded.shop.PreOrderParams
import app.core.base.data.model.db.entities.shop.schedule.ShopScheduleState
import app.core.base.data.util.time.TimeUtils
import app.core.base.extensions.common.CommonExtensions
import app.core.base.ui.common.events.dialogs.ordering.AlertEvent
import app.core.base.ui.common.events.dialogs.ordering.PaymentEvent
import app.core.base.ui.common.resource.FailureState
import app.core.base.ui.common.resource.LoadingState
import app.core.base.utils.AppDispatchers

import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.dlp.data.db.entities.embedded.shop.toPreOrderRequest
import ua.com.wl.yuvelircapital.R

suspend fun OrderingFragmentVM.createPreOrderBody() {
    val shop = loadShop() ?: return
    // Uses the minimum offset plus one minute, so a time equal to the offset is still moved
    // forward.
    val minTimeNow = TimeUtils.toTimeString(
        timeAfterMinutes((minutes.value ?: configurator.preOrderMinTimeOffset) + 1)
    )
    val context: Context = provideContext()
    // Comes from the same source as minTimeNow but without the extra minute; it is the bound for
    // the later minimum-offset check.
    val requestTimeMinMinutesOffset = minutes.value ?: configurator.preOrderMinTimeOffset
    // 2880 is passed as the fallback value to getInt.
    val requestTimeMaxMinutesOffset = configurator.getInt("DLP_PRE_ORDER_TIME_OFFSET_MAX", 2880)
    val cart = loadCart()

    // The finally block makes sure endUpdate runs even if setData throws, so orderingState is
    // never left in an open update.
    fun showFailure(title: String, message: String) {
        CommonExtensions.beginUpdate(orderingState)
        try {
            CommonExtensions.setData(orderingState, AlertEvent(title, message))
        } finally {
            CommonExtensions.endUpdate(orderingState)
        }
    }

    // Launched in viewModelScope, so the request runs on its own coroutine after this suspend
    // function returns. The two onResult calls wrap the success or failure handling in beginUpdate
    // and endUpdate.
    fun onSuccess(shopId: Int, preOrderParams: PreOrderParams, time: String, cart: List<CartItem>) {
        viewModelScope.launch {
            CommonExtensions.setState(orderingState, LoadingState(false))
            withContext(AppDispatchers.background) {
                // The request takes the validated time.
                val body = preOrderParams.toPreOrderRequest(
                    shopId,
                    time,
                    cart
                )
                ordersRepository.createPreOrder(body)
            }.onResult { CommonExtensions.beginUpdate(orderingState) }
                .onSuccess { paymentDataState ->
                    val paymentMethod = paymentDataState?.payment()?.paymentMethod()
                    when {
                        // Only a payment method with ordinal 2 produces a PaymentEvent; any other
                        // or missing payment data posts null.
                        paymentDataState != null && paymentMethod != null && paymentMethod.ordinal == 2 -> {
                            CommonExtensions.setData(
                                orderingState, PaymentEvent(
                                    paymentDataState.orderId(),
                                    CommonExtensions.orDefault(paymentDataState.clientId())
                                )
                            )
                        }
                        else -> {
                            CommonExtensions.setData(orderingState, null)
                        }
                    }
                }
                .onFailure { error -> CommonExtensions.setState(orderingState, FailureState(error)) }
                .onResult { CommonExtensions.endUpdate(orderingState) }
        }
    }

    // A shop without pre-order params stops here with no alert.
    val shopInfo = shop.preOrderParams ?: return

    // A stored time for today earlier than minTimeNow is replaced by it. With an offset of 30,
    // anything before now plus 31 minutes becomes now plus 31 minutes. The comparison is on the
    // strings from TimeUtils.toTimeString; a time on a later date stays.
    val date = shopInfo.date
    val time = shopInfo.time?.let { chosen ->
        chosen.takeIf { date != TimeUtils.currentDateTime().substringBefore(' ') || it > minTimeNow } ?: minTimeNow
    }
    // Either value missing shows the date-time-required alert; time is null only when no time was
    // stored.
    if (date == null || time == null) {
        showFailure(
            context.getString(R.string.alert_attention),
            context.getString(R.string.ordering_alert_message_date_time_require)
        )
        return
    }
    val dateTime = "$date $time"
    val dateTimeNow = TimeUtils.currentDateTime()
    val isDateTimeCorrect = TimeUtils.compareDates("yyyy-MM-dd HH:mm", dateTime, dateTimeNow)
    // Ordinals 1 and 3 measure from now to the chosen time, ordinal 2 measures the other way; any
    // other ordinal gives null, and the next line then returns without an alert.
    val dateTimeDiff = when (isDateTimeCorrect.ordinal) {
        1 -> TimeUtils.dateDifference("yyyy-MM-dd HH:mm", dateTimeNow, dateTime)
        2 -> TimeUtils.dateDifference("yyyy-MM-dd HH:mm", dateTime, dateTimeNow)
        3 -> TimeUtils.dateDifference("yyyy-MM-dd HH:mm", dateTimeNow, dateTime)
        else -> null
    }
    if (isDateTimeCorrect.error() || dateTimeDiff == null) return
    // With a minimum of 30 and the chosen time 20 minutes ahead, 20 < 30 rejects it and the
    // message shows the formatted 30.
    if (isDateTimeCorrect.nowOrBefore()
        || isDateTimeCorrect.after() && dateTimeDiff.totalMinutes < requestTimeMinMinutesOffset
    ) {
        showFailure(
            context.getString(R.string.ordering_alert_title_date_time),
            context.getString(
                R.string.ordering_alert_message_date_time_is_less_than_required,
                TimeUtils.formatMinutes(requestTimeMinMinutesOffset, context)
            )
        )
        return
    }
    // Only times after now can exceed the maximum offset.
    if (isDateTimeCorrect.after() &&
        dateTimeDiff.totalMinutes > requestTimeMaxMinutesOffset
    ) {
        showFailure(
            context.getString(R.string.ordering_alert_title_date_time),
            context.getString(
                R.string.ordering_alert_message_date_time_is_greater_than_required,
                TimeUtils.formatMinutes(requestTimeMaxMinutesOffset, context)
            )
        )
        return
    }
    if (TimeUtils.scheduleState(shop, date, time) is ShopScheduleState.Closed) {
        showFailure(
            context.getString(R.string.ordering_alert_title_shop_work_schedule),
            context.getString(
                R.string.ordering_alert_message_shop_work_schedule,
                TimeUtils.workScheduleText(shop, context)
            )
        )
        return
    }
    // A null or empty cart returns silently, after the time checks have already passed.
    if (cart.isNullOrEmpty()) return
    if (shopInfo.deliveryType == PreOrderDeliveryType.DELIVERY) {
        // Only an explicit false blocks delivery; items whose deliveryInfo is null pass.
        if (cart.any { it.deliveryInfo?.deliveryAvailable == false }) {
            showFailure(
                context.getString(R.string.alert_attention),
                context.getString(R.string.ordering_alert_message_offer_not_supported_delivery)
            )
            return
        }
        // Each item adds quantity times the price chosen by its variety type ordinal; quantity 2
        // at a price of 15.5 adds 31. Other or missing types add 0.
        val totalAmount = cart.fold(0f) { total, item ->
            total + item.quantity * (
                when (item.variety?.type?.ordinal) {
                    0 -> CommonExtensions.toFloatOrZero(item.variety?.price)
                    1 -> CommonExtensions.toFloatOrZero(item.variety?.secondaryPrice)
                    else -> 0f
                })
        }
        // The message shows the raw minimalAmount value, while the comparison uses its float
        // value, which is zero if it does not convert.
        if (totalAmount < CommonExtensions.toFloatOrZero(shop.deliveryConditions?.minimalAmount)) {
            showFailure(
                context.getString(R.string.alert_attention),
                context.getString(
                    R.string.ordering_alert_message_minimal_total_price_required,
                    shop.deliveryConditions?.minimalAmount
                )
            )
            return
        }
    }

    // Sends the possibly adjusted time, not the one stored in shopInfo.
    onSuccess(shopId = shop.id, preOrderParams = shopInfo, time = time, cart = cart)
}
