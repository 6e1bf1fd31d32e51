/*
 * Adds the delivery price to the cart total. For example, 100 and 25 give 125, while 100 and -1
 * give 100.
 */
package ua.com.wl.presentation.screens.cart.ordering

internal object OrderingFragmentVMOrderTotalPrice {
    operator fun invoke(cartTotalPrice: Float?, deliveryPrice: Float?): Float {
        val cost = cartTotalPrice ?: 0f
        // -1 marks a missing delivery price
        return cost + if (deliveryPrice != null && deliveryPrice != -1f) deliveryPrice else 0f
    }
}
