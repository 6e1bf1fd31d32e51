/*
 * Implements the paged list interactors, one class per list. Each wraps one API call in safeCall
 * and unwraps the response's data, so a missing body gives a null page, which PagePagingSource
 * turns into NoElementsException.
 */
package ua.com.wl.dlp.domain.interactors.impl

import ua.com.wl.dlp.data.api.ConsumerApi
import ua.com.wl.dlp.data.api.ShopApi
import ua.com.wl.dlp.domain.ExecutionContextProvider
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.interactors.CouponsInteractor
import ua.com.wl.dlp.domain.interactors.NewsFeedInteractor
import ua.com.wl.dlp.domain.interactors.OffersInteractor
import ua.com.wl.dlp.domain.interactors.OffersSource
import ua.com.wl.dlp.domain.interactors.PromoOrderBy
import ua.com.wl.dlp.domain.interactors.PromoOverallType
import ua.com.wl.dlp.domain.interactors.PromoSource
import ua.com.wl.dlp.domain.interactors.PromotionsInteractor

internal class NewsFeedInteractorImpl(provider: ExecutionContextProvider, private val shopApi: ShopApi) :
    UseCase(provider), NewsFeedInteractor {
    /**
     * News is always requested for a shop: the owner segment is OffersSource.SHOP's value,
     * whatever the caller passes.
     */
    override suspend fun getNews(shopId: Int, projectId: Int?, page: Int, count: Int) =
        safeCall { shopApi.getNews(OffersSource.SHOP.value, shopId, projectId, page, count) }.map { it?.data }
}

internal class OffersInteractorImpl(provider: ExecutionContextProvider, private val shopApi: ShopApi) :
    UseCase(provider), OffersInteractor {
    /**
     * source.value gives the owner's path segment, and sourceId gives its id.
     */
    override suspend fun getOffers(source: OffersSource, sourceId: Int, projectId: Int?, page: Int, count: Int) =
        safeCall { shopApi.getOffers(source.value, sourceId, projectId, page, count) }.map { it?.data }
}

internal class PromotionsInteractorImpl(provider: ExecutionContextProvider, private val shopApi: ShopApi) :
    UseCase(provider), PromotionsInteractor {
    override suspend fun getPromotions(
        source: PromoSource,
        sourceId: Int,
        overallType: PromoOverallType?,
        orderBy: PromoOrderBy?,
        projectId: Int?,
        page: Int,
        count: Int
    ) = safeCall {
        // Enums reach the API in different ways: source and orderBy by their value, overallType by
        // its name. A null is passed as null.
        shopApi.getPromotions(source.value, sourceId, overallType?.name, orderBy?.value, projectId, page, count)
    }.map { it?.data }
}

internal class CouponsInteractorImpl(provider: ExecutionContextProvider, private val consumerApi: ConsumerApi) :
    UseCase(provider), CouponsInteractor {
    /**
     * Coupons come from ConsumerApi as the consumer's own, with no shop id.
     */
    override suspend fun getCoupons(projectId: Int?, page: Int, count: Int) =
        safeCall { consumerApi.getCoupons(projectId, page, count) }.map { it?.data }
}
