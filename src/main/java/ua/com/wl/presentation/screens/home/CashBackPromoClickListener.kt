package ua.com.wl.presentation.screens.home

import androidx.lifecycle.lifecycleScope
import app.base.core.data.model.loyalty.cashback.promo.PromoItem
import app.base.core.extensions.fragment.findController
import app.base.core.ui.screens.offer.navigation.OfferNavArgs
import ua.com.wl.yuvelircapital.R

internal class CashBackPromoClickListener(
    private val fragment: HomeFragment
) : Function1<PromoItem, Unit> {

    override fun invoke(promo: PromoItem) {
        // Navigation runs in the fragment's lifecycle scope. If no controller is found for the
        // home fragment, the click does nothing.
        fragment.lifecycleScope.q {
            // Shop id falls back to 0 when no shop is known
            findController(fragment, R.id.homeFragment)
                ?.navigate(
                    OfferNavArgs.DEFAULT.copy(
                        promoId = promo.id,
                        shopId = fragment.viewModel?.fetchShop()?.id ?: 0
                    )
                )
        }
    }
}
