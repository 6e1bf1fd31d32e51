package ua.com.wl.presentation.screens.home

import app.base.core.data.model.shop.catalog.offer.CartItem

internal class OfferPreOrderListener(
    private val fragment: HomeFragment
) : Function1<CartItem, Unit> {

    override fun invoke(offer: CartItem) {
        fragment.checkShopWorkSchedule()
        // If viewModel is null, the schedule check still runs but nothing is counted.
        fragment.viewModel?.run {
            incOfferPreOrderCounter(offer.id, offer.price)
        }
    }
}
