/*
 * Navigation directions to the offer destination, carrying three ids and two flags as bundle
 * arguments. Any field left out stays 0 or false.
 */
package ua.com.wl.presentation.screens.offer

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import ua.com.wl.yuvelircapital.R

/** Opens the offer screen for an offer or a promotion of a shop. */
data class OfferNavArgs(
    val offerId: Int = 0,
    val promoId: Int = 0,
    val shopId: Int = 0,
    val isCartEnabled: Boolean = false,
    val isPreOrderAllowed: Boolean = false
) : NavDirections {
    override fun getActionId(): Int = R.id.offer

    /**
     * Every field is always written, defaults included.
     */
    override fun getArguments(): Bundle = bundleOf(
        "offer_id" to offerId,
        "promo_id" to promoId,
        "shop_id" to shopId,
        "is_cart_enabled" to isCartEnabled,
        "is_pre_order_allowed" to isPreOrderAllowed
    )

    companion object {
        // Every field at its default, 0 or false.
        val DEFAULT = OfferNavArgs()
    }
}
