/*
 * Turns UI events into pre-order actions for OrderingFragmentVM. Create and delete events call the
 * matching VM methods directly. Every other event either resets the lead time, or refetches shop
 * info, copies its stored pre-order params with the one changed field, and hands the result to
 * updatePreOrderParams. The shared minutes value is written here and read again when the time is
 * recomputed.
 */
package ua.com.wl.presentation.screens.cart.ordering

import app.core.base.data.utils.time.notLate
import app.core.base.presentation.screens.ordering.events.OrderingEvent
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType

/**
 * Null events are skipped, and collect suspends the calling coroutine until the event flow
 * completes.
 */
suspend fun OrderingFragmentVM.collectUiEvents() = uiEvents.asFlow().collect { event ->
    if (event == null) return@collect
    when (event) {
        is OrderingEvent.CreatePreOrder -> createPreOrder()
        is OrderingEvent.DeletePreOrder -> deletePreOrder()
        is OrderingEvent.ResetMinutes -> {
            // Reset restores the configured minimum lead time and re-submits the current params
            // without marking the schedule as changed.
            minutes.value = config.preOrderMinTimeOffset
            updatePreOrderParams(false, preOrderParams())
        }
        else -> {
            // Only DateTimeChanged sets this, so updatePreOrderParams can tell a user-picked date
            // or time from other edits.
            var scheduleChanged = false
            // This is null when there is no shop info, no stored params, or an event with no
            // branch below.
            val params = fetchShopInfo()?.let { shopInfo ->
                shopInfo.preOrderParams.let { params ->
                    when (event) {
                        is OrderingEvent.DateTimeChanged -> {
                            scheduleChanged = true
                            params?.copy(date = event.date, time = event.time)
                        }
                        is OrderingEvent.DeliveryTypeChanged -> {
                            // Minimum lead time depends on the selected delivery type
                            minutes.value = shopInfo.info?.times?.let { times ->
                                when (event.deliveryType.value) {
                                    // Delivery and takeaway each carry their own minutes; a
                                    // missing value or another type falls back to the config
                                    // offset.
                                    PreOrderDeliveryType.DELIVERY.value -> times.delivery?.minutes
                                    PreOrderDeliveryType.TAKEAWAY.value -> times.takeaway?.minutes
                                    else -> null
                                }
                            } ?: config.preOrderMinTimeOffset
                            // A new delivery type moves the time to now plus the lead time,
                            // adjusted by notLate, and clears the payment method.
                            params?.copy(
                                date = params.date.toString(),
                                time = timeAfterMinutes(minutes.value ?: config.preOrderMinTimeOffset).notLate(),
                                deliveryType = event.deliveryType,
                                paymentMethod = null
                            )
                        }
                        is OrderingEvent.AddressChanged -> params?.copy(address = event.address)
                        is OrderingEvent.FirstNameChanged -> params?.copy(firstName = event.firstName)
                        is OrderingEvent.LastNameChanged -> params?.copy(lastName = event.lastName)
                        is OrderingEvent.PhoneChanged -> params?.copy(phone = event.phone)
                        is OrderingEvent.EmailChanged -> params?.copy(email = event.email)
                        is OrderingEvent.CommentChanged -> params?.copy(comment = event.comment)
                        is OrderingEvent.StreetChanged -> params?.copy(street = event.street)
                        is OrderingEvent.HouseChanged -> params?.copy(house = event.house)
                        is OrderingEvent.PaymentMethodChanged -> params?.copy(paymentMethod = event.paymentMethod)
                        is OrderingEvent.EntranceChanged -> params?.copy(entrance = event.entrance)
                        is OrderingEvent.OperatorCallbackChanged -> params?.copy(operatorCallback = event.operatorCallback)
                        else -> null
                    }
                }
            }
            // A null result falls back to the VM's current preOrderParams(), so an update is still
            // sent.
            updatePreOrderParams(scheduleChanged, params ?: preOrderParams())
        }
    }
}
