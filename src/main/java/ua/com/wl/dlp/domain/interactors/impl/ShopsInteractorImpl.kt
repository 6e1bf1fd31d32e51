/*
 * Implements the shop lookups over ShopApi and the database's shop tables. The current shop is
 * read from the database; when none is set and no choice is required, the first shop of the API's
 * list is stored and made current.
 */
package ua.com.wl.dlp.domain.interactors.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import ua.com.wl.dlp.data.api.ShopApi
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.shop.CurrentShop
import ua.com.wl.dlp.data.db.entities.shop.ShopInfo
import ua.com.wl.dlp.domain.ExecutionContextProvider
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.interactors.ShopsInteractor

internal class ShopsInteractorImpl(
    private val provider: ExecutionContextProvider,
    private val shopApi: ShopApi,
    private val database: UployalDatabase,
    private val projectId: Int?
) : UseCase(provider), ShopsInteractor {

    // Only a change of shop re-emits: a refresh of the same shop's data does not restart what hangs on it.
    override fun observeCurrentShop(isMultiShop: Boolean, isShopSelectionRequired: Boolean): Flow<ShopInfo?> =
        database.shopDao().observeCurrentShop().distinctUntilChangedBy { it?.id }.onStart {
            // A required choice is left to the consumer: there is no fallback, and the flow shows
            // whatever is picked, which is null at first.
            if (isMultiShop && isShopSelectionRequired) return@onStart
            withContext(provider.io) {
                // A shop that is already current is kept.
                if (database.shopDao().currentShop() != null) return@withContext
                // A failed call or an empty list leaves no current shop, and the flow shows null.
                val first = safeCall { shopApi.getShops(projectId) }.dataOrNull()?.data?.items?.firstOrNull()
                    ?: return@withContext
                database.shopDao().insert(first)
                database.shopDao().setCurrentShop(CurrentShop(first.id))
            }
        }

    override suspend fun getCurrentShop(isMultiShop: Boolean, isShopSelectionRequired: Boolean): Result<ShopInfo?> =
        try {
            // first() takes the first value after onStart has finished, so a fallback shop stored
            // there is the one returned.
            Result.Success(observeCurrentShop(isMultiShop, isShopSelectionRequired).first())
        } catch (e: Exception) {
            Result.Error(e)
        }

    /**
     * A failed refresh is ignored, and the stored shop still shows.
     */
    override fun shopFlow(id: Int): Flow<ShopInfo?> = database.shopDao().observeShop(id).onStart { getShop(id) }

    override suspend fun getShop(id: Int): Result<ShopInfo?> = safeCall {
        shopApi.getShop(id).also { response -> response.body()?.data?.let { database.shopDao().insert(it) } }
    }.map { it?.data }
}
