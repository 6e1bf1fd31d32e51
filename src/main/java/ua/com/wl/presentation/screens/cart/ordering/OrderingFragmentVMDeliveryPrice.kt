package ua.com.wl.presentation.screens.cart.ordering

import app.core.common.data.extensions.models.toFloatOrZero
import app.core.common.data.models.api.shop.entity.Cart
import app.core.common.data.models.api.shop.order.entity.settings.delivery.DeliveryPriceTier

internal object OrderingFragmentVMDeliveryPrice {
    operator fun invoke(tiers: List<DeliveryPriceTier>?, cart: Cart?): Float {
        // -1 means no delivery tiers are set up, and the order total counts it as no delivery
        // charge.
        if (tiers.isNullOrEmpty()) {
            return -1f
        }
        // With no cart, delivery is free.
        val totalCost = cart?.totalPrice ?: return 0f
        // price of the last tier whose threshold is reached by the cart total; 0 when it reaches none
        return tiers.lastOrNull { totalCost >= it.fromPrice.toFloatOrZero() }?.price.toFloatOrZero()
    }
}
