/*
 * On a pre-order tap, checks the shop's work schedule first, then raises that offer's pre-order
 * counter.
 */
package ua.com.wl.presentation.screens.home

import ua.com.wl.domain.models.shop.Offer

internal class OfferPreOrderListener(
    private val fragment: HomeFragment
) : Function1<Offer, Unit> {

    override fun invoke(offer: Offer) {
        fragment.checkShopWorkSchedule()
        fragment.viewModel?.run {
            incOfferPreOrderCounter(offer.id, offer.price)
        }
    }
}
