/*
 * Declares the paged lists of a shop's news, offers and promotions and of the consumer's coupons.
 * The page and count are what PagePagingSource passes, with pages numbered from 1, and projectId
 * is optional.
 */
package ua.com.wl.dlp.domain.interactors

import ua.com.wl.dlp.data.api.responses.Page
import ua.com.wl.dlp.domain.Result
import ua.com.wl.domain.models.consumer.Coupon
import ua.com.wl.domain.models.shop.NewsItem
import ua.com.wl.domain.models.shop.Offer
import ua.com.wl.domain.models.shop.Promo

interface NewsFeedInteractor {
    suspend fun getNews(shopId: Int, projectId: Int?, page: Int, count: Int): Result<Page<NewsItem>?>
}

interface OffersInteractor {
    suspend fun getOffers(source: OffersSource, sourceId: Int, projectId: Int?, page: Int, count: Int): Result<Page<Offer>?>
}

interface PromotionsInteractor {
    /**
     * A null overallType or orderBy is passed on as null.
     */
    suspend fun getPromotions(
        source: PromoSource,
        sourceId: Int,
        overallType: PromoOverallType?,
        orderBy: PromoOrderBy?,
        projectId: Int?,
        page: Int,
        count: Int
    ): Result<Page<Promo>?>
}

interface CouponsInteractor {
    suspend fun getCoupons(projectId: Int?, page: Int, count: Int): Result<Page<Coupon>?>
}
