/*
 * Opens the offer screen for a tapped offer, building the arguments by hand with cart and
 * pre-order both switched on.
 */
package ua.com.wl.presentation.screens.home

import androidx.core.os.bundleOf
import ua.com.wl.core.extensions.navigation.findNavControllerSafely
import ua.com.wl.core.extensions.lifecycle.viewScope
import kotlinx.coroutines.launch
import ua.com.wl.domain.models.shop.Offer
import ua.com.wl.yuvelircapital.R

internal class OfferNavigationListener(
    private val fragment: HomeFragment
) : Function1<Offer, Unit> {

    override fun invoke(offer: Offer) {
        fragment.viewScope().launch {
            // shop_id falls back to 0 when the view model or its shop is null, and a null
            // controller means no navigation.
            fragment.findNavControllerSafely(R.id.homeFragment)
                ?.navigate(
                    R.id.offer, bundleOf(
                        "offer_id" to offer.id,
                        "shop_id" to (fragment.viewModel?.fetchShop()?.id ?: 0),
                        "is_cart_enabled" to true,
                        "is_pre_order_allowed" to true
                    )
                )
        }
    }
}
