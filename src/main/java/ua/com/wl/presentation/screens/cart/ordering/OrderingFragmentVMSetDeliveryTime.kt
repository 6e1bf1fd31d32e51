/*
 * Picks the minimum pre-order time offset for the current shop's chosen delivery type and hands it
 * to minutes.m. The shop's delivery or takeaway offset is used when present; otherwise the
 * configurator default is used, which also covers a missing or unknown type. Does nothing when
 * there is no shop.
 */
package ua.com.wl.presentation.screens.cart.ordering

import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType

class OrderingFragmentVMSetDeliveryTime(private val vm: OrderingFragmentVM) {

    suspend operator fun invoke() {

        val shopInfo = vm.fetchCurrentShop() ?: return

        vm.minutes.m(
            when (shopInfo.preOrderParams?.deliveryType?.value) {
                PreOrderDeliveryType.DELIVERY.value ->
                    shopInfo.preOrderSettings?.timeOffsets?.delivery?.minTimeOffset ?:
                    vm.configurator.preOrderMinTimeOffset
                PreOrderDeliveryType.TAKEAWAY.value ->
                    shopInfo.preOrderSettings?.timeOffsets?.takeaway?.minTimeOffset ?:
                    vm.configurator.preOrderMinTimeOffset
                else -> vm.configurator.preOrderMinTimeOffset
            }
        )
    }
}
