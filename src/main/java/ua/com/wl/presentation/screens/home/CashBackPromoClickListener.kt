/*
 * Handles a promo tap by opening the offer screen, built from the default offer arguments with the
 * promo id and the current shop id filled in.
 */
package ua.com.wl.presentation.screens.home

import androidx.lifecycle.lifecycleScope
import ua.com.wl.core.extensions.navigation.findNavControllerSafely
import kotlinx.coroutines.launch
import ua.com.wl.domain.models.shop.Promo
import ua.com.wl.presentation.screens.offer.OfferNavArgs
import ua.com.wl.yuvelircapital.R

internal class CashBackPromoClickListener(
    private val fragment: HomeFragment
) : Function1<Promo, Unit> {

    override fun invoke(promo: Promo) {
        // Runs on lifecycleScope, so the lookup and navigation stop if the fragment is destroyed
        // first.
        fragment.lifecycleScope.launch {
            // Shop id falls back to 0 when no shop is known
            fragment.findNavControllerSafely(R.id.homeFragment)
                ?.navigate(
                    OfferNavArgs.DEFAULT.copy(
                        promoId = promo.id,
                        shopId = fragment.viewModel?.fetchShop()?.id ?: 0
                    )
                )
        }
    }
}
