/*
 * Builds the paged flows that the screens collect: each Pager makes a fresh PagePagingSource
 * around one interactor call. The empty flows and results serve where no current shop is known.
 */
package ua.com.wl.dlp.domain.interactors

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import ua.com.wl.dlp.data.db.entities.shop.ShopInfo
import ua.com.wl.dlp.data.paging.PagePagingSource
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.exceptions.pagination.NoElementsException
import ua.com.wl.domain.models.consumer.Coupon
import ua.com.wl.domain.models.shop.NewsItem
import ua.com.wl.domain.models.shop.Offer
import ua.com.wl.domain.models.shop.Promo

/** The paged lists of the interactors, and what stands in for them when there is no shop. */
object InteractorUtils {
    /**
     * Pages of 10, and the first load is also 10. PagePagingSource sends loadSize as count, so
     * with a first load of 30, page 2 would ask for items 11 to 20, which page 1 already holds.
     */
    fun pagingConfig() = PagingConfig(pageSize = 10, initialLoadSize = 10, enablePlaceholders = false)

    /**
     * Emits one null and completes.
     */
    fun noShopFlow(): Flow<ShopInfo?> = flowOf(null)

    fun <T : Any> emptyPagingFlow(): Flow<PagingData<T>> = flowOf(PagingData.empty())

    /**
     * An Error holding NoElementsException, so callers treat a missing shop like an empty list.
     */
    fun <T> emptyResult(): Result<T> = Result.Error(NoElementsException("No current shop"))

    /** The shop the consumer picked, with no fallback to a first shop. */
    fun currentShopFlow(shopsInteractor: ShopsInteractor): Flow<ShopInfo?> =
        shopsInteractor.observeCurrentShop(isMultiShop = true, isShopSelectionRequired = true)

    /**
     * The lambda runs once per generation, since Paging needs a new source after each refresh or
     * invalidation.
     */
    fun newsPaging(newsFeedInteractor: NewsFeedInteractor, shopId: Int, projectId: Int?, pagingConfig: PagingConfig): Flow<PagingData<NewsItem>> =
        Pager(pagingConfig) { PagePagingSource { page, count -> newsFeedInteractor.getNews(shopId, projectId, page, count) } }.flow

    fun offersPaging(
        offersInteractor: OffersInteractor,
        offersSource: OffersSource,
        sourceId: Int,
        projectId: Int?,
        pagingConfig: PagingConfig
    ): Flow<PagingData<Offer>> = Pager(pagingConfig) {
        PagePagingSource { page, count -> offersInteractor.getOffers(offersSource, sourceId, projectId, page, count) }
    }.flow

    fun promotionsPaging(
        promotionsInteractor: PromotionsInteractor,
        promoSource: PromoSource,
        sourceId: Int,
        orderBy: PromoOrderBy,
        projectId: Int?,
        pagingConfig: PagingConfig,
        overallType: PromoOverallType? = null
    ): Flow<PagingData<Promo>> = Pager(pagingConfig) {
        PagePagingSource { page, count ->
            promotionsInteractor.getPromotions(promoSource, sourceId, overallType, orderBy, projectId, page, count)
        }
    }.flow

    /**
     * Coupons are the consumer's own, so no shop id is given.
     */
    fun couponsPaging(couponsInteractor: CouponsInteractor, projectId: Int?, pagingConfig: PagingConfig): Flow<PagingData<Coupon>> =
        Pager(pagingConfig) { PagePagingSource { page, count -> couponsInteractor.getCoupons(projectId, page, count) } }.flow
}
