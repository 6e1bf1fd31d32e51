/*
 * Normalizes the given pre-order params against the current shop's pre-order settings and stores
 * them on the shop when they changed. A missing callback status or count is filled in, and the
 * delivery type is forced when only one type is available. The chosen date and time are checked
 * against now, the minimum lead time and the configured maximum offset, and verifyPreOrderParams
 * replaces them when they fall out of range. With verifySchedule set, a time when the shop is
 * closed is also replaced and an alert is shown. Without pre-order settings, the params are saved
 * as given.
 */
package ua.com.wl.presentation.screens.cart.ordering

import android.content.Context

import app.core.common.data.extensions.models.applyPreOrderParams
import app.core.common.data.extensions.models.compareDates
import app.core.common.data.extensions.models.currentDate
import app.core.common.data.extensions.models.currentDateTime
import app.core.common.data.extensions.models.dateDiff
import app.core.common.data.extensions.models.formatDate
import app.core.common.data.extensions.models.workScheduleText
import app.core.common.data.extensions.models.workTimeScheduleAt
import app.core.common.data.models.api.shop.entity.ShopInfo
import app.core.common.data.models.api.shop.entity.schedule.ShopWorkTimeSchedule
import app.core.common.data.models.api.shop.order.entity.PreOrderParams
import app.core.common.presentation.screens.dialogs.alert.bundle.AlertBundle
import app.core.common.ui.extensions.lock
import app.core.common.ui.extensions.send
import app.core.common.ui.extensions.toIntOrZero
import app.core.common.ui.extensions.unlock
import app.core.common.utils.TimeDifference

import ua.com.wl.data.extensions.verifyPreOrderParams
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderOperatorCallback
import ua.com.wl.utils.DatesComparison
import ua.com.wl.yuvelircapital.R

class OrderingFragmentVMUpdatePreOrderParams(
    private val vm: OrderingFragmentVM,
    private val verifySchedule: Boolean,
    private val preOrderParams: PreOrderParams
) {
    suspend operator fun invoke() {

        // Without a current shop, nothing is verified or saved.
        val shopInfo: ShopInfo = vm.fetchCurrentShop() ?: return

        val context: Context = vm.getContext()

        // Minimum lead time in minutes: the view model's chosen value, or else the configurator's
        // default offset.
        val preOrderDeliveryTime: Int = vm.minutes.value ?: vm.configurator.preOrderMinTimeOffset
        // Upper bound on how far ahead the order may be, compared against diff.minutes; 2880 is
        // used when the config has no value.
        val maxTimeDayOffset: Int = vm.configurator.getInt("DLP_PRE_ORDER_TIME_OFFSET_MAX", 2880)

        val showAlert: (title: String, message: String) -> Unit = { title, message ->

            with(vm) {

                // The send happens under the lock and the unlock sits in finally, so a failing
                // send still releases the alert event.
                alertEvent.lock()

                try {
                    alertEvent.send(AlertBundle(title, message))
                } finally {
                    alertEvent.unlock()
                }
            }
        }

        // Stays as the caller's params when the shop has no pre-order settings, so only the change
        // check at the end applies to them.
        var updatedParams: PreOrderParams = preOrderParams

        val availableParams = shopInfo.preOrderSettings

        if (availableParams != null) {

            updatedParams = preOrderParams.copy()

            // reset a missing operator callback status to waiting
            if (updatedParams.operatorCallback == null) {
                updatedParams = updatedParams.copy(operatorCallback = PreOrderOperatorCallback.WAITING)
            }

            // force the only available delivery type
            if (availableParams.preOrderEnabled == true) {
                // The type is forced only when exactly one type is flagged available and the other
                // is explicitly false; a null flag leaves the chosen type alone.
                if (availableParams.deliveryAvailable == true && availableParams.takeawayAvailable == false && updatedParams.deliveryType != PreOrderDeliveryType.DELIVERY) {
                    updatedParams = updatedParams.copy(deliveryType = PreOrderDeliveryType.DELIVERY)
                } else if (availableParams.takeawayAvailable == true && availableParams.deliveryAvailable == false && updatedParams.deliveryType != PreOrderDeliveryType.TAKEAWAY) {
                    updatedParams = updatedParams.copy(deliveryType = PreOrderDeliveryType.TAKEAWAY)
                }
            }

            // The lambda reads updatedParams when called, so each verification starts from the
            // latest corrections and uses the minimum lead time.
            val verifyParams: () -> PreOrderParams = { updatedParams.verifyPreOrderParams(preOrderDeliveryTime) }

            // A missing date or time is filled in by verification before the range checks.
            if (updatedParams.date == null || updatedParams.time == null) {
                updatedParams = verifyParams()
            }

            val dateString: String? = updatedParams.date
            val timeString: String? = updatedParams.time

            // If date or time are still null after verification, the time and schedule checks are
            // skipped, but the count fix below still runs.
            if (dateString != null && timeString != null) {

                val dateTimeString: String = "$dateString $timeString"
                val now: String = currentDateTime()

                // The joined date and time are compared with the current moment using the same
                // pattern that dateDiff uses below.
                val relation: DatesComparison = compareDates("yyyy-MM-dd HH:mm", dateTimeString, now)

                // the order of the compared moments depends on the comparison result
                val diff: TimeDifference? =
                    when (relation.ordinal) {
                        1 -> dateDiff("yyyy-MM-dd HH:mm", now, dateTimeString)
                        2 -> dateDiff("yyyy-MM-dd HH:mm", dateTimeString, now)
                        3 -> dateDiff("yyyy-MM-dd HH:mm", now, dateTimeString)
                        else -> null
                    }

                // A comparison error, or a null diff as for any ordinal other than 1 to 3, leads
                // to re-verification in the else branch.
                if (!relation.error() && diff != null) {

                    // A moment at or before now cannot be pre-ordered, so it is re-verified.
                    if (relation.nowOrBefore()) {
                        updatedParams = verifyParams()
                    }

                    // validate the time offset
                    if (relation.after()) {

                        // Too soon: with a 30-minute lead time, an order 20 minutes ahead is
                        // re-verified.
                        if (diff.minutes < preOrderDeliveryTime) {
                            updatedParams = verifyParams()
                        }

                        // Too far ahead: if the chosen date is at most one day from today, only
                        // the time is replaced with formatDate("HH:mm", null); otherwise the whole
                        // params are re-verified.
                        if (diff.minutes > maxTimeDayOffset) {
                            updatedParams =
                                if (dateDiff("yyyy-MM-dd", currentDate(), updatedParams.date).days <= 1L) {
                                    updatedParams.copy(time = formatDate("HH:mm", null))
                                } else {
                                    verifyParams()
                                }
                        }
                    }
                } else {
                    updatedParams = verifyParams()
                }

                // check the shop work schedule at the time that the checks above leave
                if (verifySchedule && shopInfo.workTimeScheduleAt(updatedParams.date ?: dateString, updatedParams.time ?: timeString) is ShopWorkTimeSchedule.ShopClosedTime) {
                    // A closed-shop time is replaced, and the user is shown the shop's work
                    // schedule. The check falls back to the originally chosen strings when the
                    // updated date or time is null.
                    updatedParams = verifyParams()
                    showAlert(
                        context.getString(R.string.ordering_alert_title_shop_work_schedule),
                        context.getString(R.string.ordering_alert_message_shop_work_schedule, shopInfo.workScheduleText(context))
                    )
                }
            }

            val count = updatedParams.count
            // A null count, or one that toIntOrZero turns into 0, is set to "1".
            if (count == null || count.toIntOrZero() == 0) {
                updatedParams = updatedParams.copy(count = "1")
            }
        }

        // The shop is written to the repository only when the params differ from what it already
        // holds, which avoids a redundant update.
        if (updatedParams != shopInfo.preOrderParams) {
            shopInfo.applyPreOrderParams(updatedParams)
            vm.shopsRepository.updateShop(shopInfo)
        }
    }
}
