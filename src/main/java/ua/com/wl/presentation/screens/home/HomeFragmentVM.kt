/*
 * View model for the home screen that exposes the current shop, the card rank and the user profile
 * as LiveData, along with paged streams of news, offers, promotions and coupons. Each shop-based
 * stream follows the current shop through flatMapLatest. When the shop changes, the previous inner
 * stream is cancelled and a new one is built for the new shop id. When there is no shop, the
 * stream switches to an empty source. The class also tracks the outcome of a QR code fetch and
 * changes pre-order counters for the current shop.
 */
package ua.com.wl.presentation.screens.home

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import ua.com.wl.core.extensions.lifecycle.liveDataContext
import ua.com.wl.data.store.BusinessDataStore
import ua.com.wl.dlp.data.db.entities.consumer.profile.UserProfile
import ua.com.wl.dlp.data.db.entities.shop.ShopInfo
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.CouponsInteractor
import ua.com.wl.dlp.domain.interactors.InteractorUtils
import ua.com.wl.dlp.domain.interactors.NewsFeedInteractor
import ua.com.wl.dlp.domain.interactors.OffersInteractor
import ua.com.wl.dlp.domain.interactors.PromotionsInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.domain.models.consumer.CardInfo
import ua.com.wl.domain.models.consumer.Coupon
import ua.com.wl.domain.models.shop.NewsItem
import ua.com.wl.domain.models.shop.Offer
import ua.com.wl.domain.models.shop.Promo
import ua.com.wl.presentation.state.QrCodeDownloadState
import ua.com.wl.utils.AppDispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.OffersSource
import ua.com.wl.dlp.domain.interactors.PromoOrderBy
import ua.com.wl.dlp.domain.interactors.PromoOverallType
import ua.com.wl.dlp.domain.interactors.PromoSource

class HomeFragmentVM(
    application: Application,
    couponsInteractor: CouponsInteractor,
    newsFeedInteractor: NewsFeedInteractor,
    promotionsInteractor: PromotionsInteractor,
    val configurator: Configurator,
    val cartInteractor: CartInteractor,
    val shopsInteractor: ShopsInteractor,
    val offersInteractor: OffersInteractor,
    val consumerInteractor: ConsumerInteractor,
    val businessDataStore: BusinessDataStore
) : StatelessFragmentViewModel(application) {

    /**
     * When the observed shop changes, flatMapLatest drops the old shopFlow and starts one for the
     * new id, so the LiveData reflects only the latest selection. A null shop emits through
     * noShopFlow instead.
     */
    val shop: LiveData<ShopInfo?> = shopsInteractor.observeCurrentShop(
        configurator.isMultiShop(),
        configurator.isShopSelectionRequired()
    )
        .flatMapLatest {
            if (it == null) InteractorUtils.noShopFlow()
            else shopsInteractor.shopFlow(it.id)
        }.asLiveData(liveDataContext(this))

    val rank: LiveData<CardInfo?> = consumerInteractor.rankFlow()
        .asLiveData( liveDataContext(this))

    val profile: LiveData<UserProfile?> = consumerInteractor.profileFlow()
        .asLiveData( liveDataContext(this))

    init {
        businessDataStore.observe()
            .asLiveData( liveDataContext(this))
    }

    /**
     * cachedIn wraps each shop's inner pager rather than the outer flow. A new shop therefore
     * always gets a fresh pager. Re-collecting while the same shop is current reuses the pages
     * already loaded in viewModelScope.
     */
    val news: Flow<PagingData<NewsItem>> = shopsInteractor.observeCurrentShop(
        configurator.isMultiShop(),
        configurator.isShopSelectionRequired()
    )
        .flatMapLatest {
            if (it == null) InteractorUtils.emptyPagingFlow()
            else InteractorUtils.newsPaging(
                newsFeedInteractor = newsFeedInteractor,
                shopId = it.id,
                projectId = configurator.projectId(),
                pagingConfig = InteractorUtils.pagingConfig()
            )
                .cachedIn(viewModelScope)
        }

    /**
     * Offers are requested with the SHOP source, so the shop id is passed as the generic sourceId.
     */
    val offers: Flow<PagingData<Offer>> = shopsInteractor.observeCurrentShop(
        configurator.isMultiShop(),
        configurator.isShopSelectionRequired()
    )
        .flatMapLatest {
            if (it == null) InteractorUtils.emptyPagingFlow()
            else InteractorUtils.offersPaging(
                offersInteractor = offersInteractor,
                offersSource = OffersSource.SHOP,
                sourceId = it.id,
                projectId = configurator.projectId(),
                pagingConfig = InteractorUtils.pagingConfig()
            )
                .cachedIn(viewModelScope)
        }

    /**
     * This stream has no overall-type filter, so it covers promotions of every type, ordered by
     * PERCENT_DESC. discountPromos and cashBackPromos narrow it by type.
     */
    val promotions: Flow<PagingData<Promo>> = shopsInteractor.observeCurrentShop(
        configurator.isMultiShop(),
        configurator.isShopSelectionRequired()
    )
        .flatMapLatest {
            if (it == null) InteractorUtils.emptyPagingFlow()
            else InteractorUtils.promotionsPaging(
                promotionsInteractor = promotionsInteractor,
                promoSource = PromoSource.SHOP,
                sourceId = it.id,
                orderBy = PromoOrderBy.PERCENT_DESC,
                projectId = configurator.projectId(),
                pagingConfig = InteractorUtils.pagingConfig()
            )
                .cachedIn(viewModelScope)
        }

    /**
     * Coupons depend only on the project id, not on the shop, so a single pager is built when the
     * view model is created and cached for its lifetime.
     */
    val coupons: Flow<PagingData<Coupon>> = InteractorUtils.couponsPaging(
        couponsInteractor = couponsInteractor,
        projectId = configurator.projectId(),
        pagingConfig = InteractorUtils.pagingConfig()
    )
        .cachedIn(viewModelScope)

    /**
     * The state starts as INITIAL and changes only when loadQrCode completes.
     */
    val qrCode: MutableStateFlow<QrCodeDownloadState> =
        MutableStateFlow<QrCodeDownloadState>(QrCodeDownloadState.INITIAL)

    fun loadQrCode() {
        viewModelScope.launch {
            // The fetch runs on the io dispatcher. The state is then written from the coroutine's
            // own context once withContext returns.
            val result = withContext(AppDispatchers.io) {
                consumerInteractor.fetchQrCode()
            }
            // Any result other than Result.Success maps to ERROR. Only the outcome is recorded
            // here, not the fetched data.
            qrCode.value = if (result is Result.Success) QrCodeDownloadState.SUCCESS else QrCodeDownloadState.ERROR
        }
    }

    /**
     * This stream reads the shop through InteractorUtils.currentShopFlow rather than
     * observeCurrentShop with the configurator flags. It keeps only DISCOUNT promotions, with the
     * highest percent first.
     */
    val discountPromos: Flow<PagingData<Promo>> = InteractorUtils
        .currentShopFlow(shopsInteractor)
        .flatMapLatest {
            if (it == null) InteractorUtils.emptyPagingFlow()
            else InteractorUtils.promotionsPaging(
                promotionsInteractor = promotionsInteractor,
                promoSource = PromoSource.SHOP,
                sourceId = it.id,
                overallType = PromoOverallType.DISCOUNT,
                orderBy = PromoOrderBy.PERCENT_DESC,
                projectId = configurator.projectId(),
                pagingConfig = InteractorUtils.pagingConfig()
            )
                .cachedIn(viewModelScope)
        }

    /**
     * This mirrors discountPromos but filters for CASH_BACK promotions.
     */
    val cashBackPromos: Flow<PagingData<Promo>> = InteractorUtils
        .currentShopFlow(shopsInteractor)
        .flatMapLatest {
            if (it == null) InteractorUtils.emptyPagingFlow()
            else InteractorUtils.promotionsPaging(
                promotionsInteractor = promotionsInteractor,
                promoSource = PromoSource.SHOP,
                sourceId = it.id,
                overallType = PromoOverallType.CASH_BACK,
                orderBy = PromoOrderBy.PERCENT_DESC,
                projectId = configurator.projectId(),
                pagingConfig = InteractorUtils.pagingConfig()
            )
                .cachedIn(viewModelScope)
        }

    // Runs the action with the id of the current shop, if there is one.
    suspend fun <T> fetchCurrentShopId(
       action: suspend (shopId: Int) -> Result<T>
    ) {
        // If there is no current shop, emptyResult is used and the action never runs. The combined
        // result is not returned, so callers get no signal of failure.
        shopsInteractor.getCurrentShop(configurator.isMultiShop(), configurator.isShopSelectionRequired())
            .flatMap {
                if (it == null) InteractorUtils.emptyResult<T>()
                else action(it.id)
            }
    }

    /**
     * Any non-success result from getRank becomes null through dataOrNull.
     */
    suspend fun fetchRank(): CardInfo? = consumerInteractor.getRank().dataOrNull()

    suspend fun fetchShop(): ShopInfo? {
        // This is a two-step lookup. It first resolves which shop is current, then fetches that
        // shop's full details by id. A null at either step makes the function return null.
        val shop = shopsInteractor.getCurrentShop(
            configurator.isMultiShop(),
            configurator.isShopSelectionRequired()
        ).dataOrNull()
            ?: return null
        return shopsInteractor.getShop(shop.id).dataOrNull()
    }

    /**
     * The change runs in viewModelScope and its result is ignored. If there is no current shop,
     * nothing happens. offerWeight is passed through unchanged, even when it is null.
     */
    fun decOfferPreOrderCounter(offerId: Int, offerWeight: Float?) {
        viewModelScope.launch {
            fetchCurrentShopId {
                cartInteractor.decPreOrderCounter(
                    shopId = it,
                    offerId = offerId,
                    weight = offerWeight
                )
            }
        }
    }

    /**
     * This is the counterpart of decOfferPreOrderCounter and follows the same path through
     * fetchCurrentShopId. It likewise does nothing when there is no current shop.
     */
    fun incOfferPreOrderCounter(offerId: Int, offerWeight: Float?) {
        viewModelScope.launch {
            fetchCurrentShopId {
                cartInteractor.incPreOrderCounter(
                    shopId = it,
                    offerId = offerId,
                    weight = offerWeight
                )
            }
        }
    }
}
